package kd.occ.ocbase.common.util;

import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 渠道基础系统参数
 */
public class SysParamsUtil {

    /**
     * The regional business-org switch: the ocbase application's parameter isbusinessorg, off when
     * unset.
     */
    public static boolean isBusinessOrg() {
        return Boolean.TRUE.equals(SystemParamServiceHelper.getParameter("ocbase", "isbusinessorg"));
    }
}

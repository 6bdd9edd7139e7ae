/*
 * Loads the default promotion deployment records by number, skipping any that do not exist.
 */
package kd.occ.ocbase.common.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 区域事业部工具
 */
public class IsBusinessOrgUtil {

    /**
     * The default deployment records numbered 001, 00101 and 0010101 that exist, each with its
     * countryarea; empty when there are none.
     */
    public static DynamicObject[] hideBusinessOrg() {
        List<DynamicObject> promotiondeployList = new ArrayList<>();
        // Lookups run in this fixed order and missing numbers are skipped, so positions shift: if
        // 00101 is absent, 0010101 ends up at index 1.
        for (String number : new String[] {"001", "00101", "0010101"}) {
            // Only id, number and countryarea are loaded, so other fields are not available to
            // callers.
            DynamicObject promotiondeploy = BusinessDataServiceHelper.loadSingle("ocdbd_promotiondeploy",
                    "id,number,countryarea", new QFilter("number", "=", number).toArray());
            if (promotiondeploy != null) {
                promotiondeployList.add(promotiondeploy);
            }
        }
        return promotiondeployList.toArray(new DynamicObject[0]);
    }
}

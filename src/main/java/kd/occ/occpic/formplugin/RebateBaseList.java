/*
 * Applies the same PRO_RPM feature-group licence check to rebate list forms. In preOpenForm a
 * failed check cancels opening and shows the localized purchase prompt, keyed RebateBaseList_0
 * instead of the edit form's key.
 */
package kd.occ.occpic.formplugin;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.license.api.LicenseCheckResult;
import kd.bos.servicehelper.license.LicenseServiceHelper;
import kd.occ.ocbase.formplugin.base.OcbaseListPlugin;

/**
 * 返利-基础list插件
 */
public class RebateBaseList extends OcbaseListPlugin {
	private static final String PRO_RPM = "PRO_RPM";
	
	@Override
	public void preOpenForm(PreOpenFormEventArgs e) {
		LicenseCheckResult checkResult = LicenseServiceHelper.checkPerformGroup(PRO_RPM);  
	    if(!checkResult.getHasLicense()) {
	    	e.setCancel(true);
	    	e.setCancelMessage(ResManager.loadKDString("请购买返利管理特性分组","RebateBaseList_0","occ-occpic-formplugin",new Object[] {}));
	    }
	}	
}

/*
 * Edit plug-in for the rebate flow record form. Once data is bound, it hides the area department,
 * office and country fields when the business-organization system parameter is off. Its F7
 * selection hook does nothing.
 */
package kd.occ.occpic.formplugin.rebate.flowrecord;

import java.util.EventObject;

import kd.bos.entity.datamodel.events.IDataModelChangeListener;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.occ.ocbase.common.util.SysParamsUtil;
import kd.occ.ocbase.formplugin.base.OcbaseBillPlugin;

public class FlowRecordEdit extends OcbaseBillPlugin implements BeforeF7SelectListener, IDataModelChangeListener {

	@Override
	public void beforeF7Select(BeforeF7SelectEvent event) {
		
	}
	

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		hideBusinessOrg();
	}
	
	/**
	 * 隐藏字段:areadept,office,country
	 */
	private void hideBusinessOrg() {
		//判断是否开启区域事业部开关
		Boolean isbusinessorg = SysParamsUtil.isBusinessOrg();
		// Each field is hidden by its own setVisible call; with the switch on, all three fields
		// stay visible.
		if(!isbusinessorg){
			getView().setVisible(false,new String[]{"areadept"});
			getView().setVisible(false,new String[]{"office"});
			getView().setVisible(false,new String[]{"country"});
			
		}
	}

}

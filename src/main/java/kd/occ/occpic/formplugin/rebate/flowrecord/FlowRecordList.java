/*
 * List plug-in for rebate flow records. Clicking a hyperlink cell replaces the default action: the
 * focused record is reloaded, the clicked field's value is used as a bill number, and the source
 * bill chosen by the record's billtype is opened in a new main tab. Before the columns are built,
 * the country, area department and office columns are changed when the business-organization
 * parameter is off.
 */
package kd.occ.occpic.formplugin.rebate.flowrecord;

import java.util.List;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.ShowType;
import kd.bos.form.events.BeforeCreateListColumnsArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.list.IListColumn;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.occ.ocbase.common.util.SysParamsUtil;
import kd.occ.ocbase.formplugin.base.OcbaseListPlugin;

/**
 * 返利流向记录单据列表插件
 *
 */
public class FlowRecordList extends OcbaseListPlugin {

	@Override
	public void billListHyperLinkClick(HyperLinkClickArgs args) {
		// Cancelling stops the list's own hyperlink handling, so only the bill opened below
		// appears.
		args.setCancel(true);
		String fieldName = args.getFieldName();
		BaseShowParameter parameter = new BaseShowParameter();
		parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
		//获取当前行主键
		Object primaryKeyValue = this.getListView().getFocusRowPkId();
		// The whole record is loaded by the focused row's key so that both the clicked field's
		// value and billtype can be read.
		DynamicObject flowrecord = BusinessDataServiceHelper.loadSingle(primaryKeyValue, "occpic_flowrecord");
		String keyValue = flowrecord.getString(fieldName);
		QFilter qFilter = null;
		String billtype = flowrecord.getString("billtype");
		
		// Type D records match on changebillno; every other type matches on billno. Example:
		// clicking a cell that holds a number on a D record searches ocbsoc_xsaleorder where
		// changebillno equals that number.
		if("D".equalsIgnoreCase(billtype)) {
			qFilter = new QFilter("changebillno", "=", keyValue);
		}else {
			qFilter = new QFilter("billno", "=", keyValue);
		}	
		

		Long pkValue = null;
		DynamicObject bill = null;
		// billtype picks the target form: A opens occpic_rebatestatement, B ocbsoc_saleorder, C
		// occpic_balanceadjust and D ocbsoc_xsaleorder. Any other type, or a bill that no longer
		// matches, opens nothing.
		switch (billtype) {
		case "A":
			parameter.setFormId("occpic_rebatestatement");
			bill = BusinessDataServiceHelper.loadSingle("occpic_rebatestatement", "id", qFilter.toArray());
			if (bill == null) {
				break;
			}
			// Only the id is selected; the key is cast to Long and set as the pk, so the form
			// opens that exact bill.
			pkValue = (Long) bill.getPkValue();
			parameter.setPkId(pkValue);
			this.getView().showForm(parameter);
			break;
		case "B":
			parameter.setFormId("ocbsoc_saleorder");
			bill = BusinessDataServiceHelper.loadSingle("ocbsoc_saleorder", "id", qFilter.toArray());
			if (bill == null) {
				break;
			}
			pkValue = (Long) bill.getPkValue();
			parameter.setPkId(pkValue);
			this.getView().showForm(parameter);
			break;
		case "C":
			parameter.setFormId("occpic_balanceadjust");
			bill = BusinessDataServiceHelper.loadSingle("occpic_balanceadjust", "id", qFilter.toArray());
			if (bill == null) {
				break;
			}
			pkValue = (Long) bill.getPkValue();
			parameter.setPkId(pkValue);
			this.getView().showForm(parameter);
			break;
		case "D":
			parameter.setFormId("ocbsoc_xsaleorder");
			bill = BusinessDataServiceHelper.loadSingle("ocbsoc_xsaleorder", "id", qFilter.toArray());
			if (bill == null) {
				break;
			}
			pkValue = (Long) bill.getPkValue();
			parameter.setPkId(pkValue);
			this.getView().showForm(parameter);
			break;
		default:
			break;
		}
	}
	
	@Override
    public void beforeCreateListColumns(BeforeCreateListColumnsArgs args) {
		//判断是否开启区域事业部开关
		Boolean isBusinessorg = SysParamsUtil.isBusinessOrg();
		if(!isBusinessorg){
	        List<IListColumn> columns = args.getListColumns();
	        // Columns are matched by their string form against the name paths, and each match
	        // passes its own seq as the argument to setVisible.
	        for(IListColumn iListColumn : columns){
	        	if("country.name".equals(iListColumn.toString())){
	        		int index = iListColumn.getSeq();
					//参数一为列index
	        		iListColumn.setVisible(index);
	        	}
	        	if("areadept.name".equals(iListColumn.toString())){
	        		int index = iListColumn.getSeq();
					//参数一为列index
	        		iListColumn.setVisible(index);
	        	}
	        	if("office.name".equals(iListColumn.toString())){
	        		int index = iListColumn.getSeq();
					//参数一为列index
	        		iListColumn.setVisible(index);
	        	}
	        }
        }
    }
}

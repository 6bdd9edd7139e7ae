/*
 * List plug-in for rebate account adjustment bills. When the business-organization system
 * parameter is off, it changes the country, area department and rptoffice columns before the list
 * columns are created.
 */
package kd.occ.occpic.formplugin.rebate.rebateaccount;

import java.util.List;

import kd.bos.form.events.BeforeCreateListColumnsArgs;
import kd.bos.list.IListColumn;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.occ.ocbase.common.util.SysParamsUtil;

public class AmountAdjList extends AbstractListPlugin{
	@Override
    public void beforeCreateListColumns(BeforeCreateListColumnsArgs args) {
		//判断是否开启区域事业部开关
		Boolean isBusinessorg = SysParamsUtil.isBusinessOrg();
		if(!isBusinessorg){
	        List<IListColumn> columns = args.getListColumns();
	        // Columns are found by their string form, and each match passes its own seq to
	        // setVisible; with the parameter on, no column is touched.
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
	        	if("rptoffice.name".equals(iListColumn.toString())){
	        		int index = iListColumn.getSeq();
					//参数一为列index
	        		iListColumn.setVisible(index);
	        	}
	        }
        }
    }
}

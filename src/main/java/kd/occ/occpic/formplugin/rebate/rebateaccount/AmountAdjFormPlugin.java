/*
 * Drives the rebate account adjustment bill form. Each entry row holds three amounts: an account
 * balance (accountamount) looked up from the rebate account that matches org, customer, channel,
 * account type and currency; an adjustment; and the resulting adjustedamount, which is kept from
 * going negative. propertyChanged runs a chain of independent checks on the changed field, so one
 * change can update org, customer, balances and totals in turn. When a bill type is set, it ends
 * by reapplying the account type that bill type maps to. afterBindData sets the account types and
 * refreshes balances for bills in status A or B. With the business-organization parameter off, it
 * also fills and hides the area fields.
 */
package kd.occ.occpic.formplugin.rebate.rebateaccount;

import java.math.BigDecimal;
import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.occ.ocbase.common.util.IsBusinessOrgUtil;
import kd.occ.ocbase.common.util.SysParamsUtil;
import kd.occ.ocbase.formplugin.base.OcbaseBillPlugin;
import kd.occ.occpic.business.rebate.RebateHelper;

/**
 * 返利账户调整编辑页面
 */
public class AmountAdjFormPlugin extends OcbaseBillPlugin {

    public final static String ocdbd_rebateaccount = "ocdbd_rebateaccount";
    /**
     * Entity reloaded when a row's channel changes, so that its direct customer can be read.
     */
    public final static String ocdbd_channel = "ocdbd_channel";
    /**
     * Entity read in setAccountType, where the account-type numbers 01 to 04 are looked up by bill
     * type.
     */
    public final static String ocdbd_incentiveaccount = "ocdbd_incentiveaccount";
    public final static String billtype = "billtype";
    public final static String org = "org"; // 所属组织

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String cname = e.getProperty().getName();
        ChangeData[] data = e.getChangeSet();
        // Only the first change's row is used; the row-level blocks below act on that row alone,
        // even if the change set spans several rows.
        int index = data[0].getRowIndex();
        DynamicObjectCollection entry = this.getModel().getEntryEntity("entryentity");
        if ("signparty".equals(cname)) {
            // A signing party fills the header org from its frepresentativeorg; clearing the party
            // leaves org as it was.
            DynamicObject signparty = (DynamicObject) this.getModel().getValue("signparty");
            if (signparty != null) {
                this.getModel().setValue("org", signparty.getDynamicObject("frepresentativeorg"));
            }
        }
        // 组织变化时，重新获取各行账户余额
        if ("org".equals(cname) && !entry.isEmpty()) {
            // Every row is refreshed because the org is part of each row's account key. A row
            // lacking any of the five keys, or with no matching account, gets a balance of 0.
            for (int i = 0; i < entry.size(); i++) {
                DynamicObject org = (DynamicObject) this.getModel().getValue("org");
                DynamicObject channel = entry.get(i).getDynamicObject("channel");
                DynamicObject customer = entry.get(i).getDynamicObject("customer");
                DynamicObject accounttype = entry.get(i).getDynamicObject("accounttype");
                DynamicObject currency = entry.get(i).getDynamicObject("currency");
                if (null != org && null != channel && null != customer && null != accounttype && null != currency) {
                    DynamicObject rebateAccount = RebateHelper.getRebateAccount(org.getLong("id"), customer.getLong("id"), channel.getLong("id"), accounttype.getLong("id"), currency.getLong("id"));
                    if (null != rebateAccount) {
                        this.getModel().setValue("accountamount", rebateAccount.getBigDecimal("balance"), i);
                    } else {
                        this.getModel().setValue("accountamount", 0, i);
                    }
                } else {
                    this.getModel().setValue("accountamount", 0, i);
                }
            }
        }
        // 当选中渠道时，将渠道的直接客户带出到客户；如果渠道没有直接客户，清空客户并提示
        if ("channel".equals(cname)) {
            DynamicObject channel = data[0].getDataEntity().getDynamicObject("channel");
            if (null != channel) {
                Long channelid = channel.getLong("id");
                // The channel is reloaded by id from ocdbd_channel and its customer is copied onto
                // the changed row. A channel without a customer clears the row's customer and
                // warns the user to pick another channel.
                DynamicObject chanl = BusinessDataServiceHelper.loadSingle(channelid, ocdbd_channel);
                DynamicObject customer = chanl.getDynamicObject("customer");
                if (null != customer) {
                    this.getModel().setValue("customer", customer.get("id"), index);
                } else {
                    this.getModel().setValue("customer", null, index);
                    this.getView().showTipNotification(ResManager.loadKDString("该渠道没有直接客户,请重新选择渠道。", "AmountAdjFormPlugin_0", "occ-occpic-formplugin", new Object[0]));
                }
            }
        }
        // 自动获取账户余额
        if (index >= 0 &&
                ("channel".equals(cname)||"currency".equals(cname)||"customer".equals(cname))) {
            // Only channel, currency and customer edits trigger this single-row lookup; org is
            // handled for all rows above, and account type follows the bill type. Because the
            // channel block runs first, a customer it has just set is already on the row here.
            DynamicObject org = (DynamicObject) this.getModel().getValue("org");
            DynamicObject channel = entry.get(index).getDynamicObject("channel");
            DynamicObject customer = entry.get(index).getDynamicObject("customer");
            DynamicObject accounttype = entry.get(index).getDynamicObject("accounttype");
            DynamicObject currency = entry.get(index).getDynamicObject("currency");
            if (null != org && null != channel && null != customer && null != accounttype && null != currency) {
                DynamicObject rebateAccount = RebateHelper.getRebateAccount(org.getLong("id"), customer.getLong("id"), channel.getLong("id"), accounttype.getLong("id"), currency.getLong("id"));
                if (null != rebateAccount) {
                    this.getModel().setValue("accountamount", rebateAccount.getBigDecimal("balance"), index);
                } else {
                    this.getModel().setValue("accountamount", 0, index);
                }
            } else {
                this.getModel().setValue("accountamount", 0, index);
            }
        }

        if ("adjustamount".equals(cname) || "accountamount".equals(cname)) {
            // adjustedamount is the balance plus the adjustment, or null if either is null.
            // Example: a balance of 100 and an adjustment of -30 give 70. An adjustment of -150
            // gives -50, so the adjustment is reset to 0 with a tip that the adjusted amount
            // cannot be negative.
            BigDecimal addAmount = entry.get(index).getBigDecimal("adjustamount");
            BigDecimal beforeAmount = entry.get(index).getBigDecimal("accountamount");
            BigDecimal afterAmount = null;
            if (null != addAmount && null != beforeAmount) {
                afterAmount = addAmount.add(beforeAmount);
            }

            this.getModel().setValue("adjustedamount", afterAmount, index);

            if (null != addAmount && null != beforeAmount) {
                if (afterAmount.compareTo(BigDecimal.ZERO) < 0) {
                    this.getModel().setValue("adjustamount", 0, index);
                    this.getView().showTipNotification(ResManager.loadKDString("调整后的金额不能为负数。", "AmountAdjFormPlugin_1", "occ-occpic-formplugin", new Object[0]));
                } else {
                    this.getModel().setValue("adjustedamount", addAmount.add(beforeAmount), index);
                }
            }
        }

        if ("billtype".equals(cname)) {
            // An emptied bill type is put back to the bill type numbered
            // occpic_balanceadjust_BT_S0, and the user is told that it cannot be empty.
            Object type = this.getModel().getValue("billtype");
            if (null == type) {
                DynamicObject btype = BusinessDataServiceHelper.loadSingle("bos_billtype","id",new QFilter("number", "=", "occpic_balanceadjust_BT_S0").toArray());
                this.getModel().setValue("billtype", btype.get("id"));
                this.getView().showTipNotification(ResManager.loadKDString("单据类型不能为空。", "AmountAdjFormPlugin_2", "occ-occpic-formplugin", new Object[0]));
            }
        }


        // Runs after every property change, so rows that are added or edited get the account type
        // of the current bill type.
        DynamicObject type = (DynamicObject) this.getModel().getValue("billtype");
        if (null != type) {
            setAccountType(type.getString("number"));
        }

    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        super.afterDoOperation(afterDoOperationEventArgs);
        // After any operation, the account type of all rows is reapplied from the bill type.
        DynamicObject billType = (DynamicObject) this.getModel().getValue("billtype");
        setAccountType(billType.getString("number"));
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        DynamicObject billType = (DynamicObject) this.getModel().getValue("billtype");
        setAccountType(billType.getString("number"));
        // 页面加载的时候，获取账户余额
        if (this.getModel().getValue("billstatus").toString().equals("A") || this.getModel().getValue("billstatus").toString().equals("B")) {
            DynamicObjectCollection entryEntity = this.getModel().getEntryEntity("entryentity");
            // The header org is read once and shared by every row's account lookup.
            DynamicObject org = (DynamicObject) this.getModel().getValue("org");
            for (int index = 0; index < entryEntity.getRowCount(); index++) {
                DynamicObject channel = entryEntity.get(index).getDynamicObject("channel");
                DynamicObject customer = entryEntity.get(index).getDynamicObject("customer");
                DynamicObject accountType = entryEntity.get(index).getDynamicObject("accounttype");
                DynamicObject currency = entryEntity.get(index).getDynamicObject("currency");
                if (null != org && null != channel && null != customer && null != accountType && null != currency) {
                    DynamicObject rebateAccount = RebateHelper.getRebateAccount(org.getLong("id"), customer.getLong("id")
                            , channel.getLong("id"), accountType.getLong("id"), currency.getLong("id"));
                    if (null != rebateAccount) {
                        this.getModel().setValue("accountamount", rebateAccount.getBigDecimal("balance"), index);
                    } else {
                        this.getModel().setValue("accountamount", 0, index);
                    }
                } else {
                    this.getModel().setValue("accountamount", 0, index);
                }
            }
        }
        
        // Runs on each bind, so the area fields are refilled and hidden whenever the form is
        // loaded with the parameter off.
        hideBusinessOrg();
    }

    private void hideBusinessOrg() {
  		
    	boolean isbusinessorg = SysParamsUtil.isBusinessOrg();
		
  		// 非事业部模式下，默认带出区域事业部、业务组织、所在国家/地区，并隐藏这些字段
  		if (!isbusinessorg) {
  			
  			// The deploy records are matched by number: 001 fills areadept, 00101 fills rptoffice,
  			// and 0010101 supplies its countryarea, rather than itself, for country. Records with
  			// other numbers are ignored.
  			DynamicObject[] promotiondeployList = IsBusinessOrgUtil.hideBusinessOrg();
  	        for (DynamicObject promotiondeploy : promotiondeployList){
  	        	String number = promotiondeploy.getString("number");
  	        	if ("001".equals(number)) {
	        		setValue("areadept", promotiondeploy);//区域事业部
	        	}
	        	if("00101".equals(number)) {
	        		setValue("rptoffice", promotiondeploy);//业务组织（销售组织）
	        	}
	        	if("0010101".equals(number)) {
	        		setValue("country", promotiondeploy.getDynamicObject("countryarea"));//所在国家/地区
	        	}
  	        }

			// Hiding comes after the values are set, so the fields still carry their defaults
			// while unseen.
			getView().setVisible(false,new String[]{"areadept"});
			getView().setVisible(false,new String[]{"rptoffice"});
			getView().setVisible(false,new String[]{"country"});

		}
  	}
    
    /**
     * 设置账户类型
     *
     * @param type 单据类型编码
     */
    private void setAccountType(String type) {
        // Maps bill type numbers to account-type numbers: BT_S0 to 01, BT_S1 to 02, BT_S2 to 03
        // and BT_S3 to 04. Example: BT_S2 loads the ocdbd_incentiveaccount numbered 03 and sets
        // its id on every row. An empty entry, a null type or any other type leaves the rows
        // untouched.
        DynamicObjectCollection entry = this.getModel().getEntryEntity("entryentity");
        if (!entry.isEmpty()) {
            Long accounttypeid;
            if (null != type && "occpic_balanceadjust_BT_S0".equals(type)) {
                accounttypeid = BusinessDataServiceHelper.loadSingle(ocdbd_incentiveaccount, "id",
                        new QFilter("number", "=", "01").toArray()).getLong("id");
            } else if (null != type && "occpic_balanceadjust_BT_S1".equals(type)) {
                accounttypeid = BusinessDataServiceHelper.loadSingle(ocdbd_incentiveaccount, "id",
                        new QFilter("number", "=", "02").toArray()).getLong("id");
            } else if (null != type && "occpic_balanceadjust_BT_S2".equals(type)) {
                accounttypeid = BusinessDataServiceHelper.loadSingle(ocdbd_incentiveaccount, "id",
                        new QFilter("number", "=", "03").toArray()).getLong("id");
            } else if (null != type && "occpic_balanceadjust_BT_S3".equals(type)) {
                accounttypeid = BusinessDataServiceHelper.loadSingle(ocdbd_incentiveaccount, "id",
                        new QFilter("number", "=", "04").toArray()).getLong("id");
            } else {
            	return ;
            }
            for (int i = 0; i < entry.size(); i++) {
                this.getModel().setValue("accounttype", accounttypeid, i);
            }
        }
    }
}

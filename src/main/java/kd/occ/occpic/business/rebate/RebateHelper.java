/*
 * Finds a single rebate account by its five key fields.
 */
package kd.occ.occpic.business.rebate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 返利账户工具
 */
public class RebateHelper {

    /**
     * The rebate account of that org, customer, channel, account type and currency, or null.
     */
    public static DynamicObject getRebateAccount(long orgId, long customerId, long channelId, long accountTypeId, long currencyId) {
        // All five filters must hold, so a row whose currency or org differs finds no account. The
        // tests then expect a balance of 0.
        QFilter[] filters = new QFilter[] {new QFilter("org", "=", orgId), new QFilter("customer", "=", customerId),
                new QFilter("channel", "=", channelId), new QFilter("accounttype", "=", accountTypeId),
                new QFilter("currency", "=", currencyId)};
        // Only id and balance are loaded.
        return BusinessDataServiceHelper.loadSingle("ocdbd_rebateaccount", "id,balance", filters);
    }
}

/*
 * Tests the rebate amount-adjustment bill plug-in: balances read from accounts, business-org
 * fields filled from the default deployments, the channel's customer, the non-negative adjusted
 * amount and account types that follow the bill type. Bill types, account types and deployments
 * are built once and shared across tests. Each test gets a new bill, rows, plug-in and view. bind
 * runs first in each test, since it sets the switch, makes the account and fires binding.
 */
package kd.occ.occpic.formplugin.rebate.rebateaccount;

import static kd.occ.occpic.example.RebateExample.open;
import static kd.occ.occpic.example.RebateExample.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;
import java.util.EventObject;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

class AmountAdjFormPluginTest {

    /**
     * Index i pairs BT_Si with account type 0(i+1). The bill's BT_S1 therefore matches type 02,
     * the type every account here uses.
     */
    private static final DynamicObject[] BILL_TYPES = new DynamicObject[4];

    private static final DynamicObject[] ACCOUNT_TYPES = new DynamicObject[4];

    private static final DynamicObject COUNTRY = record("bd_country");

    static {
        for (int i = 0; i < 4; i++) {
            BILL_TYPES[i] = record("bos_billtype", "number", "occpic_balanceadjust_BT_S" + i);
            ACCOUNT_TYPES[i] = record("ocdbd_incentiveaccount", "number", "0" + (i + 1));
        }
        record("ocdbd_promotiondeploy", "number", "001");
        record("ocdbd_promotiondeploy", "number", "00101");
        // Only the last deployment carries a country, which binding copies into the bill.
        record("ocdbd_promotiondeploy", "number", "0010101", "countryarea", COUNTRY);
    }

    private final DynamicObject currency = record("bd_currency");

    private final DynamicObject customer = record("ocdbd_customer");

    private final DynamicObject channel = record("ocdbd_channel", "customer", customer);

    private final DynamicObjectCollection rows = new DynamicObjectCollection();

    /**
     * BT_S1 gives the rows account type 02, matching the account made by account. The org is a
     * bare record.
     */
    private final DynamicObject bill = record("occpic_balanceadjust", "billtype", BILL_TYPES[1], "org", record("bos_org"),
            "signparty", null, "entryentity", rows);

    private final AmountAdjFormPlugin plugin = new AmountAdjFormPlugin();

    private final FormView view = open(plugin, bill);

    private final DataModel model = view.getModel();

    @Test
    void boundBillLoadsBalancesAndFillsAndHidesBusinessOrgFields() {
        bind("A", false);
        // A row with no matching account shows 0, not null.
        assertEquals("500", rows.get(0).getString("accountamount"));
        assertEquals("0", rows.get(1).getString("accountamount"));
        assertEquals("001", bill.getString("areadept.number"));
        assertEquals("00101", bill.getString("rptoffice.number"));
        assertSame(COUNTRY, bill.get("country"));
        assertEquals("{areadept=false, rptoffice=false, country=false}", view.getVisibility().toString());
    }

    @Test
    void otherStatusLoadsNoBalancesAndSwitchOnFillsAndHidesNothing() {
        bind("C", true);
        // With status C nothing is read, so the balance stays null rather than 0.
        assertNull(rows.get(0).get("accountamount"));
        assertNull(bill.get("areadept"));
        assertEquals("{}", view.getVisibility().toString());
    }

    @Test
    void signPartySetsItsOrgAndRereadsEveryBalance() {
        bind("A", false);
        DynamicObject org = record("bos_org");
        // A second account for the new org at 800 tells a re-read balance apart from the old 500.
        account(org, channel, "800");
        model.setValue("signparty", record("ocdbd_signparty", "frepresentativeorg", org).getPkValue());
        assertSame(org, bill.get("org"));
        assertEquals("800", rows.get(0).getString("accountamount"));
    }

    @Test
    void balanceComesFromTheMatchingAccountOrIsZero() {
        bind("A", false);
        // A different currency leaves no matching account, so the balance is 0. Switching back
        // finds the 500 account again.
        model.setValue("currency", record("bd_currency").getPkValue(), 0);
        assertEquals("0", rows.get(0).getString("accountamount"));
        model.setValue("currency", currency.getPkValue(), 0);
        assertEquals("500", rows.get(0).getString("accountamount"));
    }

    @Test
    void channelFillsItsDirectCustomerOrClearsItWithAMessage() {
        bind("A", false);
        DynamicObject other = record("ocdbd_channel", "customer", record("ocdbd_customer"));
        // Row 2's customer is copied from the chosen channel. Row 1 then gets a channel with no
        // customer, which clears its customer and adds the message.
        model.setValue("channel", other.getPkValue(), 1);
        assertSame(other.get("customer"), rows.get(1).get("customer"));
        model.setValue("channel", record("ocdbd_channel").getPkValue(), 0);
        assertNull(rows.get(0).get("customer"));
        assertEquals("[该渠道没有直接客户,请重新选择渠道。]", view.getTips().toString());
    }

    @Test
    void adjustedAmountAddsTheAdjustmentAndIsNeverNegative() {
        bind("A", false);
        model.setValue("adjustamount", new BigDecimal(-200), 0);
        assertEquals("300", rows.get(0).getString("adjustedamount"));
        // 500 - 600 = -100 is refused: the adjustment returns to 0, the adjusted amount to the 500
        // balance, and a message is added.
        model.setValue("adjustamount", new BigDecimal(-600), 0);
        assertEquals("0", rows.get(0).getString("adjustamount"));
        assertEquals("500", rows.get(0).getString("adjustedamount"));
        assertEquals("[调整后的金额不能为负数。]", view.getTips().toString());
    }

    @Test
    void emptiedBillTypeIsPutBackWithAMessage() {
        bind("A", false);
        model.setValue("billtype", null);
        // The empty bill type is replaced by BT_S0, and even the keyless row 2 gets account type
        // 01.
        assertSame(BILL_TYPES[0], bill.get("billtype"));
        assertEquals("01", rows.get(1).getString("accounttype.number"));
        assertEquals("[单据类型不能为空。]", view.getTips().toString());
    }

    @Test
    void accountTypesFollowTheBillTypeAfterAnOperationUnlessItIsOutsideTheFour() {
        bind("A", false);
        // The bill type is set on the bill, not through the model, so no change event fires and
        // only afterDoOperation moves the rows to 04.
        bill.set("billtype", BILL_TYPES[3]);
        plugin.afterDoOperation(new AfterDoOperationEventArgs());
        assertEquals("04", rows.get(0).getString("accounttype.number"));
        // BT_S4 lies outside the four paired types, so the rows keep 04.
        model.setValue("billtype", record("bos_billtype", "number", "occpic_balanceadjust_BT_S4").getPkValue());
        assertEquals("04", rows.get(1).getString("accounttype.number"));
    }

    /**
     * Binds the bill, whose first row holds every key of a rebate account with balance 500 and
     * whose second row holds none.
     */
    private void bind(String billstatus, boolean businessOrg) {
        // The switch is global, so each bind sets it for its own test.
        SystemParamServiceHelper.setParameter("ocbase", "isbusinessorg", businessOrg);
        account(bill.getDynamicObject("org"), channel, "500");
        bill.set("billstatus", billstatus);
        DynamicObject row = rows.addNew();
        row.set("channel", channel);
        row.set("customer", customer);
        row.set("currency", currency);
        rows.addNew();
        // Binding is fired last, once the account, status and rows are in place.
        plugin.afterBindData(new EventObject(view));
    }

    private void account(DynamicObject org, DynamicObject accountChannel, String balance) {
        // The customer is taken from the channel and the type and currency are fixed, so only org,
        // channel and balance vary between accounts.
        record("ocdbd_rebateaccount", "org", org, "customer", accountChannel.get("customer"), "channel", accountChannel,
                "accounttype", ACCOUNT_TYPES[1], "currency", currency, "balance", new BigDecimal(balance));
    }
}

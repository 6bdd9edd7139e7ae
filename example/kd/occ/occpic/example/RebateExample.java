/*
 * Runs the rebate plug-ins without a server and prints what they change. main turns the regional
 * business-org switch off, then runs four scenes in order. Each scene makes its records with
 * record, opens a bill with open or builds list columns with columns, fires the events a user
 * would cause and prints through fields and printRows. Records from one scene stay in the store
 * for later scenes. The tests import record, open and columns, so changing those helpers changes
 * the tests too.
 */
package kd.occ.occpic.example;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeCreateListColumnsArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.IListColumn;
import kd.bos.list.ListColumn;
import kd.bos.list.ListView;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.occ.occpic.formplugin.RebateBaseEdit;
import kd.occ.occpic.formplugin.RebateBaseList;
import kd.occ.occpic.formplugin.advancerebate.AdvanceRebateEdit;
import kd.occ.occpic.formplugin.rebate.flowrecord.FlowRecordEdit;
import kd.occ.occpic.formplugin.rebate.flowrecord.FlowRecordList;
import kd.occ.occpic.formplugin.rebate.rebateaccount.AmountAdjFormPlugin;
import kd.occ.occpic.formplugin.rebate.rebateaccount.AmountAdjList;
import kd.occ.occpic.formplugin.rebate.rebateaccount.RebateAccountList;

/**
 * Plays the host for every plug-in: makes records in the stand-in store, attaches the real plug-ins to
 * stand-in views, fires the events that a user's actions cause and prints what each view then shows.
 */
public class RebateExample {

    public static void main(String[] args) {
        // SysParamsUtil.isBusinessOrg returns false for this value, and every scene marked switch
        // off relies on that.
        SystemParamServiceHelper.setParameter("ocbase", "isbusinessorg", false);
        licence();
        advanceRebate();
        flowRecord();
        amountAdjustment();
    }

    private static void licence() {
        System.out.println("== licence check on opening");
        // Each plug-in gets a fresh PreOpenFormEventArgs, so a cancel from one plug-in cannot leak
        // into the next line.
        for (AbstractFormPlugin plugin : new AbstractFormPlugin[] {new RebateBaseList(), new RebateAccountList(), new RebateBaseEdit()}) {
            PreOpenFormEventArgs e = new PreOpenFormEventArgs();
            plugin.preOpenForm(e);
            System.out.println(plugin.getClass().getSimpleName() + ": cancelled " + e.isCancel() + ", " + e.getCancelMessage());
        }
    }

    private static void advanceRebate() {
        DynamicObject piece = record("bd_measureunits", "number", "PCS");
        DynamicObject box = record("bd_measureunits", "number", "BOX");
        DynamicObject kilogram = record("bd_measureunits", "number", "KG");
        // ITEM-1 has base unit PCS and BOX converts at 12. KG has no conversion, which the last
        // unit case needs.
        DynamicObject item = record("ocdbd_iteminfo", "number", "ITEM-1", "baseunit", piece);
        record("ocdbd_itemunitconv", "item", item, "unit", box, "convrate", new BigDecimal(12));
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (int i = 0; i < 2; i++) {
            rows.addNew().set("qty", BigDecimal.TEN);
            rows.get(i).set("unit", kilogram);
            rows.get(i).set("advprice", BigDecimal.ONE);
        }
        AdvanceRebateEdit plugin = new AdvanceRebateEdit();
        FormView view = open(plugin, record("occpic_advancerebate", "entryentity", rows));
        String[] keys = {"item", "qty", "unit", "advprice", "baseunit"};

        System.out.println("== item picked on row 1");
        // The last argument is the row index. AdvanceRebateEditTest expects only row 1 to be
        // cleared of qty and advprice and given base unit PCS.
        view.getModel().setValue("item", item.getPkValue(), 0);
        System.out.println("row 1: " + fields(rows.get(0), keys) + "\nrow 2: " + fields(rows.get(1), keys));

        System.out.println("== unit changed on row 1");
        // qty comes before unit because the base quantity is worked out when the unit changes: BOX
        // gives 2 × 12 = 24.
        view.getModel().setValue("qty", new BigDecimal(2), 0);
        view.getModel().setValue("unit", box.getPkValue(), 0);
        System.out.println("qty 2 in BOX (12 PCS): " + fields(rows.get(0), "baseqty", "baseunit"));
        // UnitFormHandler.getBaseQty throws for KG because the item has no conversion for it. The
        // tests expect the plug-in to leave baseqty at 0 and log an error instead.
        view.getModel().setValue("unit", kilogram.getPkValue(), 0);
        System.out.println("qty 2 in KG (no conversion): " + fields(rows.get(0), "baseqty"));

        System.out.println("== F7 of item");
        // The listener reads the filter when the F7 opens, so it prints the filter set on the next
        // line.
        plugin.addF7Listener(e -> System.out.println("listener ran, filter: " + ((BasedataEdit) e.getSource()).getQFilter()), "item");
        plugin.setF7Filter("item", new QFilter("number", "=", "ITEM-1"));
        view.getControl("item").openF7();
    }

    private static void flowRecord() {
        System.out.println("== flow record bound, switch off");
        FlowRecordEdit edit = new FlowRecordEdit();
        FormView view = open(edit, record("occpic_flowrecord"));
        // open fires no event, so binding is fired by hand here. The tests expect areadept, office
        // and country to be hidden.
        edit.afterBindData(new EventObject(view));
        System.out.println("visibility: " + view.getVisibility());

        System.out.println("== bill-number link clicked on flow records");
        // Type A is looked up as an occpic_rebatestatement by billno and type D as an
        // ocbsoc_xsaleorder by changebillno, so each record carries the field its type is searched
        // on.
        record("occpic_rebatestatement", "billno", "RS-001");
        record("ocbsoc_xsaleorder", "changebillno", "XS-001");
        for (DynamicObject flow : new DynamicObject[] {record("occpic_flowrecord", "billtype", "A", "billno", "RS-001"),
                record("occpic_flowrecord", "billtype", "D", "billno", "XS-001")}) {
            // A new plug-in and ListView per click keeps each click's shown forms apart, so get(0)
            // is that click's form. get(0) throws when nothing opened, but both records here have
            // a match.
            FlowRecordList list = new FlowRecordList();
            ListView listView = new ListView();
            listView.addPlugin(list);
            listView.setFocusRowPkId(flow.getPkValue());
            HyperLinkClickArgs args = new HyperLinkClickArgs("billno");
            list.billListHyperLinkClick(args);
            BaseShowParameter shown = listView.getShownForms().get(0);
            System.out.println("type " + flow.getString("billtype") + " " + flow.getString("billno") + ": default cancelled " + args.isCancel() + ", opened "
                    + shown.getFormId() + " pkId " + shown.getPkId() + " in " + shown.getOpenStyle().getShowType());
        }

        System.out.println("== flow record list columns, switch off");
        // The tests expect billno to be left untouched and the other three columns each given
        // their own seq.
        columns(new FlowRecordList(), "office.name");
    }

    private static void amountAdjustment() {
        DynamicObject china = record("bd_country", "number", "CN");
        // With the switch off, binding is expected to fill areadept with 001, rptoffice with 00101
        // and country with CN, taken from 0010101.
        record("ocdbd_promotiondeploy", "number", "001");
        record("ocdbd_promotiondeploy", "number", "00101");
        record("ocdbd_promotiondeploy", "number", "0010101", "countryarea", china);
        DynamicObject[] billTypes = new DynamicObject[4];
        DynamicObject[] accountTypes = new DynamicObject[4];
        // Index i pairs BT_Si with account type 0(i+1): the tests expect BT_S3 to give 04 and
        // BT_S0 to give 01.
        for (int i = 0; i < 4; i++) {
            billTypes[i] = record("bos_billtype", "number", "occpic_balanceadjust_BT_S" + i);
            accountTypes[i] = record("ocdbd_incentiveaccount", "number", "0" + (i + 1));
        }
        DynamicObject org1 = record("bos_org", "number", "ORG-1");
        DynamicObject org2 = record("bos_org", "number", "ORG-2");
        DynamicObject currency = record("bd_currency", "number", "CNY");
        DynamicObject[] channels = new DynamicObject[4];
        for (int i = 0; i < 4; i++) {
            channels[i] = record("ocdbd_channel", "number", "CH-" + (i + 1), "customer", i == 3 ? null : record("ocdbd_customer", "number", "CUS-" + (i + 1)));
        }
        // Both accounts are type 02 in CNY with balance 500, one for ORG-1 with CH-1 and one for
        // ORG-2 with CH-3. Any other set of keys finds no account.
        for (DynamicObject[] orgAndChannel : new DynamicObject[][] {{org1, channels[0]}, {org2, channels[2]}}) {
            record("ocdbd_rebateaccount", "org", orgAndChannel[0], "customer", orgAndChannel[1].get("customer"), "channel", orgAndChannel[1],
                    "accounttype", accountTypes[1], "currency", currency, "balance", new BigDecimal(500));
        }
        DynamicObjectCollection rows = new DynamicObjectCollection();
        // Row 1 (CH-1) matches the ORG-1 account and row 2 (CH-2) matches nothing. The rows set no
        // account type; it comes from BT_S1, which pairs with 02.
        for (DynamicObject channel : new DynamicObject[] {channels[0], channels[1]}) {
            DynamicObject row = rows.addNew();
            row.set("channel", channel);
            row.set("customer", channel.get("customer"));
            row.set("currency", currency);
        }
        DynamicObject bill = record("occpic_balanceadjust", "billtype", billTypes[1], "billstatus", "A", "org", org1,
                "signparty", null, "entryentity", rows);
        AmountAdjFormPlugin plugin = new AmountAdjFormPlugin();
        FormView view = open(plugin, bill);
        String[] keys = {"accounttype", "channel", "customer", "accountamount", "adjustamount", "adjustedamount"};

        System.out.println("== adjustment bill BT_S1, status A, bound, switch off");
        // Status A is expected to load balances, 500 on row 1 and 0 on row 2. Another status
        // leaves them empty.
        plugin.afterBindData(new EventObject(view));
        System.out.println(fields(bill, "areadept", "rptoffice", "country") + ", visibility: " + view.getVisibility());
        printRows(view, rows, keys);

        System.out.println("== sign party picked, its org is ORG-2");
        // The sign party's org is expected to replace ORG-1 and every balance to be read again.
        // Under ORG-2, CH-1 has no account, so row 1 shows 0.
        view.getModel().setValue("signparty", record("ocdbd_signparty", "frepresentativeorg", org2).getPkValue());
        System.out.println(fields(bill, "org"));
        printRows(view, rows, keys);

        System.out.println("== channel CH-3 (direct customer CUS-3) on row 1, CH-4 (none) on row 2");
        // CH-3 brings its customer CUS-3, so row 1 now holds every key of the ORG-2 account. CH-4
        // has no customer, so row 2's customer is cleared and a message is added.
        view.getModel().setValue("channel", channels[2].getPkValue(), 0);
        view.getModel().setValue("channel", channels[3].getPkValue(), 1);
        printRows(view, rows, keys);

        System.out.println("== adjustamount -200, then -600, on row 1");
        // The adjusted amount is balance plus adjustment: 500 + (-200) = 300. With -600 it would
        // be -100, so the adjustment is expected back at 0, the adjusted amount at 500, plus a
        // message.
        view.getModel().setValue("adjustamount", new BigDecimal(-200), 0);
        printRows(view, rows, keys);
        view.getModel().setValue("adjustamount", new BigDecimal(-600), 0);
        printRows(view, rows, keys);

        System.out.println("== bill type cleared");
        // Clearing is expected to put BT_S0 back with a message, which also turns the rows'
        // account type to 01.
        view.getModel().setValue("billtype", null);
        System.out.println(fields(bill, "billtype"));
        printRows(view, rows, keys);

        System.out.println("== operation changed the bill type to BT_S3");
        // The bill type is set on the bill, not through the model, so no change event fires. Only
        // afterDoOperation then moves the rows to 04.
        bill.set("billtype", billTypes[3]);
        plugin.afterDoOperation(new AfterDoOperationEventArgs());
        printRows(view, rows, "accounttype");

        System.out.println("== adjustment list columns, switch off");
        columns(new AmountAdjList(), "rptoffice.name");
    }

    /**
     * A stored record of the entity with the given field names and values.
     */
    public static DynamicObject record(String entityName, Object... namesAndValues) {
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException and
        // a non-String name throws ClassCastException. With no pairs, no field is set.
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return record;
    }

    /**
     * Shows the bill in a new view and attaches the plug-in, as the host does on opening.
     */
    public static FormView open(AbstractFormPlugin plugin, DynamicObject bill) {
        // The model edits the bill's own entryentity collection, so callers holding that
        // collection see every change. Attaching the plug-in fires no event.
        FormView view = new FormView(new DataModel(bill, "entryentity"));
        view.addPlugin(plugin);
        return view;
    }

    /**
     * Creates the columns of a list with the plug-in attached, prints what each column's setVisible got
     * and returns them.
     */
    public static List<IListColumn> columns(AbstractListPlugin plugin, String officeKey) {
        // Seq runs 1 to 4, and the fourth key is the list's office column. Arrays.asList gives a
        // fixed-size list, so a plug-in adding or removing a column would throw
        // UnsupportedOperationException.
        List<IListColumn> columns = Arrays.asList(new ListColumn("billno", 1), new ListColumn("country.name", 2),
                new ListColumn("areadept.name", 3), new ListColumn(officeKey, 4));
        plugin.beforeCreateListColumns(new BeforeCreateListColumnsArgs(columns));
        for (IListColumn column : columns) {
            System.out.println(column + " (seq " + column.getSeq() + "): setVisible got " + ((ListColumn) column).getVisible());
        }
        return columns;
    }

    private static void printRows(FormView view, DynamicObjectCollection rows, String... keys) {
        for (int i = 0; i < rows.size(); i++) {
            System.out.println("row " + (i + 1) + ": " + fields(rows.get(i), keys));
        }
        // Tips are cleared after printing, so each call shows only the messages raised since the
        // last call.
        if (!view.getTips().isEmpty()) {
            System.out.println("messages: " + view.getTips());
            view.getTips().clear();
        }
    }

    /**
     * The named fields of a record; a referenced record is shown by its number.
     */
    private static String fields(DynamicObject record, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            Object value = record.get(key);
            // There is no separator before the first pair, and a null value is appended as the
            // text null.
            text.append(text.length() == 0 ? "" : ", ").append(key).append(' ')
                    .append(value instanceof DynamicObject ? ((DynamicObject) value).getString("number") : value);
        }
        return text.toString();
    }
}

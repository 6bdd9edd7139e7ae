/*
 * Tests the flow-record bill and list plug-ins: which business-org fields a bound bill hides, and
 * which source bill a click on the bill number opens. click builds a fresh ListView, plug-in and
 * flow record per call and returns the forms shown, so an empty list means nothing opened.
 */
package kd.occ.occpic.formplugin.rebate.flowrecord;

import static kd.occ.occpic.example.RebateExample.open;
import static kd.occ.occpic.example.RebateExample.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EventObject;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.base.BaseShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.list.ListView;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

class FlowRecordTest {

    @Test
    void boundFlowRecordHidesBusinessOrgFieldsOnlyWhenSwitchOff() {
        // Both switch states run in one test, each on a new plug-in and view, because the
        // parameter is global. The visibility map stays empty when the switch is on.
        for (boolean on : new boolean[] {false, true}) {
            SystemParamServiceHelper.setParameter("ocbase", "isbusinessorg", on);
            FlowRecordEdit plugin = new FlowRecordEdit();
            FormView view = open(plugin, record("occpic_flowrecord"));
            plugin.afterBindData(new EventObject(view));
            assertEquals(on ? "{}" : "{areadept=false, office=false, country=false}", view.getVisibility().toString());
        }
    }

    @Test
    void billNumberLinkOpensTheSourceBillInANewTab() {
        Object statementId = record("occpic_rebatestatement", "billno", "FR-A").getPkValue();
        HyperLinkClickArgs args = new HyperLinkClickArgs("billno");
        BaseShowParameter shown = click(args, "A", "FR-A").get(0);
        // The default handling is cancelled, and the statement opens by its primary key in a new
        // main tab.
        assertTrue(args.isCancel());
        assertEquals("occpic_rebatestatement", shown.getFormId());
        assertEquals(statementId, shown.getPkId());
        assertEquals(ShowType.MainNewTabPage, shown.getOpenStyle().getShowType());
    }

    @Test
    void typeDMatchesOnChangeBillNoAndUnknownTypeOrMissingBillOpensNothing() {
        // Two sale orders are made: one whose billno is FR-D and one whose changebillno is FR-D.
        // Only the second is expected, so type D matches on changebillno.
        record("ocbsoc_xsaleorder", "billno", "FR-D");
        Object changeOrderId = record("ocbsoc_xsaleorder", "billno", "FR-D-1", "changebillno", "FR-D").getPkValue();
        assertEquals(changeOrderId, click(new HyperLinkClickArgs("billno"), "D", "FR-D").get(0).getPkId());
        // Type E is not a known type and FR-GONE has no statement, so neither click opens a form.
        assertTrue(click(new HyperLinkClickArgs("billno"), "E", "FR-D").isEmpty());
        assertTrue(click(new HyperLinkClickArgs("billno"), "A", "FR-GONE").isEmpty());
    }

    private static List<BaseShowParameter> click(HyperLinkClickArgs args, String billtype, String billno) {
        ListView view = new ListView();
        FlowRecordList plugin = new FlowRecordList();
        view.addPlugin(plugin);
        view.setFocusRowPkId(record("occpic_flowrecord", "billtype", billtype, "billno", billno).getPkValue());
        plugin.billListHyperLinkClick(args);
        return view.getShownForms();
    }
}

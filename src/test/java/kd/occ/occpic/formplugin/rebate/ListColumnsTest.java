/*
 * Checks which list columns the flow-record and adjustment list plug-ins pass to setVisible while
 * the regional business-org switch is off.
 */
package kd.occ.occpic.formplugin.rebate;

import static kd.occ.occpic.example.RebateExample.columns;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.list.IListColumn;
import kd.bos.list.ListColumn;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.occ.occpic.formplugin.rebate.flowrecord.FlowRecordList;
import kd.occ.occpic.formplugin.rebate.rebateaccount.AmountAdjList;

class ListColumnsTest {

    @Test
    void flowRecordListGivesBusinessOrgColumnsTheirSeq() {
        assertSeqGiven(new FlowRecordList(), "office.name");
    }

    @Test
    void amountAdjListGivesBusinessOrgColumnsTheirSeq() {
        assertSeqGiven(new AmountAdjList(), "rptoffice.name");
    }

    private static void assertSeqGiven(AbstractListPlugin plugin, String officeKey) {
        // The switch is a global parameter that other tests turn on, so it is reset here first.
        SystemParamServiceHelper.setParameter("ocbase", "isbusinessorg", false);
        List<Integer> given = new ArrayList<>();
        for (IListColumn column : columns(plugin, officeKey)) {
            given.add(((ListColumn) column).getVisible());
        }
        // billno is never passed to setVisible, so it stays null. The country, area and office
        // columns get their own seq: 2, 3 and 4.
        assertEquals(Arrays.asList(null, 2, 3, 4), given);
    }
}

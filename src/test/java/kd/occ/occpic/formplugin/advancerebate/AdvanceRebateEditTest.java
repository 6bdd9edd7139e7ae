/*
 * Tests the advance-rebate bill plug-in through a view made by RebateExample.open. JUnit creates a
 * new instance per test, so the units, item, conversion, two rows at price 1 and the view are
 * rebuilt for each test. Edits go through the model, and results are read straight from rows.
 */
package kd.occ.occpic.formplugin.advancerebate;

import static kd.occ.occpic.example.RebateExample.open;
import static kd.occ.occpic.example.RebateExample.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.orm.query.QFilter;

class AdvanceRebateEditTest {

    private final DynamicObject piece = record("bd_measureunits");

    private final DynamicObject box = record("bd_measureunits");

    private final DynamicObject item = record("ocdbd_iteminfo", "baseunit", piece);

    private final DynamicObjectCollection rows = new DynamicObjectCollection();

    private final AdvanceRebateEdit plugin = new AdvanceRebateEdit();

    private final FormView view = open(plugin, record("occpic_advancerebate", "entryentity", rows));

    private final DataModel model = view.getModel();

    {
        // The initializer runs after the fields above, so the view is already open on rows when
        // both rows are added to that same collection.
        record("ocdbd_itemunitconv", "item", item, "unit", box, "convrate", new BigDecimal(12));
        rows.addNew().set("advprice", BigDecimal.ONE);
        rows.addNew().set("advprice", BigDecimal.ONE);
    }

    @Test
    void itemChangeClearsTheRowAndSetsItsBaseUnit() {
        // qty is set straight on the record, bypassing the model, so only the item change can
        // clear it.
        rows.get(0).set("qty", BigDecimal.TEN);
        model.setValue("item", item.getPkValue(), 0);
        assertNull(rows.get(0).get("qty"));
        assertNull(rows.get(0).get("advprice"));
        assertSame(piece, rows.get(0).get("baseunit"));
        assertEquals(BigDecimal.ONE, rows.get(1).get("advprice"));
    }

    @Test
    void unitChangeConvertsTheRowsQtyToTheBaseUnit() {
        // Focus moves to row 2 while the edits go to row 1, so the conversion must use the edited
        // row: 2 × 12 = 24.
        model.setFocusRow(1);
        assertEquals(new BigDecimal(24), baseQtyOfTwoIn(box));
    }

    @Test
    void baseUnitKeepsQtyAndNoConversionGivesZeroAndLogsAnError() {
        assertEquals(new BigDecimal(2), baseQtyOfTwoIn(piece));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured to find the logged ERROR and is restored in finally even if
        // the assertion fails. A unit with no conversion gives 0, not an exception.
        System.setErr(new PrintStream(log));
        try {
            assertEquals(BigDecimal.ZERO, baseQtyOfTwoIn(record("bd_measureunits")));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("ERROR"));
    }

    @Test
    void namedFieldsF7CallsTheListenerAndCarriesTheFilter() {
        BeforeF7SelectEvent[] fired = new BeforeF7SelectEvent[1];
        QFilter filter = new QFilter("number", "=", "ITEM-1");
        plugin.addF7Listener(e -> fired[0] = e, "item");
        plugin.setF7Filter("item", filter);
        view.getControl("item").openF7();
        assertSame(view.getControl("item"), fired[0].getSource());
        assertSame(filter, view.getControl("item").getQFilter());
    }

    private Object baseQtyOfTwoIn(DynamicObject unit) {
        // Picking the item clears the row's qty, so qty is set after it and the unit last, when
        // the base quantity is worked out.
        model.setValue("item", item.getPkValue(), 0);
        model.setValue("qty", new BigDecimal(2), 0);
        model.setValue("unit", unit.getPkValue(), 0);
        return rows.get(0).get("baseqty");
    }
}

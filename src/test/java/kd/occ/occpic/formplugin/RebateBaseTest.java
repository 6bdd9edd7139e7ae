/*
 * Checks that the rebate list and bill plug-ins cancel their opening without the rebate feature
 * licence, each with the same message.
 */
package kd.occ.occpic.formplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.occ.occpic.formplugin.rebate.rebateaccount.RebateAccountList;

class RebateBaseTest {

    @Test
    void rebateListsAreRefusedWithoutLicence() {
        assertRefused(new RebateBaseList());
        assertRefused(new RebateAccountList());
    }

    @Test
    void rebateBillsAreRefusedWithoutLicence() {
        assertRefused(new RebateBaseEdit());
    }

    private static void assertRefused(AbstractFormPlugin plugin) {
        // A fresh event per plug-in keeps a cancel from one check out of the next. The exact
        // message text is part of what is checked.
        PreOpenFormEventArgs e = new PreOpenFormEventArgs();
        plugin.preOpenForm(e);
        assertTrue(e.isCancel());
        assertEquals("请购买返利管理特性分组", e.getCancelMessage());
    }
}

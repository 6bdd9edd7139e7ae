// Stand-in of the host platform: the base of bill plug-ins, with the host's empty defaults.
package kd.bos.bill;

import java.util.EventObject;

import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

public abstract class AbstractBillPlugIn extends AbstractFormPlugin {

    public void afterBindData(EventObject e) {
    }

    public void afterDoOperation(AfterDoOperationEventArgs e) {
    }
}

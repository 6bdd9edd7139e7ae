package kd.occ.ocbase.formplugin.base;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.orm.query.QFilter;

/**
 * 渠道基础单据插件: helpers shared by the bill plug-ins.
 */
public class OcbaseBillPlugin extends AbstractBillPlugIn {

    /**
     * Sets a header field through the model, so the change reaches every listener.
     */
    protected void setValue(String key, Object value) {
        this.getModel().setValue(key, value);
    }

    /**
     * Adds the listener to the F7 of each named base-data field.
     */
    public void addF7Listener(BeforeF7SelectListener listener, String... fieldNames) {
        for (String fieldName : fieldNames) {
            this.getView().getControl(fieldName).addBeforeF7SelectListener(listener);
        }
    }

    /**
     * Sets the filter that the named base-data field's F7 carries.
     */
    public void setF7Filter(String f7Name, QFilter filter) {
        this.getView().getControl(f7Name).setQFilter(filter);
    }

    public UnitFormHandler getUnitFormHandler() {
        return new UnitFormHandler();
    }
}

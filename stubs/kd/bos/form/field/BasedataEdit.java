// Stand-in of the host platform: a base-data field with its F7 selection.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.orm.query.QFilter;

public class BasedataEdit {

    private final List<BeforeF7SelectListener> listeners = new ArrayList<>();

    private QFilter qFilter;

    public void addBeforeF7SelectListener(BeforeF7SelectListener listener) {
        listeners.add(listener);
    }

    public QFilter getQFilter() {
        return qFilter;
    }

    public void setQFilter(QFilter qFilter) {
        this.qFilter = qFilter;
    }

    /**
     * Opens the F7, telling every listener first.
     */
    public void openF7() {
        for (BeforeF7SelectListener listener : listeners) {
            listener.beforeF7Select(new BeforeF7SelectEvent(this));
        }
    }
}

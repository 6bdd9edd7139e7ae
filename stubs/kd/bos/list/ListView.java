// Stand-in of the host platform: a list's view, with the row that has the focus.
package kd.bos.list;

import kd.bos.form.FormView;

public class ListView extends FormView {

    private Object focusRowPkId;

    public ListView() {
        super(null);
    }

    public Object getFocusRowPkId() {
        return focusRowPkId;
    }

    public void setFocusRowPkId(Object focusRowPkId) {
        this.focusRowPkId = focusRowPkId;
    }
}

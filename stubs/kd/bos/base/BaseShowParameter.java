// Stand-in of the host platform: which record to show in which form, and how.
package kd.bos.base;

import kd.bos.form.OpenStyle;

public class BaseShowParameter {

    private final OpenStyle openStyle = new OpenStyle();

    private String formId;

    private Object pkId;

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public Object getPkId() {
        return pkId;
    }

    public void setPkId(Object pkId) {
        this.pkId = pkId;
    }
}

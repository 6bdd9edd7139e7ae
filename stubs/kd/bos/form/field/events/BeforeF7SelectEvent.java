// Stand-in of the host platform: a base-data field's F7 is opening; the source is that field.
package kd.bos.form.field.events;

import java.util.EventObject;

public class BeforeF7SelectEvent extends EventObject {

    public BeforeF7SelectEvent(Object source) {
        super(source);
    }
}

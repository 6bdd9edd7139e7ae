// Stand-in of the host platform: a query condition, here only "=".
package kd.bos.orm.query;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String compare;

    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    /**
     * A property that holds a record matches on that record's id.
     */
    public boolean matches(DynamicObject record) {
        Object actual = record.get(property);
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).getPkValue();
        }
        return String.valueOf(value).equals(String.valueOf(actual));
    }

    @Override
    public String toString() {
        return property + " " + compare + " " + value;
    }
}

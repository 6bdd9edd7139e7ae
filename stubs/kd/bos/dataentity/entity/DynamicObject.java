// Stand-in of the host platform: a record of named values.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final String entityName;

    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    /**
     * In this stub, containsProperty only tells whether a value has been set under the key, unlike
     * the platform's record, which checks the properties that its entity type declares.
     */
    public boolean containsProperty(String key) {
        return values.containsKey(key);
    }

    /**
     * A dotted path such as "baseunit.id" walks through the referenced records; a missing step
     * gives null.
     */
    public Object get(String key) {
        int dot = key.indexOf('.');
        if (dot < 0) {
            return values.get(key);
        }
        DynamicObject next = getDynamicObject(key.substring(0, dot));
        return next == null ? null : next.get(key.substring(dot + 1));
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public long getLong(String key) {
        Object value = get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public BigDecimal getBigDecimal(String key) {
        Object value = get(key);
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    public DynamicObject getDynamicObject(String key) {
        return (DynamicObject) get(key);
    }

    public Object getPkValue() {
        return get("id");
    }
}

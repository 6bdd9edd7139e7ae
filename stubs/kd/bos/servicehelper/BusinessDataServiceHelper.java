// Stand-in of the host platform: an in-memory store of records by entity name, ids unique across it.
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    private static final Map<Object, DynamicObject> RECORDS = new LinkedHashMap<>();

    private static long lastId;

    /**
     * Makes a new stored record of the entity with a fresh id.
     */
    public static DynamicObject newDynamicObject(String entityName) {
        DynamicObject record = new DynamicObject(entityName);
        record.set("id", ++lastId);
        RECORDS.put(record.getPkValue(), record);
        return record;
    }

    /**
     * The stored record with that id, of any entity, or null.
     */
    public static DynamicObject loadSingle(Object pk) {
        return RECORDS.get(pk);
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        DynamicObject record = loadSingle(pk);
        return record != null && record.getEntityName().equals(entityName) ? record : null;
    }

    /**
     * The first record of the entity that matches every filter, or null. All fields are loaded.
     */
    public static DynamicObject loadSingle(String entityName, String selectFields, QFilter[] filters) {
        for (DynamicObject record : RECORDS.values()) {
            boolean matches = record.getEntityName().equals(entityName);
            for (QFilter filter : filters) {
                matches = matches && filter.matches(record);
            }
            if (matches) {
                return record;
            }
        }
        return null;
    }
}

// Stand-in of the host platform: the data model of a form, a header record and the rows of its entry.
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.IDataModelChangeListener;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DataModel {

    private final DynamicObject dataEntity;

    private final String entryKey;

    private final List<IDataModelChangeListener> listeners = new ArrayList<>();

    /**
     * The entry's focused row, -1 while none is.
     */
    private int focusRow = -1;

    public DataModel(DynamicObject dataEntity, String entryKey) {
        this.dataEntity = dataEntity;
        this.entryKey = entryKey;
    }

    public void addDataModelChangeListener(IDataModelChangeListener listener) {
        listeners.add(listener);
    }

    public DynamicObjectCollection getEntryEntity(String key) {
        return (DynamicObjectCollection) dataEntity.get(key);
    }

    public void setFocusRow(int focusRow) {
        this.focusRow = focusRow;
    }

    /**
     * Reads the header when it holds the key, otherwise the focused row.
     */
    public Object getValue(String key) {
        if (dataEntity.containsProperty(key) || focusRow < 0) {
            return dataEntity.get(key);
        }
        return getValue(key, focusRow);
    }

    public Object getValue(String key, int row) {
        return getEntryEntity(entryKey).get(row).get(key);
    }

    public void setValue(String key, Object value) {
        setValue(key, value, dataEntity, -1);
    }

    public void setValue(String key, Object value, int row) {
        setValue(key, value, getEntryEntity(entryKey).get(row), row);
    }

    /**
     * A Long that is a stored record's id is stored as that record. Only a real change tells the
     * listeners.
     */
    private void setValue(String key, Object value, DynamicObject target, int row) {
        DynamicObject record = value instanceof Long ? BusinessDataServiceHelper.loadSingle(value) : null;
        if (record != null) {
            value = record;
        }
        if (Objects.equals(target.get(key), value)) {
            return;
        }
        target.set(key, value);
        for (IDataModelChangeListener listener : listeners) {
            listener.propertyChanged(new PropertyChangedArgs(key, new ChangeData(row, value, target)));
        }
    }
}

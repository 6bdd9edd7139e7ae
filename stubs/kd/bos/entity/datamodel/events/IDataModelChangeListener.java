// Stand-in of the host platform: told of every field change of a data model.
package kd.bos.entity.datamodel.events;

public interface IDataModelChangeListener {

    void propertyChanged(PropertyChangedArgs e);
}

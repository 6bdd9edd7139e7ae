// Stand-in of the host platform: a field of a form.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}

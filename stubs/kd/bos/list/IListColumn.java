// Stand-in of the host platform: a list column; toString gives its list field key.
package kd.bos.list;

public interface IListColumn {

    int getSeq();

    void setVisible(int visible);
}

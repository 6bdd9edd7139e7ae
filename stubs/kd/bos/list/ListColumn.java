// Stand-in of the host platform: a list column as the host fills it.
package kd.bos.list;

public class ListColumn implements IListColumn {

    private final String listFieldKey;

    private final int seq;

    /**
     * What setVisible was given, null until it is called.
     */
    private Integer visible;

    public ListColumn(String listFieldKey, int seq) {
        this.listFieldKey = listFieldKey;
        this.seq = seq;
    }

    @Override
    public int getSeq() {
        return seq;
    }

    @Override
    public void setVisible(int visible) {
        this.visible = visible;
    }

    public Integer getVisible() {
        return visible;
    }

    @Override
    public String toString() {
        return listFieldKey;
    }
}

// Stand-in of the host platform: the base of list plug-ins, with the host's empty defaults.
package kd.bos.list.plugin;

import kd.bos.form.events.BeforeCreateListColumnsArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListView;

public abstract class AbstractListPlugin extends AbstractFormPlugin {

    public ListView getListView() {
        return (ListView) getView();
    }

    public void billListHyperLinkClick(HyperLinkClickArgs args) {
    }

    public void beforeCreateListColumns(BeforeCreateListColumnsArgs args) {
    }
}

// Stand-in of the host platform: the base of form plug-ins, with the host's empty defaults.
package kd.bos.form.plugin;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.IDataModelChangeListener;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormView;
import kd.bos.form.events.PreOpenFormEventArgs;

public abstract class AbstractFormPlugin implements IDataModelChangeListener {

    private FormView view;

    public void setView(FormView view) {
        this.view = view;
    }

    public FormView getView() {
        return view;
    }

    public DataModel getModel() {
        return view.getModel();
    }

    public void preOpenForm(PreOpenFormEventArgs e) {
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
    }
}

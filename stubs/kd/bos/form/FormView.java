// Stand-in of the host platform: a form's view, which remembers what it was told to show.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.base.BaseShowParameter;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.plugin.AbstractFormPlugin;

public class FormView {

    private final DataModel model;

    private final Map<String, Boolean> visibility = new LinkedHashMap<>();

    private final List<String> tips = new ArrayList<>();

    private final List<BaseShowParameter> shownForms = new ArrayList<>();

    private final Map<String, BasedataEdit> controls = new HashMap<>();

    public FormView(DataModel model) {
        this.model = model;
    }

    /**
     * Attaches a plug-in to this view and tells it of every change of the model.
     */
    public void addPlugin(AbstractFormPlugin plugin) {
        plugin.setView(this);
        if (model != null) {
            model.addDataModelChangeListener(plugin);
        }
    }

    public DataModel getModel() {
        return model;
    }

    /**
     * Every control here is a base-data field.
     */
    public BasedataEdit getControl(String key) {
        return controls.computeIfAbsent(key, k -> new BasedataEdit());
    }

    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            visibility.put(key, visible);
        }
    }

    public Map<String, Boolean> getVisibility() {
        return visibility;
    }

    public void showTipNotification(String message) {
        tips.add(message);
    }

    public List<String> getTips() {
        return tips;
    }

    public void showForm(BaseShowParameter parameter) {
        shownForms.add(parameter);
    }

    public List<BaseShowParameter> getShownForms() {
        return shownForms;
    }
}

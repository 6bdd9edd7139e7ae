/*
 * Keeps the entry rows of the advance rebate bill consistent when a row's item or unit changes.
 * propertyChanged dispatches by field name. A new item wipes the row's quantities, prices,
 * statuses and units and then fills the base unit from the item. A new unit recomputes baseqty
 * from the item, the unit and the row's qty through the unit form handler. Edits to the quantity
 * fields themselves trigger nothing here.
 */
package kd.occ.occpic.formplugin.advancerebate;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.occ.ocbase.formplugin.base.OcbaseBillPlugin;

/**
 * 预返利单据插件
 *
 */
public class AdvanceRebateEdit extends OcbaseBillPlugin {

    /**
     * Used only to record the message of a failed base-quantity conversion.
     */
    private static Log logger = LogFactory.getLog(AdvanceRebateEdit.class);

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);

        ChangeData[] changeData = e.getChangeSet();
        // An empty change set leaves nothing to update, so the handler stops before it reads the
        // property name.
        if (changeData == null || changeData.length == 0) {
            return;
        }

        String key = e.getProperty().getName();

        switch (key) {
            case "item":
                changeValueByItemChange(changeData);
                break;
            case "unit":
                changeValueByUnitChange(changeData);
                break;
            // Edits to qty, payqty or balanceqty fall through to default, so baseqty is recomputed
            // only when the unit changes, not when qty is edited.
            case "qty":
            case "payqty":
            case "balanceqty":
            default:
                break;
        }
    }

    /**
     * For each changed row, baseqty is recomputed from the item, the new unit and the row's qty
     * in that unit.
     */
    private void changeValueByUnitChange(ChangeData[] changeData) {
        for (ChangeData changeUnit : changeData) {
            // The item and qty are read from the model at the changed row, while the unit comes
            // from the change itself because it is the new value.
            DynamicObject item = (DynamicObject) this.getModel().getValue("item", changeUnit.getRowIndex());
            DynamicObject newUnit = (DynamicObject) changeUnit.getNewValue();
            BigDecimal unitQty = (BigDecimal) this.getModel().getValue("qty", changeUnit.getRowIndex());
            updateChangeDataBaseQty(item, newUnit, unitQty, changeUnit.getRowIndex());
        }
    }

    private void updateChangeDataBaseQty(DynamicObject item, DynamicObject unit, BigDecimal unitQty, int rowIndex) {
        // A null item or unit is passed on to the conversion as id 0 by getPkValue.
        long itemId = this.getPkValue(item);
        long unitId = this.getPkValue(unit);
        BigDecimal baseQty = getBaseQty(itemId, unitId, unitQty);
        this.getModel().setValue("baseqty", baseQty, rowIndex);
    }

    private void changeValueByItemChange(ChangeData[] changeData) {
        for (ChangeData changeItem : changeData) {
            int rowIndex = changeItem.getRowIndex();
            // Clearing runs before the base unit is set because clearValue also blanks baseunit;
            // in the reverse order the new base unit would be wiped. When the item is removed, the
            // row simply stays cleared.
            this.clearValue(rowIndex);

            DynamicObject item = (DynamicObject) changeItem.getNewValue();
            if (item != null) {
                this.getModel().setValue("baseunit", item.getLong("baseunit.id"), rowIndex);
            }
        }
    }

    /**
     * Blanks every quantity, price, status and unit field of the row that an item change resets,
     * including baseqty.
     */
    private void clearValue(int rowIndex) {
        this.getModel().setValue("qty", null, rowIndex);
        this.getModel().setValue("unit", null, rowIndex);
        this.getModel().setValue("payqty", null, rowIndex);
        this.getModel().setValue("balanceqty", null, rowIndex);
        this.getModel().setValue("unconditionprice", null, rowIndex);
        this.getModel().setValue("conditionprice", null, rowIndex);
        this.getModel().setValue("advprice", null, rowIndex);
        this.getModel().setValue("postatus", null, rowIndex);
        this.getModel().setValue("paustatus", null, rowIndex);
        this.getModel().setValue("baseunit", null, rowIndex);
        this.getModel().setValue("basepayqty", null, rowIndex);
        this.getModel().setValue("basebalanceqty", null, rowIndex);
        this.getModel().setValue("advqty", null, rowIndex);
        this.getModel().setValue("baseadvqty", null, rowIndex);
        this.getModel().setValue("baseqty", null, rowIndex);
    }

    private BigDecimal getBaseQty(long itemId, long unitId, BigDecimal unitQty) {
        try {
            return getUnitFormHandler().getBaseQty(itemId, unitQty, unitId);
        } catch (Exception ex) {
            logger.error(ex.getMessage());
        }
        return BigDecimal.ZERO;
    }

    /**
     * Both overrides only delegate to the superclass.
     */
    @Override
    public void addF7Listener(BeforeF7SelectListener listener, String... fieldNames) {
        super.addF7Listener(listener, fieldNames);
    }

    @Override
    public void setF7Filter(String f7Name, QFilter filter) {
        super.setF7Filter(f7Name, filter);
    }

    private long getPkValue(DynamicObject dataObject) {
        if (dataObject == null) {
            return 0L;
        }

        return dataObject.getLong("id");
    }


}

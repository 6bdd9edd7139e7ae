package kd.occ.ocbase.formplugin.base;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 计量单位换算
 */
public class UnitFormHandler {

    /**
     * Converts qty in the unit to the item's base unit: the base unit itself keeps qty, any other
     * unit is multiplied by the item's conversion rate for it.
     *
     * @throws IllegalStateException when the item has no conversion for the unit
     */
    public BigDecimal getBaseQty(long itemId, BigDecimal qty, long unitId) {
        DynamicObject item = BusinessDataServiceHelper.loadSingle(itemId, "ocdbd_iteminfo");
        if (item != null && item.getLong("baseunit.id") == unitId) {
            return qty;
        }
        DynamicObject unitConv = BusinessDataServiceHelper.loadSingle("ocdbd_itemunitconv", "convrate",
                new QFilter[] {new QFilter("item", "=", itemId), new QFilter("unit", "=", unitId)});
        if (unitConv == null) {
            throw new IllegalStateException(ResManager.loadKDString("商品没有该计量单位的换算关系。", "UnitFormHandler_0", "occ-ocbase-formplugin", new Object[0]));
        }
        return qty.multiply(unitConv.getBigDecimal("convrate"));
    }
}

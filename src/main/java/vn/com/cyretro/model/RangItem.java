/*
 * Implements IBaseItem, reporting ModelRang.DATA's value as its item type.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.GolfHCPEnum;

public class RangItem implements IBaseItem{
    @Override
    public int getItemType() {
        return GolfHCPEnum.ModelRang.DATA.getValue();
    }
}

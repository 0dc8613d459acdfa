/*
 * Feed item with no fields; its type code is ModelRang.NODATA's value.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.util.GolfHCPEnum;

public class RangNoDataItem extends BaseFeedItem {

    @Override
    public int getFeedItemType() {
        return GolfHCPEnum.ModelRang.NODATA.getValue();
    }

}

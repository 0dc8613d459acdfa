/*
 * Feed item with no fields whose type code is the ModelRang.SEARHC_NODATA value.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.util.GolfHCPEnum;

public class RangSearchNoDataItem extends BaseFeedItem {
    
    @Override
    public int getFeedItemType() {
        return GolfHCPEnum.ModelRang.SEARHC_NODATA.getValue();
    }
    
}

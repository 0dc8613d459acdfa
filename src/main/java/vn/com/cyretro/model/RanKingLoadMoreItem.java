/*
 * Feed item whose type code is the LOAD_MORE value of GolfHCPEnum.ModelRang.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.util.GolfHCPEnum;

public class RanKingLoadMoreItem extends BaseFeedItem {
    
    @Override
    public int getFeedItemType() {
        return GolfHCPEnum.ModelRang.LOAD_MORE.getValue();
    }

}

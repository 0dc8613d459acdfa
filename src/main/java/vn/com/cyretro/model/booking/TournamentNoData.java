/*
 * Feed placeholder with no data that always reports feed item type 116.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

public class TournamentNoData extends BaseFeedItem implements Serializable {
    @Override
    public int getFeedItemType() {
        return 116;
    }
}

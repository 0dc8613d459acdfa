/*
 * Serializable option menu row holding two tournament counts, both 0 until set; it reports view
 * type 33.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

public class FeedOptionMenuItem extends BaseFeedItem implements Serializable {
    public int countTournament;
    public int countTournamentV2;

    @Override
    public int getFeedItemType() {
        return 33;
    }
}

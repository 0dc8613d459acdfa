/*
 * Feed row for promoting a journal post, holding the post ID, the owner's name, an ads flag and an
 * ads status; view type 5.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.util.GolfHCPEnum;

public class FeedBoostPostItem extends BaseFeedItem {

    public boolean isJournalAds;
	public String golferName;
	public GolfHCPEnum.AdsStatusEnum adsStatus;
	public long journalID;
	@Override
	public int getFeedItemType() {
		return 5;
	}

}

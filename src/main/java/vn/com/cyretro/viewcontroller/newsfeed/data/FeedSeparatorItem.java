/*
 * Feed row with no data that only reports view type 0.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;

public class FeedSeparatorItem extends BaseFeedItem {

	@Override
	public int getFeedItemType() {
		return 0;
	}
}

/*
 * Feed row with no data that only reports view type 4.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;

public class ProgressItem extends BaseFeedItem {
	@Override
	public int getFeedItemType() {
		return 4;
	}
}

/*
 * Feed item whose getFeedItemType always returns the fixed code 43.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class FeedItemLoadMore extends BaseFeedItem {

	@Override
	public int getFeedItemType() {
		return 43;
	}

}

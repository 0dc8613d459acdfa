package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * Feed item marker whose only behavior is reporting feed item type 1.
 */
public class SuggestItem extends BaseFeedItem {
	@Override
	public int getFeedItemType() {
		return 1;
	}

}

package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * Feed item marker returning type 6, the same value as SearchSuggestItem.
 */
public class SuggestAddressItem extends BaseFeedItem {
	@Override
	public int getFeedItemType() {
		return 6;
	}
}

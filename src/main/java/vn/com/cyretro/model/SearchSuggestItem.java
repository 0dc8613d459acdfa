/*
 * Feed item marker whose only behavior is reporting feed item type 6.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class SearchSuggestItem extends BaseFeedItem {
	@Override
	public int getFeedItemType() {
		return 6;
	}
}

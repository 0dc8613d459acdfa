/*
 * Feed item marker whose only behavior is reporting feed item type 5.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class SuggestTitleSearchItem extends BaseFeedItem {
	@Override
	public int getFeedItemType() {
		return 5;
	}
}

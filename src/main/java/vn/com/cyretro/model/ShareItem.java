/*
 * Feed item whose only behavior is reporting feed item type 18.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class ShareItem extends BaseFeedItem {

	@Override
	public int getFeedItemType() {
		return 18;
	}
}

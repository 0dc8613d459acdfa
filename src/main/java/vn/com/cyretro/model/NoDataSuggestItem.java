/*
 * Feed item with no data, whose only behaviour is type code 45.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class NoDataSuggestItem extends BaseFeedItem {

	@Override
	public int getFeedItemType() {
		return 45;
	}

}

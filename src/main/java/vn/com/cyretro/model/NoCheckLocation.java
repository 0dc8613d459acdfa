/*
 * Feed item with no data, whose only behaviour is type code 16.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class NoCheckLocation extends BaseFeedItem {

	@Override
	public int getFeedItemType() {
		return 16;
	}

}

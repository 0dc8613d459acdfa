/*
 * Feed item with no data, whose only behaviour is type code 17.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class NotFilterItem extends BaseFeedItem {

	@Override
	public int getFeedItemType() {
		return 17;
	}

}

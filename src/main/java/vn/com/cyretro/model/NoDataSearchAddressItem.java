/*
 * Feed item with no data, whose only behaviour is type code 10.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class NoDataSearchAddressItem extends BaseFeedItem {

	@Override
	public int getFeedItemType() {
		return 10;
	}

}

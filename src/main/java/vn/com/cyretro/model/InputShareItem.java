/*
 * Feed item that carries no data of its own; its feed type is always 19.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class InputShareItem extends BaseFeedItem {

	@Override
	public int getFeedItemType() {
		return 19;
	}

}

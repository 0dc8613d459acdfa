/*
 * Feed row with one personal-info flag, false by default; it reports view type 1.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;

public class RemindUpdateItem extends BaseFeedItem {

	public RemindUpdateItem() {

	}

	public boolean isPersonalInfo;
	@Override
	public int getFeedItemType() {
		return 1;
	}

}

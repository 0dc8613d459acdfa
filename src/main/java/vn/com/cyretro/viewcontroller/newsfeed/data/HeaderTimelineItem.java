/*
 * Timeline header row for a golfer: a remind count, int visibility values for the cover, avatar
 * and remind controls, and a question ID. View type 10.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Golfer;

public class HeaderTimelineItem extends BaseFeedItem {

	public Golfer golfer;
	public int infoNeedRemindCount;
	public int editCoverVisibility;
	public int editAvatarVisibility;
	public int containerRemindVisibility;
	public int separatorRemindVisibility;
	public int questionId;

	// ham khoi tao
	public HeaderTimelineItem() {

	}

	@Override
	public int getFeedItemType() {
		return 10;
	}

}

/*
 * Timeline header row for a Group, which is set through the public field after construction; view
 * type 14.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Group;

public class HeaderGroupTimelineItem extends BaseFeedItem {

	public Group group;

	public HeaderGroupTimelineItem() {

	}

	@Override
	public int getFeedItemType() {

		return 14;
	}

}

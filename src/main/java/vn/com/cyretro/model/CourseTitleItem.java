/*
 * Feed entry that holds only a tab position and reports feed type 40, which differs from
 * CourseItem's 2.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class CourseTitleItem extends BaseFeedItem {
	private int positionTab;

	public CourseTitleItem(int position) {
		this.positionTab = position;
	}

	public int getPositionTab() {
		return positionTab;
	}

	public void setPositionTab(int positionTab) {
		this.positionTab = positionTab;
	}

	@Override
	public int getFeedItemType() {
		return 40;
	}
}

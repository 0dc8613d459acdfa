/*
 * Wraps one ResponseUpComing as a feed item whose getFeedItemType always returns the fixed code
 * 42, unlike CourseCompleteItem's 37. The wrapped object stays null until set.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.booking.ResponseUpComing;

public class CourseConfirmedItem extends BaseFeedItem {

	private ResponseUpComing responseUpComing;

	public ResponseUpComing getResponseUpComing() {
		return responseUpComing;
	}

	public void setResponseUpComing(ResponseUpComing responseUpComing) {
		this.responseUpComing = responseUpComing;
	}

	@Override
	public int getFeedItemType() {
		return 42;
	}

}

/*
 * Feed item that wraps one upcoming-booking response and reports a fixed feed item type.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.booking.ResponseUpComing;

public class CourseWaitConfirmItem extends BaseFeedItem {

	private ResponseUpComing responseUpComing;

	/**
	 * @return the responseUpComing
	 */
	public ResponseUpComing getResponseUpComing() {
		return responseUpComing;
	}

	/**
	 * @param responseUpComing
	 *            the responseUpComing to set
	 */
	public void setResponseUpComing(ResponseUpComing responseUpComing) {
		this.responseUpComing = responseUpComing;
	}

	/**
	 * Returns the constant 41 for every instance, whatever the wrapped response holds.
	 */
	@Override
	public int getFeedItemType() {
		return 41;
	}
}

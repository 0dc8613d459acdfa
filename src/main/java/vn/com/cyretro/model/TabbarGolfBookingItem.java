/*
 * Feed item of type 0 that holds a selected Date, with package-private field access and the Date
 * kept by reference.
 */
package vn.com.cyretro.model;

import java.util.Date;

import vn.com.cyretro.base.BaseFeedItem;

public class TabbarGolfBookingItem extends BaseFeedItem {
	Date selectDate;
	public void setSelectDate(Date date) {
		selectDate = date;
	}

	public Date getSelectDate() {
		return selectDate;
	}

	@Override
	public int getFeedItemType() {
		return 0;
	}

}

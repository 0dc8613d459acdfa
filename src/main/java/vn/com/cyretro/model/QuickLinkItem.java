/*
 * Holds the data for one quick-link feed entry: a position as two nullable Doubles, a booking tee
 * time, a selected date string and a confirmation counter, all set and read through plain
 * accessors. Its feed type code is fixed and does not depend on any stored value.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;

public class QuickLinkItem extends BaseFeedItem {
	private Double Latitude;
	private Double Longtitude;
	private ManageBookingTeeTime teeTime;
	String selectDate;
	/**
	 * Starts at 0, so the getter returns 0 rather than null before any set, but the setter still
	 * accepts null.
	 */
	private Integer confirmCount = 0;

	public Double getLatitude() {
		return Latitude;
	}

	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}

	public Double getLongtitude() {
		return Longtitude;
	}

	public void setLongtitude(Double longtitude) {
		Longtitude = longtitude;
	}

	public ManageBookingTeeTime getTeeTime() {
		return teeTime;
	}

	/**
	 * @return the confirmCount
	 */
	public Integer getConfirmCount() {
		return confirmCount;
	}

	/**
	 * @param confirmCount
	 *            the confirmCount to set
	 */
	public void setConfirmCount(Integer confirmCount) {
		this.confirmCount = confirmCount;
	}

	public void setTeeTime(ManageBookingTeeTime teeTime) {
		this.teeTime = teeTime;
	}

	/**
	 * @return the selectDate
	 */
	public String getSelectDate() {
		return selectDate;
	}

	/**
	 * @param selectDate
	 *            the selectDate to set
	 */
	public void setSelectDate(String selectDate) {
		this.selectDate = selectDate;
	}

	/**
	 * Returns the fixed code 0 for every instance.
	 */
	@Override
	public int getFeedItemType() {
		return 0;
	}
}

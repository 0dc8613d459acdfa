package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class QuickLinkItemV2 extends BaseFeedItem {
	String selectDate ;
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
	 * Type 15 keeps this item apart from QuickLinkItem, which uses 0.
	 */
	@Override
	public int getFeedItemType() {
		return 15;
	}
}

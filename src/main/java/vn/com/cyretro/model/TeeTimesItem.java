package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * All values are held as strings, so price, golfer count and hole count are never parsed or
 * checked. Returns feed type 1, shared with SuggestItem.
 */
public class TeeTimesItem extends BaseFeedItem {
	String		strTime;
	String		strPrice;
	String		strNumberGolfer;
	String		strNumberHole;
	String		strDescription;
	boolean		isDiscount;

	/**
	 * Arguments go in the order time, price, golfer count, hole count, description, discount.
	 * Swapping two String arguments still compiles, so their order must be kept by hand.
	 */
	public TeeTimesItem (String strTime_ , String strPrice_ , String strNumberGolfer_ , String strNumberHole_ , String strDescription_ , boolean isDiscount_){
		this.strTime = strTime_;
		this.strPrice = strPrice_;
		this.strNumberGolfer = strNumberGolfer_;
		this.strNumberHole = strNumberHole_;
		this.strDescription = strDescription_;
		this.isDiscount = isDiscount_;
	}
	/**
	 * @return the isDiscount
	 */
	public boolean isDiscount() {
		return isDiscount;
	}
	/**
	 * @param isDiscount the isDiscount to set
	 */
	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}
	/**
	 * @return the strTime
	 */
	public String getStrTime() {
		return strTime;
	}
	/**
	 * @param strTime the strTime to set
	 */
	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}
	/**
	 * @return the strPrice
	 */
	public String getStrPrice() {
		return strPrice;
	}
	/**
	 * @param strPrice the strPrice to set
	 */
	public void setStrPrice(String strPrice) {
		this.strPrice = strPrice;
	}
	/**
	 * @return the strNumberGolfer
	 */
	public String getStrNumberGolfer() {
		return strNumberGolfer;
	}
	/**
	 * @param strNumberGolfer the strNumberGolfer to set
	 */
	public void setStrNumberGolfer(String strNumberGolfer) {
		this.strNumberGolfer = strNumberGolfer;
	}
	/**
	 * @return the strNumberHole
	 */
	public String getStrNumberHole() {
		return strNumberHole;
	}
	/**
	 * @param strNumberHole the strNumberHole to set
	 */
	public void setStrNumberHole(String strNumberHole) {
		this.strNumberHole = strNumberHole;
	}
	/**
	 * @return the strDescription
	 */
	public String getStrDescription() {
		return strDescription;
	}
	/**
	 * @param strDescription the strDescription to set
	 */
	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}
	@Override
	public int getFeedItemType() {
		return 1;
	}
}

/*
 * Feed item carrying a list of Advertistment objects, stored and returned by reference.
 */
package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.booking.Advertistment;

public class LoadImageItem extends BaseFeedItem{
	 List<Advertistment> lstAdvertistments;
	
	public List<Advertistment> getLstAdvertistments() {
		return lstAdvertistments;
	}

	public void setLstAdvertistments(List<Advertistment> lstAdvertistments) {
		this.lstAdvertistments = lstAdvertistments;
	}


	/**
	 * Code 44 differs from the other feed item codes here: 42, 45, 10, 16 and 17.
	 */
	@Override
	public int getFeedItemType() {
		return 44;
	}
}

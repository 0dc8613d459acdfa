/*
 * Holds one page of MarkerScoreCard records with the total page count; they stay null and 0 until
 * set.
 */
package vn.com.cyretro.model;

import java.util.List;

public class MarkerScoreCardPaging {
	List<MarkerScoreCard> ListMarkerScoreCard;
	int PageCount;
	
	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public List<MarkerScoreCard> getListMarkerScoreCard() {
		return ListMarkerScoreCard;
	}

	public void setListMarkerScoreCard(List<MarkerScoreCard> listMarkerScoreCard) {
		ListMarkerScoreCard = listMarkerScoreCard;
	}

}

/*
 * Pairs a page count with the complaint entities for one page of results. Both are plain fields
 * read and set through accessors, and the list stays null until set.
 */
package vn.com.cyretro.model;

import java.util.ArrayList;

public class ComplainPagingResponse {

	private int PageCount;
	private ArrayList<ComplainEntity> ComplainScorecardDetail;

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public ArrayList<ComplainEntity> getComplainScorecardDetail() {
		return ComplainScorecardDetail;
	}

	public void setComplainScorecardDetail(ArrayList<ComplainEntity> complainScorecardDetail) {
		ComplainScorecardDetail = complainScorecardDetail;
	}
}

/*
 * Carries a page of contributions as public fields, plus a page count behind accessors and a
 * constructor that takes the list text.
 */
package vn.com.cyretro.model;

import java.util.Date;

public class GolferContributionPaging {
	public String listGolferContribution;
	public int GolferContributionID;
	public int CourseID;
	public String GolferID;
	public int TypeOfContribute;
	public int State;
	public Date CreatedDate;
	public String ModifiedDate;
	public String Description;
	public String CourseNameVI;
	public String CourseNameEN;
	int PageCount;

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	/**
	 * Sets only listGolferContribution, so numbers stay 0 and the other references stay null.
	 */
	public GolferContributionPaging(String listGolferContribution) {
		this.listGolferContribution = listGolferContribution;
	}
}

/*
 * One page of caddie scorecards, returned together with the total page count. The list is stored
 * by reference, so changes made to it after setScorecardCaddie are seen here.
 */
package vn.com.cyretro.model;

import java.util.ArrayList;

public class ScorecardCaddieResponse {
	private int PageCount;
	private ArrayList<ScoreCardCaddie> ScorecardCaddie;

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public ArrayList<ScoreCardCaddie> getScorecardCaddie() {
		return ScorecardCaddie;
	}

	public void setScorecardCaddie(ArrayList<ScoreCardCaddie> scorecardCaddie) {
		ScorecardCaddie = scorecardCaddie;
	}

}

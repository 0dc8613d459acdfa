/*
 * Holds one page of golfer rankings, the page count and the current golfer's own entry.
 */
package vn.com.cyretro.model;

import java.util.List;

public class ObjectResultRang {
	private int PageCount;
	private List<CurrentGolfer> ListGolferRanking;
	/**
	 * The field shares its type's name, and in expressions inside this class CurrentGolfer means
	 * the field.
	 */
	private CurrentGolfer CurrentGolfer;

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public List<CurrentGolfer> getLstGolferRankings() {
		return ListGolferRanking;
	}

	public void setLstGolferRankings(List<CurrentGolfer> golfers) {
		this.ListGolferRanking = golfers;
	}

	public CurrentGolfer getCurrentGolfer() {
		return CurrentGolfer;
	}

	public void setCurrentGolfer(CurrentGolfer golfer) {
		CurrentGolfer = golfer;
	}
}

/*
 * Holds one page of matches together with the total page count.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class MatchPaging implements Serializable {
	private static final long serialVersionUID = 4904002244115574710L;

	private int PageCount;

	private List<Match> Matchs;

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	/**
	 * getListMatch and setListMatch work on the field Matchs, which toString labels ListMatch.
	 */
	public List<Match> getListMatch() {
		return Matchs;
	}

	public void setListMatch(List<Match> listMatch) {
		this.Matchs = listMatch;
	}

	@Override
	public String toString() {
		return "MatchPaging [PageCount=" + PageCount + ", ListMatch="
				+ Matchs + "]";
	}
}

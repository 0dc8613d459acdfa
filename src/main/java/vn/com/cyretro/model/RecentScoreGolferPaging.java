package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of golfers, with the page count reported alongside it.
 */
public class RecentScoreGolferPaging implements Serializable{
	/**
	 * Fixed serialVersionUID. Changing it breaks reading pages serialized earlier.
	 */
	private static final long serialVersionUID = -5425518499172384643L;
	private List<Golfer> Golfers;
	private int PageCount;

	/**
	 * @return the golfers
	 */
	public List<Golfer> getGolfers() {
		return Golfers;
	}

	/**
	 * @param golfers
	 *            the golfers to set
	 */
	public void setGolfers(List<Golfer> golfers) {
		Golfers = golfers;
	}

	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		return PageCount;
	}

	/**
	 * @param pageCount
	 *            the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
}

package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of played courses, with the page count reported alongside it.
 */
public class PlayedCoursePaging implements Serializable{

	/**
	 * Fixed serialVersionUID. Changing it breaks reading pages serialized earlier.
	 */
	private static final long serialVersionUID = -6762889637883226L;
	private List<PlayedCourse> ListCourse;
	private int PageCount;
	/**
	 * @return the listCourse
	 */
	public List<PlayedCourse> getListCourse() {
		return ListCourse;
	}
	/**
	 * @param listCourse the listCourse to set
	 */
	public void setListCourse(List<PlayedCourse> listCourse) {
		ListCourse = listCourse;
	}
	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		return PageCount;
	}
	/**
	 * @param pageCount the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	@Override
	public String toString() {
		// Expands each course through the list's own toString.
		return "PlayedCoursePaging [ListCourse=" + ListCourse + ", PageCount=" + PageCount + "]";
	}
}

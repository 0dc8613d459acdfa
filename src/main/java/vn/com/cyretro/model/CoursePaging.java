/*
 * Wraps one page of course results: a page count, a list of Course and a list of CourseTee. The
 * no-argument constructor lets a deserializer or caller build it empty and fill it through the
 * setters.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class CoursePaging implements Serializable {
	private static final long serialVersionUID = 9165346086219388982L;
	private int PageCount;
	private List<Course> ListCourse;
	List<CourseTee> ListCourseTee;

	public CoursePaging() {

	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public List<Course> getListCourse() {
		return ListCourse;
	}

	public void setListCourse(List<Course> listCourse) {
		ListCourse = listCourse;
	}

	public List<CourseTee> getListCourseTee() {
		return ListCourseTee;
	}

	public void setListCourseTee(List<CourseTee> listCourseTee) {
		ListCourseTee = listCourseTee;
	}

	/**
	 * Prints only PageCount and ListCourse; the tee list does not appear in the text.
	 */
	@Override
	public String toString() {
		return "CoursePaging [PageCount=" + PageCount + ", ListCourse="
				+ ListCourse + "]";
	}
}

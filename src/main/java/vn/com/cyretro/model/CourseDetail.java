/*
 * Groups a course's Hole list and TeeHole list in one serializable holder. The setters store the
 * given lists themselves without copying, and both lists are null until set.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class CourseDetail implements Serializable {

	/**
	 * ListHole
	 */
	List<Hole> ListHole;

	/**
	 * ListTeeHole
	 */
	List<TeeHole> ListTeeHole;

	private static final long serialVersionUID = -978762730449846492L;

	public List<Hole> getListHole() {
		return ListHole;
	}

	public void setListHole(final List<Hole> listHole) {
		ListHole = listHole;
	}

	public List<TeeHole> getListTeeHole() {
		return ListTeeHole;
	}

	public void setListTeeHole(final List<TeeHole> listTeeHole) {
		ListTeeHole = listTeeHole;
	}
}

/*
 * Serializable page of friends holding a Golfer list, a page count and a CourseTee. Each accessor
 * reads or writes one field without copying, so callers share the stored list and tee.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class FriendPaging implements Serializable {
	private static final long serialVersionUID = -8295883910387202606L;

	private int PageCount;

	private List<Golfer> ListFriend;

	private CourseTee CourseTee;

	public List<Golfer> getListFriend() {
		return ListFriend;
	}

	public void setListFriend(List<Golfer> listFriend) {
		this.ListFriend = listFriend;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		this.PageCount = pageCount;
	}

	public CourseTee getCourseTee() {
		return CourseTee;
	}

	public void setCourseTee(CourseTee courseTee) {
		this.CourseTee = courseTee;
	}

}

/*
 * Serializable page of friends for a match: a Golfer list and a page count, both set and read
 * directly. The list is null until setListFriend is called.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class FriendForMatchPaging implements Serializable {

	private static final long serialVersionUID = -2049615640637898872L;

	private List<Golfer> ListFriend;

	private int PageCount;

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		this.PageCount = pageCount;
	}

	public List<Golfer> getListFriend() {
		return ListFriend;
	}

	public void setListFriend(List<Golfer> listFriend) {
		this.ListFriend = listFriend;
	}

	
}

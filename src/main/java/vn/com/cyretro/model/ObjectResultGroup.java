/*
 * Holds one page of GroupMenber items and the total page count.
 */
package vn.com.cyretro.model;

import java.util.List;

public class ObjectResultGroup {
	public ObjectResultGroup() {
	}

	private int PageCount;
	private List<GroupMenber> ListData;

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	/**
	 * The ListGroup accessors read and write the field named ListData.
	 */
	public List<GroupMenber> getListGroup() {
		return ListData;
	}

	public void setListGroup(List<GroupMenber> listGroup) {
		this.ListData = listGroup;
	}
}

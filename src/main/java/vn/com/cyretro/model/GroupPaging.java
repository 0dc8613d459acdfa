/*
 * Holds one page of Group results and the total page count, and is serializable as a unit.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class GroupPaging implements Serializable{
	private List<Group> Groups;
	/**
	 * Total number of pages, as opposed to the size of Groups, which holds only the current page.
	 */
	private int TotalPage;
	public GroupPaging() {
		super();
	}
	public List<Group> getGroups() {
		return Groups;
	}
	public void setGroups(List<Group> groups) {
		Groups = groups;
	}
	public int getTotalPage() {
		return TotalPage;
	}
	public void setTotalPage(int totalPage) {
		TotalPage = totalPage;
	}
	
}

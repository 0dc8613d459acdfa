/*
 * Wraps one page of Notification results together with the total page count, and prints both in
 * toString.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class NotificationPaging implements Serializable{

	/**
	 * Java serialization compares this value on read, and every Notification in the list is
	 * serialized along with the page.
	 */
	private static final long serialVersionUID = -6905133511542614646L;
	private List<Notification> ListNotification;
	private int PageCount;
	
	public List<Notification> getListNotification() {
		return ListNotification;
	}
	public void setListNotification(List<Notification> listNotification) {
		ListNotification = listNotification;
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	@Override
	public String toString() {
		return "NotificationPaging [ListNotification=" + ListNotification
				+ ", PageCount=" + PageCount + "]";
	}
	
	
}

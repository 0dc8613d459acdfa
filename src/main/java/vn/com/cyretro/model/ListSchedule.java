/*
 * Holds a list of upcoming schedules and a SchedulePassed object for past ones; the past-schedule
 * field and its accessors keep the spelling Pased, which callers must use as written.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class ListSchedule implements Serializable{

	private List<ScheduleInfo> ListPlayScheduleComing;
	
	private SchedulePassed ListPlaySchedulePased;

	public List<ScheduleInfo> getListPlayScheduleComing() {
		return ListPlayScheduleComing;
	}

	public void setListPlayScheduleComing(
			List<ScheduleInfo> listPlayScheduleComing) {
		ListPlayScheduleComing = listPlayScheduleComing;
	}

	public SchedulePassed getListPlaySchedulePased() {
		return ListPlaySchedulePased;
	}

	public void setListPlaySchedulePased(SchedulePassed listPlaySchedulePased) {
		ListPlaySchedulePased = listPlaySchedulePased;
	}
	
}

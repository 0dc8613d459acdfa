/*
 * One page of past schedules: a ScheduleInfo list that reads null until set and an int page count
 * that reads 0 until set.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class SchedulePassed implements Serializable {
    private List<ScheduleInfo> ListData;
    private int PageCount;

    public List<ScheduleInfo> getListData() {
        return ListData;
    }

    public void setListData(List<ScheduleInfo> listData) {
        ListData = listData;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }
}

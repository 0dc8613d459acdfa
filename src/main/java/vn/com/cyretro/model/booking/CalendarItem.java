/*
 * Wraps one list of LocalDateItem values that starts as an empty ArrayList, so the getter returns
 * a list rather than null unless setLocalDateList is given null.
 */
package vn.com.cyretro.model.booking;

import java.util.ArrayList;
import java.util.List;

public class CalendarItem {
    private List<LocalDateItem> localDateList = new ArrayList<>();

    public List<LocalDateItem> getLocalDateList() {
        return localDateList;
    }

    public void setLocalDateList(List<LocalDateItem> localDateList) {
        this.localDateList = localDateList;
    }
}

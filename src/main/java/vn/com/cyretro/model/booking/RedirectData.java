/*
 * Carries a FromDate to ToDate range as Date objects, plus a day-of-week value kept as a String.
 */
package vn.com.cyretro.model.booking;

import java.util.Date;

public class RedirectData {
    private Date FromDate;
    private Date ToDate;
    private String DayOfWeek;

    /**
     * Returns the stored Date object itself, so changes a caller makes to it alter this instance.
     */
    public Date getFromDate() {
        return FromDate;
    }

    public void setFromDate(Date fromDate) {
        FromDate = fromDate;
    }

    public Date getToDate() {
        return ToDate;
    }

    public void setToDate(Date toDate) {
        ToDate = toDate;
    }

    public String getDayOfWeek() {
        return DayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        DayOfWeek = dayOfWeek;
    }
}

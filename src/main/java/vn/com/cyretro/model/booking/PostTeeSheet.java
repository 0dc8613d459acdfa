/*
 * Groups a tee sheet's settings, namely course and sheet IDs, name, date range, Long start and end
 * times, per-hole time, color and day-of-week flags, with no accessors.
 */
package vn.com.cyretro.model.booking;

import java.util.Date;

public class PostTeeSheet {
    private Integer CourseID;
    private Integer TeeSheetID;
    private String TeeSheetName;
    private Date StartDate;
    private Date EndDate;
    private Long StartTime;
    private Long EndTime;
    private Integer TimeForOneHole;
    private String Color;
    private Boolean TypeOfDeparture;
    private String ApplyDayInWeek;
    private Boolean AllDayInWeek;
}

/*
 * Declares private BookingTimeID, DayIndex, CourseID and Hour fields and no methods to reach them.
 */
package vn.com.cyretro.model.booking;

public class BookingTeeTime {
    private Integer BookingTimeID;
    private Integer DayIndex;
    private Integer CourseID;
    private String Hour;

}

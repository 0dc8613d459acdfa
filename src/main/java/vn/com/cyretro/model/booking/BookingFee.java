/*
 * Holds one fee entry: course, hole count, caddy and buggy flags, and a price for each weekday,
 * all boxed so any may be null.
 */
package vn.com.cyretro.model.booking;

public class BookingFee {
    private Integer BookingFeeID;
    private Integer CourseID;
    private Integer HoleAmount;
    private Boolean IncludeCaddy;
    private Boolean IncludeBuggy;
    private Double Mon;
    private Double Tue;
    private Double Wed;
    private Double Thu;
    private Double Fri;
    private Double Sat;
    private Double Sun;
}

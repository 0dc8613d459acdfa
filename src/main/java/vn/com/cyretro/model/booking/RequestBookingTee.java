/*
 * Groups a list of courses, a list of booking fees and a same-price flag, without accessors.
 */
package vn.com.cyretro.model.booking;

import java.util.List;

public class RequestBookingTee {
    private List<Course> ListCourse;
    private List<BookingFee>ListBookingFee;
    private Boolean CourseMemberSamePrice;
}

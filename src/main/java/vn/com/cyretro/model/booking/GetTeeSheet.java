/*
 * Holds a course ID and a start and end date, without accessors.
 */
package vn.com.cyretro.model.booking;

import java.util.Date;

public class GetTeeSheet {
    private Integer courseID;
    private Date startdate;
    private Date enddate;
}

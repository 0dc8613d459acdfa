/*
 * Holds a date, a course ID and a tee-time index in private fields that have no accessors.
 */
package vn.com.cyretro.model.booking;

import java.util.Date;

public class TeeTime
{
	private Date date;
	private Integer courseID;
	private Integer teeTimeIndex;
}

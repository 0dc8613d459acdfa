/*
 * Callback pair that hands one TeeTimeInfo to either a single or a group booking handler.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.booking.TeeTimeInfo;

public interface IBookTeeTimeListener {
    void onBookTeeTime(TeeTimeInfo teeTime);

    void onBookTeeTimeGroup(TeeTimeInfo teeTime);

}

package vn.com.cyretro.interfaces;

import java.util.List;

import vn.com.cyretro.model.booking.ManageBookingTeeTime;

/**
 * Tee booking callbacks: open one item, or view more of the items listed under a day string.
 */
public interface ManageTeeCallback {
    void direct(ManageBookingTeeTime item);
    void clickViewMore(List<ManageBookingTeeTime> item, String day);
}

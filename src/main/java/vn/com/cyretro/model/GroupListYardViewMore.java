/*
 * Reuses the section data of GroupListYard but reports feed item type 0 instead of 24.
 */
package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.model.booking.ManageBookingTeeTime;

public class GroupListYardViewMore extends GroupListYard {

    public GroupListYardViewMore(String headerTitle, List<ManageBookingTeeTime> allItemsInSection) {
        super(headerTitle, allItemsInSection);
    }

    @Override
    public int getFeedItemType() {
        return 0;
    }

}

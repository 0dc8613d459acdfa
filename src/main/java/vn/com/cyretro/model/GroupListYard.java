/*
 * Groups a list of ManageBookingTeeTime items under a header title as one feed section that can be
 * expanded.
 */
package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;

public class GroupListYard extends BaseFeedItem {
    private String headerTitle;
    private List<ManageBookingTeeTime> allItemsInSection;
    /**
     * A section starts collapsed, and only setExpanded changes this flag.
     */
    private boolean expanded = false;//mặc định là thu gọn

    /**
     * Leaves the title and item list null until the setters run.
     */
    public GroupListYard() {
    }

    public GroupListYard(String headerTitle, List<ManageBookingTeeTime> allItemsInSection) {
        this.headerTitle = headerTitle;
        this.allItemsInSection = allItemsInSection;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Returns the list that was passed in, not a copy, so changes made through it affect the
     * section.
     */
    public List<ManageBookingTeeTime> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(List<ManageBookingTeeTime> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

    /**
     * Always reports feed item type 24 unless a subclass overrides this method.
     */
    @Override
    public int getFeedItemType() {
        return 24;
    }
}

/*
 * Groups TournamentInfo rows under one header title as a collapsible section for a feed list,
 * collapsed by default. The expanded flag is plain mutable state changed through setExpanded, and
 * the section reports feed type 115, the same value Tournament returns.
 */
package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.booking.TournamentInfo;

public class TouranmentRegisted extends BaseFeedItem {
    private String headerTitle;
    private List<TournamentInfo> allItemsInSection;
    private boolean expanded = false;

    public TouranmentRegisted() {
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * section.
     */
    public TouranmentRegisted(String headerTitle, List<TournamentInfo> allItemsInSection)
    {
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

    public List<TournamentInfo> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(List<TournamentInfo> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

    @Override
    public int getFeedItemType() {
        return 115;
    }
}

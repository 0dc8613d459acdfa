/*
 * Models a collapsible feed section: a header title over a list of ScheduleHistory entries, and an
 * expanded flag that the caller toggles. Its feed type is the constant 0.
 */
package vn.com.cyretro.model;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.viewcontroller.findplayer.data.ScheduleHistory;

public class GroupPlaySchedule extends BaseFeedItem{
	/**
	 * Starts collapsed; only setExpanded changes it.
	 */
	private boolean expanded = false;
    private String headerTitle;
    private List<ScheduleHistory> allItemsInSection;
    public GroupPlaySchedule(){}
    
    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through this section.
     */
    public GroupPlaySchedule(String headerTitle,
			List<ScheduleHistory> allItemsInSection) {
		super();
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
	public List<ScheduleHistory> getAllItemsInSection() {
		return allItemsInSection;
	}
	public void setAllItemsInSection(List<ScheduleHistory> allItemsInSection) {
		this.allItemsInSection = allItemsInSection;
	}
	/**
	 * Always 0 whatever the contents, so every schedule section reports the same feed type.
	 */
	@Override
	public int getFeedItemType() {
		return 0;
	}
}

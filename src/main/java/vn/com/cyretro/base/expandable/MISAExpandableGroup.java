/*
 * Expandable group of ExpandableBaseChild items built on the expandablerecyclerview library's
 * ExpandableGroup. It adds a string group id, a stored child count and an integer view type that
 * defaults to GroupTypeDefault (2), apart from the child default of 1. The count is only ever set
 * through setCountChild and is never derived from the item list.
 */
package vn.com.cyretro.base.expandable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class MISAExpandableGroup extends ExpandableGroup<ExpandableBaseChild> {
    private String groupId;
    private int countChild;
    public int getCountChild() {
        return countChild;
    }

    public void setCountChild(int countChild) {
        this.countChild = countChild;
    }

    /**
     * Uses the title as the group id, so two groups made this way with the same title share an id.
     */
    public MISAExpandableGroup(String title, List<ExpandableBaseChild> items) {
        super(title, items);
        this.groupId = title;
        this.viewType = GroupTypeDefault;
    }

    public MISAExpandableGroup(String title, List<ExpandableBaseChild> items,String groupId) {
        super(title, items);
        this.groupId = groupId;
        this.viewType = GroupTypeDefault;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public  static int GroupTypeDefault = 2;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private int viewType;
}

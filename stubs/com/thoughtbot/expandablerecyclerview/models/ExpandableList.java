// Stand-in for expandable-recycler-view by thoughtbot (the served 1.0 needs the old support library): only the members this app calls.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/**
 * The groups of an expandable list and which of them are expanded (by group index). Flat positions
 * count every group row and, for expanded groups, their child rows.
 */
public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    private boolean isExpanded(int groupIndex) {
        return groupIndex < expandedGroupIndexes.length && expandedGroupIndexes[groupIndex];
    }

    /** Rows shown for this group: 1, plus its children when expanded. */
    int rowCount(int groupIndex) {
        return 1 + (isExpanded(groupIndex) ? groups.get(groupIndex).getItemCount() : 0);
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += rowCount(i);
        }
        return count;
    }

    /** {group index, child index (-1 for the group row itself)} of a flat position. */
    public int[] getUnflattenedPosition(int flatPosition) {
        int remaining = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            int rows = rowCount(i);
            if (remaining < rows) {
                return new int[]{i, remaining - 1};
            }
            remaining -= rows;
        }
        throw new IndexOutOfBoundsException("Unknown flat position " + flatPosition);
    }

    /** Flat position of the row of this group. */
    public int getFlattenedGroupIndex(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += rowCount(i);
        }
        return position;
    }

    public boolean isGroupExpanded(int groupIndex) {
        return isExpanded(groupIndex);
    }

    /** Expands or collapses the group; the array grows when the groups were replaced by more. */
    public void setExpanded(int groupIndex, boolean expanded) {
        if (groupIndex >= expandedGroupIndexes.length) {
            boolean[] grown = new boolean[groups.size()];
            System.arraycopy(expandedGroupIndexes, 0, grown, 0, expandedGroupIndexes.length);
            expandedGroupIndexes = grown;
        }
        expandedGroupIndexes[groupIndex] = expanded;
    }
}

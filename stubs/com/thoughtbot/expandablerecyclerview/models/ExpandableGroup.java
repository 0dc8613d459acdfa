// Stand-in for expandable-recycler-view by thoughtbot (the served 1.0 needs the old support library): only the members this app calls.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/** A group row with its title and the child items shown under it when it is expanded. */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    /** The children, as a plain list: callers read them as the element type they know them to be. */
    @SuppressWarnings("rawtypes")
    public List getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

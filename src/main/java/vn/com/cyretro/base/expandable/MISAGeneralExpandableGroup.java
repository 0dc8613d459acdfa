/*
 * Variant of MISAExpandableGroup that attaches one payload of any type E to a group. The payload
 * is supplied through setData after construction and stays null until then.
 */
package vn.com.cyretro.base.expandable;

import java.util.ArrayList;
import java.util.List;

public class MISAGeneralExpandableGroup<E> extends MISAExpandableGroup {
    private  E data;

    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }



    /**
     * Starts the group with a new empty child list and, through the parent constructor, uses the
     * title as its group id.
     */
    public MISAGeneralExpandableGroup(String title) {
        super(title, new ArrayList<>());
    }

    public MISAGeneralExpandableGroup(String title, List<ExpandableBaseChild> items) {
        super(title, items);
    }

    public MISAGeneralExpandableGroup(String title, List<ExpandableBaseChild> items, String groupId) {
        super(title, items, groupId);
    }
}

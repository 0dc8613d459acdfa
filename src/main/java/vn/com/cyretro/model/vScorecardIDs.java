/*
 * Wraps a list of Long IDs, exposed through getLongList and setLongList. The stored list is shared
 * with the caller, not copied.
 */
package vn.com.cyretro.model;

import java.util.List;

public class vScorecardIDs {
    private List<Long> vScorecardIDs;

    public List<Long> getLongList() {
        return vScorecardIDs;
    }

    public void setLongList(List<Long> longList) {
        this.vScorecardIDs = longList;
    }
}

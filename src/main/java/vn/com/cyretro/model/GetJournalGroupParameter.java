/*
 * Mutable holder for a group ID, a journal ID and a Top value, filled together by the constructor
 * and changeable one by one through the setters.
 */
package vn.com.cyretro.model;

public class GetJournalGroupParameter {
    private long GroupID;
    private long JournalID;
    private int Top;

    // Constructor
    public GetJournalGroupParameter(long GroupID, long JournalID, int Top) {
        this.GroupID = GroupID;
        this.JournalID = JournalID;
        this.Top = Top;
    }

    // Getters and Setters
    public long getGroupID() {
        return GroupID;
    }
    public void setGroupID(long GroupID) {
        this.GroupID = GroupID;
    }

    public long getJournalID() {
        return JournalID;
    }
    public void setJournalID(long JournalID) {
        this.JournalID = JournalID;
    }

    public int getTop() {
        return Top;
    }
    public void setTop(int Top) {
        this.Top = Top;
    }
}

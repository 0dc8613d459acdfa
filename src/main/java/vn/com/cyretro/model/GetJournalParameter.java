/*
 * Mutable holder for a golfer ID string, a journal ID and a Top value, filled together by the
 * constructor and changeable one by one through the setters.
 */
package vn.com.cyretro.model;

public class GetJournalParameter {
    private String GolferID;
    private long JournalID;
    private int Top;

    // Constructor
    public GetJournalParameter(String GolferID, long JournalID, int Top) {
        this.GolferID = GolferID;
        this.JournalID = JournalID;
        this.Top = Top;
    }

    // Getters and Setters
    public String getGolferID() {
        return GolferID;
    }
    public void setGolferID(String GolferID) {
        this.GolferID = GolferID;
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

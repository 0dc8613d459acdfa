/*
 * Carries a pin flag, a refresh flag and a long journal ID, all fixed at construction.
 */
package vn.com.cyretro.event;

/**
 * Mô tả: update layout pin sticky
 **/

public class EventPinSticky {
    private boolean isPinSticky;
    private boolean isRefresh;
    private long JournalID;

    /**
     * The argument order differs from the field order: journalID comes between the two boolean
     * flags.
     */
    public EventPinSticky(boolean isPinSticky, long journalID, boolean isRefresh) {
        this.isPinSticky = isPinSticky;
        this.isRefresh = isRefresh;
        JournalID = journalID;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isPinSticky() {
        return isPinSticky;
    }

    public long getJournalID() {
        return JournalID;
    }
}

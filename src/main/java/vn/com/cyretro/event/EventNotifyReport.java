/*
 * Pairs a scorecard ID with a Journal, both set only by the constructor and read through getters;
 * nothing checks that the ID belongs to that journal.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.Journal;

/**
 * Mô tả: Dùng để report scorecard
 **/

public class EventNotifyReport {
    private int scorecardID;
    private Journal journal;
    public int getScorecardID() {
        return scorecardID;
    }

    public Journal getJournal() {
        return journal;
    }

    public EventNotifyReport(int scorecardID, Journal journal) {
        this.scorecardID = scorecardID;
        this.journal = journal;
    }
}

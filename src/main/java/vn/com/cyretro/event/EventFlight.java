/*
 * Pairs a Journal with a JournalScoreCard in two public mutable fields, so receivers read and may
 * reassign them directly without getters.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;

public class EventFlight {
    public Journal mJournal;
    public JournalScoreCard journalScoreCard;

    public EventFlight(Journal mJournal, JournalScoreCard journalScoreCard) {
        this.mJournal = mJournal;
        this.journalScoreCard = journalScoreCard;
    }
}

/*
 * Wraps the Journal passed to the constructor; there is no setter, so it stays fixed.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.Journal;

public class EventDeleteJournal {
    private Journal journal;

    public Journal getJournal() {
        return journal;
    }

    public EventDeleteJournal(Journal journal) {
        this.journal = journal;
    }
}

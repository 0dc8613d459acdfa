/*
 * Holds one Journal set at construction, with a getter and no setter.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.Journal;

public class OnScorecardListener {

    private Journal journal;

    public Journal getJournal() {
        return journal;
    }

    public OnScorecardListener(Journal journal) {
        this.journal = journal;
    }
}

/*
 * Journal change callbacks: insert success carries no data, while update and delete carry the
 * Journal and its list position.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.Journal;

public interface IUpdateJournalData {
    void onInsertJournalSuccess();

    void updateJournalData(Journal journal, int pos);

    void onDeleteJournalSuccess(Journal journal, int pos);
}

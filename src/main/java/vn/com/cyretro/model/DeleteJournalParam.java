/*
 * Pairs a long journal ID with a force-delete flag in two public fields set by the constructor.
 */
package vn.com.cyretro.model;

/**
 * Class tham số của api DeleteJournal
 */
public class DeleteJournalParam {
    public long journalID;
    public boolean isForgeDelete;
    
    public DeleteJournalParam(long journalID, boolean isForgeDelete){
        this.journalID = journalID;
        this.isForgeDelete = isForgeDelete;
    }
}

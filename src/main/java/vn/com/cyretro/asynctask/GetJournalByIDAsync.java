/*
 * Loads one journal for the current golfer held in the cache, then its comments, and turns the
 * journal's JSON content into a JournalContent object. The results are kept in fields that are
 * read through getJournal and getListComment. The task returns true whenever the journal itself
 * came back, even if loading the comments or parsing the content failed.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.List;

import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetJournalByIDAsync extends AsyncTask<Void, Void, Boolean> {

    private long mJournalId;
    private List<JournalComment> mListComment;
    private Journal mJournal;

    public GetJournalByIDAsync(long journalId) {
        mJournalId = journalId;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HDCMobileService service = new HDCMobileService();
        try {
            mJournal = service.getJournalByID(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID(), mJournalId);
            try {
                // Asks for as many comments as the journal's comment count, with -1 as the last
                // argument. The inner try reports a comment failure without dropping the journal
                // that was already loaded.
                mListComment = service.getCommentByJournalID(mJournal.getJournalID(), mJournal.getCommentCount(), -1L);
                mJournal.setComments(mListComment);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            if(mJournal != null && !GolfHCPCommon.isNullOrEmpty(mJournal.getJournalContent())) {
                JournalContent content = new Gson().fromJson(mJournal.getJournalContent(), JournalContent.class);
                if(content != null) {
                    if(!GolfHCPCommon.isNullOrEmpty(content.getContent())) {
                        // Replaces each "<br>" tag with a newline, so "a<br>b" becomes "a" and "b"
                        // on two lines.
                        content.setContent(content.getContent().replace("<br>", "\n"));
                    }
                    mJournal.setJournalContentObject(content);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // Success depends only on the journal, so mListComment may still be null when this is
        // true.
        return mJournal != null;
    }

    public Journal getJournal() {
        return mJournal;
    }

    public List<JournalComment> getListComment() {
        return mListComment;
    }
}

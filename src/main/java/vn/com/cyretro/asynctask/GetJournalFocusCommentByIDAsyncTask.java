/*
 * Loads a journal focused on one comment for the current golfer held in the cache, then reloads
 * its comment list with child comments and parses the journal's JSON content. The comments are
 * fetched inside the same try as the journal. A comment failure therefore skips content parsing,
 * but the task still returns true if the journal was loaded.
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

public class GetJournalFocusCommentByIDAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private long mJournalId;
    private long mCommentID;
    private int mChildNumber;
    private List<JournalComment> mListComment;
    private Journal mJournal;
    /**
     * Fixed values passed to getCommentAndChildDESCByJournalID: -1 as the comment ID, 1 as the
     * child number and 9999 as the top-comment count. They are used in place of the constructor's
     * comment ID and child number.
     */
    private final long COMMENT_ID = -1;
    private final int CHILD_NUMBER = 1;
    private final int TOP_COMMENT_LOAD_MORE = 9999;


    public GetJournalFocusCommentByIDAsyncTask(long journalId, long commentId, int childNumber) {
        mJournalId = journalId;
        mCommentID = commentId;
        mChildNumber = childNumber;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HDCMobileService service = new HDCMobileService();
        try {
            // The constructor's comment ID and child number are used only for this first request.
            mJournal = service.getJournalFocusCommentByID(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID(), mJournalId,
                    mCommentID, mChildNumber);
            // The list fetched here replaces whatever comments the first request set on the
            // journal.
            mListComment = service.getCommentAndChildDESCByJournalID(mJournal.getJournalID(), COMMENT_ID, CHILD_NUMBER, TOP_COMMENT_LOAD_MORE);
            mJournal.setComments(mListComment);
            if(mJournal != null && !GolfHCPCommon.isNullOrEmpty(mJournal.getJournalContent())) {
                JournalContent content = new Gson().fromJson(mJournal.getJournalContent(), JournalContent.class);
                if(content != null) {
                    if(!GolfHCPCommon.isNullOrEmpty(content.getContent())) {
                        // Replaces each "<br>" tag with a newline so the text shows as separate
                        // lines.
                        content.setContent(content.getContent().replace("<br>", "\n"));
                    }
                    mJournal.setJournalContentObject(content);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        return mJournal != null;
    }

    public Journal getJournal() {
        return mJournal;
    }

    public List<JournalComment> getListComment() {
        return mListComment;
    }
}

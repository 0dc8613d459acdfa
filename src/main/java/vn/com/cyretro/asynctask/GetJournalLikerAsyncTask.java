/*
 * Loads one page of the users who liked a journal and keeps the LikerPaging for getLikerPaging.
 * The Boolean result is true only when a page came back.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.LikerPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetJournalLikerAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private long mJournalId;
    private int mPageSize;
    private int mPageIndex;
    private LikerPaging mLikerPaging;

    public GetJournalLikerAsyncTask(long journalId, int pageSize, int pageIndex)  {
        mJournalId = journalId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HDCMobileService service = new HDCMobileService();
        try {
            // Page size and index are passed unchanged; any exception is handled and leaves the
            // field null, so the result is false.
            mLikerPaging = service.getListLiker(mJournalId,mPageSize,mPageIndex);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


        return mLikerPaging != null;
    }

    public LikerPaging getLikerPaging() {
        return mLikerPaging;
    }
}

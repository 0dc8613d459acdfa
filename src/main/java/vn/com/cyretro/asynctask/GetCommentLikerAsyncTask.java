/*
 * Loads one page of the users who liked a comment and keeps the LikerPaging for the caller, who
 * reads it through getLikerPaging once the task returns. The Boolean result only says whether a
 * page came back.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.LikerPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetCommentLikerAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private long mCommentId;
    private int mPageSize;
    private int mPageIndex;
    private LikerPaging mLikerPaging;

    public GetCommentLikerAsyncTask(long commentID, int pageSize, int pageIndex)  {
        mCommentId = commentID;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HDCMobileService service = new HDCMobileService();
        try {
            // Any exception goes to GolfHCPCommon and leaves mLikerPaging null, so the result is
            // false.
            mLikerPaging = service.getListCommentLiker(mCommentId,mPageSize,mPageIndex);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


        return mLikerPaging != null;
    }

    public LikerPaging getLikerPaging() {
        return mLikerPaging;
    }
}

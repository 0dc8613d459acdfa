/*
 * Declares a background task that takes DeleteJournalParam values and yields an ObjectResponse,
 * with a public HDCMobileService field for callers to set.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;

public class DeleteJournalAsyncTask extends AsyncTask<DeleteJournalParam, Void, ObjectResponse> {
    public HDCMobileService mobileService;

    @Override
    protected ObjectResponse doInBackground(DeleteJournalParam... deleteJournalParams) {
        return null;
    }
}

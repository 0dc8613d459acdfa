/*
 * Fetches suggested golfers for one string argument, passing 10 as the count, and shows the
 * progress bar while hiding the list view before the request starts.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetListSuggestGolferTask extends AsyncTask<String, Void, List<SuggestedGolfer>> {
    private ProgressBar pProgress;
    private View gridView;

    public GetListSuggestGolferTask(ProgressBar progressBar, RecyclerView gridView)
    {
        this.pProgress = progressBar;
        this.gridView = gridView;
    }
    @Override
    protected void onPreExecute() {
        try {
            // Both views must be given; if either is null, neither visibility changes. INVISIBLE
            // keeps the list's space in the layout.
            if(pProgress!= null && gridView != null) {
                pProgress.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onPreExecute();
    }

    @Override
    protected List<SuggestedGolfer> doInBackground(String... param) {
        HDCMobileService mWebService = new HDCMobileService();
        // If an exception is thrown before the assignment, this empty list is returned instead of
        // null.
        List<SuggestedGolfer> golfersList = new ArrayList<>();
        try {
            golfersList = mWebService.getSuggestFriends(param[0],10);
            // Waits one second on the background thread after the fetch; an interrupt here is
            // handled, and the list already fetched is still returned.
            Thread.sleep(1000);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return golfersList;
    }


}

/*
 * Pages a golfer's contribution history from a remote service into a RecyclerView.
 * fragmentGettingStarted requests the first page through an AsyncTask. The adapter's load-more
 * callback then appends a null placeholder row, advances page_load and, after a delay, removes the
 * placeholder and requests the next page. onPostExecute parses the JSON response, stores the
 * server's page count in page_Num, appends the rows, tells the adapter loading has finished and
 * updates the progress bar and empty-state view.
 */
package vn.com.cyretro.viewcontroller.more;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.com.cyretro.adapter.HistoryAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.GolferContributionPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * Giao diện hiển thị lịch sử đóng góp
 */
public class FragmentHistory extends BaseFragment {
    RecyclerView rvDraftHistory;
    ArrayList<GolferContributionPaging> arrDraftCourse;
    LinearLayout lnBack;
    HistoryAdapter mAdapter;
    private LinearLayout lnNoHistory;
    String golferID;

    /**
     * Page count from the latest response. It is 0 until the first response arrives, so load-more
     * returns early until then, because page_load 1 >= 0.
     */
    private int page_Num = 0;
    /**
     * Number of the last page requested by load-more. It starts at 1 because the initial request
     * fetches page 1.
     */
    private int page_load = 1;
    /**
     * Page number sent only with the first request.
     */
    private int page_count = 1;
    /**
     * Sent as the third argument of every paging request, and it stays 15.
     */
    private int PageIndex = 15;
    ProgressBar prgBar;

    /**
     * public static new mới cho fragment
     *
     * @param golferID
     * @return Khởi tạo và trả về fragment
     */
    public static FragmentHistory newInstance(String golferID) {
        FragmentHistory hisFragment = new FragmentHistory();
        hisFragment.golferID = golferID;
        return hisFragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_history;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        rvDraftHistory = view.findViewById(R.id.rvDraftHistory);
        lnBack = view.findViewById(R.id.lnBack);
        prgBar = view.findViewById(R.id.prgBar);
        lnNoHistory = view.findViewById(R.id.lnNoHistory);

        lnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        arrDraftCourse = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvDraftHistory.setLayoutManager(layoutManager);
        rvDraftHistory.setHasFixedSize(true);
        mAdapter = new HistoryAdapter(getActivity(), arrDraftCourse, rvDraftHistory);
        rvDraftHistory.setAdapter(mAdapter);
        /*API trả về khi request 1 Golfer nào đó có ID = golferId*/
        new GetRequestUpdatePagingByGolferID().execute(golferID, String.valueOf(page_count), String.valueOf(PageIndex));

        /*Event load more*/
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops once the last page has been requested. For example, with page_Num 3,
                // load-more fetches pages 2 and 3 and then returns here once page_load is 3.
                if (page_load >= page_Num) {
                    return;
                }
                //add null , so the adapter will check view_type and show progress bar at bottom
                arrDraftCourse.add(null);
                page_load++;
                rvDraftHistory.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemInserted(arrDraftCourse.size() - 1);
                    }
                });
                //   load data
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //remove progress item
                        arrDraftCourse.remove(arrDraftCourse.size() - 1);
                        // After the removal, the list size equals the placeholder's old index.
                        mAdapter.notifyItemRemoved(arrDraftCourse.size());
                        new GetRequestUpdatePagingByGolferID().execute(golferID, String.valueOf(page_load), String.valueOf(PageIndex));
                    }
                }, 5000);
            }
        });
    }

    /**
     * class lấy danh sách lịch sử đóng góp theo trang
     */
    private class GetRequestUpdatePagingByGolferID extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The arguments are the golfer ID, the page number and the third value, and the last
            // two are parsed to int. An IOException is handled and null is returned.
            HDCMobileService service = new HDCMobileService();
            try {
                return service.GetRequestUpdatePagingByGolferID(strings[0], Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));
            } catch (IOException e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result throws here and falls to the catch, which still releases the
                // adapter's loading state and hides the progress bar.
                JSONObject jsonObject = new JSONObject(result);

                // The JSON keys come from string resources. The page count read here limits
                // further load-more requests.
                page_Num = (jsonObject.getInt(getString(R.string.server_page_count)));
                String response = (jsonObject.getString(getString(R.string.server_listGolferContribution)));
                Type type = new TypeToken<List<GolferContributionPaging>>() {
                }.getType();
                List<GolferContributionPaging> list = GolfHCPCommon.createGson().fromJson(response, type);
                // A missing or null list adds nothing, but the empty-state view is still updated
                // below.
                if (list != null)
                    arrDraftCourse.addAll(list);
                mAdapter.notifyDataSetChanged();
                mAdapter.setLoaded();
                prgBar.setVisibility(View.GONE);
                lnNoHistory.setVisibility(arrDraftCourse.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
                mAdapter.setLoaded();
                prgBar.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Shows a golfer's match scores in a paged list, with swipe-to-refresh and more loading at the
 * list bottom. A background task fetches pages of 10 from HDCMobileService, keyed by the golfer ID
 * and a cursor holding the last match ID of the previous page. On the main thread, onPostExecute
 * replaces or extends the shared mScoreList, which the adapter draws as ItemMatchScore rows.
 * isLoadingData, mMatchScoreID and alowLoadingBottom are shared between the listeners and the
 * task. Row callbacks open the scorecard screen, or reload after a delete and notify the static
 * tab listener.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.ItemMatchScore;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.MatchScore;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;

/**
 * Implements ItemMatchScoreListener so each row can report deletes, clicks and tab updates back to
 * this fragment.
 */
public class MatchScoresFragment extends BaseFragment implements ItemMatchScore.ItemMatchScoreListener {

    private MISAListView lvMatchScore;
    private List<MatchScore> mScoreList;
    private MatchScoresAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView tvNodata;

    /**
     * Guards against overlapping fetches: set in onPreExecute and cleared at the end of
     * onPostExecute, so loadMatchScore starts no second task while one runs.
     */
    private boolean isLoadingData;
    /**
     * Paging cursor: 0 asks for the first page, and after each non-empty page it holds the match
     * ID of that page's last item.
     */
    private long mMatchScoreID;
    private String golferID;
    /**
     * Cleared when a fetch leaves fewer than 10 items in the list or a successful fetch returns
     * nothing. Set again when a non-empty page leaves 10 or more.
     */
    private boolean alowLoadingBottom = true; // allow load data when end list

    /**
     * Static, so every instance of the fragment shares it; updateScoreTab checks it for null
     * before use.
     */
    public static IMatchScoresFragment listener;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_match_scores;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // If this fails, the error is handled and golferID stays null, and the service call
            // later receives that null.
            golferID = GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // pulltorefresh
            mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.match_score_swipe);
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadMatchScore(true);
                }
            });

            lvMatchScore = (MISAListView) view.findViewById(R.id.lvMatchScores);
            tvNodata = (TextView) view.findViewById(R.id.tvNoMatchScores);
            mScoreList = new ArrayList<MatchScore>();
            mAdapter = new MatchScoresAdapter(mScoreList);
            lvMatchScore.setAdapter(mAdapter);
            // The list's own pull mode is disabled; refresh comes from the SwipeRefreshLayout and
            // more loading from the last-item-visible listener.
            lvMatchScore.setMode(PullToRefreshBase.Mode.DISABLED);
            lvMatchScore.showLoadingBottom();
            lvMatchScore.setOnLastItemVisibleListener(onLastItemVisibleListener);
            lvMatchScore.setOnItemClickListener(itemClickListener);
            lvMatchScore.showPaddingBottom();
            lvMatchScore.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Swipe refresh is enabled only at the very top of the list, when the first
                    // visible position is 0 and the first child's top is 0. Otherwise a downward
                    // drag in mid-list would start a refresh instead of scrolling.
                    boolean enable = false;
                    if (lvMatchScore != null && lvMatchScore.getChildCount() >= 0) {
                        // check if the first item is fully visible
                        boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
                        // check if the top of the first item is visible
                        boolean topOfFirstItemVisible = lvMatchScore.getChildAt(0).getTop() == 0;
                        // enabling or disabling the refresh layout
                        enable = firstItemVisible && topOfFirstItemVisible;
                    }
                    mSwipeRefresh.setEnabled(enable);
                }
            });
            // The first load is a reload, so the cursor starts at 0 and the list starts empty.
            loadMatchScore(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * With reload true it restarts from the first page; with false it fetches the page after
     * mMatchScoreID. With no connection, or with a fetch already running, no task starts and the
     * spinners are stopped so the screen does not stay in a loading state.
     */
    private void loadMatchScore(boolean reload) {
        try {
            if (GolfHCPCommon.checkConnection(getActivity()))
                if (!this.isLoadingData) {
                    GetMatchScoresTask task = new GetMatchScoresTask(reload);
                    task.execute();
                } else {
                    // Only a reload stops the swipe spinner here; a bottom load asked for during a
                    // running fetch is simply dropped.
                    if (reload && mSwipeRefresh.isRefreshing())
                        mSwipeRefresh.setRefreshing(false);
                }
            else {
                if (mSwipeRefresh.isRefreshing())
                    mSwipeRefresh.setRefreshing(false);
                lvMatchScore.hideLoadingBottom();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Subtracting one maps the list view position to the mScoreList index, so clicked
                // position 1 opens the first score.
                MatchScoresFragment.this.pushFragment(MatchScoreDetailsFragment
                        .newInstance(false, mScoreList.get(position - 1).getMatchID()));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private PullToRefreshBase.OnLastItemVisibleListener
            onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            try {
                // Loads more only while alowLoadingBottom is set, so reaching the end after the
                // last page sends no further requests.
                if (alowLoadingBottom)
                    loadMatchScore(false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> onListViewRefreshListener = new
            PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    try {
                        // Sets the current date and time, abbreviated, as the last-updated label
                        // before reloading.
                        String label = DateUtils.formatDateTime(GolfHCPApplication.getContext(),
                                System
                                        .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME |
                                        DateUtils
                                                .FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        loadMatchScore(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };

    /**
     * Fetches one page of up to 10 scores; the constructor flag decides whether the result
     * replaces or extends the list.
     */
    private class GetMatchScoresTask extends AsyncTask<Void, Void, List<MatchScore>> {
        boolean isReload;
        boolean isError;

        public GetMatchScoresTask(boolean reload) {
            isReload = reload;
        }

        @Override
        protected void onPreExecute() {
            try {
                isLoadingData = true;
                if (this.isReload) {
                    // A reload resets the cursor and empties the visible list before the request,
                    // so the first page is fetched.
                    mMatchScoreID = 0;
                    mScoreList.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // During a bottom load, swipe refresh is disabled so no reload can start
                    // mid-page; onPostExecute enables it again.
                    lvMatchScore.setMode(PullToRefreshBase.Mode.DISABLED);
                    mSwipeRefresh.setEnabled(false);
                }
                // The bottom spinner is hidden while the swipe spinner already shows progress, so
                // only one indicator is visible.
                if (mSwipeRefresh.isRefreshing())
                    lvMatchScore.hideLoadingBottom();
                else
                    lvMatchScore.showLoadingBottom();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected List<MatchScore> doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Runs off the main thread with page size 10, reading mMatchScoreID as it stands
                // when the request is made.
                return service.getMatchScoreByGolferID(golferID, 10, mMatchScoreID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                // A failure returns null and sets isError, so onPostExecute keeps paging on.
                isError = true;
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<MatchScore> result) {
            // Stops the swipe spinner even when the fragment is no longer added, because the state
            // cleanup below runs in either case.
            if (isReload && mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            // Views are only touched while the fragment is attached.
            if (isAdded()) {
                if (result != null && result.size() > 0) {
                    tvNodata.setVisibility(View.GONE);
                    if (isReload) {
                        mScoreList.clear();
                        mScoreList.addAll(result);
                    } else {
                        mScoreList.addAll(result);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Advances the cursor: if the page ends with match ID 57, the next bottom load
                    // passes 57.
                    mMatchScoreID = result.get(result.size() - 1).getMatchID();
                    // Tests the whole list size, not the page size. A reload with 7 items stops
                    // more loading. With 10 items and then 3 more, the list holds 13, so loading
                    // stays on until a later successful fetch returns nothing.
                    if (mScoreList.size() < 10) {
                        alowLoadingBottom = false;
                        lvMatchScore.hideLoadingBottom();
                    } else {
                        alowLoadingBottom = true;
                        lvMatchScore.showLoadingBottom();
                    }
                } else {
                    // The no-data text shows only when nothing is loaded and the fetch did not
                    // fail. A successful empty page ends paging.
                    if (mScoreList.isEmpty() && !isError)
                        tvNodata.setVisibility(View.VISIBLE);
                    lvMatchScore.hideLoadingBottom();
                    if (!isError)
                        alowLoadingBottom = false;
                }
            }
            if (!mSwipeRefresh.isEnabled())
                mSwipeRefresh.setEnabled(true);
            // Cleared last, after the UI is updated, so the next loadMatchScore call can start a
            // task.
            isLoadingData = false;
            super.onPostExecute(result);
        }
    }

    /**
     * Wraps the same list instance as mScoreList, so changes made by the task show after
     * notifyDataSetChanged.
     */
    private class MatchScoresAdapter extends BaseAdapter {
        /**
         * List for holding the match score items.
         */
        private List<MatchScore> lstMatchScores;

        /**
         * Constructor.
         *
         * @param lstMatchScores List<MatchScores>
         */
        public MatchScoresAdapter(List<MatchScore> lstMatchScores) {
            this.lstMatchScores = lstMatchScores;
        }

        @Override
        public int getCount() {
            return this.lstMatchScores != null ? this.lstMatchScores.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ItemMatchScore itemMatchscore;
            // Creates an ItemMatchScore and sets its listener only when there is no view to
            // recycle; a recycled view is cast back and keeps its listener.
            if (view == null) {
                itemMatchscore = new ItemMatchScore(getActivity(), null);
                itemMatchscore.setListener(MatchScoresFragment.this);
                view = itemMatchscore;
            } else {
                itemMatchscore = (ItemMatchScore) view;
            }
            try {
                final MatchScore score = this.lstMatchScores.get(position);
                // The click listener is replaced on each bind so it captures this row's score and
                // opens that match's details.
                itemMatchscore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MatchScoresFragment.this.pushFragment(MatchScoreDetailsFragment
                                    .newInstance(false, score.getMatchID()));
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                itemMatchscore.setData(score);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return view;
        }
    }

    @Override
    public void onDeleteMatchScoreResult(ObjectResult objectResult) {
        try {
            // Only an OK status reloads the list, and the success toast appears only when the
            // value is also true. The tab update below runs whatever the result, even for null.
            if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus
                    .STATUS_OK.getValue()) {
                loadMatchScore(true);
                if (objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string
                            .delete_successfully), true);
                }
            }
            listener.updateCurrentScoreTab();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void OnListMatchScoreItemClick(int position) {
        try {
            // Opens the scorecard screen with isPushedFrom false and the row position as the
            // scorecard extra, sliding in from the right.
            Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", position);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void updateScoreTab(boolean isNeedUpdate) {
        // Forwards to the static listener only when an update is asked for and a listener is set.
        if (isNeedUpdate) {
            if (MatchScoresFragment.listener != null)
                MatchScoresFragment.listener.updateCurrentScoreTab();
        }
    }

    /**
     * Callback the fragment uses to make its host refresh the current score tab.
     */
    public interface IMatchScoresFragment {
        void updateCurrentScoreTab();
    }
}

/*
 * Shows the signed-in golfer's pending scorecards as a paged list with swipe-to-refresh. Each row
 * is built from JSON strings held in a PendingScoreCard, parsed with a Gson whose Date adapters
 * are set up in onCreate. A load starts in loadingPendingScoresData: a background thread fetches
 * one page of ten from HDCMobileService and hands the rows back to the UI thread. There they are
 * merged into the list that the adapter shares, and pageIndex, pageCount, isLoadingData and
 * alowLoadingBottom are updated to steer the next load. Row buttons accept, edit, decline or open
 * a scorecard. Decline results, edit and detail callbacks registered in static fields, and
 * ReloadPendingScorecard events on EventBus all lead back to a reload from page 1.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.asynctask.GetPlayGolfDataTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.event.EventUpdateScorecardPending;
import vn.com.cyretro.event.ReloadPendingScorecard;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PendingScoreCardPaging;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardParList;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

public class PendingScoresFragment extends BaseFragment
        implements ScorecardDetailsActivity.IOnDeclinePendingScoreSuccess, EditPendingScoreActivity.IEditPendingScore {
    private MISAListView lvPendingScores;
    private PendingScoreAdapter adapter;
    /**
     * Created empty each time the view is set up.
     */
    List<Golfer> golfers;
    private TextView tvNoPendingScores;
    /**
     * The same list instance is handed to PendingScoreAdapter, so it must be cleared and refilled
     * in place, never replaced, or the adapter would keep showing the old list.
     */
    private List<PendingScoreCard> lstPendingScoreCards;
    /**
     * Page size sent to the service; a page that returns fewer rows than this is treated as the
     * last page.
     */
    private final int PENDING_SCORES_PAGE_SIZE = 10;
    /**
     * Load guard. It is set when a page task is constructed and cleared in that task's UI-thread
     * callback. While it is true, loadingPendingScoresData drops every request, so a swipe refresh
     * made during a page load does nothing.
     */
    private boolean isLoadingData;
    /**
     * pageIndex is the 1-based number of the next page to request and goes up by one after each
     * page is merged. pageCount is overwritten by the server's count on each fetch. Both start at
     * 1, so the first request asks for page 1.
     */
    private int pageIndex = 1, pageCount = 1;
    /**
     * Only one confirm dialog exists at a time: an open one is cancelled before a new one is
     * built, and again in onDestroy.
     */
    private AlertDialog confirmScoreDialog;

    /**
     * Allows the last-item listener to fetch another page. Set false when a page comes back
     * shorter than the page size or a load yields no list.
     */
    private boolean alowLoadingBottom = true;
    private SwipeRefreshLayout mSwipeRefresh;

    private Golfer currentGolfer;
    private Gson gson;
    private int mPushedPendingID;
    /**
     * Taken from the application once, when the fragment object is built. It is used for
     * connection checks, toasts and for the label strings in scoreAchieve.
     */
    private Context context = GolfHCPApplication.getContext();

    public PendingScoresFragment() {

    }

    /**
     * Static, so every instance of the fragment shares it. It may be null; each use checks for
     * null and then calls updatePendingTab after reloads and decline actions.
     */
    public static IPendingScore listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Registration lets OnEventReload receive ReloadPendingScorecard posts. It is undone
            // in onDetach.
            EventBus.getDefault().register(this);
            // Starts from the cached golfer, so page loads can run before GetGolferByGolferIDTask
            // returns a fresh one.
            currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // Dates in the pending-card JSON come in two text forms. Strings containing "Date" go
            // to the Unix-timestamp parser. Strings containing AM or PM are parsed as abbreviated
            // month, day, year and 12-hour time with a marker. Any other string, or a parse
            // failure, gives a null Date rather than an exception.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(final JsonElement json, final Type typeOfT,
                                                final JsonDeserializationContext context)
                                throws JsonParseException {
                            Date myDate = null;
                            String date = json.getAsJsonPrimitive().getAsString();
                            try {
                                if (date.contains("Date")) {
                                    myDate = GolfHCPDateHelper.getDateFromUnixTimestamp(date);
                                } else if (date.contains("AM") || date.contains("PM")) {
                                    myDate = GolfHCPDateHelper.stringToDate(date,
                                            "MMM dd, yyyy hh:mm:ss aaa");
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            return myDate;
                        }
                    })
                    .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                        @Override
                        public JsonElement serialize(final Date src, final Type typeOfSrc,
                                                     final JsonSerializationContext context) {
                            // A null Date is written as JSON null; any other Date is written as
                            // the ISO 8601 text built by GolfHCPDateHelper.
                            return src == null ? null
                                    : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(src));
                        }
                    })
                    .create();
            // Runs only when online and replaces currentGolfer later on the UI thread; offline the
            // cached golfer is used throughout.
            if (GolfHCPCommon.checkConnection(getActivity()))
                new GetGolferByGolferIDTask().execute(currentGolfer.getGolferID());
            // The fragment needs arguments. A null bundle throws here, and because the next two
            // registrations sit in the same try, they would be skipped.
            mPushedPendingID = getArguments().getInt("ScoreContainerFragment.pendingID");
            // Static callback slots: the detail and edit screens call back into this instance.
            // onDestroy clears them only if they still point here, so a newer instance's
            // registration survives.
            ScorecardDetailsActivity.listenerDeclineSuccess = this;
            EditPendingScoreActivity.listenerEditPending = this;

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Called after the setup above; every failure in that setup is caught and logged, so the
        // superclass call always runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(final View view) {
        try {
            mSwipeRefresh = view.findViewById(R.id.pending_score_swipe_refresh);
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe,
                    R.color.green_swipe);
            lvPendingScores = view.findViewById(R.id.lvPendingScores);
            // The list's own pull-to-refresh is turned off. Refreshing comes from the
            // SwipeRefreshLayout instead, while the last-item listener still drives paging.
            lvPendingScores.setMode(PullToRefreshBase.Mode.DISABLED);
            golfers = new ArrayList<>();
            lstPendingScoreCards = new ArrayList<>();
            // The adapter gets the same list object the page loads fill.
            adapter = new PendingScoreAdapter(lstPendingScoreCards);
            lvPendingScores.setAdapter(adapter);
            lvPendingScores.showLoadingBottom();
            lvPendingScores.showPaddingBottom();
            lvPendingScores.setOnLastItemVisibleListener(lastVisibleListener);
            lvPendingScores.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    boolean enableRefresh = false;
                    if (lvPendingScores != null && lvPendingScores.getChildCount() >= 0) {
                        enableRefresh = view.getFirstVisiblePosition() == 0
                                && lvPendingScores.getChildAt(0).getTop() == 0;
                    }
                    mSwipeRefresh.setEnabled(enableRefresh);
                }
            });
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe always reloads from page 1.
                    loadingPendingScoresData(true);
                }
            });
            tvNoPendingScores = view.findViewById(R.id.tvNoPendingScore);
            tvNoPendingScores.setVisibility(View.GONE);
            loadingPendingScoresData(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps an open confirm dialog from outliving the fragment.
        if (confirmScoreDialog != null)
            confirmScoreDialog.cancel();
        if (ScorecardDetailsActivity.listenerDeclineSuccess == this)
            ScorecardDetailsActivity.listenerDeclineSuccess = null;
        if (EditPendingScoreActivity.listenerEditPending == this)
            EditPendingScoreActivity.listenerEditPending = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the EventBus registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With isReload true, the load restarts at page 1 and clears the list; with false, it appends
     * the next page. Offline, no request is made: the swipe spinner stops, the footer hides and a
     * no-connection toast shows. Because the task's constructor updates views on the calling
     * thread, callers must be on the UI thread.
     */
    private void loadingPendingScoresData(boolean isReload) {
        try {
            if (GolfHCPCommon.checkConnection(context)) {
                if (!isLoadingData) {
                    // Building the thread already marks the load as running and resets paging for
                    // a reload, before start() hands work to the worker.
                    GetPendingScorePagingTask1 mTestTask = new GetPendingScorePagingTask1(isReload);
                    mTestTask.start();
                }
            } else {
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                lvPendingScores.hideLoadingBottom();

                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection),
                        true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    PullToRefreshBase.OnRefreshListener<ListView> onListViewRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
            try {
                // Stamps the pull header with the current date and time in abbreviated form, then
                // reloads from page 1.
                String label = DateUtils.formatDateTime(GolfHCPApplication.getContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadingPendingScoresData(true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    // load the next page when the last item becomes visible
    PullToRefreshBase.OnLastItemVisibleListener lastVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            try {
                // pageIndex already holds the next page to request. For example, with pageCount 3
                // and pages 1 to 3 loaded, pageIndex is 4, so no request is made and the footer
                // hides. A short last page also stops paging through alowLoadingBottom.
                if (alowLoadingBottom && pageIndex <= pageCount) {
                    loadingPendingScoresData(false);
                } else {
                    lvPendingScores.hideLoadingBottom();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public int getFragmentID() {
        // Layout resource for this fragment.
        return R.layout.fragment_pending_scores;
    }

    /**
     * AsyncTask form of a page load: onPreExecute resets state on the UI thread, doInBackground
     * fetches one page, and onPostExecute merges it. Unlike the thread-based task, a failed or
     * null fetch shows a load-failed toast.
     */
    private class GetPendingScorePagingTask extends AsyncTask<Void, Void, Boolean> {
        private boolean isReload;
        private List<PendingScoreCard> pendingScores;

        public GetPendingScorePagingTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Set on the UI thread before the background step starts, so
                // loadingPendingScoresData refuses overlapping loads.
                isLoadingData = true;
                // The footer spinner shows only when the swipe spinner is not already showing, so
                // two spinners never appear at once.
                if (!mSwipeRefresh.isRefreshing())
                    lvPendingScores.showLoadingBottom();
                else
                    lvPendingScores.hideLoadingBottom();
                // A reload empties the list at once, so stale rows are not shown while page 1 is
                // fetched.
                if (isReload) {
                    pageIndex = 1;
                    lstPendingScoreCards.clear();
                    adapter.notifyDataSetChanged();
                } else
                    mSwipeRefresh.setEnabled(false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            boolean result = false;
            PendingScoreCardPaging pendingScoreCardPaging = new PendingScoreCardPaging();
            try {
                pendingScoreCardPaging = service.getPendingScoreCardWithMarkerPaging(currentGolfer.getGolferID(),
                        pageIndex, PENDING_SCORES_PAGE_SIZE);
                // A null paging object leaves result false. That takes the failure branch in
                // onPostExecute, and pageCount keeps its old value.
                if (pendingScoreCardPaging != null) {
                    pendingScores = pendingScoreCardPaging.getListPendingScoreCard();
                    pageCount = pendingScoreCardPaging.getPageCount();
                    result = true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            // When the fragment is detached, no rows are merged; only the footer and flags are
            // reset.
            if (isAdded()) {
                if (aVoid) {
                    if (pendingScores != null) {
                        if (pendingScores.size() > 0) {
                            if (isReload) {
                                // The list is cleared again on reload, so it holds exactly the
                                // first page.
                                lstPendingScoreCards.clear();
                                lstPendingScoreCards.addAll(pendingScores);
                            } else
                                lstPendingScoreCards.addAll(pendingScores);
                            tvNoPendingScores.setVisibility(View.GONE);
                        } else {
                            tvNoPendingScores.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        // This sets whether more pages may load. For example, 7 rows out of a page
                        // size of 10 stops paging, while a full 10 allows another request.
                        if (pendingScores.size() < PENDING_SCORES_PAGE_SIZE) {
                            alowLoadingBottom = false;
                            lvPendingScores.hideLoadingBottom();
                        } else {
                            alowLoadingBottom = true;
                            lvPendingScores.showLoadingBottom();
                        }

                        // This check decides the footer's final visibility, overriding the one
                        // above. For example, with pageIndex 2 and pageCount 2, the footer hides
                        // even after a full page.
                        if (pageIndex < pageCount) {
                            lvPendingScores.showLoadingBottom();
                        } else {
                            lvPendingScores.hideLoadingBottom();
                        }
                        // The page number moves forward only after a page was merged, so a failed
                        // load retries the same page.
                        pageIndex = pageIndex + 1;

                    } else {
                        lvPendingScores.hideLoadingBottom();
                        alowLoadingBottom = false;
                    }
                } else {
                    lvPendingScores.hideLoadingBottom();
                    alowLoadingBottom = false;
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                            getString(R.string.load_data_failed), true);
                }
                // Turns swipe-refresh back on after an append disabled it.
                if (!mSwipeRefresh.isEnabled())
                    mSwipeRefresh.setEnabled(true);
            } else {
                if (lvPendingScores == null) {
                    tvNoPendingScores.setVisibility(View.VISIBLE);
                } else {
                    tvNoPendingScores.setVisibility(View.GONE);
                }
                lvPendingScores.hideLoadingBottom();
            }
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            // The guard is cleared on every path, including the detached one, so later loads can
            // start.
            isLoadingData = false;
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Thread-based page load, the form loadingPendingScoresData starts. Its constructor runs on
     * the caller's (UI) thread and touches views there. run() does the network call on the worker
     * thread, then posts the merge back with runOnUiThread.
     */
    private class GetPendingScorePagingTask1 extends Thread {

        private boolean isReload;
        private List<PendingScoreCard> pendingScores;

        private GetPendingScorePagingTask1(boolean isReload) {
            this.isReload = isReload;
            try {
                // Set before start(), so a second call to loadingPendingScoresData made at once
                // already sees a load in progress.
                isLoadingData = true;
                if (!mSwipeRefresh.isRefreshing()) {
                    lvPendingScores.showLoadingBottom();
                } else {
                    lvPendingScores.hideLoadingBottom();
                }
                // The page is reset to 1 before the thread starts, so a reload always asks for the
                // first page.
                if (isReload) {
                    pageIndex = 1;
                    lstPendingScoreCards.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // For an append, swipe-refresh stays off until the UI callback turns it back
                    // on.
                    mSwipeRefresh.setEnabled(false);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService service = new HDCMobileService();
                PendingScoreCardPaging pendingScoreCardPaging;
                try {
                    // pageIndex is read here on the worker thread and pageCount is written here.
                    // Both are read again on the UI thread by the merge below and by
                    // lastVisibleListener.
                    pendingScoreCardPaging = service.getPendingScoreCardWithMarkerPaging(currentGolfer.getGolferID(),
                            pageIndex, PENDING_SCORES_PAGE_SIZE);
                    if (pendingScoreCardPaging != null) {
                        pendingScores = pendingScoreCardPaging.getListPendingScoreCard();
                        pageCount = pendingScoreCardPaging.getPageCount();
                    }
                } catch (Exception e) {
                    // A failed or null fetch leaves pendingScores null. The UI callback then hides
                    // the footer and stops paging, without showing a message.
                    GolfHCPCommon.handleException(e);
                }


                // Every view and list change happens inside this UI-thread block, after the worker
                // has finished with the service.
                getActivity().runOnUiThread(() -> {

                    try {
                        if (isAdded()) {
                            if (pendingScores != null) {
                                if (pendingScores.size() > 0) {
                                    if (isReload) {
                                        // Clearing again on reload makes the list hold exactly
                                        // page 1, even if rows were added after the constructor
                                        // cleared it.
                                        lstPendingScoreCards.clear();
                                        lstPendingScoreCards.addAll(pendingScores);
                                    } else {
                                        lstPendingScoreCards.addAll(pendingScores);
                                    }

                                    tvNoPendingScores.setVisibility(View.GONE);
                                } else {
                                    // An empty page shows the no-scores text. For an append, that
                                    // text shows even though earlier rows remain.
                                    tvNoPendingScores.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();

                                // A page shorter than the page size stops further paging; a full
                                // page allows it.
                                if (pendingScores.size() < PENDING_SCORES_PAGE_SIZE) {
                                    alowLoadingBottom = false;
                                    lvPendingScores.hideLoadingBottom();
                                } else {
                                    alowLoadingBottom = true;
                                    lvPendingScores.showLoadingBottom();
                                }

                                // The footer's final state comes from comparing pages. For
                                // example, pageIndex 3 and pageCount 3 hides it.
                                if (pageIndex < pageCount) {
                                    lvPendingScores.showLoadingBottom();
                                } else {
                                    lvPendingScores.hideLoadingBottom();
                                }
                                // Advanced only when a list came back, so a failed append asks for
                                // the same page next time.
                                pageIndex = pageIndex + 1;

                            } else {
                                lvPendingScores.hideLoadingBottom();
                                alowLoadingBottom = false;
                            }
                            // Turns swipe-refresh back on after an append disabled it in the
                            // constructor.
                            if (!mSwipeRefresh.isEnabled()) {
                                mSwipeRefresh.setEnabled(true);
                            }
                        } else {
                            if (lvPendingScores == null) {
                                tvNoPendingScores.setVisibility(View.VISIBLE);
                            } else {
                                tvNoPendingScores.setVisibility(View.GONE);
                            }
                            lvPendingScores.hideLoadingBottom();
                        }

                        if (mSwipeRefresh.isRefreshing()) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // Cleared only after the merge, so no new load can start while rows are
                        // still being added.
                        isLoadingData = false;
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                });

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventReload(ReloadPendingScorecard resultEvent) {
        if (resultEvent != null) {
            try {
                loadingPendingScoresData(true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Delete request for one pending card, run with the client ID, golfer ID and pending ID as
     * strings. It adds a blocking progress dialog and, on success, removes the row at the position
     * captured when the row was bound.
     */
    private class DeletePendingScoreCardTask extends DeletePendingScoreTask {

        private ProgressDialog pDialog;
        private int position;

        DeletePendingScoreCardTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage(getString(R.string.deleting_message));
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The dialog is built either way but shown only while the fragment is attached.
                if (isAdded())
                    pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                // Only status 1 counts as success; a null result or any other status shows the
                // generic error toast and keeps the row.
                if (result != null && result.getStatus() == 1) {
                    // Other subscribers are told that the pending scorecards changed.
                    EventBus.getDefault().post(new EventUpdateScorecardPending());
                    GolfHCPCommon.showCustomToast(getActivity(),
                            getString(R.string.delete_successfully), false);
                    // Removes by the row position captured in getView, then refreshes the list and
                    // the empty-state text.
                    lstPendingScoreCards.remove(position);
                    adapter.notifyDataSetChanged();
                    if (lstPendingScoreCards.isEmpty()) {
                        tvNoPendingScores.setVisibility(View.VISIBLE);
                    } else {
                        tvNoPendingScores.setVisibility(View.GONE);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(context,
                            getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // The dialog is dismissed on every path, even after an exception above.
            if (pDialog != null)
                pDialog.cancel();

            super.onPostExecute(result);
        }

    }

    /**
     * Caches one row's views and is stored as the row view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView tvGolferName;
        LinearLayout lnAccept;
        TextView tvEdit;
        LinearLayout lnNotAcceptScore;
        TextView tvCourseName;
        LinearLayout lnScoreCard;
        TextView tvFlightPlayedDate;
        TextView tv_score_shot_at;
        TextView tv_score_over;
        TextView tvColorTee;
        TextView tvTee;
        LinearLayout lnTeeColor;

        TableRow tblAchieve;
        TextView tv_score_achieve_hio;
        TextView tv_score_achieve_condor;
        TextView tv_score_achieve_albatross;
        TextView tv_score_achieve_Birdie;
        TextView tv_score_achieve_Par;
        TextView tv_score_achieve_Bogey;
        TextView tv_score_achieve_Dơuble;
        TextView tv_score_achieve_Tripple;
        TextView tv_score_achieve_Quadrubple;
        TextView tv_score_achieve_Other;
        TextView tv_score_achieve_Eagle;

        void gotoScoreDetailActivity(PendingScoreCard tmpPending, ScoreCard tmpScoreCard) {
            // Opens the scorecard detail screen with a pushed-from flag, the parsed ScoreCard and
            // the raw PendingScoreCard under the keys below.
            Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", tmpScoreCard);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", tmpPending);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Hides all achievement chips and sets seven of them, hio through bogey, to their disabled
     * colours.
     */
    private void disableScorecard(ViewHolder viewHolder) {
        try {
            viewHolder.tv_score_achieve_hio.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_condor.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_albatross.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_Eagle.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_Birdie.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_Par.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_Bogey.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_Dơuble.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_Tripple.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_Quadrubple.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_Other.setVisibility(View.GONE);
            viewHolder.tv_score_achieve_hio.setBackgroundResource(R.color.hio_disable);
            viewHolder.tv_score_achieve_condor.setBackgroundResource(R.color.condor_disable);
            viewHolder.tv_score_achieve_albatross.setBackgroundResource(R.color.albatross_disable);
            viewHolder.tv_score_achieve_Eagle.setBackgroundResource(R.color.eagle_disable);
            viewHolder.tv_score_achieve_Birdie.setBackgroundResource(R.color.birdie_disable);
            viewHolder.tv_score_achieve_Par.setBackgroundResource(R.color.par_disable);
            viewHolder.tv_score_achieve_Bogey.setBackgroundResource(R.color.bogey_disable);
        } catch (Exception e) {
            // A failure here only prints the stack trace.
            e.printStackTrace();
        }

    }

    /**
     * Reloads from page 1 and tells the static listener, if set, to refresh the pending tab. All
     * three result callbacks below call this.
     */
    private void loadPendingAndUpdateTab() {
        try {
            loadingPendingScoresData(true);
            if (listener != null) {
                listener.updatePendingTab();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Works directly on the fragment's list, so list changes show after notifyDataSetChanged.
     */
    class PendingScoreAdapter extends BaseAdapter {
        private List<PendingScoreCard> lstPendingScores;

        public PendingScoreAdapter(List<PendingScoreCard> lstPendingScoreCard) {
            lstPendingScores = lstPendingScoreCard;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list.
            return lstPendingScores != null && lstPendingScores.size() > 0 ? lstPendingScores.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the card; code that needs the card indexes the list
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            try {
                PendingScoreCard tmpPending = lstPendingScores.get(position);
                // The journal content and the scorecard arrive as JSON strings inside the pending
                // card. They are parsed with the fragment's Gson, so the Date adapters from
                // onCreate apply.
                final JournalContent content = gson.fromJson(tmpPending.getJournalContent(), JournalContent.class);
                final ScoreCard tmpScoreCard = gson.fromJson(tmpPending.getScoreCard(), ScoreCard.class);

                ViewHolder viewHolder;
                // Recycled rows reuse their holder. Every visibility below is therefore set on
                // both branches, or a row would keep the previous card's state.
                if (convertView != null) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.item_pending_scores, viewGroup,
                            false);
                    viewHolder = new ViewHolder();
                    viewHolder.tvGolferName = convertView.findViewById(R.id.tvGolferPlayedWith);
                    viewHolder.tvEdit = convertView.findViewById(R.id.tvEdit);
                    viewHolder.tvCourseName = convertView.findViewById(R.id.tvFlightCourseName);
                    viewHolder.tvFlightPlayedDate = convertView.findViewById(R.id.tvFlightPlayedDate);
                    viewHolder.tv_score_shot_at = convertView.findViewById(R.id.tv_score_shot_at);
                    viewHolder.tv_score_over = convertView.findViewById(R.id.tv_score_over);
                    viewHolder.tvColorTee = convertView.findViewById(R.id.tvColorTee);
                    viewHolder.tvTee = convertView.findViewById(R.id.tvTee);
                    viewHolder.lnTeeColor = convertView.findViewById(R.id.lnTeeColor);
                    viewHolder.lnScoreCard = convertView.findViewById(R.id.lnScoreCard);
                    viewHolder.lnAccept = convertView.findViewById(R.id.lnAcceptScore);
                    viewHolder.lnNotAcceptScore = convertView.findViewById(R.id.lnNotAcceptScore);

                    viewHolder.tblAchieve = convertView.findViewById(R.id.tblrNumberOfAchieve);
                    viewHolder.tv_score_achieve_hio = convertView.findViewById(R.id.tv_score_achieve_hio);
                    viewHolder.tv_score_achieve_condor = convertView.findViewById(R.id.tv_score_achieve_condor);
                    viewHolder.tv_score_achieve_albatross = convertView.findViewById(R.id.tv_score_achieve_albatross);
                    viewHolder.tv_score_achieve_Birdie = convertView.findViewById(R.id.tv_score_achieve_Birdie);
                    viewHolder.tv_score_achieve_Par = convertView.findViewById(R.id.tv_score_achieve_Par);
                    viewHolder.tv_score_achieve_Bogey = convertView.findViewById(R.id.tv_score_achieve_Bogey);
                    viewHolder.tv_score_achieve_Dơuble = convertView.findViewById(R.id.tv_score_achieve_Dơuble);
                    viewHolder.tv_score_achieve_Tripple = convertView.findViewById(R.id.tv_score_achieve_Tripple);
                    viewHolder.tv_score_achieve_Quadrubple = convertView.findViewById(R.id.tv_score_achieve_Quadrubple);
                    viewHolder.tv_score_achieve_Other = convertView.findViewById(R.id.tv_score_achieve_Other);
                    viewHolder.tv_score_achieve_Eagle = convertView.findViewById(R.id.tv_score_achieve_Eagle);


                    convertView.setTag(viewHolder);
                }

                if (!GolfHCPCommon.isNullOrEmpty(tmpScoreCard.getTeeColor())) {
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on
                    // anything else. That throw lands in the outer catch and leaves the rest of
                    // the row unbound.
                    viewHolder.tvColorTee.setBackgroundColor(Color.parseColor(tmpScoreCard.getTeeColor()));
                    viewHolder.lnTeeColor.setVisibility(View.VISIBLE);
                    // A tee name containing "white" in any letter case gets the shape background;
                    // other tees have it cleared, which matters for recycled rows.
                    if (tmpScoreCard.getTeeName() != null && tmpScoreCard.getTeeName().toLowerCase().contains("white")) {
                        viewHolder.lnTeeColor.setBackgroundResource(R.drawable
                                .shape_background_color_item);
                    } else {
                        viewHolder.lnTeeColor.setBackgroundResource(0);
                    }
                } else {
                    viewHolder.lnTeeColor.setVisibility(View.INVISIBLE);
                }
                if (!GolfHCPCommon.isNullOrEmpty(tmpScoreCard.getTeeName())) {
                    viewHolder.tvTee.setText(tmpScoreCard.getTeeName());
                    viewHolder.tvTee.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvTee.setVisibility(View.INVISIBLE);
                }

                // Course name, gross score and over-par text are set only when the journal holds a
                // scorecard.
                if (content != null && content.getJournalScoreCard() != null) {
                    viewHolder.tvCourseName.setText(content.getJournalScoreCard().getCourseName());
                    viewHolder.tv_score_shot_at.setText(String.valueOf(content.getJournalScoreCard().getTotalGrossScore()));
                    // Non-negative values get a plus sign: 0 shows "+0" and 3 shows "+3", while -2
                    // shows "-2".
                    String over = content.getJournalScoreCard().getOver() >= 0 ? "+" + content.getJournalScoreCard().getOver() :
                            String.valueOf(content.getJournalScoreCard().getOver());
                    viewHolder.tv_score_over.setText(over);
                }

                // Cards from VHandicap hide Edit and use the played-with wording; other cards show
                // Edit and use the to-name wording. Both are HTML-formatted with the tracking
                // golfer's name.
                if (tmpScoreCard.isFromVHandicap()) {
                    viewHolder.tvEdit.setVisibility(View.GONE);
                    viewHolder.tvGolferName
                            .setText(Html.fromHtml(String.format(
                                    getString(R.string.played_with),
                                    tmpPending.getGolferTrackingScoreName())));
                } else {
                    viewHolder.tvEdit.setVisibility(View.VISIBLE);
                    viewHolder.tvGolferName
                            .setText(Html.fromHtml(String.format(getString(R.string.to_name),
                                    tmpPending.getGolferTrackingScoreName())));
                }
                if (tmpScoreCard.getPlayedDate() != null) {
                    viewHolder.tvFlightPlayedDate.setText(GolfHCPDateHelper.getFormattedDate(tmpScoreCard.getPlayedDate(),
                            getString(R.string.date_format)));
                } else {
                    viewHolder.tvFlightPlayedDate.setText("");
                }
                // The name opens the tracking golfer's timeline, but only for cards not from
                // VHandicap.
                viewHolder.tvGolferName.setOnClickListener(view -> {
                    try {
                        if (!tmpScoreCard.isFromVHandicap())
                            pushFragment(GolferTimelineFragment
                                    .newInstance(tmpPending.getGolferTrackingScoreID()));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });


                // Copied into locals so the click lambdas below can capture them.
                int pendingID = tmpPending.getPendingID();
                String pendingClientID = tmpPending.getPendingClientID();
                String pendingGolferID = tmpPending.getPendingGolferID();

                // Markers are a JSON array of GolferMini. Each non-null entry becomes a
                // FlightGolfer holding a Golfer with only its ID and full name. A null or empty
                // string leaves the list empty.
                List<FlightGolfer> markers = new ArrayList<>();
                if (tmpPending.getMarkers() != null && !tmpPending.getMarkers().isEmpty()) {
                    Type typeToken = new TypeToken<ArrayList<GolferMini>>() {
                    }.getType();
                    List<GolferMini> markerDtos = gson.fromJson(tmpPending.getMarkers(), typeToken);
                    if (markerDtos != null && !markerDtos.isEmpty()) {
                        for (GolferMini dto : markerDtos) {
                            if (dto != null) {
                                FlightGolfer flightGolfer = new FlightGolfer();
                                Golfer golfer = new Golfer();
                                golfer.setGolferID(dto.getGolferID());
                                golfer.setFullName(dto.getFullName());
                                flightGolfer.setGolfer(golfer);
                                markers.add(flightGolfer);
                            }
                        }
                    }
                }
                viewHolder.lnAccept.setOnClickListener(view -> {
                    try {
                        // Before opening the post screen, the journal's handicap-before value is
                        // set to the current golfer's handicap index. A missing journal scorecard
                        // throws here and is caught, so nothing opens.
                        content.getJournalScoreCard().setHCPBefore(currentGolfer.getHandicapIndex());
                        Type typeToken = new TypeToken<ArrayList<ScoreCardDetail>>() {
                        }.getType();
                        // Details are read from the list by position when the button is tapped,
                        // not when the row was bound.
                        List<ScoreCardDetail> scoreCardDetails = gson.fromJson(lstPendingScores.get(position).getScoreCardDetails(), typeToken);
                        Intent intent = new Intent(getActivity(), WritePostActivity.class);
                        // Opens the post writer in pending mode with IS_EDIT 0. It carries the
                        // scorecard, details, journal content, markers and the three pending IDs;
                        // the pending ID is sent as text.
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "true");
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", tmpScoreCard);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList) scoreCardDetails);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", content);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList) markers);
                        intent.putExtra("IS_EDIT", 0);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID", pendingClientID);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID", pendingGolferID);
                        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID", "" + pendingID);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                });
                viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Offline, nothing here runs. A course ID of -1 shows the generic
                            // error instead of fetching course data.
                            if (GolfHCPCommon.checkConnection(getActivity())) {
                                if (tmpScoreCard.getCourseID() != -1) {
                                    final GetPlayGolfDataTask task = new GetPlayGolfDataTask(getActivity(),
                                            tmpScoreCard.getCourseID()) {
                                        @Override
                                        protected void onPostExecute(Boolean aBoolean) {
                                            try {

                                                // Finds the tee whose ID matches the scorecard's.
                                                // With no match, tee stays null and is still passed
                                                // on.
                                                List<CourseTee> lstTee = this.getListCourseTee();
                                                CourseTee tee = null;
                                                for (int i = 0; i < lstTee.size(); i++) {
                                                    if (lstTee.get(i).getTeeID() == tmpScoreCard.getTeeID()) {
                                                        tee = lstTee.get(i);
                                                        break;
                                                    }
                                                }
                                                Intent intent = new Intent(PendingScoresFragment.this.getActivity(),
                                                        EditScoreCardAcitivity.class);
                                                // Opens the editor with IS_EDIT 1 and starting hole
                                                // 1. It carries the fetched play data, the hole
                                                // count, course ID and English name, and the played
                                                // date.
                                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.EditPendingScoreActivity.pendingScore", tmpPending);
                                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", tmpScoreCard.getHoleNumber());
                                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", 1);
                                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData", this.getPlayGolfData());
                                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee", tee);
                                                intent.putExtra("IS_EDIT", 1);
                                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", tmpScoreCard.getCourseID());
                                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName", tmpScoreCard.getCourseNameEN());
                                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate", tmpScoreCard.getPlayedDate());
                                                PendingScoresFragment.this.startActivity(intent);
                                                PendingScoresFragment.this.getActivity().overridePendingTransition(R.anim.slide_in_from_top, android.R.anim.fade_out);
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                            }

                                            super.onPostExecute(aBoolean);
                                        }
                                    };
                                    task.execute();
                                } else {
                                    GolfHCPCommon.showCustomToast(mActivity,
                                            getString(R.string.something_went_wrong), true);
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                viewHolder.lnNotAcceptScore.setOnClickListener(view -> {
                    try {
                        // Any dialog still open is cancelled first, so only one exists.
                        if (confirmScoreDialog != null)
                            confirmScoreDialog.cancel();
                        // Building the confirm dialog. OK starts the delete for this row and
                        // notifies the tab listener at once, before the delete finishes. Cancel
                        // also notifies the listener and closes the dialog.
                        confirmScoreDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.delete_score_dialog_message)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    DeletePendingScoreCardTask deletePendingScoreCardTask = new DeletePendingScoreCardTask(position);
                                    deletePendingScoreCardTask.execute(pendingClientID, pendingGolferID, Integer.toString(pendingID));
                                    if (listener != null) {
                                        listener.updatePendingTab();
                                    }
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }

                            }
                        }).setNegativeButton(getString(com.lany.picker.R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (listener != null) {
                                    listener.updatePendingTab();
                                }
                                dialog.cancel();
                            }
                        }).create();
                        // The dialog can be dismissed only through its buttons.
                        confirmScoreDialog.setCanceledOnTouchOutside(false);
                        confirmScoreDialog.setCancelable(false);
                        confirmScoreDialog.show();
                    } catch (Exception e1) {
                        GolfHCPCommon.handleException(e1);
                    }
                });

                viewHolder.lnScoreCard.setOnClickListener(view -> {
                    try {
                        viewHolder.gotoScoreDetailActivity(tmpPending, tmpScoreCard);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
                // Every chip is reset before this card's chips are chosen, since row views are
                // recycled.
                disableScorecard(viewHolder);
                if (tmpScoreCard.getParList() != null) {
                    // A plain Gson without the Date adapters, local to this block.
                    Gson gson = new Gson();
                    ScoreCardParList par = gson.fromJson(tmpScoreCard.getParList(), ScoreCardParList.class);
                    if (par != null) {
                        // Builds "Label: n" pieces for condor, albatross, eagle, birdie and par,
                        // keeping only positive counts. Every piece except par ends with ", ". So
                        // when par is present the text has no trailing separator, and checkPar
                        // lets it be used as is.
                        StringBuilder str = new StringBuilder();
                        boolean checkPar = false;
                        if (par.getCondor() != null && par.getCondor() > 0) {

                            str.append(getResources().getString(R.string.condor) + ": " + par.getCondor() + ", ");
                        }
                        if (par.getAlbatross() != null && par.getAlbatross() > 0) {
                            str.append(getResources().getString(R.string.albatross) + ": " + par.getAlbatross() + ", ");
                        }
                        if (par.getEagle() != null && par.getEagle() > 0) {
                            str.append(getResources().getString(R.string.eagle) + ": " + par.getEagle() + ", ");
                        }
                        if (par.getBirdie() != null && par.getBirdie() > 0) {
                            str.append(getResources().getString(R.string.birdie) + ": " + par.getBirdie() + ", ");
                        }
                        if (par.getPar() != null && par.getPar() > 0) {
                            checkPar = true;
                            String parr = new StringBuilder().append(getResources().getString(R.string.par) + ": " + par.getPar()).toString();
                            str.append(parr);
                        }

                        if (!GolfHCPCommon.isNullOrEmpty(str.toString())) {
                            // Without par, the trailing ", " leaves a last piece of one space. For
                            // example, eagle 1 and birdie 2 give "E: 1, B: 2, ", where E and B are
                            // the label strings, which splits into three pieces. The loop keeps
                            // the first two: "E: 1," and then " B: 2". The result is "E: 1, B: 2".
                            String[] bg = str.toString().split(",");
                            StringBuilder newStr = new StringBuilder();
                            if (checkPar) {
                                newStr = new StringBuilder(str.toString());
                            } else if (bg.length > 1) {
                                // drop the empty piece left by the trailing separator
                                for (int i = 0; i < bg.length - (1); i++) {
                                    // The second-to-last piece is appended without a comma, so the
                                    // text does not end in a separator.
                                    if (i != bg.length - 2) {
                                        if (bg[i] != null && !bg[i].equalsIgnoreCase("")) {
                                            newStr.append(bg[i]).append(",");
                                        }
                                    } else {
                                        newStr.append(bg[i]);
                                    }

                                }
                            } else if (bg.length == 1) {
                                newStr = new StringBuilder(bg[0]);
                            }
                            // The chip row shows only when at least one count was positive;
                            // otherwise it hides.
                            viewHolder.tblAchieve.setVisibility(View.VISIBLE);
                            scoreAchieve(viewHolder, GolfHCPCommon.fromHtml(newStr.toString()));

                        } else {
                            viewHolder.tblAchieve.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHolder.tblAchieve.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return convertView;
        }
    }


    /**
     * Hides all eleven chips, then splits the text on commas. Each piece goes to the first chip
     * whose label it contains, tested in the fixed order below. A label that contains another must
     * be tested before it, or its pieces land on the shorter label's chip.
     */
    private void scoreAchieve(ViewHolder holder, Spanned scoreAchieve) {
        try {
            for (View badge : new View[]{holder.tv_score_achieve_hio, holder.tv_score_achieve_condor,
                    holder.tv_score_achieve_albatross, holder.tv_score_achieve_Eagle, holder.tv_score_achieve_Birdie,
                    holder.tv_score_achieve_Par, holder.tv_score_achieve_Bogey, holder.tv_score_achieve_Dơuble,
                    holder.tv_score_achieve_Tripple, holder.tv_score_achieve_Quadrubple, holder.tv_score_achieve_Other}) {
                badge.setVisibility(View.GONE);
            }
            // A piece such as " B: 2" splits on the colon and shows as "2 B", count first. A piece
            // without a colon throws at index 1, and the catch skips the remaining pieces.
            String[] arrAchieve = scoreAchieve.toString().split("\\,");
            if (arrAchieve.length > 0) {
                for (int i = 0; i < arrAchieve.length; i++) {
                    // Labels are read through the application context field rather than the
                    // fragment.
                    if (arrAchieve[i].contains(context.getResources().getString(R.string.hio))) {
                        holder.tv_score_achieve_hio.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_hio.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.condor))) {
                        holder.tv_score_achieve_condor.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_condor.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.albatross))) {
                        holder.tv_score_achieve_albatross.setVisibility(View.VISIBLE);
                        holder.tv_score_achieve_albatross.setText(arrAchieve[i]);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_albatross.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.eagle))) {
                        holder.tv_score_achieve_Eagle.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_Eagle.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.birdie))) {
                        holder.tv_score_achieve_Birdie.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_Birdie.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.par))) {
                        holder.tv_score_achieve_Par.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_Par.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.bogey))) {
                        holder.tv_score_achieve_Bogey.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_Bogey.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.double_bogey))) {
                        holder.tv_score_achieve_Dơuble.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_Dơuble.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.triple_bogey))) {
                        holder.tv_score_achieve_Tripple.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_Tripple.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.quad_bogey))) {
                        holder.tv_score_achieve_Quadrubple.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_Quadrubple.setText(arrText[1].trim() + " " + arrText[0].trim());
                    } else if (arrAchieve[i].contains(context.getResources().getString(R.string.over))) {
                        holder.tv_score_achieve_Other.setVisibility(View.VISIBLE);
                        String arrText[] = arrAchieve[i].split("\\:");
                        holder.tv_score_achieve_Other.setText(arrText[1].trim() + " " + arrText[0].trim());
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDeclinePendingSuccess(boolean isSuccess) {
        loadPendingAndUpdateTab();
    }

    @Override
    public void onDeclineSuccess(boolean isSuccess) {
        loadPendingAndUpdateTab();
    }

    @Override
    public void onPostAsPracticeSuccess(boolean isSuccess) {
        loadPendingAndUpdateTab();
    }

    /**
     * Whoever is set in the static listener is asked to refresh the pending tab after reloads and
     * decline actions.
     */
    public interface IPendingScore {
        void updatePendingTab();
    }

    /**
     * Returns the first golfer from getCurrentGolfer. On an empty list or an exception it returns
     * null, so the cached golfer is kept.
     */
    private class GetGolferByGolferIDTask extends AsyncTask<String, Void, Golfer> {
        @Override
        protected Golfer doInBackground(String... golfID) {
            HDCMobileService service = new HDCMobileService();
            Golfer golfer = null;
            try {
                // A null list also throws inside the try, and the task returns null.
                List<Golfer> objectResult = service.getCurrentGolfer();
                if (objectResult.size() > 0) {
                    golfer = objectResult.get(0);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return golfer;
        }

        @Override
        protected void onPostExecute(Golfer golfer) {
            if (golfer != null) {
                try {
                    // Replaces the golfer on the UI thread; later page requests and accept taps
                    // use the fresh handicap index.
                    currentGolfer = golfer;
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            super.onPostExecute(golfer);
        }
    }


}

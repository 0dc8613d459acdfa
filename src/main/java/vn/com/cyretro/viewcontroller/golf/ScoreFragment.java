/*
 * Shows a golfer's score cards as a paged list, ten cards per page from a web service, or all
 * stored cards from the local database when there is no connection, filtered by post status.
 * loadScoreCard is the single entry point for loads. Online, it starts one GetListScoreCardTask1
 * worker at a time, guarded by isLoadingData, and a reload asked for during a load is stored in
 * pendingReload and run when that load ends. Swipe refresh, the filter dialog, the container's
 * changePostStatus and the delete callbacks all go back to page 1 and reload, while reaching the
 * last row moves pageIndex forward and appends. Tapping a card opens a detail activity, and a
 * Journal returned from it is passed to iNotifyTimeline. The listeners, tasks and adapter all
 * share listScoreCard, pageIndex, postStatus and alowLoadingBottom.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.adapter.ScoreCardAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.event.OnListViewScrollEvent;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INotifyTimeline;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDb;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ScoreFragment extends BaseFragment implements ScoreContainerFragment.ScoresContainerListener, ScoreCardAdapter.IScoreCardAdapter,ScoreCardAdapter.IClickPopupWindow{
    /**
     * Receives Journals that come back from the detail activity. It is set only through
     * newInstance or the setter, and onActivityResult calls it directly, so it must be set before
     * a detail result carrying a Journal arrives.
     */
    private INotifyTimeline iNotifyTimeline;

    public void setiNotifyTimeline(INotifyTimeline iNotifyTimeline) {
        this.iNotifyTimeline = iNotifyTimeline;
    }

    //Request code from ActivityDetail
    private static final int REQUEST_ACTIVITY_DETAIL = 111;
    //============== PROPERTIES  ================
    // PROPERTIES FOR FEATURES
    private Context context;
    /**
     * Rows shown by the adapter. Every load clears or appends to it and then calls
     * adapter.notifyDataSetChanged, and taps look cards up in it by position.
     */
    private List<ScoreCard> listScoreCard;
    /**
     * Logged-in golfer read from the preference cache. fragmentGettingStarted compares its ID with
     * golferID to decide which statuses a timeline view may show.
     */
    private Golfer mCachedGolfer;
    /**
     * Set to -1 when a reload starts, then to the ID of the last card of each page that comes
     * back.
     */
    private int scoreCardId = 0;
    /**
     * Stays null when the Golfer argument is null. It is passed to the service and to the adapter.
     */
    private String golferID;
    /**
     * 1-based page number sent to the service. Every full reload resets it to 1, and the last-item
     * listener increments it before an append.
     */
    private int pageIndex = 1;
    /**
     * Status filter sent to the service and applied to offline cards. ALL turns the offline filter
     * off.
     */
    private int postStatus = GolfHCPEnum.PostStatusEnum.ALL.getValue();
    /**
     * Resource ID of the check mark shown in the filter dialog. setImgCheckedVisibility switches
     * on it to find the view.
     */
    private int idImgChecked = R.id.imgCheckedAll;
    /**
     * Cleared once a page returns fewer than 10 cards or none, which stops the last-item listener
     * from asking for more pages. A later full page sets it again.
     */
    private boolean alowLoadingBottom = true;
    /**
     * Set by loadScoreCard when it starts a worker and cleared by the worker's final UI block or
     * its failure path. While it is set, no second network load starts.
     */
    private boolean isLoadingData;
    /**
     * Set when a reload is asked for while a load is running; the reload runs once that load ends.
     */
    private boolean pendingReload;
    /**
     * PushedFromFragment code read from the arguments. It decides the container registration in
     * onCreate and the title bar and filter in fragmentGettingStarted.
     */
    private int keyPushedFrom;
    /**
     * True when there is no connection, either at view setup or at a load. Only its value at
     * adapter construction reaches the adapter.
     */
    private boolean isLoadOfflineScores = false;


    // PROPERTIES FOR UI
    private MISAListView mMISAListScoreCard;
    private SwipeRefreshLayout mSwipeRefresh;
    private ScoreCardAdapter adapter;
    private TextView tvNoData;
    private RelativeLayout btnFilterAll,btnFilterPractice,btnFilterOnphone,btnFilterPosted;
    /**
     * Built anew on each showDialogFilter call. btnFilterClickListener cancels it after a choice.
     */
    private Dialog dialogFilter;
    private ImageView imgCheckedAll,imgCheckedOnphone,imgCheckedPratice,imgCheckedPosted;
    /**
     * Cancelled in onDestroy if it is still showing.
     */
    private AlertDialog confirmDeleteDialog;


    /**
     * Static, so every instance shares it. onUpdateCurrentTab calls it, so it must be set
     * elsewhere first.
     */
    public static ScoresUpdateCurrentTabListener scoresFragmentListener;


    //the value of this key in bundle must be a Golfer or null.
    public static final String KEY_SCOREFRAGMENT = "vn.com.cyretro.viewcontroller.golf.ScoreFragment";
    /**
     * Holds a PushedFromFragment code as an int. onCreate reads it with getSerializable and
     * unboxes it to int, so a missing key throws and is reported by onCreate's catch.
     */
    public static final String KEY_PUSHED_FROM = "vn.com.cyretro.viewcontroller.golf.ScoreFragment.pushedFromFragment";
    /**
     * Origin codes kept in the arguments. GOLF_MENU (1) places the fragment inside the score
     * container. GOLFER_TIMELINE (2) gives it its own title bar with a back button and a status
     * limit for other golfers.
     */
    public enum PushedFromFragment {
        GOLF_MENU(1),
        GOLFER_TIMELINE(2);

        private int value;

        private PushedFromFragment(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // ============================== FUNCTIONS =================================
    public static ScoreFragment newInstance(Golfer golfer, int pushedFromFragment, INotifyTimeline iNotifyTimeline)
    {
        // The golfer and origin go into the arguments bundle. The timeline callback is kept only
        // in the instance field, not in the bundle.
        ScoreFragment slideshowFragment = new ScoreFragment();
        slideshowFragment.setiNotifyTimeline(iNotifyTimeline);
        // Supply golfer input as an argument.
        Bundle args = new Bundle();
        // A null golfer is allowed. onCreate then leaves golferID null.
        args.putSerializable(KEY_SCOREFRAGMENT, golfer);
        args.putInt(KEY_PUSHED_FROM,pushedFromFragment);
        slideshowFragment.setArguments(args);

        return slideshowFragment;
    }

    /**
     * init param
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the arguments before super.onCreate. Any exception here, such as a missing origin
        // key, is reported and leaves the fields at their defaults.
        try {
            // PROPERTIES FOR FEATURES
            context = GolfHCPApplication.getContext();
            mCachedGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            Golfer golfer = (Golfer) getArguments().getSerializable(KEY_SCOREFRAGMENT);
            this.keyPushedFrom =  (Integer) getArguments().getSerializable(KEY_PUSHED_FROM);
            if(golfer != null)
                this.golferID = golfer.getGolferID();

            // When opened from the golf menu, this instance registers itself as the container's
            // static scoresListener, so the container's calls reach changePostStatus on the newest
            // menu-opened instance.
            if(this.keyPushedFrom == PushedFromFragment.GOLF_MENU.getValue()){
                //this is cross fragment communication using callback.
                ScoreContainerFragment.scoresListener = ScoreFragment.this;

                if(titleBar != null && titleBar.getVisibility() == View.GONE){
                    titleBar.setVisibility(View.GONE);
                }
            }
        }catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_ACTIVITY_DETAIL is handled, and a null Journal in
        // it is ignored.
        if (requestCode == REQUEST_ACTIVITY_DETAIL && resultCode == Activity.RESULT_OK) {
            Journal journalNotify = (Journal) data.getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Journal");
            if (journalNotify!=null){
                iNotifyTimeline.notifyTimeline(journalNotify);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This function init view, event for view.
     *
     * @param view
     */
    @Override
    public void fragmentGettingStarted(View view) {
        // Sets up the list, adapter and listeners, then starts the first load as a reload. Any
        // exception is reported and setup stops at that point.
        try {
            listScoreCard = new ArrayList<ScoreCard>();
            tvNoData = (TextView) view.findViewById(R.id.tvSCNoData);

            //if pushed from golfer timeline then user should be allow to back.
            if(this.keyPushedFrom == PushedFromFragment.GOLFER_TIMELINE.getValue()){
                this.titleBar.setVisibility(View.VISIBLE);
                this.titleBar.setText(getString(R.string.scorecard));
                this.titleBar.showBackButton(backButtonOnClickListener);

                // The signed-in golfer's own cards show every status, and another golfer's show
                // only POST_TO_CLOUD. mCachedGolfer must be non-null here, otherwise the catch
                // reports the failure and the rest of the setup is skipped.
                if(mCachedGolfer.getGolferID().equalsIgnoreCase(this.golferID)){
                    this.postStatus = GolfHCPEnum.PostStatusEnum.ALL.getValue();
                }else {
                    this.postStatus = GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD.getValue();
                }
            }

            mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.score_swipe_refresh);
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);

            mMISAListScoreCard = (MISAListView) view.findViewById(R.id.misa_list_scores);
            // The list's own pull-to-refresh is turned off, and refreshing comes from
            // mSwipeRefresh instead.
            mMISAListScoreCard.setMode(PullToRefreshBase.Mode.DISABLED);
            mMISAListScoreCard.showLoadingBottom();
            // Connection state is captured once for the adapter. loadScoreCard checks the
            // connection again on every load.
            isLoadOfflineScores = !GolfHCPCommon.checkConnection(context);
            adapter = new ScoreCardAdapter(listScoreCard, getActivity(), isLoadOfflineScores,
                                            golferID, mCachedGolfer);
            adapter.setiClickPopupWindow(this);
            adapter.setIScoreCardAdapter(this);
            mMISAListScoreCard.setAdapter(adapter);
            mMISAListScoreCard.showPaddingBottom();
            // Reaching the last row drives paging, and scrolling drives the scroll events and the
            // swipe enable state.
            mMISAListScoreCard.setOnLastItemVisibleListener(onLastItemVisibleListener);
            mMISAListScoreCard.setOnScrollListener(onListScoreScrollListener);

            // Swipe refresh starts again from page 1. If a load is already running, loadScoreCard
            // records pendingReload instead of starting a second worker.
            mSwipeRefresh.setOnRefreshListener(() -> {
                try {
                    pageIndex = 1;
                    loadScoreCard(true);

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            loadScoreCard(true);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_scores;
    }

    /**
     * This method load data score card for view
     *
     * @param isLoading
     */
    private void loadScoreCard(boolean isLoading) {
        // isLoading true means reload: clear the list and fetch pageIndex. False means fetch
        // pageIndex and append it. Online, an append asked for during a load is dropped, and a
        // reload sets pendingReload. For example, if the user swipes while page 3 is loading, the
        // flag is set, and when page 3 finishes its UI block calls loadScoreCard(true). Offline,
        // spinners stop and every stored card matching postStatus is shown, whatever the value of
        // pageIndex.
        try {
            if (GolfHCPCommon.checkConnection(context)) {
                if (!isLoadingData) {
                    isLoadingData = true;
                    new GetListScoreCardTask1(isLoading).start();
                } else if (isLoading) {
                    pendingReload = true;
                }
            } else {
                isLoadOfflineScores = true;
                if (mSwipeRefresh.isRefreshing())
                    mSwipeRefresh.setRefreshing(false);

                mMISAListScoreCard.hideLoadingBottom();
                loadScoreCardFromDatabase();
                GolfHCPCommon.showCustomToast(context, getString(R.string.offline_data), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * This method load data score card from database for view.
     */
    private void loadScoreCardFromDatabase() {
        // Loads every stored card and keeps those whose post status equals postStatus, unless
        // postStatus is ALL. For example, with POST_TO_CLOUD only cards posted to the cloud stay.
        // No paging applies here.
        try {
            GolfHCPDatabase db = new GolfHCPDatabase(getActivity());
            List<ScoreCardDb> listDbScoreCards = db.getDBScoreCards();
            List<ScoreCard> listScoreCards = new ArrayList<>();
            for (ScoreCardDb dbScoreCard : listDbScoreCards) {
                if (postStatus != GolfHCPEnum.PostStatusEnum.ALL.getValue() && dbScoreCard.getScoreCard().getPostStatus() != postStatus)
                    continue;
                listScoreCards.add(dbScoreCard.getScoreCard());
            }
            // The list is replaced only after the filtered copy is built, so a database exception
            // leaves the shown cards unchanged.
            listScoreCard.clear();
            listScoreCard.addAll(listScoreCards);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * This asynctask deletes an offline score and reloads the list from database
     */
    private class DeleteOfflineScoreTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Spinner shown during the deletion and cancelled in onPostExecute.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Cancels any dialog this task still holds, then shows a non-cancellable spinner so
            // the list can't be used while the deletion runs.
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(getActivity());
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.deleting_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the offline score ID. A null or empty ID, or any exception, returns
            // false without deleting anything.
            try {
                GolfHCPDatabase db = new GolfHCPDatabase(getActivity());
                if (!GolfHCPCommon.isNullOrEmpty(params[0])) {
                    return db.deleteOfflineScoreCard(params[0]);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Reloads from the database only after a successful delete. On failure the list
                // keeps its current items.
                if (result) {
                    loadScoreCardFromDatabase();
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Placed outside the try, so the spinner closes even if the reload throws.
            pDialog.cancel();
            super.onPostExecute(result);
        }
    }

    /**
     * Running on a worker thread
     * This thread gets score cards from the service and updates the list on the UI thread
     */
    private class GetListScoreCardTask1 extends Thread {
        /**
         * Page fetched by run and read by its second UI block.
         */
        private List<ScoreCard> listScoreCardPaging;
        /**
         * True for a reload from an emptied list, false for an append.
         */
        private boolean isReload;

        public GetListScoreCardTask1(boolean isReload) {
            this.isReload = isReload;
        }

        /**
         * Works in three phases: a UI-thread block prepares the list, the service call runs on
         * this worker thread, and a second UI-thread block merges the page, clears isLoadingData
         * and replays any pending reload.
         */
        @Override
        public void run() {
            super.run();
            try {
                isLoadingData = true;
                getActivity().runOnUiThread(() -> {
                    try {
                        // A reload empties the list at once so old cards vanish while waiting. An
                        // append turns swipe refresh off so a reload can't start during it.
                        if (isReload) {
                            scoreCardId = -1;
                            listScoreCard.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            mSwipeRefresh.setEnabled(false);
                        }
                        //Neu dang vuot xuong de load lai du lieu
                        if (mSwipeRefresh.isRefreshing()) {
                            mMISAListScoreCard.hideLoadingBottom();
                        } else {
                            mMISAListScoreCard.showLoadingBottom();
                        }
                    } catch (Exception e1) {
                        GolfHCPCommon.handleException(e1);
                    }
                });

                // Blocking service call for page pageIndex, size 10, for golferID and postStatus.
                // pageIndex is read at this point.
                listScoreCardPaging = new HDCMobileService().getScoreCardByGolferIDV2(golferID, 10, pageIndex, postStatus);

                if (isReload) {
                    // Reloads wait 500 ms after the response before the result is posted.
                    Thread.sleep(500);
                }

                getActivity().runOnUiThread(() -> {
                    try {
                        if (isReload && null != mSwipeRefresh) {
                            if (mSwipeRefresh.isRefreshing()) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                        }

                        // Views and the list are touched only while the fragment is attached.
                        // isLoadingData is cleared below either way, so a detached result doesn't
                        // block later loads.
                        if (ScoreFragment.this.isAdded()) {
                            if (listScoreCardPaging != null && listScoreCardPaging.size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                                if (isReload) {
                                    listScoreCard.clear();
                                    listScoreCard.addAll(listScoreCardPaging);
                                } else {
                                    listScoreCard.addAll(listScoreCardPaging);
                                }
                                adapter.notifyDataSetChanged();
                                // Keeps the ID of the page's last card in scoreCardId.
                                ScoreCard lightScoreCard = listScoreCardPaging.get(listScoreCardPaging.size() - 1);
                                if (lightScoreCard != null) {
                                    scoreCardId = lightScoreCard.getScoreCardID();
                                }

                                // The requested page size is 10, so a shorter page is the last
                                // one. For example, 23 cards come as 10, 10 and 3, and the page of
                                // 3 hides the footer and stops further paging.
                                if (listScoreCardPaging.size() < 10) {
                                    alowLoadingBottom = false;
                                    mMISAListScoreCard.hideLoadingBottom();
                                } else {
                                    alowLoadingBottom = true;
                                    mMISAListScoreCard.showLoadingBottom();
                                }
                            } else {
                                // An empty page shows the no-data text only when nothing is
                                // listed, so an empty append past the end keeps the existing
                                // cards.
                                if (listScoreCard.isEmpty()) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                                mMISAListScoreCard.hideLoadingBottom();
                                alowLoadingBottom = false;
                            }

                            if (!mSwipeRefresh.isEnabled()) {
                                mSwipeRefresh.setEnabled(true);
                            }
                        }
                        // Cleared before pendingReload is checked, so loadScoreCard(true) below
                        // starts a new worker instead of setting the flag again.
                        isLoadingData = false;
                        if (pendingReload) {
                            pendingReload = false;
                            if (ScoreFragment.this.isAdded()) {
                                loadScoreCard(true);
                            }
                        }
                    } catch (Exception e1) {
                        GolfHCPCommon.handleException(e1);
                    }
                });
            } catch (Exception e) {
                // Reached on a service failure, or when getActivity() returns null before the UI
                // posts. The flags are reset on the UI thread so later loads can start, but a
                // pendingReload stays set until a later load finishes.
                GolfHCPCommon.handleException(e);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        isLoadingData = false;
                        if (mSwipeRefresh.isRefreshing()) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        mSwipeRefresh.setEnabled(true);
                    });
                }
            }
        }
    }

    /**
     * Running on background
     * This method call asynctask to get score card
     */
    class GetListScoreCardTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * AsyncTask with the same three steps as GetListScoreCardTask1: onPreExecute prepares,
         * doInBackground fetches and onPostExecute merges. It doesn't check pendingReload, and a
         * failed fetch is handled like an empty page.
         */
        private List<ScoreCard> listScoreCardPaging;
        boolean isReload = false;

        public GetListScoreCardTask(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            try {

                isLoadingData = true;
                if (isReload) {
                    scoreCardId = -1;
                    listScoreCard.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    mSwipeRefresh.setEnabled(false);
                }
                //Neu dang vuot xuong de load lai du lieu
                if (mSwipeRefresh.isRefreshing()) {
                    mMISAListScoreCard.hideLoadingBottom();
                } else {
                    mMISAListScoreCard.showLoadingBottom();
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                this.listScoreCardPaging = new HDCMobileService().getScoreCardByGolferIDV2(golferID, 10, pageIndex, postStatus);

                if (isReload) {
                    Thread.sleep(500);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // True only for a non-empty page. A null page left by an exception counts as empty.
            return this.listScoreCardPaging != null && this.listScoreCardPaging.size() > 0;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (isReload && null != mSwipeRefresh) {
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            if (ScoreFragment.this.isAdded()) {
                if (result) {
                    tvNoData.setVisibility(View.GONE);
                    if (isReload) {
                        listScoreCard.clear();
                        listScoreCard.addAll(listScoreCardPaging);
                    } else {
                        listScoreCard.addAll(listScoreCardPaging);
                    }
                    adapter.notifyDataSetChanged();
                    ScoreCard lightScoreCard = listScoreCardPaging.get(listScoreCardPaging.size() - 1);
                    if (lightScoreCard != null) {
                        scoreCardId = lightScoreCard.getScoreCardID();
                    }

                    if (listScoreCardPaging.size() < 10) {
                        alowLoadingBottom = false;
                        mMISAListScoreCard.hideLoadingBottom();
                    } else {
                        alowLoadingBottom = true;
                        mMISAListScoreCard.showLoadingBottom();
                    }
                } else {
                    if (listScoreCard.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    mMISAListScoreCard.hideLoadingBottom();
                    alowLoadingBottom = false;
                }

                if (!mSwipeRefresh.isEnabled()) {
                    mSwipeRefresh.setEnabled(true);
                }
            }
            // Cleared whether or not the fragment is still attached.
            isLoadingData = false;
            super.onPostExecute(result);
        }
    }

    // lua chon xem scorecart hay pendingscorecard
    @Override
    public void showDetailScorecard(int position){

        // Adapter callback. A card with pendingID > 0 opens the detail activity by pending ID with
        // isPushedFrom true and expects no result. Any other card opens by score card ID through
        // startActivityForResult, so a returned Journal reaches onActivityResult. A position
        // outside listScoreCard throws and is only printed.
        try {
            if( listScoreCard != null && listScoreCard.size() > 0) {
                if (listScoreCard.get(position).getPendingID() > 0) { // pendingscorecard
                    Intent i = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                    i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                    i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", listScoreCard.get(position).getPendingID());
                    getActivity().startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                } else { // scorecart
                    ScoreCard mScoreCard = listScoreCard.get(position);
                    Intent i = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                    i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                    i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", mScoreCard.getScoreCardID());
                    getActivity().startActivityForResult(i, REQUEST_ACTIVITY_DETAIL);
                    ScorecardDetailsActivity.isLoadData = true;
                    getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public void onVisbleGrayBackground() {
        try{
            // mActivity is the host held by BaseFragment, and the gray background overlays the
            // screen while the adapter's popup is shown.
            mActivity.showGrayBackGround(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGoneGrayBackground() {
        try{
            mActivity.showGrayBackGround(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickFeedback(int position, ScoreCard scoreCard) {

        try {
            // Passes the card's pending ID and the host activity to the task that handles
            // feedback.
            new GetPendingScoreCardIDTask(scoreCard.getPendingID(),mActivity).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fetches a pending score card by ID off the UI thread, parses its embedded score card JSON
     * with the Gson from createGsonISO8601, and opens the detail activity with both objects. An
     * IOException gives null and skips navigation. The progress dialog is dismissed at the end in
     * either case.
     */
    public class GetPendingScoreAsync extends AsyncTask<Void,Void,PendingScoreCard> {
        int pendingscorecardID;
        private ProgressDialog pDialog;

        GetPendingScoreAsync(int pendingscorecardID){

            this.pendingscorecardID = pendingscorecardID;

        }
        @Override
        protected void onPreExecute() {
            // Each task instance creates its dialog only once.
            if (pDialog == null) {
                pDialog = GolfHCPCommon.showProgressDialog(getActivity(), getActivity().getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected PendingScoreCard doInBackground(Void... voids) {
            PendingScoreCard pendingScoreCard = null;

            try {
                pendingScoreCard = new HDCMobileService().getGetPendingScorecardByID(pendingscorecardID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pendingScoreCard;
        }

        @Override
        protected void onPostExecute(PendingScoreCard pendingScoreCard) {
            super.onPostExecute(pendingScoreCard);
            if (pendingScoreCard != null){
                try {
                    if (mActivity != null && mActivity.isShowDarkGrayBackGround()) {
                        mActivity.showGrayBackGround(false);
                    }
                    // The pending card holds its score card as a JSON string, which is turned into
                    // a ScoreCard before the detail activity opens.
                    String mScoreCard = pendingScoreCard.getScoreCard();
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    ScoreCard scoreCard = gson.fromJson(mScoreCard, ScoreCard.class);
                    if (scoreCard != null) {
                        Intent i = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", pendingScoreCard);
                        getActivity().startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Closes the confirmation if it is still up, so it isn't left attached to an activity that
        // is being destroyed.
        if (this.confirmDeleteDialog != null && this.confirmDeleteDialog.isShowing()){
            this.confirmDeleteDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * This event handle filter score
     */
    private void showDialogFilter() {
        // Builds a new dialog on every call and rebinds the four filter rows and check marks to
        // the fields. These fields must be bound before setImgCheckedVisibility or
        // btnFilterClickListener run. The mark for the current idImgChecked is then shown.
        try {
            dialogFilter = new Dialog(getActivity(), R.style.CustomDialogTheme);
            dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogFilter.setContentView(R.layout.custom_dialog_filter);
            dialogFilter.setCanceledOnTouchOutside(false);

            dialogFilter.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogFilter.setOwnerActivity(getActivity());
            //get element in dialog
            btnFilterAll = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterAll);
            btnFilterOnphone = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterOnphone);
            btnFilterPractice = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterPractice);
            btnFilterPosted = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterPosted);

            imgCheckedAll = (ImageView) dialogFilter.findViewById(R.id.imgCheckedAll);
            imgCheckedOnphone = (ImageView) dialogFilter.findViewById(R.id.imgCheckedOnphone);
            imgCheckedPratice = (ImageView) dialogFilter.findViewById(R.id.imgCheckedPractice);
            imgCheckedPosted = (ImageView) dialogFilter.findViewById(R.id.imgCheckedPosted);
            // add event
            btnFilterAll.setOnClickListener(dialogButtonOnClickListener);
            btnFilterOnphone.setOnClickListener(dialogButtonOnClickListener);
            btnFilterPractice.setOnClickListener(dialogButtonOnClickListener);
            btnFilterPosted.setOnClickListener(dialogButtonOnClickListener);

            setImgCheckedVisibility(idImgChecked, View.VISIBLE);

            dialogFilter.show();
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * This event handle event button click and handle status of imgView
     */
    private void btnFilterClickListener(View imgCheckedType, int getIdImgChecked, int getPostStatus){

        ((ImageView) imgCheckedType).setVisibility(View.VISIBLE);
        // Hides the old mark using idImgChecked before it is overwritten, then stores the new
        // choice, resets to page 1, closes the dialog and reloads. For example, going from All to
        // Posted hides imgCheckedAll and sets postStatus to POST_TO_CLOUD.
        setImgCheckedVisibility(idImgChecked, View.GONE);
        idImgChecked = getIdImgChecked;
        postStatus = getPostStatus;
        pageIndex = 1;
        dialogFilter.cancel();
        loadScoreCard(true);
    }

    /**
     * Maps a check-mark resource ID to its bound view, and IDs not listed change nothing. Before
     * showDialogFilter has run the views are null.
     */
    private void setImgCheckedVisibility(int idImgChecked, int visibility) {
        switch (idImgChecked) {
            case R.id.imgCheckedAll:
                imgCheckedAll.setVisibility(visibility);
                break;
            case R.id.imgCheckedOnphone:
                imgCheckedOnphone.setVisibility(visibility);
                break;
            case R.id.imgCheckedPractice:
                imgCheckedPratice.setVisibility(visibility);
                break;
            case R.id.imgCheckedPosted:
                imgCheckedPosted.setVisibility(visibility);
                break;
        }
    }

    @Override
    public void changePostStatus(int postStatus) {
        // Container callback. It does the same reset and reload as the dialog, but doesn't touch
        // the dialog's check marks.
        this.postStatus = postStatus;
        pageIndex = 1;
        loadScoreCard(true);

    }

    @Override
    public void onDeleteScoreSuccessfully(boolean isDeleteOnCloud) {
        try {
            // Shows the toast and reloads only when cards are listed. With an empty list the
            // callback does nothing.
            if(this.listScoreCard != null && this.listScoreCard.size() > 0){
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);
                loadScoreCard(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onConfirmDeleteOfflineScore(String offlineScoreID) {
        try {
            // The deletion runs off the UI thread, and the list is reloaded from the database when
            // it succeeds.
            new DeleteOfflineScoreTask().execute(offlineScoreID);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override
    public void onUpdateCurrentTab() {
        try {
            // Uses the static listener. A null one throws, and the exception is reported.
            this.scoresFragmentListener.updateCurrentTab();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    //================Event Listener ==============
    private View.OnClickListener backButtonOnClickListener = view -> {
        // Back from the timeline title bar goes to the host activity's back handling.
        try {
            getActivity().onBackPressed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Compares the first visible position with the one from the previous callback and posts the
     * scroll direction: true when it drops (scrolling up), false when it rises, nothing when it is
     * unchanged. For example, 5 then 3 posts true. It then allows swipe refresh only at the very
     * top of the list.
     */
    private AbsListView.OnScrollListener onListScoreScrollListener = new AbsListView.OnScrollListener() {
        private int lastVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (lastVisibleItem < firstVisibleItem) {
                EventBus.getDefault().post(new OnListViewScrollEvent(false));
            }
            if (lastVisibleItem > firstVisibleItem) {
                EventBus.getDefault().post(new OnListViewScrollEvent(true));
            }
            // Stored after the comparison so the next callback compares against this one.
            this.lastVisibleItem = firstVisibleItem;


            // Swipe refresh is enabled only when row 0 is visible and its top edge is at 0, so
            // pulling down in the middle of the list scrolls instead of refreshing.
            boolean enable = false;
            if (mMISAListScoreCard != null && mMISAListScoreCard.getChildCount() >= 0) {
                enable = view.getFirstVisiblePosition() == 0 && mMISAListScoreCard.getChildAt(0).getTop() == 0;
            }
            mSwipeRefresh.setEnabled(enable);
        }
    };

    /**
     * Opens the status filter dialog.
     */
    private View.OnClickListener btnFilterOnClikcListener = view -> {
        try {
            showDialogFilter();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Looks up the card at position i - 1, so position 1 opens the first card and position 0 fails
     * and is reported. The full card is then fetched by ID.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                new GetScoreAsync(listScoreCard.get(i - 1).getScoreCardID()).execute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Fetches a full score card by ID off the UI thread. If one comes back, it clears the gray
     * background and opens the detail activity for a result, so a Journal can return through
     * onActivityResult. An IOException gives null and nothing opens.
     */
    public class GetScoreAsync extends AsyncTask<Void, Void, ScoreCardData> {
        int scorecardID;

        GetScoreAsync(int scorecardID) {

            this.scorecardID = scorecardID;

        }

        @Override
        protected ScoreCardData doInBackground(Void... voids) {
            ScoreCardData scoreCardData = null;

            try {
                scoreCardData = new HDCMobileService().getScoreCardByScoreCardID(scorecardID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return scoreCardData;
        }

        @Override
        protected void onPostExecute(ScoreCardData scoreCardData) {
            super.onPostExecute(scoreCardData);
            if (scoreCardData != null) {
                try {
                    if (mActivity != null && mActivity.isShowDarkGrayBackGround()) {
                        mActivity.showGrayBackGround(false);
                    }
                    ScoreCard scoreCard = scoreCardData.getScoreCard();

                    if (scoreCard != null) {

                        Intent i = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                        getActivity().startActivityForResult(i, REQUEST_ACTIVITY_DETAIL);
                        ScorecardDetailsActivity.isLoadData = true;
                        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves to the next page only while more pages are expected and no load is running, otherwise
     * it hides the footer. pageIndex goes up before loadScoreCard, so after page 2 the worker asks
     * for page 3.
     */
    private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = () -> {
        try {
            if (alowLoadingBottom && !isLoadingData) {
                pageIndex++;
                loadScoreCard(false);
            } else {
                mMISAListScoreCard.hideLoadingBottom();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Labels the pull header with the current date and time in abbreviated form, then asks for a
     * reload.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onListViewRefreshListener = refreshView -> {
        try {

            String label = DateUtils.formatDateTime(GolfHCPApplication.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            loadScoreCard(true);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Maps each filter row to its check mark and PostStatusEnum value: All, on phone, practice or
     * posted to cloud.
     */
    private View.OnClickListener dialogButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btnFilterAll:
                        btnFilterClickListener(imgCheckedAll, R.id.imgCheckedAll, GolfHCPEnum.PostStatusEnum.ALL.getValue());

                        break;
                    case R.id.btnFilterOnphone:
                        btnFilterClickListener(imgCheckedOnphone, R.id.imgCheckedOnphone, GolfHCPEnum.PostStatusEnum.SAVE_TO_PHONE.getValue());
                        break;
                    case R.id.btnFilterPractice:
                        btnFilterClickListener(imgCheckedPratice, R.id.imgCheckedPractice, GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE.getValue());
                        break;
                    case R.id.btnFilterPosted:
                        btnFilterClickListener(imgCheckedPosted, R.id.imgCheckedPosted, GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD.getValue());
                        break;
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
}

/*
 * Shows one golfer's score cards for one played course in a list that loads ten cards per page
 * from HDCMobileService. newInstance stores the course and golfer as arguments, onCreate reads
 * them back, and fragmentGettingStarted builds the title bar, filter button, swipe refresh and
 * list and then starts the first load. Every load goes through loadData into GetScoreByCourseTask,
 * which shares the fields scoreCardId (paging cursor), postStatus (filter), isLoadingData,
 * alowLoadingBottom and pendingReload, so only one fetch runs at a time. A swipe refresh, a filter
 * choice or a successful delete reloads from the first page, and reaching the last row appends the
 * next page. Adapter callbacks open the detail activity using either a pending ID or a score card
 * ID.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.ScoreCardAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.PlayedCourse;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Acts as the adapter's callback target for opening and deleting cards and for popup events, and
 * the adapter receives this fragment through both setters in fragmentGettingStarted.
 */
public class ScoresByCourseFragment extends BaseFragment implements ScoreCardAdapter.IScoreCardAdapter,
        ScoreCardAdapter.IClickPopupWindow {

    /**
     * Bundle keys that newInstance writes and onCreate reads, so both sides must use the same
     * constants.
     */
    private static final String KEY_PLAYED_COURSE = "vn.com.cyretro.viewcontroller.golf.ScoresByCourseFragment.playedCourse";
    private static final String KEY_GOLFER = "vn.com.cyretro.viewcontroller.golf.ScoresByCourseFragment.golfer";
    private RelativeLayout btnFilterAll, btnFilterOnphone, btnFilterPractice, btnFilterPosted;
    private ImageView imgCheckedAll, imgCheckedOnphone, imgCheckedPratice, imgCheckedPosted;
    private TextView tvNoData, tvCourseName;
    private MISAListView mListView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Paging cursor: -1 means start from the first page, and after each non-empty load it holds
     * the ID of the last card in the whole list, which is passed to the service for the next page.
     */
    private int scoreCardId = -1;
    /**
     * Filter value sent with every fetch; it starts as ALL and changes only through
     * btnFilterClickListener.
     */
    private int postStatus = GolfHCPEnum.PostStatusEnum.ALL.getValue();
    /**
     * isLoadingData is true from a task's onPreExecute until its onPostExecute, and
     * alowLoadingBottom is true only while the last page came back full.
     */
    private boolean isLoadingData, alowLoadingBottom;
    /**
     * Set when a reload is asked for while a task is running; the reload runs once that task ends.
     */
    private boolean pendingReload;
    private Dialog dialogFilter;
    private List<ScoreCard> mListScoreCard;
    private ScoreCardAdapter mListScoreAdapter;
    private PlayedCourse mPlayedCourse;
    private Golfer mGolfer, mCachedGolfer;
    /**
     * ID of the tick image for the current filter; it outlives each dialog, so a newly built
     * dialog can show the right tick again.
     */
    private int idImgChecked = R.id.imgCheckedAll;

    /**
     * The course and golfer travel in the arguments Bundle, so they are still there when the
     * system recreates the fragment.
     */
    public static ScoresByCourseFragment newInstance(PlayedCourse playedCourse, Golfer golfer) {
        ScoresByCourseFragment fragment = new ScoresByCourseFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PLAYED_COURSE, playedCourse);
        args.putSerializable(KEY_GOLFER, golfer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.createSuper(savedInstanceState);
        try {
            mGolfer = (Golfer) getArguments().getSerializable(KEY_GOLFER);
            mPlayedCourse = (PlayedCourse) getArguments().getSerializable(KEY_PLAYED_COURSE);
            mCachedGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be an AppMainTabActivity, otherwise this cast throws a
        // ClassCastException.
        mActivity = (AppMainTabActivity) activity;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_score_by_course;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            titleBar = (GolfHCPTitleBar) rootView.findViewById(R.id.titleBar);
            String title = mPlayedCourse.getCourseNameEN();
            TextPaint textPaint = new TextPaint();
            // Cuts the course name to a width of 150 pixels with a trailing ellipsis, measured
            // with a default TextPaint rather than the font of the title view.
            title = TextUtils.ellipsize(title, textPaint, 150, TextUtils.TruncateAt.END).toString();
            titleBar.tvTitleName.setText(title);
            titleBar.showBackButton(backButtonOnClickListener);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setText(getString(R.string.scores_fragment_name));
            final TitleButton btnFilter = new TitleButton(GolfHCPApplication.getContext(),
                    GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnFilter.ivImage.setImageResource(R.drawable.navigator_filter);
            // 28dp is converted to pixels for the screen density, so the filter icon is the same
            // physical size on every device.
            btnFilter.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(
                    GolfHCPApplication.getContext(), 28);
            btnFilter.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(
                    GolfHCPApplication.getContext(), 28);
            btnFilter.setOnClickListener(btnFilterOnClikcListener);
            titleBar.addButtonToRight(btnFilter);
            tvNoData = (TextView) rootView.findViewById(R.id.tvNodata);
            mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.score_by_course_swipe_refresh);
            mSwipeRefresh.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe, R.color.green_swipe);
            // Pulling down reloads from the first page, which resets the cursor and clears the
            // list in onPreExecute.
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(true);
                }
            });
            mListView = (MISAListView) rootView.findViewById(R.id.misa_list_scores_by_course);
            tvCourseName = (TextView) rootView.findViewById(R.id.tvCourseName);
            tvCourseName.setText(mPlayedCourse != null ? mPlayedCourse.getCourseNameEN() : "");
            mListScoreCard = new ArrayList<ScoreCard>();
            // The adapter holds the same mListScoreCard instance that the task fills, so each
            // change is followed by notifyDataSetChanged.
            mListScoreAdapter = new ScoreCardAdapter(mListScoreCard, getActivity(), false, mGolfer.getGolferID(),
                    mCachedGolfer);
            mListScoreAdapter.setiClickPopupWindow(this);
            mListScoreAdapter.setIScoreCardAdapter(this);
            mListView.showPaddingBottom();
            mListView.setOnLastItemVisibleListener(onLastItemVisibleListener);
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Pull-to-refresh is only allowed while the list is scrolled to its very top
                    boolean enable = false;
                    if (mListView != null && mListView.getChildCount() > 0) {
                        boolean firt = view.getFirstVisiblePosition() == 0;
                        // A first visible position of 0 is not enough, because the first row may
                        // be partly scrolled off; its top must also be exactly 0.
                        boolean onTop = mListView.getChildAt(0).getTop() == 0;
                        if (firt && onTop) {
                            enable = true;
                        } else {
                            enable = false;
                        }
                    }
                    // With no rows laid out, enable stays false, so swiping is off until
                    // onPostExecute turns it back on.
                    mSwipeRefresh.setEnabled(enable);
                }
            });
            mListScoreAdapter.setIScoreCardAdapter(this);
            mListView.setAdapter(mListScoreAdapter);
            // The list's own pull-to-refresh is turned off, so refreshing goes only through the
            // SwipeRefreshLayout.
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            // Without a connection no task starts; the list stays empty and only a toast appears
            // until the user refreshes.
            if (GolfHCPCommon.checkConnection(getActivity())) {
                loadData(true);
            } else {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener btnFilterOnClikcListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                showDialogFilter();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private void showDialogFilter() {
        try {
            // A new dialog is built on every tap, so the button and tick fields are looked up
            // again and point at this dialog's views.
            dialogFilter = new Dialog(getActivity(), R.style.CustomDialogTheme);
            dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogFilter.setContentView(R.layout.custom_dialog_filter);
            dialogFilter.setCanceledOnTouchOutside(false);
            dialogFilter.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogFilter.setOwnerActivity(getActivity());
            btnFilterAll = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterAll);
            btnFilterOnphone = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterOnphone);
            btnFilterPractice = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterPractice);
            btnFilterPosted = (RelativeLayout) dialogFilter.findViewById(R.id.btnFilterPosted);
            // The on-phone row is hidden, so the SAVE_TO_PHONE case below cannot be reached by
            // tapping.
            btnFilterOnphone.setVisibility(View.GONE);
            imgCheckedAll = (ImageView) dialogFilter.findViewById(R.id.imgCheckedAll);
            imgCheckedOnphone = (ImageView) dialogFilter.findViewById(R.id.imgCheckedOnphone);
            imgCheckedPratice = (ImageView) dialogFilter.findViewById(R.id.imgCheckedPractice);
            imgCheckedPosted = (ImageView) dialogFilter.findViewById(R.id.imgCheckedPosted);
            btnFilterAll.setOnClickListener(dialogButtonOnClickListener);
            btnFilterOnphone.setOnClickListener(dialogButtonOnClickListener);
            btnFilterPractice.setOnClickListener(dialogButtonOnClickListener);
            btnFilterPosted.setOnClickListener(dialogButtonOnClickListener);
            // Only the tick of the current filter is set visible here; the other ticks keep
            // whatever visibility the layout gives them.
            setImgCheckedVisibility(idImgChecked, View.VISIBLE);
            dialogFilter.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener dialogButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Each row passes its tick image, that image's ID and the matching PostStatusEnum
                // value.
                switch (v.getId()) {
                case R.id.btnFilterAll:
                    btnFilterClickListener(imgCheckedAll, R.id.imgCheckedAll,
                            GolfHCPEnum.PostStatusEnum.ALL.getValue());
                    break;
                case R.id.btnFilterOnphone:
                    btnFilterClickListener(imgCheckedOnphone, R.id.imgCheckedOnphone,
                            GolfHCPEnum.PostStatusEnum.SAVE_TO_PHONE.getValue());
                    break;
                case R.id.btnFilterPosted:
                    btnFilterClickListener(imgCheckedPosted, R.id.imgCheckedPosted,
                            GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD.getValue());
                    break;
                case R.id.btnFilterPractice:
                    btnFilterClickListener(imgCheckedPratice, R.id.imgCheckedPractice,
                            GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE.getValue());
                    break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    };

    /**
     * The new tick is shown before the old one is hidden through idImgChecked; if the user taps
     * the current filter, the same tick is shown and then hidden, but the dialog is cancelled
     * right away and the next dialog shows it again from idImgChecked.
     */
    private void btnFilterClickListener(View imgWillCheck, int idImgWillCheck, int postStatus) {
        imgWillCheck.setVisibility(View.VISIBLE);
        setImgCheckedVisibility(idImgChecked, View.GONE);
        idImgChecked = idImgWillCheck;
        this.postStatus = postStatus;
        dialogFilter.cancel();
        // A new filter makes the cursor and the shown cards stale, so the list reloads from the
        // first page.
        loadData(true);
    }

    /**
     * Turns a stored tick ID back into its view field; an ID that matches no case is ignored.
     */
    private void setImgCheckedVisibility(int imgCheckedId, int visibility) {
        switch (imgCheckedId) {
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

        default:
            break;
        }
    }

    /**
     * isReload true restarts from the first page; false appends the next page after scoreCardId. An
     * append asked for while a task is running is dropped; a reload is run once that task ends.
     */
    private void loadData(boolean isReload) {
        try {
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // Example: a swipe during an append sets pendingReload, and the reload then starts
                // from that append's onPostExecute. Offline, nothing is queued at all.
                if (!isLoadingData) {
                    new GetScoreByCourseTask(mGolfer, mPlayedCourse, isReload).execute();
                } else if (isReload) {
                    pendingReload = true;
                }
            } else {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Takes the card from the parent, so the position is read the same way the list
                // counts it; a null item is ignored.
                final ScoreCard scoreCard = (ScoreCard) parent.getItemAtPosition(position);
                if (scoreCard != null) {
                    // Uses the same extras as the non-pending branch of showDetailScorecard:
                    // isPushedFrom false plus the score card ID.
                    Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard",
                            scoreCard.getScoreCardID());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    private PullToRefreshBase.OnRefreshListener<ListView> onListViewRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            try {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(GolfHCPApplication.getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // After stamping the time label, reloads from the first page in the same way as
                // the swipe refresh.
                loadData(true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    };
    private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            try {
                // Appends only while the last page was full; the isLoadingData check also avoids
                // the no-connection toast that loadData would show for a request it would drop
                // anyway.
                if (alowLoadingBottom && !isLoadingData) {
                    loadData(false);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Each instance does one fetch. The golfer, course and mode are fixed when it is created,
     * while scoreCardId and postStatus are read from the fragment when doInBackground runs.
     */
    private class GetScoreByCourseTask extends AsyncTask<Void, Void, List<ScoreCard>> {

        private PlayedCourse course;
        private Golfer golfer;
        private boolean isReload;

        public GetScoreByCourseTask(Golfer golfer, PlayedCourse course, boolean isReload) {
            super();
            this.course = course;
            this.golfer = golfer;
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Set on the UI thread before the background work starts, so any loadData call
                // made during the fetch sees it.
                isLoadingData = true;
                if (isReload) {
                    // A reload sets the cursor back to -1 and empties the list before fetching, so
                    // doInBackground asks for the first page.
                    scoreCardId = -1;
                    mListScoreCard.clear();
                    mListScoreAdapter.notifyDataSetChanged();
                } else {
                    // During an append both refresh routes are blocked; onPostExecute turns the
                    // swipe back on.
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    mSwipeRefresh.setEnabled(false);
                }
                // When the swipe spinner is already showing, the footer spinner is hidden so that
                // only one indicator appears.
                if (mSwipeRefresh.isRefreshing()) {
                    mListView.hideLoadingBottom();
                } else {
                    mListView.showLoadingBottom();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected List<ScoreCard> doInBackground(Void... params) {
            List<ScoreCard> list = null;
            HDCMobileService service = new HDCMobileService();
            try {
                // The page size of 10 must match the `< 10` end-of-data check in onPostExecute.
                // Any exception is handled here and returns null, which onPostExecute treats like
                // an empty page.
                list = service.getScoreByCourseAndGolferID(course.getCourseID(), golfer.getGolferID(),
                        10, scoreCardId, postStatus);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<ScoreCard> result) {
            if (isReload) {
                // The swipe spinner is stopped even when the fragment is no longer added.
                if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
            // Views are updated only while the fragment is attached; the flags after this block
            // are reset either way.
            if (isAdded()) {
                if (result != null && result.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    if (isReload) {
                        mListScoreCard.clear();
                        mListScoreCard.addAll(result);
                    } else {
                        mListScoreCard.addAll(result);
                    }
                    mListScoreAdapter.notifyDataSetChanged();
                    // The cursor comes from the whole list, not just this page. Example: 10 cards
                    // shown, the next page adds 10 more, and the cursor becomes the ID of the 20th
                    // card.
                    ScoreCard last = mListScoreCard.get(mListScoreCard.size() - 1);
                    if (last != null) {
                        scoreCardId = last.getScoreCardID();
                    }
                    // A full page of 10 means more may follow. Example: a page of 7 ends paging;
                    // if the total is an exact multiple of 10, one more fetch returns an empty
                    // page and the else branch ends paging.
                    if (result.size() < 10) {
                        alowLoadingBottom = false;
                        mListView.hideLoadingBottom();
                    } else {
                        alowLoadingBottom = true;
                        mListView.showLoadingBottom();
                    }
                } else {
                    // An empty or failed page keeps the cards already shown and stops further
                    // appends; the no-data text appears only when the list is empty.
                    if (mListScoreCard.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                    mListView.hideLoadingBottom();
                    alowLoadingBottom = false;
                }
                // Turns the swipe back on after an append's onPreExecute disabled it.
                if (!mSwipeRefresh.isEnabled()) {
                    mSwipeRefresh.setEnabled(true);
                }
            }
            // Cleared even when the fragment is detached, so later loads are not blocked for good.
            isLoadingData = false;
            if (pendingReload) {
                pendingReload = false;
                if (isAdded()) {
                    // isLoadingData is already false at this point, so this reload starts a new
                    // task instead of queueing again.
                    loadData(true);
                }
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void showDetailScorecard(int position) {
        try {
            // The position must index mListScoreCard; an out-of-range index throws and ends up in
            // the catch below.
            if (mListScoreCard != null && mListScoreCard.size() > 0) {
                // A positive pending ID opens the detail screen in pushed mode with that pending
                // ID; otherwise it opens the server score card by its ID.
                if (mListScoreCard.get(position).getPendingID() > 0) {
                    Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", mListScoreCard
                            .get(position).getPendingID());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard",
                            mListScoreCard.get(position).getScoreCardID());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDeleteScoreSuccessfully(boolean isSuccess) {
        try {
            if (isSuccess) {
                if (GolfHCPCommon.checkConnection(getActivity())) {
                    loadData(true);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * These interface callbacks have no effect in this fragment.
     */
    @Override
    public void onClickFeedback(int position, ScoreCard scoreCard) {

    }

    @Override
    public void onUpdateCurrentTab() {
    }

    @Override
    public void onConfirmDeleteOfflineScore(String offlineScoreData) {
    }

    @Override
    public void onVisbleGrayBackground() {

    }

    @Override
    public void onGoneGrayBackground() {

    }

    /**
     * Fetches the full score card data for one ID, then, on the UI thread, hides the activity's
     * gray overlay and opens the detail screen for the returned card.
     */
    public class GetScoreAsync extends AsyncTask<Void, Void, ScoreCardData> {

        int scorecardID;

        GetScoreAsync(int scorecardID) {
            this.scorecardID = scorecardID;
        }

        @Override
        protected ScoreCardData doInBackground(Void... arg0) {
            ScoreCardData response = null;
            try {
                HDCMobileService service = new HDCMobileService();
                response = service.getScoreCardByScoreCardID(scorecardID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(ScoreCardData detailedScoreCard) {
            super.onPostExecute(detailedScoreCard);

            try {
                if (detailedScoreCard != null) {
                    // Removes the dark overlay only if the activity reports it as shown, before
                    // moving to the detail screen.
                    if (mActivity != null && mActivity.isShowDarkGrayBackGround()) {
                        mActivity.showGrayBackGround(false);
                    }
                    ScoreCard scoreCard = detailedScoreCard.getScoreCard();
                    if (scoreCard != null) {
                        Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard",
                                scoreCard.getScoreCardID());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}

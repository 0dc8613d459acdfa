/*
 * Shows a paged handicap ranking list with a pinned row for the signed-in golfer, plus a keyword
 * search that swaps a separate result list into the same adapter. Browsing uses LoadDataAsyncTask,
 * which fetches 10 rows per page. Searching uses LoadHandicapAsyncTask. Both tasks read the shared
 * page counters and rangType when they run, and both write the shared isDisableLoadMore flag.
 * keyWord selects the mode: when it is empty, load-more and refresh work on lstBaseItems;
 * otherwise they work on lstSearchBaseItems, and browse results arriving meanwhile update only the
 * browse list and header. fragmentGettingStarted must run first because it creates the lists,
 * placeholders and adapter that every later callback uses.
 */
package vn.com.cyretro.viewcontroller.more.ranking;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogRankingFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomEdittextV3;
import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.HidingScrollListener;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.RecyclerLinearLayoutManager;
import vn.com.cyretro.event.UpdateProfile;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.CurrentGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResultRang;
import vn.com.cyretro.model.RanKingLoadMoreItem;
import vn.com.cyretro.model.RangNoDataItem;
import vn.com.cyretro.model.RangSearchNoDataItem;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;
import vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

/**
 * Row taps from RankingAdapter come back through the callback methods near the end of the class,
 * which open score entry, a golfer timeline or a score card list.
 */
public class RanKingHandicapFragment extends BaseFragment implements RankingAdapter.IOnClickEnterScore, RankingAdapter.IOnclickGolfer {
    private Activity activity;
    /**
     * Browse list: golfer rows mixed with the noDataItem and loadMoreItem placeholders. It keeps
     * its contents while a search is shown, so cancelling the search can hand it straight back to
     * the adapter without reloading.
     */
    private List<BaseFeedItem> lstBaseItems;
    /**
     * Search result list, cleared on every new search, refresh, close, cancel and profile update
     * before a new page 1 is appended.
     */
    private List<BaseFeedItem> lstSearchBaseItems;
    private RankingAdapter mAdapter;
    /**
     * One-based browse page. It is incremented before a load-more fetch and reset to 1 on refresh
     * or profile update. The offline branch of loadListRangking steps it back when it drops a
     * pending placeholder.
     */
    private int page = 1;
    /**
     * One-based search page, read by LoadHandicapAsyncTask when it runs. It is reset to 1 by each
     * new search, refresh, close and cancel.
     */
    private int pageSearch = 1;
    /**
     * Shared by both modes; onLoadMore does nothing while it is true. It becomes true when the
     * last page or an empty page arrives, or when a running browse load is cancelled, and false
     * again when a non-final page arrives.
     */
    private boolean isDisableLoadMore = false;
    /**
     * Static, so every instance of this fragment shares it. It is set to HANDICAP during view
     * setup and passed to both service calls.
     */
    private static int rangType;
    private MISAGolfRecyclerView rcvData;
    private SpinKitView spin_kit;
    /**
     * Starts as a task that has never been executed, so its status is PENDING and the first
     * loadListRangking call skips the cancel branch.
     */
    private LoadDataAsyncTask loadDataHandicap = new LoadDataAsyncTask();
    /**
     * Null or empty means the browse list is active; any other value is the active search term,
     * reused by load-more and refresh.
     */
    private String keyWord;
    /**
     * Last signed-in golfer returned by a browse load. It stays null until a response carries one,
     * and the header clicks and the header restore after a search check it.
     */
    private CurrentGolfer currentGolfer;
    /**
     * view current golfer
     */
    private CircleImageView ivAvatar;
    private CustomTextView tvGolerName;
    private TextView tvDetail;
    private TextView tvScore;
    private LinearLayout lnCurrenGolfer;
    private SwipeRefreshLayout swipeRefresh;
    private RangNoDataItem noDataItem;
    private RangSearchNoDataItem searchNoDataItem;
    private RanKingLoadMoreItem loadMoreItem;
    /**
     * False until the first search, so the search analytics event is sent once per fragment
     * instance.
     */
    private boolean isFirstSearch;
    private TextView tvRangking, tvNotRanking, tvClose;
    private ImageView ivArrow;


    /**
     * The activity is stored on the instance instead of in the arguments bundle, which is left
     * empty.
     */
    public static RanKingHandicapFragment newInstance(Activity activity) {
        Bundle args = new Bundle();
        RanKingHandicapFragment fragment = new RanKingHandicapFragment();
        fragment.setActivity(activity);
        fragment.setArguments(args);
        return fragment;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void fragmentGettingStarted(View v) {
        try {
            EventBus.getDefault().register(this);
            // Must be set before loadListRangking below, because the background task reads it.
            rangType = GolfHCPEnum.RankingEnum.HANDICAP.getValue();

            rcvData = (MISAGolfRecyclerView) v.findViewById(R.id.rcvData);
            spin_kit = (SpinKitView) v.findViewById(R.id.spin_kit);
            swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);
            final CustomSearchControl edSearch = (CustomSearchControl) v.findViewById(R.id.edSearch);

            /**
             * view ranking
             */
            tvRangking = (TextView) v.findViewById(R.id.tvRangking);
            ivAvatar = (CircleImageView) v.findViewById(R.id.ivAvatar);
            tvGolerName = (CustomTextView) v.findViewById(R.id.tvGolerName);
            tvDetail = (TextView) v.findViewById(R.id.tvDetail);
            tvScore = (TextView) v.findViewById(R.id.tvScore);
            lnCurrenGolfer = (LinearLayout) v.findViewById(R.id.lnCurrenGolfer);
            tvNotRanking = (TextView) v.findViewById(R.id.tvNotRanking);
            ivArrow = (ImageView) v.findViewById(R.id.ivArrow);
            tvClose = (TextView) v.findViewById(R.id.tvClose);
            // The close button stays visible while the search box has focus. After focus is lost,
            // it stays visible only if text remains.
            edSearch.setEventFocus(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        if (hasFocus) {
                            tvClose.setVisibility(View.VISIBLE);
                        } else {
                            if (!edSearch.txtKeySearch.getText().toString().isEmpty()) {
                                tvClose.setVisibility(View.VISIBLE);
                            } else {
                                tvClose.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

            // Leaves search mode entirely. It clears the text and keyWord, cancels any running
            // search task and hands the retained browse list back to the adapter. The header is
            // restored only if a current golfer was loaded earlier.
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(v);
                        edSearch.clearText();
                        tvClose.setVisibility(View.GONE);
                        // Clearing keyWord before restoring the list lets later browse results
                        // drive the adapter again.
                        keyWord = null;
                        pageSearch = 1;
                        lstSearchBaseItems.clear();
                        asyncTask.cancel(true);
                        spin_kit.setVisibility(View.GONE);
                        if (currentGolfer != null)
                            lnCurrenGolfer.setVisibility(View.VISIBLE);
                        edSearch.clearFocus();
                        mAdapter.setLoaded();
                        mAdapter.setData(lstBaseItems);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Opens the score card list for the signed-in golfer's journal, using the same extras
            // and slide animation as onClickHandicap.
            tvScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(getActivity(), ListScoreCardDetailActivity.class);
                        in.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
                        in.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", currentGolfer.getJournalID());
                        startActivity(in);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Read once at setup; the step value computed at click time comes from this snapshot.
            final Golfer mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            lnCurrenGolfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final int stepUpdateInfo = GolfHCPCommon.getStepUpdateInfo(mGolfer);
                        if (currentGolfer != null) {
                            // The timeline opens when the handicap type is 0 or 1 and the update
                            // step is 8. Otherwise it opens unless the reason is NOTAUTHENTICATED,
                            // in which case a dialog with empty callbacks is shown instead.
                            if ((currentGolfer.getTypeOfHandicap() == 0 || currentGolfer.getTypeOfHandicap() == 1) && stepUpdateInfo == 8) {
                                // The fragment is pushed at once, while the tabs are shown again
                                // 400 ms later on the main thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppMainTabActivity.showTabs();
                                    }
                                }, 400);
                                pushFragment(GolferTimelineFragment.newInstance(currentGolfer.getGolferID()));
                            } else {
                                if (currentGolfer.getReason() == GolfHCPEnum.RankingReasonEnum.NOTAUTHENTICATED.getValue()) {
                                    new AlertDialogRankingFragment(getString(R.string.close), currentGolfer, new AlertDialogRankingFragment.OnClickListener() {
                                        @Override
                                        public void onClickPostive() {
                                        }

                                        @Override
                                        public void dismiss() {
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    }).show(getChildFragmentManager(), null);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppMainTabActivity.showTabs();
                                        }
                                    }, 400);
                                    pushFragment(GolferTimelineFragment.newInstance(currentGolfer.getGolferID()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });
            // Vertical, non-reversed list; fixed size tells RecyclerView that adapter changes do
            // not alter its own dimensions.
            RecyclerLinearLayoutManager layoutManager = new RecyclerLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(layoutManager);
            rcvData.setHasFixedSize(true);
            edSearch.setiSearchClient(iSearchClient);
            // Any scroll hides the keyboard. onChange consumes the isCheckCanSearch flag set by
            // onCancelSearch: the first scroll change after a cancel re-enables load-more and
            // calls setLoaded on the adapter.
            rcvData.addOnScrollListener(new HidingScrollListener() {
                @Override
                public void onHide() {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onShow() {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onChange() {
                    try {
                        if (isCheckCanSearch) {
                            isCheckCanSearch = false;
                            isDisableLoadMore = false;
                            mAdapter.setLoaded();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });
            // The lists and placeholders must exist before loadListRangking, since its offline
            // branch and the task's result handler use them.
            lstBaseItems = new ArrayList<>();
            lstSearchBaseItems = new ArrayList<>();
            noDataItem = new RangNoDataItem();
            searchNoDataItem = new RangSearchNoDataItem();
            loadMoreItem = new RanKingLoadMoreItem();
            // The refresh spinner runs until the first load finishes or the offline branch stops
            // it.
            swipeRefresh.setRefreshing(true);
            mAdapter = new RankingAdapter(getActivity(), rcvData, this, this, rangType);
            // Starting the load before setAdapter is fine, because onPostExecute is queued on the
            // main thread and runs only after this method returns.
            loadListRangking();
            rcvData.setAdapter(mAdapter);
            // Appends the shared placeholder to the active list and posts the adapter update to
            // the RecyclerView, so it runs after the current callback. It then advances that
            // list's page and fetches it; for search, true suppresses the full-screen spinner.
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    try {
                        //Load more data for recyclerview
                        if (!isDisableLoadMore) {
                            if (TextUtils.isEmpty(keyWord)) {
                                lstBaseItems.add(loadMoreItem);
                                rcvData.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.setData(lstBaseItems);
                                    }
                                });
                                page++;
                                loadListRangking();
                            } else {
                                lstSearchBaseItems.add(loadMoreItem);
                                rcvData.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.setData(lstSearchBaseItems);
                                    }
                                });
                                pageSearch++;
                                onSearchCategory(keyWord, true);
                            }

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

            // Restarts the active list from page 1. The spinner is turned off as soon as the fetch
            // starts, not when results arrive.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        //Refresh data for recyclerview
                        if (TextUtils.isEmpty(keyWord)) {
                            page = 1;
                            lstBaseItems.clear();
                            loadListRangking();
                        } else {
                            pageSearch = 1;
                            lstSearchBaseItems.clear();
                            onSearchCategory(keyWord, true);
                        }
                        swipeRefresh.setRefreshing(false);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Load the handicap ranking page, cancelling a load still running
     */
    private void loadListRangking() {
        try {
            // Without a connection, the spinner is stopped and a toast is shown. A pending
            // load-more placeholder is removed and its page increment is undone.
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                if (lstBaseItems.remove(loadMoreItem))
                    page--;
                mAdapter.setLoaded();
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            // A load still in flight is cancelled, and load-more stays blocked until the new
            // result sets the flag again.
            if (loadDataHandicap.getStatus() == AsyncTask.Status.RUNNING) {
                isDisableLoadMore = true;
                loadDataHandicap.cancel(true);
            }
            // An AsyncTask instance can run only once, so each load needs a new one.
            loadDataHandicap = new LoadDataAsyncTask();
            loadDataHandicap.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fetches one browse page of 10 rows, and on the main thread merges it into lstBaseItems and
     * refreshes the signed-in golfer header. It returns null when cancelled before starting or
     * when the service throws; this is handled like an empty page.
     */
    private class LoadDataAsyncTask extends AsyncTask<String, Void, ObjectResultRang> {
        @Override
        protected ObjectResultRang doInBackground(String... params) {
            try {
                if (isCancelled()) {
                    return null;
                }
                HDCMobileService service = new HDCMobileService();
                // page is read here on the background thread, so a change made after execute() but
                // before this line is what gets fetched.
                return service.loadRangKing(rangType, page, 10);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResultRang lstHandicapItem) {
            super.onPostExecute(lstHandicapItem);
            try {
                if (isCancelled()) {
                    return;
                }
                // While a search is showing, it keeps its own load-more state and view.
                boolean isSearching = !TextUtils.isEmpty(keyWord);
                boolean searchDisableLoadMore = isDisableLoadMore;
                // A non-empty page is appended. Load-more stays enabled only while page is below
                // pageCount: with pageCount 3, page 2 leaves it on and page 3 turns it off.
                if (lstHandicapItem != null && lstHandicapItem.getLstGolferRankings() != null && lstHandicapItem.getLstGolferRankings().size() != 0) {
                    isDisableLoadMore = false;
                    if (page >= lstHandicapItem.getPageCount())
                        isDisableLoadMore = true;
                    lstBaseItems.addAll(lstHandicapItem.getLstGolferRankings());
                } else {
                    // The no-data item is added only when nothing has loaded yet, so an empty
                    // later page does not put it under existing rows.
                    if (lstBaseItems.size() == 0)
                        lstBaseItems.add(noDataItem);
                    isDisableLoadMore = true;
                }
                // The header data is refreshed even during a search, but made visible only when no
                // search is active.
                if (lstHandicapItem != null && lstHandicapItem.getCurrentGolfer() != null) {
                    currentGolfer = lstHandicapItem.getCurrentGolfer();
                    if (!isSearching)
                        lnCurrenGolfer.setVisibility(View.VISIBLE);
                    if (lstHandicapItem.getCurrentGolfer().getAvatarUrl() != null) {
                        GolfHCPCommon.loadAvatar(getActivity(), ivAvatar, lstHandicapItem.getCurrentGolfer().getAvatarUrl(), lstHandicapItem.getCurrentGolfer().getGolferID(), getActivity().getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                    } else {
                        ivAvatar.setImageResource(R.drawable.default_avatar);
                    }
                    tvDetail.setText(lstHandicapItem.getCurrentGolfer().getCourseNameEN());
                    tvGolerName.setText(lstHandicapItem.getCurrentGolfer().getFullName());
                    // Zero or negative indexes are displayed as "0.0": an index of -1.2 shows
                    // "0.0", while 5.4 shows "5.4".
                    if (lstHandicapItem.getCurrentGolfer().getHandicapIndex() <= 0) {
                        tvScore.setText(String.valueOf(0.0));
                    } else {
                        tvScore.setText(String.valueOf(lstHandicapItem.getCurrentGolfer().getHandicapIndex()));
                    }
                    tvRangking.setText(String.valueOf(lstHandicapItem.getCurrentGolfer().getRanking()));
                    // Runs after the texts above, because for the not-ranked reasons it replaces
                    // the course name in tvDetail and switches which views are visible.
                    buildCurrentGolfer(lstHandicapItem);
                } else {
                    lnCurrenGolfer.setVisibility(View.GONE);
                }
                // The placeholder sits before the rows appended above and is removed here,
                // whichever branch ran.
                if (lstBaseItems.contains(loadMoreItem))
                    lstBaseItems.remove(loadMoreItem);
                swipeRefresh.setRefreshing(false);
                // During a search, the adapter keeps showing search results. The browse list is
                // updated silently, and the search's own load-more flag saved at the start is put
                // back.
                if (isSearching) {
                    isDisableLoadMore = searchDisableLoadMore;
                    return;
                }
                mAdapter.setLoaded();
                mAdapter.setData(lstBaseItems);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }
    }

    /**
     * Chooses the header layout from the golfer's reason code. NOTAUTHENTICATED shows a red
     * message with the arrow. NOPOSTSCORECARD and VALIDATESCORECARD show a text_2 coloured
     * message. NOT_NUMBER_SCORECARD shows a red message. Each of these four hides the rank and
     * score. Any other reason shows rank and score, and shows the course name only when it is not
     * empty.
     */
    private void buildCurrentGolfer(ObjectResultRang lstHandicapItem) {
        try {
            if (lstHandicapItem.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOTAUTHENTICATED.getValue()) {
                tvRangking.setVisibility(View.GONE);
                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.your_not_ranking);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ranking));
                ivArrow.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.GONE);
            } else if (lstHandicapItem.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOPOSTSCORECARD.getValue()) {
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvRangking.setVisibility(View.GONE);
                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.not_post_scorecrad);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_2));
            } else if (lstHandicapItem.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.VALIDATESCORECARD.getValue()) {
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvRangking.setVisibility(View.GONE);
                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.validate_scorecard);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_2));
            } else if (lstHandicapItem.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOT_NUMBER_SCORECARD.getValue()) {
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvRangking.setVisibility(View.GONE);
                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.not_number_scorecard);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ranking));
            } else {
                tvRangking.setVisibility(View.VISIBLE);
                tvNotRanking.setVisibility(View.GONE);
                if (TextUtils.isEmpty(lstHandicapItem.getCurrentGolfer().getCourseNameEN())) {
                    tvDetail.setVisibility(View.GONE);
                } else {
                    tvDetail.setVisibility(View.VISIBLE);
                }
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Starts unexecuted, so the status check and the cancel calls in close and cancel have an
     * object before the first search.
     */
    private LoadHandicapAsyncTask asyncTask = new LoadHandicapAsyncTask();
    /**
     * Set by onCancelSearch and cleared by the first scroll change afterwards, which then
     * re-enables load-more.
     */
    private boolean isCheckCanSearch = false;
    /**
     * Tìm kiếm theo từ khóa
     */
    private CustomSearchControl.ISearchClient iSearchClient = new CustomSearchControl.ISearchClient() {
        @Override
        public void beforeSearchClient() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        lnCurrenGolfer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

        }

        @Override
        public void onSearchClient(String keySearch) {
            try {
                if (!isFirstSearch) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.SearchRanking);
                }
                isFirstSearch = true;
                keyWord = keySearch;
                pageSearch = 1;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tvClose.setVisibility(View.VISIBLE);
                            lnCurrenGolfer.setVisibility(View.GONE);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });
                lstSearchBaseItems.clear();
                onSearchCategory(keySearch, false);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onCancelSearch(CustomEdittextV3 ev) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            keyWord = null;
                            pageSearch = 1;
                            isCheckCanSearch = true;
                            asyncTask.cancel(true);
                            spin_kit.setVisibility(View.GONE);
                            lstSearchBaseItems.clear();
                            if (currentGolfer != null)
                                lnCurrenGolfer.setVisibility(View.VISIBLE);
                            mAdapter.setData(lstBaseItems);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Search rankings by keyword
     *
     * @param keySearch  keyword to search
     * @param isLoadMore true when loading a further page or refreshing, so no spinner is shown
     */
    private void onSearchCategory(final String keySearch, boolean isLoadMore) {
        try {
            //Nếu không có kết nối
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            // The full-screen spinner is shown only for a new search; load-more and refresh show
            // their own indicators.
            if (!isLoadMore) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            spin_kit.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });

            }
            // Only the newest search may finish: a running one is cancelled before a new task is
            // created, since a task cannot be executed twice.
            if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                asyncTask.cancel(true);
            }
            asyncTask = new LoadHandicapAsyncTask();
            asyncTask.execute(keySearch);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fetches one page of search results for the keyword passed as params[0] and merges it into
     * lstSearchBaseItems. The result is also kept in objectResultRang, and onPostExecute reads
     * that field, which holds the same object as its parameter.
     */
    private class LoadHandicapAsyncTask extends AsyncTask<String, Void, ObjectResultRang> {
        ObjectResultRang objectResultRang;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ObjectResultRang doInBackground(String... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                if (isCancelled()) {
                    return null;
                }
                // pageSearch and rangType are read at run time. The argument order here is page,
                // type, keyword.
                objectResultRang = service.searchRangKing(pageSearch, rangType, params[0]);
                return objectResultRang;

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResultRang searchItem) {
            super.onPostExecute(searchItem);
            try {
                if (isCancelled()) {
                    return;
                }
                spin_kit.setVisibility(View.GONE);
                rcvData.setVisibility(View.VISIBLE);
                // Each returned row is tagged with the DATA view type before being appended.
                // Load-more stays enabled only while pageSearch is below pageCount.
                if (objectResultRang != null && objectResultRang.getLstGolferRankings() != null && objectResultRang.getLstGolferRankings().size() > 0) {
                    for (CurrentGolfer item : objectResultRang.getLstGolferRankings()) {
                        item.setViewType(GolfHCPEnum.ModelRang.DATA.getValue());
                    }
                    isDisableLoadMore = false;
                    if (pageSearch >= objectResultRang.getPageCount())
                        isDisableLoadMore = true;
                    lstSearchBaseItems.addAll(objectResultRang.getLstGolferRankings());
                } else {
                    // The placeholder is removed before the size check so that only real rows
                    // count. A first search with no hits shows the search no-data item; an empty
                    // later page leaves the earlier rows alone.
                    lstSearchBaseItems.remove(loadMoreItem);
                    if (lstSearchBaseItems.size() == 0)
                        lstSearchBaseItems.add(searchNoDataItem);
                    isDisableLoadMore = true;
                }
                // After a non-empty page, the placeholder sits between the old and new rows and is
                // taken out here.
                if (lstSearchBaseItems.contains(loadMoreItem))
                    lstSearchBaseItems.remove(loadMoreItem);
                //Cập nhật lại adapter

                mAdapter.setLoaded();
                mAdapter.setData(lstSearchBaseItems);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }
    }

    /**
     * Opens the course screen on its recent tab; the tabs are shown again 400 ms later.
     */
    @Override
    public void onClickEnterScore() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMainTabActivity.showTabs();
                }
            }, 400);
            pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.RECENT_TAB.getValue()));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickGolfer(String golferId) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMainTabActivity.showTabs();
                }
            }, 400);
            pushFragment(GolferTimelineFragment.newInstance(golferId));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickHandicap(long journalId) {
        try {
            Intent in = new Intent(getActivity(), ListScoreCardDetailActivity.class);
            in.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
            in.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", journalId);
            startActivity(in);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEvent(UpdateProfile item) {
        if (item != null) {
            try {
                page = 1;
                lstBaseItems.clear();
                pageSearch = 1;
                lstSearchBaseItems.clear();
                loadListRangking();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

    }

    @Override
    public void onClickGrossNet(CurrentGolfer currentGolfer) {
        //Not using
    }

    /**
     * The null check covers calls made before the view has been set up.
     */
    public void setScrollToTop() {
        try {
            if (rcvData != null) {
                rcvData.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }
}

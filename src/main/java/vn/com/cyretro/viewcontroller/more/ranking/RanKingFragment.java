/*
 * Shows a paged golfer leaderboard with a header row for the signed-in golfer, plus a search mode
 * that swaps the list for paged search results. Two AsyncTasks call HDCMobileService: one fills
 * lstBaseItems using page, the other fills lstSearchBaseItems using pageSearch and a key. Both
 * finish on the UI thread by appending rows, dropping the load-more placeholder and handing a list
 * to the shared adapter. keyWord picks which path load-more and pull-to-refresh use: empty means
 * ranking, otherwise search. fragmentGettingStarted must run first, since it creates the lists,
 * placeholders and adapter that every other method and the UpdateProfile handler rely on.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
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
import vn.com.cyretro.model.Journal;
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
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

/**
 * màn hình ranking
 */
public class RanKingFragment extends BaseFragment implements RankingAdapter.IOnClickEnterScore, RankingAdapter.IOnclickGolfer {
    private TextView tvClose;
    private MISAGolfRecyclerView rcvData;
    private SwipeRefreshLayout swipeRefresh;
    private SpinKitView spin_kit;
    private TextView tvRangking, tvScore, tvDetail, tvNotRanking;
    private CircleImageView ivAvatar;
    private CustomTextView tvGolerName;
    private RankingAdapter mAdapter;
    private LinearLayout lnCurrenGolfer;
    /**
     * lstBaseItems accumulates ranking rows across pages and lstSearchBaseItems accumulates search
     * rows; the adapter is pointed at one list or the other, and either may also hold a
     * placeholder row.
     */
    private List<BaseFeedItem> lstBaseItems, lstSearchBaseItems;
    /**
     * These three placeholder objects are created once, so the same instance that is added to a
     * list is later found and removed with contains/remove.
     */
    private RangNoDataItem noDataItem;
    private RangSearchNoDataItem searchNoDataItem;
    private RanKingLoadMoreItem loadMoreItem;
    /**
     * Both page counters are 1-based. Load-more increments them before its request, refresh and
     * reset paths set them back to 1, and the tasks read them when their background work runs.
     */
    private int page = 1;
    private int pageSearch = 1;
    private CurrentGolfer currentGolfer;
    /**
     * Static, so every instance of this fragment shares it; fragmentGettingStarted sets it to the
     * BESTGROSS value, and both tasks and the adapter receive it.
     */
    private static int rangType;
    private Activity activity;
    /**
     * Starts as an unexecuted task, so getStatus and cancel can be called on it before the first
     * search runs.
     */
    private LoadBestGrossAsyncTask asyncTask = new LoadBestGrossAsyncTask();
    private ImageView ivArrow;
    private static String Key_typeRang = "Key_typeRang";
    /**
     * Gates onLoadMore for both modes. It is set true when the last loaded page reaches the page
     * count, when a result is empty, or while a running ranking load is being replaced.
     */
    private boolean isDisableLoadMore = false;
    /**
     * Same pattern as asyncTask for ranking loads: a fresh instance replaces this one on every
     * loadListRangking call.
     */
    private LoadDataAsyncTask loadDataBestGross = new LoadDataAsyncTask();
    /**
     * Null or empty means ranking mode; the search callback sets it, and tvClose and
     * onCancelSearch set it back to null.
     */
    private String keyWord;
    /**
     * Set by onCancelSearch and consumed by the scroll listener's onChange, which then re-enables
     * load-more.
     */
    private boolean isCheckCanSearch = false;

    /**
     * Tạo fragment ranking
     *
     * @param activity
     * @return
     */
    public static RanKingFragment newInstance(Activity activity) {
        // The arguments bundle is empty; the activity is passed through setActivity instead.
        Bundle args = new Bundle();
        RanKingFragment fragment = new RanKingFragment();
        fragment.setActivity(activity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_ranking;
    }

    /**
     * Lets the search analytics event fire only for the first search in this fragment instance.
     */
    private boolean isFirstSearch;

    /**
     * Hàm khởi tạo
     *
     * @param rootView
     */
    @Override
    public void fragmentGettingStarted(View rootView) {
        // Order matters below: the lists, placeholders and adapter are built before
        // loadListRangking, because the task's result handler adds to those lists and calls the
        // adapter.
        try {
            // khởi tạo bus
            EventBus.getDefault().register(this);
            // get dữ liệu sắp xếp
            rangType = GolfHCPEnum.RankingEnum.BESTGROSS.getValue();
            // ánh xạ view
            rcvData = rootView.findViewById(R.id.rcvData);
            spin_kit = rootView.findViewById(R.id.spin_kit);
            swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
            CustomSearchControl edSearch = rootView.findViewById(R.id.edSearch);
            tvRangking = rootView.findViewById(R.id.tvRangking);
            ivAvatar = rootView.findViewById(R.id.ivAvatar);
            tvGolerName = rootView.findViewById(R.id.tvGolerName);
            tvScore = rootView.findViewById(R.id.tvScore);
            lnCurrenGolfer = rootView.findViewById(R.id.lnCurrenGolfer);
            tvNotRanking = rootView.findViewById(R.id.tvNotRanking);
            ivArrow = rootView.findViewById(R.id.ivArrow);
            tvDetail = rootView.findViewById(R.id.tvDetail);
            tvClose = rootView.findViewById(R.id.tvClose);
            // logic them sự kiện trên search control
            edSearch.setEventFocus(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    try {
                        if (b) {
                            tvClose.setVisibility(View.VISIBLE);
                        } else if (!edSearch.txtKeySearch.getText().toString().isEmpty()) {
                            tvClose.setVisibility(View.VISIBLE);
                        } else {
                            tvClose.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // khởi tạo đối tượng golfer lấy từ cache
            Golfer mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            lnCurrenGolfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // lấy dữ liệu mức độ hoàn thành thông tin cá nhân
                        int stepUpdateInfo = GolfHCPCommon.getStepUpdateInfo(mGolfer);
                        // Until a ranking load has set currentGolfer, tapping the header does
                        // nothing.
                        if (currentGolfer != null) {
                            // nếu type handicap của người dùng là 0 hoặc 1 và stepUpdateInfo là 8
                            // thì chuyển tới màn hình timeline người dùng
                            if ((currentGolfer.getTypeOfHandicap() == 0 || currentGolfer.getTypeOfHandicap() == 1) && stepUpdateInfo == 8) {
                                // chuyển sang model timeline
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppMainTabActivity.showTabs();
                                    }
                                }, 400);
                                pushFragment(GolferTimelineFragment.newInstance(currentGolfer.getGolferID()));
                            } else {
                                // reason là NOTAUTHENTICATED thì show alertdialog
                                if (currentGolfer.getReason() == GolfHCPEnum.RankingReasonEnum.NOTAUTHENTICATED.getValue()) {
                                    AlertDialogRankingFragment alertDialogRankingFragment = new AlertDialogRankingFragment(getString(R.string.close), currentGolfer, new AlertDialogRankingFragment.OnClickListener() {
                                        @Override
                                        public void cancel() {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }

                                        @Override
                                        public void onClickPostive() {

                                        }
                                    });
                                    alertDialogRankingFragment.show(getChildFragmentManager(), null);
                                } else {
                                    // reason khác NOTAUTHENTICATED thì chuyển sang màn hình timeline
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

            // Vertical, non-reversed list; setHasFixedSize tells RecyclerView that item changes do
            // not resize the view itself.
            RecyclerLinearLayoutManager recyclerLinearLayoutManager = new RecyclerLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(recyclerLinearLayoutManager);
            rcvData.setHasFixedSize(true);
            edSearch.setiSearchClient(this.iSearchClient);
            // Both visibility callbacks hide the keyboard, so any scroll that toggles the bar
            // dismisses it.
            rcvData.addOnScrollListener(new HidingScrollListener() {
                /**
                 * Ẩn bàn phím khi thanh bar bị ẩn
                 */
                @Override
                public void onHide() {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                /**
                 * Ẩn bàn phím khi thanh bar hiện lại
                 */
                @Override
                public void onShow() {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                // After the search was cancelled from the control, the next change event
                // re-enables load-more and calls setLoaded on the adapter, then clears the flag so
                // this runs once per cancel.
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
            // These must exist before loadListRangking, since its no-connection path and the
            // task's onPostExecute use them.
            lstBaseItems = new ArrayList<>();
            lstSearchBaseItems = new ArrayList<>();
            noDataItem = new RangNoDataItem();
            searchNoDataItem = new RangSearchNoDataItem();
            loadMoreItem = new RanKingLoadMoreItem();
            // hiển thị đang loading.
            swipeRefresh.setRefreshing(true);
            // This fragment is passed as both click listeners, and the adapter also gets rangType
            // and the RecyclerView.
            mAdapter = new RankingAdapter(getActivity(), rcvData, this, this, rangType);
            // load dữ liệu
            loadListRangking();
            rcvData.setAdapter(mAdapter);
            // Example in ranking mode after page 2 has loaded: the load-more row is appended, the
            // list is re-sent to the adapter on a later message loop pass rather than inside the
            // scroll callback, page becomes 3 and page 3 is requested. Search mode does the same
            // with pageSearch and the current keyWord.
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    try {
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
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Leaves search mode: clears the key, search list and paging, cancels a search in
            // flight, restores the header if a golfer is known and shows the cached ranking list
            // without refetching it.
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(view);
                        edSearch.clearText();
                        tvClose.setVisibility(View.GONE);
                        keyWord = null;
                        pageSearch = 1;
                        lstSearchBaseItems.clear();
                        // Because the cancelled task never reaches onPostExecute, the spinner it
                        // would have hidden and the list it would have shown are handled on the
                        // next lines.
                        asyncTask.cancel(true);
                        spin_kit.setVisibility(View.GONE);
                        rcvData.setVisibility(View.VISIBLE);
                        if (currentGolfer != null) {
                            lnCurrenGolfer.setVisibility(View.VISIBLE);
                        }
                        edSearch.clearFocus();
                        mAdapter.setLoaded();
                        mAdapter.setData(lstBaseItems);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Page 1 is reset and the matching list cleared before reloading, so the results
            // replace the list instead of being appended. The indicator is turned off right away
            // while the task runs.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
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

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * hàm load dữ liệu ranking
     */
    private void loadListRangking() {
        // Starts a ranking load for the current page, replacing any load that is still running.
        try {
            // With no connection no task starts and the refresh indicator is stopped. A pending
            // load-more row is removed and its page increment is undone.
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                // Example: if load-more had set page to 3 and queued the placeholder, page returns
                // to 2 and the list is shown again without the placeholder.
                if (lstBaseItems.remove(loadMoreItem)) {
                    page -= 1;
                    rcvData.post(new Runnable() {
                        public void run() {
                            mAdapter.setLoaded();
                            mAdapter.setData(lstBaseItems);
                        }
                    });
                }
                return;
            }
            // A running load is cancelled, and load-more stays blocked until the new task's
            // onPostExecute sets the flag again. A cancelled AsyncTask does not get onPostExecute,
            // so only the newest load appends rows.
            if (loadDataBestGross.getStatus() == AsyncTask.Status.RUNNING) {
                isDisableLoadMore = true;
                loadDataBestGross.cancel(true);
            }
            // A new instance is needed because an AsyncTask can be executed only once.
            loadDataBestGross = new LoadDataAsyncTask();
            loadDataBestGross.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hàm load dữ liệu curent golfer
     *
     * @param rang
     */

    private void buildCurrentGolfer(ObjectResultRang rang) {
        // Sets the header's visibility and text from the current golfer's reason. It runs after
        // onPostExecute has put the course name in tvDetail, so every branch except the last
        // overwrites that text with a reason message. NOTAUTHENTICATED and NOT_NUMBER_SCORECARD
        // use the red color, NOTAUTHENTICATED is the only one that shows the arrow, and the last
        // branch shows rank and score, with tvDetail shown only when a course name exists.
        try {
            if (rang.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOTAUTHENTICATED.getValue()) {
                tvRangking.setVisibility(View.GONE);
                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.your_not_ranking);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ranking));
                ivArrow.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.GONE);
            } else if (rang.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOPOSTSCORECARD.getValue()) {
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvRangking.setVisibility(View.GONE);
                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.not_post_scorecrad);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_2));
            } else if (rang.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.VALIDATESCORECARD.getValue()) {
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvRangking.setVisibility(View.GONE);
                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.validate_scorecard);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_2));
            } else if (rang.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOT_NUMBER_SCORECARD.getValue()) {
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
                if (TextUtils.isEmpty(rang.getCurrentGolfer().getCourseNameEN())) {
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
     * Hàm lâng nghe sự kiện tìm kiep search trên ranking
     */
    private CustomSearchControl.ISearchClient iSearchClient = new CustomSearchControl.ISearchClient() {
        @Override
        public void beforeSearchClient() {
            // UI work here and below goes through runOnUiThread, so it runs on the main thread
            // whichever thread the control calls from.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        lnCurrenGolfer.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        }

        @Override
        public void onSearchClient(String key) {
            try {
                if (!isFirstSearch) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.SearchRanking);
                }
                isFirstSearch = true;
                keyWord = key;
                pageSearch = 1;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tvClose.setVisibility(View.VISIBLE);
                            lnCurrenGolfer.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                lstSearchBaseItems.clear();
                onSearchCategory(key, false);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onCancelSearch(CustomEdittextV3 edCancel) {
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
                            rcvData.setVisibility(View.VISIBLE);
                            lstSearchBaseItems.clear();
                            if (currentGolfer != null) {
                                lnCurrenGolfer.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setData(lstBaseItems);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Hàm thực hiện việc tìm kiếm
     *
     * @param key
     * @param isLoadMore true khi tải thêm trang, không hiển thị loading
     */
    private void onSearchCategory(final String key, final boolean isLoadMore) {
        try {
            // kiểm tra kết nối mạng
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            // Only a fresh search swaps the list for the spinner; load-more keeps the list visible
            // with its placeholder row.
            if (!isLoadMore) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            spin_kit.setVisibility(View.VISIBLE);
                            rcvData.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }
            // Cancelling stops an older key's results from reaching lstSearchBaseItems, because a
            // cancelled AsyncTask gets onCancelled instead of onPostExecute.
            if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                asyncTask.cancel(true);
            }
            asyncTask = new LoadBestGrossAsyncTask();
            asyncTask.execute(key);
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    @Override
    public void onClickEnterScore() {
        try {
            new android.os.Handler().postDelayed(new Runnable() {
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
    public void onClickGolfer(String golferID) {
        try {
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    AppMainTabActivity.showTabs();
                }
            }, 400);
            pushFragment(GolferTimelineFragment.newInstance(golferID));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClickGrossNet(CurrentGolfer data) {
        try {
            final Activity activity = getActivity();
            Intent toDetail = new Intent(activity, ScorecardDetailPotraitActivity.class);
            toDetail.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
            toDetail.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", data.getScoreCardID());
            Journal journal = new Journal();
            journal.setGolferID(data.getGolferID());
            journal.setScoreCardID(data.getScoreCardID());
            journal.setJournalID(data.getJournalID());
            toDetail.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);
            activity.startActivity(toDetail);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @Override
    public void onClickHandicap(long typeOfHandicap) {

    }

    /**
     * hàm sroll lên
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

    /**
     * Dùng để hủy hoatjj đọng của bus khi ko sài nữa
     */
    @Override
    public void onDestroy() {
        // Stops UpdateProfile delivery to this instance, matching the register call in
        // fragmentGettingStarted.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * lắng nghe sự kiện cập nhật profile để tải lại dữ liệu
     *
     * @param updateProfile
     */
    @Subscribe
    public void onEvent(UpdateProfile updateProfile) {
        if (updateProfile != null) {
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

    /**
     * tải dữ liệu bảng xếp hạng bestgross theo trang
     */
    private class LoadDataAsyncTask extends AsyncTask<String, Void, ObjectResultRang> {
        @Override
        protected ObjectResultRang doInBackground(String... strings) {
            try {
                if (isCancelled()) {
                    return null;
                }
                HDCMobileService hdcMobileService = new HDCMobileService();
                // Arguments are rangType, page, and a page size of 10.
                return hdcMobileService.loadRangKing(rangType, page, 10);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final ObjectResultRang objectResultRang) {
            super.onPostExecute(objectResultRang);
            try {
                if (isCancelled()) {
                    return;
                }
                // On a non-empty page load-more is re-enabled unless this was the last page.
                // Example: page 3 with pageCount 3 turns load-more off.
                if (objectResultRang != null && objectResultRang.getLstGolferRankings() != null && objectResultRang.getLstGolferRankings().size() != 0) {
                    isDisableLoadMore = false;
                    if (page >= objectResultRang.getPageCount()) {
                        isDisableLoadMore = true;
                    }
                    lstBaseItems.addAll(objectResultRang.getLstGolferRankings());
                    // The header is filled from the golfer data in each non-empty result; a result
                    // without it hides the header.
                    if (objectResultRang.getCurrentGolfer() != null) {
                        currentGolfer = objectResultRang.getCurrentGolfer();
                        // During a search the header stays hidden, even though its contents are
                        // refreshed.
                        if (TextUtils.isEmpty(keyWord))
                            lnCurrenGolfer.setVisibility(View.VISIBLE);
                        if (objectResultRang.getCurrentGolfer().getAvatarUrl() != null) {
                            GolfHCPCommon.loadAvatar(getActivity(), ivAvatar,
                                    objectResultRang.getCurrentGolfer().getAvatarUrl(),
                                    objectResultRang.getCurrentGolfer().getGolferID(),
                                    getActivity().getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                        } else {
                            ivAvatar.setImageResource(R.drawable.default_avatar);
                        }
                        tvDetail.setText(objectResultRang.getCurrentGolfer().getCourseNameEN());
                        tvGolerName.setText(objectResultRang.getCurrentGolfer().getFullName());
                        // A score of zero or below shows as 0; otherwise it is rounded to the
                        // nearest whole number, so 72.6 becomes 73 before convertdoubleToInt.
                        if (objectResultRang.getCurrentGolfer().getScore() <= 0) {
                            tvScore.setText(String.valueOf(0));
                        } else {
                            double b = Math.round(objectResultRang.getCurrentGolfer().getScore());
                            tvScore.setText(String.valueOf(GolfHCPCommon.convertdoubleToInt(b)));
                        }
                        tvRangking.setText(String.valueOf(objectResultRang.getCurrentGolfer().getRanking()));
                        buildCurrentGolfer(objectResultRang);
                    } else {
                        lnCurrenGolfer.setVisibility(View.GONE);
                    }
                } else {
                    // The no-data row is added only when the list is empty, so an empty later page
                    // does not put it below real rows.
                    if (lstBaseItems.size() == 0) {
                        lstBaseItems.add(noDataItem);
                    }
                    isDisableLoadMore = true;
                }
                // Clears the placeholder that onLoadMore added before this request.
                if (lstBaseItems.contains(loadMoreItem)) {
                    lstBaseItems.remove(loadMoreItem);
                }
                swipeRefresh.setRefreshing(false);
                // While a search is showing, the ranking rows wait in lstBaseItems.
                if (TextUtils.isEmpty(keyWord)) {
                    mAdapter.setLoaded();
                    mAdapter.setData(lstBaseItems);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }


    /**
     * sự lý search golfer and xử lý api và load dữ liệu
     */
    private class LoadBestGrossAsyncTask extends AsyncTask<String, Void, ObjectResultRang> {
        @Override
        protected ObjectResultRang doInBackground(String... strings) {
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                if (isCancelled()) {
                    return null;
                }
                return hdcMobileService.searchRangKing(pageSearch, rangType, strings[0]);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResultRang objectResultRang) {
            super.onPostExecute(objectResultRang);
            try {
                // The spinner is hidden and the list shown for both outcomes, undoing
                // onSearchCategory's first-page swap.
                spin_kit.setVisibility(View.GONE);
                rcvData.setVisibility(View.VISIBLE);
                if (objectResultRang != null && objectResultRang.getLstGolferRankings() != null && objectResultRang.getLstGolferRankings().size() > 0) {
                    // Search rows are tagged with the DATA view type before being added; ranking
                    // rows are added without this step.
                    for (CurrentGolfer item : objectResultRang.getLstGolferRankings()) {
                        item.setViewType(GolfHCPEnum.ModelRang.DATA.getValue());
                    }
                    isDisableLoadMore = false;
                    // Example: pageSearch 2 with pageCount 2 turns load-more off until a new
                    // search or refresh.
                    if (pageSearch >= objectResultRang.getPageCount()) {
                        isDisableLoadMore = true;
                    }
                    lstSearchBaseItems.addAll(objectResultRang.getLstGolferRankings());
                } else {
                    // As in the ranking task, the no-data row appears only when no search rows
                    // have been collected.
                    if (lstSearchBaseItems.size() == 0) {
                        lstSearchBaseItems.add(searchNoDataItem);
                    }
                    isDisableLoadMore = true;
                }
                if (lstSearchBaseItems.contains(loadMoreItem)) {
                    lstSearchBaseItems.remove(loadMoreItem);
                }
                // Unlike the ranking task, this always shows the search list; a search cancelled
                // by the close or cancel paths never reaches this method.
                mAdapter.setLoaded();
                mAdapter.setData(lstSearchBaseItems);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }



    /**
     * Called from newInstance to store the activity given there.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}

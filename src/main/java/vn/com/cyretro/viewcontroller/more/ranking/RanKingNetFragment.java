/*
 * Shows a paged best-net ranking list with a header row for the signed-in golfer, and lets the
 * user search the ranking by keyword. Two AsyncTask subclasses fetch pages from HDCMobileService.
 * LoadDataAsyncTask fills lstBaseItems using page, and LoadBestNetAsyncTask fills
 * lstSearchBaseItems using pageSearch; both hand their list to the shared RankingAdapter. Whether
 * keyWord is empty decides which list, counter and task the load-more and swipe-refresh handlers
 * use, and isDisableLoadMore stops paging once the last page or an empty result arrives.
 * Placeholder rows are added to and removed from the lists around each request, and row clicks
 * open a golfer timeline, the recent scorecard tab or a scorecard detail activity.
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
 * Xử lí màn hình ranking best net
 *
 */
public class RanKingNetFragment extends BaseFragment
        implements RankingAdapter.IOnClickEnterScore, RankingAdapter.IOnclickGolfer {

    // golfer hiện tại
    private CurrentGolfer currentGolfer;

    // ranking best gross/net adapter
    private RankingAdapter mAdapter;

    // rcv ranking
    private MISAGolfRecyclerView rcvData;

    // key word tìm kiếm
    private String keyWord;

    // phân trang
    private int page = 1;
    /**
     * Page counter for search requests, kept apart from page so paging through search results does
     * not lose the position reached in the plain list. Both counters start at 1 and go back to 1
     * whenever their list is cleared.
     */
    private int pageSearch = 1;

    // icon loading
    private SpinKitView spin_kit;

    // kiểm tra có load mort hay ko
    private boolean isDisableLoadMore = false;

    // kéo để làm mới danh sách
    private SwipeRefreshLayout swipeRefresh;

    // list ranking best
    private List<BaseFeedItem> lstBaseItems;

    // list ranking best search
    private List<BaseFeedItem> lstSearchBaseItems;

    // icon rỗng
    private RangNoDataItem noDataItem;
    /**
     * The placeholder rows are created once in fragmentGettingStarted. The same instances are
     * added to and removed from the lists, so later contains and remove calls can find them again.
     */
    private RangSearchNoDataItem searchNoDataItem;

    // icon load more
    private RanKingLoadMoreItem loadMoreItem;

    // khai báo các view trong layout
    private TextView tvClose;
    /**
     * The header row is shown when a load returns a current golfer together with ranking rows. It
     * is hidden whenever a search starts.
     */
    private LinearLayout lnCurrenGolfer;
    /**
     * These texts are filled from the current golfer in LoadDataAsyncTask. buildCurrentGolfer then
     * shows or hides them according to the golfer's reason code.
     */
    private TextView tvDetail, tvScore, tvRangking;
    private TextView tvNotRanking;
    private CustomTextView tvGolerName;
    private CircleImageView ivAvatar;
    private ImageView ivArrow;

    /**
     * kiểm tra đã tìm kiếm lần nào chưa
     * chỉ đẩy event ở lần tìm kiếm đầu tiên
     */
    private boolean isFirstSearch;

    // key lưu loại ranking
    private static String Key_typeRang = "Key_typeRang";

    // loại rangking
    private static int rangType;

    // activite
    private Activity activity;

    /**
     * khởi tạo fragment
     *
     * @return
     */
    public static RanKingNetFragment newInstance(Activity activity) {
        // The arguments bundle is left empty. The host activity is handed over through setActivity
        // instead.
        Bundle args = new Bundle();
        RanKingNetFragment fragment = new RanKingNetFragment();
        fragment.setActivity(activity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the activity passed to newInstance. The methods below call getActivity() rather than
     * reading this field.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /*
     * Load list ranking theo tab
     *
     */
    private LoadDataAsyncTask loadDataBestNet = new LoadDataAsyncTask();

    @Override
    public int getFragmentID() {
        // Gives the base fragment the layout of the ranking screen. The view ids looked up in
        // fragmentGettingStarted are searched in the view built from it.
        return R.layout.fragment_ranking;
    }

    /*
     * Biến check có thể tìm kiếm hay ko
     * Sẽ bằng true nếu người dùng xóa hết cây tìm kiếm
     */
    private boolean isCheckCanSearch = false;

    /**
     * Runs once the fragment view exists. It registers for EventBus, looks up the views, wires the
     * search box, close button, header row, scroll, load-more and refresh listeners, creates the
     * lists and placeholder rows, and starts the first ranking load. The lists, placeholders and
     * adapter are created before loadListRangking is called because both its offline branch and
     * the task's onPostExecute use them.
     */
    @Override
    public void fragmentGettingStarted(View fragmentView) {
        try {
            // đăng ký sự kiện
            EventBus.getDefault().register(this);

            // rangType is read by both background tasks as the ranking type sent to the service,
            // so it has to be set before the first load.
            rangType = GolfHCPEnum.RankingEnum.BESTNET.getValue();

            rcvData = fragmentView.findViewById(R.id.rcvData);
            spin_kit = fragmentView.findViewById(R.id.spin_kit);
            swipeRefresh = fragmentView.findViewById(R.id.swipeRefresh);
            final CustomSearchControl edSearch = fragmentView.findViewById(R.id.edSearch);
            tvRangking = fragmentView.findViewById(R.id.tvRangking);
            ivAvatar = fragmentView.findViewById(R.id.ivAvatar);
            tvGolerName = fragmentView.findViewById(R.id.tvGolerName);
            tvScore = fragmentView.findViewById(R.id.tvScore);
            lnCurrenGolfer = fragmentView.findViewById(R.id.lnCurrenGolfer);
            tvNotRanking = fragmentView.findViewById(R.id.tvNotRanking);
            ivArrow = fragmentView.findViewById(R.id.ivArrow);
            tvDetail = fragmentView.findViewById(R.id.tvDetail);

            // set visible hoặc gone của nút xóa
            edSearch.setEventFocus(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        // On focus the clear button always shows. On losing focus it stays only
                        // while the search text is non-empty; for example, typing "an" and then
                        // tapping elsewhere keeps it visible.
                        if (hasFocus) {
                            tvClose.setVisibility(View.VISIBLE);
                        } else {
                            if (edSearch.txtKeySearch.getText().toString().isEmpty()) {
                                tvClose.setVisibility(View.GONE);
                            } else {
                                tvClose.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // xóa tìm kiếm và trở về danh sách ban đầu
            tvClose = fragmentView.findViewById(R.id.tvClose);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the search drops the search rows and page counter and puts the
                        // saved plain list back into the adapter without a new request. The user
                        // returns to the pages already loaded, and the header returns if a current
                        // golfer is known.
                        edSearch.clearText();
                        GolfHCPCommon.hideKeyboardInputDevice(v);
                        tvClose.setVisibility(View.GONE);
                        keyWord = null;

                        pageSearch = 1;
                        // asyncTask always holds an instance, a never-run one before the first
                        // search, so cancel can be called without a null check. A cancelled
                        // AsyncTask does not reach onPostExecute, so a late search result cannot
                        // overwrite the restored list.
                        asyncTask.cancel(true);
                        spin_kit.setVisibility(View.GONE);
                        rcvData.setVisibility(View.VISIBLE);
                        lstSearchBaseItems.clear();
                        // The header only comes back if an earlier load has supplied
                        // currentGolfer.
                        if (currentGolfer != null) {
                            lnCurrenGolfer.setVisibility(View.VISIBLE);
                        }
                        edSearch.clearFocus();
                        mAdapter.setLoaded();
                        mAdapter.setData(lstBaseItems);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // The cached golfer profile is read once, when the view is set up. The header click
            // handler computes the registration step from this snapshot.
            final Golfer mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

            // sự kiện click vào golfer hiện tại
            lnCurrenGolfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // vị trí cập nhật thông tin khi đăng ký tài khoản
                        int stepUpdateInfo = GolfHCPCommon.getStepUpdateInfo(mGolfer);
                        // A tap on the header does nothing until a load has supplied
                        // currentGolfer.
                        if (currentGolfer != null) {
                            // && binds tighter than ||, so the inner check runs when the handicap
                            // type is neither 0 nor 1, or when the step is not 8. For example,
                            // type 1 with step 8 skips it and opens the timeline directly. Only
                            // inside that branch does a NOTAUTHENTICATED reason show the dialog
                            // instead of the timeline.
                            if (currentGolfer.getTypeOfHandicap() != 0
                                    && currentGolfer.getTypeOfHandicap() != 1
                                    || stepUpdateInfo != 8) {
                                if (currentGolfer.getReason() == GolfHCPEnum.RankingReasonEnum.NOTAUTHENTICATED.getValue()) {
                                    // All the dialog callbacks are empty, so the dialog only
                                    // informs the user and closing it leaves this screen
                                    // unchanged.
                                    AlertDialogRankingFragment confirmDialogFragment = new AlertDialogRankingFragment(
                                            getString(R.string.close), currentGolfer, new AlertDialogRankingFragment.OnClickListener() {
                                        @Override
                                        public void onClickPostive() {
                                        }

                                        @Override
                                        public void cancel() {
                                        }

                                        @Override
                                        public void dismiss() {
                                        }
                                    });
                                    confirmDialogFragment.show(getChildFragmentManager(), null);
                                } else {
                                    // vào trang chi tiết của golfer
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppMainTabActivity.showTabs();
                                        }
                                    }, 400);
                                    // pushFragment runs at once, while the posted showTabs call
                                    // fires 400 ms later on the main looper. The header,
                                    // enter-score and golfer-click handlers all use this same
                                    // pairing.
                                    pushFragment(GolferTimelineFragment.newInstance(currentGolfer.getGolferID()));
                                }
                            } else {
                                // vào trang chi tiết của golfer
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppMainTabActivity.showTabs();
                                    }
                                }, 400);
                                pushFragment(GolferTimelineFragment.newInstance(currentGolfer.getGolferID()));
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // The layout is vertical and not reversed, so position 0 is the top row that
            // setScrollToTop scrolls to.
            final RecyclerLinearLayoutManager mLayoutManager = new RecyclerLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(mLayoutManager);

            // Tells RecyclerView that adapter content changes do not change the RecyclerView's own
            // size, so it can skip relaying itself out when rows change.
            rcvData.setHasFixedSize(true);

            // load danh sách tìm kiếm
            edSearch.setiSearchClient(iSearchClient);

            // ẩn bàn phím khi cuộn danh sách
            rcvData.addOnScrollListener(new HidingScrollListener() {
                @Override
                public void onHide() {
                    try {
                        // Scrolling in either direction hides the keyboard, so any scroll of the
                        // list dismisses it.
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
                        // After the search box is cancelled, the next scroll change clears
                        // isCheckCanSearch and turns load more back on once. Paging of the
                        // restored plain list therefore resumes only after the user scrolls.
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

            // init danh sách data
            lstBaseItems = new ArrayList<>();

            // init danh sách tìm kiếm
            lstSearchBaseItems = new ArrayList<>();

            // các bản ghi no data
            noDataItem = new RangNoDataItem();
            // các bản ghi search no data
            searchNoDataItem = new RangSearchNoDataItem();

            // các bản ghi load mort
            loadMoreItem = new RanKingLoadMoreItem();

            // show icon loading khi tiến hành vào màn hình
            swipeRefresh.setRefreshing(true);

            // khởi tạo adapter cho rcv ranking
            mAdapter = new RankingAdapter(getActivity(), rcvData, this, this, rangType);

            // load ranking
            loadListRangking();

            // set adapter cho rcv ranking
            rcvData.setAdapter(mAdapter);

            // set event load more
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    try {
                        // Load more is ignored once the last page has been reached or a request
                        // came back empty. Both tasks set isDisableLoadMore, and loadListRangking
                        // also sets it while it restarts a load.
                        if (!isDisableLoadMore) {
                            // An empty keyword selects the plain list. For example, with page 2
                            // loaded, reaching the end adds the loading row, raises page to 3 and
                            // requests that page.
                            if (TextUtils.isEmpty(keyWord)) {
                                lstBaseItems.add(loadMoreItem);

                                // The adapter update is posted to the RecyclerView so it does not
                                // run inside the scroll callback that triggered onLoadMore.
                                // RecyclerView does not allow adapter changes during that
                                // callback.
                                rcvData.post(new Runnable() {
                                    public void run() {
                                        mAdapter.setData(lstBaseItems);
                                    }
                                });
                                // page is raised before the call because LoadDataAsyncTask reads
                                // the field when it runs, not a value passed in.
                                page += 1;
                                loadListRangking();
                            } else {
                                // load more search
                                lstSearchBaseItems.add(loadMoreItem);
                                rcvData.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.setData(lstSearchBaseItems);
                                    }
                                });

                                // pageSearch is raised first for the same reason:
                                // LoadBestNetAsyncTask reads the field inside doInBackground.
                                pageSearch += 1;
                                onSearchCategory(keyWord, true);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            /*
             * Cập nhật lại danh sách
             *
             *
             */
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Refresh restarts whichever list is on screen from its first page and
                        // clears that list's rows before the request.
                        if (TextUtils.isEmpty(keyWord)) {
                            page = 1;
                            lstBaseItems.clear();
                            loadListRangking();
                        } else {
                            pageSearch = 1;
                            lstSearchBaseItems.clear();
                            // true is passed so onSearchCategory does not swap the list for the
                            // full-screen spinner during a pull-to-refresh.
                            onSearchCategory(keyWord, true);
                        }
                        // The refresh indicator is cleared right after the request starts, not
                        // when it finishes.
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
    public void onDestroy() {
        super.onDestroy();
        // huỷ đăng ký bắt sự kiện
        EventBus.getDefault().unregister(this);
    }

    /*
     * sự kiện refresh danh sách ranking
     *
     * @param mUpdateProfile
     */
    @Subscribe
    public void onEvent(UpdateProfile mUpdateProfile) {
        // Any UpdateProfile post resets both lists and both page counters but reloads only the
        // plain ranking. If a keyword is active, the reloaded plain list is not put on screen,
        // because LoadDataAsyncTask only calls setData when keyWord is empty.
        if (mUpdateProfile != null) {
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClickHandicap(long mHandicapId) {
    }

    /**
     * sự kiện search ranking rcv
     */
    private CustomSearchControl.ISearchClient iSearchClient = new CustomSearchControl.ISearchClient() {
        @Override
        public void beforeSearchClient() {
            // The header is changed through runOnUiThread, so this callback works on whichever
            // thread the search control calls it from.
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
        public void onSearchClient(String result) {
            try {
                // The analytics event is sent only on the first search of this fragment instance,
                // because isFirstSearch is set to true and never reset.
                if (!isFirstSearch) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.SearchRanking);
                }
                isFirstSearch = true;

                // Each new keyword starts over at page 1 with an empty search list. false asks
                // onSearchCategory to hide the list behind the full-screen spinner.
                keyWord = result;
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
                onSearchCategory(result, false);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onCancelSearch(final CustomEdittextV3 searchView) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unlike the close button, this leaves the header hidden and the clear
                            // button untouched. It sets isCheckCanSearch so the next scroll turns
                            // load more back on for the restored plain list.
                            keyWord = null;
                            pageSearch = 1;
                            isCheckCanSearch = true;
                            asyncTask.cancel(true);
                            spin_kit.setVisibility(View.GONE);
                            rcvData.setVisibility(View.VISIBLE);
                            lstSearchBaseItems.clear();

                            // Cập nhật lại danh sách trở về ban đầu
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

    /*
     * Load list ranking theo keyword tìm kiếm
     *
     */
    private LoadBestNetAsyncTask asyncTask = new LoadBestNetAsyncTask();

    /**
     * Fetches one page of keyword search results. params[0] is the keyword, while pageSearch and
     * rangType are read from the fragment at run time. On success it appends rows and decides
     * whether more pages exist; on an empty or failed result it stops paging and adds the no-data
     * row only to an empty list.
     */
    private class LoadBestNetAsyncTask extends AsyncTask<String, Void, ObjectResultRang> {

        @Override
        protected ObjectResultRang doInBackground(String... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Returns early only when cancelled before the network call. A cancellation during
                // the call is not checked again here.
                if (isCancelled()) {
                    return null;
                }
                return service.searchRangKing(pageSearch, rangType, params[0]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ObjectResultRang result) {
            super.onPostExecute(result);
            try {
                // The spinner is hidden and the list shown for every result, including null from a
                // failed request.
                spin_kit.setVisibility(View.GONE);
                rcvData.setVisibility(View.VISIBLE);
                if (result != null && result.getLstGolferRankings() != null && result.getLstGolferRankings().size() > 0) {
                    for (CurrentGolfer golfer : result.getLstGolferRankings()) {
                        // Each returned golfer is marked with the DATA view type, which sets it
                        // apart from the placeholder rows in the same list.
                        golfer.setViewType(GolfHCPEnum.ModelRang.DATA.getValue());
                    }
                    isDisableLoadMore = false;
                    // Paging stops at the last page. For example, pageSearch 3 with a pageCount of
                    // 3 turns load more off, while pageSearch 2 keeps it on.
                    if (pageSearch >= result.getPageCount()) {
                        isDisableLoadMore = true;
                    }
                    lstSearchBaseItems.addAll(result.getLstGolferRankings());
                } else {
                    // The search no-data row is added only to an empty list, and load more is
                    // turned off.
                    if (lstSearchBaseItems.size() == 0) {
                        lstSearchBaseItems.add(searchNoDataItem);
                    }
                    isDisableLoadMore = true;
                }

                // xóa logo loading
                if (lstSearchBaseItems.contains(loadMoreItem)) {
                    lstSearchBaseItems.remove(loadMoreItem);
                }
                mAdapter.setLoaded();
                mAdapter.setData(lstSearchBaseItems);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }


    /*
     * Load list ranking theo tab
     *
     */
    private void loadListRangking() {
        try {
            // Without a connection no task starts: the refresh spinner stops and a toast is shown.
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                // remove returns true only if a load more had added the loading row. page is then
                // lowered so the next scroll asks for the same page again; for example, a failed
                // request for page 4 sets page back to 3.
                if (lstBaseItems.remove(loadMoreItem)) {
                    page -= 1;
                    rcvData.post(new Runnable() {
                        public void run() {
                            mAdapter.setLoaded();
                            mAdapter.setData(lstBaseItems);
                        }
                    });
                }
            } else {
                // A running plain-list task is cancelled and load more is paused before a fresh
                // task starts. Only the newest request then writes into lstBaseItems, and
                // isDisableLoadMore stays true until its result sets it again.
                if (loadDataBestNet.getStatus() == AsyncTask.Status.RUNNING) {
                    isDisableLoadMore = true;
                    loadDataBestNet.cancel(true);
                }
                // An AsyncTask instance can be executed only once, so a new one is created for
                // every load.
                loadDataBestNet = new LoadDataAsyncTask();
                loadDataBestNet.execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /*
     * Load list ranking theo tab
     *
     */
    private class LoadDataAsyncTask extends AsyncTask<String, Void, ObjectResultRang> {

        @Override
        protected ObjectResultRang doInBackground(String... params) {
            try {
                if (isCancelled()) {
                    return null;
                }

                HDCMobileService service = new HDCMobileService();
                // Asks for page number page of the ranking for rangType, with a page size of 10.
                return service.loadRangKing(rangType, page, 10);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ObjectResultRang result) {
            super.onPostExecute(result);
            try {
                if (isCancelled()) {
                    return;
                }
                if (result != null && result.getLstGolferRankings() != null && result.getLstGolferRankings().size() != 0) {
                    isDisableLoadMore = false;
                    // For example, page 1 with a pageCount of 1 means there is a single page, so
                    // load more is off from the start.
                    if (page >= result.getPageCount()) {
                        isDisableLoadMore = true;
                    }
                    lstBaseItems.addAll(result.getLstGolferRankings());
                } else {
                    // The no-data row is added only when nothing has been loaded yet. An empty
                    // later page leaves the loaded rows in place and just stops paging.
                    if (lstBaseItems.size() == 0) {
                        lstBaseItems.add(noDataItem);
                    }
                    isDisableLoadMore = true;
                }

                // lấy data golfer
                if (result != null && result.getCurrentGolfer() != null) {
                    // currentGolfer is replaced only when the response carries one. In the else
                    // branch the header is hidden, but the previous currentGolfer is kept for the
                    // header click handler.
                    currentGolfer = result.getCurrentGolfer();
                    // The header is shown only when this page returned ranking rows.
                    if (result.getLstGolferRankings().size() > 0) {
                        lnCurrenGolfer.setVisibility(View.VISIBLE);
                    } else {
                        lnCurrenGolfer.setVisibility(View.GONE);
                    }
                    if (result.getCurrentGolfer().getAvatarUrl() != null) {
                        GolfHCPCommon.loadAvatar(getActivity(), ivAvatar, result.getCurrentGolfer().getAvatarUrl(), result.getCurrentGolfer().getGolferID(), getActivity().getResources()
                                .getDimensionPixelSize(R.dimen.width_image_avatar));
                    } else {
                        ivAvatar.setImageResource(R.drawable.default_avatar);
                    }
                    tvDetail.setText(result.getCurrentGolfer().getCourseNameEN());
                    tvGolerName.setText(result.getCurrentGolfer().getFullName());
                    // Handicap index values of zero or below are shown as 0.0. For example, -1.2
                    // shows 0.0 and 5.4 shows 5.4.
                    if (result.getCurrentGolfer().getHandicapIndex() <= 0) {
                        tvScore.setText(String.valueOf(0.0));
                    } else {
                        tvScore.setText(String.valueOf(result.getCurrentGolfer().getHandicapIndex()));
                    }
                    tvRangking.setText(String.valueOf(result.getCurrentGolfer().getRanking()));

                    // This runs after the texts are set because, for each non-ranked reason, it
                    // overwrites tvDetail with a fixed message and colour.
                    buildCurrentGolfer(result);
                } else {
                    lnCurrenGolfer.setVisibility(View.GONE);
                }

                // xóa logo loading
                if (lstBaseItems.contains(loadMoreItem)) {
                    lstBaseItems.remove(loadMoreItem);
                }

                swipeRefresh.setRefreshing(false);
                // A plain-list result that arrives while a keyword is active still updates
                // lstBaseItems, but the search results stay on screen.
                if (TextUtils.isEmpty(keyWord)) {
                    mAdapter.setLoaded();
                    mAdapter.setData(lstBaseItems);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /*
     * Xứ lí giao diện theo từng TH
     *
     * @param golfer result
     */
    private void buildCurrentGolfer(ObjectResultRang golfer) {
        try {
            // Each of the four named reasons hides the score and rank and shows tvNotRanking with
            // a message in tvDetail. Only NOTAUTHENTICATED also shows the arrow, which matches the
            // dialog the header click opens for that reason. red_ranking is used for
            // NOTAUTHENTICATED and NOT_NUMBER_SCORECARD, and text_2 for the other two.
            if (golfer.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOTAUTHENTICATED.getValue()) {
                tvRangking.setVisibility(View.GONE);
                tvNotRanking.setVisibility(View.VISIBLE);

                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.your_not_ranking);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ranking));

                ivArrow.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.GONE);
            } else if (golfer.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOPOSTSCORECARD.getValue()) {
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvRangking.setVisibility(View.GONE);

                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.not_post_scorecrad);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_2));
            } else if (golfer.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.VALIDATESCORECARD.getValue()) {
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvRangking.setVisibility(View.GONE);

                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.validate_scorecard);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_2));
            } else if (golfer.getCurrentGolfer().getReason() == GolfHCPEnum.RankingReasonEnum.NOT_NUMBER_SCORECARD.getValue()) {
                ivArrow.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvRangking.setVisibility(View.GONE);

                tvNotRanking.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(R.string.not_number_scorecard);
                tvDetail.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ranking));
            } else {
                // Any other reason counts as ranked: the rank and score are shown and the arrow is
                // hidden.
                tvRangking.setVisibility(View.VISIBLE);
                tvNotRanking.setVisibility(View.GONE);

                // For a ranked golfer, tvDetail keeps the course name set in onPostExecute and is
                // hidden when that name is null or empty.
                if (TextUtils.isEmpty(golfer.getCurrentGolfer().getCourseNameEN())) {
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
     * Load list ranking theo keyword tìm kiếm
     *
     * @param keyWord     : key word search
     * @param isLoadMore: có phải load more hay không
     */
    private void onSearchCategory(final String keyWord, final boolean isLoadMore) {
        try {
            // Without a connection only a toast is shown, and no search task starts.
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            } else {
                // A fresh search swaps the list for the spinner, while load more and refresh keep
                // the list visible. onPostExecute shows the list again in either case.
                if (!isLoadMore) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                spin_kit.setVisibility(View.VISIBLE);
                                rcvData.setVisibility(View.GONE);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                }
                // Only one search task is kept. Cancelling a running one stops an older keyword's
                // results from reaching onPostExecute after a newer search.
                if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    asyncTask.cancel(true);
                }
                asyncTask = new LoadBestNetAsyncTask();
                // The keyword is passed as params[0]. The page number is not passed; the task
                // reads pageSearch itself.
                asyncTask.execute(keyWord);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * chuyển tới màn hình nhập điểm khi click enter score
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

            // chuyển tới tab recent scorecard
            pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.RECENT_TAB.getValue()));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * vào trang timeline khi click vào hình ảnh hoặc tên người dùng
     *
     * @param golferID
     */
    @Override
    public void onClickGolfer(String golferID) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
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
    public void onClickGrossNet(CurrentGolfer currentGolfer) {
        // Opens the scorecard detail screen for the tapped row with isPushedFrom set to false. The
        // scorecard id is sent both as its own extra and inside a Journal, together with the
        // golfer id and journal id.
        try {
            // activity is the current host from getActivity().
            final Activity activity = getActivity();
            Intent intent = new Intent(activity, ScorecardDetailPotraitActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", currentGolfer.getScoreCardID());
            Journal journal = new Journal();
            journal.setGolferID(currentGolfer.getGolferID());
            journal.setScoreCardID(currentGolfer.getScoreCardID());
            journal.setJournalID(currentGolfer.getJournalID());
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);
            activity.startActivity(intent);

            // overridePendingTransition is called right after startActivity so the slide animation
            // applies to this transition.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setScrollToTop() {
        try {
            // Does nothing if the view has not been set up yet, since rcvData stays null until
            // fragmentGettingStarted runs.
            if (rcvData != null) {
                rcvData.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}

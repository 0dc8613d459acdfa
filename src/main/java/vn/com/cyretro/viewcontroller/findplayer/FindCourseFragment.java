/*
 * Shows a paged, searchable list of play schedules, filtered by a keyword, an optional date and
 * the device's last known location. Every load goes through getData, which starts a
 * SearchScheduleAsync1 thread. That thread copies the current filter, calls
 * HDCMobileService.searchSchedule and hands the result back to the UI thread, where lstSchedule is
 * rebuilt or extended and passed to FindingPartnerAdapter. The scroll listener, text watcher, date
 * picker, pull-to-refresh and EventBus subscribers all share pageIndex, isLoadmore and endLoad,
 * and each resets or advances them before calling getData. initView must run before bindUI because
 * the listeners wired in bindUI use the views ButterKnife binds.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.FindingPartnerAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomSearchPartner;
import vn.com.cyretro.event.EventCreateSchedule;
import vn.com.cyretro.event.EventJoinSchedule;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IScheduleListener;
import vn.com.cyretro.model.ListObjectResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.booking.CalendarDialogFragment;
import vn.com.cyretro.viewcontroller.findplayer.data.ScheduleHistory;
import vn.com.cyretro.viewcontroller.findplayer.data.ScheduleLoadmoreItem;

/**
 * Implements the adapter's schedule callbacks, the calendar dialog's date callback and the search
 * box's clear-button callback, so each of those components reports back into this fragment's
 * filter and paging state.
 */
public class FindCourseFragment extends BaseFragment implements IScheduleListener, CalendarDialogFragment.OnDateSelectListener, CustomSearchPartner.IClearTextButtonClickListener {
    @BindView(R.id.edtSearch)
    CustomSearchPartner edtSearch;
    @BindView(R.id.swipe_layout_newsfeed)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.rvSearchPartner)
    RecyclerView rvSearchPartner;
    @BindView(R.id.tvDate)
    TextView tvDate;
    /**
     * The inner EditText of edtSearch, looked up in eventListener rather than bound by
     * ButterKnife, so it stays null until bindUI has run; isClearText relies on it being set.
     */
    EditText edt;
    @BindView(R.id.lnCalendar)
    LinearLayout lnCalendar;
    @BindView(R.id.lnNodata)
    LinearLayout lnNodata;
    @BindView(R.id.floatActionButton)
    FloatingActionButton floatActionButton;
    @BindView(R.id.mFrame)
    LinearLayout mFrame;


    private FindingPartnerAdapter adapter;
    /**
     * Backing list handed to the adapter on every update; it holds ScheduleHistory rows and, while
     * a next page is being fetched, the feedItemLoadMore placeholder at its end.
     */
    private List<BaseFeedItem> lstSchedule = new ArrayList<>();
    /**
     * True from the moment loadmore asks for the next page until a non-empty page arrives; it
     * blocks further loadmore requests and tells the result handler to append rather than replace.
     */
    private boolean isLoadmore;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Current search text; an empty string means no keyword filter.
     */
    private String keyword = "";
    /**
     * Stays false until the first afterTextChanged call, so onTextChanged ignores the first text
     * change it sees.
     */
    private boolean isFirstLoad;

    /**
     * One-based page number sent to the server; fresh searches reset it to 1 and loadmore adds
     * one.
     */
    private int pageIndex = 1;

    private CalendarDialogFragment calendarDialogFragment;
    /**
     * Date filter passed to the search; null means all dates.
     */
    private Date searchDate;
    /**
     * Set once a page comes back shorter than PAGE_SIZE or empty; loadmore then stops asking for
     * pages until a fresh search clears it.
     */
    private boolean endLoad = false;
    /**
     * A single placeholder row instance, appended by loadmore and later removed by reference when
     * the page's result is applied.
     */
    private ScheduleLoadmoreItem feedItemLoadMore;

    /**
     * Day the calendar dialog opens on when nothing is selected; today at start and again after
     * the date is cleared.
     */
    private Date date;
    /**
     * Last known coordinates, left null when neither location permission is granted or no provider
     * has a fix; they go to the search as they are.
     */
    private Double lat = null, lng = null;

    private static final int DELAY_TIME_MILISECOND = 800;

    /**
     * The search started last. Only its result is shown; an older search that finishes later is
     * dropped.
     */
    private SearchScheduleAsync1 searchTask;

    /**
     * Items requested per page; a shorter page marks the end of the list.
     */
    public static final int PAGE_SIZE = 10;

    public static FindCourseFragment newInstance() {
        FindCourseFragment fragment = new FindCourseFragment();
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_find_course;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        initView(view);
        bindUI();
    }

    /**
     * Binds views, subscribes this fragment to EventBus and installs the keyboard listener; the
     * listener and bindUI both use the bound views, so this runs first.
     */
    protected void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // register nhận thông báo
            EventBus.getDefault().register(this);
            GolfHCPCommon.initColorSwipeRefreshLayout(swRefresh);
            configKeyBoard();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Order matters: the adapter exists before getData so results have somewhere to go,
     * feedItemLoadMore exists before a scroll can reach loadmore, and location is read before the
     * first search so it can carry coordinates.
     */
    protected void bindUI() {
        try {
            initRecyclerview();
            date = new Date();
            feedItemLoadMore = new ScheduleLoadmoreItem();
            // This instance only serves the isAdded check in showCalendar, which builds a new
            // dialog each time it opens one.
            calendarDialogFragment = CalendarDialogFragment.newInstance(this, CalendarDay.from(date));
            eventListener();
            getCurrentLocation();
            getData();
            edtSearch.setHintText(getString(R.string.hint_search_schedule));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * hàm xử lý sự kiện
     */
    private void eventListener() {
        try {
            // tim kiem
            edt = (EditText) edtSearch.findViewById(R.id.custom_edit_text);
            // The keyboard's search action only hides the keyboard; searching itself is driven by
            // the text watcher on each change.
            edt.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GolfHCPCommon.hideSoftKeyboard(getActivity());
                    return true;
                }
                return false;
            });
            edt.addTextChangedListener(edKeyWordWatcher);
            // Shows the spinner for the first load; the search result handler turns it off.
            swRefresh.setRefreshing(true);
            // Pull-to-refresh keeps keyword and date but restarts paging at page 1 and reads the
            // location again.
            swRefresh.setOnRefreshListener(() -> {
                pageIndex = 1;
                isLoadmore = false;
                endLoad = false;
                getCurrentLocation();
                getData();
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Decides whether the soft keyboard is open by comparing the root view height with the visible
     * window frame plus status and navigation bars, and hides the floating button while it is
     * open.
     */
    private void configKeyBoard() {
        // lắng nghe sự kiện bàn phím ẩn hiện
        mFrame.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Bar heights are looked up by resource name in the android package;
                    // getIdentifier returns 0 when the name is unknown, and that bar then counts
                    // as zero height.
                    int resourceIdNavigationBarHeight = mActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    int heightNavigationBar = resourceIdNavigationBarHeight > 0 ? mActivity.getResources().getDimensionPixelSize(resourceIdNavigationBarHeight) : 0;

                    int resourceIdStatusBarHeight = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int heightStatusBar = resourceIdStatusBarHeight > 0 ? mActivity.getResources().getDimensionPixelSize(resourceIdStatusBarHeight) : 0;

                    Rect r = new Rect();
                    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Example: root 2000 px, status bar 60, navigation bar 120, visible frame 1820
                    // gives 0, so the button shows; a 800 px keyboard shrinks the frame to 1020,
                    // giving 800, so the button is hidden.
                    int heightDiff = mFrame.getRootView().getHeight() - (heightStatusBar + heightNavigationBar + r.height());
                    if (heightDiff <= 0) {
                        floatActionButton.setVisibility(View.VISIBLE);
                    } else {
                        floatActionButton.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }

            }
        });
    }

    /**
     * lấy vị trí đã biết gần nhất (gps, network, passive)
     */
    private void getCurrentLocation() {
        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // checkSelfPermission returns 0 for a granted permission, so this returns early only
            // when both fine and coarse location are denied; either one is enough to continue.
            if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ActivityCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }
            Location gpsLocation = locationManager.getLastKnownLocation("gps");
            if (gpsLocation != null) {
                updateMyLocation(gpsLocation);
                return;
            }
            Location networkLocation = locationManager.getLastKnownLocation("network");
            if (networkLocation != null) {
                updateMyLocation(networkLocation);
                return;
            }
            Location passiveLocation = locationManager.getLastKnownLocation("passive");
            if (passiveLocation != null) {
                updateMyLocation(passiveLocation);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void updateMyLocation(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
    }


    @OnClick({R.id.tvDate})
    public void onViewClicked() {
        showCalendar();
    }

    /**
     * khởi tạo recyclerview
     */
    private void initRecyclerview() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            adapter = new FindingPartnerAdapter(getActivity());
            adapter.setListener(FindCourseFragment.this);
            rvSearchPartner.setLayoutManager(linearLayoutManager);
            rvSearchPartner.setHasFixedSize(true);
            rvSearchPartner.setAdapter(adapter);
            rvSearchPartner.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    GolfHCPCommon.hideSoftKeyboard(mActivity);
                }
            });
            rvSearchPartner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Called on every scroll event; the isLoadmore and endLoad checks inside
                        // loadmore keep this from sending repeated page requests.
                        loadmore(linearLayoutManager);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * lang nghe su kien tao lich
     * load lai du lieu
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCreateSchedule(EventCreateSchedule event) {
        try {
            if (event != null) {
                resetFilter();
                getData();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * lang nghe su kien tu detail
     * neu join schedule thi load lai
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventJoinSchedule(EventJoinSchedule event) {
        try {
            if (event != null && event.getScheduleInfo() != null) {
                for (int i = 0; i < lstSchedule.size(); i++) {
                    if (lstSchedule.get(i) instanceof ScheduleHistory
                            && ((ScheduleHistory) lstSchedule.get(i)).getScheduleInfo().getPlayScheduleID()
                            == event.getScheduleInfo().getPlayScheduleID()) {
                        ((ScheduleHistory) lstSchedule.get(i)).setScheduleInfo(event.getScheduleInfo());
                        adapter.setData(lstSchedule);
                        break;
                    }
                }
            } else {
                resetFilter();
                swRefresh.setRefreshing(true);
                getData();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        // getActivity() can be null once the fragment is detached, so it is checked before
        // reaching the window.
        if (keyboardLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * reset cac parameter khi load data lai len server
     */
    private void resetFilter() {
        searchDate = null;
        keyword = "";
        endLoad = false;
        isLoadmore = false;
        pageIndex = 1;
    }


    /**
     * Records each new thread in searchTask before starting it, so any search already running
     * discards its result. Offline, a toast is shown, the spinner stops and the current list stays
     * as it is.
     */
    private void getData() {
        try {
            if (GolfHCPCommon.checkConnection(mActivity)) {
                searchTask = new SearchScheduleAsync1();
                searchTask.start();
            } else {
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
                swRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A plain Thread rather than an AsyncTask; its final fields are initialised when getData
     * constructs it on the UI thread, so later edits to keyword, date or page do not affect a
     * request already running.
     */
    private class SearchScheduleAsync1 extends Thread {
        // The filter, page and location are taken on the UI thread when the search is created.
        // lat and lng may still be null.
        private final String searchKeyword = keyword;
        private final Date searchDay = searchDate;
        private final int searchPage = pageIndex;
        private final Double searchLat = lat, searchLng = lng;

        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService service = new HDCMobileService();
                // Longitude is passed before latitude in this call.
                ListObjectResult<ScheduleInfo> result = service.searchSchedule(searchKeyword, searchDay, searchPage, FindCourseFragment.PAGE_SIZE, searchLng, searchLat);
                // If the fragment has lost its activity, getActivity() returns null and the
                // exception is caught below, so the result is dropped.
                getActivity().runOnUiThread(() -> {
                    try {
                        // A newer search has started since, so this result is stale.
                        if (SearchScheduleAsync1.this != searchTask) {
                            return;
                        }
                        swRefresh.setRefreshing(false);
                        // The placeholder is removed first so new rows are not appended after it.
                        lstSchedule.remove(feedItemLoadMore);
                        if (result != null && result.getListData() != null && result.getListData().size() > 0) {
                            // load thanh cong
                            List<ScheduleInfo> listSchedule = result.getListData();
                            // On load-more the page is appended to what is shown; otherwise it
                            // replaces the list.
                            if (isLoadmore) {
                                endLoad = false;
                            } else {
                                lstSchedule.clear();
                            }
                            // Example: a page of 7 with PAGE_SIZE 10 sets endLoad, so scrolling
                            // asks for nothing more; a full page of 10 leaves endLoad false.
                            if (result.getListData().size() < FindCourseFragment.PAGE_SIZE) {
                                endLoad = true;
                            }
                            if (listSchedule.size() > 0) {
                                for (ScheduleInfo scheduleItem : listSchedule) {
                                    scheduleItem.setExpire(false);
                                    // Each item is marked not expired and wrapped in a
                                    // ScheduleHistory before it is added.
                                    lstSchedule.add(new ScheduleHistory(scheduleItem, true));
                                    if (scheduleItem.getAdminName() != null) {
                                        Log.d("id event", scheduleItem.getPlayScheduleID() + " : " + scheduleItem.getAdminName());
                                    }
                                }
                                adapter.setData(lstSchedule);
                                // Cleared only on a non-empty page; an empty result sets endLoad
                                // instead, and the next fresh search resets both.
                                isLoadmore = false;
                                lnNodata.setVisibility(View.GONE);
                            } else {
                                endLoad = true;
                                adapter.setData(lstSchedule);
                                if (lstSchedule.size() == 0) {
                                    lnNodata.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // On a load-more page, or with no keyword and no date, a list already
                            // holding PAGE_SIZE rows or more is kept, so earlier pages stay when a
                            // later page comes back empty. A shorter list is cleared. A first page
                            // with a filter set shows the adapter an empty list while lstSchedule
                            // itself is left unchanged.
                            endLoad = true;
                            // ko co data
                            if (isLoadmore || TextUtils.isEmpty(keyword) && searchDate == null) {
                                // Example: 25 rows shown and page 4 comes back empty, so all 25
                                // stay; a first unfiltered page failing while 4 rows are shown
                                // clears them and shows the no-data view.
                                if (lstSchedule.size() < FindCourseFragment.PAGE_SIZE) {
                                    lstSchedule.clear();
                                }
                                adapter.setData(lstSchedule);
                                if (lstSchedule.size() == 0) {
                                    lnNodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The adapter gets a new empty list, so the rows in lstSchedule
                                // are hidden but not removed.
                                adapter.setData(new ArrayList<BaseFeedItem>());
                                lnNodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Hàm tìm kiếm khi có sự thay đổi
     */
    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        Thread waitingThread;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On the first change, afterTextChanged has not yet run, so this returns before any
            // search starts.
            if (!isFirstLoad) {
                return;
            }
            if (!swRefresh.isRefreshing()) {
                swRefresh.setRefreshing(true);
            }
            keyword = String.valueOf(s);
            if (keyword.isEmpty()) {
                keyword = "";
            }
            // Interrupts a helper thread still alive from the previous keystroke before a new one
            // is created.
            if (waitingThread != null && waitingThread.isAlive()) {
                waitingThread.interrupt();
            }
            // The helper only posts to the UI thread, where paging is reset and getData starts a
            // search that replaces any running one through searchTask.
            waitingThread = new Thread() {
                @Override
                public void run() {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                endLoad = false;
                                isLoadmore = false;
                                pageIndex = 1;
                                getData();
                            }
                        });
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
            waitingThread.start();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged, so the first text change only arms the watcher and each
            // later change starts a search.
            isFirstLoad = true;
        }
    };

    /**
     * load data
     */
    private void loadmore(LinearLayoutManager manager) {
        try {
            int lastItem = manager.findLastVisibleItemPosition();
            int total = manager.getItemCount();
            if (!isLoadmore && total <= (lastItem + 5) && !endLoad) {
                lstSchedule.add(feedItemLoadMore);
                // The adapter update is posted rather than applied here because this runs inside a
                // scroll callback.
                rvSearchPartner.post(() -> {
                    try {
                        adapter.setData(lstSchedule);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
                pageIndex = pageIndex + 1;
                isLoadmore = true;
                getData();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private CalendarDay calendarSelect;

    /**
     * Opens the dialog only when it is not already showing, each time as a new instance capped at
     * today and preselecting the last picked day, or date when none was picked.
     */
    private void showCalendar() {
        try {
            CalendarDay maxDate = CalendarDay.today();
            if (!calendarDialogFragment.isAdded()) {
                if (calendarSelect == null) {
                    calendarSelect = CalendarDay.from(date);
                }
                calendarDialogFragment = CalendarDialogFragment.newInstance(this, maxDate, calendarSelect, true);
                calendarDialogFragment.onSelectedDate(calendarSelect);
                calendarDialogFragment.show(getChildFragmentManager(), calendarDialogFragment.getTAG());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * xử lý khi chọn ngày
     */
    @Override
    public void onSelectDateListener(CalendarDay selectedDay) {
        try {
            swRefresh.setRefreshing(true);
            pageIndex = 1;
            isLoadmore = false;
            endLoad = false;
            if (selectedDay != null) {
                date = selectedDay.getDate();
                calendarSelect = selectedDay;
                // text view date
                String showDate = GolfHCPDateHelper.getFormattedDate(selectedDay.getDate(), getString(R.string.date_format));
                tvDate.setText(showDate);
                searchDate = selectedDay.getDate();
            } else {
                // search all ngay
                date = new Date();
                tvDate.setText(getString(R.string.choose_date));
                searchDate = null;
                calendarSelect = null;
            }
            getData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void createSchedule() {

    }

    /**
     * @param playScheduleID
     * @param position
     */
    @Override
    public void joinSchedule(int playScheduleID, int position) {
    }

    /**
     * Opens the detail screen for a row, passing its position along with the schedule.
     */
    @Override
    public void showDetail(ScheduleInfo scheduleInfo, int position) {
        try {
            pushFragment(ScheduleInfoFragment.newInstance(scheduleInfo, position));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * xoá nội dung tìm kiếm
     *
     * @param isClear
     */
    @Override
    public void isClearText(boolean isClear) {
        try {
            edt.setText(null);
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            edt.clearFocus();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Joins or leaves a schedule; when the service answers with value 1, it fetches fresh info for
     * that schedule so the row can be redrawn.
     */
    public class JoinPlayAsync extends AsyncTask<Void, Void, Boolean> {
        private boolean isJoin;
        private int playScheduleID;
        private int position;
        ObjectResult result;

        public JoinPlayAsync(boolean isJoin, int playScheduleID, int position) {
            this.isJoin = isJoin;
            this.playScheduleID = playScheduleID;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                result = service.joinPlaySchedule(playScheduleID, isJoin);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // True whenever any response came back, even a refusal; onPostExecute checks the
            // returned value itself.
            return result != null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                if (isSuccess && result.getValue() == 1) {
                    new GetScheduleInfoAsync(playScheduleID, position).execute();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Loads one schedule, writes it into the row at position, and posts EventJoinSchedule so
     * listeners, including this fragment, update matching rows.
     */
    public class GetScheduleInfoAsync extends AsyncTask<Void, Void, Boolean> {
        int playScheduleID;
        int position;
        ObjectResultEntity<ScheduleInfo> result;

        public GetScheduleInfoAsync(int playScheduleID, int position) {
            this.playScheduleID = playScheduleID;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                result = service.getPlayScheduleInfo(playScheduleID);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result != null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                if (isSuccess) {
                    // A position outside lstSchedule throws here; the exception is caught and the
                    // finally block still stops the spinner.
                    if (lstSchedule.get(position) instanceof ScheduleHistory) {
                        ((ScheduleHistory) lstSchedule.get(position)).setScheduleInfo(result.getData());
                    }
                    adapter.setData(lstSchedule);
                    adapter.notifyItemChanged(position);
                    EventBus.getDefault().post(new EventJoinSchedule(position, result.getData(), playScheduleID));
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            } finally {
                swRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Opens the schedule creation screen from the floating button.
     */
    @OnClick({R.id.floatActionButton})
    public void onClickFloat() {
        try {
            pushFragment(CreateScheduleFragment.newInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The tab bar is hidden while this screen is shown.
     */
    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }


    /**
     * An AsyncTask variant of the search that reads keyword, date, page and location when
     * doInBackground runs rather than when it is created, and guards only with isCancelled instead
     * of the searchTask check.
     */
    private class SearchScheduleAsync extends AsyncTask<Void, Void, Boolean> {
        ListObjectResult<ScheduleInfo> result;

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                if (isCancelled()) {
                    // When a task is cancelled, AsyncTask calls onCancelled instead of
                    // onPostExecute, so this null does not reach the Boolean unboxing there.
                    return null;
                }
                result = service.searchSchedule(keyword, searchDate, pageIndex, FindCourseFragment.PAGE_SIZE, lng, lat);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Counts as success only when the list is non-empty, so an empty page takes the
            // no-data branch.
            return result != null && result.getListData() != null && result.getListData().size() > 0;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                if (isCancelled()) {
                    return;
                }
                lstSchedule.remove(feedItemLoadMore);
                if (isSuccess) {
                    // load thanh cong
                    List<ScheduleInfo> listSchedule = result.getListData();
                    if (isLoadmore) {
                        endLoad = false;
                    } else {
                        lstSchedule.clear();
                    }
                    if (result.getListData().size() < FindCourseFragment.PAGE_SIZE) {
                        endLoad = true;
                    }
                    if (listSchedule.size() > 0) {
                        for (ScheduleInfo scheduleItem : listSchedule) {
                            scheduleItem.setExpire(false);
                            lstSchedule.add(new ScheduleHistory(scheduleItem, true));
                            if (scheduleItem.getAdminName() != null) {
                                Log.d("id event", scheduleItem.getPlayScheduleID() + " : " + scheduleItem.getAdminName());
                            }
                        }
                        adapter.setData(lstSchedule);
                        isLoadmore = false;
                        lnNodata.setVisibility(View.GONE);
                    } else {
                        endLoad = true;
                        adapter.setData(lstSchedule);
                        if (lstSchedule.size() == 0) {
                            lnNodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    endLoad = true;
                    // ko co data
                    if (TextUtils.isEmpty(keyword) && searchDate == null) {
                        if (lstSchedule.size() < FindCourseFragment.PAGE_SIZE) {
                            lstSchedule.clear();
                        }
                        adapter.setData(lstSchedule);
                        if (lstSchedule.size() == 0) {
                            lnNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.setData(new ArrayList<BaseFeedItem>());
                        lnNodata.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            } finally {
                // Stops the spinner in finally, after the result has been applied, whereas
                // SearchScheduleAsync1 stops it before applying.
                swRefresh.setRefreshing(false);
            }
        }
    }

}

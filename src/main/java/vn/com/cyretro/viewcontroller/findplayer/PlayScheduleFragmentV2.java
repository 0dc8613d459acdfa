/*
 * Shows the user's golf play schedules as an expandable list with an upcoming group and, when any
 * exist, a past group. fragmentGettingStarted binds the views, registers with EventBus and calls
 * bindUI, which creates the lists, attaches the adapter and starts the first load. getData checks
 * connectivity and starts GetPlayScheduleByGoflerAsync1, which calls the server on a worker thread
 * and then, on the UI thread, rebuilds listComminson, listHistory and listResult, hands listResult
 * to the adapter and toggles the no-data view. Pull-to-refresh, create-schedule events and
 * join-schedule events all call getData again, and onDestroy unregisters from EventBus.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.GroupPlayScheduleAdapterV2;
import vn.com.cyretro.base.expandable.BaseExpandableListFragment;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewAdapter;
import vn.com.cyretro.base.expandable.ExpandableBaseChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableGroup;
import vn.com.cyretro.event.EventCreateSchedule;
import vn.com.cyretro.event.EventJoinSchedule;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ICallBackPlaySchedule;
import vn.com.cyretro.interfaces.IScheduleListener;
import vn.com.cyretro.model.GroupPlaySchedule;
import vn.com.cyretro.model.ListSchedule;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.SchedulePassed;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * Màn hình danh sách lịch chơi golf mà user đã đăng ký
 */

public class PlayScheduleFragmentV2 extends BaseExpandableListFragment<MISAGeneralExpandableGroup<GroupPlaySchedule>, MISAGeneralExpandableChild<ScheduleInfo>> implements IScheduleListener {

    /**
     * Page number sent to the server. In this class it is only ever 1, both as its initial value
     * and after the pull-to-refresh reset, so the pageIndex == 1 check in the loader always
     * passes.
     */
    private int pageIndex = 1;

    /**
     * These fields are filled by ButterKnife.bind in fragmentGettingStarted and are null before
     * that call.
     */
    @BindView(R.id.rvSchedule)
    RecyclerView rvSchedule;
    @BindView(R.id.lnContent)
    LinearLayout lnContent;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.btnCreateSchedule)
    LinearLayout btnCreateSchedule;

    /**
     * checkShowHideView shows this instead of lnContent when the server returns empty upcoming and
     * past lists.
     */
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;

    // danh sách lịch sắp tới
    private List<ExpandableBaseChild> listComminson;
    // danh sách lịch quá khứ
    private List<ExpandableBaseChild> listHistory;
    /**
     * Top-level groups given to the adapter. Each successful load rebuilds it from scratch, with
     * the upcoming group first and the past group only when listHistory is non-empty.
     */
    private List<MISAGeneralExpandableGroup<GroupPlaySchedule>> listResult;

    /**
     * Khởi tạo Fragment
     *
     * @return Fragment
     */
    public static PlayScheduleFragmentV2 newInstance() {
        return new PlayScheduleFragmentV2();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_player_schedule;
    }

    @Override
    public BaseExpandableRecyclerViewAdapter<MISAGeneralExpandableGroup<GroupPlaySchedule>, MISAGeneralExpandableChild<ScheduleInfo>> getAdapter() {
        // Returns a new GroupPlayScheduleAdapterV2 on each call. The casts in bindUI and
        // initRecyclerView expect adapter to be of this type.
        return new GroupPlayScheduleAdapterV2(getContext());
    }


    @Override
    protected void onGroupSelected(MISAGeneralExpandableGroup<GroupPlaySchedule> group, int groupPosition) {
        Log.e("onGroupSelected", "onclcick");
    }

    @Override
    protected void onChildSelected(MISAGeneralExpandableChild<ScheduleInfo> child, int childPosition) {
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            // Binding must come first, because the refresh colours and bindUI use swRefresh,
            // rvSchedule and the other bound views.
            ButterKnife.bind(this, rootView);
            // This registration is paired with the unregister in onDestroy. The @Subscribe methods
            // below get events only between the two calls.
            EventBus.getDefault().register(this);
            GolfHCPCommon.initColorSwipeRefreshLayout(swRefresh);
            bindUI();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hàm khởi tạo và lấy dữ liệu ban đầu cho màn hình
     */
    private void bindUI() {
        try {
            // The lists are created before the first load because the loader's UI callback clears
            // and refills them.
            listResult = new ArrayList<>();
            listComminson = new ArrayList<>();
            listHistory = new ArrayList<ExpandableBaseChild>();
            // Sets the layout manager and listener and attaches adapter to rvSchedule before any
            // data arrives.
            initRecyclerView();

            ((GroupPlayScheduleAdapterV2) adapter).setRecyclerView(rvSchedule);

            // The spinner is turned on by hand for the first load. The loader's UI callback, or
            // the no-connection branch in getData, turns it off.
            swRefresh.setRefreshing(true);
            getData(false);

            eventListener();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the create-schedule screen. The binding class attaches this method to the click on
     * btnCreateSchedule.
     */
    @OnClick(2131296471)
    public void onClickCreate() {
        try {
            pushFragment(CreateScheduleFragment.newInstance());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hàm lắng nghe sự kiện người dùng thao tác trên màn hình
     */
    private void eventListener() {
        try {
            swRefresh.setOnRefreshListener(() -> {
                // A pull resets pageIndex to 1 before fetching, so a refresh reloads the first
                // page and rebuilds the upcoming section.
                this.pageIndex = 1;
                getData(true);
            });

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hàm khởi tạo và gán Recycler View
     */
    private void initRecyclerView() {
        try {
            {
                // setHasFixedSize tells RecyclerView that adapter content changes do not change
                // its own size, which lets it skip some layout passes.
                rvSchedule.setHasFixedSize(true);
                LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());

                rvSchedule.setLayoutManager(layoutmanager);

            }
            ((GroupPlayScheduleAdapterV2) adapter).setListener(this);
            rvSchedule.setAdapter(adapter);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hàm gọi lên server lấy dữ liệu
     *
     * @param isReload : true nếu cần reload dữ liệu
     */
    private void getData(boolean isReload) {
        try {
            // With no connection no thread starts, so the spinner is stopped here and a toast is
            // shown. Otherwise the loader thread stops the spinner when its result reaches the UI
            // thread.
            if (!MISACommon.checkConnection(getContext())) {
                swRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            } else {
                // Each call starts its own thread. Concurrent fetches each clear and rebuild the
                // shared lists on the UI thread, so the adapter shows the data from whichever
                // callback runs last.
                new GetPlayScheduleByGoflerAsync1(isReload).start();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hàm thêm lịch trong quá khứ vào danh sách hiển thị
     */
    private void addDataSchedulePassed(ObjectResultEntity<ListSchedule> result) {
        try {
            // Past schedules sit inside a SchedulePassed wrapper. A null wrapper or a null inner
            // list adds nothing, so listHistory stays empty and the past group is left out.
            SchedulePassed data = result.getData().getListPlaySchedulePased();
            if (data != null && data.getListData() != null) {
                List<ScheduleInfo> listDetailSchedule = data.getListData();
                if (listDetailSchedule != null && listDetailSchedule.size() > 0) {
                    for (ScheduleInfo item : listDetailSchedule) {
                        MISAGeneralExpandableChild<ScheduleInfo> child = new MISAGeneralExpandableChild<>();
                        // Past items are marked expired and tagged with item type 0.
                        // addDataIncoming marks upcoming items not expired with type 1, and uses
                        // type 3 for its empty placeholder.
                        item.setExpire(true);
                        child.setData(item);
                        child.setItemType(0);
                        listHistory.add(child);
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hàm add danh sách lịch sắp đi vào danh sách hiển thị
     *
     * @param isReload true nếu cần reload
     */
    private void addDataIncoming(boolean isReload, ObjectResultEntity<ListSchedule> result) {
        try {
            // The caller has already checked that result and its data are non-null before this
            // runs.
            List<ScheduleInfo> listDetailSchedule = result.getData().getListPlayScheduleComing();
            if (listDetailSchedule != null) {
                ICallBackPlaySchedule callBackPlaySchedule = this.callBackPlaySchedule;
                if (callBackPlaySchedule != null) {
                    // The callback gets the number of upcoming schedules, including 0 for an empty
                    // list. It is skipped when the list is null or when setCallBackPlaySchedule
                    // was never given a callback.
                    callBackPlaySchedule.showNumberUnread(listDetailSchedule.size());
                }
            }
            if (listDetailSchedule != null && listDetailSchedule.size() > 0) {
                for (ScheduleInfo item : listDetailSchedule) {
                    MISAGeneralExpandableChild<ScheduleInfo> child = new MISAGeneralExpandableChild<>();
                    item.setExpire(false);
                    child.setData(item);
                    child.setItemType(1);
                    listComminson.add(child);
                }
            } else {
                // phần tử rỗng khi không có lịch sắp tới
                MISAGeneralExpandableChild<ScheduleInfo> child = new MISAGeneralExpandableChild<>();
                // With a null or empty upcoming list, one child with null data and item type 3 is
                // added so the upcoming group still has a row. For example, 0 upcoming and 2 past
                // gives one placeholder in the upcoming group and two type-0 rows in the past
                // group.
                child.setData(null);
                child.setItemType(3);
                listComminson.add(child);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Loader thread. It makes the blocking server call off the UI thread and posts the result back
     * with runOnUiThread, where every list and view change happens.
     */
    private class GetPlayScheduleByGoflerAsync1 extends Thread {
        boolean isReload;
        /**
         * Written on the worker thread and read inside the posted UI runnable.
         */
        ObjectResultEntity<ListSchedule> result;

        /**
         * Hàm khởi tạo Async lấy danh sách lịch chơi golf mà user đã đăng ký
         *
         * @param isReload true nếu cần reload, false nếu không cần reload
         */
        GetPlayScheduleByGoflerAsync1(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService hdcService = new HDCMobileService();
                // pageIndex is read from the fragment at this moment, and 50 is passed as the
                // second argument.
                result = hdcService.getPlayScheduleByGolfer(pageIndex, 50);
                getActivity().runOnUiThread(() -> {
                    try {
                        // The spinner stops for every result, including a null one, before the
                        // data is checked.
                        swRefresh.setRefreshing(false);
                        // A null result or null data leaves the current lists, adapter and views
                        // unchanged.
                        if (result != null && result.getData() != null) {
                            // All three lists are cleared first so the rebuild replaces the
                            // previous load instead of adding to it.
                            listComminson.clear();
                            listHistory.clear();
                            listResult.clear();
                            // add chi tiết lịch
                            if (pageIndex == 1) {
                                addDataIncoming(isReload, result);
                            }
                            // add lịch quá khứ
                            addDataSchedulePassed(result);
                            // The upcoming group is added on every successful load, even when it
                            // holds only the placeholder row. View type 4 marks it, and the past
                            // group uses 7.
                            MISAGeneralExpandableGroup<GroupPlaySchedule> item = new MISAGeneralExpandableGroup<>(getString(R.string.forthcoming), listComminson);
                            item.setViewType(4);
                            listResult.add(item);

                            // The past group is added only when at least one past schedule
                            // arrived, so listResult ends with one or two groups.
                            if (listHistory.size() > 0) {
                                MISAGeneralExpandableGroup<GroupPlaySchedule> item1 = new MISAGeneralExpandableGroup<>(getString(R.string.already), listHistory);
                                item1.setViewType(7);
                                listResult.add(item1);
                            }

                            adapter.setDataSource(listResult);
                            // Visibility is decided from the raw server lists, not from
                            // listResult, because listResult always holds at least the upcoming
                            // group at this point.
                            checkShowHideView(result);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Lớp Async thực hiện lấy dữ liệu từ server
     *
     */
    private class GetPlayScheduleByGoflerAsync extends AsyncTask<Void, Void, Boolean> {
        boolean isReload;
        ObjectResultEntity<ListSchedule> result;

        /**
         * Hàm khởi tạo Async lấy danh sách lịch chơi golf mà user đã đăng ký
         *  @param isReload true nếu cần reload, false nếu không cần reload
         */
        GetPlayScheduleByGoflerAsync(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService hdcService = new HDCMobileService();
            try {
                result = hdcService.getPlayScheduleByGolfer(pageIndex, 50);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return result != null && result.getData() != null;

        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                if (isSuccess) {
                    listComminson.clear();
                    listHistory.clear();
                    listResult.clear();
                    // add chi tiết lịch
                    if (pageIndex == 1) {
                        addDataIncoming(isReload);
                    }
                    // add lịch quá khứ
                    addDataSchedulePassed();
                    MISAGeneralExpandableGroup<GroupPlaySchedule> item = new MISAGeneralExpandableGroup<>(getString(R.string.forthcoming), listComminson);
                    item.setViewType(4);
                    listResult.add(item);

                    if (listHistory.size() > 0) {
                        MISAGeneralExpandableGroup<GroupPlaySchedule> item1 = new MISAGeneralExpandableGroup<>(getString(R.string.already), listHistory);
                        item1.setViewType(7);
                        listResult.add(item1);

                    }

                    adapter.setDataSource(listResult);

                    checkShowHideView(result);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            } finally {
                swRefresh.setRefreshing(false);
            }
        }

        /**
         * Hàm thêm lịch trong quá khứ vào danh sách hiển thị
         */
        private void addDataSchedulePassed() {
            try {
                SchedulePassed data = result.getData().getListPlaySchedulePased();
                if (data != null && data.getListData() != null) {
                    List<ScheduleInfo> listDetailSchedule = data.getListData();
                    if (listDetailSchedule != null && listDetailSchedule.size() > 0) {

                        for (ScheduleInfo item : listDetailSchedule) {
                            MISAGeneralExpandableChild<ScheduleInfo> child = new MISAGeneralExpandableChild<>();
                            item.setExpire(true);
                            child.setData(item);
                            child.setItemType(0);
                            listHistory.add(child);
                        }
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * Hàm add danh sách lịch sắp đi vào danh sách hiển thị
         *
         * @param isReload true nếu cần reload
         */
        private void addDataIncoming(boolean isReload) {
            try {
                List<ScheduleInfo> listDetailSchedule = result.getData().getListPlayScheduleComing();
                if (listDetailSchedule != null && callBackPlaySchedule != null) {
                    callBackPlaySchedule.showNumberUnread(listDetailSchedule.size());
                }
                if (listDetailSchedule != null && listDetailSchedule.size() > 0) {
                    for (ScheduleInfo item : listDetailSchedule) {
                        MISAGeneralExpandableChild<ScheduleInfo> child = new MISAGeneralExpandableChild<>();
                        item.setExpire(false);
                        child.setData(item);
                        child.setItemType(1);
                        listComminson.add(child);
                    }
                } else {
                    MISAGeneralExpandableChild<ScheduleInfo> child = new MISAGeneralExpandableChild<>();
                    child.setData(null);
                    child.setItemType(3);
                    listComminson.add(child);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }


    /**
     * Kiểm tra danh sách hiển thị có rỗng không
     */
    private boolean isNodata() {
        return listResult == null || listResult.size() == 0;
    }

    /**
     * Kiểm tra để ẩn hoặc hiện các View
     *
     */
    private void checkShowHideView(ObjectResultEntity<ListSchedule> result) {
        try {
            // No-data is shown only when both server lists are present and empty; a null upcoming
            // or past list keeps the content visible. For example, 0 upcoming and 0 past shows
            // lnNoData, while 0 upcoming and 1 past shows lnContent with the placeholder row and
            // one past row.
            boolean showNoData = result != null
                    && result.getData().getListPlayScheduleComing() != null
                    && result.getData().getListPlayScheduleComing().size() == 0
                    && result.getData().getListPlaySchedulePased() != null
                    && result.getData().getListPlaySchedulePased().getListData() != null
                    && result.getData().getListPlaySchedulePased().getListData().size() == 0;

            if (showNoData) {
                lnNoData.setVisibility(View.VISIBLE);
                lnContent.setVisibility(View.GONE);
            } else {
                lnNoData.setVisibility(View.GONE);
                lnContent.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Hàm lắng nghe sự kiện tạo lịch chơi golf
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCreateSchedule(EventCreateSchedule event) {
        if (event != null) {
            try {
                // Unlike eventJoinSchedule, this reloads without turning the spinner on.
                // ThreadMode.MAIN delivers the event on the UI thread, so views may be touched
                // here.
                getData(false);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }


    /**
     * Sự kiện xảy ra khi tham gia 1 lịch đấu golf
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventJoinSchedule(EventJoinSchedule event) {
        if (event != null) {
            try {
                // Shows the spinner before reloading. The loader's UI callback, or the
                // no-connection branch in getData, hides it again.
                swRefresh.setRefreshing(true);
                getData(false);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    @Override
    public void joinSchedule(int scheduleId, int position) {

    }

    @Override
    public void showDetail(ScheduleInfo item, int position) {
        // Opens the detail screen for the tapped schedule and passes its list position along.
        pushFragment(ScheduleInfoFragment.newInstance(item, position));
    }

    @Override
    public void createSchedule() {
        // Goes to the same screen as onClickCreate, but is reached through the IScheduleListener
        // callback that initRecyclerView registers on the adapter.
        pushFragment(CreateScheduleFragment.newInstance());
    }

    @Override
    public void onDestroy() {
        // Matches the register in fragmentGettingStarted. Without it, EventBus would keep a
        // reference to this fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Optional receiver for the upcoming-schedule count from addDataIncoming. While it is null the
     * count is not reported.
     */
    private ICallBackPlaySchedule callBackPlaySchedule;

    public void setCallBackPlaySchedule(ICallBackPlaySchedule callBackPlaySchedule) {
        this.callBackPlaySchedule = callBackPlaySchedule;
    }
}

/*
 * Shows the user's past bookings in three expandable groups, titled by the absent, booking_cancel
 * and rejected strings. getListBookingHistory(1) loads them; addDataToList sorts each booking into
 * a group by its status. addViewMore then trims each group to its first two rows plus a view-more
 * row when it has more than two. A load runs on creation, on pull-to-refresh and on
 * EventReloadData, and each successful response clears the shared list fields before refilling
 * them. bindUI must create those lists before the first request, because every callback reads
 * them. Tapping a booking opens its info screen, or for some statuses first fetches its detail to
 * decide between the info screen and a suggested tee-time screen.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.adapter.GroupListYardAdapterV2;
import vn.com.cyretro.base.expandable.BaseExpandableListFragment;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewAdapter;
import vn.com.cyretro.base.expandable.ExpandableBaseChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableGroup;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.event.EventReloadData;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ManageTeeCallback;
import vn.com.cyretro.model.GroupListYard;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ListYardPlayedFragment extends BaseExpandableListFragment<MISAGeneralExpandableGroup<GroupListYard>, MISAGeneralExpandableChild<ManageBookingTeeTime>> implements ManageTeeCallback {
    private RecyclerView rvListYard;
    private LinearLayout lnSearching;
    private APIService apiService;
    /**
     * Wrapped child rows for every booking in each group, kept in full so clickViewMore can later
     * show all of them instead of the trimmed two.
     */
    private List<ExpandableBaseChild> listAbsent, listCancel, listRejected;
    /**
     * The same bookings as plain ManageBookingTeeTime objects, in server order, handed to each
     * group's view-more row via setLstData.
     */
    private List<ManageBookingTeeTime> listAbsentViewMore, listCancelViewMore, listRejectedViewMore;
    /**
     * The three groups in a fixed order: absent, cancel, rejected. clickViewMore relies on that
     * order when it redraws adapter positions 0, 1 and 2.
     */
    private List<MISAGeneralExpandableGroup<GroupListYard>> listResult;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Kept as fields so clickViewMore can swap a group's trimmed items for its full list without
     * rebuilding listResult.
     */
    private MISAGeneralExpandableGroup<GroupListYard> grouplistAbsent, grouplistCancel, grouplistRejected;

    /**
     * Takes no arguments; the fragment needs no bundle.
     */
    public static ListYardPlayedFragment newInstance() {

        return new ListYardPlayedFragment();
    }

    /**
     * call api lấy ra thông tin lích sử đặt
     */
    private void callApiBookingHistory() {
        try {
            // When offline, it hides the loading view and stops the refresh spinner, so a
            // pull-to-refresh does not spin forever. It then shows a toast and sends no request.
            if (!MISACommon.checkConnection(getContext())) {
                lnSearching.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            // Asynchronous request; the try/catch around it only covers building and enqueuing the
            // call, not the callbacks, which have their own catches.
            ServiceRetrofit.newIntance().getListBookingHistory(1).enqueue(new Callback<BaseResult<ManageBookingTeeTime>>() {
                @Override
                public void onResponse(Call<BaseResult<ManageBookingTeeTime>> call, Response<BaseResult<ManageBookingTeeTime>> response) {
                    try {
                        // All seven lists are cleared before refilling, so repeated refreshes
                        // replace rows instead of appending duplicates.
                        listCancel.clear();
                        listAbsent.clear();
                        listRejected.clear();
                        listAbsentViewMore.clear();
                        listRejectedViewMore.clear();
                        listCancelViewMore.clear();
                        listResult.clear();
                        swipeRefresh.setRefreshing(false);
                        // With a null body (as Retrofit gives for a non-success HTTP status) or
                        // null data, only the loading view is hidden and the adapter is not given
                        // a new data source.
                        if (response.body() != null && response.body().getData() != null) {
                            // Must run before addViewMore, which reads the group lists this fills.
                            addDataToList(response);
                            List<ExpandableBaseChild> ListAbsentFirst, ListCancelFirst, ListRejectedFirst;
                            ListAbsentFirst = new ArrayList<>();
                            ListCancelFirst = new ArrayList<>();
                            ListRejectedFirst = new ArrayList<>();
                            // Example: with 5 absent bookings, ListAbsentFirst gets the first 2
                            // child rows plus 1 view-more row (3 entries), while setCountChild
                            // below still receives 5.
                            addViewMore(ListAbsentFirst, ListCancelFirst, ListRejectedFirst);
                            grouplistAbsent = new MISAGeneralExpandableGroup<>(getString(R.string.absent), ListAbsentFirst);
                            // Each group carries its own integer view type (28, 29, 30), passed to
                            // the adapter with the group.
                            grouplistAbsent.setViewType(28);
                            // The count is the full group size, not the trimmed item count.
                            grouplistAbsent.setCountChild(listAbsent.size());
                            grouplistCancel = new MISAGeneralExpandableGroup<>(getString(R.string.booking_cancel), ListCancelFirst);
                            grouplistCancel.setViewType(29);
                            grouplistCancel.setCountChild(listCancel.size());
                            grouplistRejected = new MISAGeneralExpandableGroup<>(getString(R.string.rejected), ListRejectedFirst);
                            grouplistRejected.setCountChild(listRejected.size());
                            grouplistRejected.setViewType(30);
                            // This add order fixes the group positions that clickViewMore's
                            // notifyItemChanged(0/1/2) assumes.
                            listResult.add(grouplistAbsent);
                            listResult.add(grouplistCancel);
                            listResult.add(grouplistRejected);
                            adapter.setDataSource(listResult);
                            lnSearching.setVisibility(View.GONE);
                        } else {
                            lnSearching.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<ManageBookingTeeTime>> call, Throwable t) {
                    // On failure the lists are untouched, so the adapter keeps showing the data
                    // from the last successful load.
                    try {
                        lnSearching.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Them view more
     *
     * @param listFirstAbsent
     * @param listFirstCancel
     * @param listFirstRejected
     */
    private void addViewMore(List<ExpandableBaseChild> listFirstAbsent, List<ExpandableBaseChild> listFirstCancel, List<ExpandableBaseChild> listFirstRejected) {
        // The threshold is strictly more than two. A group of 3 becomes 2 rows plus a view-more
        // row; a group of exactly 2 shows both rows and no view-more row. Each view-more row
        // carries its group's raw booking list and the group title string, which clickViewMore
        // later compares against. Item types 25, 26 and 27 tag the three view-more rows.
        try {
            // nếu có hơn 2 phần tử thì chỉ hiển thị 2 phần tử đầu, kèm một mục xem thêm
            if (listAbsent.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    listFirstAbsent.add(listAbsent.get(i));
                }
                MISAGeneralExpandableChild<ManageBookingTeeTime> manageBookingTeeTimeMISAGeneralExpandableChild = new MISAGeneralExpandableChild<>();
                manageBookingTeeTimeMISAGeneralExpandableChild.setLstData(listAbsentViewMore);
                manageBookingTeeTimeMISAGeneralExpandableChild.setTitle(getString(R.string.absent));
                manageBookingTeeTimeMISAGeneralExpandableChild.setItemType(25);
                listFirstAbsent.add(manageBookingTeeTimeMISAGeneralExpandableChild);
            } else {
                listFirstAbsent.addAll(listAbsent);
            }
            if (listCancel.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    listFirstCancel.add(listCancel.get(i));
                }
                MISAGeneralExpandableChild<ManageBookingTeeTime> manageBookingTeeTimeMISAGeneralExpandableChild = new MISAGeneralExpandableChild<>();
                manageBookingTeeTimeMISAGeneralExpandableChild.setLstData(listCancelViewMore);
                manageBookingTeeTimeMISAGeneralExpandableChild.setTitle(getString(R.string.booking_cancel));
                manageBookingTeeTimeMISAGeneralExpandableChild.setItemType(26);
                listFirstCancel.add(manageBookingTeeTimeMISAGeneralExpandableChild);
            } else {
                listFirstCancel.addAll(listCancel);
            }
            if (listRejected.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    listFirstRejected.add(listRejected.get(i));
                }
                MISAGeneralExpandableChild<ManageBookingTeeTime> manageBookingTeeTimeMISAGeneralExpandableChild = new MISAGeneralExpandableChild<>();
                manageBookingTeeTimeMISAGeneralExpandableChild.setLstData(listRejectedViewMore);
                manageBookingTeeTimeMISAGeneralExpandableChild.setTitle(getString(R.string.rejected));
                manageBookingTeeTimeMISAGeneralExpandableChild.setItemType(27);
                listFirstRejected.add(manageBookingTeeTimeMISAGeneralExpandableChild);
            } else {
                listFirstRejected.addAll(listRejected);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * add data vào 3 list
     *
     * @param response
     */
    private void addDataToList(Response<BaseResult<ManageBookingTeeTime>> response) {
        try {
            // The caller has already checked response.body() and getData() for null. Three
            // wrappers are built per booking, but only the one matching its status is kept.
            for (ManageBookingTeeTime manageBookingTeeTime : response.body().getData()) {
                MISAGeneralExpandableChild<ManageBookingTeeTime> abs = new MISAGeneralExpandableChild<>();
                MISAGeneralExpandableChild<ManageBookingTeeTime> cancel = new MISAGeneralExpandableChild<>();
                MISAGeneralExpandableChild<ManageBookingTeeTime> reject = new MISAGeneralExpandableChild<>();
                // Both played-absent and played statuses go into the absent group with item type
                // 23.
                if (manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayedAbsent.getValue() || manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue()) {
                    abs.setData(manageBookingTeeTime);
                    abs.setItemType(23);
                    listAbsent.add(abs);
                    listAbsentViewMore.add(manageBookingTeeTime);
                } else if (manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue() || manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {
                    cancel.setData(manageBookingTeeTime);
                    cancel.setItemType(31);
                    listCancel.add(cancel);
                    listCancelViewMore.add(manageBookingTeeTime);
                } else if (manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                    reject.setData(manageBookingTeeTime);
                    reject.setItemType(32);
                    listRejected.add(reject);
                    listRejectedViewMore.add(manageBookingTeeTime);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    /**
     * add data vào 3 list
     *
     * @param response
     */
    private void addDataToListV2(List<ManageBookingTeeTime> response) {
        try {
            // Uses the same status rules and item types as addDataToList, but takes a plain list
            // and fills only the child lists, not the view-more lists.
            for (ManageBookingTeeTime manageBookingTeeTime : response) {
                MISAGeneralExpandableChild<ManageBookingTeeTime> abs = new MISAGeneralExpandableChild<>();
                MISAGeneralExpandableChild<ManageBookingTeeTime> cancel = new MISAGeneralExpandableChild<>();
                MISAGeneralExpandableChild<ManageBookingTeeTime> reject = new MISAGeneralExpandableChild<>();
                if (manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayedAbsent.getValue() || manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue()) {
                    abs.setData(manageBookingTeeTime);
                    abs.setItemType(23);
                    listAbsent.add(abs);
                } else if (manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue() || manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {
                    cancel.setData(manageBookingTeeTime);
                    cancel.setItemType(31);
                    listCancel.add(cancel);
                } else if (manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                    reject.setData(manageBookingTeeTime);
                    reject.setItemType(32);
                    listRejected.add(reject);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * sor lại theo thời gian các giá trị trong 3 list
     */
    private void sortPlayDate() {
        // One try covers all three sorts, so an exception in an earlier sort skips the later ones.
        try {
            //absent
            Collections.sort(listAbsent, new Comparator<ExpandableBaseChild>() {
                @Override
                public int compare(ExpandableBaseChild o1, ExpandableBaseChild o2) {
                    // The casts assume every element is a MISAGeneralExpandableChild wrapping a
                    // ManageBookingTeeTime, as addDataToList builds them.
                    MISAGeneralExpandableChild manageBookingTeeTimeMISAGeneralExpandable1 = (MISAGeneralExpandableChild) o1;
                    MISAGeneralExpandableChild manageBookingTeeTimeMISAGeneralExpandable2 = (MISAGeneralExpandableChild) o2;
                    ManageBookingTeeTime manageBookingTeeTime1 = (ManageBookingTeeTime) manageBookingTeeTimeMISAGeneralExpandable1.getData();
                    ManageBookingTeeTime manageBookingTeeTime2 = (ManageBookingTeeTime) manageBookingTeeTimeMISAGeneralExpandable2.getData();

                    // Comparing o2 against o1 reverses the natural order, so the larger play date
                    // comes first.
                    return manageBookingTeeTime2.getPlayDate().compareTo(manageBookingTeeTime1.getPlayDate());
                }
            });
            //cancel
            Collections.sort(listCancel, new Comparator<ExpandableBaseChild>() {
                @Override
                public int compare(ExpandableBaseChild o1, ExpandableBaseChild o2) {
                    MISAGeneralExpandableChild manageBookingTeeTimeMISAGeneralExpandable1 = (MISAGeneralExpandableChild) o1;
                    MISAGeneralExpandableChild manageBookingTeeTimeMISAGeneralExpandable2 = (MISAGeneralExpandableChild) o2;
                    ManageBookingTeeTime manageBookingTeeTime1 = (ManageBookingTeeTime) manageBookingTeeTimeMISAGeneralExpandable1.getData();
                    ManageBookingTeeTime manageBookingTeeTime2 = (ManageBookingTeeTime) manageBookingTeeTimeMISAGeneralExpandable2.getData();

                    return manageBookingTeeTime2.getPlayDate().compareTo(manageBookingTeeTime1.getPlayDate());
                }
            });
            //Rejected
            Collections.sort(listRejected, new Comparator<ExpandableBaseChild>() {
                @Override
                public int compare(ExpandableBaseChild o1, ExpandableBaseChild o2) {
                    MISAGeneralExpandableChild manageBookingTeeTimeMISAGeneralExpandable1 = (MISAGeneralExpandableChild) o1;
                    MISAGeneralExpandableChild manageBookingTeeTimeMISAGeneralExpandable2 = (MISAGeneralExpandableChild) o2;
                    ManageBookingTeeTime manageBookingTeeTime1 = (ManageBookingTeeTime) manageBookingTeeTimeMISAGeneralExpandable1.getData();
                    ManageBookingTeeTime manageBookingTeeTime2 = (ManageBookingTeeTime) manageBookingTeeTimeMISAGeneralExpandable2.getData();

                    return manageBookingTeeTime2.getPlayDate().compareTo(manageBookingTeeTime1.getPlayDate());
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public BaseExpandableRecyclerViewAdapter<MISAGeneralExpandableGroup<GroupListYard>, MISAGeneralExpandableChild<ManageBookingTeeTime>> getAdapter() {
        // The casts to GroupListYardAdapterV2 in bindUI rely on the adapter being this type; the
        // false flag is passed as-is.
        return new GroupListYardAdapterV2(getContext(), false);
    }

    @Override
    protected void onGroupSelected(MISAGeneralExpandableGroup<GroupListYard> group, int groupPosition) {
        // Selection only logs; actual navigation goes through the direct and clickViewMore
        // callbacks.
        Log.e("click group", "click group");
    }

    @Override
    protected void onChildSelected(MISAGeneralExpandableChild<ManageBookingTeeTime> child, int childPosition) {
        Log.e("click group child", "click group");
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_list_yard_played;
    }

    /**
     * So data vao ui
     */
    private void bindUI() {
        try {
            // Every list is created here, before the first request and before any callback or
            // onEvent can dereference them.
            listAbsent = new ArrayList<>();
            listCancel = new ArrayList<>();
            listRejected = new ArrayList<>();
            listResult = new ArrayList<>();
            listAbsentViewMore = new ArrayList<>();
            listCancelViewMore = new ArrayList<>();
            listRejectedViewMore = new ArrayList<>();
            //init adapter
            ((GroupListYardAdapterV2) adapter).setCallback(this);
            rvListYard.setLayoutManager(new LinearLayoutManager(getContext()));
            rvListYard.setAdapter(adapter);
            ((GroupListYardAdapterV2) adapter).setRecyclerView(rvListYard);
            // First load; later loads come from pull-to-refresh or EventReloadData.
            callApiBookingHistory();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // The registration is undone in onDestroy; without that, EventBus would keep a
            // reference to a destroyed fragment.
            EventBus.getDefault().register(this);
            apiService = ServiceRetrofit.newIntance();
            rvListYard = view.findViewById(R.id.rvListYard);
            lnSearching = view.findViewById(R.id.lnSearching);
            swipeRefresh = view.findViewById(R.id.swipeRefresh);
            // The spinner is shown immediately for the first load and is cleared by the offline
            // branch or by either API callback.
            swipeRefresh.setRefreshing(true);
            // Pull-to-refresh reruns the same request; the lists created in bindUI are reused and
            // cleared in onResponse.
            swipeRefresh.setOnRefreshListener(() -> {
                callApiBookingHistory();
            });
            // Runs last because bindUI uses rvListYard and swipeRefresh, which are found above.
            bindUI();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in fragmentGettingStarted.
        EventBus.getDefault().unregister(this);
    }

    /**
     * reload lib theo event
     *
     * @param data
     */
    @Subscribe
    public void onEvent(EventReloadData data) {
        // A null event is ignored. Exceptions here go to printStackTrace instead of the common
        // handler.
        if (data != null) {
            try {
                // onResponse clears these lists again, along with the view-more lists, once the
                // reload succeeds.
                listAbsent.clear();
                listCancel.clear();
                listRejected.clear();
                listResult.clear();
                callApiBookingHistory();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void direct(ManageBookingTeeTime manageBookingTeeTime) {
        try {
            // Rejected and cancelled-by-course bookings first go through a detail lookup, because
            // they may have suggested tee times. Every other status opens the info screen
            // directly.
            if (manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue() || manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {
                callAPPHistoryDetail(manageBookingTeeTime);
            } else {
                startInfoBookingActivity(manageBookingTeeTime);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    /**
     * mở màn hình thông tin đặt sân
     *
     * @param manageBookingTeeTime
     */
    private void startInfoBookingActivity(ManageBookingTeeTime manageBookingTeeTime) {
        Intent intent = new Intent(getActivity(), InfoBookingActivity.class);
        // Only the booking ID is passed, under the same "BookingID" key that
        // ListYardViewMoreActivity.direct uses.
        intent.putExtra("BookingID", manageBookingTeeTime.getBookingID());
        startActivity(intent);
    }
    /**
     * call api lấy thông tin booking detail theo bookingID
     *
     * @param manageBookingTeeTime
     */
    private void callAPPHistoryDetail(ManageBookingTeeTime manageBookingTeeTime) {
        try {
            // Offline, it shows only a toast and opens no screen.
            if (!MISACommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            // Uses the apiService field, set in fragmentGettingStarted, so this needs that setup
            // to have run.
            apiService.getListBookingHistoryDetail(manageBookingTeeTime.getBookingID()).enqueue(new Callback<BaseResultEntity<BookingHistoryDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingHistoryDetail>> call, Response<BaseResultEntity<BookingHistoryDetail>> response) {
                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            BookingHistoryDetail bookingHistoryDetail = response.body().getData();
                            List<TeeTimeInfo> lstSuggest = bookingHistoryDetail.getLstSuggestTeetimes();
                            // A non-empty suggestion list opens the suggestion screen. A null or
                            // empty list, a null body or data, or a network failure all fall back
                            // to the info screen, so the user still lands on a page.
                            if (lstSuggest != null && lstSuggest.size() > 0) {
                                startSuggestTeeTimeActivity(bookingHistoryDetail);
                            } else {
                                startInfoBookingActivity(manageBookingTeeTime);
                            }
                        } else {
                            startInfoBookingActivity(manageBookingTeeTime);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingHistoryDetail>> call, Throwable t) {
                    try {
                        startInfoBookingActivity(manageBookingTeeTime);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * mở màn hình danh sách khung giờ gợi ý
     *
     * @param bookingHistoryDetail
     */
    private void startSuggestTeeTimeActivity(BookingHistoryDetail bookingHistoryDetail) {
        Intent intent = new Intent(getActivity(), SuggestTeeTimeActivity.class);
        Bundle bundle = new Bundle();
        // The whole detail object is serialized with Gson under this key; the receiving screen
        // must deserialize the same type.
        bundle.putString("KEY_BOOKING_HISTORY_DETAIL", new Gson().toJson(bookingHistoryDetail));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * callback cho item view more: hiển thị đầy đủ nhóm tương ứng
     */
    @Override
    public void clickViewMore(List<ManageBookingTeeTime> lstBooking, String title) {
        try {
            // Matches the title set on the view-more row in addViewMore, ignoring case. Any title
            // that is neither absent nor booking_cancel falls through to the rejected group. The
            // lstBooking argument is ignored; the full rows come from the fields.
            if (title.equalsIgnoreCase(getString(R.string.absent))) {
                grouplistAbsent.getItems().clear();
                grouplistAbsent.getItems().addAll(listAbsent);
                // Example: tapping view-more in a cancel group of 5 replaces its 3 entries (2 rows
                // plus view-more) with all 5 rows and redraws position 1.
                adapter.notifyItemChanged(0);
            } else if (title.equalsIgnoreCase(getString(R.string.booking_cancel))) {
                grouplistCancel.getItems().clear();
                grouplistCancel.getItems().addAll(listCancel);
                adapter.notifyItemChanged(1);
            } else {
                grouplistRejected.getItems().clear();
                grouplistRejected.getItems().addAll(listRejected);
                adapter.notifyItemChanged(2);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}

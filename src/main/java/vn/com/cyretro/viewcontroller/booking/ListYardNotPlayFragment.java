/*
 * Lists a user's upcoming bookings in two expandable groups, Waiting and Playing, and reloads them
 * on pull-to-refresh or on an EventReloadData event. fragmentGettingStarted finds the views,
 * registers on the default EventBus and calls bindUI. bindUI wires the adapter to the RecyclerView
 * and sends the first request. Each response clears the shared waiting, playing and result lists,
 * refills them through addDataToList and hands the rebuilt groups to the adapter. onDestroy
 * unregisters from EventBus to match the register call.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.event.EventReloadData;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ManageTeeCallback;
import vn.com.cyretro.model.GroupListYard;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ListYardNotPlayFragment extends BaseExpandableListFragment<MISAGeneralExpandableGroup<GroupListYard>, MISAGeneralExpandableChild<ManageBookingTeeTime>>
        implements ManageTeeCallback {

    private RecyclerView rvListYard;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout lnSearching;
    /**
     * Children wrapped as MISAGeneralExpandableChild; they are cleared on every response and on
     * every reload event, then refilled.
     */
    private List<ExpandableBaseChild> listWaiting;
    private List<ExpandableBaseChild> listPlaying;
    /**
     * Group list passed to the adapter. It is cleared before groups are added, so repeated
     * refreshes don't duplicate groups.
     */
    private List<MISAGeneralExpandableGroup<GroupListYard>> listResult;

    public static ListYardNotPlayFragment newInstance() {
        return new ListYardNotPlayFragment();
    }

    /**
     * Must run after fragmentGettingStarted has found rvListYard. The inherited adapter is cast to
     * GroupListYardAdapterV2, the type getAdapter returns, to register this fragment as row
     * callback and hand it the RecyclerView.
     */
    private void bindUI() {
        try {
            listWaiting = new ArrayList<>();
            listPlaying = new ArrayList<>();
            listResult = new ArrayList<>();
            ((GroupListYardAdapterV2) adapter).setCallback(this);
            rvListYard.setLayoutManager(new LinearLayoutManager(getContext()));
            rvListYard.setAdapter(adapter);
            ((GroupListYardAdapterV2) adapter).setRecyclerView(rvListYard);
            callApiBookingHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void callApiBookingHistory() {
        try {
            // The connection check comes first. When offline, no request is sent: the spinner and
            // searching view are hidden and a toast is shown, so a pull-to-refresh still ends.
            if (!MISACommon.checkConnection(getContext())) {
                lnSearching.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            // Requests booking history with argument 0; the callbacks run asynchronously.
            ServiceRetrofit.newIntance().getListBookingHistory(0).enqueue(new Callback<BaseResult<ManageBookingTeeTime>>() {
                @Override
                public void onResponse(Call<BaseResult<ManageBookingTeeTime>> call, Response<BaseResult<ManageBookingTeeTime>> response) {
                    try {
                        // Clearing before anything else makes each response replace the earlier
                        // content instead of adding to it.
                        listWaiting.clear();
                        listPlaying.clear();
                        listResult.clear();
                        swipeRefresh.setRefreshing(false);
                        // A null body or null data skips grouping and only hides the searching
                        // view.
                        if (response.body() != null && response.body().getData() != null) {
                            addDataToList(response);
                            // Both groups are added even when empty. setCountChild records each
                            // group's size; for example, 3 waiting and 0 playing bookings give
                            // counts 3 and 0.
                            MISAGeneralExpandableGroup<GroupListYard> waiting = new MISAGeneralExpandableGroup<>(getString(R.string.waiting), listWaiting);
                            waiting.setViewType(33);
                            waiting.setCountChild(listWaiting.size());
                            MISAGeneralExpandableGroup<GroupListYard> playing = new MISAGeneralExpandableGroup<>(getString(R.string.playing), listPlaying);
                            playing.setViewType(34);
                            playing.setCountChild(listPlaying.size());
                            listResult.add(waiting);
                            listResult.add(playing);
                            adapter.setDataSource(listResult);
                            lnSearching.setVisibility(View.GONE);
                        } else {
                            lnSearching.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<ManageBookingTeeTime>> call, Throwable t) {
                    try {
                        // On failure the spinner and searching view are hidden without a message,
                        // and the groups already shown stay as they were.
                        swipeRefresh.setRefreshing(false);
                        lnSearching.setVisibility(View.GONE);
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
     * THêm data vào list
     *
     * @param response
     */
    private void addDataToList(Response<BaseResult<ManageBookingTeeTime>> response) {
        try {
            // Waiting bookings become children of item type 35 in listWaiting and playing ones
            // type 36 in listPlaying. Other statuses are skipped. An exception stops the loop but
            // keeps the children already added.
            for (ManageBookingTeeTime bookingTeeTime : response.body().getData()) {
                MISAGeneralExpandableChild<ManageBookingTeeTime> bookingYardWaiting = new MISAGeneralExpandableChild<>();
                MISAGeneralExpandableChild<ManageBookingTeeTime> bookingYardPlaying = new MISAGeneralExpandableChild<>();
                if (bookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateWaiting.getValue()) {
                    bookingYardWaiting.setData(bookingTeeTime);
                    bookingYardWaiting.setItemType(35);
                    listWaiting.add(bookingYardWaiting);
                } else if (bookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {
                    bookingYardPlaying.setData(bookingTeeTime);
                    bookingYardPlaying.setItemType(36);
                    listPlaying.add(bookingYardPlaying);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sắp xếp giảm dần theo playDate
     */
    private void sortPlayDate() {
        try {
            // Both comparators cast each child back to MISAGeneralExpandableChild to reach its
            // booking and compare o2's playDate against o1's, so later dates sort first.
            Collections.sort(listWaiting, new Comparator<ExpandableBaseChild>() {
                @Override
                public int compare(ExpandableBaseChild o1, ExpandableBaseChild o2) {
                    MISAGeneralExpandableChild<ManageBookingTeeTime> time1 = (MISAGeneralExpandableChild<ManageBookingTeeTime>) o1;
                    ManageBookingTeeTime bookingTeeTime1 = time1.getData();
                    MISAGeneralExpandableChild<ManageBookingTeeTime> time = (MISAGeneralExpandableChild<ManageBookingTeeTime>) o2;
                    ManageBookingTeeTime bookingTeeTime = time.getData();
                    return bookingTeeTime.getPlayDate().compareTo(bookingTeeTime1.getPlayDate());
                }
            });
            Collections.sort(listPlaying, new Comparator<ExpandableBaseChild>() {
                @Override
                public int compare(ExpandableBaseChild o1, ExpandableBaseChild o2) {
                    MISAGeneralExpandableChild<ManageBookingTeeTime> time1 = (MISAGeneralExpandableChild<ManageBookingTeeTime>) o1;
                    ManageBookingTeeTime bookingTeeTime1 = time1.getData();
                    MISAGeneralExpandableChild<ManageBookingTeeTime> time = (MISAGeneralExpandableChild<ManageBookingTeeTime>) o2;
                    ManageBookingTeeTime bookingTeeTime = time.getData();
                    return bookingTeeTime.getPlayDate().compareTo(bookingTeeTime1.getPlayDate());
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            swipeRefresh = view.findViewById(R.id.swipeRefresh);
            // The spinner shows from the start and stays on until the response, failure or offline
            // branch of callApiBookingHistory turns it off.
            swipeRefresh.setRefreshing(true);
            // This registration pairs with the unregister in onDestroy, and onEvent receives
            // reload events only between the two.
            EventBus.getDefault().register(this);
            rvListYard = (RecyclerView) view.findViewById(R.id.rvListYard);
            lnSearching = (LinearLayout) view.findViewById(R.id.lnSearching);
            ((SimpleItemAnimator) rvListYard.getItemAnimator()).setSupportsChangeAnimations(false);
            rvListYard.setHasFixedSize(true);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh repeats the same request, and because the response clears
                    // the lists first, refreshes don't pile up duplicates.
                    callApiBookingHistory();
                }
            });
            // bindUI comes last because it uses rvListYard found above and sends the first
            // request.
            bindUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_list_yard_not_play;
    }

    @Override
    public BaseExpandableRecyclerViewAdapter<MISAGeneralExpandableGroup<GroupListYard>, MISAGeneralExpandableChild<ManageBookingTeeTime>> getAdapter() {
        // Returns a new GroupListYardAdapterV2, which is the type that bindUI's casts depend on.
        return new GroupListYardAdapterV2(getContext(), true);
    }


    @Override
    protected void onChildSelected(MISAGeneralExpandableChild<ManageBookingTeeTime> child, int position) {
        // Xử lý khi thành phẩn trong danh sách được nhấn vào
    }

    @Override
    protected void onGroupSelected(MISAGeneralExpandableGroup<GroupListYard> group, int position) {
        // Xử lý khi nhóm trong danh sách được nhấn vào
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventReloadData requestToBookTeetime) {
        // Any non-null EventReloadData triggers a full reload: the lists are emptied at once and
        // refilled when the new response arrives.
        if (requestToBookTeetime != null) {
            try {
                listPlaying.clear();
                listWaiting.clear();
                listResult.clear();
                callApiBookingHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void direct(ManageBookingTeeTime item) {
        // Opens InfoBookingActivity for the tapped booking and passes its id under the BookingID
        // extra key.
        Intent intent = new Intent(getActivity(), InfoBookingActivity.class);
        intent.putExtra("BookingID", item.getBookingID());
        startActivity(intent);
    }

    @Override
    public void clickViewMore(List<ManageBookingTeeTime> data, String status) {

    }
}

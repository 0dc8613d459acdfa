/*
 * Shows a user's past bookings in one list with Absent, Cancel and Rejected sections. newInstance
 * stores the given feed items as JSON in the fragment arguments. bindUI reads them back as
 * ManageBookingTeeTime records, shows them at once as an expanded Absent group, then calls
 * callApiBookingHistory. The asynchronous response appends fetched bookings to the shared absent,
 * cancel and rejected lists, sorts and flags them, and replaces the adapter's groups. Tapping a
 * booking reaches direct through the ManageTeeCallback set on the adapter.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.adapter.GroupListYardAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ManageTeeCallback;
import vn.com.cyretro.model.GroupListYard;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCommon;

public class ListYardFragment extends BaseFragmentV2 implements ManageTeeCallback {

    /**
     * Argument key that newInstance writes the JSON under and bindUI reads it back from, so both
     * sides must use this same key.
     */
    private static String Key_Booking = "Key_Booking";
    private static String manageBooking;
    /**
     * Items decoded from the argument JSON; they fill the Absent group before the network result
     * arrives.
     */
    private List<BaseFeedItem> manageBookingTeeTime;
    private GroupListYardAdapter adapter2;
    private RecyclerView rvListYard;
    /**
     * The three per-status lists are created in bindUI before the request is sent, and the
     * response callback adds to them. The Absent list keeps the argument items first and gains
     * fetched absent bookings after them, before sorting.
     */
    private List<ManageBookingTeeTime> listAbsent;
    private List<ManageBookingTeeTime> listCancel;
    private List<ManageBookingTeeTime> listRejected;
    /**
     * Groups handed to the adapter: at first only the Absent group, later the three status groups.
     */
    List<GroupListYard> listResult;

    /**
     * Data passes through the Bundle as a JSON string, so the items must be Gson-serialisable.
     * bindUI decodes them as ManageBookingTeeTime, so only fields of that type are restored.
     */
    public static ListYardFragment newInstance(List<BaseFeedItem> data) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String manageBookingTeeTime = gson.toJson(data);
        bundle.putString(Key_Booking, manageBookingTeeTime);
        ListYardFragment bookedFragment = new ListYardFragment();
        bookedFragment.setArguments(bundle);
        return bookedFragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_list_yard_played;
    }

    @Override
    protected void bindUI() {

        try {
            listAbsent = new ArrayList<>();
            listCancel = new ArrayList<>();
            listRejected = new ArrayList<>();
            listResult = new ArrayList<>();
            // Without arguments getArguments() returns null and the exception goes to the catch
            // below, so no adapter is attached and nothing is shown.
            manageBooking = getArguments().getString(Key_Booking);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ManageBookingTeeTime objects and the cast on each item in the loop succeeds.
            Type type = new TypeToken<List<ManageBookingTeeTime>>() {
            }.getType();
            manageBookingTeeTime = gson.fromJson(manageBooking, type);
            for (BaseFeedItem item : manageBookingTeeTime) {
                listAbsent.add((ManageBookingTeeTime) item);
            }
            GroupListYard absent = new GroupListYard(getString(R.string.absent), listAbsent);
            absent.setExpanded(true);
            listResult.add(absent);

            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
            // Setting this fragment as callback sends row taps back to direct. The Absent group is
            // shown immediately, before the request finishes.
            adapter2 = new GroupListYardAdapter(getActivity(), true);
            adapter2.setCallback(this);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            rvListYard.setLayoutManager(layoutManager);
            rvListYard.setAdapter(adapter2);
            adapter2.setData(listResult);
            callApiBookingHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callApiBookingHistory() {
        try {
            // Requests booking history with argument 1, and each returned booking is placed by its
            // status.
            ServiceRetrofit.newIntance().getListBookingHistory(1).enqueue(new Callback<BaseResult<ManageBookingTeeTime>>() {
                @Override
                public void onResponse(Call<BaseResult<ManageBookingTeeTime>> call, Response<BaseResult<ManageBookingTeeTime>> response) {
                    try {
                        if (response.body().getData() != null) {
                            for (ManageBookingTeeTime bookingTeeTime : response.body().getData()) {
                                // Each booking goes to at most one list: played-absent to Absent,
                                // either cancel state (by the player or by the course) to Cancel,
                                // and rejected to Rejected. Any other status is dropped.
                                if (bookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayedAbsent.getValue()) {
                                    listAbsent.add(bookingTeeTime);
                                } else if (bookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue() ||
                                        bookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {
                                    listCancel.add(bookingTeeTime);
                                } else if (bookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                                    listRejected.add(bookingTeeTime);
                                }
                            }
                            // Each comparator compares o2 to o1, which gives descending playDate
                            // order, so the latest play date comes first in every group.
                            Collections.sort(listAbsent, new Comparator<ManageBookingTeeTime>() {
                                @Override
                                public int compare(ManageBookingTeeTime o1, ManageBookingTeeTime o2) {
                                    return o2.getPlayDate().compareTo(o1.getPlayDate());
                                }
                            });

                            Collections.sort(listCancel, new Comparator<ManageBookingTeeTime>() {
                                @Override
                                public int compare(ManageBookingTeeTime o1, ManageBookingTeeTime o2) {
                                    return o2.getPlayDate().compareTo(o1.getPlayDate());
                                }
                            });

                            Collections.sort(listRejected, new Comparator<ManageBookingTeeTime>() {
                                @Override
                                public int compare(ManageBookingTeeTime o1, ManageBookingTeeTime o2) {
                                    return o2.getPlayDate().compareTo(o1.getPlayDate());
                                }
                            });

                            // A group with more than two bookings flags every one of its bookings
                            // for view-more. For example, three absent bookings are all flagged,
                            // while two stay unflagged. Nothing here clears the flag.
                            if (listAbsent.size() > 2) {
                                for (ManageBookingTeeTime bookingTeeTime : listAbsent) {
                                    bookingTeeTime.setViewMore(true);
                                }
                            }
                            if (listCancel.size() > 2) {
                                for (ManageBookingTeeTime bookingTeeTime : listCancel) {
                                    bookingTeeTime.setViewMore(true);
                                }
                            }
                            if (listRejected.size() > 2) {
                                for (ManageBookingTeeTime bookingTeeTime : listRejected) {
                                    bookingTeeTime.setViewMore(true);
                                }
                            }
                            // Absent opens expanded and Cancel collapsed, while Rejected keeps the
                            // GroupListYard default.
                            GroupListYard absent = new GroupListYard(getString(R.string.absent), listAbsent);
                            absent.setExpanded(true);
                            GroupListYard cancel = new GroupListYard(getString(R.string.booking_cancel), listCancel);
                            cancel.setExpanded(false);
                            GroupListYard rejected = new GroupListYard(getString(R.string.rejected), listRejected);
                            // The groups replace the Absent group added in bindUI.
                            listResult.clear();
                            listResult.add(absent);
                            listResult.add(cancel);
                            listResult.add(rejected);
                            // The same listResult instance is passed again, now holding the three
                            // groups.
                            adapter2.setData(listResult);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<ManageBookingTeeTime>> call, Throwable t) {
                    try {
                        // A failed request only shows a toast, and the Absent group built from the
                        // arguments stays on screen.
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void initView(View view) {
        try {
            rvListYard = (RecyclerView) view.findViewById(R.id.rvListYard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void direct(ManageBookingTeeTime item) {
        // Opens the detail screen for the tapped booking and passes only its id under the
        // BookingID extra key.
        Intent intent = new Intent(getActivity(), InfoBookingActivity.class);
        intent.putExtra("BookingID", item.getBookingID());
        startActivity(intent);
    }

    @Override
    public void clickViewMore(List<ManageBookingTeeTime> data, String status) {

    }
}

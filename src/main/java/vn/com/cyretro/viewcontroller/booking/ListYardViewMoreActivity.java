/*
 * Shows a single flat list of bookings passed in as a JSON string extra, with the screen title
 * taken from a second extra. bindUI reads rvListYard and titleBar, so it depends on initView
 * having found them first. Tapping a booking opens InfoBookingActivity by booking ID. An
 * EventBackToMainBookingActivity event closes the screen.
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.ChildYardViewMoreAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ManageTeeCallback;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCommon;

public class ListYardViewMoreActivity extends BaseActivity implements ManageTeeCallback {
    /**
     * Static, so the JSON string outlives this instance; if an intent arrives without extras,
     * bindUI parses the value left by an earlier launch.
     */
    private static String manageBooking;
    List<ManageBookingTeeTime> listResult;
    /**
     * Public extra keys that callers must use when starting this activity: one for the JSON list,
     * one for the title.
     */
    public static String Key_Booking = "Key_Booking";
    private RecyclerView rvListYard;
    private GolfHCPTitleBar titleBar;
    public static String Key_Booking_Status = "Key_Booking_Status";
    private String title;

    @Override
    public int getLayout() {
        return R.layout.activity_list_yard_played;
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * init danh sach view more
     */
    @Override
    public void bindUI() {
        try {
            listResult = new ArrayList<>();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                manageBooking = bundle.getString(Key_Booking);
                title = bundle.getString(Key_Booking_Status);
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<ManageBookingTeeTime>>() {
            }.getType();
            // Gson parses the JSON array into a list, replacing the empty list created above; a
            // null string yields null.
            listResult = gson.fromJson(manageBooking, type);
            ChildYardViewMoreAdapter childYardViewMoreAdapter = new ChildYardViewMoreAdapter(this, listResult, this);
            // A one-column vertical staggered grid, so it lays out as a plain list.
            rvListYard.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            rvListYard.setAdapter(childYardViewMoreAdapter);
            childYardViewMoreAdapter.notifyDataSetChanged();
            titleBar.setText(title);
            // The back button delegates to onBackPressed, so it behaves like the system back key.
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * init view
     */
    @Override
    public void initView() {
        try {
            // Pairs with the unregister call in onDestroy.
            EventBus.getDefault().register(this);
            rvListYard = findViewById(R.id.rvListYard);
            titleBar = findViewById(R.id.titleBar);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * đóng màn hình khi quay về màn hình đặt sân chính
     *
     * @param activity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity activity) {
        if (activity != null) {
            try {
                finish();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * chuyển hướng qua trang thong tin booking
     *
     * @param manageBookingTeeTime
     */
    @Override
    public void direct(ManageBookingTeeTime manageBookingTeeTime) {
        // Every booking opens the info screen by ID, with no status-based detail lookup.
        Intent intent = new Intent(ListYardViewMoreActivity.this, InfoBookingActivity.class);
        intent.putExtra("BookingID", manageBookingTeeTime.getBookingID());
        startActivity(intent);
    }

    @Override
    public void clickViewMore(List<ManageBookingTeeTime> lstBooking, String title) {

    }

}

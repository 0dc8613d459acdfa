/*
 * Shows a golf course's ratings in a RecyclerView. initView wires the list and adapter. bindUI
 * reads the course detail from the "course infor" extra, sets the title and requests that course's
 * ratings. A non-empty response is handed to the adapter. An empty or missing response, or a
 * failed call, shows tvNotification instead.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.ListRatingAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.ListCourseRating;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ListRatingActivity extends BaseActivity implements ListRatingAdapter.IViewAllRating {
    private RecyclerView rvListRating;
    private TextView tvNotification;
    private ListRatingAdapter adapter;
    private GolfHCPTitleBar titleBar;
    private APIService apiService;
    private SpinKitView spin_kit;
    private BookingCourseDetail courseDetail;
    /**
     * Filled only from a successful, non-empty rating response; getDataRating replaces it with a
     * new list on each call.
     */
    private List<BaseFeedItem> ratingList;


    @Override
    public int getLayout() {
        return  R.layout.activity_list_rating;
    }

    @Override
    public void bindUI() {
        try {
            // apiService must be set before getDataRating, which uses it immediately.
            apiService = ServiceRetrofit.newIntance();
            Intent intent = getIntent();
            courseDetail = (BookingCourseDetail) intent.getSerializableExtra("course infor");
            titleBar.setText(getString(R.string.rate_the_course));
            getDataRating();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void initView() {
        try {
            titleBar = findViewById(R.id.titleBar);
            rvListRating = findViewById(R.id.rvListRating);
            spin_kit = findViewById(R.id.spin_kit);
            rvListRating.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The adapter gets whatever ratingList holds at this moment. Loaded ratings reach it
            // later through addRatingList.
            adapter = new ListRatingAdapter(ratingList, this);
            rvListRating.setAdapter(adapter);
            tvNotification = findViewById(R.id.tvNotification);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onViewCreated() {
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * get dữ liệu từ API
     */
    private void getDataRating() {
        // A fresh list on each call keeps ratings from piling up if the data is requested again.
        ratingList = new ArrayList<>();
        // Returning here also skips registering the adapter callback at the end of this method.
        if (!MISACommon.checkConnection(this)){
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            return;
        }
        // courseDetail comes from the intent extra read in bindUI and supplies the course ID for
        // the request.
        apiService.getListRating(courseDetail.getCourseID()).enqueue(new BaseService<BaseResult<ListCourseRating>>(this, new BaseService.ICallBackService<BaseResult<ListCourseRating>>() {
            @Override
            public void onResponse(Call<BaseResult<ListCourseRating>> call, Response<BaseResult<ListCourseRating>> response) {
                try{
                    if (response.body() != null && response.body().getData() != null) {
                        List<ListCourseRating> list = response.body().getData();
                       spin_kit.setVisibility(View.GONE);
                        // An empty list shows the notification and hides the RecyclerView.
                        // Otherwise the ratings are appended and passed to the adapter.
                        if (list.isEmpty()) {
                            tvNotification.setVisibility(View.VISIBLE);
                            rvListRating.setVisibility(View.GONE);
                        } else {
                            tvNotification.setVisibility(View.GONE);
                            rvListRating.setVisibility(View.VISIBLE);
                            ratingList.addAll(list);
                            adapter.addRatingList(ratingList);
                        }

                    }else{
                        // A null body or null data shows the notification but leaves the
                        // RecyclerView's visibility unchanged.
                        spin_kit.setVisibility(View.GONE);
                        tvNotification.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ListCourseRating>> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);
                tvNotification.setVisibility(View.VISIBLE);
            }
        }));
        // Registered right after the request is queued, before any response arrives.
        adapter.setViewAllRating(this);
    }

    /**
     *  Hàm thực hiện khi ấn vào view
     * */
    @Override
    public void onViewAllRating() {
    }
}

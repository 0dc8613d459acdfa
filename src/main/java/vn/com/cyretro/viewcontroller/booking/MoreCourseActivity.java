/*
 * Lists course groups and single courses that match a search keyword and opens the right next
 * screen for the user's pick. bindUI reads the keyword and a date string from the intent, enqueues
 * a suggestion request limited to 15 results, and then sets up the adapter. The response joins
 * groups and courses into one list. A tap caches the item, then opens a group's child courses or a
 * course's booking details, passing the date along.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.MoreAddressAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AddressItem;
import vn.com.cyretro.model.booking.AddressSearchResult;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.util.GolfHCPCommon;

public class MoreCourseActivity extends BaseActivity implements MoreAddressAdapter.OnClickProviderListener {
    private GolfHCPTitleBar titlebar;
    MoreAddressAdapter adapter;
    RecyclerView rvAddress;
    private String keyword;
    /**
     * Date text from "DateDetailCourse". It is converted for the group screen and passed unchanged
     * to the course detail screen.
     */
    private String strDate;
    @Override
    public void bindUI() {
        try {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                keyword = data.getString("KEY_WORD_SEARCH");
                strDate =data.getString("DateDetailCourse");
            }
            titlebar.setText(getString(R.string.list_all_course));
            // The request is enqueued before the adapter is created, and the callback uses
            // adapter, so it relies on the response arriving after bindUI has finished.
            callAPISuggestName();
            adapter = new MoreAddressAdapter(this,this);
            rvAddress.setLayoutManager(new LinearLayoutManager(this));
            rvAddress.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void callAPISuggestName(){
        try {
            // With no connection a toast is shown and no request is made.
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            ServiceRetrofit.newIntance().getListCurseSuggestName(keyword,15).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<AddressSearchResult>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<AddressSearchResult>> call, Response<BaseResultEntity<AddressSearchResult>> response) {
                    try {
                        if(response.body()!=null) {
                            BaseResultEntity<AddressSearchResult> mbaseResultEntity = response.body();
                            // Groups are added first and courses after them, so every group
                            // appears above every course. For example, 2 groups and 3 courses give
                            // items 0–1 as groups and 2–4 as courses.
                            List<AddressItem> ls = new ArrayList<>();
                            ls.addAll(mbaseResultEntity.getData().getListCourseGroup());
                            ls.addAll(mbaseResultEntity.getData().getListCourse());
                            adapter.setLsAddress(ls);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<AddressSearchResult>> call, Throwable throwable) {
                    // Failures only show a toast and leave the list as it was.
                    GolfHCPCommon.showCustomToast(MoreCourseActivity.this, getString(R.string.something_went_wrong), true);
                }
            }));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_more_address;
    }

    @Override
    public void initView() {
        rvAddress =findViewById(R.id.rvAddress);
        titlebar =findViewById(R.id.titlebar);
    }

    @Override
    public void onViewCreated() {
        titlebar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClickProviderListener(AddressItem addressItem) {
        try {
            Intent intent;
            // Every tapped item is cached before the branch, whichever screen follows.
            GolfHCPCommon.saveCacheListSearchBooking(this,addressItem);
            // A positive group ID marks a course group. A group ID of 0 or less is treated as a
            // single course and goes to the detail branch.
            if (addressItem.getCourseGroupId() > 0) {
                intent = new Intent(this, ChildCourseActivity.class);
                intent.putExtra("EXTRA_PASS_GROUP_ID", addressItem.getCourseGroupId());
                // The date is converted with the "yyyy-MM-dd" pattern for ChildCourseActivity,
                // while the detail branch receives strDate as it came in.
                intent.putExtra("EXTRA_PASS_DATE", GolfHCPCommon.convertDateZToString2(strDate,"yyyy-MM-dd"));
                intent.putExtra("EXTRA_PASS_GROUP_NAME", addressItem.getCourseGroupName());
                startActivity(intent);
                // Both branches finish this list after starting the next screen, so Back skips it.
                finish();
            } else {
                intent = new Intent(new Intent(getApplicationContext(), DetailCourseBookingActivity.class));
                intent.putExtra("course_infor", addressItem.getCourseID());
                intent.putExtra("DateDetailCourse",strDate);
                startActivity(intent);
                finish();
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }
}

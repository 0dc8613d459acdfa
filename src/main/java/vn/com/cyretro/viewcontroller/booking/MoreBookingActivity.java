/*
 * Lists the courses and addresses that match a search keyword and opens the matching booking
 * screen for the chosen entry. bindUI reads the keyword from the intent, enqueues a suggestion
 * request limited to 15 results, and then sets up the list adapter. The response fills the adapter
 * with the course list. A tap goes either to course details or to a search by address, depending
 * on whether the item has a course name.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import vn.com.cyretro.util.GolfHCPEnum;

public class MoreBookingActivity extends BaseActivity implements MoreAddressAdapter.OnClickProviderListener {
    private GolfHCPTitleBar titlebar;
    MoreAddressAdapter adapter;
    RecyclerView rvAddress;
    private String keyword;

    @Override
    public void bindUI() {
        try {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                keyword = data.getString("KEY_WORD_SEARCH");
            }
            titlebar.setText(getString(R.string.list_booking));
            // The request is enqueued before the adapter below is created, and the callback writes
            // into adapter. It therefore depends on the response arriving after bindUI has
            // finished.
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
            // With no connection a toast is shown and nothing is requested, leaving the list
            // empty.
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            ServiceRetrofit.newIntance().getListCurseSuggestName(keyword,15).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<AddressSearchResult>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<AddressSearchResult>> call, Response<BaseResultEntity<AddressSearchResult>> response) {
                    try {
                            // Only getListCourse() is shown here, unlike MoreAddressActivity,
                            // which takes the address list from the same response. When data is
                            // null the list stays as it was.
                            if(response.body().getData()!=null) {
                                BaseResultEntity<AddressSearchResult> courseSuggestNameInfo = response.body();
                                adapter.setLsAddress(courseSuggestNameInfo.getData().getListCourse());
                                adapter.notifyDataSetChanged();
                            }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<AddressSearchResult>> call, Throwable throwable) {
                    // Failures only show a toast and keep the current list.
                    GolfHCPCommon.showCustomToast(MoreBookingActivity.this, getString(R.string.something_went_wrong), true);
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
            // A non-null course name marks the item as a course. For example, an item with a name
            // and ID opens DetailCourseBookingActivity with that ID, while an item with no name is
            // treated as an address and opens BookingActivity.
            if (addressItem.getCourseName()!=null){
                intent = new Intent(new Intent(getApplicationContext(), DetailCourseBookingActivity.class));
                intent.putExtra("course_infor",addressItem.getCourseID());
            }else{
                intent = new Intent(this, BookingActivity.class);
                intent.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.SEARCH_NAME_CITY.getValue());
                intent.putExtra("address_item", addressItem);
            }
            startActivity(intent);
            // Finishing here keeps this list off the back stack after navigating.
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

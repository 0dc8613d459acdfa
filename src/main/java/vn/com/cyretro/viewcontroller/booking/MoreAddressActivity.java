/*
 * Lists addresses that match a search keyword and opens a booking search for the one the user
 * picks. bindUI reads the keyword and a date string from the intent, enqueues a suggestion request
 * limited to 15 results, and then sets up the list adapter. The response fills the adapter with
 * the address list. A tap stores the address in the search cache and opens BookingActivity with
 * that address and the date.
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

public class MoreAddressActivity extends BaseActivity implements MoreAddressAdapter.OnClickProviderListener {
    private GolfHCPTitleBar titlebar;
    MoreAddressAdapter adapter;
    RecyclerView rvAddress;
    private String keyword;
    /**
     * Date text received under "DateDetailCourse"; it is passed on unchanged as "DateBooking".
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
            titlebar.setText(getString(R.string.list_address));
            // The request is enqueued before the adapter below is created. The callback writes
            // into adapter, so it depends on the response arriving after bindUI has finished.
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
            // With no connection a toast is shown and no request is made, so the list stays empty.
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            // The same suggestion endpoint is used by the other list screens; this screen takes
            // only getListAddress() from the result.
            ServiceRetrofit.newIntance().getListCurseSuggestName(keyword,15).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<AddressSearchResult>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<AddressSearchResult>> call, Response<BaseResultEntity<AddressSearchResult>> response) {
                    try {
                        if(response.body()!=null) {
                            BaseResultEntity<AddressSearchResult> courseSuggestNameInfo = response.body();
                            // Replaces the adapter's data and redraws the whole list. A response
                            // with no body leaves the list unchanged.
                            adapter.setLsAddress(courseSuggestNameInfo.getData().getListAddress());
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<AddressSearchResult>> call, Throwable throwable) {
                    // Network or conversion failures only show a toast, and the list keeps its
                    // current contents.
                    GolfHCPCommon.showCustomToast(MoreAddressActivity.this, getString(R.string.something_went_wrong), true);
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
            // The address is cached before navigating, so it is stored even if starting
            // BookingActivity then throws.
            GolfHCPCommon.saveCacheListSearchBooking(this, addressItem);
            Intent intent = new Intent(this, BookingActivity.class);
            // SEARCH_NAME_CITY tells BookingActivity to search by the chosen address rather than
            // by course.
            intent.putExtra("TYPE_BOOKING", GolfHCPEnum.TypeBooking.SEARCH_NAME_CITY.getValue());
            intent.putExtra("address_item", addressItem);
            intent.putExtra("DateBooking", strDate);
            startActivity(intent);
            // Closing this list means Back from BookingActivity skips it.
            finish();
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }

    }
}

/*
 * Shows the promotion codes for one course, lets the user filter them by keyword, and checks a
 * tapped code with the server before handing it back. initView binds the views, registers on the
 * default EventBus and creates the API client. bindUI then reads the course id, sets up the
 * RecyclerView adapter and loads the full list through bindData. Two lists are kept: promotionList
 * holds the unfiltered result and promotionListSearch the latest keyword result, and the adapter
 * is pointed at whichever one is current. Pull-to-refresh reloads only while no keyword is set,
 * and an accepted code is posted as an UpdateCodePromotion event before the screen closes.
 */
package vn.com.cyretro.viewcontroller.booking.promotion;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.PromotionAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CustomEdittextV3;
import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.UpdateCodePromotion;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.model.booking.InvalidCodePromotion;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class SearchPromotionActivity extends BaseActivity implements PromotionAdapter.IPromotion {
    @BindView(R.id.edSearch)
    CustomSearchControl edSearch;

    @BindView(R.id.rvPromotion)
    RecyclerView rvPromotion;

    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;

    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;

    @BindView(R.id.tvPromotionCode)
    TextView tvPromotionCode;

    /**
     * Intent extra key for the course id; when the extra is absent, courseId falls back to 0 and
     * that 0 is sent as-is to getListPromotion.
     */
    public static final String KEY_COURSE_ID = "KEY_COURSE_ID";
    private Unbinder unbinder;
    private APIService apiService;
    private PromotionAdapter adapter;
    /**
     * Unfiltered list from the last bindData call; it is recreated on every reload, so the adapter
     * is handed a new list object each time.
     */
    private List<DetailPromotionCode> promotionList;
    /**
     * Results of the latest keyword search; also created by bindData, so searching relies on
     * bindData having run first.
     */
    private List<DetailPromotionCode> promotionListSearch;
    /**
     * Current search text; null or empty means no filter is active, which is what onRefresh and
     * the no-data messages test.
     */
    private String keyWord;
    private String autoApplyCode;
    private int courseId;

    @Override
    public void bindUI() {
        try {
            Intent intent = getIntent();
            autoApplyCode = intent.getStringExtra("EXTRA_PASS_AUTOAPPLY");
            courseId = intent.getIntExtra(KEY_COURSE_ID, 0);
            // Show the refresh indicator up front; the no-connection path and both request
            // callbacks turn it off again.
            swipeRefresh.setRefreshing(true);
            // The adapter must exist before bindData, because its callbacks call
            // adapter.setPromotions.
            initRecyclerview();
            bindData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * hiển thị data
     */
    private void bindData() {
        try {
            // Fresh lists on each load, so a refresh never appends to the previous result.
            promotionList = new ArrayList<>();
            promotionListSearch = new ArrayList<>();
            boolean checkConnection = GolfHCPCommon.checkConnection(this);
            // không có kết nối mạng đẩy toast lên
            if (!checkConnection) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            // An empty keyword asks for the course's full list; callAPISearch uses the same
            // endpoint with the typed keyword.
            apiService.getListPromotion(courseId, "").enqueue(new BaseService<>(this,
                    new BaseService.ICallBackService<BaseResult<DetailPromotionCode>>() {
                        @Override
                        public void onResponse(Call<BaseResult<DetailPromotionCode>> call, Response<BaseResult<DetailPromotionCode>> response) {
                            try {
                                swipeRefresh.setRefreshing(false);
                                // A missing body ends here with the indicator already stopped and
                                // the view unchanged.
                                if (response.body() == null) {
                                    return;
                                }
                                // Only a response status equal to the OK value of
                                // ErrorCodePromotion updates the list; any other status leaves the
                                // screen as it was.
                                if (response.code() == GolfHCPEnum.ErrorCodePromotion.OK.getValue()) {
                                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                                        lnNoData.setVisibility(View.GONE);
                                        List<DetailPromotionCode> data = response.body().getData();
                                        promotionList.addAll(data);
                                        if (promotionList.size() == 0) {
                                            tvPromotionCode.setText(getString(R.string.toast_no_promotion_code));
                                            lnNoData.setVisibility(View.VISIBLE);
                                        }
                                        adapter.setPromotions(promotionList);
                                    } else {
                                        tvPromotionCode.setText(getString(R.string.toast_no_promotion_code));
                                        promotionList.clear();
                                        adapter.setPromotions(promotionList);
                                        lnNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResult<DetailPromotionCode>> call, Throwable t) {
                            try {
                                swipeRefresh.setRefreshing(false);
                                // On failure the stored list is cleared and the no-data panel
                                // shown; neither the adapter nor the text of tvPromotionCode is
                                // updated here.
                                promotionList.clear();
                                lnNoData.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * khởi tạo adapter
     */
    private void initRecyclerview() {
        try {
            adapter = new PromotionAdapter(this, this);
            rvPromotion.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvPromotion.setHasFixedSize(true);
            rvPromotion.setAdapter(adapter);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void initView() {
        try {
            // Must run before anything touches the @BindView fields; the Unbinder is kept so
            // onDestroy can release the views.
            unbinder = ButterKnife.bind(this);
            // khai báo eventbus
            EventBus.getDefault().register(this);
            // khởi tạo api rest
            apiService = ServiceRetrofit.newIntance();
            // set hint text
            edSearch.setHintText(getString(R.string.entered_promotion_code));
            edSearch.setiSearchClient(iSearchClient);
            edSearch.setBackGroundSearch(R.drawable.border_control_search_light, R.color.color_light_gray);
            titleBar.setText(getString(R.string.code_promotion));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Close the soft keyboard the search field may have opened before leaving
                        // the screen.
                        GolfHCPCommon.hideKeyboardInputDevice(view);
                        finish();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // While a keyword is active, a pull only stops the indicator, so the filtered
                    // results are not overwritten by the full list. For example, after searching
                    // "ABC", pulling does nothing until the search is cancelled; with no keyword
                    // it reloads everything.
                    if (!GolfHCPCommon.isNullOrEmpty(keyWord)) {
                        swipeRefresh.setRefreshing(false);
                    } else {
                        bindData();
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_promotion;
    }

    /**
     * Callbacks from the search control; the field is initialised when the activity is constructed
     * and attached to edSearch in initView.
     */
    private CustomSearchControl.ISearchClient iSearchClient = new CustomSearchControl.ISearchClient() {
        @Override
        public void onSearchClient(String searchText) {
            try {
                // The keyword is stored first because callAPISearch and its callbacks read it from
                // the field rather than from a parameter.
                keyWord = searchText;
                promotionListSearch.clear();
                callAPISearch();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onCancelSearch(CustomEdittextV3 view) {
            try {
                // The body changes views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clearing the keyword re-enables full reloads on pull-to-refresh and
                            // brings back the cached full list without a new request.
                            keyWord = null;
                            promotionListSearch.clear();
                            // The no-data panel follows the cached full list: it is visible only
                            // when that list is null or empty.
                            if (promotionList != null && promotionList.size() > 0) {
                                lnNoData.setVisibility(View.GONE);
                            } else {
                                lnNoData.setVisibility(View.VISIBLE);
                            }
                            adapter.setPromotions(promotionList);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void beforeSearchClient() {

        }
    };

    /**
     * api tìm kiếm promotion
     */
    private void callAPISearch() {
        try {
            // The offline check here uses MISACommon, whereas bindData uses GolfHCPCommon.
            boolean checkConnection = MISACommon.checkConnection(this);
            if (!checkConnection) {
                spin_kit.setVisibility(View.GONE);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            // The spinner is shown on the UI thread before the request, and both callbacks hide it
            // again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        spin_kit.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            apiService.getListPromotion(courseId, keyWord).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResult<DetailPromotionCode>>() {
                @Override
                public void onResponse(Call<BaseResult<DetailPromotionCode>> call,
                                       Response<BaseResult<DetailPromotionCode>> response) {
                    try {
                        spin_kit.setVisibility(View.GONE);
                        // Any non-empty data replaces the search results; a null body, null data
                        // or an empty list all go to the no-results branch.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            lnNoData.setVisibility(View.GONE);
                            promotionListSearch.clear();
                            promotionListSearch.addAll(response.body().getData());
                        } else {
                            promotionListSearch.clear();
                            // The message depends on the keyword: an empty keyword shows the
                            // generic no-code text, otherwise the keyword is formatted into
                            // no_promotion_code, so "ABC" appears inside that message.
                            if (TextUtils.isEmpty(keyWord)) {
                                tvPromotionCode.setText(R.string.toast_no_promotion_code);
                            } else {
                                tvPromotionCode.setText(String.format(getString(R.string.no_promotion_code), keyWord));
                            }
                            lnNoData.setVisibility(View.VISIBLE);
                        }
                        // In both branches the adapter shows the search list, possibly empty,
                        // while the full list stays untouched for onCancelSearch.
                        adapter.setPromotions(promotionListSearch);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<DetailPromotionCode>> call, Throwable t) {
                    try {
                        spin_kit.setVisibility(View.GONE);
                        // On failure the message is chosen the same way, but the adapter is not
                        // updated and keeps its previous rows.
                        if (TextUtils.isEmpty(keyWord)) {
                            tvPromotionCode.setText(R.string.toast_no_promotion_code);
                        } else {
                            tvPromotionCode.setText(String.format(getString(R.string.no_promotion_code), keyWord));
                        }
                        lnNoData.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding nulls the view fields, and unregistering stops onEvent; without it the bus
            // would keep a reference to the destroyed activity. Any exception is reported rather
            // than thrown.
            unbinder.unbind();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDetail(String code) {
        try {
            // Opens the detail screen in view mode: the tapped code plus KEY_DETAIL set to true.
            Intent intent = new Intent(this, DetailPromotionActivity.class);
            intent.putExtra(DetailPromotionActivity.KEY_CODE, code);
            intent.putExtra(DetailPromotionActivity.KEY_DETAIL, true);
            startActivity(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Any UpdateCodePromotion posted on the default bus closes this screen, whether it was posted
     * by onclickCodePromotion here or by some other sender.
     */
    @Subscribe
    public void onEvent(UpdateCodePromotion promotion) {
       try {
           finish();
       }catch (Exception ex){
           GolfHCPCommon.handleException(ex);
       }
    }

    /**
     * chọn auto promotion
     */
    @Override
    public void onclickCodePromotion(DetailPromotionCode autoApplyCode) {
        try {
            // không có kết nối mạng đẩy toast lên
            boolean checkConnection = MISACommon.checkConnection(this);
            if (!checkConnection) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            // The server validates the tapped code before it is passed back to the caller.
            apiService.checkValidatePromotionCode(autoApplyCode.getPromotionCode()).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<InvalidCodePromotion>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<InvalidCodePromotion>> call, Response<BaseResultEntity<InvalidCodePromotion>> response) {
                    try {
                        BaseResultEntity<InvalidCodePromotion> entity = response.body();
                        if (entity != null) {
                            // On success the whole DetailPromotionCode is posted so that
                            // subscribers can apply it, then this screen finishes; onEvent here
                            // also calls finish for the same event.
                            if (entity.getSuccess()) {
                                EventBus.getDefault().post(new UpdateCodePromotion(autoApplyCode));
                                finish();

                            } else {
                                // Rejection reasons: InvalidTime and InvalidCountRemain each get
                                // their own toast, and any other code gets the generic invalid
                                // message. A rejection without data shows nothing.
                                if (entity.getData() != null) {
                                    if (entity.getData().getCode() == GolfHCPEnum.InvalidCodePromotion.InvalidTime.getValue()) {
                                        GolfHCPCommon.showCustomToast(SearchPromotionActivity.this, getString(R.string.invalid_code_promotion_time), true);
                                    } else if (entity.getData().getCode() == GolfHCPEnum.InvalidCodePromotion.InvalidCountRemain.getValue()) {
                                        GolfHCPCommon.showCustomToast(SearchPromotionActivity.this, getString(R.string.invalid_code_promotion_count), true);

                                    } else {
                                        GolfHCPCommon.showCustomToast(SearchPromotionActivity.this, getString(R.string.toast_invalida_promotion), true);

                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<InvalidCodePromotion>> call, Throwable
                        t) {
                    try {
                        // A transport failure shows only a generic error toast and keeps the
                        // screen open so another code can be tried.
                        GolfHCPCommon.showCustomToast(SearchPromotionActivity.this, getString(R.string.error), true);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }));

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}

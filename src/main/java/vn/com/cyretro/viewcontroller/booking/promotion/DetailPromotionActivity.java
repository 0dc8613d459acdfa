/*
 * Shows the details of one promotion code. It reads the code and a show-button flag from the
 * launching intent, fetches the detail from the booking service, and fills in the cover image,
 * value, date range, remaining time, name, summary and one description row. The fetched
 * detailPromotionCode is shared between the rendering in onBindDetail and the btnDetail handler,
 * which posts it on EventBus as UpdateCodePromotion and then closes the screen. bindUI reads
 * btnDetail, so the ButterKnife binding done in initView has to happen before it.
 */
package vn.com.cyretro.viewcontroller.booking.promotion;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.event.UpdateCodePromotion;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class DetailPromotionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the promotion code string, which is sent as is to the detail request.
     */
    public static String KEY_CODE = "KEY_CODE";
    /**
     * Intent extra key for a boolean that decides whether btnDetail is visible.
     */
    public static String KEY_DETAIL = "KEY_DETAIL";
    public static String EXTRA_IS_USE_NOW = "EXTRA_IS_USE_NOW";

    @BindView(R.id.ivCoverPromotion)
    ImageView ivCoverPromotion;
    @BindView(R.id.tvPromotionCode)
    TextView tvPromotionCode;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPromotion)
    TextView tvPromotion;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvPlayTime)
    TextView tvPlayTime;
    @BindView(R.id.tvEndowPromotion)
    CustomTextView tvEndowPromotion;
    @BindView(R.id.tvInsertCode)
    CustomTextView tvInsertCode;
    @BindView(R.id.lnFramePromotion)
    LinearLayout lnFramePromotion;
    @BindView(R.id.btnDetail)
    LinearLayout btnDetail;
    /**
     * Loading indicator, hidden when there is no connection, when any response arrives and when
     * the request fails.
     */
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;

    /**
     * Holds the ButterKnife binding made in initView, which onDestroy releases.
     */
    private Unbinder unbinder;
    private String promotionCode;
    /**
     * Stays null until a response carries data; while it is null, btnDetail only closes the screen
     * and posts nothing.
     */
    private DetailPromotionCode detailPromotionCode;
    private boolean isShowDetail;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_promotion;
    }

    @Override
    public void bindUI() {
        try {
            promotionCode = getIntent().getStringExtra(KEY_CODE);
            // Defaults to false, so a launch without this extra hides the detail button (GONE,
            // taking no space).
            isShowDetail = getIntent().getBooleanExtra(KEY_DETAIL, false);
            if (isShowDetail) {
                btnDetail.setVisibility(View.VISIBLE);
            } else {
                btnDetail.setVisibility(View.GONE);
            }
            getDetailPromotion();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getDetailPromotion() {
        try {
            // With no connection the request is skipped and only a toast is shown; the spinner is
            // hidden so it does not keep spinning.
            if (!MISACommon.checkConnection(this)) {
                spin_kit.setVisibility(View.GONE);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            // The callback runs after the request completes, so the views are filled
            // asynchronously, well after bindUI returns.
            ServiceRetrofit.newIntance().getDetailPromotion(promotionCode).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<DetailPromotionCode>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<DetailPromotionCode>> call, Response<BaseResultEntity<DetailPromotionCode>> response) {
                    try {
                        spin_kit.setVisibility(View.GONE);
                        // An empty body or null data leaves the content unfilled, with the spinner
                        // hidden and no message shown.
                        if (response.body() != null && response.body().getData() != null) {
                            tvPromotion.setVisibility(View.VISIBLE);
                            // Stored before onBindDetail because that method reads the field, and
                            // the btnDetail handler posts it later.
                            detailPromotionCode = response.body().getData();
                            onBindDetail();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<DetailPromotionCode>> call, Throwable e) {
                    try {
                        spin_kit.setVisibility(View.GONE);
                        // Any failure shows the same toast, taken from the photo_saved_error
                        // string resource.
                        GolfHCPCommon.showCustomToast(DetailPromotionActivity.this, getString(R.string.photo_saved_error), true);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onBindDetail() {
        try {
            // set cover
            Glide.with(this)
                    .load(detailPromotionCode.getImageUrl())
                    .asBitmap()
                    .placeholder(R.drawable.background_detail_leaderboard)
                    .into(ivCoverPromotion);
            // code promotion
            tvPromotion.setText(detailPromotionCode.getPromotionCode());
            // A percent-type value goes through convertdoubleToInt and gets a "%" suffix; any
            // other type is formatted by formatCurrency and rendered as HTML.
            if (detailPromotionCode.getPromotionType() == GolfHCPEnum.TypePromotion.PECENT.getValue()) {
                tvPromotionCode.setText(GolfHCPCommon.convertdoubleToInt(detailPromotionCode.getPromotionValue()) + "%");
            } else {
                String value = GolfHCPCommon.formatCurrency(this, String.valueOf(detailPromotionCode.getPromotionValue()));
                tvPromotionCode.setText(GolfHCPCommon.fromHtml(value));
            }
            // start and end dates
            if (detailPromotionCode.getStartDate() == null && detailPromotionCode.getEndDate() == null) {
                tvDate.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.GONE);
            } else {
                tvPlayTime.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
                String dateStart = GolfHCPDateHelper.convertDateBookingToString2(detailPromotionCode.getStartDate(), getString(R.string.date_format));
                String dateEnd = GolfHCPDateHelper.convertDateBookingToString2(detailPromotionCode.getEndDate(), getString(R.string.date_format));
                tvDate.setText(String.format(getString(R.string.start_time_end_time), dateStart, dateEnd));
                // calculate date count down
                String remainDay = GolfHCPCommon.countDownDate(this, detailPromotionCode.getEndDate());
                // The remaining-time row appears only when countDownDate returns non-empty text,
                // so the date row can show while this row stays hidden.
                if (!GolfHCPCommon.isNullOrEmpty(remainDay)) {
                    tvPlayTime.setVisibility(View.VISIBLE);
                    tvPlayTime.setText(String.format(getString(R.string.remain_day), remainDay));
                } else {
                    tvPlayTime.setVisibility(View.GONE);
                }
            }
            // promotion name
            if (detailPromotionCode.getName() != null) {
                tvEndowPromotion.setText(detailPromotionCode.getName());
            }

            tvInsertCode.setText(detailPromotionCode.getSummary());
            // detail promotions
            addDetailPromotion(detailPromotionCode.getDescription());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Appends one description row to lnFramePromotion per call; earlier rows are not removed.
     */
    private void addDetailPromotion(String noted) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with no parent, so the row root's layout_ attributes are not applied until
            // addView gives it default params.
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.item_note_promotion, null);
            // This local tvPromotion shadows the field and refers to the row's own TextView.
            TextView tvPromotion = view.findViewById(R.id.tvPromotion);
            tvPromotion.setText(noted);
            lnFramePromotion.addView(view);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void initView() {
        try {
            // Fills every @BindView field; the listeners below and bindUI depend on these views
            // being non-null.
            unbinder = ButterKnife.bind(this);
            btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Posting needs loaded data, but the screen closes either way.
                        if (detailPromotionCode != null) {
                            EventBus.getDefault().post(new UpdateCodePromotion(detailPromotionCode));
                        }
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onViewCreated() {
        try {
            ivBack.setOnClickListener(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Nulls the bound view fields. If initView failed, unbinder is null and the resulting
            // exception is caught here.
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Only ivBack is registered with this listener, so the switch handles that id alone.
            switch (view.getId()) {
                case R.id.ivBack:
                    try {
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}

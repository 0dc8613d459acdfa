/*
 * Confirmation step for one chosen tee time: shows the golfer count, price, inclusions, caddy and
 * buggy costs and the booking and cancel rules, then hands off to BookingContactInfoActivity.
 * bindUI reads the tee time, booking info and passed course detail from intent extras. bindingData
 * then picks a default golfer count, prices it and starts asynchronous requests for missing course
 * detail, the tee time's slot limit and service prices, which fill views when they answer.
 * Changing the golfer count reprices and re-queries the limit, and Continue rechecks the limit
 * before building the booking request. EventBus events close the screen or mark success, which
 * makes onDestroy skip its tracking log.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.event.OnBookingSuccess;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.InfoBookTee;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.model.booking.ServicePrice;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Screen class built on the base activity's getLayout, initView, bindUI and onViewCreated hooks;
 * bindUI and every listener wired in onViewCreated use the views that initView looks up.
 */
public class BookingTeeTimeActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_booking_tee_time;
    }

    /**
     * Intent extra keys used when starting BookingContactInfoActivity. bindUI reads the two golfer
     * extras with the same values written as string literals, so changing a value here means
     * changing those reads too.
     */
    public static final String PASS_NUMBER_GOLFER_REST = "PASS_NUMBER_GOLFER_REST";
    public static final String PASS_NUMBER_GOLFER = "numbergolfer";
    public static final String PASS_CURRENT_TIME = "current_time";
    public static final String PASS_REQUEST_BOOKING_TEETIMES = "bookingteetime";
    public static final String EXTRA_PASS_COURSE_NAME = "course_name";
    private FlexboxLayout flexboxLayout;
    private Button btnContinue;
    private RadioButton rbOnePlay, rbTwoPlay, rbThreePlay, rbFourPlay;
    private RadioGroup rgNumberGolfer;
    private TextView tvPlayDate, tvTotalPrice, tvTitleConfirm, tvCostDescription, tvNote, tvGiftDescription, tvNotePromotion, tvPromotionGift, tvMergeFlight, tvCancelRule, tvPaymentMethod;
    private CustomTextView tvNameCourse;
    TeeTimeInfo teeTimeInfo;
    private CircleImageView avatarCourse;
    /**
     * Prices are kept as decimal text and parsed at each use. priceService starts at "0" and is
     * added to every total in setPlayFee; totalPrice holds the last computed total, which
     * directPaymentActivity forwards. strDate first holds the displayed play date and is later
     * overwritten with the free-cancel deadline by calCancelRule.
     */
    private String playtime, pricePerUnit, priceCost, ruleBookTeeTimes, ruleCancelTeeTimes, playDate, realPrice, totalPrice, strDate, priceService = "0", fullRuleBookTeeTimes, fullRuleCancelTeeTimes;
    /**
     * numberGolferRest is the default golfer count worked out in bindingData; limitGolferAtTeeTime
     * is the latest free-slot count from the server; minPlayerForPromotion and
     * maxPlayerForPromotion bound the inclusive golfer range in which the promotional price
     * applies.
     */
    private int numberGolferRest, limitGolferAtTeeTime, teetime_index, minPlayerForPromotion, maxPlayerForPromotion, promotionType, holeAmount, courseID, bookingID;
    private long time;
    private ImageView ivBack, ivArrowCadyAndBuggy, ivArrowGeneralRule, ivArrowMergeFlight;
    /**
     * isBookingSuccess is set by the OnBookingSuccess event and read in onDestroy. The three
     * isExpand flags start false and record whether the merge-flight, caddy-and-buggy and
     * general-rule sections are open; each is flipped only by its own click listener.
     */
    private boolean isBookSuggestTeeTime, isBookingSuccess, isDeeplink, isExpandMergeFlight, isExpandCaddyAndBuggy, isExpandGeneralRule;
    private LinearLayout lnFrameRuleBookTeeTime, lnContainerGift, lnNote, lnPromotionGift, lnFrameMergeFlight, lnContainFlight, lnContainCaddyAndBuggy, lnCaddyAndBuggy, lnMergeFlight, lnGeneralRule;
    /**
     * note collects the items the fee leaves out and include the inclusion labels that
     * inflatelayout turns into chips; checkInclude fills both.
     */
    private StringBuilder note;
    private List<String> include;
    private BookingCourseDetail courseDetail;
    private BookingHistoryDetail bkDetail;
    private BookingTeeTimeInfo bookingTeeTimeInfo;
    private GolfHCPCache mCache;
    private InfoBookTee infoBookTee;
    private RequestBookingTeeTime requestBookingTeeTime;
    /**
     * Every chip TextView added to the flexbox is also kept here, in the same order as include.
     */
    private List<TextView> listFlexBox;
    private APIService apiService;
    private RelativeLayout rlProgress, RnGiflDescription;

    @Override
    public void initView() {
        // All lookups share one try block, so an exception stops the remaining lookups and leaves
        // every later field null.
        try {
            tvTitleConfirm = (TextView) findViewById(R.id.tvTitleConfirm);
            tvTotalPrice = findViewById(R.id.tvTotalPrice);
            btnContinue = findViewById(R.id.btnContinue);
            flexboxLayout = findViewById(R.id.container);
            rgNumberGolfer = findViewById(R.id.rgNumberGolfer);
            tvNameCourse = findViewById(R.id.tvNameCourse);
            tvPlayDate = findViewById(R.id.tvPlayDate);
            rbFourPlay = findViewById(R.id.fourPlay);
            rbThreePlay = findViewById(R.id.threePlay);
            rbTwoPlay = findViewById(R.id.twoPlay);
            tvCostDescription = findViewById(R.id.tvCostDescription);
            rbOnePlay = findViewById(R.id.onePlay);
            rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
            ivBack=findViewById(R.id.ivBack);
            avatarCourse = findViewById(R.id.avatarCourse);
            lnFrameRuleBookTeeTime = findViewById(R.id.lnFrameRuleBookTeeTime);
            lnContainerGift = findViewById(R.id.lnContainerGift);
            tvNote = findViewById(R.id.tvNote);
            tvPaymentMethod = findViewById(R.id.tvPaymentMethod);
            lnFrameMergeFlight=findViewById(R.id.lnFrameMergeFlight);
            lnCaddyAndBuggy=findViewById(R.id.lnCaddyAndBuggy);
            lnContainCaddyAndBuggy=findViewById(R.id.lnContainCaddyAndBuggy);
            ivArrowCadyAndBuggy=findViewById(R.id.ivArrowCadyAndBuggy);
            lnMergeFlight=findViewById(R.id.lnMergeFlight);
            tvMergeFlight=findViewById(R.id.tvMergeFlight);
            ivArrowMergeFlight=findViewById(R.id.ivArrowMergeFlight);
            ivArrowGeneralRule=findViewById(R.id.ivArrowGeneralRule);
            lnContainFlight=findViewById(R.id.lnContainFlight);
            tvCancelRule=findViewById(R.id.tvCancelRule);
            tvGiftDescription=findViewById(R.id.tvGiftDescription);
            lnGeneralRule=findViewById(R.id.lnGeneralRule);
            RnGiflDescription=findViewById(R.id.RnGiflDescription);
            lnNote=findViewById(R.id.lnNote);
            tvNotePromotion=findViewById(R.id.tvNotePromotion);
            lnPromotionGift=findViewById(R.id.lnPromotionGift);
            tvPromotionGift=findViewById(R.id.tvPromotionGift);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public void bindUI() {
        try {

            // Shared objects are set up before the extras are read. Registering with EventBus here
            // pairs with the unregister in onDestroy, and both subscriber methods below depend on
            // it.
            mCache = GolfHCPCache.getInstance();
            tvTitleConfirm.setText(GolfHCPCommon.fromHtml(getResources().getString(R.string.confirm_title)));
            listFlexBox = new ArrayList<>();
            EventBus.getDefault().register(this);
            include = new ArrayList<>();
            apiService = ServiceRetrofit.newIntance();
            // Missing extras arrive as null, and bindingData dereferences teeTimeInfo and
            // bookingTeeTimeInfo straight away, so a null there ends binding in its exception
            // handler.
            teeTimeInfo = (TeeTimeInfo) getIntent().getSerializableExtra(GolfHCPConstant.TEE_TIME);
            bookingTeeTimeInfo = (BookingTeeTimeInfo) getIntent().getSerializableExtra("TEE_TIME_INFO");
            courseDetail = (BookingCourseDetail) getIntent().getSerializableExtra("course infor");
            // bookingID defaults to 0 when the extra is absent and is copied unchanged into the
            // booking request by createObjectBookTeeTime.
            bookingID = getIntent().getIntExtra("BOOKINGID", 0);
            infoBookTee = (InfoBookTee) getIntent().getSerializableExtra("numbergolfer");
            // A value of 0 or less means no count was passed; bindingData replaces it with the
            // course's minimum player count.
            numberGolferRest = getIntent().getIntExtra("PASS_NUMBER_GOLFER_REST", 0);
            // Read here as a Parcelable, but directPaymentActivity forwards it under the same key
            // as Gson JSON text, so the next screen receives a string.
            bkDetail = getIntent().getParcelableExtra("BOOKINGID_COURSE_DETAIL");
            isBookSuggestTeeTime = getIntent().getBooleanExtra("KEY_IS_BOOK_SUGGEST_TEETIME", false);
            // Runs last because it needs every extra read above.
            bindingData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the course, the displayed play date and the checked golfer count; onDestroy calls it
     * only when no booking succeeded.
     */
    private void initObjectTrackLog() {
        try {
            // With no checked button the group reports -1 and the lookup returns null; the
            // resulting exception goes to the handler below.
            RadioButton radioButton = findViewById(rgNumberGolfer.getCheckedRadioButtonId());
            String actionName = "TEETIME_LIST";
            String teetimeDate = tvPlayDate.getText().toString();
            // Radio labels are parsed as integers here, in setPrice, in createObjectBookTeeTime
            // and in the listeners, so each label must be the plain golfer count.
            int golfer = Integer.parseInt(radioButton.getText().toString());
            GolfHCPCommon.iniObjectTracklog(bookingTeeTimeInfo.getCourseID(), actionName, teetimeDate, golfer);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindingData() {
        try {
            // pricePerUnit (actual price) is charged inside the promotion range and priceCost
            // (list price) outside it; setPrice treats any difference between the two parsed
            // values as an active promotion.
            pricePerUnit = String.valueOf(teeTimeInfo.getActualPrice());
            priceCost = String.valueOf(teeTimeInfo.getPrice());
            minPlayerForPromotion = teeTimeInfo.getMinPlayerForPromotion();
            maxPlayerForPromotion = teeTimeInfo.getMaxPlayerForPromotion();
            realPrice = pricePerUnit;
            // A missing CURRENT_DATE extra gives -1; every date on this screen, including the
            // request's play date, is formatted from this value.
            time = getIntent().getLongExtra("CURRENT_DATE", -1L);
            SimpleDateFormat formatDateServer = new SimpleDateFormat(getString(R.string.date_format));
            strDate = GolfHCPCommon.getDate(time, formatDateServer);
            tvNameCourse.setText(bookingTeeTimeInfo.getCourseNameEN());
            // The shown text is the date, three spaces and the AM/PM start time; calCancelRule
            // parses this text back with the date pattern plus hh:mm a, so the two layouts are
            // linked.
            if (strDate != null) {
                tvPlayDate.setText(strDate + "   " + GolfHCPCommon.convertTimeToAmPm(teeTimeInfo.getStartTime()));
            }
            // A count of 0 or less, including a missing extra, becomes the course minimum player
            // count.
            if (this.numberGolferRest <= 0) {
                this.numberGolferRest = bookingTeeTimeInfo.getMinPlayer();
            }
            // A non-sale tee time without a gift resets to the course minimum even if a count was
            // passed. Otherwise, when the golfer limit fits in the empty slots, the larger of the
            // promotion minimum and course minimum is used if enough slots are empty, else the
            // course minimum. Example: course minimum 2, promotion minimum 3, limit 4 and 4 empty
            // slots gives 3. When the limit exceeds the empty slots, the passed or default count
            // stays.
            if (teeTimeInfo.getPromotionType() == GolfHCPEnum.PromotionType.NO_SALE.getValue() && GolfHCPCommon.isNullOrEmpty(teeTimeInfo.getGiftDescription())) {
                this.numberGolferRest = bookingTeeTimeInfo.getMinPlayer();
            } else if (teeTimeInfo.getLimitGolfer() <= teeTimeInfo.getEmptySlotCount()) {
                if (teeTimeInfo.getEmptySlotCount() >= teeTimeInfo.getMinPlayerForPromotion()) {
                    if (teeTimeInfo.getMinPlayerForPromotion() > bookingTeeTimeInfo.getMinPlayer()) {
                        this.numberGolferRest = teeTimeInfo.getMinPlayerForPromotion();
                    } else {
                        this.numberGolferRest = bookingTeeTimeInfo.getMinPlayer();
                    }

                } else {
                    this.numberGolferRest = bookingTeeTimeInfo.getMinPlayer();
                }
            }
            // Only counts 1 to 4 select a radio button; any other count leaves the group's
            // existing selection and is still passed to setPrice below.
            if (this.numberGolferRest == 4) {
                rbOnePlay.setChecked(false);
                rbThreePlay.setChecked(false);
                rbTwoPlay.setChecked(false);
                rbFourPlay.setChecked(true);
            } else if (this.numberGolferRest == 3) {
                rbOnePlay.setChecked(false);
                rbThreePlay.setChecked(true);
                rbTwoPlay.setChecked(false);
                rbFourPlay.setChecked(false);
            } else if (this.numberGolferRest == 2) {
                rbOnePlay.setChecked(false);
                rbThreePlay.setChecked(false);
                rbTwoPlay.setChecked(true);
                rbFourPlay.setChecked(false);
            } else if (this.numberGolferRest == 1) {
                rbOnePlay.setChecked(true);
                rbThreePlay.setChecked(false);
                rbTwoPlay.setChecked(false);
                rbFourPlay.setChecked(false);
            }
            // The count is passed explicitly so the first price does not depend on which button
            // the group reports as checked.
            setPrice(this.numberGolferRest);
            // Course rules are built at once from passed course detail; otherwise the detail is
            // fetched and its callback builds the rules and loads the cover image.
            if (courseDetail != null) {
                getData();
            } else {
                getCourseDetail(bookingTeeTimeInfo.getCourseID());
            }
            // Asynchronous: when the limit arrives, options outside the limit and the course
            // minimum are disabled and the price is recomputed.
            validateLimitGolferAtTeeTime(this.numberGolferRest);
            // checkInclude appends to include and adds chips rather than replacing them, so it
            // runs once here per screen.
            checkInclude();
            // Any payment type other than the Online value gets the offline title and its icon.
            if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                tvPaymentMethod.setText(getString(R.string.payment_online_title));
                tvPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_at_yarrd, 0, 0, 0);
            } else {
                tvPaymentMethod.setText(getString(R.string.payment_offline_title));
                tvPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_online, 0, 0, 0);
            }
            // The service-price response fills the caddy and buggy section later; checkMergeFlight
            // works only from tee-time data already loaded.
            getServicePrice();
            checkMergeFlight();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The section appears only when the course allows merged flights; its text names how many
     * golfers are already registered on the tee time when that count is above 0.
     */
    private void checkMergeFlight() {
        try {
            if (bookingTeeTimeInfo.isAllowMergeFlight()) {
                lnContainFlight.setVisibility(View.VISIBLE);
                if (teeTimeInfo.getNumberOfGolferRegistered() > 0) {
                    tvMergeFlight.setText(String.format(getString(R.string.required_merge_flight_number), String.valueOf(teeTimeInfo.getNumberOfGolferRegistered())));
                } else {
                    tvMergeFlight.setText(getString(R.string.required_merge_flight));
                }
            } else {
                lnContainFlight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Posts the course, date, time and hole count and replaces teeTimeInfo and bookingTeeTimeInfo
     * from the reply; no view is refreshed here.
     */
    private void callServiceDeeplink() {
        try {
            Call<BaseResultEntity<BookingTeeTimeInfo>> teeTime;
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            teeTime = ServiceRetrofit.newIntance().postBookingTeetime(courseID, playDate, playtime, holeAmount);
            Callback<BaseResultEntity<BookingTeeTimeInfo>> callback = new BaseService<>(this, new BaseService.ICallBackService() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.body() != null) {
                            BaseResultEntity<BookingTeeTimeInfo> result = (BaseResultEntity<BookingTeeTimeInfo>) response.body();
                            // The tee time whose index equals teetime_index is kept; with several
                            // matches the last one wins, and with none teeTimeInfo keeps its
                            // previous value.
                            for (TeeTimeInfo teetime : result.getData().getListTeeTime()) {
                                if (teetime.getTeeTimeIndex() == teetime_index) {
                                    teeTimeInfo = teetime;
                                }
                            }
                            bookingTeeTimeInfo = result.getData();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            });
            teeTime.enqueue(callback);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Service prices are fetched per course; the response data is cast to a list of ServicePrice
     * and handed to checkServicePrice. Without a connection only a toast is shown.
     */
    private void getServicePrice() {
        try {
            Call<BaseResult> teeTime;
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            // Taken from the tee-time info: the course detail may not have arrived yet.
            teeTime = (Call) ServiceRetrofit.newIntance().getServicePrice(bookingTeeTimeInfo.getCourseID());
            Callback<BaseResult> callback = new BaseService<>(this, new BaseService.ICallBackService() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.body() != null) {
                            BaseResult result = (BaseResult) response.body();
                            checkServicePrice((List<ServicePrice>) result.getData());
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            });
            teeTime.enqueue(callback);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Rebuilds the caddy-and-buggy rows. lnFrameMergeFlight is the container that
     * clickCaddyAndBuggy expands, and it is cleared first so a repeated response does not stack
     * rows.
     */
    private void checkServicePrice(List<ServicePrice> listServicePrice) {
        try {
            if (listServicePrice != null && listServicePrice.size() > 0) {
                lnFrameMergeFlight.removeAllViews();
                double caddyPrice=0;
                double buggyPrice=0;
                double buggyAdditionalPrice=0;
                // The tee time's hole count picks the 9-hole or 18-hole price for every service.
                int holeAmount=teeTimeInfo.getHoleAmount();

                // Each entry is matched by service code; an entry with a positive price adds one
                // row, so two caddy entries add two rows, and each price variable keeps the last
                // matching entry's value.
                for (ServicePrice servicePrice:listServicePrice)
                {
                    if(GolfHCPCommon.compareString(servicePrice.getServiceCode(),GolfHCPEnum.ServicePriceType.CADDY.getValue()))
                    {
                        caddyPrice=checkPriceService(holeAmount,servicePrice);
                        if(caddyPrice>0)
                        addViewCaddyBuggy(String.format(getString(R.string.cost_caddy),GolfHCPCommon.roundDouble(caddyPrice)));
                    }
                    else
                    if(GolfHCPCommon.compareString(servicePrice.getServiceCode(),GolfHCPEnum.ServicePriceType.BUGGY.getValue()))
                    {
                        buggyPrice=checkPriceService(holeAmount,servicePrice);
                        if(buggyPrice>0)
                        addViewCaddyBuggy(String.format(getString(R.string.cost_buggy),GolfHCPCommon.roundDouble(buggyPrice)));
                    }else
                    if(GolfHCPCommon.compareString(servicePrice.getServiceCode(),GolfHCPEnum.ServicePriceType.BUGGYPRICEADDTIONAL.getValue()))
                    {
                        buggyAdditionalPrice=checkPriceService(holeAmount,servicePrice);
                        if(buggyAdditionalPrice>0)
                        {
                            // The wording for the additional buggy price depends on whether the
                            // course makes the buggy free for three players: cost_1 when it does
                            // not, cost_2 when it does.
                            if(!bookingTeeTimeInfo.isFreeFor3Player()){
                                addViewCaddyBuggy(String.format(getString(R.string.check_title_cost_1),GolfHCPCommon.roundDouble(buggyAdditionalPrice)));
                            }else
                                addViewCaddyBuggy(String.format(getString(R.string.check_title_cost_2),GolfHCPCommon.roundDouble(buggyAdditionalPrice)));
                        }
                    }

                }
                // The section is shown when at least one of the three kept prices is above 0, and
                // hidden when all are 0.
                if(caddyPrice==0&&buggyPrice==0&&buggyAdditionalPrice==0)
                {
                    lnContainCaddyAndBuggy.setVisibility(View.GONE);
                    lnContainCaddyAndBuggy.setVisibility(View.GONE);
                }else{
                    lnContainCaddyAndBuggy.setVisibility(View.VISIBLE);
                    lnContainCaddyAndBuggy.setVisibility(View.VISIBLE);
                }

            }else{
                // A null or empty list hides the section.
                lnContainCaddyAndBuggy.setVisibility(View.GONE);
                lnContainCaddyAndBuggy.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Any hole count other than 9, such as 18, reads only the 18-hole price; when the chosen price
     * is null as well the result stays 0, which callers treat as no row. Example: 9 holes with a
     * 9-hole price of 300 returns 300.
     */
    private double checkPriceService(int holeAmout,ServicePrice servicePrice)
    {
        double resutl=0;
        try{
        // Falls back to the 18-hole price when no 9-hole price is set
        if(holeAmout==9 && servicePrice.getPrice9Hole()!=null){
            resutl=servicePrice.getPrice9Hole();
        }
        else if(servicePrice.getPrice18Hole()!=null)
        {
            resutl=servicePrice.getPrice18Hole();
        }
        }catch (Exception e)
        {
            GolfHCPCommon.handleException(e);
        }
        return resutl;
    }
    /**
     * Fetches the course detail when no extra supplied it. Unlike the other request methods it has
     * no exception handler of its own, so a failure while building the call reaches the caller.
     */
    private void getCourseDetail(int courseID) {
        Call<BaseResultEntity<BookingCourseDetail>> getCourseDetail;
        if (!GolfHCPCommon.checkConnection(this)) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            return;
        }
        getCourseDetail = ServiceRetrofit.newIntance().getCourseDetail(courseID);
        Callback<BaseResultEntity<BookingCourseDetail>> callback = new BaseService<>(this, new BaseService.ICallBackService() {
            @Override
            public void onResponse(Call call, Response response) {
                // courseDetail must be assigned before getData and onBindDataCourse, since both
                // read it; getData builds the rule rows and onBindDataCourse loads the cover
                // image.
                try {
                    if (response.body() != null) {
                        BaseResultEntity<BookingCourseDetail> result = (BaseResultEntity<BookingCourseDetail>) response.body();
                        courseDetail = result.getData();
                        getData();
                        onBindDataCourse();

                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
        getCourseDetail.enqueue(callback);
    }

    /**
     * Builds the general-rule rows and the cancel rule from courseDetail. The rule container is
     * cleared first so the method can run again without duplicate rows.
     */
    private void getData() {
        try {
            lnFrameRuleBookTeeTime.removeAllViews();
            if (courseDetail != null) {
                String mRequiredFillAccompanyPerson = "";
                // The setting arrives as text and counts as set only when it equals true, ignoring
                // case; a null value throws and skips everything below, including calCancelRule.
                boolean requiredFillAccompanyPerson = this.courseDetail.getRequireFillAccompanyPerson().equalsIgnoreCase(Boolean.TRUE.toString());
                if (requiredFillAccompanyPerson) {
                    mRequiredFillAccompanyPerson = getString(R.string.desc_require_fill_accompanyperson_teetime);
                }
                String descBookingBeforeInDay = "";
                // The booking-before setting is numeric text; only a value above 0 adds its
                // sentence, ending in a line break so the next sentence starts on a new line.
                // Non-numeric text throws and ends the method.
                if (this.courseDetail.getAllowBookingBeforeInDay() != null && Integer.parseInt(this.courseDetail.getAllowBookingBeforeInDay()) > 0) {
                    descBookingBeforeInDay = String.format(getString(R.string.desc_rule_book_tee_time_before), this.courseDetail.getAllowBookingBeforeInDay());
                    descBookingBeforeInDay = descBookingBeforeInDay + "<br>";
                }

                String descRequireCheckinAtTeeBeforePlay = String.format(getString(R.string.desc_require_checkin_before_teetime), this.courseDetail.getRequireCheckinAtTeeBeforePlay());
                String descMaxPersonPerBuggy = "";
                // The buggy sentence starts with a line break so it sits on its own line when
                // appended to the full rule text.
                if (this.courseDetail.getMaxPersonPerBuggy() != null && this.courseDetail.getMaxPersonPerBuggy() > 0) {
                    descMaxPersonPerBuggy = "<br>" + String.format(getString(R.string.rule_buggy), String.valueOf(this.courseDetail.getMaxPersonPerBuggy()));
                }

                // The short rule is the booking-before text plus the accompanying-person text, or
                // plus the check-in text when no accompanying person is required, cut by
                // getShortString with 25; the full rule joins all four parts.
                if (GolfHCPCommon.isNullOrEmpty(mRequiredFillAccompanyPerson)) {
                    ruleBookTeeTimes=GolfHCPCommon.getShortString((descBookingBeforeInDay+descRequireCheckinAtTeeBeforePlay),25);
                } else {
                    ruleBookTeeTimes=GolfHCPCommon.getShortString((descBookingBeforeInDay+mRequiredFillAccompanyPerson),25);
                }
                fullRuleBookTeeTimes=descBookingBeforeInDay+mRequiredFillAccompanyPerson+descRequireCheckinAtTeeBeforePlay+descMaxPersonPerBuggy;

                // The cancel-fee code is numeric text; getPolicy maps 0, 1 and 2 to text and
                // anything else to null, which leaves descCancelFee empty.
                String policyCancelFee = getPolicy(Integer.parseInt(this.courseDetail.getPolicyCancelFee()));
                String descCancelFee = "";
                if (!GolfHCPCommon.isNullOrEmpty(policyCancelFee)) {
                    descCancelFee =  "\n" + String.format(getString(R.string.rule_cancel_tee_time_fee), policyCancelFee);
                }
               ruleCancelTeeTimes= String.format(getString(R.string.rule_cancel_tee_time_time), this.courseDetail.getPolicyTimeForFreeCancel());
               fullRuleCancelTeeTimes=ruleCancelTeeTimes+"<br>"+descCancelFee;
                // Only the booking-before sentence, when its day count is above 0, and the
                // check-in sentence become rows, in that order.
                if (this.courseDetail.getAllowBookingBeforeInDay() != null && Integer.parseInt(this.courseDetail.getAllowBookingBeforeInDay()) > 0) {
                    String descRuleBookTeeTimes = String.format(getString(R.string.desc_rule_book_tee_time_before), this.courseDetail.getAllowBookingBeforeInDay());
                    addView(descRuleBookTeeTimes);
                }
                addView(descRequireCheckinAtTeeBeforePlay);
                if (!GolfHCPCommon.isNullOrEmpty(this.courseDetail.getPolicyTimeForFreeCancel())) {
                    String rule_cancel_tee_time = String.format(getString(R.string.rule_cancel_tee_time_fee_booking), this.courseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours));
                }
                if (!GolfHCPCommon.isNullOrEmpty(policyCancelFee)) {
                    if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() == GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                        String rule_cancel_fee = String.format(getString(R.string.rule_cancel_fee), this.courseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours), getPolicy(Integer.valueOf(this.courseDetail.getPolicyCancelFee())));
                    } else {
                        String rule_cancel_fee = String.format(getString(R.string.rule_cancel_fee), getPolicy(Integer.valueOf(this.courseDetail.getPolicyCancelFee())), this.courseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours));
                    }
                }
                // The gift box follows the tee time's gift text here; setPrice may later hide or
                // show it again depending on the golfer count.
                if (!GolfHCPCommon.isNullOrEmpty(teeTimeInfo.getGiftDescription())) {
                    RnGiflDescription.setVisibility(View.VISIBLE);
                    tvGiftDescription.setText(GolfHCPCommon.fromHtml(teeTimeInfo.getGiftDescription()));
                } else {
                    RnGiflDescription.setVisibility(View.GONE);
                }

            }
            // Runs last because it parses the play-date text set in bindingData and reads the
            // course's free-cancel hours.
            calCancelRule();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the free-cancel deadline. Example: an 08:00 AM tee time with a 24-hour policy gives
     * 08:00 on the previous day; if that moment is not before the server time the deadline text is
     * shown, otherwise the no-free-cancel text.
     */
    private void calCancelRule() {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(courseDetail.getPolicyTimeForFreeCancel())) {
                String stringDate = tvPlayDate.getText().toString();
                // Locale.US makes the AM/PM marker parse the same way whatever the device
                // language.
                SimpleDateFormat formatDateServer = new SimpleDateFormat(getString(R.string.date_format) + " " + "hh:mm a", Locale.US);
                long stringDateToLong = formatDateServer.parse(stringDate).getTime();
                // Hours become milliseconds in int arithmetic before widening to long, which stays
                // exact up to 596 hours.
                long longTime = Integer.parseInt(courseDetail.getPolicyTimeForFreeCancel()) * 60 * 60 * 1000;
                long cancelTime = stringDateToLong - longTime;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm" + " " + getString(R.string.date_format));
                // Reuses the strDate field, replacing the play date it held with the deadline
                // text.
                strDate = GolfHCPCommon.getDate(cancelTime, simpleDateFormat);
                if (cancelTime >= bookingTeeTimeInfo.getServerTime().getTime()) {
                    tvCancelRule.setText(String.format(getString(R.string.cancel_rule_1), strDate));
                } else {
                    tvCancelRule.setText(getString(R.string.cancel_rule_2));
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Adds one general-rule row; the text goes through fromHtml so <br> breaks in rule strings
     * render as line breaks.
     */
    private void addView(String descRuleBookTeeTimes) {
        try {
            View rule_booking = LayoutInflater.from(this).inflate(R.layout.item_rule_booking, null);
            TextView tvRuleBookTeeTimes = rule_booking.findViewById(R.id.tvRuleBookTeeTimes);
            tvRuleBookTeeTimes.setText(GolfHCPCommon.fromHtml(descRuleBookTeeTimes));
            lnFrameRuleBookTeeTime.addView(rule_booking);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Same row layout as addView, but placed in the caddy-and-buggy container that
     * checkServicePrice clears.
     */
    private void addViewCaddyBuggy(String descRuleBookTeeTimes) {
        try {
            View rule_booking_caddy_buggy = LayoutInflater.from(this).inflate(R.layout.item_rule_booking, null);
            TextView tvRuleBookTeeTimes = rule_booking_caddy_buggy.findViewById(R.id.tvRuleBookTeeTimes);
            tvRuleBookTeeTimes.setText(GolfHCPCommon.fromHtml(descRuleBookTeeTimes));
            lnFrameMergeFlight.addView(rule_booking_caddy_buggy);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void addViewCancle(String cancel) {
        try {
            View cancelView = LayoutInflater.from(this).inflate(R.layout.item_rule_booking, null);
            TextView tvRuleBookTeeTimes = cancelView.findViewById(R.id.tvRuleBookTeeTimes);
            tvRuleBookTeeTimes.setText(GolfHCPCommon.fromHtml(cancel));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Toggles the merge-flight text: when open it collapses and turns the arrow from 90 back to 0,
     * otherwise it expands and turns it to 90. The flag starts false, so the first tap expands.
     */
    private View.OnClickListener clickMergeFlight = view -> {
        try {
            if (isExpandMergeFlight) {
                GolfHCPCommon.collapse(tvMergeFlight);
                GolfHCPCommon.rotationView(ivArrowMergeFlight, 90, 0, 200);
            } else {
                GolfHCPCommon.expand(tvMergeFlight);
                GolfHCPCommon.rotationView(ivArrowMergeFlight, 0, 90, 200);
            }
            isExpandMergeFlight = !isExpandMergeFlight;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    };
    /**
     * Same toggle pattern for the caddy-and-buggy rows held in lnFrameMergeFlight.
     */
    private View.OnClickListener clickCaddyAndBuggy = view -> {
        try {
            if (isExpandCaddyAndBuggy) {
                GolfHCPCommon.collapse(lnFrameMergeFlight);
                GolfHCPCommon.rotationView(ivArrowCadyAndBuggy, 90, 0, 200);
            } else {
                GolfHCPCommon.expand(lnFrameMergeFlight);
                GolfHCPCommon.rotationView(ivArrowCadyAndBuggy, 0, 90, 200);
            }
            isExpandCaddyAndBuggy = !isExpandCaddyAndBuggy;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    };
    /**
     * Same toggle pattern for the general-rule rows built by getData.
     */
    private View.OnClickListener clickGeneralRule = view -> {
        try {
            if (isExpandGeneralRule) {
                GolfHCPCommon.collapse(lnFrameRuleBookTeeTime);
                GolfHCPCommon.rotationView(ivArrowGeneralRule, 90, 0, 200);
            } else {
                GolfHCPCommon.expand(lnFrameRuleBookTeeTime);
                GolfHCPCommon.rotationView(ivArrowGeneralRule, 0, 90, 200);
            }
            isExpandGeneralRule = !isExpandGeneralRule;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    };

    /**
     * Runs on the main thread when this event is posted and closes this screen; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity eventBackToMainBookingActivity) {
        if (eventBackToMainBookingActivity != null) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Marks the booking as done so onDestroy skips the tracking log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnBookingSuccess eventBookingSolution) {
        if (eventBookingSolution != null) {
            try {
                isBookingSuccess = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }


    /**
     * Fills include with the inclusions and note with what is left out. Holes and VAT are always
     * listed; caddy and buggy only when the tee time includes them, and the buggy label gets a
     * prefix when the course allows 2 people per buggy.
     */
    private void checkInclude() {
        try {
            if (include == null) {
                include = new ArrayList<>();
            }
            include.add(getString(R.string.hold, String.valueOf(teeTimeInfo.getHoleAmount())));
            if (teeTimeInfo.getIncludeCaddy()) {
                include.add(getString(R.string.caddy));
            }
            if (teeTimeInfo.getIncludeBuggy()) {
                if(bookingTeeTimeInfo.getMaxPersonPerBuggy()==2)
                {
                    include.add("\u00bd "+getString(R.string.buggy));
                }else{
                    include.add(getString(R.string.buggy));
                }
            }
            include.add(getString(R.string.vat));
            inflatelayout();
            // The note names the excluded items: only caddy, only buggy, or both joined by a comma
            // when neither is included. With both included it stays empty and the note views are
            // hidden.
            note = new StringBuilder();
            if (!teeTimeInfo.getIncludeCaddy()) {
                note.append(getString(R.string.caddy));
            }
            if (!teeTimeInfo.getIncludeCaddy() && !teeTimeInfo.getIncludeBuggy()) {
                note.append(", ");
            }
            if (!teeTimeInfo.getIncludeBuggy()) {
                note.append(getString(R.string.buggy));
            }
            if (!GolfHCPCommon.isNullOrEmpty(note.toString())) {
                lnNote.setVisibility(View.VISIBLE);
                tvNote.setVisibility(View.VISIBLE);
                tvNote.setText(String.format(getString(R.string.note_booking), note.toString()));
            }else{
                lnNote.setVisibility(View.GONE);
                tvNote.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Tracking runs before unregistering and before super.onDestroy, while the views it reads
        // are still available.
        if (!isBookingSuccess) {
            initObjectTrackLog();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Prices the given golfer count, or the checked button's label when none is passed. When
     * actual and list prices differ and the count lies in the promotion range, the actual price is
     * charged and a note is shown by promotion type; outside the range the list price applies.
     * Example: list 1,000,000, actual 800,000, range 2 to 4 and 3 golfers gives 2,400,000 plus
     * services and a shown discount of 200,000; 1 golfer gives 1,000,000.
     */
    private void setPrice(Object... values) {
        try {
            String numberGolfer = "";
            // The checked button is looked up even when a count is passed; its label is used only
            // without one. Only NumberFormatException is caught here, so other failures reach the
            // caller.
            RadioButton radioButton = findViewById(rgNumberGolfer.getCheckedRadioButtonId());
            if (values != null && values.length > 0) {
                numberGolfer = String.valueOf(values[0]);
            } else {
                numberGolfer = radioButton.getText().toString();
            }
            if (pricePerUnit != null && priceCost != null) {
                if (Double.parseDouble(pricePerUnit) != Double.parseDouble(priceCost)) {
                    if (Integer.parseInt(numberGolfer) >= minPlayerForPromotion && Integer.parseInt(numberGolfer) <= maxPlayerForPromotion) {
                        setPlayFee(numberGolfer, pricePerUnit);
                        lnNote.setVisibility(View.VISIBLE);
                        tvNotePromotion.setVisibility(View.VISIBLE);
                        promotionType = teeTimeInfo.getPromotionType();
                        double discountPriceDB = Double.parseDouble(priceCost) - Double.parseDouble(pricePerUnit);
                        String discountPriceStr = GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(BookingTeeTimeActivity.this, discountPriceDB);
                        if (promotionType == GolfHCPEnum.PromotionType.SAME_PRICE.getValue()) {
                            String pricePerUnitStr = GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(BookingTeeTimeActivity.this, Double.parseDouble(pricePerUnit));
                            // Equal bounds mean a single golfer count qualifies, so the string
                            // with one number is used; otherwise the string names the range.
                            if (minPlayerForPromotion == maxPlayerForPromotion) {
                                tvNotePromotion.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.same_price), pricePerUnitStr, String.valueOf(maxPlayerForPromotion))));
                            } else {
                                tvNotePromotion.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.same_price_for_many_golfer), pricePerUnitStr, String.valueOf(minPlayerForPromotion), String.valueOf(maxPlayerForPromotion))));
                            }
                        } else if (promotionType == GolfHCPEnum.PromotionType.DISCOUNT_PERCENT.getValue()) {
                            String promotionPercent = GolfHCPCommon.roundDouble(teeTimeInfo.getPromotionPercent());
                            if (minPlayerForPromotion == maxPlayerForPromotion) {
                                tvNotePromotion.setText(String.format(getString(R.string.discount_percent), promotionPercent, String.valueOf(maxPlayerForPromotion)));
                            } else {
                                tvNotePromotion.setText(String.format(getString(R.string.discount_percent_for_many_golfer), promotionPercent, String.valueOf(minPlayerForPromotion), String.valueOf(maxPlayerForPromotion)));
                            }
                        } else if (promotionType == GolfHCPEnum.PromotionType.DISCOUNT_PRICE.getValue()) {
                            if (minPlayerForPromotion == maxPlayerForPromotion) {
                                tvNotePromotion.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.discount_price), discountPriceStr, String.valueOf(maxPlayerForPromotion))));
                            } else {
                                tvNotePromotion.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.discount_price_for_many_golfer), discountPriceStr, String.valueOf(minPlayerForPromotion), String.valueOf(maxPlayerForPromotion))));
                            }
                        }
                        // The gift line repeats the qualifying count or range when the tee time
                        // has a gift.
                        if (!GolfHCPCommon.isNullOrEmpty(teeTimeInfo.getGiftDescription())) {
                            RnGiflDescription.setVisibility(View.VISIBLE);
                            lnPromotionGift.setVisibility(View.VISIBLE);
                            if (minPlayerForPromotion == maxPlayerForPromotion) {
                                tvPromotionGift.setText(String.format(getString(R.string.gift_description), String.valueOf(maxPlayerForPromotion)));
                            } else {
                                tvPromotionGift.setText(String.format(getString(R.string.gift_description_for_many_golfer), String.valueOf(minPlayerForPromotion), String.valueOf(maxPlayerForPromotion)));
                            }
                        } else {
                            RnGiflDescription.setVisibility(View.GONE);
                            lnPromotionGift.setVisibility(View.GONE);
                        }
                    } else {
                        setPlayFee(numberGolfer, priceCost);
                        lnNote.setVisibility(View.GONE);
                        RnGiflDescription.setVisibility(View.GONE);
                        lnPromotionGift.setVisibility(View.GONE);
                    }
                } else {
                    // Equal prices mean no discount: the list price is charged and the note
                    // hidden, but a gift can still show inside the promotion range.
                    setPlayFee(numberGolfer, priceCost);
                    lnNote.setVisibility(View.GONE);
                    if (Integer.parseInt(numberGolfer) >= minPlayerForPromotion && Integer.parseInt(numberGolfer) <= maxPlayerForPromotion) {
                        if (!GolfHCPCommon.isNullOrEmpty(teeTimeInfo.getGiftDescription())) {
                            RnGiflDescription.setVisibility(View.VISIBLE);
                            lnPromotionGift.setVisibility(View.VISIBLE);
                            if (minPlayerForPromotion == maxPlayerForPromotion) {
                                tvPromotionGift.setText(String.format(getString(R.string.gift_description), String.valueOf(maxPlayerForPromotion)));
                            } else {
                                tvPromotionGift.setText(String.format(getString(R.string.gift_description_for_many_golfer), String.valueOf(minPlayerForPromotion), String.valueOf(maxPlayerForPromotion)));
                            }
                        } else {
                            RnGiflDescription.setVisibility(View.GONE);
                            lnPromotionGift.setVisibility(View.GONE);
                        }
                    } else {
                        RnGiflDescription.setVisibility(View.GONE);
                        lnPromotionGift.setVisibility(View.GONE);
                    }

                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Total is unit price times count plus priceService. Example: 800000 and 3 golfers give
     * realPrice 2400000.0 and, with priceService 0, totalPrice 2400000.0, which
     * directPaymentActivity later forwards.
     */
    private void setPlayFee(String numberGolfer, String pricePerUnitStr) {
        try {
            double price = Double.parseDouble(pricePerUnitStr);
            realPrice = String.valueOf(price * Integer.parseInt(numberGolfer));
            totalPrice = String.valueOf(Double.valueOf(realPrice) + Double.parseDouble(priceService));
            tvTotalPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(BookingTeeTimeActivity.this, totalPrice)));
            // This local shadows the pricePerUnit field and only formats the per-golfer price for
            // the description line.
            String pricePerUnit = GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(BookingTeeTimeActivity.this, Double.parseDouble(pricePerUnitStr));
            String numberGolferNote = String.format(getString(R.string.number_golfer_booking), String.valueOf(numberGolfer), pricePerUnit);
            tvCostDescription.setText(GolfHCPCommon.fromHtml(numberGolferNote));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the cover and wires listeners. When the course detail has not arrived yet, the cover
     * step fails into its handler and the getCourseDetail callback calls it again.
     */
    @Override
    public void onViewCreated() {
        try {
            onBindDataCourse();
            eventListenner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first cover is shown; the same drawable serves as placeholder and error image.
     */
    private void onBindDataCourse() {
        try {
            if (courseDetail.getCovers() != null && courseDetail.getCovers().size() > 0) {
                if (courseDetail.getCovers().get(0) != null) {
                    Glide.with(this).load(courseDetail.getCovers().get(0)).error(getResources().getDrawable(R.drawable.background_scorecard)).placeholder(R.drawable.background_scorecard).into(avatarCourse);
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * FLAG_NOT_TOUCHABLE blocks all touches on the window while the Continue check runs; each
     * response and failure path of that check calls hideProgress to clear it.
     */
    private void showProgress() {
        try {
            rlProgress.setVisibility(View.VISIBLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgress() {
        try {
            rlProgress.setVisibility(View.GONE);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches how many golfers can still join this tee time on the play date and adjusts the
     * options. On success a negative limit is treated as 1, 0 shows a full-slot toast and a limit
     * below the count checks the one-golfer button. Example: limit 2 and count 3 selects one
     * golfer and disables the three and four options.
     */
    private void validateLimitGolferAtTeeTime(int numberGolfer) {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            // The request takes the play date as yyyy-MM-dd; this local strDate is separate from
            // the field of the same name.
            SimpleDateFormat formatDateServer = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = GolfHCPCommon.getDate(time, formatDateServer);
            if (strDate != null) {
                apiService.getLimitGolferAtTeeTime(bookingTeeTimeInfo.getCourseID(), teeTimeInfo.getTeeTimeIndex(), strDate).enqueue(new BaseService<>(this, new BaseService.ICallBackService() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            BaseResultEntity<Integer> baseResultEntity = (BaseResultEntity<Integer>) response.body();
                            // Only a success code updates the limit; any other code or an empty
                            // body changes nothing on screen.
                            if (baseResultEntity != null && baseResultEntity.getCode() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                                limitGolferAtTeeTime = baseResultEntity.getData();
                                if (limitGolferAtTeeTime < 0) {
                                    limitGolferAtTeeTime = 1;
                                }
                                if (limitGolferAtTeeTime == 0) {
                                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_booking_full_slot), true, true);
                                } else if (limitGolferAtTeeTime < numberGolfer) {
                                    // When this changes the selection, the group's change listener
                                    // runs this check and setPrice again for one golfer.
                                    rbOnePlay.setChecked(true);
                                }
                                // Options are disabled above the limit and below the course
                                // minimum, then the count this call was given is repriced.
                                checkLimitGolfer(limitGolferAtTeeTime);
                                checkMinPlayer(bookingTeeTimeInfo.getMinPlayer());
                                setPrice(numberGolfer);
                            }
                        } catch (Exception e) {
                            hideProgress();
                            GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        hideProgress();
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables every option below the course minimum: 2 disables one, 3 disables one and two, 4
     * disables one to three; other values change nothing. Nothing in this class re-enables an
     * option, so disabling adds up across repeated checks.
     */
    private void checkMinPlayer(int minPlayer) {
        try {
            switch (minPlayer) {
                case 2: {
                    disableOptionOne();
                    break;
                }
                case 3: {
                    disableOptionOne();
                    disableOptionTwo();
                    break;
                }
                case 4: {
                    disableOptionOne();
                    disableOptionTwo();
                    disableOptionThree();
                    break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Final check behind Continue. It blocks the window with the progress overlay, asks for the
     * current limit and starts the next screen only when the count fits; a limit of 0 or below the
     * count shows a toast instead, and the lower case also switches to one golfer.
     */
    private void validateLimitGolferAtTeeTimeContinue(int numberGolfer) {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            showProgress();
            SimpleDateFormat formatDateServer = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = GolfHCPCommon.getDate(time, formatDateServer);
            if (strDate != null) {
                apiService.getLimitGolferAtTeeTime(bookingTeeTimeInfo.getCourseID(), teeTimeInfo.getTeeTimeIndex(), strDate).enqueue(new BaseService<>(this, new BaseService.ICallBackService() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            hideProgress();
                            BaseResultEntity<Integer> baseResultEntity = (BaseResultEntity<Integer>) response.body();
                            // Any other code or an empty body only clears the overlay.
                            if (baseResultEntity != null && baseResultEntity.getCode() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                                limitGolferAtTeeTime = baseResultEntity.getData();
                                if (limitGolferAtTeeTime == 0) {
                                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_booking_full_slot), true);
                                } else if (limitGolferAtTeeTime < numberGolfer) {
                                    // The toast names the number of slots left.
                                    GolfHCPCommon.showCustomToast(getApplicationContext(), String.format(getString(R.string.toast_booking_out_of_slot), String.valueOf(limitGolferAtTeeTime)), true);
                                    rbOnePlay.setChecked(true);
                                } else {
                                    directPaymentActivity(String.valueOf(numberGolfer));
                                }
                            }
                        } catch (Exception e) {
                            hideProgress();
                            GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        hideProgress();
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables options above the limit: 1 leaves only one golfer, 2 leaves one and two, 3 disables
     * four; 0 and values of 4 or more disable nothing here.
     */
    private void checkLimitGolfer(int limitGolferAtTeeTime) {
        try {
            switch (limitGolferAtTeeTime) {
                case 1: {
                    disableOptionTwo();
                    disableOptionThree();
                    disableOptionFour();
                    break;
                }
                case 2: {
                    disableOptionThree();
                    disableOptionFour();
                    break;
                }
                case 3: {
                    disableOptionFour();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each disable helper both disables its button and greys its text; the helpers below follow
     * the same pattern.
     */
    private void disableOptionTwo() {
        try {
            rbTwoPlay.setEnabled(false);
            rbTwoPlay.setTextColor(ActivityCompat.getColor(this, R.color.gray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableOptionOne() {
        try {
            rbOnePlay.setEnabled(false);
            rbOnePlay.setTextColor(ActivityCompat.getColor(this, R.color.gray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableOptionThree() {
        try {
            rbThreePlay.setEnabled(false);
            rbThreePlay.setTextColor(ActivityCompat.getColor(this, R.color.gray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableOptionFour() {
        try {
            rbFourPlay.setEnabled(false);
            rbFourPlay.setTextColor(ActivityCompat.getColor(this, R.color.gray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands off to the contact-info screen. createObjectBookTeeTime must run before the request is
     * put into the intent, because it creates a new request from the current selection.
     */
    private void directPaymentActivity(String numberGolfer) {
        try {
            Intent intent = new Intent(getApplicationContext(), BookingContactInfoActivity.class);
            // The fee bundle carries the count, the tee time's actual price, the service price and
            // the last total from setPlayFee.
            InfoBookTee infoBookTee = new InfoBookTee((Integer.parseInt(numberGolfer)), String.valueOf(teeTimeInfo.getActualPrice()), priceService, totalPrice);
            createObjectBookTeeTime();
            intent.putExtra(PASS_NUMBER_GOLFER, infoBookTee);
            intent.putExtra(EXTRA_PASS_COURSE_NAME, bookingTeeTimeInfo);
            intent.putExtra(PASS_REQUEST_BOOKING_TEETIMES, requestBookingTeeTime);
            intent.putExtra(GolfHCPConstant.TEE_TIME, teeTimeInfo);
            intent.putExtra("course infor", courseDetail);
            intent.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", isBookSuggestTeeTime);
            intent.putExtra(PASS_CURRENT_TIME, time);
            if (bkDetail != null) {
                intent.putExtra("BOOKINGID_COURSE_DETAIL", new Gson().toJson(bkDetail));
            }
            startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires Continue, the golfer group, the confirm title, the back arrow and the three section
     * toggles.
     */
    private void eventListenner() {
        try {
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        /*Firebase*/
                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Click_Dat_TeeTime);
                        GolfHCPCommon.enableView(view);
                        // The checked label is the golfer count; a non-numeric label stops here
                        // before any request.
                        int radioButtonID = rgNumberGolfer.getCheckedRadioButtonId();
                        RadioButton radioButton = findViewById(radioButtonID);
                        String numberGolfer = radioButton.getText().toString();
                        validateLimitGolferAtTeeTimeContinue(Integer.parseInt(numberGolfer));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
            // On each change the price is recomputed at once from the new selection, and the limit
            // request reprices again when its answer arrives.
            rgNumberGolfer.setOnCheckedChangeListener((radioGroup, i) -> {
                try {
                    RadioButton radioButton = findViewById(rgNumberGolfer.getCheckedRadioButtonId());
                    String numberGolfer = radioButton.getText().toString();
                    validateLimitGolferAtTeeTime(Integer.parseInt(numberGolfer));
                    setPrice();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            });
            // Tapping the confirm title opens the golfer policy page in a popup web view.
            tvTitleConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GolfHCPCommon.enableView(view);
                    directToMisaTerm();
                }
            });
            // Back goes through onBackPressed, which only runs the default behaviour.
            ivBack.setOnClickListener(backButtonOnClickListener);
            lnCaddyAndBuggy.setOnClickListener(clickCaddyAndBuggy);
            lnMergeFlight.setOnClickListener(clickMergeFlight);
            lnGeneralRule.setOnClickListener(clickGeneralRule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void directToMisaTerm() {
        try {
            onClickLink(GolfHCPConstant.WEBSITE_ADDRESS + "/GolferPolicy.html");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hides the keyboard, then opens the link in a popup web view; an empty or null link does
     * nothing more.
     */
    public void onClickLink(String link) {
        try {
            GolfHCPCommon.hideSoftKeyboard(this);
            if (!TextUtils.isEmpty(link)) {
                CustomPopupWebView customPopupWebView = new CustomPopupWebView();
                customPopupWebView.renderWebview(BookingTeeTimeActivity.this, link);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * Builds the booking request from the current selection. Accompanying persons from the earlier
     * booking are cut to the golfer count and joined with semicolons. Example: A,B,C,D with 2
     * golfers keeps A and B, giving A;B; a single kept name is passed as is.
     */
    private void createObjectBookTeeTime() {
        try {
            RadioButton radioButton = findViewById(rgNumberGolfer.getCheckedRadioButtonId());
            String numberGolfer = radioButton.getText().toString();
            requestBookingTeeTime = new RequestBookingTeeTime();
            requestBookingTeeTime.setCourseID(bookingTeeTimeInfo.getCourseID());
            requestBookingTeeTime.setHoleAmount(teeTimeInfo.getHoleAmount());
            requestBookingTeeTime.setBookingID(bookingID);
            // Special request and accompanying persons are copied only when an earlier booking
            // detail was passed.
            if (bkDetail != null && bkDetail.getSpecialRequest() != null) {
                requestBookingTeeTime.setSpecialRequest(bkDetail.getSpecialRequest());
            }
            if (bkDetail != null && !TextUtils.isEmpty(bkDetail.getAccompanyingPerson())) {
                String[] accompanyingPersonArray = bkDetail.getAccompanyingPerson().split(",");
                StringBuilder mAccompanyingPerson = new StringBuilder();
                for (int i = 0; i < accompanyingPersonArray.length; i++) {
                    if (i < Integer.valueOf(numberGolfer)) {
                        if (i == 0) {
                            mAccompanyingPerson.append(accompanyingPersonArray[i]);
                        } else {
                            mAccompanyingPerson.append(",");
                            mAccompanyingPerson.append(accompanyingPersonArray[i]);
                        }
                    }
                }
                String mAccompanyingPersonStr;
                if (mAccompanyingPerson.toString().contains(",")) {
                    mAccompanyingPersonStr = mAccompanyingPerson.toString().replace(",", ";");
                } else {
                    mAccompanyingPersonStr = mAccompanyingPerson.toString();
                }
                requestBookingTeeTime.setAccompanyingPerson(mAccompanyingPersonStr);

            }
            // The play date uses yyyy-MM-dd, the same form as the limit checks.
            SimpleDateFormat formatDateServer = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = GolfHCPCommon.getDate(time, formatDateServer);
            requestBookingTeeTime.setPlayDate(strDate);
            requestBookingTeeTime.setGolferQuantity(Integer.parseInt(numberGolfer));
            requestBookingTeeTime.setTeeTimeIndex(teeTimeInfo.getTeeTimeIndex());
            requestBookingTeeTime.setPromotionCode("");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * One chip per include entry. All chips share one params object with margins in pixels; ids
     * run from 1 and tags from 0 in list order, and each chip is also kept in listFlexBox.
     */
    private void inflatelayout() {
        try {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 5, 10, 5);
            for (int i = 0; i < include.size(); i++) {
                TextView tv = new TextView(getApplicationContext());
                tv.setText(include.get(i));
                tv.setHeight((int) getResources().getDimension(R.dimen.hight_flexbox));
                tv.setTextSize(14);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#6E6E6E"));
                tv.setBackgroundResource(R.drawable.custom_radius_bg_white);
                tv.setId(i + 1);
                tv.setLayoutParams(params);
                tv.setTag(i);
                flexboxLayout.addView(tv);
                listFlexBox.add(tv);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Maps the cancel-fee code to text: 0 is the full reservation fee, 1 half of it, 2 the full
     * green fee in fixed English wording; other codes give null.
     */
    public String getPolicy(int policy) {
        switch (policy) {
            case 0:
                String policy0 = "100% " + getString(R.string.reservation_fee);
                return policy0;
            case 1:
                String policy1 = "50% " + getString(R.string.reservation_fee);
                return policy1;
            case 2:
                String policy2 = "100% " + "green fee";
                return policy2;

        }
        return null;
    }

    /**
     * Same codes as getPolicy, without the reservation-fee label for 0 and 1; other codes give
     * null.
     */
    public String getPolicyText(int policy) {
        switch (policy) {
            case 0:
                String policy0 = "100%";
                return policy0;
            case 1:
                String policy1 = "50%";
                return policy1;
            case 2:
                String policy2 = "100% " + "green fee";
                return policy2;

        }
        return null;
    }

}

/*
 * Shows the final summary screen for a tee-time booking and submits it. bindUI reads the tee time,
 * course, golfer count and the shared RequestBookingTeeTime from intent extras and fills the
 * price, date, promotion and special-request views; onViewCreated loads the contact list and wires
 * the click handlers. The book button runs checkValidateBooking, then asks the server how many
 * slots remain, then onContinue either opens PaymentMethodActivity or, for pay-at-course bookings,
 * saves a contact if needed, validates any promotion code and posts the booking. The request
 * object gathers contact ID, accompanying person, special requests and promotion code along the
 * way, and results from child screens and EventBus events update it. onDestroy writes a tracking
 * log unless the booking succeeded.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.SpecialRequiredAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.OptionValidateBookingDialog;
import vn.com.cyretro.control.PromotionBottomDialog;
import vn.com.cyretro.control.ValidateDialog;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.event.OnBookingSuccess;
import vn.com.cyretro.event.UpdateCodePromotion;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.InfoBookTee;
import vn.com.cyretro.model.Required;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.model.booking.ContactInfo;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.model.booking.InvalidCodePromotion;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.model.booking.ResponseBookingTeeTime;
import vn.com.cyretro.model.booking.SpecialRequiredV2;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.booking.promotion.SearchPromotionActivity;

/**
 * Implements the adapter's item-click callback; the rows inflated in addViewSpecial call the same
 * onClickItem, so a tap on any special-request row reopens the special-request editor.
 */
public class PaymentActivity extends BaseActivity implements SpecialRequiredAdapter.IClickItemSpecial {

    private CircleImageView ivAvatarCourse;
    private TextView tvNameYard, tvPlaydate, tvNumberCard2, tvTotalPrice, tvName, tvTitleConfirmPayment, tvOldPrice, tvNumber, tvMoney, tvPricePromotion, tvPriceService, tvPaymentMethod;
    private TextView tvApply, tvContinue, tvChoosePromotionCode;
    private ImageView ivArrowChoosePayment, ivArrow22, ivCheck, ivBack, ivCardTypeVisa2, ivSendRequest;
    private LinearLayout btnBookNow, lbShowCard, lbEmptyCard, titleConfirmPayment, lnDivide2, lnPromotion, lnSpecial, lnChoosePaymentMethod, lnCode, lnContent, lnContainView;
    private EditText edtInputSaleCode;
    private RelativeLayout rlBgButton, rlProgress;
    private ProgressBar progressBarBooking;
    private SpinKitView spin_kit;
    private ScrollView scrollView;
    /**
     * Free golfer slots last returned by the server for this tee time.
     * validateLimitGolferAtTeeTime compares it with the booked golfer count before it lets the
     * flow continue.
     */
    int limitGolferAtTeeTime;
    //Infomation
    private Double oldPriceService = 50000d;
    /**
     * Card shown in the payment block. It is still null when bindUI calls binDataCard, so the
     * screen starts in the empty-card state until a REQUEST_PAYMENT_METHOD result or getListCard
     * assigns it.
     */
    private CardInfo cardSaved;
    private GolfHCPCache golfHCPCache;
    //contact
    private ContactInfo contact;
    //TeeTime
    private TeeTimeInfo teeTimeInfo;
    /**
     * Handles the positive button of the missing-information dialog by opening the screen that
     * matches validateType: the contact editor, the golfer-info screen, or the add-card step. The
     * dialog is dismissed first so it does not stay over the next screen.
     */
    private OptionValidateBookingDialog.OnClickListenerDialog onClickListenerDialog = new OptionValidateBookingDialog.OnClickListenerDialog() {
        @Override
        public void onClickPostive() {
            validateDialog.dismiss();
            try {
                switch (validateType) {
                    case CONTACT:
                        changeContact();
                        break;
                    case INFORMATION:
                        directInfoGolfer();
                        break;
                    case CARD:
                        getLinkAddCard();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Says which kind of missing information the validate dialog was shown for; the dialog
     * listener switches on it.
     */
    private BookingEnum.ValidateLackOfInfo validateType;
    private OptionValidateBookingDialog validateDialog;
    Golfer gofer;
    private InfoBookTee infoBookTee;
    private RequestBookingTeeTime requestBookingTeeTime;
    /**
     * Cached golfer, assigned in bindViewPaymentType and read again in onContinue.
     * bindViewPaymentType must therefore run before the book button can be used.
     */
    private Golfer mCachedGolfer;
    private GolfHCPCache mCache;
    private String strDate;
    /**
     * Tee-time data from the "course_name" extra. It supplies the payment type, course ID, English
     * course name and merge-flight permission that the payment layout, the slot check and the
     * booking call depend on.
     */
    private BookingTeeTimeInfo bookingteeTime;
    /**
     * Play date in epoch milliseconds from the "current_time" extra. It is -1 when the extra is
     * missing, and then bindUI leaves the play-date text unset.
     */
    private long time;
    private BookingCourseDetail courseDetail;
    /**
     * Current promotion, set either by the auto-apply request or by an UpdateCodePromotion event.
     * When it is non-null, bookTeeTimeNow validates its code with the server before booking.
     */
    private DetailPromotionCode detailPromotionCode;
    /**
     * True while a promotion code is applied. It decides whether tapping the promotion row opens
     * the search screen or the bottom sheet for the applied code.
     */
    private boolean hasAutoApplyPromotion;
    private String strCodePromotion;
    /**
     * Golfer details sent to InfoGolferActivity when set; otherwise directInfoGolfer sends the
     * request's accompanying-person text.
     */
    private String golferInfor;

    @Override
    public int getLayout() {
        return R.layout.activity_payment;
    }

    /**
     * Intent extra keys and request codes shared with the child screens this activity starts; the
     * request codes are matched again in onActivityResult.
     */
    public final static String EXTRA_COURSE_ID = "course_id";
    public final static int REQUEST_SPECIAL_REQUIRED = 678;
    public final static String EXTRA_LIST_SPECIAL = "list_special";
    public final static String KEY_IS_BOOK_SUGGEST_TEETIME = "KEY_IS_BOOK_SUGGEST_TEETIME";
    public static final String EXTRA_CHANGE_PAYMENT_METHOD = "change_payment_method";
    public static final String EXTRA_INFORMATION_GOLFER = "information_golfer";
    public static final String EXTRA_PASS_AUTOAPPLY = "EXTRA_PASS_AUTOAPPLY";
    public static final String EXTRA_PASS_BOOKINGID = "extra_response_booking_id";
    public static final String EXTRA_PASS_CONTACT = "extra_contact";
    /**
     * The key value includes trailing spaces, so a result has to be put under this exact constant
     * for onActivityResult to read the merge-flight flag.
     */
    public static final String EXTRA_PASS_MERGE_FLIGHT = "EXTRA_PASS_MERGE_FLIGHT   ";
    public static final String EXTRA_PASS_REQUEST_BOOKING_TEETIME = "EXTRA_PASS_REQUEST_BOOKING_TEETIME";
    public static final String EXTRA_PASS_RESPONSE_BOOKING = "extra_response_booking";
    public static final String EXTRA_PASS_SPECIAL_REQUIRED = "special_required";
    public static final String EXTRA_PASS_SpecialRequest = "EXTRA_PASS_SpecialRequest";
    public static final String EXTRA_PAYMENT_METHOD = "payment_method";
    public static final String PASS_INFOR_GOLFER = "infor_golfer";
    /**
     * Result code for EditContactActivity. Its result replaces contactInfomation in
     * onActivityResult.
     */
    public static final int REQUEST_CHANGE_INFO = 889;
    public static final int REQUEST_INPUT_INFORMATION_GOLFER = 189;
    public static final int REQUEST_PAYMENT_METHOD = 778;
    /**
     * Contact used for validation and booking. It comes from the first contact returned by the
     * server, from the golfer-based fallback in initContactGolfer, or from the EditContactActivity
     * result.
     */
    private ContactInfo contactInfomation;
    public static final String EXTRA_ALLOW_MERGE_FLIGHT = "EXTRA_ALLOW_MERGE_FLIGHT";
    /**
     * Not-merge-flight choice. It is set from the special-request result or from the earlier
     * booking, and copied into the request when the book button is pressed.
     */
    private boolean isRequiredMergeFlight;
    /**
     * Earlier booking parsed from the JSON extra. It pre-fills the not-merge-flight item and is
     * passed on as JSON to the special-request editor.
     */
    private BookingHistoryDetail bkDetail;
    private String link = "";


    /**
     * Reads the incoming extras and fills the static parts of the screen. It writes to views
     * assigned in initView, so those views must already be found. Any exception stops the
     * remaining steps and goes to handleException.
     */
    @Override
    public void bindUI() {
        try {
            mCache = GolfHCPCache.getInstance();
            // Registration lets onEvent and onEventBackToBookingMain receive events; onDestroy
            // removes it.
            EventBus.getDefault().register(this);
            apiService = ServiceRetrofit.newIntance();
            listContactInfos = new ArrayList<>();
            gofer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // Each extra is read under its own string key, and all of them may be null. The later
            // steps only guard some of them with null checks and otherwise depend on the outer
            // catch.
            infoBookTee = (InfoBookTee) getIntent().getSerializableExtra("numbergolfer");
            teeTimeInfo = (TeeTimeInfo) getIntent().getSerializableExtra(GolfHCPConstant.TEE_TIME);
            time = getIntent().getLongExtra("current_time", -1);
            courseDetail = (BookingCourseDetail) getIntent().getSerializableExtra("course infor");
            bookingteeTime = (BookingTeeTimeInfo) getIntent().getSerializableExtra("course_name");
            requestBookingTeeTime = (RequestBookingTeeTime) getIntent().getSerializableExtra("bookingteetime");
            isBookSuggestTeeTime = getIntent().getBooleanExtra(KEY_IS_BOOK_SUGGEST_TEETIME, false);

            // The earlier booking arrives as a JSON string rather than a serializable extra, so
            // Gson turns it back into a BookingHistoryDetail.
            String bkDetails = getIntent().getStringExtra("BOOKINGID_COURSE_DETAIL");
            if (!GolfHCPCommon.isNullOrEmpty(bkDetails)) {
                bkDetail = new Gson().fromJson(bkDetails, BookingHistoryDetail.class);
                genSpecialBookedBefore();
            }

            // The play date is shown only when both the timestamp and the tee time exist. The line
            // combines the date formatted with the app's date_format resource and the start time
            // converted to AM/PM.
            if (time != -1) {
                if (teeTimeInfo != null) {
                    GolfHCPDateHelper.getFormattedDate(GolfHCPDateHelper.stringToDate(teeTimeInfo.getStartTime(), "hh:mm:ss"), "h:mm a");
                    SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format));
                    strDate = GolfHCPCommon.getDate(time, sdf);
                    tvPlaydate.setText(strDate + "   " + GolfHCPCommon.convertTimeToAmPm(teeTimeInfo.getStartTime()));
                }
            }
            bindCourseInfo();
            // The service price starts at zero, formatted the same way as the other amounts.
            tvPriceService.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0d)));
            if (this.infoBookTee != null) {
                bindDataBooking(this.infoBookTee);
            }
            // Builds the special-request list from the earlier booking and the request object, and
            // shows the section when any item is checked.
            adapterSpecialRequired = new SpecialRequiredAdapter();
            adapterSpecialRequired.setiClickItemSpecial(this);
            getSpecialRequired();

            initContactGolfer();
            binDataCard();
            // The auto-apply request is asynchronous. When it returns, buildCodePromotion
            // overwrites the total that bindDataBooking wrote, and it reads infoBookTee and
            // requestBookingTeeTime, so both must already be loaded.
            callPromotionAuto();
            // Besides setting the button style, this caches the golfer that onContinue later
            // reads.
            bindViewPaymentType();
            checkPaymentMethod();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void genSpecialBookedBefore() {
        try {
            if (bkDetail != null && !GolfHCPCommon.isNullOrEmpty(bkDetail.getSpecialRequest())) {
                bkDetail.getSpecialRequest().split(";");
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sets the payment-method label and icon. Only the Online payment type gets the online title;
     * every other value gets the offline title.
     */
    private void checkPaymentMethod() {
        try {
            if (bookingteeTime.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                tvPaymentMethod.setText(getString(R.string.payment_online_title));
                tvPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_at_yarrd, 0, 0, 0);
            } else {
                tvPaymentMethod.setText(getString(R.string.payment_offline_title));
                tvPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_online, 0, 0, 0);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The orange "request reservation" button, with the send icon and no payment-confirmation
     * header, appears only when payment is not online and the cached golfer does not have to
     * verify a credit card. That is the same condition under which onContinue books directly
     * instead of opening PaymentMethodActivity.
     */
    private void bindViewPaymentType() {
        try {

            mCachedGolfer = GolfHCPCommon.getCachedGolfer();
            if (bookingteeTime.getPaymentType() != GolfHCPEnum.PaymentType.Online.getValue() && !mCachedGolfer.isMustVerifyCreditCard()) {
                lnDivide2.setVisibility(View.INVISIBLE);
                titleConfirmPayment.setVisibility(View.INVISIBLE);
                ivSendRequest.setVisibility(View.VISIBLE);
                tvContinue.setText(getString(R.string.request_reservation));
                btnBookNow.setBackgroundResource(R.drawable.custom_button_radius_orange);
            } else {
                lnDivide2.setVisibility(View.VISIBLE);
                titleConfirmPayment.setVisibility(View.VISIBLE);
                ivSendRequest.setVisibility(View.GONE);
                tvContinue.setText(getString(R.string.continues));
                btnBookNow.setBackgroundResource(R.drawable.custom_button_book_tee_green);
            }
            // The header title depends only on the payment type, not on the card-verification
            // flag.
            if (bookingteeTime.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                tvTitleConfirmPayment.setText(getString(R.string.payment_booking));
            } else {
                tvTitleConfirmPayment.setText(getString(R.string.confirm_payment));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Loads the first cover image, if there is one, with the scorecard background as both
     * placeholder and error image, and shows the English course name from the tee-time data.
     */
    private void bindCourseInfo() {
        try {
            if (courseDetail.getCovers() != null && courseDetail.getCovers().size() > 0) {
                if (courseDetail.getCovers().get(0) != null) {
                    Glide.with(this).load(courseDetail.getCovers().get(0)).error(getResources().getDrawable(R.drawable.background_scorecard)).placeholder(R.drawable.background_scorecard).into(ivAvatarCourse);
                }
            }
            if (bookingteeTime != null) {
                tvNameYard.setText(bookingteeTime.getCourseNameEN());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Switches the payment block between the saved-card view and the empty-card view. A card
     * counts as present only when its number is non-empty.
     */
    private void binDataCard() {
        try {
            if (cardSaved != null && !GolfHCPCommon.isNullOrEmpty(cardSaved.getNumber())) {
                lbEmptyCard.setVisibility(View.GONE);
                lbShowCard.setVisibility(View.VISIBLE);
                lnChoosePaymentMethod.setBackgroundResource(R.drawable.selector_radius_corner);
                changeBgWhitePaymentCard();
                if (!GolfHCPCommon.isNullOrEmpty(cardSaved.getNumber())) {
                    tvNumberCard2.setText(cardSaved.getNumber());
                }
                // The card type is compared with "VISA" ignoring case, and any other type shows
                // the Mastercard icon. A null type throws here, and the outer catch handles it.
                if (cardSaved.getType().equalsIgnoreCase("VISA")) {
                    ivCardTypeVisa2.setImageResource(R.drawable.ic_visa);
                } else {
                    ivCardTypeVisa2.setImageResource(R.drawable.ic_master);
                }

            } else {
                lbEmptyCard.setVisibility(View.VISIBLE);
                lbShowCard.setVisibility(View.GONE);
                changeBgGrayPaymentCard();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds a contact from the cached golfer with a null ID, so onContinue will send it through
     * saveNewContact before booking offline. The email is left unset when the golfer's email is
     * marked random, which makes checkValidateBooking reject the contact until it is edited.
     * Returns null if the golfer cannot be read.
     */
    private ContactInfo initContactGolfer() {
        try {
            ContactInfo contacts = new ContactInfo();
            contacts.setId(null);
            contacts.setLastName(gofer.getLastName());
            contacts.setFirstName(gofer.getFirstName());
            contacts.setDefault(true);
            if (!gofer.isIsRandomEmail()) {
                contacts.setEmail(gofer.getEmail());
            }
            contacts.setMobile(gofer.getMobile());
            return contacts;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return null;
    }

    /**
     * Fills the golfer count, per-golfer price and totals from the booking info. Only
     * NumberFormatException from parsing the price is caught here; other exceptions reach bindUI's
     * catch.
     */
    private void bindDataBooking(InfoBookTee infobook) {
        try {
            double aDouble = Double.parseDouble(infobook.getPriceBookYard());
            String convertDoubleToStringWithDigitNumberUnderline =
                    GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, aDouble);
            String number =
                    String.format(getString(R.string.number_golfer_booking_2), String.valueOf(infobook.getNumberGolfer()),
                            convertDoubleToStringWithDigitNumberUnderline);
            tvNumber.setText(GolfHCPCommon.fromHtml(number));
            tvNumber.setVisibility(View.VISIBLE);
            tvMoney.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, infobook.getTotalPrice())));
            // The struck-through old price is the fixed oldPriceService times the golfer count.
            // With 4 golfers that is 50000 × 4 = 200000.
            tvOldPrice.setText(GolfHCPCommon.fromHtml(
                    GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, oldPriceService * infobook.getNumberGolfer())));
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvTotalPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, infobook.getTotalPrice())));
        } catch (NumberFormatException e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks the server how many golfers the tee time can still take on the play date, and continues
     * only if the group fits. The progress overlay blocks touches until the reply arrives.
     */
    private void validateLimitGolferAtTeeTime(int numberGoler) {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            showProgress();
            // The date is sent as yyyy-MM-dd, derived from the same timestamp that bindUI shows.
            // If getDate returns null, no request is made and the progress overlay stays visible.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = GolfHCPCommon.getDate(time, format);
            if (date != null) {
                Call<BaseResultEntity<Integer>> callApi = apiService.getLimitGolferAtTeeTime(bookingteeTime.getCourseID(),
                        teeTimeInfo.getTeeTimeIndex(), date);
                callApi.enqueue(new BaseService<BaseResultEntity<Integer>>(this, new BaseService.ICallBackService() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            hideProgress();
                            BaseResultEntity<Integer> body = (BaseResultEntity<Integer>) response.body();
                            if (body != null) {
                                if (body.getCode() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                                    // EVENT SUCCESFUL
                                    limitGolferAtTeeTime = body.getData();
                                    // With limit 0 the slot is full. With limit 2 and 4 golfers
                                    // the toast reports 2 free places and the flow stops. With
                                    // limit 4 and 4 golfers, onContinue runs. Any other response
                                    // code only hides the progress.
                                    if (limitGolferAtTeeTime == 0) {
                                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_booking_full_slot), true);
                                    } else if (limitGolferAtTeeTime < numberGoler) {
                                        GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                String.format(getString(R.string.toast_booking_out_of_slot), String.valueOf(limitGolferAtTeeTime)), true);
                                        return;
                                    } else {
                                        onContinue();
                                    }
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

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Finds every view used by the screen. The book button field is bound to R.id.btnContact, the
     * same view that eventListener later gives a click handler. The validate dialog is created
     * here with the shared listener.
     */
    @Override
    public void initView() {
        try {
            lnContent = findViewById(R.id.lnContent);
            ivCheck = findViewById(R.id.ivCheck);
            tvApply = findViewById(R.id.tvApply);
            edtInputSaleCode = findViewById(R.id.edtInputSaleCode);
            tvName = findViewById(R.id.tvName);
            ivArrowChoosePayment = findViewById(R.id.ivArrowChoosePayment);
            ivArrow22 = findViewById(R.id.ivArrow22);
            ivCardTypeVisa2 = findViewById(R.id.ivCardTypeVisa2);
            tvNumber = findViewById(R.id.tvNumber);
            tvPriceService = findViewById(R.id.tvPriceService);
            tvTotalPrice = findViewById(R.id.tvTotalPrice);
            tvMoney = findViewById(R.id.tvMoney);
            tvPricePromotion = findViewById(R.id.tvPricePromotion);
            tvNumberCard2 = findViewById(R.id.tvNumberCard2);
            lbShowCard = findViewById(R.id.lbShowCard);
            lnPromotion = findViewById(R.id.lnPromotion);
            lbEmptyCard = findViewById(R.id.lbEmptyCard);
            spin_kit = findViewById(R.id.spin_kit);
            lnCode = findViewById(R.id.lnCode);
            progressBarBooking = findViewById(R.id.progressBarBooking);
            lnSpecial = findViewById(R.id.lnSpecial);
            rlBgButton = findViewById(R.id.rlBgButton);
            lnChoosePaymentMethod = findViewById(R.id.lnChoosePaymentMethod);
            lnContainView = findViewById(R.id.lnContainView);
            scrollView = findViewById(R.id.scrollView);
            tvOldPrice = findViewById(R.id.tvOldPrice);
            tvNameYard = findViewById(R.id.tvNameYard);
            tvPlaydate = findViewById(R.id.tvPlaydate);
            btnBookNow = findViewById(R.id.btnContact);
            rlProgress = findViewById(R.id.rlProgress);
            ivBack = findViewById(R.id.ivBack);
            tvChoosePromotionCode = findViewById(R.id.tvChoosePromotionCode);
            ivAvatarCourse = findViewById(R.id.ivAvatarCourse);
            lnDivide2 = findViewById(R.id.lnDivide2);
            titleConfirmPayment = findViewById(R.id.titleConfirmPayment);
            ivSendRequest = findViewById(R.id.ivSendRequest);
            tvContinue = findViewById(R.id.tvContinue);
            tvTitleConfirmPayment = findViewById(R.id.tvTitleConfirmPayment);
            tvPaymentMethod = findViewById(R.id.tvPaymentMethod);
            validateDialog = OptionValidateBookingDialog.newInstance(onClickListenerDialog);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks the server for an automatically applied promotion for this course. Without a connection
     * it returns silently. A reply counts only when the HTTP status equals the OK value of
     * ErrorCodePromotion and the data is non-null.
     */
    private void callPromotionAuto() {
        try {
            if (!GolfHCPCommon.checkConnection(this)) {
                return;
            }
            Call<BaseResultEntity<DetailPromotionCode>> resultCall = apiService.getAutoApply(courseDetail.getCourseID());
            resultCall.enqueue(new BaseService<BaseResultEntity<DetailPromotionCode>>(this, new BaseService.ICallBackService<BaseResultEntity<DetailPromotionCode>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<DetailPromotionCode>> call, Response<BaseResultEntity<DetailPromotionCode>> response) {
                    try {
                        if (response.body() != null && response.code() == GolfHCPEnum.ErrorCodePromotion.OK.getValue()) {
                            if (response.body().getData() != null) {
                                detailPromotionCode = response.body().getData();
                                buildCodePromotion(detailPromotionCode);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<DetailPromotionCode>> call, Throwable t) {
                    GolfHCPCommon.showCustomToast(PaymentActivity.this, getString(R.string.error), true);
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Applies a promotion to the request and to the price labels, or clears it when the code is
     * null. The discount is always worked out from infoBookTee's total price, so applying a second
     * code replaces the first one instead of adding to it.
     */
    private void buildCodePromotion(DetailPromotionCode autoApplyCode) {
        try {
            if (autoApplyCode != null && autoApplyCode.getPromotionCode() != null) {
                hasAutoApplyPromotion = true;
                requestBookingTeeTime.setPromotionCode(autoApplyCode.getPromotionCode());
                tvChoosePromotionCode.setText(autoApplyCode.getPromotionCode());
                strCodePromotion = autoApplyCode.getPromotionCode();
                if (autoApplyCode.getPromotionType() == GolfHCPEnum.TypePromotion.PECENT.getValue()) {
                    // Percentage type: with a total of 1,000,000 and a value of 10, the discount
                    // is 100,000 and the new total is 900,000.
                    double currentPrice = Double.parseDouble(infoBookTee.getTotalPrice()) * autoApplyCode.getPromotionValue() / 100;
                    double promotionPrice = Double.parseDouble(infoBookTee.getTotalPrice()) - currentPrice;
                    tvPricePromotion.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, String.valueOf(currentPrice))));
                    tvTotalPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, String.valueOf(promotionPrice))));
                } else {
                    // Fixed-amount type: when the amount exceeds the total, the discount line
                    // shows the whole total and the total becomes 0. For example, 1,200,000 off a
                    // 1,000,000 booking shows 1,000,000 and 0.
                    if (autoApplyCode.getPromotionValue() > Double.parseDouble(infoBookTee.getTotalPrice())) {
                        tvPricePromotion.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, String.valueOf(infoBookTee.getTotalPrice()))));
                        tvTotalPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, String.valueOf(0d))));
                    } else {
                        double promotionPrice = Double.parseDouble(infoBookTee.getTotalPrice()) - autoApplyCode.getPromotionValue();
                        tvPricePromotion.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, String.valueOf(autoApplyCode.getPromotionValue()))));
                        tvTotalPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, String.valueOf(promotionPrice))));
                    }
                }
            } else {
                // Clearing sets the request's code to an empty string rather than null and
                // restores the undiscounted total.
                hasAutoApplyPromotion = false;
                requestBookingTeeTime.setPromotionCode("");
                tvChoosePromotionCode.setText(R.string.choose_promotion_code);
                tvPricePromotion.setText("");
                tvTotalPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, infoBookTee.getTotalPrice())));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Receives the promotion chosen in SearchPromotionActivity or the promotion sheet. A null code
     * goes through the clearing branch of buildCodePromotion, and the flag is set again here to
     * match.
     */
    @Subscribe
    public void onEvent(UpdateCodePromotion event) {
        if (event != null) {
            try {
                detailPromotionCode = event.getAutoApplyCode();
                if (event.getAutoApplyCode() != null) {
                    buildCodePromotion(detailPromotionCode);
                    hasAutoApplyPromotion = true;
                } else {
                    buildCodePromotion(detailPromotionCode);
                    hasAutoApplyPromotion = false;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Checks whether the promotion applies today. Days are numbered by DAY_OF_WEEK minus one, so
     * Sunday is 0 and Saturday is 6. On a Wednesday the value is 3, which matches a list such as
     * "1;3;5".
     */
    private boolean isDateBetween() {
        try {
            if (!detailPromotionCode.isApplyAllDay()) {
                if (!GolfHCPCommon.isNullOrEmpty(detailPromotionCode.getDayApply())) {
                    String[] days = detailPromotionCode.getDayApply().split(";");
                    Calendar calendar = Calendar.getInstance();
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    for (String day : days) {
                        if (day.equals(String.valueOf(dayOfWeek))) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Also returns true when the promotion applies on all days, when its day list is empty, or
        // when an exception occurs.
        return true;
    }

    /**
     * Runs after the views are bound. It starts the contact request and attaches all click
     * handlers.
     */
    @Override
    public void onViewCreated() {
        try {
            callContactInfo();
            eventListener();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the golfer-info screen with the golfer count and any golfer details already entered.
     */
    private void directInfoGolfer() {
        try {
            Intent intent = new Intent(getApplicationContext(), InfoGolferActivity.class);
            intent.putExtra("numbergolfer", infoBookTee.getNumberGolfer());
            intent.putExtra(PASS_INFOR_GOLFER, golferInfor != null ? golferInfor : requestBookingTeeTime.getAccompanyingPerson());
            startActivityForResult(intent, REQUEST_INPUT_INFORMATION_GOLFER);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Attaches the handlers for the contact row, the special-request row, the back button, the
     * sale-code field, the apply button, the book button and the promotion row.
     */
    private void eventListener() {
        try {
            findViewById(R.id.lnInfoContact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Chon_DatNgay_NhapThongTinLienHe);
                        changeContact();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            findViewById(R.id.lnSpecialRequired).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Chon_DatNgay_YeuCauDacBiet);
                        Intent intent = new Intent(getApplicationContext(), InputSpecialRequiredActivity.class);
                        if (courseDetail != null) {
                            // This handler passes the current list and course ID only when
                            // courseDetail exists. onClickItem always passes the list.
                            intent.putExtra(EXTRA_LIST_SPECIAL, (Serializable) listSpecial);
                            intent.putExtra(EXTRA_COURSE_ID, courseDetail.getCourseID());
                        }
                        intent.putExtra(EXTRA_ALLOW_MERGE_FLIGHT, bookingteeTime.isAllowMergeFlight());
                        if (bkDetail != null) {
                            intent.putExtra("BOOKINGID_COURSE_DETAIL", new Gson().toJson(bkDetail));
                        }
                        startActivityForResult(intent, REQUEST_SPECIAL_REQUIRED);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            ivBack.setOnClickListener(backButtonOnClickListener);
            edtInputSaleCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v.getId() == edtInputSaleCode.getId()) {
                            // The cursor is shown only after the field is tapped.
                            edtInputSaleCode.setCursorVisible(true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });
            edtInputSaleCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Non-empty input shows the apply button in the highlight colour and
                        // clears any error. Empty input only changes the colour, so an apply
                        // button shown earlier stays visible.
                        if (edtInputSaleCode.getText() != null && edtInputSaleCode.getText().length() > 0) {
                            tvApply.setVisibility(View.VISIBLE);
                            tvApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_highlight));
                            edtInputSaleCode.setError(null);
                        } else {
                            tvApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.booking_background_color));
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

            });
            // Only changes the view state: it shows the check mark, locks the field and reveals
            // the promotion row. No request is made here.
            tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ivCheck.setVisibility(View.VISIBLE);
                        tvApply.setVisibility(View.GONE);
                        edtInputSaleCode.setEnabled(false);
                        lnPromotion.setVisibility(View.VISIBLE);
                        GolfHCPCommon.hideSoftKeyboard(PaymentActivity.this);
                    } catch (NumberFormatException e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            findViewById(R.id.btnContact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The not-merge flag is copied into the request only after local
                        // validation passes, and then the server slot check decides whether
                        // onContinue runs.
                        if (checkValidateBooking()) {
                            GolfHCPCommon.analysticFunction(FireBaseConstant.fb_Booking_Click_DatNgay);
                            GolfHCPCommon.enableView(view);
                            requestBookingTeeTime.setRequestNotMergeFlight(isRequiredMergeFlight);
                            validateLimitGolferAtTeeTime(infoBookTee.getNumberGolfer());
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // With no applied code, the promotion search screen opens. With one applied, a bottom
            // sheet for that code opens instead.
            lnPromotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!isHasPromotionCode()) {
                            onChoosePromotionCode();
                        } else {
                            onShowPopupPromotion();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the next step after the slot check. Online payment, or an offline booking by a
     * golfer who must verify a card, goes to PaymentMethodActivity. Otherwise the booking is
     * posted directly, after the contact is first saved on the server if it has no positive ID
     * yet.
     */
    private void onContinue() {
        try {
            if (bookingteeTime.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                directToBookingInfo();
            } else {
                if (mCachedGolfer.isMustVerifyCreditCard()) {
                    directToBookingInfo();
                } else {
                    if (requestBookingTeeTime.getContactID() != null && requestBookingTeeTime.getContactID() > 0) {
                        bookTeeTimeNow();
                    } else {
                        saveNewContact();
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Passes the booking state on to PaymentMethodActivity. The "bookingID" extra carries the
     * whole request object, and "playTime" is the displayed play-date text.
     */
    private void directToBookingInfo() {
        Intent intent = new Intent(this, PaymentMethodActivity.class);
        intent.putExtra("course_name", bookingteeTime);
        intent.putExtra("numbergolfer", infoBookTee);
        intent.putExtra("bookingID", requestBookingTeeTime);
        intent.putExtra("playTime", tvPlaydate.getText().toString());
        intent.putExtra("EXTRA_PASS_CONTACT", contactInfomation);
        intent.putExtra("course infor", courseDetail);
        intent.putExtra("EXTRA_PASS_PROMOTION_CODE", detailPromotionCode);
        intent.putExtra(KEY_IS_BOOK_SUGGEST_TEETIME, isBookSuggestTeeTime);
        startActivity(intent);
    }
    /**
     * Shows the applied code in a bottom sheet with the course ID.
     */
    private void onShowPopupPromotion() {
        try {
            PromotionBottomDialog dialog = new PromotionBottomDialog(this, R.style.BottomSheetDialogTheme, strCodePromotion, courseDetail.getCourseID());
            dialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks the user to confirm a promotion choice; the yes button runs onListener.
     */
    private void showValidateDialog() {
        try {
            ValidateDialog dialog =
                    ValidateDialog.newInstance(onListener, getString(R.string.toast_validate_promotion), getString(R.string.yes),
                            getString(R.string.no));
            dialog.setChangeColor(true);
            dialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the promotion search with the currently applied code and the course ID.
     */
    private ValidateDialog.OnClickListenerDialog onListener = new ValidateDialog.OnClickListenerDialog() {
        @Override
        public void onClickPostive() {
            try {
                Intent intent = new Intent(getApplicationContext(), SearchPromotionActivity.class);
                intent.putExtra(EXTRA_PASS_AUTOAPPLY, strCodePromotion);
                intent.putExtra("KEY_COURSE_ID", courseDetail.getCourseID());
                startActivity(intent);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private boolean isHasPromotionCode() {
        return hasAutoApplyPromotion;
    }

    private void onChoosePromotionCode() {
        try {
            Intent intent = new Intent(this, SearchPromotionActivity.class);
            intent.putExtra("KEY_COURSE_ID", courseDetail.getCourseID());
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * True only for a single-golfer booking whose golfer has a full name. The golfer's own name
     * can then stand in for the accompanying-person details.
     */
    private boolean checkContactInfo() {
        return !GolfHCPCommon.isNullOrEmpty(gofer.getFullName()) && requestBookingTeeTime.getGolferQuantity() == 1;
    }

    /**
     * Checks the form and fills the request's defaults. It returns false after showing a toast
     * when something is missing, and also returns false on any exception. When the request object
     * is null it returns true without checking anything.
     */
    private boolean checkValidateBooking() {
        try {
            if (requestBookingTeeTime != null) {

                // 1. Validate contact
                if (contactInfomation == null || GolfHCPCommon.isNullOrEmpty(contactInfomation.getLastName())
                        || GolfHCPCommon.isNullOrEmpty(contactInfomation.getFirstName())
                        || GolfHCPCommon.isNullOrEmpty(contactInfomation.getEmail())
                        || GolfHCPCommon.isNullOrEmpty(contactInfomation.getMobile())) {
                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.alert_required_enter_contact_infomation),
                            true);
                    return false;
                }
                // 2. Validae Information
                if (courseDetail.getRequireFillAccompanyPerson().equalsIgnoreCase(Boolean.TRUE.toString())) {
                    if (GolfHCPCommon.isNullOrEmpty(requestBookingTeeTime.getAccompanyingPerson())) {
                        if (!checkContactInfo()) {
                            GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.alert_required_input_golfer_info), true);
                            return false;
                        } else {
                            requestBookingTeeTime.setAccompanyingPerson(gofer.getFullName());
                        }
                    }
                } else {
                    // Courses that do not require it always send an empty accompanying person,
                    // discarding any earlier value.
                    requestBookingTeeTime.setAccompanyingPerson("");
                }
                if (contact != null) {
                    requestBookingTeeTime.setContactID(contact.getId());
                }

                // 4. Validate SpecialRequired
                if (requestBookingTeeTime.getSpecialRequest() == null) {
                    // The server receives an empty string rather than null when no special request
                    // was chosen.
                    requestBookingTeeTime.setSpecialRequest("");
                }
                // Mobile numbers shorter than 9 characters are rejected, so "12345678" fails and
                // "123456789" passes. The contact null check above guarantees the contact exists
                // at this point.
                if (contactInfomation.getMobile().length() < 9) {
                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.validate_phone_number), true);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Shows the overlay and makes the window ignore touches while a request is running.
     * hideProgress must clear the flag, or the screen stays unresponsive.
     */
    private void showProgress() {
        try {
            rlProgress.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread and closes this screen whenever a booking succeeds. callBookTeeTime
     * posts this event itself as well as calling finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity event) {
        finish();
    }


    private void hideProgress() {
        try {
            rlProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only when the booking call succeeds. It stops onDestroy from logging the booking as
     * unpaid.
     */
    private boolean isOpenPayment;

    /**
     * Posts the booking. If a promotion is applied, its code is validated with the server first
     * and the booking goes ahead only when the validation succeeds.
     */
    private void bookTeeTimeNow() {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            // The button is disabled to block repeated submissions. Every failure branch
            // re-enables it, and callBookTeeTime's finally block does the same after the booking
            // reply.
            btnBookNow.setEnabled(false);
            showProgress();
            if (detailPromotionCode != null) {
                Call<BaseResultEntity<InvalidCodePromotion>> call = apiService.checkValidatePromotionCode(detailPromotionCode.getPromotionCode());
                call.enqueue(new BaseService<BaseResultEntity<InvalidCodePromotion>>(this, new BaseService.ICallBackService<BaseResultEntity<InvalidCodePromotion>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<InvalidCodePromotion>> call, Response<BaseResultEntity<InvalidCodePromotion>> response) {
                        try {
                            BaseResultEntity<InvalidCodePromotion> body = response.body();
                            if (body != null) {
                                if (body.getSuccess()) {
                                    callBookTeeTime();
                                } else {
                                    btnBookNow.setEnabled(true);
                                    hideProgress();
                                    // When validation fails without data, the button and overlay
                                    // are restored but no reason is shown.
                                    if (body.getData() != null) {
                                        if (body.getData().getCode() == GolfHCPEnum.InvalidCodePromotion.InvalidTime.getValue()) {
                                            GolfHCPCommon.showCustomToast(PaymentActivity.this,
                                                    getString(R.string.invalid_code_promotion_time), true);
                                        } else if (body.getData().getCode() == GolfHCPEnum.InvalidCodePromotion.InvalidCountRemain.getValue()) {
                                            GolfHCPCommon.showCustomToast(PaymentActivity.this,
                                                    getString(R.string.invalid_code_promotion_count), true);
                                        } else {
                                            GolfHCPCommon.showCustomToast(PaymentActivity.this, getString(R.string.toast_invalida_promotion),
                                                    true);
                                        }
                                    }
                                }
                            } else {
                                btnBookNow.setEnabled(true);
                                hideProgress();
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity<InvalidCodePromotion>> call, Throwable t) {
                        try {
                            btnBookNow.setEnabled(true);
                            hideProgress();
                            GolfHCPCommon.showCustomToast(PaymentActivity.this, getString(R.string.error), true);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }));
            } else {
                callBookTeeTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the booking request with the payment method taken from the tee-time data, and maps
     * each server response code to a screen change or a toast.
     */
    private void callBookTeeTime() {
        try {
            if (requestBookingTeeTime != null) {
                requestBookingTeeTime.setPaymentMethod(bookingteeTime.getPaymentType());
                Call<BaseResultEntity<ResponseBookingTeeTime>> callApi = apiService.bookingTeeTimeV2(requestBookingTeeTime);
                callApi.enqueue(
                        new BaseService<BaseResultEntity<ResponseBookingTeeTime>>(this, new BaseService.ICallBackService() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    BaseResultEntity<ResponseBookingTeeTime> body =
                                            (BaseResultEntity<ResponseBookingTeeTime>)
                                                    response.body();
                                    if (body != null) {

                                        if (body.getCode() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                                            // EVENT SUCCESFUL
                                            isOpenPayment = true;
                                            Intent intent = new Intent(getApplicationContext(), PaymentCompleteActivity.class);
                                            intent.putExtra(EXTRA_PASS_RESPONSE_BOOKING, body);
                                            intent.putExtra(EXTRA_PASS_BOOKINGID, requestBookingTeeTime.getBookingID());
                                            intent.putExtra(EXTRA_PASS_REQUEST_BOOKING_TEETIME, requestBookingTeeTime);
                                            intent.putExtra(KEY_IS_BOOK_SUGGEST_TEETIME, isBookSuggestTeeTime);
                                            intent.putExtra(
                                                    "EXTRA_PASS_COURSE_NAME",
                                                    courseDetail.getCourseNameEN() != null ? courseDetail.getCourseNameEN() : ""
                                            );
                                            startActivity(intent);
                                            EventBus.getDefault().post(new OnBookingSuccess());
                                            EventBus.getDefault().post(new EventBackToMainBookingActivity());
                                            finish();
                                        } else if (body.getCode() == BookingEnum.ResponseCode.ERROR.getCode()) {
                                            initObjectTrackLog();
                                            GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                    getString(R.string.toast_booking_full_slot), true);
                                        } else if (body.getCode() == BookingEnum.ResponseCode.ERROR_BOOKING.getCode()) {
                                            initObjectTrackLog();
                                            // For a booking error with a slot code, an object
                                            // value of 0 or less means the slot is full. A
                                            // positive value, such as 2, is reported as the number
                                            // of places left.
                                            if (body.getData().getCode() == BookingEnum.ResponseCode.ERROR_CODE.getCode()) {
                                                if (body.getData().getObjectData() <= 0) {
                                                    GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                            getString(R.string.toast_booking_full_slot), true);
                                                } else {
                                                    GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                            String.format(getString(R.string.toast_booking_out_of_slot),
                                                                    String.valueOf(body.getData().getObjectData())), true);
                                                }
                                            } else if (body.getData().getCode() ==
                                                    BookingEnum.ResponseCode.InvalidPromotionCode.getCode()) {
                                                GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                        getString(R.string.toast_invalida_promotion), true);
                                            } else if (body.getData().getCode() == BookingEnum.ResponseCode.ERROR.getCode()) {
                                                GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                        getString(R.string.toast_booking_full_slot), true);
                                            } else {
                                                GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                        getString(R.string.toast_booking_full_slot), true);
                                            }
                                        } else if (body.getCode() == BookingEnum.ResponseCode.ERROR_CODE.getCode()) {
                                            initObjectTrackLog();
                                            GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                    String.format(getString(R.string.toast_booking_out_of_slot),
                                                            String.valueOf(body.getData().getObjectData())), true);
                                        } else if (body.getCode() == BookingEnum.ResponseCode.InvalidPromotionCode.getCode()) {
                                            initObjectTrackLog();
                                            GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                    String.format(getString(R.string.toast_booking_out_of_slot),
                                                            String.valueOf(body.getData().getObjectData())), true);
                                        } else {
                                            initObjectTrackLog();
                                            GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                    getString(R.string.something_went_wrong), true);
                                        }
                                    } else {
                                        initObjectTrackLog();
                                        GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                getString(R.string.something_went_wrong), true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    btnBookNow.setEnabled(true);
                                    hideProgress();
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                try {
                                    initObjectTrackLog();
                                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                                    btnBookNow.setEnabled(true);
                                    hideProgress();
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        }));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Records an unfinished booking with the course ID, the displayed play date and the golfer
     * count, using 0 golfers when the booking info is missing.
     */
    private void initObjectTrackLog() {
        try {
            int numbergolfer = 0;
            if (infoBookTee != null && infoBookTee.getNumberGolfer() != 0) {
                numbergolfer = infoBookTee.getNumberGolfer();
            }
            GolfHCPCommon.iniObjectTracklog(bookingteeTime.getCourseID(), "BOOKING_NOT_PAYMENT", tvPlaydate.getText().toString(), numbergolfer);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Handles results from the special-request editor, the payment-method screen and the contact
     * editor. The golfer-info request code is not matched here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SPECIAL_REQUIRED) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            try {
                // The returned list replaces the current one, and the merge-flight flag is read
                // under its exact key, defaulting to false.
                listSpecial = (List<SpecialRequiredV2>) data.getSerializableExtra(EXTRA_PASS_SPECIAL_REQUIRED);
                isRequiredMergeFlight = data.getBooleanExtra(EXTRA_PASS_MERGE_FLIGHT
                        , false);
                // An empty returned list leaves the request's previous special-request string and
                // the visible rows unchanged.
                if (listSpecial != null && listSpecial.size() > 0) {
                    String dataSpecial = generateData(listSpecial);
                    boolean hasSpecialRequired = hasSpecialRequired(listSpecial);
                    if (hasSpecialRequired) {
                        addViewSpecial(listSpecial);
                        lnSpecial.setVisibility(View.VISIBLE);
                    } else {
                        lnSpecial.setVisibility(View.GONE);
                    }
                    if (requestBookingTeeTime != null) {
                        requestBookingTeeTime.setSpecialRequest(dataSpecial);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        } else if (requestCode == REQUEST_PAYMENT_METHOD) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    ivArrowChoosePayment.setVisibility(View.GONE);
                    // A returned card replaces the saved card, and the card block is redrawn only
                    // when it is non-null.
                    cardSaved = (CardInfo) data.getSerializableExtra("CardInfo");
                    if (cardSaved != null) {
                        binDataCard();
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        } else if (requestCode == REQUEST_CHANGE_INFO) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    contactInfomation = (ContactInfo) data.getSerializableExtra("extra_result_contact");
                    // The contact ID is taken from the edited contact only when the request has
                    // none, so an ID already set by the contact list is kept.
                    if (requestBookingTeeTime.getContactID() == null) {
                        requestBookingTeeTime.setContactID(contactInfomation.getId());
                    }
                    binContactToUI();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Rebuilds the special-request rows from scratch; removing the old views first stops repeated
     * calls from adding duplicates.
     */
    private void addViewSpecial(List<SpecialRequiredV2> data) {
        lnContent.removeAllViews();
        if (data != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (SpecialRequiredV2 item : data) {
                View view = inflater.inflate(R.layout.item_special_required, null, false);
                TextView tvSpecial = view.findViewById(R.id.tvSpecialRequired);
                ImageView dotTvRule1 = view.findViewById(R.id.dotTvRule1);
                // Unchecked items still get a row, but its text and dot are hidden. Each row's
                // click opens the editor through onClickItem.
                if (item != null && item.isCheck()) {
                    String content = item.getDescription() != null ? item.getDescription() : "";
                    if (!GolfHCPCommon.isNullOrEmpty(content)) {
                        String title = item.getName();
                        tvSpecial.setText(title + ": " + content);
                    } else {
                        tvSpecial.setText(item.getName());
                    }
                    tvSpecial.setVisibility(View.VISIBLE);
                    dotTvRule1.setVisibility(View.VISIBLE);
                } else {
                    tvSpecial.setVisibility(View.GONE);
                    dotTvRule1.setVisibility(View.GONE);
                }
                view.setOnClickListener((v) -> {
                    onClickItem();
                });
                lnContent.addView(view);
            }
        }
    }

    /**
     * Turns the checked items into the request string: "name: description" joined by ";", for
     * example "Caddie: female;Buggy". The not-merge-flight item is left out because it travels as
     * a separate flag. The list is rebuilt into listRequired on every call.
     */
    private String generateData(List<SpecialRequiredV2> data) {
        StringBuilder specialBuilder = new StringBuilder();
        listRequired = new ArrayList<>();
        try {
            for (SpecialRequiredV2 item : data) {
                if (item.isCheck()) {
                    if (!GolfHCPCommon.compareString(item.getName(), getString(R.string.not_merge_flight))) {
                        String content = !GolfHCPCommon.isNullOrEmpty(item.getDescription()) ? ": " + item.getDescription() : "";
                        listRequired.add(new Required(item.getName() + content ));
                    }
                }
            }
            if (listRequired != null && listRequired.size() > 0) {
                for (int i = 0; i < listRequired.size(); i++) {
                    specialBuilder.append(listRequired.get(i).getRequired());
                    if (i != listRequired.size() - 1) {
                        specialBuilder.append(";");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return specialBuilder.toString();
    }

    /**
     * True only when mobile, email, first name and last name are all non-empty; it returns false
     * if reading the contact throws.
     */
    private boolean isCheckValidateContact() {
        try {
            return !GolfHCPCommon.isNullOrEmpty(contactInfomation.getMobile()) &&
                    !GolfHCPCommon.isNullOrEmpty(contactInfomation.getEmail()) &&
                    !GolfHCPCommon.isNullOrEmpty(contactInfomation.getFirstName()) &&
                    !GolfHCPCommon.isNullOrEmpty(contactInfomation.getLastName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the contact editor for the current contact. Before the contact list has loaded there
     * is nothing to edit, so it returns without opening anything.
     */
    private void changeContact() {
        try {
            Intent intent = new Intent(getApplicationContext(), EditContactActivity.class);
            if (contactInfomation == null) {
                return;
            }
            intent.putExtra(EXTRA_PASS_CONTACT, contactInfomation);
            startActivityForResult(intent, REQUEST_CHANGE_INFO);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void binContactToUI() {
        tvName.setText(contactInfomation.getFullName());
    }


    private ArrayList<CardInfo> listCard = new ArrayList<>();
    private APIService apiService;
    private List<ContactInfo> listContactInfos;
    private boolean isBookSuggestTeeTime;
    private List<Required> listRequired;
    private List<SpecialRequiredV2> listSpecial;
    private List<Required> specialRequired;
    private SpecialRequiredAdapter adapterSpecialRequired;

    /**
     * Loads the user's saved contacts. The first one becomes the booking contact and its ID goes
     * into the request. With no contacts, or no response body, a golfer-based contact with a null
     * ID is used instead. The loading spinner is hidden in every outcome.
     */
    void callContactInfo() {
        try {
            if (!MISACommon.checkConnection(this)) {
                spin_kit.setVisibility(View.GONE);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            Call<BaseResult<ContactInfo>> call = apiService.getListContactInfo();
            call.enqueue(new BaseService<BaseResult<ContactInfo>>(this, new BaseService.ICallBackService<BaseResult<ContactInfo>>() {
                @Override
                public void onResponse(Call<BaseResult<ContactInfo>> call, Response<BaseResult<ContactInfo>> response) {
                    try {
                        spin_kit.setVisibility(View.GONE);
                        if (response.body() != null) {
                            listContactInfos = response.body().getData();
                            if (listContactInfos.size() > 0) {
                                contactInfomation = listContactInfos.get(0);
                                requestBookingTeeTime.setContactID(contactInfomation.getId());
                            } else {
                                contactInfomation = initContactGolfer();
                            }
                        } else {
                            contactInfomation = initContactGolfer();
                        }
                        binContactToUI();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<ContactInfo>> call, Throwable t) {
                    spin_kit.setVisibility(View.GONE);
                }
            }));

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the initial special-request list. It adds the not-merge-flight item from the earlier
     * booking, then parses the request's special-request string back into checked items, and shows
     * the section only if something is checked.
     */
    private void getSpecialRequired() {
        try {
            if (listSpecial == null) {
                listSpecial = new ArrayList<>();
            }
            // The not-merge-flight choice arrives as a flag on the earlier booking, not inside the
            // special-request text. It is therefore re-added as a checked item ahead of the parsed
            // entries, and the flag sent with the booking is set to match.
            if (bkDetail != null && bkDetail.isRequestNotMergeFlight()) {
                SpecialRequiredV2 item = new SpecialRequiredV2(getString(R.string.not_merge_flight), "");
                item.setCheck(true);
                listSpecial.add(item);
                isRequiredMergeFlight = true;
            }
            if (requestBookingTeeTime != null && !TextUtils.isEmpty(requestBookingTeeTime.getSpecialRequest())) {
                // Parsing reverses generateData: "Caddie: female;Buggy" gives the name "Caddie"
                // with the description " female", keeping the leading space, plus "Buggy" with no
                // description.
                if (requestBookingTeeTime.getSpecialRequest().contains(";")) {
                    String[] array = requestBookingTeeTime.getSpecialRequest().split("\\;");
                    for (String item : array) {
                        SpecialRequiredV2 specialRequired = new SpecialRequiredV2(item, "");
                        specialRequired.setCheck(true);
                        if (item.contains(":")) {
                            String[] newData = item.split(":");
                            specialRequired.setDescription(newData[1]);
                            specialRequired.setName(newData[0]);
                        }
                        listSpecial.add(specialRequired);
                    }
                } else {
                    // A string without ";" is treated as a single entry and parsed the same way.
                    SpecialRequiredV2 item = new SpecialRequiredV2(requestBookingTeeTime.getSpecialRequest(), "");
                    item.setCheck(true);
                    if (requestBookingTeeTime.getSpecialRequest().contains(":")) {
                        String[] newData = requestBookingTeeTime.getSpecialRequest().split(":");
                        item.setDescription(newData[1]);
                        item.setName(newData[0]);
                    }
                    listSpecial.add(item);
                }
            }
            boolean hasSpecialRequired = hasSpecialRequired(listSpecial);
            if (hasSpecialRequired) {
                lnSpecial.setVisibility(View.VISIBLE);
                addViewSpecial(listSpecial);
            } else {
                lnSpecial.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * True as soon as any item is checked; an empty list gives false.
     */
    private boolean hasSpecialRequired(List<SpecialRequiredV2> specialRequiredV2s) {
        for (SpecialRequiredV2 item : specialRequiredV2s) {
            if (item.isCheck()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the special-request editor with the current list, the course ID when known, the
     * merge-flight permission and the earlier booking as JSON. Its result arrives under
     * REQUEST_SPECIAL_REQUIRED.
     */
    @Override
    public void onClickItem() {
        try {
            Intent intent = new Intent(getApplicationContext(), InputSpecialRequiredActivity.class);
            intent.putExtra(EXTRA_LIST_SPECIAL, (Serializable) listSpecial);
            if (courseDetail != null) {
                intent.putExtra(EXTRA_COURSE_ID, courseDetail.getCourseID());
            }
            intent.putExtra(EXTRA_ALLOW_MERGE_FLIGHT, bookingteeTime.isAllowMergeFlight());
            if (bkDetail != null) {
                intent.putExtra("BOOKINGID_COURSE_DETAIL", new Gson().toJson(bkDetail));
            }
            startActivityForResult(intent, REQUEST_SPECIAL_REQUIRED);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Fetches the saved cards, replaces listCard with them, takes the last card as the saved one,
     * and redraws the card block. An empty result keeps the previous saved card.
     */
    private void getListCard() {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            Call<BaseResult<CardInfo>> call = apiService.getListCard();
            call.enqueue(new BaseService<BaseResult<CardInfo>>(this, new BaseService.ICallBackService() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        BaseResult<CardInfo> body = (BaseResult<CardInfo>) response.body();
                        if (body != null) {
                            if (listCard != null) {
                                listCard.clear();
                            }
                            ArrayList<CardInfo> data = ((ArrayList<CardInfo>) body.getData());
                            if (data != null && data.size() > 0) {
                                listCard.addAll(data);
                                cardSaved = data.get(data.size() - 1);
                            }
                            binDataCard();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getLinkAddCard() {

    }

    /**
     * Grey background for the card area when no card is shown; binDataCard switches it back to
     * white when a card is present.
     */
    private void changeBgGrayPaymentCard() {
        try {
            rlBgButton.setBackgroundColor(ActivityCompat.getColor(this, R.color.bg_light_gray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeBgWhitePaymentCard() {
        rlBgButton.setBackgroundColor(ActivityCompat.getColor(this, R.color.white));
    }

    /**
     * Saves the golfer-based contact on the server. Only when the reply code is 200 does it store
     * the returned ID on the contact and the request and then continue to bookTeeTimeNow. Other
     * codes and failures stop the flow with no message.
     */
    private void saveNewContact() {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            Call<BaseResultEntity<Integer>> call = apiService.addNewContact(contactInfomation);
            call.enqueue(new BaseService<BaseResultEntity<Integer>>(this, new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                    try {
                        if (response.body() != null) {
                            BaseResultEntity<Integer> body = response.body();
                            if (body.getCode() == 200) {
                                contactInfomation.setId(body.getData());
                                requestBookingTeeTime.setContactID(contactInfomation.getId());
                                bookTeeTimeNow();
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Unregisters from EventBus and, unless the booking call succeeded, logs the booking as not
     * paid before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (!isOpenPayment) {
            initObjectTrackLog();

        }
        super.onDestroy();
    }
}

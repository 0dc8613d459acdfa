/*
 * Shows a tee-time booking summary and sends the booking request for it. bindUI reads the course,
 * contact, booking request, promotion and optional card from the launching Intent, then fills the
 * price, course and rule views. When no card was passed in, it loads the golfer's saved cards. A
 * tap on the booking button starts a chain of asynchronous calls in a fixed order: save the
 * contact if it has no id, check free places at the tee time, validate the promotion code, then
 * send the booking. A success opens the completion screen, an OTP reply opens a web view whose
 * result comes back through onActivityResult, and most failure branches re-enable the button so
 * the user can retry.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.CardInforAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.ListCardDialog;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.event.EventCard;
import vn.com.cyretro.event.OnBookingSuccess;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.InfoBookTee;
import vn.com.cyretro.model.RequestPaymentData;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.model.booking.ContactInfo;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.model.booking.InvalidCodePromotion;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.model.booking.RequestLinkCardInfo;
import vn.com.cyretro.model.booking.ResponseBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * The activity is also the card dialog's listener, so both a card choice and the "pay with another
 * card" action come back to it through onSelectedItem and onPaymentByOtherCard.
 */
public class BookingInfoActivity extends BaseActivity implements View.OnClickListener, CardInforAdapter.SelectedItemRecycler {
    public static final String PASS_TYPE_WEBVIEW = "PASS_TYPE_WEBVIEW";
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    /**
     * Request code used when goToAddCard opens the web view for linking a card; onActivityResult
     * does not act on results carrying this code.
     */
    public static final int KEY_PUT_LINK_CARD = 6798;
    /**
     * Request code used when goToAddCard opens the payment/OTP web view; it is the only code
     * onActivityResult handles.
     */
    public static final int KEY_PUT_LINK = 679;
    /**
     * This key has two uses: bindUI reads the serialized RequestBookingTeeTime under it, and
     * gotoPaymentComplete writes the booking id under the same key for the next screen.
     */
    public static final String EXTRA_PASS_BOOKINGID = "bookingID";
    public static final String EXTRA_PASS_CONTACT = "EXTRA_PASS_CONTACT";
    public static final String EXTRA_PASS_PROMOTION_CODE = "EXTRA_PASS_PROMOTION_CODE";
    public static final String EXTRA_PASS_PLAYTIME = "playTime";
    @BindView(R.id.tvTitleDetailPayment)
    CustomTextView tvTitleDetailPayment;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.RnHistory)
    RelativeLayout RnHistory;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.tvConfirmCount)
    TextView tvConfirmCount;
    @BindView(R.id.lnFrameRuleCancleTeeTime)
    LinearLayout lnFrameRuleCancleTeeTime;
    @BindView(R.id.progressBarBooking)
    ProgressBar progressBarBooking;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Sent to addNewContact when the request has no contact id yet, and the source of the name,
     * email and mobile used for card linking.
     */
    private ContactInfo contactInfomation;
    private BookingTeeTimeInfo bookingTeeTimeInfo;
    private BookingCourseDetail courseDetail;
    /**
     * Card list shared with the card dialog; after a fetch its index 0 holds a null placeholder
     * ahead of the real cards.
     */
    private List<CardInfo> cardInfoList;
    private APIService apiService;
    private ListCardDialog dialog;
    @BindView(R.id.tvTitleConfirmPayment)
    TextView tvTitleConfirmPayment;
    /**
     * These four rule strings are built by getData as HTML fragments joined with "<br>"; the short
     * forms pass through the shortening helper with a limit of 25.
     */
    private String ruleBookTeeTimes;
    private String fullRuleBookTeeTimes;
    private String ruleCancelTeeTimes;
    private String fullRuleCancelTeeTimes;
    /**
     * Null means no promotion code, so bindView shows the undiscounted price and onCheckPromotion
     * skips server validation.
     */
    private DetailPromotionCode detailPromotionCode;
    /**
     * Set just before leaving for the completion screen; while it stays false, onDestroy records a
     * not-paid track log.
     */
    private boolean isOpenPaymenComplete;
    /**
     * Only forwarded to the completion screen under the same extra key it was read with.
     */
    private boolean isBookSuggestTeeTime;
    private InfoBookTee infoBookTee;
    private String playTime;
    private int bookingID;
    /**
     * Holds the last count of free golfer places at the chosen tee time, as returned by the slot
     * check.
     */
    private int limitGolferAtTeeTime;

    @BindView(R.id.titlePayment)
    TextView titlePayment;
    @BindView(R.id.divider)
    LinearLayout divider;
    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Called by the card dialog after a pick. It closes the dialog, makes the picked card current,
     * and flags as selected only the entry with the same id, skipping the null placeholder. It
     * then redraws the payment row. The dialog field must already exist from showDialogChooseCard;
     * otherwise dismiss throws and the shared handler receives the exception.
     */
    @Override
    public void onSelectedItem(CardInfo cardInfo) {


        try {
            dialog.dismiss();
            currentCard = cardInfo;
            for (CardInfo info : cardInfoList
            ) {
                if (info != null) {
                    if (cardInfo.getId() == info.getId()) {
                        info.setSelected(true);
                    } else {
                        info.setSelected(false);
                    }
                }
            }
            initCardInfo();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    private void onBindCard(CardInfo cardInfo) {
    }


    /**
     * Reads every input from the launching Intent. The literal keys "course_name", "numbergolfer",
     * "course infor", "PASS_CARD_INFO" and "KEY_IS_BOOK_SUGGEST_TEETIME" must match the ones the
     * sender uses. An exception at any step skips the steps after it.
     */
    @Override
    public void bindUI() {

        try {
            cardInfoList = new ArrayList<>();
            bookingTeeTimeInfo = (BookingTeeTimeInfo) getIntent().getSerializableExtra("course_name");
            contactInfomation = (ContactInfo) getIntent().getSerializableExtra(EXTRA_PASS_CONTACT);
            infoBookTee = (InfoBookTee) getIntent().getSerializableExtra("numbergolfer");
            playTime = getIntent().getStringExtra(EXTRA_PASS_PLAYTIME);
            requestBookingTeeTime = (RequestBookingTeeTime) getIntent().getSerializableExtra(EXTRA_PASS_BOOKINGID);
            courseDetail = (BookingCourseDetail) getIntent().getSerializableExtra("course infor");
            detailPromotionCode = (DetailPromotionCode) getIntent().getSerializableExtra(EXTRA_PASS_PROMOTION_CODE);
            currentCard = (CardInfo) getIntent().getSerializableExtra("PASS_CARD_INFO");
            isBookSuggestTeeTime = getIntent().getBooleanExtra("KEY_IS_BOOK_SUGGEST_TEETIME", false);
            apiService = ServiceRetrofit.newIntance();
            // bindView needs bookingTeeTimeInfo and courseDetail, so it can only run after all the
            // extras above are read.
            bindView();
            // A card passed in is shown as it is; without one, the saved cards are fetched and the
            // last one becomes current once the reply arrives.
            if (currentCard == null) {
                getListCard();
            } else {
                initCardInfo();
            }
            // The rule rows are built only when the course detail arrived.
            if (courseDetail != null) {
                getData();
            }
            // isPaymentOnline reads bookingTeeTimeInfo, so a missing booking info throws here into
            // the catch and leaves the payment title unset.
            if (isPaymentOnline()) {
                titlePayment.setText(getString(R.string.payment_online_title));
            } else {
                titlePayment.setText(getString(R.string.payment_offline_title));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Maps the cancel-fee policy number to the fee text used in the cancel rules. 0 gives "100% "
     * plus the reservation-fee string, 1 gives "50% " plus the same string, and 2 gives the fixed
     * "100% green fee". Any other value returns null, which getData treats as "no fee rule" and
     * uses to skip both fee lines.
     */
    public String getPolicy(int policy) {
        switch (policy) {
            case 0:
                return "100% " + getString(R.string.reservation_fee);
            case 1:
                return "50% " + getString(R.string.reservation_fee);
            case 2:
                return "100% green fee";
        }
        return null;
    }

    /**
     * Builds the booking rules and cancel rules from the course detail. Only the cancel rules
     * become views, as rows added to lnFrameRuleCancleTeeTime; the booking texts stay in fields.
     * Number fields go through Integer.parseInt, so a non-numeric value throws into the catch and
     * prints the stack trace, and any rows not yet added stay missing.
     */
    private void getData() {
        try {
            // Clearing first means a repeat call replaces the rows instead of stacking duplicates.
            lnFrameRuleCancleTeeTime.removeAllViews();
            if (courseDetail != null) {
                // Compares the string against "true" without regard to case, so "TRUE" also
                // counts; a null value throws and nothing is built.
                boolean isFillInformation = courseDetail.getRequireFillAccompanyPerson().equalsIgnoreCase(Boolean.TRUE.toString());
                String bookTeeTimeerBefore = "";
                String strRequireFillAccompanyPersonTeetime = "";
                if (isFillInformation) {
                    strRequireFillAccompanyPersonTeetime = getString(R.string.desc_require_fill_accompanyperson_teetime);
                }
                // The lead-day rule appears only when the value is present and above zero. For
                // example, "3" adds the formatted sentence plus "<br>", while "0" adds nothing.
                if (courseDetail.getAllowBookingBeforeInDay() != null && Integer.parseInt(courseDetail.getAllowBookingBeforeInDay()) > 0) {
                    bookTeeTimeerBefore = String.format(getString(R.string.desc_rule_book_tee_time_before), courseDetail.getAllowBookingBeforeInDay());
                    bookTeeTimeerBefore += "<br>";
                }
                String strRequireCheckInTeeHolestroke = String.format(getString(R.string.desc_require_checkin_before_teetime), courseDetail.getRequireCheckinAtTeeBeforePlay());
                String strMaxPersonPerBuggy = "";
                // The buggy rule starts with "<br>" because it is appended after the check-in text
                // in the full rule string.
                if (courseDetail.getMaxPersonPerBuggy() != null && courseDetail.getMaxPersonPerBuggy() > 0) {
                    strMaxPersonPerBuggy = "<br>" + String.format(getString(R.string.rule_buggy), String.valueOf(courseDetail.getMaxPersonPerBuggy()));
                }
                // The short form combines the lead-day text with either the check-in rule or, when
                // the course requires accompany details, the accompany-person rule. The full form
                // below always joins all four parts.
                if (GolfHCPCommon.isNullOrEmpty(strRequireFillAccompanyPersonTeetime))
                    ruleBookTeeTimes = GolfHCPCommon.getShortString(bookTeeTimeerBefore + strRequireCheckInTeeHolestroke, 25);
                else
                    ruleBookTeeTimes = GolfHCPCommon.getShortString(bookTeeTimeerBefore + strRequireFillAccompanyPersonTeetime, 25);

                fullRuleBookTeeTimes = bookTeeTimeerBefore + strRequireFillAccompanyPersonTeetime + strRequireCheckInTeeHolestroke + strMaxPersonPerBuggy;


                // The policy text is computed once here and reused for the fee line of both the
                // stored rules and the visible rows.
                String policyRule = getPolicy(Integer.parseInt(courseDetail.getPolicyCancelFee()));
                String policyCancleTime = "";

                if (!GolfHCPCommon.isNullOrEmpty(policyRule)) {
                    policyCancleTime = "\n" + String.format(getString(R.string.rule_cancel_tee_time_fee), policyRule) ;
                }
                // The free-cancel text is formatted from the course's free-cancel time as it
                // stands; the fee line follows after a "<br>".
                ruleCancelTeeTimes = String.format(getString(R.string.rule_cancel_tee_time_time), courseDetail.getPolicyTimeForFreeCancel());
                fullRuleCancelTeeTimes = ruleCancelTeeTimes + "<br>" + policyCancleTime;

                if (courseDetail.getAllowBookingBeforeInDay() != null && Integer.parseInt(courseDetail.getAllowBookingBeforeInDay()) > 0) {
                    bookTeeTimeerBefore = String.format(getString(R.string.desc_rule_book_tee_time_before), courseDetail.getAllowBookingBeforeInDay());
                }

                if (!strRequireFillAccompanyPersonTeetime.isEmpty())
                    ;
                if (courseDetail.getMaxPersonPerBuggy() != null && courseDetail.getMaxPersonPerBuggy() > 0) {
                    courseDetail.getMaxPersonPerBuggy();
                }

                // The first visible cancel row appears only when a free-cancel time is present;
                // the hours label is appended to the number before formatting.
                if (!GolfHCPCommon.isNullOrEmpty(courseDetail.getPolicyTimeForFreeCancel())) {
                    String policyCancelTime = String.format(getString(R.string.rule_cancel_tee_time_fee_booking), courseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours));
                    addViewCancle(policyCancelTime);
                }

                // The second visible row appears only when the policy number maps to a fee text,
                // that is, 0, 1 or 2.
                if (!GolfHCPCommon.isNullOrEmpty(policyRule)) {
                    String policyCancel;
                    // the argument order of the format string differs by app language
                    if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() == GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()){
                         policyCancel = String.format(getString(R.string.rule_cancel_fee),
                                courseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours), getPolicy(Integer.valueOf(courseDetail.getPolicyCancelFee())));
                    }else{
                     policyCancel = String.format(getString(R.string.rule_cancel_fee),
                                getPolicy(Integer.valueOf(courseDetail.getPolicyCancelFee()))
                                 , courseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours));
                    }
                    addViewCancle(policyCancel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one rule row with no parent, so the row takes default LinearLayout params when
     * added. Its text is parsed as HTML, which turns "<br>" in the rule strings into line breaks.
     */
    private void addViewCancle(String rule) {
        try {
            @SuppressLint("InflateParams") View v2 = LayoutInflater.from(this).inflate(R.layout.item_rule_booking, null);
            TextView tvDes = v2.findViewById(R.id.tvRuleBookTeeTimes);
            tvDes.setText(GolfHCPCommon.fromHtml(rule));
            lnFrameRuleCancleTeeTime.addView(v2);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Shows currentCard in the payment row. The text is built from the card number by
     * genTextCard2, and the icon depends on the card kind: domestic gives the ATM icon, otherwise
     * a type of "VISA" (case ignored) gives the Visa icon, and any other type gives the master
     * icon. It needs a non-null currentCard and runs after each card change, from bindUI,
     * onSelectedItem and getListCard.
     */
    private void initCardInfo() {
        try {
            tvStatePayment.setText(GolfHCPCommon.genTextCard2(this.currentCard.getNumber()));
            if (this.currentCard.getIsDomestic()) {
                ivCardTypeVisa.setImageResource(R.drawable.ic_atm);
            } else {
                if (this.currentCard.getType().equalsIgnoreCase("VISA"))
                    ivCardTypeVisa.setImageResource(R.drawable.ic_visa);
                else ivCardTypeVisa.setImageResource(R.drawable.ic_master);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Fills the price, play time, cover, course name and payment-specific labels. The price is
     * discounted only when both the golfer info and a promotion are present. With golfer info but
     * no promotion, the raw total is shown; with no golfer info, the price view is left untouched.
     */
    private void bindView() {
        try {
            if (infoBookTee != null && detailPromotionCode != null) {
                double temp = 0;
                // Percent promotion: for a total of "500000" and a value of 10, sale = 500000 * 10
                // / 100 = 50000, so 450000 is shown.
                if (detailPromotionCode.getPromotionType().intValue() == GolfHCPEnum.TypePromotion.PECENT.getValue()) {
                    double sale = ((Double.parseDouble(infoBookTee.getTotalPrice()) *
                            detailPromotionCode.getPromotionValue()) / 100);
                    temp = Double.parseDouble(infoBookTee.getTotalPrice()) - sale;
                } else {
                    // Fixed-amount promotion, floored at zero: a value of 600000 on a total of
                    // 500000 gives 0, and 100000 gives 400000.
                    temp = detailPromotionCode.getPromotionValue() > Double.parseDouble(infoBookTee.getTotalPrice()) ?
                            0
                            : Double.parseDouble(infoBookTee.getTotalPrice()) - detailPromotionCode.getPromotionValue();
                }
                // temp + "" passes the double's text form, for example "450000.0", to
                // formatCurrency, whose output is parsed as HTML.
                tvTotalMoney.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, temp + "")));
            } else if (infoBookTee != null) {
                tvTotalMoney.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(this, infoBookTee.getTotalPrice())));

            }
            tvTime.setText(playTime == null ? "" : playTime);

            // Only the first cover URL is loaded, and only when it exists and is non-null. The
            // same background drawable serves as placeholder and error image.
            if (courseDetail.getCovers() != null && courseDetail.getCovers().size() > 0 && courseDetail.getCovers().get(0) != null) {
                Glide.with(this).load(courseDetail.getCovers().
                        get(0)).error(getResources().
                        getDrawable(R.drawable.background_scorecard)).placeholder(R.drawable.background_scorecard).into(ivAvatarCourse);
            }
            tvCourseName.setText(courseDetail.getCourseNameEN() != null ? courseDetail.getCourseNameEN() : "");

            // The payment type picks the confirm title, the button label and whether the card row
            // is visible. Online shows the card row and AtYard hides it; any other type leaves
            // these views as laid out.
            if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                tvTitleConfirmPayment.setText(getString(R.string.payment_booking));
                tvPayNow.setText(getString(R.string.booking_now));
                hideCardInfo(false);
            } else if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.AtYard.getValue()) {
                tvTitleConfirmPayment.setText(getString(R.string.confirm_booking));
                tvPayNow.setText(getString(R.string.request_reservation));
                hideCardInfo(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Shows or hides the card icon and card text together; GONE also removes their space from the
     * layout.
     */
    private void hideCardInfo(boolean isHide) {
        try {
            ivCardTypeVisa.setVisibility(isHide == true ? View.GONE : View.VISIBLE);
            tvStatePayment.setVisibility(isHide==true ? View.GONE:View.VISIBLE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindViewCardLinkOnl() {
        try {
            isLinkCard();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * First server step of the booking chain. It asks how many golfer places are still free for
     * the course, tee-time index and play date, then compares that with the requested count. Only
     * the path that continues to onCheckPromotion keeps the button disabled; every other branch
     * enables it again. The overlay is hidden before the next step, which shows its own.
     */
    private void validateLimitGolferAtTeeTime(int numberGolfer) {
        try {
            // When offline, no request is made; the button is re-enabled and a toast explains why.
            if (!MISACommon.checkConnection(this)) {
                btnContact.setEnabled(true);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            showProgress();
            apiService.getLimitGolferAtTeeTime(courseDetail.getCourseID(), requestBookingTeeTime.getTeeTimeIndex(), requestBookingTeeTime.getPlayDate()).enqueue(new BaseService<>(this, new BaseService.ICallBackService() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        BaseResultEntity baseResult = (BaseResultEntity) response.body();
                        hideProgress();
                        if (baseResult != null && baseResult.getCode().intValue() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                            // The data payload is cast to Integer. A payload of another type
                            // throws inside the try and is reported as "something went wrong".
                            limitGolferAtTeeTime = (Integer) baseResult.getData();
                            // With 0 free places, the full-slot toast is shown. With 2 free places
                            // and 4 golfers, the out-of-slot toast shows "2". With 4 free places
                            // and 4 golfers, the chain continues.
                            if (limitGolferAtTeeTime == 0) {
                                GolfHCPCommon.enableView(btnContact);
                                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_booking_full_slot), true);
                            } else if (limitGolferAtTeeTime < numberGolfer) {
                                GolfHCPCommon.enableView(btnContact);
                                GolfHCPCommon.showCustomToast(getApplicationContext(), String.format(getString(R.string.toast_booking_out_of_slot), String.valueOf(limitGolferAtTeeTime)), true);
                            } else {
                                onCheckPromotion();
                            }
                        } else {
                            btnContact.setEnabled(true);
                        }
                    } catch (Exception e) {
                        hideProgress();
                        btnContact.setEnabled(true);
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    btnContact.setEnabled(true);
                    hideProgress();
                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Second step of the chain. With no promotion code, it goes straight to callBookTeeTime.
     * Otherwise the server validates the code, and only a success flag in the reply moves on to
     * the booking.
     */
    private void onCheckPromotion() {
        try {
            if (!MISACommon.checkConnection(this)) {
                btnContact.setEnabled(true);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            if (detailPromotionCode != null) {
                showProgress();
                apiService.checkValidatePromotionCode(detailPromotionCode.getPromotionCode()).
                        enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<InvalidCodePromotion>>() {
                            @Override
                            public void onResponse(@androidx.annotation.NonNull Call<BaseResultEntity<InvalidCodePromotion>> call, @androidx.annotation.NonNull Response<BaseResultEntity<InvalidCodePromotion>> response) {
                                try {
                                    BaseResultEntity baseResult = response.body();
                                    hideProgress();
                                    if (baseResult != null) {
                                        if (((BaseResultEntity<InvalidCodePromotion>) baseResult).getSuccess()) {
                                            callBookTeeTime();
                                        } else {
                                            GolfHCPCommon.enableView(btnContact);
                                            // The reason code inside the data picks the toast:
                                            // invalid time, no remaining uses, or a generic
                                            // invalid code. When the data is null, the button is
                                            // enabled again with no message.
                                            if (((BaseResultEntity<InvalidCodePromotion>) baseResult).getData() != null) {
                                                if (((BaseResultEntity<InvalidCodePromotion>) baseResult).getData().getCode() ==
                                                        GolfHCPEnum.InvalidCodePromotion.InvalidTime.getValue()) {
                                                    GolfHCPCommon.showCustomToast(BookingInfoActivity.this,
                                                            getString(R.string.invalid_code_promotion_time), true);
                                                } else if (((BaseResultEntity<InvalidCodePromotion>) baseResult).getData().getCode() ==
                                                        GolfHCPEnum.InvalidCodePromotion.InvalidCountRemain.getValue()) {
                                                    GolfHCPCommon.showCustomToast(BookingInfoActivity.this,
                                                            getString(R.string.invalid_code_promotion_count), true);
                                                } else {
                                                    GolfHCPCommon.showCustomToast(BookingInfoActivity.this,
                                                            getString(R.string.toast_invalida_promotion), true);
                                                }
                                            }
                                        }
                                    } else {
                                        btnContact.setEnabled(true);
                                    }
                                } catch (Exception e) {
                                    hideProgress();
                                    btnContact.setEnabled(true);
                                    GolfHCPCommon.handleException(e);
                                }
                            }

                            @Override
                            public void onFailure(@androidx.annotation.NonNull Call<BaseResultEntity<InvalidCodePromotion>> call, @androidx.annotation.NonNull Throwable t) {
                                try {
                                    btnContact.setEnabled(true);
                                    hideProgress();
                                    GolfHCPCommon.showCustomToast(BookingInfoActivity.this,
                                            getString(R.string.something_went_wrong), true);
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        }));
            } else {
                callBookTeeTime();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private void bindStatePayment() {
        try {
            if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                tvStatePayment.setText(getString(R.string.online));
                tvStatePayment.setTextColor(ActivityCompat.getColor(this, R.color.text_highlight));
                Drawable draweble = getResources().getDrawable(R.drawable.ic_card_credit);
                tvStatePayment.setCompoundDrawablesWithIntrinsicBounds(draweble, null, null, null);
            } else if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.AtYard.getValue()) {
                tvStatePayment.setText(getString(R.string.at_yard));
                tvStatePayment.setTextColor(ActivityCompat.getColor(this, R.color.text_green));
                Drawable draweble = getResources().getDrawable(R.drawable.ic_payment_money);
                tvStatePayment.setCompoundDrawablesWithIntrinsicBounds(draweble, null, null, null);

            } else if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                tvStatePayment.setText(getString(R.string.online));
                tvStatePayment.setTextColor(ActivityCompat.getColor(this, R.color.text_highlight));
                Drawable draweble = getResources().getDrawable(R.drawable.ic_card_credit);
                tvStatePayment.setCompoundDrawablesWithIntrinsicBounds(draweble, null, null, null);
                tvTitleDetailPayment.setText(getResources().getString(R.string.detail_payment_title));

            } else if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.AtYardKeepMoney.getValue()) {
                tvStatePayment.setText(getString(R.string.at_yard));
                tvStatePayment.setTextColor(ActivityCompat.getColor(this, R.color.text_green));
                Drawable draweble = getResources().getDrawable(R.drawable.ic_payment_money);
                tvStatePayment.setCompoundDrawablesWithIntrinsicBounds(draweble, null, null, null);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindStatePaymentCardLink() {
        try {
            if (isPaymentOnline()) {
                bindViewCardLinkOnl();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            mCache = GolfHCPCache.getInstance();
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

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAvatarCourse)
    CircleImageView ivAvatarCourse;
    @BindView(R.id.tvCourseName)
    CustomTextView tvCourseName;
    @BindView(R.id.lnContainView)
    LinearLayout lnContainView;
    @BindView(R.id.fillInfo)
    LinearLayout fillInfo;

    @BindView(R.id.tvStatePayment)
    CustomTextView tvStatePayment;
    @BindView(R.id.ivCardTypeVisa)
    ImageView ivCardTypeVisa;
    @BindView(R.id.tvTotalMoney)
    CustomTextView tvTotalMoney;
    @BindView(R.id.btnContact)
    LinearLayout btnContact;
    @BindView(R.id.tvPayNow)
    TextView tvPayNow;
    private RequestBookingTeeTime requestBookingTeeTime;
    private CardInfo currentCard;
    private GolfHCPCache mCache;

    @Override
    public int getLayout() {
        return R.layout.activity_booking_info;
    }


    private boolean isPaymentByOtherCard;

    private boolean isPaymentOnline() {
        return bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue();
    }

    /**
     * The clicked view goes to enableView first, then the action is chosen by view id. ivBack gets
     * this listener in onViewCreated.
     */
    @Override
    public void onClick(View view) {
        try {
            GolfHCPCommon.enableView(view);
            switch (view.getId()) {
                case R.id.ivBack:
                    this.onBackPressed();
                    break;
                case R.id.lnCardInfo:
                    showDialogChooseCard();
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Records the course, the "BOOKING_NOT_PAYMENT" label, the play time and the golfer count
     * through the shared track-log helper. The count stays 0 when the golfer info is missing or
     * holds 0.
     */
    private void initObjectTrackLog() {
        try {
            int numberGolfer = 0;
            if (infoBookTee != null) {
                if (infoBookTee.getNumberGolfer() != 0)
                    numberGolfer = infoBookTee.getNumberGolfer();
            }
            GolfHCPCommon.iniObjectTracklog(bookingTeeTimeInfo.getCourseID(), "BOOKING_NOT_PAYMENT", playTime, numberGolfer);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Unregisters from EventBus, pairing the register in initView. The not-paid log is skipped
     * once gotoPaymentComplete has set its flag.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        Log.d("dev_user", "onDestroy: ");
        if (!isOpenPaymenComplete) {
            initObjectTrackLog();
        }
        super.onDestroy();
    }

    /**
     * Builds a new dialog over the shared card list, with the placeholder at index 0 after a
     * fetch, and registers this activity as its listener. The field keeps the dialog so
     * onSelectedItem and onPaymentByOtherCard can close it.
     */
    private void showDialogChooseCard() {
        try {
            dialog = new ListCardDialog(this, R.style.BottomSheetDialogTheme, cardInfoList);
            dialog.setSelectedItemRecycler(this);
            dialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks the server for a card-link page for the course group, using the contact's details. A
     * non-empty URL in the reply opens the web view in link-card mode under KEY_PUT_LINK_CARD; an
     * empty or missing one does nothing. A failure shows a generic toast.
     */
    private void onLinkCard() {
        try {
            apiService = ServiceRetrofit.newIntance();
            RequestLinkCardInfo requestLinkCardInfo = initObjectLinkCard(contactInfomation);
            apiService.initCard(courseDetail.getCourseGroupID(), requestLinkCardInfo).enqueue(new BaseService<>(this,
                    new BaseService.ICallBackService<BaseResultEntity<String>>() {
                        @Override
                        public void onResponse(@androidx.annotation.NonNull Call<BaseResultEntity<String>> call, @androidx.annotation.NonNull Response<BaseResultEntity<String>> response) {
                            try {
                                if (response.body() != null) {
                                    if (response.body().getData() != null) {
                                        if (!GolfHCPCommon.isNullOrEmpty(response.body().getData())) {
                                            goToAddCard(response.body().getData(), GolfHCPEnum.TypeWebviewPayment.LINK_CARD.getValue());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            hideProgress();
                        }

                        @Override
                        public void onFailure(@androidx.annotation.NonNull Call<BaseResultEntity<String>> call, @androidx.annotation.NonNull Throwable t) {
                            try {
                                GolfHCPCommon.showCustomToast(BookingInfoActivity.this, getString(R.string.something_went_wrong), true);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            hideProgress();
                        }
                    }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Copies the contact's first name, last name, email and mobile into a new link request. A null
     * contact throws inside the try, and an empty request is still returned.
     */
    private RequestLinkCardInfo initObjectLinkCard(ContactInfo info) {
        RequestLinkCardInfo requestLinkCardInfo = new RequestLinkCardInfo();
        try {
            requestLinkCardInfo.setFirstName(info.getFirstName());
            requestLinkCardInfo.setLastName(info.getLastName());
            requestLinkCardInfo.setEmail(info.getEmail());
            requestLinkCardInfo.setMobile(info.getMobile());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return requestLinkCardInfo;
    }

    /**
     * An empty URL is ignored. The type picks the request code: link-card uses KEY_PUT_LINK_CARD
     * and payment uses KEY_PUT_LINK. Any other type starts nothing.
     */
    private void goToAddCard(String url, int type) {
        try {
            if (GolfHCPCommon.isNullOrEmpty(url)) return;
            Intent intent = new Intent(this, GotoCardLink.class);
            intent.putExtra(PASS_TYPE_WEBVIEW, type);
            intent.putExtra("CardLink", url);
            if (type == GolfHCPEnum.TypeWebviewPayment.LINK_CARD.getValue()) {
                startActivityForResult(intent, KEY_PUT_LINK_CARD);
            } else if (type == GolfHCPEnum.TypeWebviewPayment.PAYMENT.getValue()) {
                startActivityForResult(intent, KEY_PUT_LINK);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Enables the booking button whenever the screen returns to the foreground, for example when
     * coming back from the OTP web view that left it disabled. The null check guards against views
     * that are not bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (btnContact != null) {
            btnContact.setEnabled(true);
        }

    }

    /**
     * Here "linked" means only that some card is current, whether it was passed in, fetched or
     * picked.
     */
    private boolean isLinkCard() {
        return currentCard != null;
    }

    /**
     * Fetches the saved cards for the course group. With a reply of [A, B], B is flagged selected
     * and made current, and the list becomes [null, A, B]. An empty or null reply leaves the list
     * and currentCard unchanged, so the payment row keeps its layout defaults.
     */
    private void getListCard() {
        try {
            apiService = ServiceRetrofit.newIntance();
            apiService.getListAccountByCourseID(courseDetail.getCourseGroupID()).enqueue(new BaseService<>(getApplicationContext(),
                    new BaseService.ICallBackService() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                if (response.body() != null) {
                                    List<CardInfo> temp = ((BaseResult) response.body()).getData();
                                    if (temp != null && temp.size() > 0) {
                                        // Reuses the existing list object when it has entries, so
                                        // any dialog already holding the reference sees the new
                                        // cards.
                                        if (cardInfoList != null && cardInfoList.size() > 0) {
                                            cardInfoList.clear();
                                        } else cardInfoList = new ArrayList<>();
                                        cardInfoList.addAll(temp);
                                        cardInfoList.get(cardInfoList.size() - 1).setSelected(true);
                                        currentCard = cardInfoList.get(cardInfoList.size() - 1);
                                        cardInfoList.add(0, null);
                                        initCardInfo();
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                        }
                    }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindCard(CardInfo cardInfo) {
        try {
            cardInfo.getType().equalsIgnoreCase("VISA");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Final booking call. It copies the payment type from bookingTeeTimeInfo and attaches the card
     * id as payment token when a card is current, or token 0 when another card was chosen for
     * online payment, then clears that one-shot flag. A null request just re-enables the button.
     */
    private void callBookTeeTime() {
        try {
            // Like every step of the chain, it stops before any network call when offline and
            // gives the button back.
            if (!MISACommon.checkConnection(this)) {
                btnContact.setEnabled(true);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            if (requestBookingTeeTime != null) {
                showProgress();
                requestBookingTeeTime.setPaymentMethod(bookingTeeTimeInfo.getPaymentType());
                if (isPaymentByOtherCard && isPaymentOnline()) {
                    requestBookingTeeTime.setPaymentTokenId(0);
                } else if (currentCard != null) {
                    requestBookingTeeTime.setPaymentTokenId(currentCard.getId());
                }
                isPaymentByOtherCard = false;
                apiService.bookingTeeTimeV2(requestBookingTeeTime)
                        .enqueue(new BaseService<>(this,
                                new BaseService.ICallBackService() {
                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        try {
                                            hideProgress();
                                            BaseResultEntity baseResult = (BaseResultEntity) response.body();
                                            // The reply code decides the outcome. SUCCESS goes to
                                            // the completion screen. OTP opens the payment web
                                            // view at the URL in the reply and leaves the button
                                            // disabled until onResume enables it on return.
                                            if (baseResult != null && baseResult.getCode().intValue() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                                                gotoPaymentComplete(baseResult);
                                            } else if (baseResult != null && baseResult.getCode().intValue() == BookingEnum.ResponseCode.OTP.getCode()) {
                                                goToAddCard(((ResponseBookingTeeTime) baseResult.getData()).getUrl(), GolfHCPEnum.TypeWebviewPayment.PAYMENT.getValue());
                                            } else if (baseResult != null && baseResult.getCode().intValue() == BookingEnum.ResponseCode.ERROR.getCode()) {
                                                GolfHCPCommon.enableView(btnContact);
                                                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_booking_full_slot), true);
                                            } else if (baseResult != null && baseResult.getCode().intValue() == BookingEnum.ResponseCode.ERROR_BOOKING.getCode()) {
                                                GolfHCPCommon.enableView(btnContact);
                                                if (((ResponseBookingTeeTime) baseResult.getData()).getCode().intValue() == BookingEnum.ResponseCode.ERROR_CODE.getCode()) {
                                                    if (((ResponseBookingTeeTime) baseResult.getData()).getObjectData().intValue() <= 0) {
                                                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_booking_full_slot), true);
                                                    } else
                                                        GolfHCPCommon.showCustomToast(getApplicationContext(), String.format(getString(R.string.toast_booking_out_of_slot), String.valueOf(((ResponseBookingTeeTime) baseResult.getData()).getObjectData())), true);
                                                } else if (((ResponseBookingTeeTime) baseResult.getData()).getCode().intValue() == BookingEnum.ResponseCode.InvalidPromotionCode.getCode()) {
                                                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_invalida_promotion), true);
                                                } else if (((ResponseBookingTeeTime) baseResult.getData()).getCode().intValue() == BookingEnum.ResponseCode.ERROR.getCode()) {
                                                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.payment_not_success), true);
                                                } else {
                                                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_booking_full_slot), true);
                                                }
                                            } else if (baseResult != null && baseResult.getCode().intValue() == BookingEnum.ResponseCode.ERROR_CODE.getCode()) {
                                                GolfHCPCommon.enableView(btnContact);
                                                GolfHCPCommon.showCustomToast(getApplicationContext(), String.format(getString(R.string.toast_booking_out_of_slot), String.valueOf(((ResponseBookingTeeTime) baseResult.getData()).getObjectData())), true);
                                            } else if (baseResult != null && baseResult.getCode().intValue() == BookingEnum.ResponseCode.InvalidPromotionCode.getCode()) {
                                                GolfHCPCommon.enableView(btnContact);
                                                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_invalida_promotion), true);
                                            } else {
                                                GolfHCPCommon.enableView(btnContact);
                                                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                                            }
                                        } catch (Exception e) {
                                            btnContact.setEnabled(true);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call call, Throwable t) {
                                        try {
                                            btnContact.setEnabled(true);
                                            hideProgress();
                                            GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                                        } catch (Exception e) {
                                            GolfHCPCommon.handleException(e);
                                        }
                                    }
                                }));
            } else {
                btnContact.setEnabled(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Shows the overlay and sets FLAG_NOT_TOUCHABLE so the window ignores touches while a request
     * runs. Only hideProgress clears the flag, so each showProgress needs a matching hideProgress
     * or the screen stays unresponsive.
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
     * Reverses showProgress by hiding the overlay and clearing FLAG_NOT_TOUCHABLE so touches reach
     * the window again.
     */
    private void hideProgress() {
        try {
            rlProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the completion screen and ends this one. The entity is null when the call comes from
     * onActivityResult, and that null goes into the extra. The flag is set before finish so that
     * onDestroy skips the not-paid track log. The two events are posted after the next screen is
     * started.
     */
    private void gotoPaymentComplete(BaseResultEntity<ResponseBookingTeeTime> entity) {
        try {
            // The card id is stored in the cache only for online payments that used a current
            // card.
            if (currentCard != null && isPaymentOnline()) {
                GolfHCPCache.getInstance().setNearly_Card(String.valueOf(currentCard.getId()));
            }
            isOpenPaymenComplete = true;
            Intent intent = new Intent(this, PaymentCompleteActivity.class);
            intent.putExtra("extra_response_booking", entity);
            intent.putExtra("EXTRA_PASS_COURSE_NAME", courseDetail.getCourseNameEN() != null ? courseDetail.getCourseNameEN() : "");
            intent.putExtra(EXTRA_PASS_BOOKINGID, requestBookingTeeTime.getBookingID());
            intent.putExtra("EXTRA_PASS_REQUEST_BOOKING_TEETIME", requestBookingTeeTime);
            intent.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", isBookSuggestTeeTime);
            startActivity(intent);
            EventBus.getDefault().post(new OnBookingSuccess());
            EventBus.getDefault().post(new EventBackToMainBookingActivity());
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Reached from onCallPayment only when no card is current and payment is not online, so in
     * that call it takes the else branch. That branch shows a toast, colours the payment title red
     * and, 100 ms later, scrolls down by the measured height of the content container.
     */
    private void validatePaymentCard() {
        try {
            if (isLinkCard()) {
                titlePayment.setTextColor(ActivityCompat.getColor(this, R.color.secondaryColor));
            } else {
                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.toast_choose_card), true);
                titlePayment.setTextColor(ActivityCompat.getColor(this, R.color.red));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollBy(0, lnContainView.getMeasuredHeight());
                    }
                }, 100);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Disables the button immediately so repeated taps cannot start parallel chains; each later
     * step is then responsible for enabling it again. A contact id above zero skips saving the
     * contact, while null or 0 saves it first.
     */
    @OnClick(R.id.btnContact)
    public void onClick() {

        btnContact.setEnabled(false);
        if ((requestBookingTeeTime.getContactID() != null && requestBookingTeeTime.getContactID() > 0)) {
            onCallPayment();
        } else {
            saveNewContact();
        }

    }

    /**
     * Saves the contact when the booking has no contact id yet. On code 200, the new id is written
     * to both the contact and the request, so a retry tap skips this step, and the chain
     * continues. No progress overlay is shown for this request.
     */
    private void saveNewContact() {
        try {
            if (!MISACommon.checkConnection(this)) {
                btnContact.setEnabled(true);
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            apiService.addNewContact(contactInfomation).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
                @Override
                public void onResponse(@androidx.annotation.NonNull Call<BaseResultEntity<Integer>> call, @androidx.annotation.NonNull Response<BaseResultEntity<Integer>> response) {
                    try {
                        if (response.body() != null) {
                            BaseResultEntity<Integer> baseResultModel = response.body();
                            if (baseResultModel.getCode() == 200) {
                                contactInfomation.setId(baseResultModel.getData());
                                requestBookingTeeTime.setContactID(contactInfomation.getId());
                                onCallPayment();
                            } else {
                                btnContact.setEnabled(true);
                                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                            }
                        } else {
                            btnContact.setEnabled(true);
                        }
                    } catch (Exception ex) {
                        btnContact.setEnabled(true);
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(@androidx.annotation.NonNull Call<BaseResultEntity<Integer>> call, @androidx.annotation.NonNull Throwable t) {
                    btnContact.setEnabled(true);
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Continues to the slot check when a card is current or payment is online. With online payment
     * and no card, the chain still proceeds, and callBookTeeTime then sets no token unless another
     * card was chosen. Other combinations re-enable the button and point the user to the missing
     * card.
     */
    private void onCallPayment() {
        try {
            if (isLinkCard() || isPaymentOnline()) {
                validateLimitGolferAtTeeTime(requestBookingTeeTime.getGolferQuantity());
            } else {
                btnContact.setEnabled(true);
                validatePaymentCard();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void onPayment() {
        apiService = ServiceRetrofit.newIntance();
        showProgress();
        Call<BaseResultEntity<String>> call;
        if (isLinkCard() && !isPaymentByOtherCard) {
            call = apiService.getPayment(new RequestPaymentData(bookingID, currentCard.getId()));
        } else {
            call = apiService.getPayment(new RequestPaymentData(bookingID, 0));
            isPaymentByOtherCard = false;
        }
        call.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<String>>() {
            @Override
            public void onResponse(@androidx.annotation.NonNull Call<BaseResultEntity<String>> call, @androidx.annotation.NonNull Response<BaseResultEntity<String>> response) {
                try {
                    if (response != null) {
                        if (response.body().getCode() == GolfHCPEnum.ResponseCode.ValidateOTP.getValue()) {
                            final String temp = response.body().getData();
                            goToAddCard(temp, GolfHCPEnum.TypeWebviewPayment.PAYMENT.getValue());
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                } finally {
                    hideProgress();
                }

            }

            @Override
            public void onFailure(@androidx.annotation.NonNull Call<BaseResultEntity<String>> call, @androidx.annotation.NonNull Throwable t) {
                hideProgress();
            }
        }));

    }

    /**
     * Acts only on the payment web view's result with RESULT_OK. A missing "KeyLink" extra reads
     * as -1 and falls into the last branch. Success goes to the completion screen with no reply
     * entity. Every other value shows "payment not successful" and records the not-paid track log;
     * leaving the screen afterwards records it again from onDestroy. A null data intent throws
     * into the catch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEY_PUT_LINK && resultCode == Activity.RESULT_OK) {
            try {
                int val = data.getIntExtra("KeyLink", -1);
                if (val == GolfHCPEnum.ResponseCodeLinkCard.Success.getValue()) {
                    gotoPaymentComplete(null);
                } else if (val == GolfHCPEnum.ResponseCodeLinkCard.InvalidCard.getValue()) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.payment_not_success), true);
                    initObjectTrackLog();
                } else if (val == GolfHCPEnum.ResponseCodeLinkCard.DuplicateCard.getValue()) {
                    initObjectTrackLog();
                    GolfHCPCommon.showCustomToast(this, getString(R.string.payment_not_success), true);
                } else {
                    initObjectTrackLog();
                    GolfHCPCommon.showCustomToast(this, getString(R.string.payment_not_success), true);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCard(EventCard eventCard) {
    }

    /**
     * The flag keeps the current card's id out of the next online booking or payment call. Online
     * payment runs the slot check again, and other types start the card link flow.
     */
    @Override
    public void onPaymentByOtherCard() {
        isPaymentByOtherCard = true;
        if (isPaymentOnline()) {
            validateLimitGolferAtTeeTime(requestBookingTeeTime.getGolferQuantity());
        } else {
            onLinkCard();
        }
        // The dialog is closed only after the slot check or link request has been started.
        dialog.dismiss();
    }


}

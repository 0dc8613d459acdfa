/*
 * Shows the details of one tee-time booking and offers the actions its status allows: cancel,
 * rebook, rate, share, contact the course and open directions. Each onResume, and each
 * EventReloadData event, fetches the booking by the ID from the launching intent. The response
 * replaces bkDetail, starts two more requests (the course's tee-time list and the course details)
 * and binds the UI at once, so bkCourseDetail, bookingTeeTimeInfo and teeTimeInfo stay null or
 * stale until their own callbacks arrive. Booking status and payment type decide which labels,
 * totals and button texts appear, and also where the bottom button leads. Screens opened from here
 * get the booking and course data as extras, either as Gson JSON strings or as serializable
 * objects.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.adapter.SpecialRequiredBookAdapter;
import vn.com.cyretro.adapter.SuggestTeetimesAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CancelBookingDialog;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.control.OptionValidateBookingDialog;
import vn.com.cyretro.control.ReasonCancelBookingDialog;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.enums.BlockStatusIfCancel;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.event.EventReloadData;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.dialog.BlockBookingDialog;
import vn.com.cyretro.golfhcp.dialog.ConfirmBlockBookingDialog;
import vn.com.cyretro.model.InfoBookTee;
import vn.com.cyretro.model.ReloadOnCancle;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.RateRequest;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.model.booking.RequestCancel;
import vn.com.cyretro.model.booking.SuggestTeetimes;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.CustomRatingBar;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Implements the suggested-tee-time adapter's click callback and the cancel-reason dialog's
 * callback, so both lead back into this activity's booking flow.
 */
@SuppressWarnings("deprecation")
public class InfoBookingActivity extends BaseActivity implements SuggestTeetimesAdapter.Ionclick, ReasonCancelBookingDialog.OnClickListenerDialog {
    /**
     * Extra key under which the course details, serialized to Gson JSON, go to the cancel screen.
     */
    public static final String EXTRA_InfoBookingActivity = "EXTRA_InfoBookingActivity";
    /**
     * Extra key for the numeric booking ID passed on to the cancel screen and the payment-detail
     * screens.
     */
    public static final String EXTRA_BOOKING_ID = "EXTRA_BOOKING_ID";
    /**
     * Extra key for the booking detail, serialized to JSON, sent to the cancel screen and the
     * payment-detail screens.
     */
    public static final String EXTRA_DetailBookingActivity = "EXTRA_DetailBookingActivity";
    /**
     * Extra key for the RequestCancel built from the reason the user picks in the cancel-reason
     * dialog.
     */
    public static final String EXTRA_REQUEST_CANCEL = "EXTRA_REQUEST_CANCEL";
    /**
     * Extra key for the course's tee-time list, serialized to JSON, sent to the cancel screen.
     */
    public static final String EXTRA_BOOKINGTEETIME = "EXTRA_BOOKINGTEETIME";
    /**
     * Key under which the launching intent carries the booking ID. Its string value differs from
     * the constant's name, so senders must use this constant rather than a literal.
     */
    public static final String PASS_MANAGE_BOOKING_TYPE = "BookingID";
    /**
     * Static, so it is shared by every instance. When true, both back paths open
     * ManageBookTeeTimeActivity and finish this screen instead of popping the back stack.
     */
    public static boolean isFinish = false;
    /**
     * Tee time from the course's list whose index and hole count match the booking. It is set by
     * getTeeTimeByList and stays null until a list with a match arrives.
     */
    private TeeTimeInfo teeTimeInfo;
    private boolean isExpandCancelCourse = true;
    private boolean isExpandBookCourse = true;
    // api
    private APIService apiService;
    /**
     * Request filled by createObjectBookTeeTime from the fetched tee-time list, the matched tee
     * time and the booking's golfer count and play date.
     */
    private RequestBookingTeeTime requestBookingTeeTime;
    @BindView(R.id.lnContainerGift)
    LinearLayout lnContainerGift;

    @BindView(R.id.rvSpecialRequired)
    RecyclerView rvSpecialRequired;
    // dialog
    private CancelBookingDialog cancelBookingDialog;

    @BindView(R.id.tvTitleName)
    CustomTextView tvTitleName;

    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;


    @BindView(R.id.ivStaticMap)
    ImageView ivStaticMap;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;

    @BindView(R.id.btnContact)
    Button btnContact;

    @BindView(R.id.tvNameCourse)
    CustomTextView tvNameCourse;
    @BindView(R.id.tvAddressBooking)
    CustomTextViewRegular tvAddressBooking;

    @BindView(R.id.edtRequired)
    CustomTextViewRegular edtRequired;

    @BindView(R.id.tvAddress)
    CustomTextViewRegular tvAddress;

    @BindView(R.id.tvDay)
    CustomTextViewRegular tvDay;

    @BindView(R.id.tvTime)
    CustomTextView tvTime;

    @BindView(R.id.tvDate)
    CustomTextView tvDate;

    @BindView(R.id.tvCodeTeeTime)
    CustomTextView tvCodeTeeTime;

    @BindView(R.id.tvStatus)
    CustomTextViewRegular tvStatus;

    @BindView(R.id.tvPayment)
    TextView tvPayment;

    @BindView(R.id.tvTotalAmount)
    CustomTextView tvTotalAmount;


    @BindView(R.id.tvCancel)
    CustomTextViewRegular tvCancel;

    @BindView(R.id.container)
    FlexboxLayout container;

    //Google Maps
    @BindView(R.id.lnMaps)
    LinearLayout lnMaps;

    /**
     * Contact containers inside the bottom sheet. They are reassigned each time
     * showBottomSheetDialog inflates a new sheet, and the add helpers write into whichever sheet
     * was inflated last.
     */
    private LinearLayout lnContainerHotline;
    private LinearLayout lnContainerPhone;
    private LinearLayout lnContainerEmail;

    @BindView(R.id.tvNote)
    TextView tvNote;


    @BindView(R.id.lnWaitConfirm)
    LinearLayout lnWaitConfirm;

    @BindView(R.id.btnBook)
    Button btnBook;

    @BindView(R.id.lnPerson)
    LinearLayout lnPerson;

    @BindView(R.id.lnContanierPerson)
    LinearLayout lnContanierPerson;

    @BindView(R.id.btnCancelBook)
    Button btnCancelBook;

    @BindView(R.id.lnCancle)
    LinearLayout lnCancle;


    @BindView(R.id.rlDetailPayment)
    RelativeLayout rlDetailPayment;

    @BindView(R.id.ivRate)
    ImageView ivRate;

    @BindView(R.id.ivShare)
    ImageView ivShare;

    @BindView(R.id.tvChooseTeetime)
    CustomTextViewRegular tvChooseTeetime;

    @BindView(R.id.groupSpecical)
    CustomTextView groupSpecical;

    @BindView(R.id.ratingBar)
    CustomRatingBar ratingBar;

    @BindView(R.id.tvTitleRating)
    CustomTextView tvTitleRating;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.lnRating)
    LinearLayout lnRating;

    @BindView(R.id.lnContainer)
    LinearLayout lnContainer;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.lineSpecial)
    View lineSpecial;

    @BindView(R.id.lnWidgetAndService)
    LinearLayout lnWidgetAndService;

    @BindView(R.id.lnRule)
    LinearLayout lnRule;

    @BindView(R.id.lnFrameRuleBookTeeTime)
    LinearLayout lnFrameRuleBookTeeTime;

    @BindView(R.id.lnFrameRuleCancleTeeTime)
    LinearLayout lnFrameRuleCancleTeeTime;

    @BindView(R.id.lnCourseInfor)
    LinearLayout lnCourseInfor;

    /**
     * Special requests copied from the booking. The list is recreated on every bind, so a reload
     * never keeps items from the previous response.
     */
    private List<String> specialRequired;
    /**
     * Discount figure chosen in binDataToUI for payment types other than online: the discount
     * value for percent promotions, the promotion value otherwise.
     */
    private double promotionValue;
    /**
     * Tee-time list for the course and play date. getListTeeTime or checkValidate fills it, and it
     * is handed on to the rebooking, cancel and payment screens.
     */
    private BookingTeeTimeInfo bookingTeeTimeInfo;
    /**
     * Booking ID read from the launching intent. It stays 0 when the intent has no extras, and
     * that value is what the history-detail request then sends.
     */
    private int bookingID;

    /**
     * Toolbar back handler. It repeats the onBackPressed logic so the arrow and the system back
     * key both honour isFinish.
     */
    public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (isFinish) {
                    Intent intent = new Intent(InfoBookingActivity.this, ManageBookTeeTimeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    onBackPressed();
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };
    /**
     * Course rules and contact settings returned by callApiCourseDetail. getData and the screens
     * that receive this object depend on that response having arrived.
     */
    private BookingCourseDetail bkCourseDetail;
    /**
     * Service price passed as text into InfoBookTee when a suggested tee time is booked. It is
     * never changed from "0" here.
     */
    private String priceService = "0";
    /**
     * Booking currently shown. initData sets an empty instance so listeners and bind code see a
     * non-null object before the first response. Each history-detail response replaces it, and
     * buildStatus and bookingSuggesst write into it.
     */
    private BookingHistoryDetail bkDetail;

    /**
     * Rule texts built in getData. The short forms are cut by getShortString at 25, and the full
     * forms join every rule part as HTML.
     */
    private String ruleBookTeeTimes;
    private String ruleCancelTeeTimes;
    private String fullRuleBookTeeTimes;
    private String fullRuleCancelTeeTimes;

    @Override
    public void onViewCreated() {
        initEvent();
    }

    @Override
    public void bindUI() {
        // Only reads the ID and sets the title; the actual booking load waits for onResume.
        try {

            //get bundle data
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent, so a missing ID becomes booking
                // 0 rather than an error.
                bookingID = bundle.getInt(PASS_MANAGE_BOOKING_TYPE);
            }

            tvTitleName.setText(R.string.info_booking);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click back
     */
    @Override
    public void onBackPressed() {
        // Same rule as backButtonOnClickListener: with isFinish set, go to the booking list and
        // close; otherwise use the normal back stack.
        if (isFinish) {
            startActivity(new Intent(InfoBookingActivity.this, ManageBookTeeTimeActivity.class));
            finish();
        } else super.onBackPressed();

    }

    /**
     * Blank booking used until the first response, so early taps and bind steps don't dereference
     * null.
     */
    private void initData() {

        bkDetail = new BookingHistoryDetail();
    }


    /**
     * Fills the main card from bkDetail: attendees, code, status, payment badge, total, course
     * info, special requests, play date and time, static map, service chips, active check and gift
     * text. Later steps override earlier ones. The total is set in the payment branch, set again
     * in the total-amount block, and finally forced to zero for bookings cancelled by the course
     * or rejected.
     */
    private void binDataToUI() {
        try {

            // Attendees are built first and then the status. buildStatus may rewrite played-absent
            // to played on bkDetail itself, so every status check below sees the rewritten value.
            buildListPerson();
            tvCodeTeeTime.setText(bkDetail.getBookingCode());
            buildStatus(bkDetail);

            // Payment badge. At-yard and at-yard-keep-money bookings hide it. Online bookings show
            // a green paid badge depending on status and price.
            if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.AtYard.getValue()) {
                tvPayment.setVisibility(View.GONE);
                tvPayment.setText(getResources().getString(R.string.not_paymented));
                tvPayment.setTextColor(getResources().getColor(R.color.gray));
                tvPayment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                // For online bookings cancelled by the course or rejected, the total is zero and
                // no paid badge appears.
                if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()
                        || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                    tvTotalAmount.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));
                    tvPayment.setVisibility(View.GONE);
                } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue()) {
                    tvTotalAmount.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice())));
                    if (bkDetail.getFinalPrice() > 0) {
                        tvPayment.setVisibility(View.VISIBLE);
                        tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
                        tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));
                        tvPayment.setText(getResources().getString(R.string.payment_complete));
                    } else tvPayment.setVisibility(View.GONE);

                } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue()) {
                    tvTotalAmount.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalReceived())));
                    if (bkDetail.getFinalPrice() == 0) {
                        tvPayment.setVisibility(View.GONE);
                    } else {
                        tvPayment.setVisibility(View.VISIBLE);
                        tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
                        tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));
                        tvPayment.setText(getResources().getString(R.string.payment_complete));
                    }

                } else {
                    // Waiting or playing online bookings get the paid badge. Any other status
                    // leaves the badge as buildStatus or an earlier bind left it.
                    if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateWaiting.getValue()
                            || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {
                        tvPayment.setVisibility(View.VISIBLE);
                        tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
                        tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));
                        tvPayment.setText(getResources().getString(R.string.payment_complete));
                    }
                }
                // This zero total is replaced by the total-amount block further down, which sets
                // the online total again from the status.
                tvTotalAmount.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));
            } else if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.AtYardKeepMoney.getValue()) {
                tvPayment.setVisibility(View.GONE);
                tvPayment.setText(getResources().getString(R.string.not_paymented));
                tvPayment.setTextColor(getResources().getColor(R.color.gray));
                tvPayment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            }

            // Only the first cover is loaded, scaled to 100 by 70. With an empty list the avatar
            // keeps whatever image it already had.
            if (bkDetail.getCovers().size() > 0)
                Glide.with(this).load(bkDetail.getCovers().get(0)).asBitmap().override(100, 70).into(ivAvatar);
            tvNameCourse.setText(bkDetail.getCourseNameEN());
            tvAddress.setText(bkDetail.getAddress());
            // The map row hides only when both coordinates are null; a single null coordinate
            // still shows it.
            if (bkDetail.getCourseLatitude() == null && bkDetail.getCourseLongtitude() == null) {
                lnMaps.setVisibility(View.GONE);
            } else lnMaps.setVisibility(View.VISIBLE);

            tvAddressBooking.setText(bkDetail.getAddress());

            bkDetail.getGolferAmount();
            GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getTotalPrice()));

            /** handle setting list specical in here*/
            specialRequired = new ArrayList<>();
            // A null list and an empty list both leave specialRequired empty, which hides the
            // special-requests heading and its divider below.
            if (bkDetail.getListSpecial() != null && bkDetail.getListSpecial().size() > 0) {
                specialRequired.addAll(bkDetail.getListSpecial());
            }

            // A fresh adapter is set each time, so the list mirrors the current booking's
            // requests.
            if (specialRequired.size() > 0) {
                getSpecialRequired();
                tvAddressBooking.setText(bkDetail.getAddress());
                groupSpecical.setVisibility(View.VISIBLE);
                lineSpecial.setVisibility(View.VISIBLE);
            } else {
                groupSpecical.setVisibility(View.GONE);
                lineSpecial.setVisibility(View.GONE);
            }

            /** set total amount */

            if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                // Online bookings show the final received amount once played and the final price
                // otherwise. For example, a played booking with price 600000 and received 550000
                // shows 550000.
                Spanned spanned = GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this,
                        bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue() ? bkDetail.getFinalReceived() : bkDetail.getFinalPrice()));
                tvTotalAmount.setText(spanned);
            } else {
                bkDetail.getUnitPrice().doubleValue();
                bkDetail.getGolferAmount();

                // promotionValue changes only when a promotion type is present. Otherwise it keeps
                // the value from an earlier bind of this activity.
                if (bkDetail.getPromotionType() != null) {
                    if (bkDetail.getPromotionType() == GolfHCPEnum.TypePromotion.PECENT.getValue()) {
                        promotionValue = bkDetail.getDiscountValue();
                    } else {
                        promotionValue = bkDetail.getPromotionValue();
                    }
                }

                // Every payment type other than online shows the final price, regardless of
                // status, until the zero override below.
                Spanned spanned = GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice()));
                tvTotalAmount.setText(spanned);
            }
            // cancelled by the course or rejected: the total is shown as zero
            if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()
                    || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                tvTotalAmount.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));
                tvPayment.setVisibility(View.GONE);
            }

            /**
             *  Phan ngay
             */
            String playDate = GolfHCPDateHelper.getFormattedDate(GolfHCPCommon.convertStingZToDate(bkDetail.getPlayDate()), "EEEE", GolfHCPCommon.getCurrentLocale());

            // The weekday comes from the play date formatted with pattern EEEE, which is the full
            // day name in the app's current locale.
            tvDay.setText(playDate);
            // Play time is shown in 12-hour AM/PM form, and the date line below uses the app's
            // server-date formatter.
            String fString = GolfHCPCommon.convertTimeToAmPm(bkDetail.getPlayTime());
            tvTime.setText(fString);
            tvDate.setText(GolfHCPCommon.convertTimeServerToString(this, bkDetail.getPlayDate()));

            /**
             *  static map
             */
            String renewUrl = String.format(GolfHCPConstant.GOOGLE_STATIC_MAP_2, String.valueOf(bkDetail.getCourseLatitude()),
                    String.valueOf(bkDetail.getCourseLongtitude()), "zoom=13&size=600x300", GolfHCPConstant.GOOGLE_API_KEY);
            // Static map built from the course coordinates with zoom 13 and size 600x300.
            // String.valueOf turns a null coordinate into the text null inside the URL. The
            // placeholder shows while the image loads.
            Glide.with(getApplicationContext())
                    .load(renewUrl)
                    .asBitmap()
                    .placeholder(R.drawable.background_scorecard)
                    .into(ivStaticMap);
            // Rebuilds the service chips and the missing-service note from the current booking.
            inflatelayout();

            // Runs after the other bind steps, so an inactive course's warning and hidden buttons
            // win over what the status branch set.
            checkIsActive();

            // Gift text is rendered as HTML, and its container is shown only when the description
            // is not empty.
            if (!TextUtils.isEmpty(bkDetail.getGiftDescription())) {
                lnContainerGift.setVisibility(View.VISIBLE);
                tvGiftDescription.setText(GolfHCPCommon.fromHtml(bkDetail.getGiftDescription()));
            } else lnContainerGift.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the comma-separated attendee string into numbered rows, with a divider between rows
     * but none after the last. For example, "A,B,C" gives rows 1, 2 and 3 and two dividers. An
     * empty string hides the section.
     */
    private void buildListPerson() {
        try {
            if (TextUtils.isEmpty(bkDetail.getAccompanyingPerson())) {
                lnPerson.setVisibility(View.GONE);
            } else {
                lnPerson.setVisibility(View.VISIBLE);
                // Old rows are removed first, so repeated binds on resume don't stack duplicates.
                lnContanierPerson.removeAllViews();
                String[] split = bkDetail.getAccompanyingPerson().split(",");
                int index = 0;
                for (String s : split) {
                    index = index + 1;
                    addPerson(s, index);

                    // index is 1-based here, so a divider follows every row except the last; for 3
                    // names, rows 1 and 2 get one.
                    if (index < split.length) {
                        addLine();
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Inflates one attendee row showing the name and its 1-based position, then appends it to the
     * attendee container.
     */
    private void addPerson(String person, int index) {

        try {
            // Inflating without a parent means the inflater does not apply the row root's layout
            // attributes; the container's defaults are used instead.
            View layoutItemPerson = LayoutInflater.from(this).inflate(R.layout.item_person, null);
            CustomTextViewRegular tvPerson = (CustomTextViewRegular) layoutItemPerson.findViewById(R.id.tvPerson);
            CustomTextView tvPosition = (CustomTextView) layoutItemPerson.findViewById(R.id.tvPosition);
            tvPerson.setText(person);
            tvPosition.setText(String.valueOf(index));
            lnContanierPerson.addView(layoutItemPerson);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Appends one divider row between attendees.
     */
    private void addLine() {
        try {
            View layoutLine = LayoutInflater.from(this).inflate(R.layout.item_line_persion, null);
            lnContanierPerson.addView(layoutLine);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Rebuilds both rule lists from bkCourseDetail. Booking rules cover days in advance, attendee
     * names, buggy limit and check-in time; cancellation rules cover the free-cancel window and
     * the fee. It runs when the course-detail response arrives. Both containers are cleared first,
     * so a reload replaces the rows instead of appending to them.
     */
    private void getData() {

        try {
            /**
             * bind data to rule
             */
            lnFrameRuleBookTeeTime.removeAllViews();
            lnFrameRuleCancleTeeTime.removeAllViews();


            /**
             * add viewlayout rule book teetime
             */
            if (bkCourseDetail != null) {
                String accompanyingPerson = "";
                String maxPersonPerBuggy = "";
                String desctRuleBookTeeTime = "";
                // The attendee flag arrives as text, and only a case-insensitive "true" adds the
                // rule that attendee names must be filled in.
                if (bkCourseDetail.getRequireFillAccompanyPerson().equalsIgnoreCase(Boolean.TRUE.toString())) {
                    accompanyingPerson = getString(R.string.desc_require_fill_accompanyperson_teetime);
                }

                // The advance-booking rule appears only for a positive day count. For example, "3"
                // gives the formatted rule followed by an HTML line break. The text must be
                // numeric or parseInt throws.
                if (bkCourseDetail.getAllowBookingBeforeInDay() != null && Integer.parseInt(bkCourseDetail.getAllowBookingBeforeInDay()) > 0) {
                    String bookingDay = bkCourseDetail.getAllowBookingBeforeInDay();
                    String ruleBookTimeString = getString(R.string.desc_rule_book_tee_time_before);
                    desctRuleBookTeeTime = String.format(ruleBookTimeString, bookingDay) + "<br>";
                }

                // The check-in rule is always built, even when the course value is null or empty.
                String descRequireCheckin = String.format(getString(R.string.desc_require_checkin_before_teetime), bkCourseDetail.getRequireCheckinAtTeeBeforePlay());

                // The buggy limit is added to the full rule only when it is above zero, preceded
                // by an HTML line break.
                if (bkCourseDetail.getMaxPersonPerBuggy() != null && bkCourseDetail.getMaxPersonPerBuggy() > 0) {
                    maxPersonPerBuggy = "<br>" + String.format(getString(R.string.rule_buggy), String.valueOf(bkCourseDetail.getMaxPersonPerBuggy()));
                }
                // The short rule is the advance-booking text plus the attendee rule when there is
                // one, otherwise plus the check-in rule, then cut by getShortString with 25.
                if (!GolfHCPCommon.isNullOrEmpty(accompanyingPerson))
                    ruleBookTeeTimes = GolfHCPCommon.getShortString((desctRuleBookTeeTime + accompanyingPerson), 25);
                else ruleBookTeeTimes = GolfHCPCommon.getShortString((desctRuleBookTeeTime + descRequireCheckin), 25);

                // The full booking rule joins all four parts in a fixed order. Absent parts are
                // empty strings, so they add nothing.
                fullRuleBookTeeTimes = desctRuleBookTeeTime + accompanyingPerson + descRequireCheckin + maxPersonPerBuggy;


                // Fee policy label from the course's numeric code. A code outside 0 to 2 gives
                // null, which skips every fee text below.
                String policy = getPolicy(Integer.parseInt(bkCourseDetail.getPolicyCancelFee()));

                String descfullPolicy = "";
                if (!GolfHCPCommon.isNullOrEmpty(policy)) {
                    String name = "\n" + String.format(getString(R.string.rule_cancel_tee_time_fee), policy);
                    descfullPolicy = name;
                }

                /**
                 * add view layout cancle teetime
                 */

                ruleCancelTeeTimes = String.format(getString(R.string.rule_cancel_tee_time_time), bkCourseDetail.getPolicyTimeForFreeCancel());
                // The full cancellation rule is the free-cancel window, an HTML break, and then
                // the fee sentence when a policy exists.
                fullRuleCancelTeeTimes = ruleCancelTeeTimes + "<br>" + descfullPolicy;

                // Rows are added in display order: advance booking, attendees, buggy limit, then
                // check-in.
                if (bkCourseDetail.getAllowBookingBeforeInDay() != null && Integer.parseInt(bkCourseDetail.getAllowBookingBeforeInDay()) > 0) {

                    String ruleBookTeeTimesv7 = String.format(getString(R.string.desc_rule_book_tee_time_before), bkCourseDetail.getAllowBookingBeforeInDay());
                    addView(ruleBookTeeTimesv7);

                }


                if (!accompanyingPerson.isEmpty()) {
                    addView(accompanyingPerson);

                }


                if (bkCourseDetail.getMaxPersonPerBuggy() != null && bkCourseDetail.getMaxPersonPerBuggy() > 0) {

                    // One person per buggy uses the singular string; any larger count uses the
                    // many-player string.
                    if (bkCourseDetail.getMaxPersonPerBuggy() == 1) {
                        String maxPerson = String.format(getString(R.string.rule_buggy_teetime), String.valueOf(bkCourseDetail.getMaxPersonPerBuggy()));

                        addView(maxPerson);
                    } else {
                        String maxPerson = String.format(getString(R.string.rule_buggy_teetime_many_player), String.valueOf(bkCourseDetail.getMaxPersonPerBuggy()));
                        addView(maxPerson);
                    }

                }

                // The check-in row is added unconditionally, always after the optional rows above.
                addView(descRequireCheckin);

                // Free-cancel row with the hours suffix appended to the window; for example, a
                // window of 24 is formatted as 24 followed by the hours string.
                if (!GolfHCPCommon.isNullOrEmpty(bkCourseDetail.getPolicyTimeForFreeCancel())) {

                    String ruleCancleTeeTimesv7 = String.format(getString(R.string.rule_cancel_tee_time_fee_booking), bkCourseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours));
                    addViewCancle(ruleCancleTeeTimesv7);

                }

                /**
                 * addview
                 */
                if (!GolfHCPCommon.isNullOrEmpty(policy)) {

                    String asd = "";
                    // The same format string takes the window and the fee in opposite orders.
                    // Vietnamese gets hours first and policy second; every other language gets
                    // policy first and hours second.
                    asd = GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() == GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage() ?
                            String.format(getString(R.string.rule_cancel_fee), bkCourseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours), getPolicy(Integer.valueOf(bkCourseDetail.getPolicyCancelFee())))
                            : String.format(getString(R.string.rule_cancel_fee), getPolicy(Integer.valueOf(bkCourseDetail.getPolicyCancelFee())), bkCourseDetail.getPolicyTimeForFreeCancel() + getString(R.string.title_hours));
                    addViewCancle(asd);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Maps a cancel-fee code to a label: 0 is the full reservation fee, 1 is half the reservation
     * fee, 2 is the full green fee, and any other code gives null.
     */
    public String getPolicy(int index) {
        String result = null;
        switch (index) {
            case 0:
                result = "100% " + getString(R.string.reservation_fee);
                break;
            case 1:
                result = "50% " + getString(R.string.reservation_fee);
                break;
            case 2:
                result = "100% green fee";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * check Yard isActive
     */
    private void checkIsActive() {

        // For an inactive course, the address is replaced by a red warning, the address tap is
        // turned off, and share plus the contact, cancel and book buttons are hidden. An active
        // course changes nothing, so those views keep what earlier steps set.
        try {
            if (!bkDetail.isActive()) {
                tvAddressBooking.setClickable(false);
                tvAddress.setTextColor(ContextCompat.getColor(this, R.color.red_warning));
                tvAddress.setText(R.string.booking_isactive);
                ivShare.setVisibility(View.INVISIBLE);
                btnContact.setVisibility(View.GONE);
                btnCancelBook.setVisibility(View.GONE);
                btnBook.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * True hides the share icon and the rating row; false shows them. If the booking already has a
     * review, the row displays it read-only. Otherwise, a tap on the row, or a tap or focus change
     * on the text, opens the rating screen.
     */
    private void visibleShareAndRate(Boolean isVisible) {
        try {
            if (isVisible) {
                ivShare.setVisibility(View.INVISIBLE);
                lnRating.setVisibility(View.GONE);
            } else {
                ivShare.setVisibility(View.VISIBLE);
                lnRating.setVisibility(View.VISIBLE);

            }

            if (bkDetail.getRateRequest() != null) {
                tvTitleRating.setText(getString(R.string.your_review));
                // An empty review text hides the text view; the score still shows.
                if (TextUtils.isEmpty(bkDetail.getRateRequest().getDescription()))
                    edtRequired.setVisibility(View.GONE);
                else edtRequired.setVisibility(View.VISIBLE);

                edtRequired.setText(bkDetail.getRateRequest().getDescription());
                //binding rated
                ratingBar.setRating((float) bkDetail.getRateRequest().getScore());
                //disable action
                lnRating.setEnabled(false);
                // Both the row and the text are disabled, so a saved review can't be reopened for
                // editing from here.
                edtRequired.setEnabled(false);
            } else {
                // add action
                tvTitleRating.setText(getString(R.string.feel_about_golf));
                lnRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            clickRate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // hasFocus is not checked, so gaining or losing focus both open the rating screen.
                edtRequired.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        try {
                            clickRate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                edtRequired.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            clickRate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Applies in both branches: the bar here only displays a score and never accepts touch
            // input.
            ratingBar.setIsIndicator(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * For a playing booking, combines the play date with the HH:mm play time; for example, "07:45"
     * sets hour 7 and minute 45. It then shows the countdown text in the time field and a green
     * playing badge. A null date leaves the badge as it was.
     */
    private void calTime() {
        try {
            Date date = GolfHCPCommon.convertStingToDate(bkDetail.getPlayDate());
            if (date != null) {
                // Play time must contain a colon with numeric hour and minute parts, or parsing
                // throws and the badge stays unset.
                String[] split = bkDetail.getPlayTime().split(":");
                date.setHours(Integer.parseInt(split[0]));
                date.setMinutes(Integer.parseInt(split[1]));
                GolfHCPCommon.countDownTimer(this, date);
                tvStatus.setText(R.string.playing);
                tvTime.setText(GolfHCPCommon.countDownTimer(this, date));
                tvStatus.setBackgroundResource(R.drawable.border_status_booking_green);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white_v2, 0, 0, 0);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * True means the golfer cancelled. The button reads rebook when compareDate of the current
     * date against the play date is negative and the golfer count fits the limit; otherwise it
     * reads book. False means the course cancelled, and the button always reads book. Both cases
     * end with a red badge.
     */
    private void showViewStatusCancel(Boolean isCancel) {
        try {
            if (isCancel) {
                btnCancelBook.setTextColor(ContextCompat.getColor(this, R.color.white));
                btnCancelBook.setBackgroundResource(R.drawable.custom_button_book_tee_green);
                tvStatus.setText(getString(R.string.booking_cancel));
                // The play date must match yyyy-MM-dd'T'HH:mm:ss. A parse failure jumps to the
                // catch and skips the red badge below.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = formatter.parse(bkDetail.getPlayDate());
                // Example: a negative comparison with limit 4 and 3 golfers gives rebook; limit 2
                // with 3 golfers gives book whatever the date.
                if (GolfHCPCommon.compareDate(GolfHCPCommon.getCurrentDateV2(true), date) < 0 && bkDetail.getLimitGolfer() >= bkDetail.getGolferAmount()) {
                    btnCancelBook.setText(R.string.reup);
                } else btnCancelBook.setText(R.string.booking);
            } else {
                btnCancelBook.setTextColor(ContextCompat.getColor(this, R.color.white));
                btnCancelBook.setBackgroundResource(R.drawable.custom_button_book_tee_green);
                btnCancelBook.setText(R.string.booking);
                tvStatus.setText(R.string.course_cancle);
            }

            tvStatus.setBackgroundResource(R.drawable.border_status_booking_red);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Stores item as bkDetail, hides share and rating by default, then styles the status badge and
     * the cancel/book button for each status. Only the played status shows share and rating again.
     * Cancelled-by-course and rejected also reveal the cancel-reason area.
     */
    private void buildStatus(BookingHistoryDetail item) throws ParseException {

        try {
            bkDetail = item;
            visibleShareAndRate(true);

            // an absent played booking is shown as played
            if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayedAbsent.getValue()) {
                bkDetail.setBookingStatus(ManageYardEnum.BookingCourseStatePlayed.getValue());
            }

            // Waiting keeps the button's text from the layout or the previous bind and only sets a
            // yellow badge.
            if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateWaiting.getValue()) {
                tvStatus.setText(R.string.waiting_book);
                tvStatus.setBackgroundResource(R.drawable.border_status_booking_yellow);
            } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {


                // An online playing booking reveals the payment badge here; binDataToUI then gives
                // it the paid style.
                if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                    tvPayment.setVisibility(View.VISIBLE);
                }

                // The playing branch shows the countdown and the green badge through calTime.
                calTime();


            } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue()) {


                visibleShareAndRate(false);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = formatter.parse(bkDetail.getPlayDate());
                // Same rebook rule as a golfer cancellation: a negative date comparison and a
                // golfer count within the limit give rebook.
                if (GolfHCPCommon.compareDate(GolfHCPCommon.getCurrentDateV2(true), date) < 0 && bkDetail.getLimitGolfer() >= bkDetail.getGolferAmount()) {
                    btnCancelBook.setText(R.string.reup);
                } else btnCancelBook.setText(R.string.booking);

                tvStatus.setText(getString(R.string.completed));
                tvStatus.setBackgroundResource(R.drawable.border_status_booking_blue);
                btnCancelBook.setTextColor(ContextCompat.getColor(this, R.color.white));
                btnCancelBook.setBackgroundResource(R.drawable.custom_button_book_tee_green);
            } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayedAbsent.getValue()) {
                return;
            } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue()) {

                // Golfer cancellation, which may offer rebooking.
                showViewStatusCancel(true);

            } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {

                // Course cancellation, which always offers booking anew and shows the course's
                // reason below.
                showViewStatusCancel(false);
                lnCancle.setVisibility(View.VISIBLE);
                // The reason text view appears only when the reason has text, but the reason area
                // itself stays visible.
                if (!TextUtils.isEmpty(bkDetail.getCancelReason())) tvCancel.setVisibility(View.VISIBLE);
                else tvCancel.setVisibility(View.GONE);
                tvCancel.setText(bkDetail.getCancelReason());

            } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {

                // Rejected is styled inline like a course cancellation: red badge, book button and
                // the reason area.
                tvStatus.setText(getString(R.string.rejected));
                tvStatus.setBackgroundResource(R.drawable.border_status_booking_red);
                btnCancelBook.setText(R.string.booking);
                btnCancelBook.setTextColor(ContextCompat.getColor(this, R.color.white));
                btnCancelBook.setBackgroundResource(R.drawable.custom_button_book_tee_green);
                lnCancle.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bkDetail.getCancelReason())) tvCancel.setVisibility(View.VISIBLE);
                else tvCancel.setVisibility(View.GONE);
                tvCancel.setText(bkDetail.getCancelReason());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Creates a new adapter holding specialRequired and attaches it to the list on each bind.
     */
    private void getSpecialRequired() {

        try {
            SpecialRequiredBookAdapter specialRequiredAdapter = new SpecialRequiredBookAdapter();
            specialRequiredAdapter.addList(specialRequired);

            rvSpecialRequired.setAdapter(specialRequiredAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * end binding data
     */
    @Override
    public void initView() {
        // Registers for EventBus, binds the views, creates the API client and sets up the
        // special-requests list. EventBus throws if the same subscriber registers twice, so this
        // must run once per instance; it pairs with the unregister in onDestroy.
        try {
            EventBus.getDefault().register(this);

            ButterKnife.bind(this);
            apiService = ServiceRetrofit.newIntance();
            // Nested scrolling is off so the list scrolls together with the outer ScrollView
            // instead of on its own.
            rvSpecialRequired.setNestedScrollingEnabled(false);
            rvSpecialRequired.setHasFixedSize(true);
            // Vertical, non-reversed list.
            rvSpecialRequired.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes this screen when the booking flow posts a return to the main booking screen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * handle action ui
     */
    // Handle event click book
    private void actionClickBookYard() {

        // Routes the book/rebook action by status. Rejected and cancelled-by-course open the
        // refusal cause screen with the booking. Golfer-cancelled bookings rebook the same tee
        // time when the date and golfer limit allow, or open the course page. Any other status
        // opens the course page.
        try {
            if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()
                    || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {
                Intent intent = new Intent(this, CauseRefuseActivity.class);
                // The booking itself is put as a serializable extra, not as JSON.
                intent.putExtra("BookingCause", bkDetail);
                startActivity(intent);
            } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = formatter.parse(bkDetail.getPlayDate());
                // Same rule as showViewStatusCancel, so the action matches the rebook or book
                // label the user sees.
                if (GolfHCPCommon.compareDate(GolfHCPCommon.getCurrentDateV2(true), date) < 0 && bkDetail.getLimitGolfer() >= bkDetail.getGolferAmount()) {
                    reBookCourse2();
                } else {
                    bookCourse();
                }
            } else {
                // The course page is opened by course ID alone.
                Intent intent = new Intent(new Intent(getApplicationContext(), DetailCourseBookingActivity.class));
                intent.putExtra("course_infor", bkDetail.getCourseID());
                startActivity(intent);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Handles the bottom button, whose meaning follows the status. For waiting or playing bookings
     * it starts cancellation. Otherwise, a booking-blocked user gets the block dialog, a
     * golfer-cancelled booking goes through actionClickBookYard, and any other status opens the
     * course page.
     */
    private void actionClickCancelBook() {
        try {

            if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateWaiting.getValue()
                    || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {
                // When cancelling would block booking for 24 hours or block the account, the user
                // confirms first. The dialog's listener dismisses it and then continues the same
                // way as the unconfirmed path.
                if (bkDetail.getBlockStatusIfCancel() == BlockStatusIfCancel.BLOCK_BOOKING_24H.getValue()
                        || bkDetail.getBlockStatusIfCancel() == BlockStatusIfCancel.BLOCK_ACCOUNT.getValue()) {
                    // Show dialog Confirm Block Booking
                    ConfirmBlockBookingDialog confirmBlockBookingDialog = ConfirmBlockBookingDialog.newInstance(bkDetail.getBlockStatusIfCancel());
                    confirmBlockBookingDialog.setOnDialogListener((dialog, which) -> {
                        dialog.dismiss();
                        onContinueCancel();
                    });
                    confirmBlockBookingDialog.show(getSupportFragmentManager());
                } else {
                    onContinueCancel();
                }
            } else {
                //Kiem tra block booking: TH1: Block hoac khong block.
                if (bkDetail.isBlockBooking())
                    showBlockBookingDialog(bkDetail.getTimeToUnBlockBooking());
                else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue()) {
                    actionClickBookYard();
                } else {
                    bookCourse();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reached from the waiting/playing branch or its confirm dialog, so the reason dialog is what
     * normally runs. The other branches open the course page.
     */
    private void onContinueCancel() {
        if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue()) {
            bookCourse();
        } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateWaiting.getValue()
                || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {
            onShowCancelDilog();
        } else {
            bookCourse();
        }
    }

    /**
     * Opens the cancel screen with the course, booking and tee-time list as Gson JSON, plus the
     * booking ID and the chosen reason. If the course details or tee times have not arrived yet,
     * Gson writes them as the text null.
     */
    private void gotoCancelBookingActivity(RequestCancel requestCancel) {
        try {
            Intent intent = new Intent(this, CancleBookingActivity.class);
            String courseInfor = GolfHCPCommon.createGson().toJson(bkCourseDetail);
            intent.putExtra(EXTRA_InfoBookingActivity, courseInfor);
            String bookingDetail = GolfHCPCommon.createGson().toJson(bkDetail);
            intent.putExtra(EXTRA_DetailBookingActivity, bookingDetail);
            intent.putExtra(EXTRA_BOOKING_ID, bookingID);
            intent.putExtra(EXTRA_BOOKINGTEETIME, GolfHCPCommon.createGson().toJson(bookingTeeTimeInfo));

            intent.putExtra(EXTRA_REQUEST_CANCEL, requestCancel);
            startActivity(intent);


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    private void onShowCancelDilog() {

        try {
            // The dialog reports the chosen reason back through onCancelBooking on this activity.
            ReasonCancelBookingDialog reasonCancelBookingDialog = ReasonCancelBookingDialog.newInstance(this);
            reasonCancelBookingDialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * Picks the first tee time whose index and hole count both equal the booking's. With no match,
     * teeTimeInfo keeps its previous value, which may be null.
     */
    private void getTeeTimeByList(List<TeeTimeInfo> lst) {
        try {
            for (TeeTimeInfo teeTimeInfo : lst) {
                if (teeTimeInfo.getTeeTimeIndex().intValue() == bkDetail.getTeeTimeIndex() && teeTimeInfo.getHoleAmount() == bkDetail.getHoleAmount()) {
                    this.teeTimeInfo = teeTimeInfo;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the course's tee times for the booking's raw play-date string. When offline it shows
     * a toast and sends no request, leaving bookingTeeTimeInfo and teeTimeInfo unchanged.
     */
    private void getListTeeTime() {


        try {

            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            apiService.getListTeeTime(bkDetail.getCourseID(), bkDetail.getPlayDate()).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<BookingTeeTimeInfo>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Response<BaseResultEntity<BookingTeeTimeInfo>> response) {

                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            BaseResultEntity<BookingTeeTimeInfo> responseData = response.body();

                            // The whole list is stored first, then the booking's own tee time is
                            // resolved from it.
                            bookingTeeTimeInfo = responseData.getData();
                            getTeeTimeByList(responseData.getData().getListTeeTime());
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Throwable throwable) {
                    GolfHCPCommon.showCustomToast(InfoBookingActivity.this, getString(R.string.something_went_wrong), true);
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows when the booking block ends. Its button dismisses the dialog and opens an email to
     * support with the feedback subject.
     */
    private void showBlockBookingDialog(String time) {

        BlockBookingDialog blockBookingDialog = BlockBookingDialog.newInstance(time);
        blockBookingDialog.setOnDialogListener(dialog -> {

            dialog.dismiss();
            GolfHCPCommon.sendEmail(this, "support@mail.example", getString(R.string.title_email_send_feedback));
        });
        blockBookingDialog.show(getSupportFragmentManager());
    }


    /**
     * Opens the booking screen for the same tee time as a normal (not suggested) booking. It
     * passes the play date as epoch milliseconds, the tee-time list and the course details. When
     * offline it only shows a toast.
     */
    private void reBookCourse2() {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            Intent intent = new Intent(this, BookingTeeTimeActivity.class);
            intent.putExtra(GolfHCPConstant.TEE_TIME, teeTimeInfo);
            long currentDate = GolfHCPCommon.convertStingZToDate(bkDetail.getPlayDate()).getTime();
            intent.putExtra("CURRENT_DATE", currentDate);
            intent.putExtra("TEE_TIME_INFO", bookingTeeTimeInfo);
            intent.putExtra("course infor", bkCourseDetail);
            intent.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", false);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void createObjectBookTeeTime(){
        // Built from the fetched list's course ID, the matched tee time's hole count and index,
        // and the booking's golfer count and play date. It requires bookingTeeTimeInfo and
        // teeTimeInfo to be set already.
        requestBookingTeeTime  = new RequestBookingTeeTime();
        requestBookingTeeTime.setCourseID(bookingTeeTimeInfo.getCourseID());
        requestBookingTeeTime.setHoleAmount(teeTimeInfo.getHoleAmount());
        // The play date is re-formatted as yyyy-MM-dd for the request, dropping the time part.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = GolfHCPCommon.getDate(GolfHCPCommon.convertStingZToDate(bkDetail.getPlayDate()).getTime(), simpleDateFormat);
        requestBookingTeeTime.setPlayDate(date);
        requestBookingTeeTime.setGolferQuantity(bkDetail.getGolferAmount());
        requestBookingTeeTime.setTeeTimeIndex(teeTimeInfo.getTeeTimeIndex());
        // No promotion code is carried over from the original booking.
        requestBookingTeeTime.setPromotionCode("");

    }

    /**
     * Opens the course detail page by course ID. Book, choose tee time and several status branches
     * all land here.
     */
    private void bookCourse() {

        try {
            Intent intent = new Intent(new Intent(getApplicationContext(), DetailCourseBookingActivity.class));
            intent.putExtra("course_infor", bkDetail.getCourseID());
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }




    /**
     * Request code that ties the rating screen's result back to onActivityResult.
     */
    private static final int RC_CLICK_RATE = 333;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful rating, stores the returned review and rebinds, so the rating row turns
        // read-only. Android calls this before onResume, which then reloads the booking from the
        // server anyway.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_CLICK_RATE && resultCode == RESULT_OK) {
            try {
                RateRequest rateRequest = (RateRequest) data.getSerializableExtra("RatingBooking");
                // A missing review keeps the old one, but the screen still rebinds.
                if (rateRequest != null) {
                    bkDetail.setRateRequest(rateRequest);
                }
                binDataToUI();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * Ham xu ly cac su kien on Click
     */
    // Handle events onCLicked
    @BindView(R.id.tvGiftDescription)
    TextView tvGiftDescription;
private void initEvent(){
    try {
        // Payment details open the online-payment screen for online bookings and the general
        // payment screen for every other type. Both receive the booking and the tee-time list as
        // JSON plus the booking ID.
        rlDetailPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GolfHCPCommon.enableView(view);
                    if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                        Intent intent = new Intent(InfoBookingActivity.this, DetailPaymentOnlineActivity.class);
                        String bookingDetail = GolfHCPCommon.createGson().toJson(bkDetail);
                        intent.putExtra(EXTRA_DetailBookingActivity, bookingDetail);
                        intent.putExtra(EXTRA_BOOKING_ID, bookingID);
                        intent.putExtra("TEE_TIME_INFO", GolfHCPCommon.createGson().toJson(bookingTeeTimeInfo));

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(InfoBookingActivity.this, DetailPaymentActivity.class);
                        String bookingDetail = GolfHCPCommon.createGson().toJson(bkDetail);
                        intent.putExtra(EXTRA_DetailBookingActivity, bookingDetail);
                        intent.putExtra(EXTRA_BOOKING_ID, bookingID);
                        intent.putExtra("TEE_TIME_INFO", GolfHCPCommon.createGson().toJson(bookingTeeTimeInfo));

                        startActivity(intent);
                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }


            }
        });

        lnWidgetAndService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        lnRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



        // Book and choose tee time both lead to the course page; the latter also logs an analytics
        // event first.
        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GolfHCPCommon.enableView(view);
                    bookCourse();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        tvChooseTeetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.ChormeTeeTime);
                    GolfHCPCommon.enableView(view);
                    bookCourse();

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        btnContact.setOnClickListener(view -> {
            GolfHCPCommon.enableView(view);
            showBottomSheetDialog();
        });

        // The cancel button's action depends on the current status; see actionClickCancelBook.
        btnCancelBook.setOnClickListener(view -> {
            GolfHCPCommon.enableView(view);
            actionClickCancelBook();
        });


        // The address text and the static map both open directions to the course coordinates.
        tvAddressBooking.setOnClickListener(view -> {
            try {
                GolfHCPCommon.enableView(view);
                directGoogleMap();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
        ivStaticMap.setOnClickListener(view -> {
            try {
                GolfHCPCommon.enableView(view);
                directGoogleMap();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
        // Uses the same handler as the system back key, so isFinish applies here as well.
        ivBack.setOnClickListener(backButtonOnClickListener);

        ivShare.setOnClickListener(view -> {
            try {
                clickShare();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });

        // Opens course info with the loaded course details and a flag asking that screen to allow
        // choosing a tee time.
        lnCourseInfor.setOnClickListener(view -> {
            try {
                GolfHCPCommon.enableView(view);
                Intent intent = new Intent(this, DetailInfoActivity.class);
                intent.putExtra("course infor", bkCourseDetail);
                intent.putExtra("EXTRA_CHOOSE_TEE_TIME", true );
                startActivity(intent);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
    }
    catch(Exception ex){
        ex.printStackTrace();
    }
}
    private void clickShare() {
        try {
            // The share text combines a localized invite template, the Vietnamese course name and
            // a web link carrying the course ID.
            String linkAccessWeb = String.format("http://share.example/sharelink?type=1&courseID=%s", bkDetail.getCourseID());
            String infoShare = String.format(getString(R.string.tip_invite_booking), bkDetail.getCourseNameVI(), linkAccessWeb);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, infoShare);
            // A chooser is shown each time, so the user picks the target app for the plain-text
            // share.
            startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void clickRate() {
        try {
            // Opens the rating screen with the existing review, if any, and the booking ID,
            // expecting a result under RC_CLICK_RATE.
            Intent intent = new Intent(this, RatingActivity.class);
            intent.putExtra(RatingActivity.KEY_RateBooking, bkDetail.getRateRequest());
            intent.putExtra(RatingActivity.KEY_bookingID, bkDetail.getBookingID());
            startActivityForResult(intent, RC_CLICK_RATE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Khoi tao BottomSheet Dialog
     */
    private void showBottomSheetDialog() {

        // Builds and shows a contact sheet for the course: hotlines, phones, emails, name,
        // address, rating summary and cover image. Each call inflates a new sheet and points the
        // contact container fields at it.
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
            View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottomsheet_contact, null);
            bottomSheetDialog.setContentView(bottomSheetView);

            //Get element in layout dialog
            CircleImageView avatar = (CircleImageView) bottomSheetView.findViewById(R.id.ivAvatar);
            TextView tvCourseName = (TextView) bottomSheetView.findViewById(R.id.tvCourseName);
            TextView tvAddress = (TextView) bottomSheetView.findViewById(R.id.tvAddress);
            TextView tvRatingCount = (TextView) bottomSheetView.findViewById(R.id.tvRatingCount);
            CustomRatingBar ratingBar = (CustomRatingBar) bottomSheetView.findViewById(R.id.ratingBar);
            LinearLayout ln = (LinearLayout) bottomSheetView.findViewById(R.id.lnRating);

            //Add dynamic
            lnContainerHotline = (LinearLayout) bottomSheetView.findViewById(R.id.lnContainerHotline);
            lnContainerPhone = (LinearLayout) bottomSheetView.findViewById(R.id.lnContainerPhone);
            lnContainerEmail = (LinearLayout) bottomSheetView.findViewById(R.id.lnContainerEmail);
            //Check hotline
            checkHotline();
            checkPhone();
            checkEmail();

            //Bind data
            tvCourseName.setText(bkDetail.getCourseNameEN());
            tvAddress.setText(bkDetail.getAddress());


            // The rating block is filled only when the layout actually contains the row, count and
            // bar.
            if (ln != null && tvRatingCount != null && ratingBar != null) {

                // Zero ratings hide the row. Above one, non-Vietnamese text gets an s appended
                // inside the parentheses; for example, 3 ratings becomes the formatted count plus
                // s, wrapped in brackets. One rating and any Vietnamese text get no suffix.
                if (bkDetail.getRatingCount() == 0) ln.setVisibility(View.GONE);
                else {
                    ln.setVisibility(View.VISIBLE);
                    if (bkDetail.getRatingCount() > 1) {
                        if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                            tvRatingCount.setText(String.format("(" + "%s" + ")", String.format(getString(R.string.rating_count), String.valueOf(bkDetail.getRatingCount())) + "s"));
                        } else
                            tvRatingCount.setText(String.format("(" + "%s" + ")", String.format(getString(R.string.rating_count), String.valueOf(bkDetail.getRatingCount()))));
                    } else
                        tvRatingCount.setText(String.format("(" + "%s" + ")", String.format(getString(R.string.rating_count), String.valueOf(bkDetail.getRatingCount()))));
                    // The average score is display-only; the bar is set as an indicator.
                    ratingBar.setRating((float) bkDetail.getRatingAverageScore());
                    ratingBar.setIsIndicator(true);
                }
            }


            // The first cover, when present, is loaded into the sheet's avatar at its natural
            // size.
            if ((bkDetail.getCovers() != null) && (bkDetail.getCovers().size() > 0))
                Glide.with(this).load(bkDetail.getCovers().get(0)).asBitmap().into(avatar);

            //Handle close dialog
            bottomSheetView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetDialog.dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            bottomSheetDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }
    /**
     * Appends one HTML-rendered rule row to the booking-rules container.
     */
    private void addView(String title) {
        try {
            View layoutItemRule = LayoutInflater.from(this).inflate(R.layout.item_rule_booking, null);
            TextView tvRule = (TextView) layoutItemRule.findViewById(R.id.tvRuleBookTeeTimes);
            tvRule.setText(GolfHCPCommon.fromHtml(title));
            lnFrameRuleBookTeeTime.addView(layoutItemRule);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Same row layout as addView, but appended to the cancellation-rules container.
     */
    private void addViewCancle(String title) {
        try {
            View layoutItemRule = LayoutInflater.from(this).inflate(R.layout.item_rule_booking, null);
            TextView tvRule = (TextView) layoutItemRule.findViewById(R.id.tvRuleBookTeeTimes);
            tvRule.setText(GolfHCPCommon.fromHtml(title));
            lnFrameRuleCancleTeeTime.addView(layoutItemRule);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Ham khoi tao cac ham Utils khac...
     */
    private void checkHotline() {
        // A null or empty hotline adds nothing. A value such as "0901;0902" gives two rows.
        // String.split keeps inner empty pieces, so "a;;b" gives an empty middle row, and it drops
        // trailing empty pieces. Entries are not trimmed.
        try {
            if (!TextUtils.isEmpty(bkDetail.getHotline())) {
                if (bkDetail.getHotline().contains(";")) {
                    String[] split = bkDetail.getHotline().split(";");
                    for (String hotline : split) {
                        addHotline(hotline);
                    }

                } else {
                    addHotline(bkDetail.getHotline());
                }

            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void checkEmail() {

        // Same splitting on semicolons as checkHotline, producing one email row per piece.
        try {
            if (!TextUtils.isEmpty(bkDetail.getEmail())) {
                if (bkDetail.getEmail().contains(";")) {
                    String[] split = bkDetail.getEmail().split(";");
                    for (String email : split) {
                        addEmail(email);
                    }

                } else {
                    addEmail(bkDetail.getEmail());
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void checkPhone() {

        // Same splitting on semicolons as checkHotline, producing one phone row per piece.
        try {
            if (!TextUtils.isEmpty(bkDetail.getPhone())) {
                if (bkDetail.getPhone().contains(";")) {
                    String[] split = bkDetail.getPhone().split(";");
                    for (String phone : split) {
                        addPhone(phone);
                    }

                } else {
                    addPhone(bkDetail.getPhone());
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Adds one email row to the sheet; tapping it starts an email to that address.
     */
    private void addEmail(String email) {

        try {
            View layoutEmail = LayoutInflater.from(this).inflate(R.layout.item_email, null);
            TextView tvEmailValue = (TextView) layoutEmail.findViewById(R.id.tvEmailValue);
            LinearLayout lnEmail = (LinearLayout) layoutEmail.findViewById(R.id.lnEmail);
            tvEmailValue.setText(email);
            lnEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null address shows a prompt to set up email instead of starting one.
                    if (email == null)
                        GolfHCPCommon.showCustomToast(InfoBookingActivity.this, getString(R.string.please_setting_email), true);
                    else GolfHCPCommon.sendEmail(InfoBookingActivity.this, email);
                }
            });
            lnContainerEmail.addView(layoutEmail);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Adds one phone row to the sheet; tapping it opens the dialer with that number.
     */
    private void addPhone(String phone) {
        try {
            View layoutPhone = LayoutInflater.from(this).inflate(R.layout.item_phone, null);
            TextView tvPhoneValue = (TextView) layoutPhone.findViewById(R.id.tvPhoneValue);
            LinearLayout lnPhone = (LinearLayout) layoutPhone.findViewById(R.id.lnPhone);
            tvPhoneValue.setText(phone);
            lnPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(phone);
                }
            });
            lnContainerPhone.addView(layoutPhone);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Adds one hotline row to the sheet; tapping it dials it like a phone row.
     */
    private void addHotline(String hotline) {

        try {
            View layoutHotline = LayoutInflater.from(this).inflate(R.layout.item_hotline, null);
            TextView tvHotlineValue = (TextView) layoutHotline.findViewById(R.id.tvHotlineValue);
            LinearLayout lnHotline = (LinearLayout) layoutHotline.findViewById(R.id.lnHotline);
            tvHotlineValue.setText(hotline);
            lnHotline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(hotline);
                }
            });
            lnContainerHotline.addView(layoutHotline);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void callPhone(String phone) {
        try {
            // ACTION_DIAL only prefills the dialer and needs no call permission; the user still
            // presses call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phone));
            startActivity(dialIntent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void directGoogleMap() {
        try {
            // Directions URL with the course coordinates as destination. Null coordinates are
            // written as the text null.
            Uri uri = Uri.parse("http://maps.google.com/maps?daddr=" +
                    bkDetail.getCourseLatitude() + "," + bkDetail.getCourseLongtitude());

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            // Tries the maps app first. If no activity resolves the intent, the same link opens in
            // the in-app web popup.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                onClickLink("http://maps.google.com/maps?daddr=" +
                        bkDetail.getCourseLatitude() + "," + bkDetail.getCourseLongtitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void onClickLink(String link) {

        try {
            // Hides the keyboard, then ignores an empty link; otherwise it renders the link in a
            // popup web view.
            GolfHCPCommon.hideSoftKeyboard(this);
            if (!TextUtils.isEmpty(link)) {

                CustomPopupWebView customPopupWebView = new CustomPopupWebView();
                customPopupWebView.renderWebview(this, link);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content stays hidden until the first booking load reveals it. This relies on the views
        // already being bound when super.onCreate returns.
        scrollView.setVisibility(View.GONE);
        initData();
    }

    /**
     * Loads the booking by bookingID. On success it replaces bkDetail, starts the tee-time and
     * course-detail requests, binds the UI, reveals the content after one second and broadcasts
     * ReloadOnCancle. When offline it only shows a toast.
     */
    private void callAPPHistoryDetail() {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            apiService.getListBookingHistoryDetail(bookingID).enqueue(new Callback<BaseResultEntity<BookingHistoryDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingHistoryDetail>> call, Response<BaseResultEntity<BookingHistoryDetail>> response) {

                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            // Replaced before the two follow-up requests, because both read the
                            // course ID and play date from the new booking.
                            bkDetail = response.body().getData();
                            getListSuggessTeetime();
                            getListTeeTime();
                            callApiCourseDetail();
                            binDataToUI();
                            // The spinner is swapped for the content after a fixed 1000 ms delay,
                            // not when the follow-up requests finish.
                            new Handler().postDelayed(() -> {
                                try {
                                    spin_kit.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }

                            }, 1000);


                            // Posted after every successful load, including reloads triggered by
                            // resume or EventReloadData.
                            EventBus.getDefault().post(new ReloadOnCancle());
                        }

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingHistoryDetail>> call, Throwable t) {
                    try {
                        // On failure both the content and the spinner hide, leaving only the error
                        // toast.
                        scrollView.setVisibility(View.GONE);
                        spin_kit.setVisibility(View.GONE);
                        GolfHCPCommon.showCustomToast(InfoBookingActivity.this, InfoBookingActivity.this.getString(R.string.something_went_wrong), true);

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private void getListSuggessTeetime() {


    }

    @Override
    protected void onResume() {
        // Reloads the booking on every resume, so returning from the cancel, rebook or rating
        // screens shows the status from the server.
        super.onResume();
        try {

            callAPPHistoryDetail();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Only logs the restart; reloading is left to onResume.
        Log.e("onRestart", "onRestart");
    }


    /**
     * Loads the course details for the booking's course. On success it stores them and rebuilds
     * the rule lists. When offline it shows a toast and keeps the previous details.
     */
    private void callApiCourseDetail() {

        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            apiService.getCourseDetail(bkDetail.getCourseID()).enqueue(new Callback<BaseResultEntity<BookingCourseDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingCourseDetail>> call, Response<BaseResultEntity<BookingCourseDetail>> response) {

                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            bkCourseDetail = response.body().getData();
                            getData();

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingCourseDetail>> call, Throwable t) {
                    try {
                        GolfHCPCommon.showCustomToast(InfoBookingActivity.this, InfoBookingActivity.this.getString(R.string.something_went_wrong), true);

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void inflatelayout() {
        try {
            // Clears the chips first, then adds holes, golfers, caddy (only when booked) and buggy
            // (always), all sharing the same layout params.
            container.removeAllViews();
            FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels: 0 left, 5 top, 10 right, 0 bottom.
            param.setMargins(0, 5, 10, 0);
            String hole = String.format(getResources().getString(R.string.hold), bkDetail.getHoleAmount() + "");
            container.addView(tvIncludeInfo(hole, 0, param));

            String texGolfer = "";
            // More than one golfer in a non-Vietnamese language gets an s; for example, 4 golfers
            // adds s after the formatted text, while 1 golfer does not.
            if (bkDetail.getGolferAmount() > 1) {

                if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                    texGolfer = String.format(getString(R.string.golfer), String.valueOf(bkDetail.getGolferAmount())) + "s";
                } else
                    texGolfer = String.format(getString(R.string.golfer), String.valueOf(bkDetail.getGolferAmount()));
            } else
                texGolfer = String.format(getString(R.string.golfer), String.valueOf(bkDetail.getGolferAmount()));

            container.addView(tvIncludeInfo(texGolfer, 1, param));
            // The caddy chip appears only for a positive caddy quantity. The buggy chip is added
            // whatever the buggy quantity is.
            if (bkDetail.getCaddyQuantity() > 0) {
                container.addView(tvIncludeInfo(getResources().getString(R.string.caddy), 2, param));
            }
            container.addView(tvIncludeInfo(getResources().getString(R.string.buggy), 3, param));
            initNoteService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a note listing the services the booking lacks. With caddy 0 and buggy 2 it names the
     * caddy only; with both 0 it names both with a comma between them. With both included, the
     * note is hidden.
     */
    private void initNoteService() {
        try {
            StringBuilder builder = new StringBuilder();
            if (bkDetail.getCaddyQuantity() <= 0) builder.append(getString(R.string.caddy));
            // The separator is added only when both items are missing, so a single item never gets
            // a stray comma.
            if (bkDetail.getCaddyQuantity() <= 0 && bkDetail.getBuggyQuantity() <= 0) builder.append(", ");
            if (bkDetail.getBuggyQuantity() <= 0) builder.append(getString(R.string.buggy));

            if (!GolfHCPCommon.isNullOrEmpty(builder.toString())) {
                String note = String.format(getString(R.string.note_booking), builder.toString());
                tvNote.setText(note);
                tvNote.setVisibility(View.VISIBLE);
            } else
                tvNote.setVisibility(View.GONE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_info_booking;
    }

    /**
     * Builds one service chip: fixed height from dimens, 14sp centered dark text on a rounded
     * white background. The view ID is index plus one and the tag is the index; for example, the
     * buggy chip at index 3 gets ID 4 and tag 3.
     */
    private TextView tvIncludeInfo(String key, int index, FlexboxLayout.LayoutParams param) {
        TextView tv = new TextView(getApplicationContext());
        tv.setText(key);
        tv.setHeight((int) getResources().getDimension(R.dimen.hight_flexbox));
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#101010"));
        tv.setBackgroundResource(R.drawable.custom_radius_bg_white);
        tv.setId(index + 1);
        tv.setLayoutParams(param);
        tv.setTag(index);
        return tv;
    }

    /**
     * Expands a collapsed section while rotating its icon from -90 to 0 over 200 ms, then scrolls
     * by the container height after 300 ms. An expanded section collapses and rotates back from 0
     * to -90.
     */
    private void onExpandCoslapeView(View view, boolean isExpand, View viewIcon) {
        try {
            if (!isExpand) {
                GolfHCPCommon.rotationView(viewIcon, -90, 0, 200);
                GolfHCPCommon.expand(view);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delay lets the expand animation start changing the layout before the
                        // scroll is measured against it.
                        scrollView.smoothScrollBy(0, lnContainer.getMeasuredHeight());
                    }
                }, 300);
            } else {
                GolfHCPCommon.collapse(view);
                GolfHCPCommon.rotationView(viewIcon, 0, -90, 200);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onClick(View view, SuggestTeetimes suggestTeetimes, int position) {

        try {
            // Called by the suggested-tee-time adapter. Without a connection it only shows a
            // toast; otherwise it checks availability before booking.
            GolfHCPCommon.enableView(view);
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            checkValidate(suggestTeetimes, position);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    private void checkValidate(SuggestTeetimes suggestTeetimes, int position) {
        try {
            // Shows the spinner and reloads the course's tee times for the play date. If the
            // suggested index is still in the list, it books it; otherwise it shows a full-slot
            // dialog. Every response path hides the spinner again.
            spin_kit.setVisibility(View.VISIBLE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Unlike getListTeeTime, the date is sent as yyyy-MM-dd rather than as the raw server
            // string.
            String date = GolfHCPCommon.getDate(GolfHCPCommon.convertStingZToDate(bkDetail.getPlayDate()).getTime(), simpleDateFormat);
            apiService.getListTeeTime(bkDetail.getCourseID(), date).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<BookingTeeTimeInfo>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Response<BaseResultEntity<BookingTeeTimeInfo>> response) {
                    try {
                        spin_kit.setVisibility(View.GONE);
                        if (response.body() != null && response.body().getData() != null) {
                            BaseResultEntity<BookingTeeTimeInfo> baseResultEntity = response.body();

                            bookingTeeTimeInfo = baseResultEntity.getData();

                            int isTrue = 0;
                            TeeTimeInfo teeTimeInfoItem = null;
                            for (TeeTimeInfo teeTimeInfo : baseResultEntity.getData().getListTeeTime()) {
                                // The match is by tee-time index only, taking the first hit;
                                // isTrue therefore ends at 0 or 1.
                                if (teeTimeInfo.getTeeTimeIndex().intValue() == suggestTeetimes.getTeeTimeIndex()) {
                                    teeTimeInfoItem = teeTimeInfo;
                                    isTrue = isTrue + 1;
                                    break;
                                }

                            }
                            // A response with no data leaves the spinner hidden and shows neither
                            // the booking screen nor the dialog.
                            if (isTrue > 0) {
                                bookingSuggesst(teeTimeInfoItem, suggestTeetimes);
                            } else teetimeNotAvailable(position);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        spin_kit.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Throwable throwable) {
                    try {
                        spin_kit.setVisibility(View.GONE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }));


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    private void teetimeNotAvailable(int pos) {
        try {
            // The dialog's callback does nothing, so the accept button just closes it.
            OptionValidateBookingDialog optionValidateBookingDialog = OptionValidateBookingDialog.newInstance(() -> {
            });
            optionValidateBookingDialog.setDesc(getString(R.string.toast_booking_full_slot));
            optionValidateBookingDialog.setTextButton(getString(R.string.accept_title));
            // Taps outside the dialog don't dismiss it; the user must press accept.
            optionValidateBookingDialog.onDisableClickOutSide();
            optionValidateBookingDialog.show(getSupportFragmentManager(), "InfoBookingActivity");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    private void bookingSuggesst(TeeTimeInfo teeTimeBind, SuggestTeetimes suggestTeetimes) {
        try {
            // The golfer count passed on is the smaller of the tee time's limit and the booked
            // count; for example, limit 2 with 4 golfers gives 2, and limit 4 with 3 golfers gives
            // 3.
            int numberRestGolfer = teeTimeBind.getLimitGolfer() < bkDetail.getGolferAmount() ? teeTimeBind.getLimitGolfer() : bkDetail.getGolferAmount();
            // Moves bkDetail to the suggested index in memory and re-resolves teeTimeInfo, which
            // matches both index and hole count, from the fresh list.
            bkDetail.setTeeTimeIndex(suggestTeetimes.getTeeTimeIndex());
            getTeeTimeByList(bookingTeeTimeInfo.getListTeeTime());
            Spanned spannedAfterKeepMoney = GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getTotalPrice()));


            // Fee summary for the next screen: golfer count, the tee time's actual price, the
            // service price, and the booking's total price as formatted text.
            InfoBookTee infoListFee = new InfoBookTee(bkDetail.getGolferAmount(), String.valueOf(teeTimeBind.getActualPrice()), priceService, spannedAfterKeepMoney.toString());

            Intent intent = new Intent(this, BookingTeeTimeActivity.class);
            // The tee time sent is teeTimeInfo, found by index and hole count, not teeTimeBind,
            // which was matched by index only.
            intent.putExtra(GolfHCPConstant.TEE_TIME, teeTimeInfo);
            intent.putExtra("numbergolfer", infoListFee);
            long currentDate = GolfHCPCommon.convertStingZToDate(bkDetail.getPlayDate()).getTime();
            intent.putExtra("CURRENT_DATE", currentDate);
            intent.putExtra("TEE_TIME_INFO", bookingTeeTimeInfo);
            intent.putExtra("course infor", bkCourseDetail);
            intent.putExtra("BOOKINGID", bkDetail.getBookingID());
            intent.putExtra("BOOKINGID_COURSE_DETAIL", bkDetail);
            intent.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", false);
            intent.putExtra("PASS_NUMBER_GOLFER_REST", numberRestGolfer);

            startActivity(intent);


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventReloadData eventReloadData) {

        try {
            // A reload event posted elsewhere in the app re-fetches and rebinds the booking, the
            // same way onResume does.
            callAPPHistoryDetail();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onCancelBooking(int reasonId, String reason) {
        // Receives the reason chosen in the reason dialog and opens the cancel screen with it.
        RequestCancel cancel = new RequestCancel(reasonId, reason);
        gotoCancelBookingActivity(cancel);
    }
}

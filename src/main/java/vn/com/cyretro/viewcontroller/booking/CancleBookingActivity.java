/*
 * Shows a booking-cancellation screen and sends the cancel request. bindUI parses the booking,
 * course, tee-time and request data from the launching intent into fields. onViewCreated reads
 * those fields and the views found by initView, so it needs both to have run first; it draws the
 * policy notice and fee, then wires the buttons. A successful cancel posts EventReloadData and
 * closes the screen. A result with code 501 shows a ValidateDialog offering the server's fee and
 * refetches booking, tee-time and course detail, which reloadDataUI then redraws.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.control.ValidateDialog;
import vn.com.cyretro.event.EventReloadData;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CancleResult;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.RequestCancel;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Every field here is shared between the setup methods and the asynchronous Retrofit callbacks,
 * which replace bkDetail, bkCourseDetail and bookingTeeTimeInfo in place.
 */
public class CancleBookingActivity extends BaseActivity {
    private Button btnCancelBook;
    private ArrowTitleButton mBtnPrevious;
    private ImageView ivClose;
    private TextView tvNoti, tvConfirmCancle;
    private CustomTextView tvTotalPrice, tvNameCourse;
    private CustomTextViewRegular tvAddress;
    private APIService apiService;
    /**
     * Booking being cancelled. Its penalty fee is the amount sent by the cancel request, and it is
     * overwritten when the user accepts the fee offered by the server.
     */
    private BookingHistoryDetail bkDetail;
    /**
     * Holds the cancel policy as a String, and each use parses it with Integer.parseInt. A
     * non-numeric value throws, and the surrounding catch then skips the rest of that method.
     */
    private BookingCourseDetail bkCourseDetail;
    private RequestCancel requestCancel;
    /**
     * Defaults to 0 when the intent carries no "EXTRA_BOOKING_ID". That 0 is then used both in the
     * cancel request and in the detail refetch.
     */
    private int bookingID;
    /**
     * Its payment type selects the confirm-label wording. It stays null when the extra yields
     * nothing, and every use checks for null before reading it.
     */
    private BookingTeeTimeInfo bookingTeeTimeInfo;

    @Override
    public void bindUI() {
        try {
            // The API client must exist before any click or refetch, because every request below
            // goes through it.
            apiService = ServiceRetrofit.newIntance();
            bookingID = getIntent().getIntExtra("EXTRA_BOOKING_ID", 0);
            // Course detail arrives as a JSON string. onViewCreated dereferences it without a null
            // check, so a missing extra ends that method in its catch block.
            bkCourseDetail = GolfHCPCommon.createGson().fromJson(getIntent().getStringExtra("EXTRA_InfoBookingActivity"),
                    BookingCourseDetail.class);
            String Json= getIntent().getStringExtra("EXTRA_DetailBookingActivity");
            // Passed unchanged as the body of postCancleBooking on every attempt, including
            // retries started from the dialog.
            requestCancel = (RequestCancel) getIntent().getSerializableExtra("EXTRA_REQUEST_CANCEL");
            bkDetail = GolfHCPCommon.createGson().fromJson(Json, BookingHistoryDetail.class);
            String BookingTeeTime= getIntent().getStringExtra("EXTRA_BOOKINGTEETIME");
            bookingTeeTimeInfo=GolfHCPCommon.createGson().fromJson(BookingTeeTime,BookingTeeTimeInfo.class);
        } catch (Exception e) {
            // If any step above throws, the fields after it keep their previous values, which are
            // null on first creation.
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            tvConfirmCancle = (TextView) findViewById(R.id.tvConfirmCancle);
            btnCancelBook = (Button) findViewById(R.id.btnCancelBook);
            ivClose = (ImageView) findViewById(R.id.ivClose);
            tvNoti = (TextView) findViewById(R.id.tvNoti);
            tvTotalPrice = (CustomTextView) findViewById(R.id.tvTotalPrice);
            tvNameCourse = (CustomTextView) findViewById(R.id.tvNameCourse);
            tvAddress = (CustomTextViewRegular) findViewById(R.id.tvAddress);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            String fromHtml;
            // getPolicy turns the numeric policy into display text. For example, "1" becomes
            // "50%", which is then formatted with the free-cancel time into R.string.notifi.
            String money = getPolicy(Integer.parseInt(bkCourseDetail.getPolicyCancelFee()));
            if (!GolfHCPCommon.isNullOrEmpty(money)) {
                // Policy 2 gets its own string, notifi_green_fee, while policies 0 and 1 share
                // notifi.
                if (Integer.parseInt(bkCourseDetail.getPolicyCancelFee()) == 2) {
                    fromHtml = String.format(getString(R.string.notifi_green_fee), bkCourseDetail.getPolicyTimeForFreeCancel(), money);
                    tvNoti.setText(GolfHCPCommon.fromHtml(fromHtml));
                } else {
                    fromHtml = String.format(getString(R.string.notifi), bkCourseDetail.getPolicyTimeForFreeCancel(), money);
                    tvNoti.setText(GolfHCPCommon.fromHtml(fromHtml));
                }

            } else {
                // Reached for any policy other than 0, 1 or 2, because getPolicy returns null for
                // those.
                tvNoti.setText(getString(R.string.content_dialog_cancel_booking_free));
            }

            // This block sets the fee by the booking's own policy. The block at 139 then runs for
            // online bookings and can override the price, notice and confirm label set here.
            if (bkDetail != null) {
                int cacelPolicy = Integer.parseInt(bkCourseDetail.getPolicyCancelFee());
                double minusMoney = bkDetail.getTotalPrice();
                tvNameCourse.setText(bkDetail.getCourseNameEN());
                tvAddress.setText(bkDetail.getAddress());
                // Chooses the confirm wording from the tee-time payment type, AtYard versus
                // anything else. Later branches may still replace this text or hide the label.
                if (bookingTeeTimeInfo!=null){
                    if (bookingTeeTimeInfo.getPaymentType()==GolfHCPEnum.PaymentType.AtYard.getValue()){
                        tvConfirmCancle.setText(getResources().getString(R.string.confirm_pay_cancle));
                    }else {
                        tvConfirmCancle.setText(getResources().getString(R.string.online_cancle_booking));
                    }
                }
                tvNameCourse.setText(bkDetail.getCourseNameEN());
                tvAddress.setText(bkDetail.getAddress());
                // Only booking policies 0 to 2 can carry a charge. Any other value shows the free
                // state regardless of the penalty fee.
                if (bkDetail.getPolicyCancelFee() >= 0 && bkDetail.getPolicyCancelFee() < 3) {
                    // A zero penalty shows "free" in green and replaces the policy notice set
                    // above with cancle_free.
                    if (bkDetail.getPenaltyFee() == 0) {
                        tvTotalPrice.setText(getResources().getString(R.string.free_title));
                        tvNoti.setText(getResources().getString(R.string.cancle_free));
                        tvTotalPrice.setTextColor(getResources().getColor(R.color.green));
                        tvConfirmCancle.setVisibility(View.GONE);
                    } else {
                        // The penalty is formatted by
                        // convertDoubleToStringWithDigitNumberUnderline and parsed as HTML, then
                        // shown in red.
                        Spanned textNumber = GolfHCPCommon.fromHtml(GolfHCPCommon.
                                convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPenaltyFee()));
                        tvTotalPrice.setText(textNumber);
                        tvTotalPrice.setTextColor(getResources().getColor(R.color.red_warning));
                        tvConfirmCancle.setVisibility(View.GONE);
                        // The wording is chosen here by payment type 0 versus any other value, but
                        // the view was just hidden. It becomes visible only if the online zero-fee
                        // branch below runs.
                        if (bkDetail.getPaymentType() == 0) {
                            tvConfirmCancle.setText(getResources().getString(R.string.confirm_pay_cancle));
                        } else {
                            tvConfirmCancle.setText(getResources().getString(R.string.online_cancle_booking));
                        }
                    }
                } else {
                    tvTotalPrice.setText(getResources().getString(R.string.free_title));
                    tvNoti.setText(getResources().getString(R.string.cancle_free));
                    tvTotalPrice.setTextColor(getResources().getColor(R.color.green));
                    tvConfirmCancle.setVisibility(View.GONE);
                }
            }
            if (bkDetail != null) {
                tvNameCourse.setText(bkDetail.getCourseNameEN());
                tvAddress.setText(bkDetail.getAddress());
                // For online payments, a positive penalty shows the amount and keeps the confirm
                // label hidden. A zero penalty shows "free" and is the only branch in this method
                // that makes the label visible.
                if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                    if (bkDetail.getPenaltyFee() > 0) {
                        tvConfirmCancle.setVisibility(View.GONE);
                        tvConfirmCancle.setText(getResources().getString(R.string.confirm_cancle_online_minus));
                        Spanned textNumber = GolfHCPCommon.fromHtml(GolfHCPCommon.
                                convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPenaltyFee()));
                        tvTotalPrice.setText(textNumber);
                    } else {
                        tvTotalPrice.setText(getResources().getString(R.string.free_title));
                        tvNoti.setText(getResources().getString(R.string.cancle_free));
                        tvTotalPrice.setTextColor(getResources().getColor(R.color.green));
                        tvConfirmCancle.setText(getResources().getString(R.string.confirm_cancle_money));
                        tvConfirmCancle.setVisibility(View.VISIBLE);
                    }
                }

            }
            // Listeners are attached inside the same try block, so an exception earlier in this
            // method leaves both buttons without handlers.
            btnCancelBook.setOnClickListener(onClickCancle);
            ivClose.setOnClickListener(onClickClose);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Sends the cancel request for bookingID with the current penalty fee and requestCancel. The
     * 501 path below re-invokes this same listener through btnCancelBook.callOnClick.
     */
    private View.OnClickListener onClickCancle = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // With no connection, a toast is shown and no request is made.
                if (!MISACommon.checkConnection(CancleBookingActivity.this)) {
                    GolfHCPCommon.showCustomToast(CancleBookingActivity.this, getString(R.string.no_connection), true);
                    return;
                }
                // The fee is read from bkDetail at click time. A retry from the dialog therefore
                // sends the amount stored by the dialog's positive action. A null bkDetail throws
                // here and is caught at 256.
                Call<BaseResultEntity<CancleResult>> responseCall = apiService.postCancleBooking(bookingID,
                        bkDetail.getPenaltyFee(),
                        requestCancel);
                BaseService.ICallBackService iCallBackService = new BaseService.ICallBackService<BaseResultEntity<CancleResult>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<CancleResult>> call, Response<BaseResultEntity<CancleResult>> response) {
                        if (response != null) {
                            try {
                                // Success requires a non-null body with code 200. EventReloadData
                                // is posted first, so listeners reload whether or not the account
                                // turns out to be blocked.
                                if (response.body() != null && response.body().getCode() == 200) {
                                    EventBus.getDefault().post(new EventReloadData());
                                    if (response.body().getData() != null) {
                                        // A blocked-account status sends the user to login instead
                                        // of showing the success toast. finish() still runs
                                        // afterwards.
                                        if (response.body().getData().getBlockStatus() == GolfHCPEnum.BlockStatus.BLOCK_ACCOUNT
                                                .getValue()) {
                                            GolfHCPCommon.gotoLogin(true);
                                        } else {
                                            GolfHCPCommon.showCustomToast(CancleBookingActivity.this, getString(R.string.cancel_success), false);
                                        }
                                    } else {
                                        GolfHCPCommon.showCustomToast(CancleBookingActivity.this, getString(R.string.cancel_success), false);
                                    }
                                    // Closes the screen on every success path, including the
                                    // blocked-account one.
                                    finish();
                                } else {
                                    // A null body gives a null result, which falls through to the
                                    // generic error toast below.
                                    CancleResult result = response.body() != null ? response.body().getData() : null;
                                    // Code 501 carries a new fee amount in objectData. The screen
                                    // shows that amount and asks the user to confirm cancelling at
                                    // it.
                                    if (result != null && result.getCode() == 501) {
                                        EventBus.getDefault().post(new EventReloadData());
                                        Spanned contentConFirm;
                                        double objectData = result.getObjectData();
                                        ValidateDialog dialog = new ValidateDialog();
                                        // The wording depends on what the user saw before. A zero
                                        // fee uses content_cancle_free with only the new amount;
                                        // otherwise content_cancle_price is formatted with the old
                                        // fee first and the new amount second, for example the old
                                        // 100000 and the new 150000.
                                        if (bkDetail.getPenaltyFee() == 0) {
                                            Spanned textNumber = GolfHCPCommon.fromHtml(GolfHCPCommon.
                                                    convertDoubleToStringWithDigitNumberUnderline(CancleBookingActivity.this, objectData));
                                            tvTotalPrice.setText(textNumber);
                                            tvTotalPrice.setTextColor(getResources().getColor(R.color.red_warning));
                                            contentConFirm = GolfHCPCommon.fromHtml(String.format(getResources().getString(R.string.content_cancle_free),
                                                    GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(CancleBookingActivity.this, objectData)));

                                            dialog.setTextHtml(contentConFirm);
                                            dialog.setTextPositive(getResources().getString(R.string.yes));
                                            dialog.setTextNegative(getResources().getString(R.string.no));
                                            // The positive action stores the server's amount in
                                            // bkDetail before re-clicking. The resent request at
                                            // 175 therefore carries that amount.
                                            dialog.setOnClickListener(() -> {
                                                bkDetail.setPenaltyFee(result.getObjectData());
                                                btnCancelBook.callOnClick();
                                            });
                                        } else {
                                            contentConFirm = GolfHCPCommon.fromHtml(String.format(getResources().getString(R.string.content_cancle_price),
                                                    GolfHCPCommon.
                                                            convertDoubleToStringWithDigitNumberUnderline(CancleBookingActivity.this, bkDetail.getPenaltyFee()),
                                                    GolfHCPCommon.
                                                            convertDoubleToStringWithDigitNumberUnderline(CancleBookingActivity.this, objectData)));
                                            dialog.setTextHtml(contentConFirm);
                                            dialog.setTextPositive(getResources().getString(R.string.yes));
                                            dialog.setTextNegative(getResources().getString(R.string.no));
                                            Spanned textNumber = GolfHCPCommon.fromHtml(GolfHCPCommon.
                                                    convertDoubleToStringWithDigitNumberUnderline(CancleBookingActivity.this, objectData));
                                            tvTotalPrice.setText(textNumber);
                                            tvTotalPrice.setTextColor(getResources().getColor(R.color.red_warning));
                                            dialog.setOnClickListener(() -> {
                                                bkDetail.setPenaltyFee(result.getObjectData());
                                                btnCancelBook.callOnClick();
                                            });
                                        }
                                        // The dialog is shown and the booking is refetched at the
                                        // same time, so the screen behind the dialog is redrawn
                                        // from current server data.
                                        dialog.show(getSupportFragmentManager(), ValidateDialog.class.getName());
                                        callAPPHistoryDetail();
                                    } else {
                                        GolfHCPCommon.showCustomToast(CancleBookingActivity.this, getResources().getString(R.string.something_went_wrong), true);
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<BaseResultEntity<CancleResult>> call, Throwable t) {

                    }
                };
                // enqueue runs the request asynchronously. The response reaches iCallBackService
                // through the BaseService wrapper.
                responseCall.enqueue(new BaseService<>(CancleBookingActivity.this, iCallBackService));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Closes without sending any request.
     */
    private View.OnClickListener onClickClose = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * lấy chi tiết booking mới nhất
     */
    private void callAPPHistoryDetail() {
        try {
            // Same connection guard as the cancel click. Offline, nothing is refetched and the
            // screen keeps its current data.
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            Call<BaseResultEntity<BookingHistoryDetail>> responCall = apiService.getListBookingHistoryDetail(bookingID);
            responCall.enqueue(new Callback<BaseResultEntity<BookingHistoryDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingHistoryDetail>> call, Response<BaseResultEntity<BookingHistoryDetail>> response) {
                    try {

                        if (response.body() != null && response.body().getData() != null) {
                            // bkDetail is replaced before the two follow-up calls, because both
                            // read its course ID, and the tee-time call also reads its play date.
                            bkDetail = response.body().getData();
                            // The two requests run independently. Only the course-detail response
                            // triggers reloadDataUI, so a tee-time answer arriving later is stored
                            // but not drawn until the next redraw.
                            getListTeeTime();
                            callApiCourseDetail();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingHistoryDetail>> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }
    /**
     * Fetches tee-time info for the booking's course and play date and only stores it in
     * bookingTeeTimeInfo. It never touches the views.
     */
    private void getListTeeTime() {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            BaseService.ICallBackService iCallBackServices = new BaseService.ICallBackService<BaseResultEntity<BookingTeeTimeInfo>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingTeeTimeInfo>> call,
                                       Response<BaseResultEntity<BookingTeeTimeInfo>> response) {
                    try {
                        // A null body or null data leaves the previous bookingTeeTimeInfo in
                        // place.
                        if (response.body() != null && response.body().getData() != null) {
                            BaseResultEntity<BookingTeeTimeInfo> teeTimeInfoOBJ = response.body();
                            bookingTeeTimeInfo = teeTimeInfoOBJ.getData();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Throwable t) {

                }
            };
            Call<BaseResultEntity<BookingTeeTimeInfo>> responseCallTeeTiem = apiService.getListTeeTime(bkDetail.getCourseID(),
                    bkDetail.getPlayDate());
            BaseService baseService = new BaseService<>(CancleBookingActivity.this, iCallBackServices);
            responseCallTeeTiem.enqueue(baseService);
        } catch (Exception e) {
            // Failures here are only printed to the stack trace, unlike the other methods, which
            // pass them to GolfHCPCommon.handleException.
            e.printStackTrace();
        }
    }

    /**
     * goi api get bookingcoursedetail
     */
    private void callApiCourseDetail() {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            // Fetches the course by the refreshed bkDetail's course ID. A response with data
            // replaces bkCourseDetail and redraws the screen.
            Call<BaseResultEntity<BookingCourseDetail>> responCall = apiService.getCourseDetail(bkDetail.getCourseID());
            responCall.enqueue(new Callback<BaseResultEntity<BookingCourseDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingCourseDetail>> call,
                                       Response<BaseResultEntity<BookingCourseDetail>> response) {

                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            bkCourseDetail = response.body().getData();
                            reloadDataUI();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingCourseDetail>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Redraws the notice, price and confirm label from the refreshed fields. It follows the same
     * rules as onViewCreated, except that course policy "3" gets its own notice.
     */
    private void reloadDataUI() {
        try {
            String fromHtml;
            // The policy is compared as a string against "3". That case shows policy_no_fee
            // formatted with the free-cancel time and skips the fee block, but the online block at
            // 441 still runs.
            if (bkCourseDetail!=null && bkCourseDetail.getPolicyCancelFee().equalsIgnoreCase(3+"") ){
                String content = getResources().getString(R.string.policy_no_fee);
                tvNoti.setText(String.format(content,
                        bkCourseDetail.getPolicyTimeForFreeCancel()));
            }else {
                // Same mapping as in onViewCreated. For example, policy "2" yields "100% green
                // fee" and the notifi_green_fee wording.
                String money = getPolicy(Integer.parseInt(bkCourseDetail.getPolicyCancelFee()));
                if (!GolfHCPCommon.isNullOrEmpty(money)) {
                    if (Integer.parseInt(bkCourseDetail.getPolicyCancelFee()) == 2) {
                        fromHtml = String.format(getString(R.string.notifi_green_fee), bkCourseDetail.getPolicyTimeForFreeCancel(), money);
                        tvNoti.setText(GolfHCPCommon.fromHtml(fromHtml));
                    } else {
                        fromHtml = String.format(getString(R.string.notifi), bkCourseDetail.getPolicyTimeForFreeCancel(), money);
                        tvNoti.setText(GolfHCPCommon.fromHtml(fromHtml));
                    }

                } else {
                    tvNoti.setText(getString(R.string.content_dialog_cancel_booking_free));
                }
                if (bkDetail != null) {
                    tvNameCourse.setText(bkDetail.getCourseNameEN());
                    tvAddress.setText(bkDetail.getAddress());
                    int cacelPolicy = Integer.parseInt(bkCourseDetail.getPolicyCancelFee());
                    double minusMoney = bkDetail.getTotalPrice();

                    // Sets the confirm wording from the refreshed tee-time payment type: AtYard
                    // gives confirm_pay_cancle, Online gives online_cancle_booking, and any other
                    // type leaves the text unchanged.
                    if (bookingTeeTimeInfo != null) {
                        if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.AtYard.getValue()) {
                            tvConfirmCancle.setText(getResources().getString(R.string.confirm_pay_cancle));
                        } else if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                            tvConfirmCancle.setText(getResources().getString(R.string.online_cancle_booking));
                        }else if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()){
                            tvConfirmCancle.setText(getResources().getString(R.string.confirm_cancle_online_minus));
                        }
                    }
                    tvNameCourse.setText(bkDetail.getCourseNameEN());
                    tvAddress.setText(bkDetail.getAddress());
                    // Uses the booking's own policy, not the course policy tested at 380, to
                    // decide between a charged and a free display.
                    if (bkDetail.getPolicyCancelFee() >= 0 && bkDetail.getPolicyCancelFee() < 3) {
                        if (bkDetail.getPenaltyFee() == 0) {
                            tvTotalPrice.setText(getResources().getString(R.string.free_title));
                            tvNoti.setText(getResources().getString(R.string.cancle_free));
                            tvTotalPrice.setTextColor(getResources().getColor(R.color.green));
                            tvConfirmCancle.setVisibility(View.GONE);
                        } else {
                            Spanned textNumber = GolfHCPCommon.fromHtml(GolfHCPCommon.
                                    convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPenaltyFee()));
                            tvTotalPrice.setText(textNumber);
                            tvTotalPrice.setTextColor(getResources().getColor(R.color.red_warning));
                            tvConfirmCancle.setVisibility(View.GONE);
                            if (bkDetail.getPaymentType() == 0) {
                                tvConfirmCancle.setText(getResources().getString(R.string.confirm_pay_cancle));
                            } else {
                                tvConfirmCancle.setText(getResources().getString(R.string.online_cancle_booking));
                            }
                        }
                    } else {
                        tvTotalPrice.setText(getResources().getString(R.string.free_title));
                        tvTotalPrice.setTextColor(getResources().getColor(R.color.green));
                        tvNoti.setText(getResources().getString(R.string.cancle_free));
                        tvConfirmCancle.setVisibility(View.GONE);
                    }
                }
            }
            // Runs after either policy branch. For online bookings it has the final say on the
            // price and on whether the confirm label is visible.
            if (bkDetail != null && bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                // A positive fee keeps the label hidden and shows the amount, without changing the
                // text color set earlier. A zero fee shows confirm_cancle_money and makes the
                // label visible.
                if (bkDetail.getPenaltyFee() > 0) {
                    tvConfirmCancle.setVisibility(View.GONE);
                    tvConfirmCancle.setText(getResources().getString(R.string.confirm_cancle_online_minus));
                    Spanned textNumber = GolfHCPCommon.fromHtml(GolfHCPCommon.
                            convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPenaltyFee()));
                    tvTotalPrice.setText(textNumber);
                } else {
                    tvTotalPrice.setText(getResources().getString(R.string.free_title));
                    tvNoti.setText(getResources().getString(R.string.cancle_free));
                    tvTotalPrice.setTextColor(getResources().getColor(R.color.green));
                    tvConfirmCancle.setText(getResources().getString(R.string.confirm_cancle_money));
                    tvConfirmCancle.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    @Override
    public int getLayout() {
        return R.layout.activity_cancle_booking;
    }

    /**
     * Maps a cancel-policy code to the text inserted into the notice: 0 gives "100%", 1 gives
     * "50%" and 2 gives "100% green fee". Every other code, including 3, returns null, and callers
     * treat null as no charge.
     */
    public String getPolicy(int policy) {
        switch (policy) {
            case 0:
                return "100%";
            case 1:
                return "50%";
            case 2:
                return "100% green fee";
            default:
                return null;
        }
    }
}

/*
 * Shows the result screen after a tee-time booking. bindUI reads the booking request, the optional
 * server response and a suggest flag from the launching intent. It then picks the notification
 * text and payment note by booking kind and payment method, using the views that initView found.
 * Online payments end with a confirmation-required message, and pay-at-course bookings show a
 * payment note. Both back controls post EventBackToMainBookingActivity and finish, and the system
 * back key reuses ivBack's handler.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.model.booking.ResponseBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class PaymentCompleteActivity extends BaseActivity {

    /**
     * These view references are set in initView and dereferenced in bindUI and onViewCreated. A
     * failed lookup makes those steps throw into their own catch blocks.
     */
    private TextView tvConfirm;
    private ImageView ivBack;
    private LinearLayout btnBack;
    private CustomTextView tvTitleConfirm;
    private TextView tvNotify;
    private TextView tvPaymentAtCourse;

    public static final String EXTRA_PASS_COURSE_NAME = "EXTRA_PASS_COURSE_NAME";

    /**
     * This is the server reply from the booking call, read from "extra_response_booking". It may
     * be null, in which case every message falls back to the course name extra.
     */
    BaseResultEntity<ResponseBookingTeeTime> result;
    /**
     * When this request is absent, bindUI changes no view and the layout's own texts remain.
     */
    private RequestBookingTeeTime bookingTeeTimeInfo;

    /**
     * Read from "KEY_IS_BOOK_SUGGEST_TEETIME", and false when the extra is missing.
     */
    private boolean isBookSuggestTeeTime;

    /**
     * Filled from EXTRA_PASS_COURSE_NAME on the non-suggest path, and used as the fallback name in
     * the final confirmation message.
     */
    private String courseName;

    @Override
    public int getLayout() {
        return R.layout.activity_payment_complete;
    }

    @Override
    public void initView() {
        try {
            this.tvConfirm = findViewById(R.id.tvConfirm);
            this.ivBack = findViewById(R.id.ivBack);
            this.btnBack = findViewById(R.id.btnBack);
            this.tvTitleConfirm = findViewById(R.id.tvTitleConfirm);
            this.tvNotify = findViewById(R.id.tvNotify);
            this.tvPaymentAtCourse = findViewById(R.id.tvPaymentAtCourse);


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {

            // This is an unchecked cast. If the extra holds another type, ClassCastException goes
            // to the catch and nothing is bound.
            result = (BaseResultEntity<ResponseBookingTeeTime>) getIntent().getSerializableExtra("extra_response_booking");
            bookingTeeTimeInfo = (RequestBookingTeeTime) getIntent().getSerializableExtra("EXTRA_PASS_REQUEST_BOOKING_TEETIME");
            isBookSuggestTeeTime = getIntent().getBooleanExtra("KEY_IS_BOOK_SUGGEST_TEETIME", false);

            if (bookingTeeTimeInfo != null) {
                if (isBookSuggestTeeTime)// Đặt trực tiếp không có xác nhận
                {
                    // This local shadows the courseName field, so the field stays null on this
                    // path.
                    String courseName = getIntent().getStringExtra(EXTRA_PASS_COURSE_NAME);
                    if(courseName != null) {
                        // The resource is a format pattern that takes the course name. Without the
                        // name extra, tvNotify keeps its layout text.
                        String message = String.format(getResources().getString(R.string.msg_course_confirm_success), courseName);
                        tvNotify.setText(message);
                    }

                    // A suggested tee time shows neither a payment note nor confirm text, so both
                    // views are hidden.
                    tvPaymentAtCourse.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.GONE);
                } else {
                    // Online and AtYard are the only payment values handled. Any other value
                    // leaves tvPaymentAtCourse untouched but still runs the message block below.
                    if (bookingTeeTimeInfo.getPaymentMethod() == GolfHCPEnum.PaymentType.Online.getValue()) {

                        tvPaymentAtCourse.setText(getString(R.string.paid_online));
                        // getData() is dereferenced whenever result exists. A null value throws,
                        // and the catch ends binding with the views as set so far.
                        if (result != null && result.getData().getCourseNameEN() != null) {
                            String message;
                            int bookingId = getIntent().getIntExtra("extra_response_booking_id", 0);
                            // The id defaults to 0 when the extra is missing. Zero picks
                            // notification_booking_comfirm, and any other id, for example 57,
                            // picks booking_teetime_now_succsess.
                            if (bookingId == 0)
                                message = String.format(getResources().getString(R.string.notification_booking_comfirm), result.getData().getCourseNameEN());
                            else
                                message = String.format(getResources().getString(R.string.booking_teetime_now_succsess), result.getData().getCourseNameEN());
                            tvNotify.setText(message);
                        } else {
                            int bookingId = getIntent().getIntExtra("extra_response_booking_id", 0);
                            courseName = getIntent().getStringExtra(EXTRA_PASS_COURSE_NAME);
                            if (!GolfHCPCommon.isNullOrEmpty(courseName)) {
                                String message;
                                if (bookingId == 0)
                                    message = String.format(getResources().getString(R.string.notification_booking_comfirm), courseName);
                                else
                                    message = String.format(getResources().getString(R.string.booking_teetime_now_succsess), courseName);
                                tvNotify.setText(message);
                            }
                        }

                        // Online payment hides the payment note, and it stays hidden in this
                        // method even after its text is replaced further down.
                        tvPaymentAtCourse.setVisibility(View.GONE);

                    } else if (bookingTeeTimeInfo.getPaymentMethod() == GolfHCPEnum.PaymentType.AtYard.getValue()) {
                        // Pay-at-course shows the desc2 note and is not affected by the Online
                        // override at the end.
                        tvPaymentAtCourse.setText(getString(R.string.booking_complete_desc2));
                        tvPaymentAtCourse.setVisibility(View.VISIBLE);
                    }

                    // This block runs for every payment method, so for Online the message chosen
                    // above is set again here.
                    int bookingId = getIntent().getIntExtra("extra_response_booking_id", 0);

                    if (result != null && result != null && result.getData().getCourseNameEN() != null) {
                        String message;
                        if (bookingId == 0) {

                            message = String.format(getResources().getString(R.string.notification_booking_comfirm),
                                    result.getData().getCourseNameEN());
                        } else {
                            message = String.format(getResources().getString(R.string.booking_teetime_now_succsess),
                                    result.getData().getCourseNameEN());
                        }
                        tvNotify.setText(message);
                    } else {
                        // Assigning the field here gives the final confirmation block a fallback
                        // name when the response has none.
                        courseName = getIntent().getStringExtra(EXTRA_PASS_COURSE_NAME);

                        if (!GolfHCPCommon.isNullOrEmpty(courseName)) {
                            String message;
                            if (bookingId == 0)
                                message = String.format(getResources().getString(R.string.notification_booking_comfirm), courseName);
                            else
                                message = String.format(getResources().getString(R.string.booking_teetime_now_succsess), courseName);
                            tvNotify.setText(message);
                        }
                    }

                    // For online payment this is the final text. The confirmation-required message
                    // replaces both messages above. It reads the course name from the response
                    // when present, else from the course name extra.
                    if (bookingTeeTimeInfo.getPaymentMethod() == GolfHCPEnum.PaymentType.Online.getValue()) {
                        tvPaymentAtCourse.setText(R.string.title_payment_at_course);

                        // confirm_time_accept replaces the confirm label only for Online payment.
                        tvConfirm.setText(R.string.confirm_time_accept);


                        // Prefers the English course name from the response and otherwise uses the
                        // name taken from the extra.
                        String confirmCourseName = (result != null && result.getData().getCourseNameEN() != null)
                                ? result.getData().getCourseNameEN() : courseName;
                        String message = String.format(getString(R.string.title_confirm_require), confirmCourseName);
                        tvNotify.setText(message);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // btnBack is the only control that sets InfoBookingActivity.isFinish. ivBack and the
            // system back key post the same event without setting it.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.enableView(view);
                        InfoBookingActivity.isFinish = true;
                        // The event is posted first, and then finish closes this screen.
                        EventBus.getDefault().post(new EventBackToMainBookingActivity());
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.enableView(view);
                        EventBus.getDefault().post(new EventBackToMainBookingActivity());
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
    public void onBackPressed() {
        try {
            ivBack.callOnClick();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}

/*
 * Shows a booking's suggested tee times and lets the user pick one to rebook. The booking arrives
 * as a JSON extra that initData parses into mBKDetail, which every other method reads, so initData
 * must run before bindUI, onViewCreated or any click. Parsing also starts a chain of two requests,
 * course detail then the tee time list for the play date, whose results are kept in fields and
 * forwarded only when a suggestion is confirmed. The list gets a header and a footer row, and a
 * confirmed row opens BookingTeeTimeActivity with the booking, the course and the chosen tee time.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.SuggestTeeTimeAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.ConfirmBookingDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.InfoBookTee;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class SuggestTeeTimeActivity extends BaseActivity {

    /**
     * Booking parsed from the launch intent's JSON; it stays null when there are no extras, and
     * Gson returns null for a missing key.
     */
    private BookingHistoryDetail mBKDetail;
    /**
     * Intent extra key whose value must be a BookingHistoryDetail serialized to a JSON string with
     * Gson, not a Parcelable.
     */
    public static final String KEY_BOOKING_HISTORY_DETAIL = "KEY_BOOKING_HISTORY_DETAIL";
    private SuggestTeeTimeAdapter mSuggestTeeTimeAdapter;
    /**
     * Filled by the getCourseDetail response and passed on as the "course infor" extra; null until
     * that request succeeds.
     */
    private BookingCourseDetail mCourseDetail;
    /**
     * Filled by the getListTeeTime response, which only runs after the course detail arrives;
     * forwarded as TEE_TIME_INFO.
     */
    private BookingTeeTimeInfo mBookingTeeTimeInfo;


    @BindView(R.id.rcvTeeTime)
    RecyclerView rcvTeeTime;
    @BindView(R.id.tvPerson)
    TextView tvPerson;
    @BindView(R.id.tvHole)
    TextView tvHole;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.tvConfirmCount)
    TextView tvConfirmCount;
    @BindView(R.id.RnHistory)
    RelativeLayout RnHistory;
    @BindView(R.id.avatarCourse)
    CircleImageView avatarCourse;
    @BindView(R.id.tvNameCourse)
    CustomTextView tvNameCourse;
    @BindView(R.id.tvPlayDate)
    TextView tvPlayDate;
    @BindView(R.id.tvTitleConfirm)
    TextView tvTitleConfirm;

    @Override
    public int getLayout() {
        return R.layout.activity_suggest_tee_time;
    }

    /**
     * Fills the hole, golfer and amount labels from mBKDetail. The amount is the formatted total
     * followed by a payment note in parentheses: the completed text when paid, the offline text
     * when unpaid with payment method 0, and otherwise empty, which leaves a trailing "()". Any
     * exception, including one from a null mBKDetail, goes to handleException.
     */
    @Override
    public void bindUI() {
        try {
            tvHole.setText(String.format(getString(R.string.hold), String.valueOf(mBKDetail.getHoleAmount())));
            tvPerson.setText(String.format(getString(R.string.label_golfer), String.valueOf(mBKDetail.getGolferAmount())));

            String textPayMethod = "";

            if (mBKDetail.isPaySuccess()) {
                textPayMethod = getString(R.string.payment_complete);
            } else if (mBKDetail.getPaymentMethod() == 0) {
                textPayMethod = getString(R.string.payment_offline_title);
            }
            // The whole string is run through fromHtml, so the formatted price may carry markup.
            tvAmount.setText(GolfHCPCommon.fromHtml(String.format("%s (%s)", GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(SuggestTeeTimeActivity.this, mBKDetail.getTotalPrice()), textPayMethod)));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Views are bound first so the fields are set, then the booking is parsed before the adapter
     * is built, because the adapter constructor receives mBKDetail.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initRecycleViewSuggest();
    }

    /**
     * Reads the booking JSON and, when it parses to a non-null object, starts the course detail
     * request; a missing bundle leaves mBKDetail null.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            Gson gson = new Gson();
            String json = bundle.getString(KEY_BOOKING_HISTORY_DETAIL);
            mBKDetail = gson.fromJson(json, BookingHistoryDetail.class);
            if (mBKDetail != null) {
                getCourseDetail(mBKDetail.getCourseID());
            }
        }
    }

    /**
     * Shows the play date and time and the course name, then turns the suggestion list into
     * adapter rows. It uses mSuggestTeeTimeAdapter, so initView must already have run; otherwise
     * the resulting exception is caught.
     */
    @Override
    public void onViewCreated() {
        try {
            String time = GolfHCPCommon.convertTimeServerToString(this, mBKDetail.getPlayDate());
            String date = GolfHCPCommon.convertTimeToAmPm(mBKDetail.getPlayTime());
            tvPlayDate.setText(String.format("%s %s", time, date));
            tvNameCourse.setText(mBKDetail.getCourseNameEN());

            // The list is changed in place inside mBKDetail, so each call to this method adds
            // another header and footer pair.
            List<TeeTimeInfo> lstSuggestTeetimes = mBKDetail.getLstSuggestTeetimes();

            if (lstSuggestTeetimes != null) {
                // view type 1: header row
                TeeTimeInfo headerInfo = new TeeTimeInfo();
                headerInfo.setSuggestViewType(1);
                lstSuggestTeetimes.add(0, headerInfo);
                // view type 2: footer row
                TeeTimeInfo footerInfo = new TeeTimeInfo();
                footerInfo.setSuggestViewType(2);
                lstSuggestTeetimes.add(footerInfo);
                // With three suggestions the adapter gets five rows: the header at index 0, the
                // suggestions at 1 to 3 and the footer at 4.
                mSuggestTeeTimeAdapter.setData(lstSuggestTeetimes);
                mSuggestTeeTimeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Closes this screen on the main thread whenever an EventBackToMainBookingActivity is posted;
     * registration happens in initView and ends in onDestroy.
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the list with a vertical layout manager and an adapter holding mBKDetail. Row clicks
     * ask for confirmation before booking, while course and other-tee-time clicks open their
     * screens directly.
     */
    private void initRecycleViewSuggest() {
        rcvTeeTime.setLayoutManager(new LinearLayoutManager(this));
        rcvTeeTime.setHasFixedSize(true);
        mSuggestTeeTimeAdapter = new SuggestTeeTimeAdapter(this, mBKDetail);
        mSuggestTeeTimeAdapter.setOnItemClickListener(new SuggestTeeTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TeeTimeInfo suggestTeetimes, int pos) {
                String bodyDialog = "";

                // Payment method 0 selects the offline confirmation text; any other value uses the
                // online one.
                if (mBKDetail.getPaymentMethod() == 0) {
                    bodyDialog = getString(R.string.msg_confirm_select_teetime);
                } else {
                    bodyDialog = getString(R.string.msg_confirm_select_teetime_online);

                }

                ConfirmBookingDialog dialog = ConfirmBookingDialog.newInstance(new ConfirmBookingDialog.OnClickListenerDialog() {
                    @Override
                    public void onClickPostive() {
                        // Only the positive button books; the negative callback does nothing here.
                        startBookingTeeTimeActivity(suggestTeetimes);
                    }

                    @Override
                    public void onClickNagative() {

                    }
                });
                dialog.setTextPositive(getString(R.string.ok));
                dialog.setTextNagative(getString(com.lany.picker.R.string.cancel));
                dialog.setCancelable(true);
                dialog.setContent(bodyDialog);
                dialog.show(getSupportFragmentManager(), "");
            }

            @Override
            public void onClickCourse() {
                try {
                    // Same destination and extra as the lnCourse click handler further down.
                    Intent intent = new Intent(SuggestTeeTimeActivity.this, InfoBookingActivity.class);
                    intent.putExtra("BookingID", mBKDetail.getBookingID());
                    startActivity(intent);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onClickOtherTeeTime() {
                try {
                    Intent intent = new Intent(new Intent(getApplicationContext(), DetailCourseBookingActivity.class));
                    // Only the course id is passed, under the "course_infor" key.
                    intent.putExtra("course_infor", mBKDetail.getCourseID());
                    startActivity(intent);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

        });

        rcvTeeTime.setAdapter(mSuggestTeeTimeAdapter);
    }

    /**
     * Tap on the course header; opens the booking info screen keyed by BookingID.
     */
    @OnClick(R.id.lnCourse)
    void onClickCourse() {
        try {
            Intent intent = new Intent(this, InfoBookingActivity.class);
            intent.putExtra("BookingID", mBKDetail.getBookingID());
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Forwards the selected tee time with the booking to BookingTeeTimeActivity. The golfer cap is
     * the smaller of the tee time limit and the booked golfers: a limit of 3 with 4 booked passes
     * 3, and a limit of 4 with 2 booked passes 2.
     */
    private void startBookingTeeTimeActivity(TeeTimeInfo teeTimeInfo) {
        try {
            // golfers that can still be booked: the smaller of the tee time limit and the booked amount
            int numberGolfRest = teeTimeInfo.getLimitGolfer() < mBKDetail.getGolferAmount() ? teeTimeInfo.getLimitGolfer() : mBKDetail.getGolferAmount();
            // Copies the booking's hole count onto the chosen tee time so that it travels with the
            // TEE_TIME extra.
            teeTimeInfo.setHoleAmount(mBKDetail.getHoleAmount());

            // Set before the booking is put in the intent, so the forwarded
            // BOOKINGID_COURSE_DETAIL carries the chosen index.
            mBKDetail.setTeeTimeIndex(teeTimeInfo.getTeeTimeIndex());

            // Calling toString on the Spanned drops the markup, leaving the plain formatted total
            // for InfoBookTee.
            Spanned priceTotal = GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, mBKDetail.getTotalPrice()));

            // Arguments are the booked golfer count, the tee time's actual price as text, a fixed
            // "0" and the plain total.
            InfoBookTee numberGolfer = new InfoBookTee(mBKDetail.getGolferAmount(), String.valueOf(teeTimeInfo.getActualPrice()), "0", priceTotal.toString());
            Intent intent = new Intent(this, BookingTeeTimeActivity.class);
            intent.putExtra(GolfHCPConstant.TEE_TIME, teeTimeInfo);
            intent.putExtra("numbergolfer", numberGolfer);

            // CURRENT_DATE is sent as epoch milliseconds and is left out when the play date cannot
            // be converted.
            Date date = GolfHCPCommon.convertStingZToDate(mBKDetail.getPlayDate());
            if (date != null) {
                intent.putExtra("CURRENT_DATE", date.getTime());
            }

            // These two hold whatever the requests have stored so far and are null if the requests
            // have not answered yet.
            intent.putExtra("TEE_TIME_INFO", mBookingTeeTimeInfo);
            intent.putExtra("course infor", mCourseDetail);
            intent.putExtra("BOOKINGID", mBKDetail.getBookingID());
            intent.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", true);
            intent.putExtra("BOOKINGID_COURSE_DETAIL", mBKDetail);
            intent.putExtra("PASS_NUMBER_GOLFER_REST", numberGolfRest);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.ivBack)
    void onClickBack() {
        try {
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fetches the course detail and stores it, then reformats the booking's play date to
     * yyyy-MM-dd and requests that day's tee times. With no connection it only shows a toast, and
     * neither request runs.
     */
    private void getCourseDetail(int CourseID) {
        if (!GolfHCPCommon.checkConnection(this)) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            return;
        }
        ServiceRetrofit.newIntance().getCourseDetail(CourseID).enqueue(new BaseService(this, new BaseService.ICallBackService() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        BaseResultEntity<BookingCourseDetail> baseResultEntity = (BaseResultEntity<BookingCourseDetail>) response.body();
                        mCourseDetail = baseResultEntity.getData();
                        // The play date must match this exact pattern; any other form throws
                        // ParseException, which is caught below, and the tee time request is
                        // skipped.
                        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date datePlay = mFormat.parse(mBKDetail.getPlayDate());
                        getListTeeTime(GolfHCPDateHelper.getFormattedDate(datePlay, "yyyy-MM-dd"), CourseID);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        }));
    }


    /**
     * Fetches tee times for the course on startDate and stores the data; a null body or null data
     * leaves mBookingTeeTimeInfo unchanged.
     */
    private void getListTeeTime(String startDate, int courseID) {
        try {
            if (!GolfHCPCommon.checkConnection(SuggestTeeTimeActivity.this)) {
                GolfHCPCommon.showCustomToast(SuggestTeeTimeActivity.this, SuggestTeeTimeActivity.this.getString(R.string.no_connection), true);
                return;
            }
            ServiceRetrofit.newIntance().getListTeeTime(courseID, startDate).enqueue(new BaseService(SuggestTeeTimeActivity.this, new BaseService.ICallBackService<BaseResultEntity<BookingTeeTimeInfo>>() {

                @Override
                public void onResponse(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Response<BaseResultEntity<BookingTeeTimeInfo>> response) {
                    try {
                        if (response.body() != null && response.body().getData() != null) {

                            BaseResultEntity<BookingTeeTimeInfo> result = response.body();
                            mBookingTeeTimeInfo = result.getData();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingTeeTimeInfo>> call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

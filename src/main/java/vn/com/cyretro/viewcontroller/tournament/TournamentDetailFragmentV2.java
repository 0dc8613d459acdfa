/*
 * Shows one tournament's details, fetched from the server by id, and lets the user register for it
 * or contact its organizer. fragmentGettingStarted binds the views, registers with EventBus, sets
 * up the toolbar and schedules getDetailTournament. A successful response is stored in
 * tournamentInfo and drawn by bindData, which then calls checkAllowRegister and eventListener in
 * that order. tournamentInfo is the state most methods share; it stays null until the first
 * successful load, which is why the click handlers check it. The register path asks the server for
 * a pending transaction before opening the registration screen, and an EventBus event sets
 * isFinish so that onResume pops this screen.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.BaseCancelBookingDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.DialogFlightFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.model.booking.TransactionNotSuccess;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.ViewImageActivity;

public class TournamentDetailFragmentV2 extends BaseFragment {
    @BindView(R.id.btnRegister)
    LinearLayout btnRegister;
    @BindView(R.id.btnRegisterDown)
    CustomTextView btnRegisterDown;
    @BindView(R.id.btnRegisterGone)
    LinearLayout btnRegisterGone;
    /**
     * Created in fragmentGettingStarted before the first fetch is scheduled; getDetailTournament,
     * getTransactionNotSuccess and cancelTransaction all rely on it being set.
     */
    private APIService apiService;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.lnFlightResult)
    LinearLayout lnFlightResult;
    @BindView(R.id.lnGift)
    LinearLayout lnGift;
    @BindView(R.id.lnGiftTournament)
    LinearLayout lnGiftTournament;
    @BindView(R.id.lnInformation)
    LinearLayout lnInformation;
    @BindView(R.id.lnRegister)
    LinearLayout lnRegister;
    @BindView(R.id.lnRegisterComplete)
    LinearLayout lnRegisterComplete;
    @BindView(R.id.lnRegisterGone)
    LinearLayout lnRegisterGone;
    @BindView(R.id.lnReward)
    LinearLayout lnReward;
    @BindView(R.id.lnRootView)
    RelativeLayout lnRootView;
    @BindView(R.id.lnRule)
    LinearLayout lnRule;
    @BindView(R.id.lnTournamentInfo)
    LinearLayout lnTournamentInfo;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.titlebar)
    GolfHCPTitleBar titlebar;
    /**
     * Null until the first response that carries data, then replaced on each successful refresh.
     * eventListener and onScrollChangedRegister read it without a null check; that is sound only
     * because they run after bindData has stored a value.
     */
    private TournamentInfo tournamentInfo;
    @BindView(R.id.tvButton)
    CustomTextView tvButton;
    @BindView(R.id.tvCost)
    CustomTextView tvCost;
    @BindView(R.id.tvCourse)
    CustomTextView tvCourse;
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.tvEndDateGone)
    TextView tvEndDateGone;
    @BindView(R.id.tvEndate)
    TextView tvEndate;
    @BindView(R.id.tvGift)
    TextView tvGift;
    @BindView(R.id.tvListflight)
    TextView tvListflight;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.tvNumberRegister)
    CustomTextView tvNumberRegister;
    @BindView(R.id.tvOrganizational)
    TextView tvOrganizational;
    @BindView(R.id.tvRanking)
    TextView tvRanking;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTitleNumberRegister)
    TextView tvTitleNumberRegister;
    @BindView(R.id.tvTournamentName)
    CustomTextView tvTournamentName;
    /**
     * Set through newInstance/setTournamentID before the fragment starts; if never set, 0 is sent
     * to the server as is.
     */
    private int tournamentID = 0;
    /**
     * Passed as the second argument to getTournamentDetail; nothing shown here changes it from 1.
     */
    private int tournamentType = 1;
    /**
     * Set by onEventBackToBookingMain and read in onResume; once true it is never reset here.
     */
    boolean isFinish = false;

    /**
     * Keeps the id in a plain field through the setter; the fragment reads it on every fetch and
     * when opening the member list.
     */
    public static TournamentDetailFragmentV2 newInstance(int tournamentId) {
        TournamentDetailFragmentV2 fragment = new TournamentDetailFragmentV2();
        fragment.setTournamentID(tournamentId);
        return fragment;
    }

    /**
     * Order matters: the views must be bound before the swipe layout and toolbar are touched, and
     * apiService must exist before either refresh path runs. Pull-to-refresh and the one-shot
     * delayed run both call the same getDetailTournament, and every outcome of that method turns
     * the spinner off.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            GolfHCPCommon.initColorSwipeRefreshLayout(this.swipeRefresh);
            this.apiService = ServiceRetrofit.newIntance();
            initToolbar();
            // The spinner is shown at once so the 300 ms wait and the first request both appear as
            // loading.
            this.swipeRefresh.setRefreshing(true);
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    try {
                        TournamentDetailFragmentV2.this.getDetailTournament();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // The first load runs once, 300 ms after setup, on the UI thread through the swipe
            // layout's handler, not directly inside this method.
            this.swipeRefresh.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        TournamentDetailFragmentV2.this.getDetailTournament();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }, 300L);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The back button delegates to the activity's onBackPressed. A second, image-only button on
     * the right opens the contact bottom sheet, whether or not registration is allowed.
     */
    private void initToolbar() {
        try {
            this.titlebar.setText(getString(R.string.tournament_detail));
            this.titlebar.showBackButton(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TournamentDetailFragmentV2.this.mActivity.onBackPressed();
                }
            });
            TitleButton titleButton = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            titleButton.ivImage.setImageResource(R.drawable.ic_info_v2);
            // Sizes the icon to 24 dp in pixels, truncated by the int cast; at a density of 2.0
            // this gives 48 px for both width and height.
            titleButton.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24.0f);
            titleButton.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24.0f);
            this.titlebar.addButtonToRight(titleButton);
            titleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        TournamentDetailFragmentV2.this.showBottomSheetDialog();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The floating register bar only reacts to scrolling when all three hold: the golfer has not
     * paid (Not_Payment), the server code is invalid, and registration is allowed. In every other
     * state no scroll listener is added, so lnRegisterGone never changes from its layout
     * visibility.
     */
    private void eventListener() {
        try {
            if (this.tournamentInfo.isRegistered() == GolfHCPEnum.TypeTournamentPayment.Not_Payment.getValue() && this.tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.invalid.getValue() && this.tournamentInfo.isAllowRegister()) {
                this.scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public final void onScrollChanged() {
                        TournamentDetailFragmentV2.this.onScrollChangedRegister();
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // Shows the floating register bar while the inline register block is scrolled out of view
    private void onScrollChangedRegister() {
        // Nothing happens for a golfer marked Not_Hosted. Otherwise the bar is shown while the
        // inline lnRegister block is off screen and hidden again once any part of it scrolls back
        // into view.
        if (this.tournamentInfo.getIsHostedGolfer() != GolfHCPEnum.TypeHostedTournament.Not_Hosted.getValue()) {
            if (!isViewVisible(this.lnRegister)) {
                visibleRegister();
            } else {
                goneRegister();
            }
        }
    }

    /**
     * Slides the floating bar down by its own height over 500 ms, then sets it GONE. The check
     * is against VISIBLE, and visibility only flips when the animation ends, so scroll events
     * during those 500 ms start the same animation again.
     */
    private void goneRegister() {
        try {
            if (this.lnRegisterGone.getVisibility() == View.VISIBLE) {
                this.lnRegisterGone.animate().translationY(this.lnRegisterGone.getHeight()).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        TournamentDetailFragmentV2.this.lnRegisterGone.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Runs only while the floating bar is GONE. It animates translation back to 0 over 500 ms
     * and sets VISIBLE only when the animation ends.
     */
    private void visibleRegister() {
        try {
            if (this.lnRegisterGone.getVisibility() == View.GONE) {
                this.lnRegisterGone.animate().translationY(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        TournamentDetailFragmentV2.this.lnRegisterGone.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * On no connection it stops the spinner, shows a toast and returns, leaving whatever was on
     * screen from an earlier load. A response with data shows the scroll view and redraws it
     * through bindData. A missing body or missing data, or a network failure, hides the scroll
     * view and shows tvNodata instead.
     */
    public void getDetailTournament() {
        try {
            if (!MISACommon.checkConnection(getActivity())) {
                this.swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            this.apiService.getTournamentDetail(this.tournamentID, this.tournamentType).enqueue(new BaseService<>(getContext(), new BaseService.ICallBackService<BaseResultEntity<TournamentInfo>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<TournamentInfo>> call, Response<BaseResultEntity<TournamentInfo>> response) {
                    try {
                        TournamentDetailFragmentV2.this.swipeRefresh.setRefreshing(false);
                        // Each level is checked in turn, so an HTTP response with no body, or a
                        // body whose data is null, falls through to the no-data view instead of
                        // throwing.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            TournamentDetailFragmentV2.this.tournamentInfo = response.body().getData();
                            TournamentDetailFragmentV2.this.scrollview.setVisibility(View.VISIBLE);
                            TournamentDetailFragmentV2.this.tvNodata.setVisibility(View.GONE);
                            TournamentDetailFragmentV2.this.bindData();
                            return;
                        }
                        TournamentDetailFragmentV2.this.scrollview.setVisibility(View.GONE);
                        TournamentDetailFragmentV2.this.tvNodata.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    try {
                        TournamentDetailFragmentV2.this.swipeRefresh.setRefreshing(false);
                        TournamentDetailFragmentV2.this.scrollview.setVisibility(View.GONE);
                        TournamentDetailFragmentV2.this.tvNodata.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The null check happens once up front, so every later read of this.tournamentInfo in the
     * method is non-null. First it picks which status panel to show, then it fills the common
     * text, date, image and HTML sections, and last it applies checkAllowRegister and
     * eventListener.
     */
    private void bindData() {
        try {
            TournamentInfo tournamentInfo = this.tournamentInfo;
            if (tournamentInfo != null) {
                // Branch for a golfer who is hosted, or whose registration is
                // Transaction_Not_Success. A hosted golfer sees the completed panel and loses the
                // inline register block. A pending-transaction golfer keeps the register block and
                // the completed panel stays hidden. Both get the registration date in tvStartDate
                // and the registered icon and text.
                if (tournamentInfo.getIsHostedGolfer() == GolfHCPEnum.TypeHostedTournament.Is_Hosted.getValue() || this.tournamentInfo.isRegistered() == GolfHCPEnum.TypeTournamentPayment.Transaction_Not_Success.getValue()) {
                    if (this.tournamentInfo.getIsHostedGolfer() == GolfHCPEnum.TypeHostedTournament.Is_Hosted.getValue()) {
                        this.lnRegisterComplete.setVisibility(View.VISIBLE);
                        this.lnRegister.setVisibility(View.GONE);
                    } else {
                        this.lnRegisterComplete.setVisibility(View.GONE);
                        this.lnRegister.setVisibility(View.VISIBLE);
                    }
                    this.tvStartDate.setVisibility(View.VISIBLE);
                    // The registration date is formatted with the app's date_format pattern and
                    // the current locale, unlike the other dates, which use getDateBySimpleFormat.
                    String date = GolfHCPDateHelper.getFormattedDate(this.tournamentInfo.getRegDateFormat(), getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                    this.tvStartDate.setText(date);
                    this.tvStatus.setText(getString(R.string.register_touranment));
                    this.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_registered, 0, 0, 0);
                    this.lnRegisterComplete.setBackgroundResource(R.color.bg_light_1);
                } else {
                    this.lnRegisterComplete.setVisibility(View.GONE);
                    this.lnRegister.setVisibility(View.VISIBLE);
                    this.lnFlightResult.setVisibility(View.GONE);
                    // Any of out-of-slot, out-of-register-date or Not_Hosted switches to the
                    // completed panel with flight results. Not_Hosted is tested first, so a
                    // Not_Hosted golfer whose code is also OutOfSlot sees the hosted-by text, not
                    // the out-of-slot warning.
                    if (this.tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfSlot.getValue() || this.tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfRegisterDate.getValue() || this.tournamentInfo.getIsHostedGolfer() == GolfHCPEnum.TypeHostedTournament.Not_Hosted.getValue()) {
                        this.lnRegisterComplete.setVisibility(View.VISIBLE);
                        this.lnFlightResult.setVisibility(View.VISIBLE);
                        this.lnRegister.setVisibility(View.GONE);
                        this.tvStartDate.setVisibility(View.GONE);
                        if (this.tournamentInfo.getIsHostedGolfer() == GolfHCPEnum.TypeHostedTournament.Not_Hosted.getValue()) {
                            // With a full name, the hosted_by format is filled with that name;
                            // with a null or empty name, the generic is_registed text is used
                            // instead.
                            if (!GolfHCPCommon.isNullOrEmpty(this.tournamentInfo.getFullName())) {
                                this.tvStatus.setText(String.format(getString(R.string.hosted_by), this.tournamentInfo.getFullName()));
                            } else {
                                this.tvStatus.setText(getString(R.string.is_registed));
                            }
                            this.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_registered, 0, 0, 0);
                            this.lnRegisterComplete.setBackgroundResource(R.color.bg_light_1);
                        } else if (this.tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfSlot.getValue()) {
                            this.tvStatus.setText(R.string.out_of_slot);
                            this.lnRegisterComplete.setBackgroundResource(R.color.bg_gray_2);
                            this.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_v3, 0, 0, 0);
                        } else if (this.tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfRegisterDate.getValue()) {
                            this.tvStatus.setText(R.string.out_of_register_tournament);
                            this.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_v3, 0, 0, 0);
                            this.lnRegisterComplete.setBackgroundResource(R.color.bg_gray_2);
                        }
                    }
                }
                // Null strings from the server are shown as empty text instead of reaching setText
                // as null.
                this.tvTournamentName.setText(this.tournamentInfo.getName() != null ? this.tournamentInfo.getName() : "");
                this.tvOrganizational.setText(this.tournamentInfo.getOrganization() != null ? this.tournamentInfo.getOrganization() : "");
                this.tvCourse.setText(this.tournamentInfo.getCourseName() != null ? this.tournamentInfo.getCourseName() : "");
                // The fee goes through roundDouble, and the literal suffix " VNĐ" is added after
                // it.
                this.tvCost.setText(GolfHCPCommon.roundDouble(this.tournamentInfo.getParticipateFee()) + " VNĐ");
                // When registration is open the count shows as registered/maximum, e.g. 12 of 40
                // gives "12/40". When it is closed only the maximum appears, through the person
                // format string.
                if (this.tournamentInfo.isAllowRegister()) {
                    TextView textView = this.tvNumberRegister;
                    textView.setText(String.valueOf(this.tournamentInfo.getNumOfRegisted()) + "/" + this.tournamentInfo.getMaxPlayerOfTournament());
                } else {
                    TextView textView2 = this.tvNumberRegister;
                    textView2.setText(String.format(getString(R.string.person), Integer.valueOf(this.tournamentInfo.getMaxPlayerOfTournament())));
                }
                // Zero or fewer registrants give black text; any positive count gives blue. This
                // matches the lnMemberTournament click, which only opens the member list when the
                // count is above zero.
                if (this.tournamentInfo == null || this.tournamentInfo.getNumOfRegisted() <= 0) {
                    this.tvNumberRegister.setTextColor(ActivityCompat.getColor(getContext(), R.color.black));
                } else {
                    this.tvNumberRegister.setTextColor(ActivityCompat.getColor(getContext(), R.color.blue));
                }
                // When compareDate returns 0 for start and end, one date is shown with its weekday
                // name. Otherwise the range is shown as "start - end", both in date_format.
                if (GolfHCPCommon.compareDate(this.tournamentInfo.getStartDateFormat(), this.tournamentInfo.getEndDateFormat()) == 0) {
                    Date date2 = this.tournamentInfo.getStartDateFormat();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date2);
                    // The weekday number from the calendar is mapped to an enum whose value is a
                    // string resource id, resolved through getString on the next line.
                    GolfHCPEnum.TypeDayOfWeekV2 dateOfWeek = GolfHCPEnum.TypeDayOfWeekV2.getType(GolfHCPCommon.getDayOfWeek(calendar));
                    String dayOfWeek = getString(dateOfWeek.getValue());
                    String date3 = GolfHCPCommon.getDateBySimpleFormat(this.tournamentInfo.getStartDateFormat(), getString(R.string.date_format));
                    // The third format argument is an empty string, so any time slot in
                    // full_date_time is left blank.
                    this.tvDate.setText(String.format(getString(R.string.full_date_time), dayOfWeek, date3, ""));
                } else {
                    String startDate = GolfHCPCommon.getDateBySimpleFormat(this.tournamentInfo.getStartDateFormat(), getString(R.string.date_format));
                    String endDate = GolfHCPCommon.getDateBySimpleFormat(this.tournamentInfo.getEndDateFormat(), getString(R.string.date_format));
                    this.tvDate.setText(startDate + " - " + endDate);
                }
                // The cover is requested only when both the image path and the tenant id are
                // non-empty; the URL_IMAGE template gets the path, the number 1 and the tenant id.
                // If either is missing, ivCover keeps its previous or layout image.
                if (!GolfHCPCommon.isNullOrEmpty(this.tournamentInfo.getImageUrl()) && !GolfHCPCommon.isNullOrEmpty(this.tournamentInfo.getTenantId())) {
                    String path = String.format(GolfHCPConstant.URL_IMAGE, this.tournamentInfo.getImageUrl(), 1, this.tournamentInfo.getTenantId());
                    Glide.with(getActivity()).load(path).asBitmap().placeholder(R.drawable.ic_thumbnail).into(this.ivCover);
                }
                // The same registration end date is written to both the inline block and the
                // floating bar, so either one shows it.
                String regDated = GolfHCPCommon.getDateBySimpleFormat(this.tournamentInfo.getEndRegDateFormat(), getString(R.string.date_format));
                this.tvEndate.setText(String.format(getString(R.string.enddate), regDated));
                this.tvEndDateGone.setText(String.format(getString(R.string.enddate), regDated));
                // TextUtils.isEmpty treats null as empty, so a missing note hides tvGift instead
                // of showing blank text.
                if (!TextUtils.isEmpty(this.tournamentInfo.getNote())) {
                    this.tvGift.setVisibility(View.VISIBLE);
                    this.tvGift.setText(this.tournamentInfo.getNote());
                } else {
                    this.tvGift.setVisibility(View.GONE);
                }
                // Reward HTML is wrapped in a minimal html/body and loaded into a new WebView.
                // removeAllViews runs first so a refresh replaces the old WebView instead of
                // stacking a second one below it.
                if (!TextUtils.isEmpty(this.tournamentInfo.getRewardDescription())) {
                    this.lnGift.setVisibility(View.VISIBLE);
                    this.lnReward.removeAllViews();
                    WebView webView = new WebView(getContext());
                    webView.loadDataWithBaseURL(null, String.format("<html><body>%s</body></html>", this.tournamentInfo.getRewardDescription()), "text/html", "utf-8", null);
                    this.lnReward.addView(webView);
                } else {
                    this.lnGift.setVisibility(View.GONE);
                }
                // Same pattern as the reward section, for the general rules in lnRule; an empty
                // rule hides the whole lnInformation section.
                if (!TextUtils.isEmpty(this.tournamentInfo.getGeneralRule())) {
                    this.lnInformation.setVisibility(View.VISIBLE);
                    this.lnRule.removeAllViews();
                    WebView webView2 = new WebView(getContext());
                    webView2.loadDataWithBaseURL(null, String.format("<html><body>%s</body></html>", this.tournamentInfo.getGeneralRule()), "text/html", "utf-8", null);
                    this.lnRule.addView(webView2);
                } else {
                    this.lnInformation.setVisibility(View.GONE);
                }
                // Must run after the status-panel logic above: when registration is not allowed,
                // checkAllowRegister overwrites the panel with the contact-admin warning whatever
                // branch was taken.
                checkAllowRegister(this.tournamentInfo);
                eventListener();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Allowed: the two register buttons and the count title get their registration labels, and the
     * panel chosen by bindData stays as it is. Not allowed: the completed panel is forced visible
     * with a warning icon, the start date is hidden, and the buttons switch to contact_tournament.
     * lnRegister keeps the visibility bindData gave it.
     */
    private void checkAllowRegister(TournamentInfo tournamentInfo) {
        try {
            if (tournamentInfo.isAllowRegister()) {
                this.tvButton.setText(getString(R.string.register_tournament));
                this.btnRegisterDown.setText(getString(R.string.register_tournament));
                this.tvTitleNumberRegister.setText(getString(R.string.amount_golfer_register));
                return;
            }
            this.lnRegisterComplete.setVisibility(View.VISIBLE);
            this.tvStartDate.setVisibility(View.GONE);
            this.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_v3, 0, 0, 0);
            this.tvStatus.setText(R.string.pls_contact_with_admin);
            this.tvButton.setText(getString(R.string.contact_tournament));
            this.btnRegisterDown.setText(getString(R.string.contact_tournament));
            this.tvTitleNumberRegister.setText(getString(R.string.scope_tournament));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Reports whether some part of the view is on screen, using getLocalVisibleRect. Any exception
     * counts as not visible, so onScrollChangedRegister would then show the floating bar.
     */
    private boolean isViewVisible(View view) {
        Rect r = new Rect();
        try {
            this.scrollview.getHitRect(r);
            return view.getLocalVisibleRect(r);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return false;
        }
    }

    public void setTournamentID(int tournamentID) {
        this.tournamentID = tournamentID;
    }

    /**
     * Public entry to the register flow; it repeats the null and allow-register guard so a call
     * before the first load, or for a closed tournament, does nothing.
     */
    public void onRegister() {
        try {
            if (this.tournamentInfo != null && this.tournamentInfo.isAllowRegister()) {
                getTransactionNotSuccess();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks the server for the user's unfinished transaction before registering. Data present means
     * a transaction is pending and the user must choose in showDialog. No data means the
     * registration screen opens directly with the current tournamentInfo and two true flags.
     */
    private void getTransactionNotSuccess() {
        try {
            if (!MISACommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            } else {
                this.apiService.getTransactionNotSuccess().enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResultEntity<TransactionNotSuccess>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<TransactionNotSuccess>> call, Response<BaseResultEntity<TransactionNotSuccess>> response) {
                        try {
                            if (response != null && response.body() != null && response.body().getData() != null) {
                                TournamentDetailFragmentV2.this.showDialog(response.body().getData());
                            } else {
                                TournamentDetailFragmentV2.this.pushFragment(RegisterTournamentFragment.newInstance(TournamentDetailFragmentV2.this.tournamentInfo, true, true));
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
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Resumes the pending transaction by opening its own registration screen, built from the
     * transaction data rather than from this screen's tournament.
     */
    private void onContinueTransaction(final TransactionNotSuccess data) {
        try {
            pushFragment(TournamentDetailRegisterFragment.newInstance(data));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Only acts when both the transaction and its tournament are present; with a transaction but
     * no tournament nothing is shown and no registration screen opens. The dialog cannot be
     * cancelled, so the user must pick continue or cancel. Its text names the pending
     * transaction's tournament, which may differ from the one on this screen.
     */
    private void showDialog(final TransactionNotSuccess data) {
        try {
            if (data != null && data.getTournamentInfo() != null) {
                BaseCancelBookingDialog dialog = BaseCancelBookingDialog.newInstance(new BaseCancelBookingDialog.OnClickListenerDialog() {
                    @Override
                    public void onClickPostive() {
                        TournamentDetailFragmentV2.this.onContinueTransaction(data);
                    }

                    @Override
                    public void onClickNagative() {
                        // The analytics event is logged before the cancel request, so it is
                        // recorded even when there is no connection.
                        GolfHCPCommon.analysticFunction(FireBaseConstant.kCancelJoinTournament);
                        TournamentDetailFragmentV2.this.cancelTransaction(data.getTransactionId());
                    }
                });
                dialog.setTextPositive(getString(R.string.continues));
                dialog.setTextNagative(getString(R.string.group_button_cancel));
                dialog.setCancelable(false);
                dialog.setContent(String.format(getString(R.string.notification_continue_transaction), data.getTournamentInfo().getName() != null ? data.getTournamentInfo().getName() : ""));
                dialog.show(getFragmentManager(), "");
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sends the cancel request for the given transaction id after a connection check. Either way
     * the user stays on this screen; the registration screen is not opened from here.
     */
    private void cancelTransaction(int transactionId) {
        try {
            if (!MISACommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            } else {
                this.apiService.cancelTransactionNearly(transactionId).enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResultEntity>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }
                }));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * One handler for all listed ids; each case either opens something or shows a dialog and then
     * returns.
     */
    @OnClick({R.id.ivCover, R.id.tvRanking, R.id.tvListflight, R.id.btnRegister, R.id.btnRegisterGone, R.id.lnMemberTournament, 2131297906})
    public void onViewClicked(View view) {
        GolfHCPCommon.enableView(view);
        switch (view.getId()) {
            // Both register buttons share this case. With info loaded and registration allowed it
            // logs analytics and starts onRegister. Otherwise, including before the first load, it
            // opens the contact sheet, which matches the contact_tournament label
            // checkAllowRegister sets.
            case R.id.btnRegister:
            case R.id.btnRegisterGone:
                if (this.tournamentInfo != null && this.tournamentInfo.isAllowRegister()) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kRegisterTournament);
                    onRegister();
                    return;
                } else {
                    showBottomSheetDialog();
                    return;
                }
            // Builds the same cover URL as bindData and opens it full screen. Before the first
            // load tournamentInfo is null; the dereference then throws and the catch handles it,
            // so nothing opens.
            case R.id.ivCover:
                try {
                    Journal noteImageGroupModel = new Journal();
                    String urlImage = String.format(GolfHCPConstant.URL_IMAGE, this.tournamentInfo.getImageUrl(), 1, this.tournamentInfo.getTenantId());
                    startActivity(ViewImageActivity.newInstance(this.mActivity, urlImage, "", ""));
                    return;
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                    return;
                }
            // Opens the member list only when someone has registered, using this.tournamentID and
            // not the loaded info's id.
            case R.id.lnMemberTournament:
                TournamentInfo tournamentInfo = this.tournamentInfo;
                if (tournamentInfo != null && tournamentInfo.getNumOfRegisted() > 0) {
                    pushFragment(ListMemberTournamentFragment.newInstance(this.tournamentID));
                    return;
                }
                return;
            // With a group URL the flight list opens in a popup web view. Without one, or before
            // any info has loaded, a dialog titled ds_flight is shown in its place.
            case R.id.tvListflight:
                TournamentInfo tournamentInfo2 = this.tournamentInfo;
                if (tournamentInfo2 != null) {
                    if (!TextUtils.isEmpty(tournamentInfo2.getGroupUrl())) {
                        new CustomPopupWebView().renderWebview(getActivity(), this.tournamentInfo.getGroupUrl());
                        return;
                    } else {
                        DialogFlightFragment dialog = DialogFlightFragment.newInstance(getString(R.string.ds_flight));
                        dialog.setOnClickListener(new DialogFlightFragment.OnClickListener() {
                            @Override
                            public final void onClick() {
                                TournamentDetailFragmentV2.this.dismissFlightDialog(dialog);
                            }
                        });
                        dialog.show(getChildFragmentManager(), getTag());
                        return;
                    }
                }
                DialogFlightFragment dialog2 = DialogFlightFragment.newInstance(getString(R.string.ds_flight));
                dialog2.setOnClickListener(new DialogFlightFragment.OnClickListener() {
                    @Override
                    public final void onClick() {
                        TournamentDetailFragmentV2.this.dismissFlightDialogWithoutInfo(dialog2);
                    }
                });
                dialog2.show(getChildFragmentManager(), getTag());
                return;
            // Same shape as the flight case, using the result URL and a dialog titled kq_ranking.
            case R.id.tvRanking:
                TournamentInfo tournamentInfo3 = this.tournamentInfo;
                if (tournamentInfo3 != null) {
                    if (!TextUtils.isEmpty(tournamentInfo3.getResultUrl())) {
                        new CustomPopupWebView().renderWebview(getActivity(), this.tournamentInfo.getResultUrl());
                        return;
                    } else {
                        DialogFlightFragment dialog3 = DialogFlightFragment.newInstance(getString(R.string.kq_ranking));
                        dialog3.setOnClickListener(new DialogFlightFragment.OnClickListener() {
                            @Override
                            public final void onClick() {
                                TournamentDetailFragmentV2.this.dismissRankingDialog(dialog3);
                            }
                        });
                        dialog3.show(getChildFragmentManager(), getTag());
                        return;
                    }
                }
                DialogFlightFragment dialog4 = DialogFlightFragment.newInstance(getString(R.string.kq_ranking));
                dialog4.setOnClickListener(new DialogFlightFragment.OnClickListener() {
                    @Override
                    public final void onClick() {
                        TournamentDetailFragmentV2.this.dismissRankingDialogWithoutInfo(dialog4);
                    }
                });
                dialog4.show(getChildFragmentManager(), getTag());
                return;
            default:
                return;
        }
    }

    /**
     * This and the three helpers below all just dismiss the given dialog. An exception from
     * dismiss, for example after the state is saved, goes to handleException.
     */
    private void dismissFlightDialog(DialogFlightFragment dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void dismissFlightDialogWithoutInfo(DialogFlightFragment dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void dismissRankingDialog(DialogFlightFragment dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void dismissRankingDialogWithoutInfo(DialogFlightFragment dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The contact rows are filled and made clickable only when tournamentInfo is loaded; before
     * that the sheet opens with the layout's default text. The close button is wired in every
     * case.
     */
    private void showBottomSheetDialog() {
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_touranment, null);
            bottomSheetDialog.setContentView(sheetView);
            TextView tvContactName = (TextView) sheetView.findViewById(R.id.tvContactName);
            TextView tvCall = (TextView) sheetView.findViewById(R.id.tvCall);
            TextView tvEmail = (TextView) sheetView.findViewById(R.id.tvEmail);
            if (this.tournamentInfo != null) {
                tvContactName.setText(this.tournamentInfo.getContactName());
                // The contact phone and email are put into HTML format strings and rendered with
                // fromHtml, so markup in those strings is styled.
                tvCall.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.call_touranment), this.tournamentInfo.getContactPhone())));
                tvEmail.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.email_touranment), this.tournamentInfo.getContactEmail())));
                tvCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        TournamentDetailFragmentV2.this.callContact(bottomSheetDialog, view);
                    }
                });
                tvEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        TournamentDetailFragmentV2.this.emailContact(bottomSheetDialog, view);
                    }
                });
            }
            sheetView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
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
     * Closes the sheet first, then fires ACTION_VIEW with a tel URI, which opens the dialer with
     * the number rather than placing the call.
     */
    private void callContact(BottomSheetDialog bottomSheetDialog, View v) {
        try {
            GolfHCPCommon.enableView(v);
            bottomSheetDialog.dismiss();
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel: " + this.tournamentInfo.getContactPhone())));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Closes the sheet, then hands the contact address to the shared sendEmail helper.
     */
    private void emailContact(BottomSheetDialog bottomSheetDialog, View v) {
        try {
            GolfHCPCommon.enableView(v);
            bottomSheetDialog.dismiss();
            GolfHCPCommon.sendEmail(getActivity(), this.tournamentInfo.getContactEmail());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The tab bar is hidden whenever this screen is shown.
     */
    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    /**
     * Only sets a flag on the main thread. The actual pop waits for onResume, so this screen is
     * removed when it comes back to the front, not while another screen sits on top of it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity activity) {
        try {
            this.isFinish = true;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Runs on every resume; once isFinish is set, the next resume asks the activity to pop
     * fragments.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.isFinish) {
                this.mActivity.popFragments();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_tournament_detail_v2;
    }
}

/*
 * Shows the registration details of one golf tournament in one of two modes: a registration opened
 * by tournament id, or an unfinished payment transaction that can be paid or cancelled.
 * fragmentGettingStarted picks the mode from the factory-set fields, getDetailTournament loads a
 * TournamentInfo through Retrofit, and bindData fills the views. bindData then calls
 * checkStateDetailTournament to choose which action rows appear and addListGolfer to rebuild one
 * row per golfer. The loaded tournamentInfo is the shared state that every click handler reads. In
 * transaction mode the fragment also keeps transactionID and blocks the back key until the user
 * cancels or uses the toolbar back button.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.DialogFlightFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.PorterShapeImageView;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.model.booking.TransactionNotSuccess;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class TournamentDetailRegisterFragment extends BaseFragment {

    @BindView(R.id.titlebar)
    GolfHCPTitleBar titlebar;

    @BindView(R.id.ivCoverTournament)
    PorterShapeImageView ivCoverTournament;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDescription)
    CustomTextView tvDescription;

    @BindView(R.id.tvOrganization)
    TextView tvOrganization;

    @BindView(R.id.tvCourse)
    CustomTextView tvCourse;

    @BindView(R.id.tvDate)
    CustomTextView tvDate;

    @BindView(R.id.tvTitle1)
    TextView tvTitle1;

    @BindView(R.id.tvStartDate)
    TextView tvStartDate;

    @BindView(R.id.tvTitle2)
    TextView tvTitle2;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvTitle3)
    TextView tvTitle3;

    @BindView(R.id.tvGolferRegister)
    TextView tvGolferRegister;

    @BindView(R.id.tvTotlPrice)
    CustomTextView tvTotlPrice;

    @BindView(R.id.lnRegisted)
    LinearLayout lnRegisted;

    @BindView(R.id.lnAddGolfer)
    LinearLayout lnAddGolfer;

    @BindView(R.id.tvDetailTouranment)
    TextView tvDetailTouranment;

    @BindView(R.id.tvDirect)
    TextView tvDirect;

    @BindView(R.id.tvRanking)
    TextView tvRanking;

    @BindView(R.id.tvListflight)
    TextView tvListflight;

    @BindView(R.id.tvNodata)
    TextView tvNodata;

    @BindView(R.id.tvPaymentComplete)
    TextView tvPaymentComplete;

    @BindView(R.id.tvAddGolfer)
    TextView tvAddGolfer;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.lnOptionMenu)
    LinearLayout lnOptionMenu;

    @BindView(R.id.lnPaymentInfo)
    LinearLayout lnPaymentInfo;

    @BindView(R.id.lnPayment)
    LinearLayout lnPayment;

    @BindView(R.id.lnCancelPayment)
    LinearLayout lnCancelPayment;


    @BindView(R.id.btnCancelPayment)
    Button btnCancelPayment;

    @BindView(R.id.scrollview)
    ScrollView scrollview;

    @BindView(R.id.btnPayment)
    Button btnPayment;

    @BindView(R.id.lnRootView)
    RelativeLayout lnRootView;

    @BindView(R.id.lnFrameTournament)
    LinearLayout lnFrameTournament;

    /**
     * Created in fragmentGettingStarted; getDetailTournament and cancelTransaction both enqueue
     * calls on it.
     */
    private APIService apiService;
    /**
     * Stays null until a load succeeds or transaction mode binds the info it carries. Click
     * handlers check it before use; onPayNow does not, so a null value there ends in
     * handleException.
     */
    private TournamentInfo tournamentInfo;
    private TitleButton btnInfo;

    /**
     * Only the id-based factory sets this. It is notified only after a successful
     * cancelTransaction, so the transaction-mode factory never produces a refresh callback.
     */
    private IDetailListener listener;
    /**
     * Keeps its default 0 except in transaction mode. btnCancelPayment acts only when it is above
     * 0, and onPayNow forwards it to the payment screen.
     */
    private int transactionID;
    /**
     * Set by the EventBus handler and acted on in onResume, so the pop happens when the fragment
     * is visible again rather than while the event is delivered.
     */
    private boolean isFinishFragment;
    private TransactionNotSuccess transactionNotSuccess;
    private int tournamentID;
    /**
     * Recomputed by checkStateDetailTournament on each bindData. It is read when a golfer row is
     * tapped and passed to RegisterTournamentFragment.
     */
    private boolean isDisableListGolfer;
    /**
     * While true, onBackPressed consumes the key. It is set in transaction mode and cleared only
     * by the toolbar back button or a successful cancel.
     */
    private boolean isDisalbeBackPress;
    /**
     * Sent as the second argument of getTournamentDetail: 1 for the id-based mode, and switched to
     * 0 when a transaction is being continued.
     */
    private int tournamentType = 1;

    /**
     * Id-based mode: a positive tournamentID makes fragmentGettingStarted load and refresh the
     * details, and the listener is told after a successful cancel.
     */
    public static TournamentDetailRegisterFragment newInstance(int tournamentID, IDetailListener listener) {
        TournamentDetailRegisterFragment fragment = new TournamentDetailRegisterFragment();
        fragment.setListener(listener);
        fragment.setTournamentID(tournamentID);
        return fragment;
    }

    /**
     * Transaction mode: tournamentID stays 0 here and is later taken from the transaction's own
     * tournament info, if it has one.
     */
    public static TournamentDetailRegisterFragment newInstance(TransactionNotSuccess transactionNotSuccess) {
        TournamentDetailRegisterFragment detailRegisterFragment = new TournamentDetailRegisterFragment();
        detailRegisterFragment.setTransactionNotSuccess(transactionNotSuccess);
        return detailRegisterFragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_tournament_detail_register;
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            ButterKnife.bind(this, rootView);
            // EventBus throws if the same subscriber registers twice, so registration is skipped
            // when the object is already registered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);
            apiService = ServiceRetrofit.newIntance();
            initToolbar();
            // A positive id selects the registered-tournament mode. Otherwise the fragment only
            // does something when a TransactionNotSuccess was supplied.
            if (tournamentID > 0) {
                GolfHCPCommon.analysticFunction(FireBaseConstant.kDetailTournamentRegisted);
                // The spinner is turned on at once, and the first load is posted to the view's
                // queue so it runs after this setup method returns.
                swipeRefresh.setRefreshing(true);
                swipeRefresh.post(() -> {
                    try {
                        getDetailTournament();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
                // Pull-to-refresh is wired only in this mode. In transaction mode the layout can
                // still be pulled, but no listener reloads anything.
                swipeRefresh.setOnRefreshListener(() -> {
                    try {
                        getDetailTournament();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
                checkVisibleGoneView(true);
                titlebar.showHideMenuLeftContainer(false);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                GolfHCPCommon.analysticFunction(FireBaseConstant.kDetailTournamentRegistedNotPay);
                if (transactionNotSuccess != null) {
                    // Switches the detail request to type 0 and locks the back key until the
                    // transaction is cancelled or the toolbar back is used.
                    tournamentType = 0;
                    isDisalbeBackPress = true;
                    if (transactionNotSuccess.getTournamentInfo() != null) {
                        // When the transaction carries no tournament info, tournamentID keeps 0
                        // and the request below is sent with id 0.
                        tournamentID = transactionNotSuccess.getTournamentInfo().getTournamentId();
                    }
                    // The id here is either 0 or the carried tournament id, so the server is asked
                    // first. Only a negative id binds the carried info directly, with its status
                    // forced to Transaction_Not_Success so checkStateDetailTournament shows the
                    // pay and cancel rows.
                    if (tournamentID >= 0) {
                        getDetailTournament();
                    } else {
                        scrollview.setVisibility(View.VISIBLE);
                        tournamentInfo = transactionNotSuccess.getTournamentInfo();
                        tournamentInfo.setRegistered(GolfHCPEnum.TypeTournamentPayment.Transaction_Not_Success.getValue());
                        bindData();
                    }
                    // Starts with add-golfer hidden. bindData later sets the final visibility from
                    // the loaded status.
                    checkVisibleGoneView(false);
                    transactionID = transactionNotSuccess.getTransactionId();
                    // The two modes flip the left title-bar container and tvTitle in opposite
                    // directions.
                    titlebar.showHideMenuLeftContainer(true);
                    tvTitle.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled, so nothing leaves this screen while a
        // transaction is pending.
        if (isDisalbeBackPress) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets only the initial add-golfer visibility. bindData and checkStateDetailTournament
     * overwrite it once data arrives.
     */
    private void checkVisibleGoneView(boolean isAllowViewMore) {
        try {
            checkAllowAddGolfer(isAllowViewMore);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void checkAllowAddGolfer(boolean isAllowViewMore) {
        try {
            if (isAllowViewMore) {
                tvAddGolfer.setVisibility(View.VISIBLE);
            } else {
                tvAddGolfer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * initToolbar
     */
    private void initToolbar() {
        try {
            titlebar.setText(getString(R.string.register_info));
            // The flag is cleared before going back, because onBackPressed here would otherwise
            // consume the press in transaction mode.
            titlebar.showBackButton(view -> {
                isDisalbeBackPress = false;
                mActivity.onBackPressed();
            });
            // The info button is a 24 dp image added on the right of the title bar; tapping it
            // opens the contact bottom sheet.
            btnInfo = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnInfo.ivImage.setImageResource(R.drawable.ic_info_v2);
            btnInfo.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24);
            btnInfo.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24);
            titlebar.addButtonToRight(btnInfo);
            btnInfo.setOnClickListener(view -> {
                try {
                    showBottomSheetDialog();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    ///region == API ==


    /**
     * getDetailTournament
     */
    public void getDetailTournament() {
        // Loads the tournament for the current tournamentID and tournamentType. On success it
        // hands the data to bindData; on an empty body or a failure it swaps the content for
        // tvNodata. The spinner is stopped on every path, including when there is no connection.
        try {
            // Without a connection the spinner must be stopped here, since no callback will arrive
            // to stop it.
            if (!MISACommon.checkConnection(getActivity())) {
                swipeRefresh.setRefreshing(false);
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            apiService.getTournamentDetail(tournamentID, tournamentType).enqueue(new BaseService<>(getContext(),
                    new BaseService.ICallBackService<BaseResultEntity<TournamentInfo>>() {
                        @Override
                        public void onResponse(Call<BaseResultEntity<TournamentInfo>> call, Response<BaseResultEntity<TournamentInfo>> response) {
                            try {
                                swipeRefresh.setRefreshing(false);
                                if (response != null && response.body() != null && response.body().getData() != null) {
                                    scrollview.setVisibility(View.VISIBLE);
                                    tvNodata.setVisibility(View.GONE);
                                    tournamentInfo = response.body().getData();
                                    // In transaction mode the status from the server is replaced,
                                    // so the screen always shows the pay and cancel state for a
                                    // pending transaction.
                                    if (transactionNotSuccess != null) {
                                        tournamentInfo.setRegistered(GolfHCPEnum.TypeTournamentPayment.Transaction_Not_Success.getValue());
                                    }
                                    bindData();
                                } else {
                                    // A response without data is treated like a failure: the
                                    // scroll content is hidden and the no-data text is shown.
                                    tvNodata.setVisibility(View.VISIBLE);
                                    scrollview.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            try {
                                // A network failure leaves the earlier tournamentInfo in the field
                                // but hides its views.
                                scrollview.setVisibility(View.GONE);
                                tvNodata.setVisibility(View.VISIBLE);
                                swipeRefresh.setRefreshing(false);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    ///endregion

    /**
     * bindData
     */
    private void bindData() {
        // Copies tournamentInfo into every view, then runs checkStateDetailTournament, checkGps
        // and addListGolfer in that order. Any exception, such as a null player list, goes to
        // handleException and skips the remaining steps.
        try {
            if (tournamentInfo == null) {
                return;
            }
            // Rows are cleared before any field is read, so an exception further down leaves an
            // empty list instead of duplicated rows.
            lnAddGolfer.removeAllViews();

            tvDescription.setText(tournamentInfo.getName() != null ? tournamentInfo.getName() : "");
            tvOrganization.setText(tournamentInfo.getOrganization() != null ? tournamentInfo.getOrganization() : "");
            tvCourse.setText(tournamentInfo.getCourseName() != null ? tournamentInfo.getCourseName() : "");
            // The fee is formatted by the common helper, and the R.string.user suffix is appended
            // before the HTML is parsed.
            tvPrice.setText(GolfHCPCommon.fromHtml((GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(getActivity(), tournamentInfo.getParticipateFee()) + getString(R.string.user))));
            tvGolferRegister.setText(String.format(getString(R.string.person), tournamentInfo.getListPlayer().size()));
            // A server total above 0 wins. Otherwise the total is fee times golfers: a fee of
            // 500000 with 3 players and a total of 0 shows 1500000.
            if (tournamentInfo.getTotalFee() > 0) {
                tvTotlPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(getActivity(), tournamentInfo.getTotalFee())));
            } else {
                tvTotlPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(getActivity(), tournamentInfo.getParticipateFee() * tournamentInfo.getListPlayer().size())));
            }
            // compareDate returning 0 is treated as a single-day event, shown as weekday plus one
            // date. Any other result shows a "start - end" range with no weekday.
            if (GolfHCPCommon.compareDate(tournamentInfo.getStartDateFormat(), tournamentInfo.getEndDateFormat()) == 0) {
                Date dStart = tournamentInfo.getStartDateFormat();
                Calendar c = Calendar.getInstance();
                c.setTime(dStart);
                GolfHCPEnum.TypeDayOfWeekV2 typeDay = GolfHCPEnum.TypeDayOfWeekV2.getType(GolfHCPCommon.getDayOfWeek(c));
                String dayOfWeek = getString(typeDay.getValue());
                String sdate = GolfHCPCommon.getDateBySimpleFormat(tournamentInfo.getStartDateFormat(), getString(R.string.date_format));
                // full_date_time takes three arguments; the third is passed as empty, so no time
                // part is shown.
                tvDate.setText(String.format(getString(R.string.full_date_time), dayOfWeek, sdate, ""));

            } else {
                String startDate = GolfHCPCommon.getDateBySimpleFormat(tournamentInfo.getStartDateFormat(), getString(R.string.date_format));
                String endDate = GolfHCPCommon.getDateBySimpleFormat(tournamentInfo.getEndDateFormat(), getString(R.string.date_format));
                tvDate.setText(startDate + " - " + endDate);
            }
            // The registration date is formatted with the current locale, unlike the event dates
            // above, which use getDateBySimpleFormat.
            String startReg = GolfHCPDateHelper.getFormattedDate(tournamentInfo.getRegDateFormat(), getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
            tvStartDate.setText(startReg);
            // The cover loads only when both the image path and the tenant id are non-empty;
            // otherwise the view keeps its layout image.
            if (!GolfHCPCommon.isNullOrEmpty(tournamentInfo.getImageUrl()) && !GolfHCPCommon.isNullOrEmpty(tournamentInfo.getTenantId())) {
                String coverImageURL = String.format(GolfHCPConstant.URL_IMAGE, tournamentInfo.getImageUrl(), 1, tournamentInfo.getTenantId());
                Glide.with(getActivity()).load(coverImageURL).asBitmap().placeholder(R.drawable.ic_thumbnail).into(ivCoverTournament);
            }
            // Add-golfer is hidden when registration is out of date, out of slots, or a
            // transaction is pending. checkStateDetailTournament applies the first two rules again
            // right after this.
            if (tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfRegisterDate.getValue()
                    || tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfSlot.getValue()
                    || tournamentInfo.isRegistered() == GolfHCPEnum.TypeTournamentPayment.Transaction_Not_Success.getValue()) {
                tvAddGolfer.setVisibility(View.GONE);
            } else {
                tvAddGolfer.setVisibility(View.VISIBLE);
            }
            // The "payment complete" label needs both the allow-register flag and the Paid status.
            if (tournamentInfo.isAllowRegister() && tournamentInfo.isRegistered() == GolfHCPEnum.TypeTournamentPayment.Paid.getValue()) {
                tvPaymentComplete.setVisibility(View.VISIBLE);
            } else {
                tvPaymentComplete.setVisibility(View.GONE);
            }
            // Must run after the visibility settings above, because it sets tvAddGolfer and the
            // action rows again from the same status.
            checkStateDetailTournament();
            checkGps();
            addListGolfer();
            // Payment info is shown only for tournaments whose isPayWhenRegister flag is true.
            if (tournamentInfo != null && tournamentInfo.isPayWhenRegister()) {
                lnPaymentInfo.setVisibility(View.VISIBLE);
            } else {
                lnPaymentInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void checkGps() {
        try {
            if (tournamentInfo != null && tournamentInfo.getLatitude() != null && tournamentInfo.getLongtitude() != null) {
                tvDirect.setVisibility(View.GONE);
            } else {
                tvDirect.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void checkStateDetailTournament() {
        // Chooses between two layouts. A pending transaction shows only the pay and cancel rows.
        // Any other status shows the option menu, the registered block if Paid, and add-golfer
        // unless the tournament is out of slots or out of date. Reached only from bindData, after
        // its null check.
        if (tournamentInfo.isRegistered() == GolfHCPEnum.TypeTournamentPayment.Transaction_Not_Success.getValue()) {
            lnPayment.setVisibility(View.VISIBLE);
            lnCancelPayment.setVisibility(View.VISIBLE);

            lnRegisted.setVisibility(View.GONE);
            lnOptionMenu.setVisibility(View.GONE);

            // A pending transaction locks the golfer list, so RegisterTournamentFragment opens
            // players with editing disabled.
            isDisableListGolfer = true;

            tvTitle.setVisibility(View.GONE);
        } else {
            // A full or closed registration also locks the list and hides both the title and
            // add-golfer.
            if (tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfSlot.getValue()
                    || tournamentInfo.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfRegisterDate.getValue()) {
                isDisableListGolfer = true;
                tvTitle.setVisibility(View.GONE);
                tvAddGolfer.setVisibility(View.GONE);
            } else {
                tvAddGolfer.setVisibility(View.VISIBLE);
                isDisableListGolfer = false;
                tvTitle.setVisibility(View.VISIBLE);
            }
            // The registered block appears only for the Paid status; any other value hides it.
            if (tournamentInfo.isRegistered() == GolfHCPEnum.TypeTournamentPayment.Paid.getValue()) {
                lnRegisted.setVisibility(View.VISIBLE);
            } else {
                lnRegisted.setVisibility(View.GONE);
            }
            lnOptionMenu.setVisibility(View.VISIBLE);

            lnPayment.setVisibility(View.GONE);
            lnCancelPayment.setVisibility(View.GONE);
            // Only this branch disables lnAddGolfer; the pending-transaction branch leaves its
            // enabled state as it was.
            lnAddGolfer.setEnabled(false);
        }
    }

    /**
     * addListGolfer
     */
    private void addListGolfer() {
        try {
            // Clearing first lets this method run again after a player edit without duplicating
            // rows. An empty list leaves the container empty.
            lnAddGolfer.removeAllViews();
            if (tournamentInfo.getListPlayer().size() > 0) {
                for (TournamentPlayer tournamentPlayer : tournamentInfo.getListPlayer()) {
                    addGolfer(tournamentPlayer);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * addGolfer
     *
     * @param player TournamentPlayer
     */
    private void addGolfer(TournamentPlayer player) {
        try {
            // Builds one golfer row: avatar, name and rounded handicap. The whole row opens
            // RegisterTournamentFragment for that player, and the edited player comes back through
            // its callback.
            View viewGolfer = LayoutInflater.from(mActivity).inflate(R.layout.item_add_golfer_info, null);
            TextView tvName = viewGolfer.findViewById(R.id.tvName);
            TextView tvHandicapIndex = viewGolfer.findViewById(R.id.tvHandicapIndex);
            CircleImageView ivAvatar = viewGolfer.findViewById(R.id.ivAvatar);
            String avatarURL = GolfHCPCommon.getAvatarURL(player.getAvatarURL(), player.getGolferID());
            // The avatar request asks the server for a square image of 60 dp converted to pixels,
            // sending the same value as width and height.
            if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                int widthHeightProfile = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
                String profileURL = avatarURL + String.format("&width=%d&height=%d", widthHeightProfile, widthHeightProfile);
                Glide.with(mActivity).load(profileURL).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
            }
            LinearLayout lnClick = viewGolfer.findViewById(R.id.lnClick);
            tvName.setText(player.getFullName() != null ? player.getFullName() : "");
            tvHandicapIndex.setText(String.format(mActivity.getString(R.string.handicap_score), GolfHCPCommon.roundDouble(player.getHandicap())));
            lnClick.setOnClickListener(v -> {
                try {
                    // Passes whether the tournament is Paid and the current isDisableListGolfer,
                    // both read when the row is tapped rather than when it was built.
                    pushFragment(RegisterTournamentFragment.newInstance(player, (tournamentInfo.isRegistered() == GolfHCPEnum.TypeTournamentPayment.Paid.getValue()), tournamentID, isDisableListGolfer,
                            (updatedPlayer, age, isCallReloadDataTournament, isRegistered) -> {
                                // Each entry whose id matches the returned player is replaced at
                                // its indexOf position. The rows are then rebuilt so the list
                                // shows the edited values.
                                if (tournamentInfo.getListPlayer().size() > 0) {
                                    for (TournamentPlayer playerTemp : tournamentInfo.getListPlayer()) {
                                        if (playerTemp.getId() == updatedPlayer.getId()) {
                                            int position = tournamentInfo.getListPlayer().indexOf(playerTemp);
                                            tournamentInfo.getListPlayer().set(position, updatedPlayer);
                                        }
                                    }
                                }
                                addListGolfer();
                            }));
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            lnAddGolfer.addView(viewGolfer);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setTournamentID(int tournamentID) {
        this.tournamentID = tournamentID;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Completes the pop requested through EventBus once the fragment resumes.
            if (isFinishFragment) {
                mActivity.popFragments();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    /**
     * onEventBackToBookingMain
     *
     * @param eventBackMain EventBackToMainTournamentActivity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity eventBackMain) {
        try {
            // Only records the request; onResume performs the pop.
            isFinishFragment = true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @OnClick({R.id.tvListflight, R.id.btnCancelPayment, R.id.tvRanking,
            R.id.lnPayment, R.id.tvDirect,
            R.id.tvDetailTouranment, R.id.btnPayment, R.id.tvAddGolfer})
    public void onClickView(View view) {
        try {
            // Routes every bound click. Each branch that needs tournament data checks
            // tournamentInfo, except btnPayment, whose onPayNow relies on it already being loaded.
            switch (view.getId()) {
                case R.id.tvAddGolfer:
                    if (tournamentInfo != null) {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.kAddGolferTournament);
                        // Opens a new registration for this tournament, passing false for both
                        // flags.
                        pushFragment(RegisterTournamentFragment.newInstance(tournamentInfo, false, false));
                    }
                    break;
                case R.id.tvDetailTouranment:
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kShowResultTournament);
                    if (tournamentInfo != null) {
                        pushFragment(TournamentDetailFragmentV2.newInstance(tournamentInfo.getTournamentId()));
                    }
                    break;
                case R.id.tvDirect:
                    directGoogleMap();
                    break;
                case R.id.tvListflight:
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kShowGroupTournament);
                    if (tournamentInfo != null) {
                        // A non-empty group URL opens in the web popup. Without one, or without
                        // tournament data, a DialogFlightFragment titled ds_flight is shown and
                        // its button dismisses it.
                        if (!TextUtils.isEmpty(tournamentInfo.getGroupUrl())) {
                            new CustomPopupWebView().renderWebview(getActivity(), tournamentInfo.getGroupUrl());
                        } else {
                            DialogFlightFragment dsFlightDialog = DialogFlightFragment.newInstance(getString(R.string.ds_flight));
                            dsFlightDialog.setOnClickListener(() -> {
                                try {
                                    dsFlightDialog.dismiss();
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            });
                            dsFlightDialog.show(getChildFragmentManager(), getTag());
                        }
                    } else {
                        DialogFlightFragment dsFlightDialog = DialogFlightFragment.newInstance(getString(R.string.ds_flight));
                        dsFlightDialog.setOnClickListener(() -> {
                            try {
                                dsFlightDialog.dismiss();
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        });
                        dsFlightDialog.show(getChildFragmentManager(), getTag());
                    }
                    break;
                case R.id.tvRanking:
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kDetailInfoTournament);
                    if (tournamentInfo != null) {
                        // Same pattern as the flight list: the result URL opens in the web popup,
                        // otherwise a kq_ranking dialog is shown.
                        if (!TextUtils.isEmpty(tournamentInfo.getResultUrl())) {
                            new CustomPopupWebView().renderWebview(getActivity(), tournamentInfo.getResultUrl());
                        } else {
                            DialogFlightFragment ranking = DialogFlightFragment.newInstance(getString(R.string.kq_ranking));
                            ranking.setOnClickListener(() -> {
                                try {
                                    ranking.dismiss();
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            });
                            ranking.show(getChildFragmentManager(), getTag());
                        }
                    } else {
                        DialogFlightFragment ranking = DialogFlightFragment.newInstance(getString(R.string.kq_ranking));
                        ranking.setOnClickListener(() -> {
                            try {
                                ranking.dismiss();
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        });
                        ranking.show(getChildFragmentManager(), getTag());
                    }
                    break;
                case R.id.btnCancelPayment:
                    // transactionID is above 0 only in transaction mode, so the cancel button does
                    // nothing in the id-based mode.
                    if (transactionID > 0) {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.kDetailTournamentNotRegister);
                        cancelTransaction();
                    }
                    break;
                case R.id.btnPayment:
                    onPayNow();
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * directGoogleMap chỉ đường google map
     */
    private void directGoogleMap() {
        try {
            // Opens directions to the tournament's coordinates. It needs both latitude and
            // longitude, and does nothing otherwise.
            if (tournamentInfo != null && tournamentInfo.getLatitude() != null && tournamentInfo.getLongtitude() != null) {
                Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + tournamentInfo.getLatitude() + "," + tournamentInfo.getLongtitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Restricting the intent to the Google Maps package means only that app can
                // receive it.
                mapIntent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when no installed app can handle the intent, so the
                // call is skipped instead of failing with ActivityNotFoundException.
                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }
        } catch (Exception e) {
            // Unlike the rest of the class, this exception is only printed, not passed to
            // handleException.
            e.printStackTrace();
        }
    }

    /**
     * cancelTransaction hủy giao dich
     */
    private void cancelTransaction() {
        try {
            // Cancels the pending transaction on the server. Only a body with success true and
            // code 200 leaves the screen; other bodies show an error toast, and a null body does
            // nothing.
            if (!MISACommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            apiService.cancelTransactionNearly(transactionID)
                    .enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResultEntity>() {
                        @Override
                        public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                            try {
                                if (response != null && response.body() != null) {
                                    if (response.body().getSuccess() && response.body().getCode() == 200) {
                                        // The back lock must be cleared before onBackPressed, or
                                        // this fragment's onBackPressed would consume the call.
                                        isDisalbeBackPress = false;
                                        mActivity.onBackPressed();
                                        // The listener is null in transaction mode, so only an
                                        // id-based fragment tells its caller to refresh.
                                        if (listener != null) {
                                            listener.onRefreshList();
                                        }
                                    } else {
                                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            try {
                                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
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
     * showBottomSheetDialog
     */
    private void showBottomSheetDialog() {
        try {
            // Builds the organizer contact sheet. Without tournament data the sheet keeps its
            // layout texts and only the close button works.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_touranment, null);
            bottomSheetDialog.setContentView(sheetView);
            TextView tvContactName = sheetView.findViewById(R.id.tvContactName);
            TextView tvCall = sheetView.findViewById(R.id.tvCall);
            TextView tvEmail = sheetView.findViewById(R.id.tvEmail);
            if (tournamentInfo != null) {
                tvContactName.setText(tournamentInfo.getContactName());
                tvCall.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.call_touranment), tournamentInfo.getContactPhone())));
                tvEmail.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.email_touranment), tournamentInfo.getContactEmail())));
                tvCall.setOnClickListener(v -> {
                    try {
                        GolfHCPCommon.enableView(v);
                        // The number is put into a "tel: " URI with ACTION_VIEW, so the phone app
                        // opens with the number to confirm and no call starts by itself.
                        Intent dialIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("tel: " + tournamentInfo.getContactPhone()));
                        startActivity(dialIntent);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
                tvEmail.setOnClickListener(v -> {
                    try {
                        GolfHCPCommon.enableView(v);
                        GolfHCPCommon.sendEmail(getActivity(), tournamentInfo.getContactEmail());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
            // The close button is wired in both cases, so the sheet can always be dismissed.
            sheetView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                try {
                    bottomSheetDialog.dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            bottomSheetDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Must be called before fragmentGettingStarted runs, since that method reads the field to
     * choose transaction mode.
     */
    public void setTransactionNotSuccess(TransactionNotSuccess transactionNotSuccess) {
        this.transactionNotSuccess = transactionNotSuccess;
    }

    /**
     * Implemented by the caller of the id-based factory; onRefreshList is called after a
     * transaction is cancelled.
     */
    public interface IDetailListener {
        void onRefreshList();
    }

    /**
     * onPayNow click thanh toan ngay
     */
    private void onPayNow() {
        try {
            // Starts PaymentMethodTournamentActivity to resume payment for the pending
            // transaction. The tournament, the player list as JSON, the transaction id and the
            // Continue_Register type go in as extras. Renaming a key changes what the activity
            // receives under it.
            Gson gson = new Gson();
            List<TournamentPlayer> listPlayer = tournamentInfo.getListPlayer();
            Intent detailPayment = new Intent(mActivity, PaymentMethodTournamentActivity.class);
            detailPayment.putExtra("PASS_TOURNAMENT_INFO", tournamentInfo);
            // The player list is sent as a Gson JSON string, not as a list extra, so the receiver
            // must parse it back.
            detailPayment.putExtra("PASS_LIST_PLAYER", gson.toJson(listPlayer));
            detailPayment.putExtra("PASS_TRANSACTIONID", transactionID);
            detailPayment.putExtra("PASS_TYPE_REGISTER_TOURNAMENT", GolfHCPEnum.TypeRegisterTournament.Continue_Register.getValue());
            startActivity(detailPayment);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void setListener(IDetailListener listener) {
        this.listener = listener;
    }
}

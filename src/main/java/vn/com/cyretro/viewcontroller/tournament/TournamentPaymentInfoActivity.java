/*
 * Shows a confirmation screen for a tournament registration and then submits it for payment.
 * bindUI reads the player list (as JSON), the tournament, the request, the card and a transaction
 * id from the Intent extras, then fills the views bound in initView. Tapping save puts the card
 * into the request and posts it through registerTournament. The response code decides the next
 * step: open a payment web view, go to the completion screen, show an error toast, or show a
 * duplicate dialog that cancels the transaction. The activity listens on EventBus from bindUI
 * until onDestroy and finishes when EventBackToMainTournamentActivity arrives.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.ConfirmTuouramentDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.model.booking.RequestTournament;
import vn.com.cyretro.model.booking.ResponseRegisterTournament;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.booking.GotoCardLink;

public class TournamentPaymentInfoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.tvNameCourse)
    CustomTextView tvNameCourse;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTotalAmount)
    CustomTextView tvTotalAmount;
    @BindView(R.id.tvCardNumber)
    CustomTextView tvCardNumber;
    @BindView(R.id.ivCard)
    ImageView ivCard;
    @BindView(R.id.btnSave)
    Button btnSave;
    private APIService apiService;
    /**
     * Created on first payment attempt and reused for later taps, so only one dialog instance
     * exists per activity.
     */
    private ProgressDialog progressDialog;
    /**
     * Decoded from the JSON string extra; its size multiplies the per-player fee to give the total
     * shown.
     */
    private List<TournamentPlayer> listPlayer;
    private TournamentInfo tournamentInfo;
    private RequestTournament requestTournament;
    private CardInfo cardInfo;
    /**
     * Comes from the Intent, not from the register response; it is the id sent to
     * cancelTransaction when the duplicate dialog is confirmed.
     */
    private int transactionID;

    @Override
    public int getLayout() {
        return R.layout.activity_tournament_payment_info;
    }

    @Override
    public void bindUI() {
        // The views written here are the ButterKnife fields, so ButterKnife.bind in initView must
        // already have run.
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.kConfirmPaymentTournament);
            EventBus.getDefault().register(this);
            apiService = ServiceRetrofit.newIntance();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type ArrayList<TournamentPlayer>,
            // so Gson builds TournamentPlayer elements instead of generic maps; a missing extra
            // makes fromJson return null.
            Type type = new TypeToken<ArrayList<TournamentPlayer>>() {
            }.getType();
            listPlayer = gson.fromJson(getIntent().getStringExtra("PASS_LIST_PLAYER"), type);
            // Falls back to 0 when the extra is absent.
            transactionID = getIntent().getIntExtra("PASS_TRANSACTIONID", 0);
            tournamentInfo = (TournamentInfo) getIntent().getSerializableExtra("PASS_TOURNAMENT_INFO");
            requestTournament = (RequestTournament) getIntent().getSerializableExtra("PASS_REQUEST_TOURNAMENT");
            cardInfo = (CardInfo) getIntent().getSerializableExtra("PASS_CARD_INFO");
            // Missing extras leave the related views as the layout defines them.
            if (tournamentInfo != null) {
                bindInfo(tournamentInfo);
            }
            if (cardInfo != null) {
                bindCardInfo(cardInfo);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity event) {
        finish();
    }

    @Override
    public void onViewCreated() {
    }

    private void bindCardInfo(CardInfo cardInfo) {
        try {
            tvCardNumber.setText(GolfHCPCommon.genTextCard2(cardInfo.getNumber()));
            // The domestic flag takes priority: a domestic card shows the ATM icon whatever its
            // type. For other cards, "VISA" in any letter case picks the Visa icon, and every
            // other type string shows the Master icon.
            if (cardInfo.getIsDomestic()) {
                ivCard.setImageResource(R.drawable.ic_atm);
            } else {
                if (cardInfo.getType().equalsIgnoreCase("VISA")) {
                    ivCard.setImageResource(R.drawable.ic_visa_3);
                } else {
                    ivCard.setImageResource(R.drawable.ic_master);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void bindInfo(TournamentInfo tournamentInfo) {
        if (tournamentInfo != null) {
            try {
                tvNameCourse.setText(tournamentInfo.getName() != null ? tournamentInfo.getName() : "");
                tvLocation.setText(tournamentInfo.getCourseName() != null ? tournamentInfo.getCourseName() : "");
                // A result of 0 means the start and end dates are treated as the same day, so one
                // date with its weekday is shown instead of a range.
                if (GolfHCPCommon.compareDate(tournamentInfo.getStartDateFormat(), tournamentInfo.getEndDateFormat()) == 0) {

                    Date date = tournamentInfo.getStartDateFormat();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // The weekday number is mapped to an enum whose value is a string resource id.
                    // An unmapped day makes requireNonNull throw, the catch below handles it, and
                    // tvDate stays unset.
                    GolfHCPEnum.TypeDayOfWeekV2 typeDayOfWeekV2 = Objects.requireNonNull(GolfHCPEnum.TypeDayOfWeekV2.getType(GolfHCPCommon.getDayOfWeek(c)));
                    String dayWeek = getString(typeDayOfWeekV2.getValue());
                    String date_ = GolfHCPCommon.getDateBySimpleFormat(tournamentInfo.getStartDateFormat(), getString(R.string.date_format));
                    // The hour slot of the full_date_time format is always filled with an empty
                    // string here.
                    String sHour = "";
                    tvDate.setText(String.format(getString(R.string.full_date_time), dayWeek, date_, sHour));
                } else {
                    //gán ngày bắt đầu - ngày kết thúc
                    String startDate = tournamentInfo.getStartDateFormat() != null ? GolfHCPCommon.getDateBySimpleFormat(tournamentInfo.getStartDateFormat(), getString(R.string.date_format))
                            : null;
                    String endDate = tournamentInfo.getEndDateFormat() != null ? GolfHCPCommon.getDateBySimpleFormat(tournamentInfo.getEndDateFormat(), getString(R.string.date_format))
                            : null;
                    // If either date is missing, tvDate keeps its previous text rather than
                    // showing half a range.
                    if (startDate != null && endDate != null) {
                        tvDate.setText(startDate + " - " + endDate);
                    }

                }
                if (listPlayer != null && listPlayer.size() > 0) {
                    // The fee is per player, so a fee of 500000 with 3 players gives a total of
                    // 1500000. With no players the total view is not set.
                    double total = tournamentInfo.getParticipateFee() * listPlayer.size();
                    tvTotalAmount.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, total)));
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            initToolbar();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void initToolbar() {
        try {
            titleBar.setText(getString(R.string.register_title_button));
            // Back goes to the previous screen only by finishing this activity.
            titleBar.showBackButton(view -> finish());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        try {
            GolfHCPCommon.enableView(btnSave);
            // Without a card the tap stops here and no request is sent.
            if (cardInfo != null) {
                onPaymentAfter(cardInfo.getIsDomestic());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void onPaymentAfter(boolean isDomestic) {
        // The same request object is updated on every tap, so a retry overwrites the token and
        // domestic flag with the same card's values before resending.
        requestTournament.setPaymentTokenId(cardInfo.getId());
        requestTournament.setDomestic(isDomestic);
        onPayment(requestTournament);
    }

    private void onPayment(RequestTournament requestTournament) {
        try {
            // Returns before the spinner is shown, so an offline tap leaves no dialog open.
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.getting_data));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            // Guards against calling show on a dialog that is already visible when the button is
            // tapped again during a request.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            apiService.registerTournament(requestTournament).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<ResponseRegisterTournament>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<ResponseRegisterTournament>> call, Response<BaseResultEntity<ResponseRegisterTournament>> response) {
                    try {
                        // This branch needs both a body and its data. The else branch covers a
                        // missing body or missing data, where only code 600 is still recognised.
                        if (response.body() != null && response.body().getData() != null) {

                            ResponseRegisterTournament data = response.body().getData();
                            // Code 700 sends the user to the returned payment link in a web view.
                            // That screen is started with request code 679, and its result is
                            // handled in onActivityResult. An empty link does nothing.
                            if (response.body().getCode() == 700) {
                                if (!GolfHCPCommon.isNullOrEmpty(data.getLinkPay())) {
                                    goToAddCard(data.getLinkPay(), data.getTransactionId(), GolfHCPEnum.TypeWebviewPayment.REGISTER_TOURNAMENT.getValue());
                                }
                            } else if (response.body().getCode() == 200 && response.body().getSuccess()) {
                                // hoàn thành thanh toán và đăng ký giải đấu
                                directToPaymentComplete();
                            } else if (response.body().getCode() == 500) {
                                // For code 500 the reason comes from data's own code: registration
                                // closed, too few slots, or any other code shown as a generic
                                // error.
                                if (data.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfRegisterDate.getValue()) {
                                    GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.register_expried), true);
                                } else if (data.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfSlot.getValue()) {
                                    // A positive slot count means some places remain but not
                                    // enough. For example, 2 gives the out-of-slot message with
                                    // "2". A count of 0 or less shows the full message.
                                    if (data.getNumOfSlot() > 0) {
                                        GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, String.format(getString(R.string.toast_out_of_slot), String.valueOf(data.getNumOfSlot())), true);
                                    } else {
                                        GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.toast_full_slot), true);
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.something_went_wrong), true);
                                }
                            } else if (response.body().getCode() == 600) {
                                // hiển thị dialog có trùng đăng ký
                                ConfirmTuouramentDialog dialog = ConfirmTuouramentDialog.newInstance(() -> {
                                    // Confirming cancels the transaction id from the Intent, not
                                    // data.getTransactionId().
                                    cancelTransaction(transactionID);
                                });
                                dialog.setContent(getString(R.string.duplication_tuournament));
                                dialog.show(getSupportFragmentManager(), "");
                            }
                        } else {
                            // Code 600 can arrive without data, so the duplicate dialog is
                            // repeated here. Any other body without data, or no body at all, shows
                            // the generic error.
                            if (response.body() != null && response.body().getCode() == 600) {
                                // hiển thị dialog có trùng đăng ký
                                ConfirmTuouramentDialog dialog = ConfirmTuouramentDialog.newInstance(() -> {
                                    cancelTransaction(transactionID);
                                });
                                dialog.setContent(getString(R.string.duplication_tuournament));
                                dialog.show(getSupportFragmentManager(), "");
                            } else {
                                GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.something_went_wrong), true);
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    } finally {
                        // Runs for every response path, including codes that match no branch and
                        // exceptions thrown while handling, so the spinner is always dismissed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    // Network failure hides the dialog and shows an error; the button can be
                    // tapped again.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.something_went_wrong), true);
                }
            }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    private void cancelTransaction(int transactionID) {
        try {
            // Unlike onPayment, no spinner is shown while the cancel request is in flight.
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            apiService.cancelTransactionNearly(transactionID).enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity>() {
                @Override
                public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                    try {
                        // Runs for any server response, whatever its body. This activity is also
                        // subscribed to this event, so its own handler runs as well, alongside
                        // other subscribers such as the main tournament screen.
                        EventBus.getDefault().post(new EventBackToMainTournamentActivity(false));
                        finish();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    // On network failure the activity stays open and the transaction is not
                    // reported as cancelled.
                    GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.something_went_wrong), true);
                }
            }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the web view opened with request code 679 are handled. Code 6798 and
        // cancelled results are ignored.
        if (requestCode == 679 && resultCode == Activity.RESULT_OK) {
            try {
                // A missing extra gives -1, which matches no branch and falls through to the
                // failure toast.
                int keyCode = data.getIntExtra("KeyLink", -1);
                if (keyCode == GolfHCPEnum.ResponseCodeLinkCard.Success.getValue()) {
                    // Only Success leads on. InvalidCard, DuplicateCard and any other code all
                    // show the same payment_not_success toast and keep the user on this screen.
                    directToPaymentComplete();
                } else if (keyCode == GolfHCPEnum.ResponseCodeLinkCard.InvalidCard.getValue()) {
                    GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.payment_not_success), true);
                } else if (keyCode == GolfHCPEnum.ResponseCodeLinkCard.DuplicateCard.getValue()) {
                    GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.payment_not_success), true);
                } else {
                    GolfHCPCommon.showCustomToast(TournamentPaymentInfoActivity.this, getString(R.string.payment_not_success), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in bindUI so EventBus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void directToPaymentComplete() {
        try {
            Intent intent = new Intent(getApplicationContext(), RegisterSuggestActivity.class);
            startActivity(intent);
            // Finishing removes this screen, so Back from the completion screen does not return to
            // payment.
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Passes the payment link, the web view type and the server transaction id to GotoCardLink.
     */
    private void goToAddCard(String linkCartPayment, int transactionId, int typeWebview) {
        try {
            if (GolfHCPCommon.isNullOrEmpty(linkCartPayment)) return;
            Intent intent = new Intent(this, GotoCardLink.class);
            intent.putExtra("PASS_TYPE_WEBVIEW", typeWebview);
            intent.putExtra("CardLink", linkCartPayment);
            intent.putExtra("KEY_TRANSACTION_TOURNAMENT_ID", transactionId);
            // The request code depends on the type: LINK_CARD uses 6798, while PAYMENT and
            // REGISTER_TOURNAMENT share 679. Any other type starts nothing.
            if (typeWebview == GolfHCPEnum.TypeWebviewPayment.LINK_CARD.getValue()) {
                startActivityForResult(intent, 6798);
            } else if (typeWebview == GolfHCPEnum.TypeWebviewPayment.PAYMENT.getValue()) {
                startActivityForResult(intent, 679);
            } else if (typeWebview == GolfHCPEnum.TypeWebviewPayment.REGISTER_TOURNAMENT.getValue()) {
                startActivityForResult(intent, 679);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}

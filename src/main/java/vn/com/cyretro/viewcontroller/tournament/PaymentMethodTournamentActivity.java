/*
 * Lets the user choose a card to pay for a tournament registration. bindUI reads the tournament,
 * the players (as JSON) and the registration mode from the Intent, builds one RequestTournament,
 * and asks the server for the saved cards of the tournament's course group. When that answer
 * arrives, a "nearly" card is picked and the remaining cards are split into domestic and national
 * lists for two RecyclerViews. Tapping a saved card forwards everything to
 * TournamentPaymentInfoActivity. Choosing a new card sends registerTournament, which either opens
 * a payment link in GotoCardLink for a result or goes straight to RegisterSuggestActivity. The
 * EventBus registration in bindUI is paired with unregistering in onDestroy.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import vn.com.cyretro.adapter.ListCardAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.model.booking.RequestTournament;
import vn.com.cyretro.model.booking.ResponseRegisterTournament;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.booking.GotoCardLink;

/**
 * Implements ListCardAdapter.ICardListener so that both card adapters can report taps back through
 * onClickCard.
 */
public class PaymentMethodTournamentActivity extends BaseActivity implements ListCardAdapter.ICardListener {

    /**
     * Intent extra keys read in bindUI. directToBookingInfo reuses the same keys when it starts
     * TournamentPaymentInfoActivity, so both screens must agree on them.
     */
    public static final String PASS_TOURNAMENT_INFO = "PASS_TOURNAMENT_INFO";
    public static final String PASS_LIST_PLAYER = "PASS_LIST_PLAYER";
    public static final String PASS_IS_ADNEWGOLFER = "PASS_IS_ADNEWGOLFER";
    public static final String PASS_REQUEST_TOURNAMENT = "PASS_REQUEST_TOURNAMENT";
    public static final String PASS_TYPE_REGISTER_TOURNAMENT = "PASS_TYPE_REGISTER_TOURNAMENT";
    public static final String PASS_TRANSACTIONID = "PASS_TRANSACTIONID";
    public static final String PASS_CARD_INFO = "PASS_CARD_INFO";

    @BindView(R.id.RnHistory)
    RelativeLayout RnHistory;
    @BindView(R.id.tvTerm)
    TextView tvTerm;
    @BindView(R.id.ivNearlyVisa)
    ImageView ivNearlyVisa;
    @BindView(R.id.divider)
    LinearLayout divider;
    @BindView(R.id.tvTitleConfirmPayment)
    TextView tvTitleConfirmPayment;
    @BindView(R.id.tvConfirmCount)
    TextView tvConfirmCount;
    @BindView(R.id.rvDomesticCard)
    RecyclerView rvDomesticCard;
    @BindView(R.id.tvNearlyCardNumber)
    TextView tvNearlyCardNumber;
    @BindView(R.id.rvNationalCard)
    RecyclerView rvNationalCard;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.fillInfo)
    LinearLayout fillInfo;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;


    /**
     * list holds the raw server answer. listNationalCard and listDomesticCard are filled from it
     * by genListCardByType, which leaves out nearlyCard.
     */
    private List<CardInfo> list = new ArrayList<>();
    private List<CardInfo> listNationalCard = new ArrayList<>();
    private List<CardInfo> listDomesticCard = new ArrayList<>();
    private ListCardAdapter nationalAdapter;
    private ListCardAdapter domesticAdapter;
    private TournamentInfo tournamentInfo;
    private List<TournamentPlayer> listPlayer;
    private APIService apiService;
    /**
     * A single request object is built by initObjectRequest, changed by onFirstMethod before each
     * payment call, and handed as an extra to the payment-info screen.
     */
    private RequestTournament requestTournament = new RequestTournament();
    private ProgressDialog progressDialog;
    /**
     * nearlyCard is the card shown in the quick-pay row. It is the cached card if its id is found
     * in the list, otherwise the last card in the list, and stays null when the list is empty or
     * missing.
     */
    private CardInfo nearlyCard;
    /**
     * transactionID is -1 when the extra is absent. onFirstMethod treats only positive values as a
     * real transaction.
     */
    private int transactionID;
    private int typeRegister;

    @Override
    public void bindUI() {
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds TournamentPlayer
            // objects instead of plain maps.
            Type listType = new TypeToken<ArrayList<TournamentPlayer>>() {
            }.getType();
            // Registered here and unregistered in onDestroy, so onEventBackToBookingMain can
            // receive events while the screen exists.
            EventBus.getDefault().register(this);
            apiService = ServiceRetrofit.newIntance();
            tournamentInfo = (TournamentInfo) getIntent().getSerializableExtra(PASS_TOURNAMENT_INFO);
            String listPlayerStr = getIntent().getStringExtra(PASS_LIST_PLAYER);
            typeRegister = getIntent().getIntExtra(PASS_TYPE_REGISTER_TOURNAMENT, -1);
            transactionID = getIntent().getIntExtra(PASS_TRANSACTIONID, -1);
            // Gson returns null for a null JSON string, so listPlayer is null when the
            // PASS_LIST_PLAYER extra was not sent.
            listPlayer = gson.fromJson(listPlayerStr, listType);
            // Must run after the extras above are read, because it copies listPlayer,
            // typeRegister, transactionID and tournamentInfo into the request.
            initObjectRequest();
            // Without a tournament no card request is sent. bindCard is then never reached, so the
            // card lists and the scroll view are not filled.
            if (tournamentInfo != null) {
                getListCard();
            }
            // tvTerm must already be bound by ButterKnife in initView, otherwise this line throws
            // and the exception goes to handleException.
            tvTerm.setText(GolfHCPCommon.fromHtml(getString(R.string.term_payment_2)));


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private void initObjectRequest() {
        try {
            requestTournament.setListPlayer(listPlayer);
            // Only the Continue_Register mode marks the request as a repeat payment and attaches
            // the incoming transaction id. For example, a transactionID of 15 is sent along with
            // payAgain true.
            if (typeRegister == GolfHCPEnum.TypeRegisterTournament.Continue_Register.getValue()) {
                requestTournament.setPayAgain(true);
                requestTournament.setTransactionId(transactionID);
            } else {
                requestTournament.setPayAgain(false);
            }

            // This check is separate from the one above. Only Add_Golfer sets updatePlayer, so
            // each mode sets at most one of the two flags.
            if (typeRegister == GolfHCPEnum.TypeRegisterTournament.Add_Golfer.getValue()) {
                requestTournament.setUpdatePlayer(true);
            } else {
                requestTournament.setUpdatePlayer(false);
            }

            if (tournamentInfo != null) {
                requestTournament.setTournamentId(tournamentInfo.getTournamentId());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * With a usable nearly card, the quick-pay block and the "other method" block are shown and
     * the full chooser is hidden. Without one, the reverse applies.
     */
    private void checkUsedPaymentMethod() {
        try {
            if (usedPayment()) {
                lnNearlyPayment.setVisibility(View.VISIBLE);
                lnChooseOtherPaymentMethod.setVisibility(View.VISIBLE);
                lnChoosePaymentMethod.setVisibility(View.GONE);
            } else {
                lnNearlyPayment.setVisibility(View.GONE);
                lnChooseOtherPaymentMethod.setVisibility(View.GONE);
                lnChoosePaymentMethod.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void getListCard() {
        try {
            // Cards are fetched by the tournament's course group id, so this relies on
            // tournamentInfo being non-null, which bindUI checks before calling.
            retrofit2.Call<BaseResult<CardInfo>> call = apiService.getListAccountByCourseID(tournamentInfo.getCourseGroupId());
            call.enqueue(new BaseService(getApplicationContext(), new BaseService.ICallBackService() {
                @Override
                public void onResponse(retrofit2.Call call, Response response) {
                    try {
                        if (response.body() != null) {
                            // The cached id is a string and is compared with
                            // String.valueOf(cardInfo.getId()). A card with id 42 matches the
                            // cached value "42".
                            String cardIdString = GolfHCPCache.getInstance().getNearly_Card();

                            list = ((BaseResult<CardInfo>) response.body()).getData();

                            if (!GolfHCPCommon.isNullOrEmpty(cardIdString)) {
                                for (CardInfo cardInfo : list) {
                                    if (GolfHCPCommon.compareString(String.valueOf(cardInfo.getId()), cardIdString)) {
                                        nearlyCard = cardInfo;
                                        break;
                                    }
                                }
                            }

                            // Fallback when no cached card matches: with three cards and no match,
                            // the card at index 2 becomes nearlyCard.
                            if (nearlyCard == null && list != null && list.size() > 0) {
                                nearlyCard = list.get(list.size() - 1);
                            }
                            // Both calls read nearlyCard, so they must run only after it has been
                            // settled above.
                            checkUsedPaymentMethod();
                            bindCard();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call call, Throwable t) {
                    GolfHCPCommon.showCustomToast(PaymentMethodTournamentActivity.this, getString(R.string.something_went_wrong), true);
                    checkUsedPaymentMethod();
                    bindCard();
                }
            }));

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Order matters here. The adapters must exist before the bind-list methods call addList, the
     * lists must be split before they are bound, and onLoadDone reveals the scroll view last.
     */
    private void bindCard() {
        try {
            initRecyclerview();
            bindNearlyCard();
            genListCardByType();
            bindListNationalCard();
            bindListDomesticCard();
            onLoadDone();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onLoadDone() {
        try {
            scrollview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * New adapters are created on each call, with this activity as the listener. Nested scrolling
     * is disabled so both lists scroll together with the enclosing ScrollView instead of on their
     * own.
     */
    private void initRecyclerview() {
        try {
            nationalAdapter = new ListCardAdapter();
            domesticAdapter = new ListCardAdapter();
            nationalAdapter.setListenner(this);
            domesticAdapter.setListenner(this);
            rvNationalCard.setHasFixedSize(true);
            rvDomesticCard.setHasFixedSize(true);
            rvNationalCard.setLayoutManager(new LinearLayoutManager(this));
            rvDomesticCard.setLayoutManager(new LinearLayoutManager(this));
            rvNationalCard.setAdapter(nationalAdapter);
            rvDomesticCard.setAdapter(domesticAdapter);
            rvNationalCard.setNestedScrollingEnabled(false);
            rvDomesticCard.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cards are only added when nearlyCard is non-null, and the card with nearlyCard's id is
     * skipped. For ids 1, 2 and 3 with nearly card 3, cards 1 and 2 go to the domestic or national
     * list by getIsDomestic. The target lists are appended to, not cleared.
     */
    private void genListCardByType() {
        try {
            if (list != null && list.size() > 0) {
                for (CardInfo cardInfo : list) {
                    if (nearlyCard != null && cardInfo.getId() != nearlyCard.getId()) {
                        if (cardInfo.getIsDomestic()) {
                            listDomesticCard.add(cardInfo);
                        } else
                            listNationalCard.add(cardInfo);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Delivered on the main thread. Any EventBackToMainTournamentActivity post closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity event) {
        finish();
    }

    /**
     * When saved domestic cards exist, the list row is shown and the "new domestic" row is
     * disabled with its arrow and icon hidden. When there are none, the new-card row is shown
     * enabled instead.
     */
    private void bindListDomesticCard() {
        try {
            if (listDomesticCard != null && listDomesticCard.size() != 0) {
                domesticAdapter.addList(listDomesticCard);
                ivDomesticCard.setVisibility(View.GONE);
                lnOtherCardDomestic.setVisibility(View.VISIBLE);
                ivArrowDomestic.setVisibility(View.GONE);
                lnPaymentNewDomestic.setEnabled(false);
            } else {
                ivDomesticCard.setVisibility(View.VISIBLE);
                lnOtherCardDomestic.setVisibility(View.GONE);
                ivArrowDomestic.setVisibility(View.VISIBLE);
                lnPaymentNewDomestic.setEnabled(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Mirrors bindListDomesticCard for international cards: the saved-card row when the list is
     * non-empty, otherwise the "no data" row with an enabled add-new row.
     */
    private void bindListNationalCard() {
        try {
            if (listNationalCard != null && listNationalCard.size() > 0) {
                nationalAdapter.addList(listNationalCard);
                noDataNationalCard.setVisibility(View.GONE);
                lnOtherCard.setVisibility(View.VISIBLE);
                ivArrowNational.setVisibility(View.GONE);
                lnAddNewNational.setEnabled(false);
            } else {
                noDataNationalCard.setVisibility(View.VISIBLE);
                lnOtherCard.setVisibility(View.GONE);
                ivArrowNational.setVisibility(View.VISIBLE);
                lnAddNewNational.setEnabled(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The number text is set only when non-empty. The icon is set only when the type is non-empty:
     * domestic cards get the ATM icon whatever their type, and other cards get the Visa image for
     * "VISA" in any case or the Master image for any other type.
     */
    private void bindNearlyCard() {
        try {
            if (nearlyCard != null) {
                if (!GolfHCPCommon.isNullOrEmpty(nearlyCard.getNumber())) {
                    tvNearlyCardNumber.setText(GolfHCPCommon.genTextCard(nearlyCard.getNumber()));
                }
                if (!GolfHCPCommon.isNullOrEmpty(nearlyCard.getType())) {
                    if (nearlyCard.getIsDomestic()) {
                        ivNearlyVisa.setImageResource(R.drawable.ic_atm);
                    } else {
                        if (nearlyCard.getType().equalsIgnoreCase("VISA")) {
                            ivNearlyVisa.setImageResource(R.drawable.img_visa);
                        } else
                            ivNearlyVisa.setImageResource(R.drawable.ic_master);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.kChooseCardPaymentTournament);
            ButterKnife.bind(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_payment_method;
    }

    @Override
    public void onViewCreated() {

    }


    /**
     * A nearly card whose number is null or empty counts as no previous payment, so
     * checkUsedPaymentMethod shows the full chooser.
     */
    private boolean usedPayment() {
        try {
            if (nearlyCard != null && !GolfHCPCommon.isNullOrEmpty(nearlyCard.getNumber())) {
                return true;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    /**
     * Tapping the nearly row opens the payment-info screen with nearlyCard. Each other payment row
     * starts a new-card payment, with true for domestic rows and false for international ones.
     */
    @OnClick({R.id.lnNearly, R.id.lnOtherCard, R.id.lnOtherCardDomestic, R.id.lnAddNewNational, R.id.lnPaymentDomestic, R.id.ivBack, R.id.lnPaymentInternational, R.id.lnPaymentNewDomestic, 2131297495})
    public void onViewClicked(View view) {
        GolfHCPCommon.enableView(view);
        switch (view.getId()) {
            case R.id.lnNearly:
                directToBookingInfo(nearlyCard);
                break;
            case R.id.lnOtherCard:
                onContinue(false);
                break;
            case R.id.lnOtherCardDomestic:
                onContinue(true);
                break;
            case R.id.lnAddNewNational:
                onContinue(false);
                break;
            case R.id.lnPaymentDomestic:
                onContinue(true);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.lnPaymentInternational:
                onContinue(false);
                break;
            case R.id.lnPaymentNewDomestic:
                onContinue(true);
                break;
        }
    }


    /**
     * These fields are bound by the same ButterKnife.bind call as those at the top. Where they are
     * declared in the class does not matter.
     */
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.lnChoosePaymentMethod)
    LinearLayout lnChoosePaymentMethod;
    @BindView(R.id.lnNearlyPayment)
    LinearLayout lnNearlyPayment;
    @BindView(R.id.lnChooseOtherPaymentMethod)
    LinearLayout lnChooseOtherPaymentMethod;
    @BindView(R.id.noDataNationalCard)
    LinearLayout noDataNationalCard;
    @BindView(R.id.lnOtherCard)
    LinearLayout lnOtherCard;
    @BindView(R.id.lnAddNewNational)
    LinearLayout lnAddNewNational;
    @BindView(R.id.ivArrowNational)
    ImageView ivArrowNational;
    @BindView(R.id.ivDomesticCard)
    ImageView ivDomesticCard;
    @BindView(R.id.lnOtherCardDomestic)
    LinearLayout lnOtherCardDomestic;
    @BindView(R.id.lnPaymentNewDomestic)
    LinearLayout lnPaymentNewDomestic;
    @BindView(R.id.ivArrowDomestic)
    ImageView ivArrowDomestic;

    private void onContinue(boolean isDomestic) {
        try {
            onFirstMethod(isDomestic);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private void onFirstMethod(boolean isDomestic) {
        try {
            // The token is cleared on each new-card attempt, so the request carries only the
            // domestic flag and the transaction id.
            requestTournament.setPaymentTokenId(null);
            requestTournament.setDomestic(isDomestic);
            // Only a positive id is sent. For example, the default -1 (or 0) becomes null, which
            // also overrides the id set in initObjectRequest.
            if (transactionID > 0) {
                requestTournament.setTransactionId(transactionID);
            } else {
                requestTournament.setTransactionId(null);
            }
            // The dialog is created once and then reused. The isShowing check avoids calling show
            // twice when rows are tapped quickly.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.getting_data));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            onPayment(requestTournament);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private void onPayment(RequestTournament requestCard) {
        try {
            // The dialog was already shown by onFirstMethod, so it has to be dismissed here before
            // returning without a network call.
            if (!GolfHCPCommon.checkConnection(this)) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                GolfHCPCommon.showCustomToast(this,
                        getString(R.string.no_connection), true);
                return;
            }
            retrofit2.Call<BaseResultEntity<ResponseRegisterTournament>> call = apiService.registerTournament(requestCard);
            call.enqueue(new BaseService(this, new BaseService.ICallBackService<BaseResultEntity<ResponseRegisterTournament>>() {
                @Override
                public void onResponse(retrofit2.Call<BaseResultEntity<ResponseRegisterTournament>> call, Response<BaseResultEntity<ResponseRegisterTournament>> response) {
                    try {
                        if (response.body() != null && response.body().getData() != null) {
                            ResponseRegisterTournament responseRegisterTournament = response.body().getData();
                            // A top-level code of 700 with a non-empty link opens the card page. A
                            // code of 200 with success goes to the completion screen. A code of
                            // 500 is explained by the inner response code. Any other code shows no
                            // message.
                            if (response.body().getCode() == 700) {
                                if (!GolfHCPCommon.isNullOrEmpty(responseRegisterTournament.getLinkPay())) {
                                    goToAddCard(responseRegisterTournament.getLinkPay(), responseRegisterTournament.getTransactionId(),
                                            GolfHCPEnum.TypeWebviewPayment.REGISTER_TOURNAMENT.getValue());
                                }
                            } else if (response.body().getCode() == 200 && response.body().getSuccess()) {
                                directToPaymentComplete();
                            } else if (response.body().getCode() == 500) {
                                if (responseRegisterTournament.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfRegisterDate.getValue()) {
                                    GolfHCPCommon.showCustomToast(PaymentMethodTournamentActivity.this, getString(R.string.register_expried), true);
                                } else if (responseRegisterTournament.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfSlot.getValue()) {
                                    // For example, 2 remaining slots are formatted into the
                                    // out-of-slot message as "2". A slot count of zero or less
                                    // shows the full-slot message instead.
                                    if (responseRegisterTournament.getNumOfSlot() > 0) {
                                        GolfHCPCommon.showCustomToast(PaymentMethodTournamentActivity.this,
                                                (String.format(getString(R.string.toast_out_of_slot), String.valueOf(responseRegisterTournament.getNumOfSlot()))), true);
                                    } else
                                        GolfHCPCommon.showCustomToast(PaymentMethodTournamentActivity.this, getString(R.string.toast_full_slot), true);
                                } else
                                    GolfHCPCommon.showCustomToast(PaymentMethodTournamentActivity.this, getString(R.string.something_went_wrong), true);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(PaymentMethodTournamentActivity.this, getString(R.string.something_went_wrong), true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    } finally {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call call, Throwable t) {
                    // The failure path does not pass through the finally block above, so it
                    // dismisses the dialog on its own.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    GolfHCPCommon.showCustomToast(PaymentMethodTournamentActivity.this, getString(R.string.something_went_wrong), true);
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * An empty link starts nothing. The extra keys are the ones GotoCardLink is given. Both
     * payment types use the same request code, so onActivityResult handles them alike, and any
     * other type starts no activity.
     */
    private void goToAddCard(String link, int idTransaction, int type) {
        try {
            if (GolfHCPCommon.isNullOrEmpty(link)) {
                return;
            }
            Intent intent = new Intent(this, GotoCardLink.class);
            intent.putExtra("PASS_TYPE_WEBVIEW", type);
            intent.putExtra("CardLink", link);
            intent.putExtra("KEY_TRANSACTION_TOURNAMENT_ID", idTransaction);
            if (type == GolfHCPEnum.TypeWebviewPayment.PAYMENT.getValue()) {
                startActivityForResult(intent, 679);
            } else if (type == GolfHCPEnum.TypeWebviewPayment.REGISTER_TOURNAMENT.getValue()) {
                startActivityForResult(intent, 679);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result Intent is read only when the result is RESULT_OK. Only the Success key opens
        // the completion screen and closes this one.
        if (requestCode == 679) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    int keyCode = data.getIntExtra("KeyLink", -1);
                    if (keyCode == GolfHCPEnum.ResponseCodeLinkCard.Success.getValue()) {
                        directToPaymentComplete();
                        finish();
                    } else if (keyCode == GolfHCPEnum.ResponseCodeLinkCard.InvalidCard.getValue()) {

                    } else if (keyCode == GolfHCPEnum.ResponseCodeLinkCard.DuplicateCard.getValue()) {

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    /**
     * Called by either adapter. A saved card goes through the same path as the nearly row.
     */
    @Override
    public void onClickCard(CardInfo cardInfo) {
        directToBookingInfo(cardInfo);
    }

    private void directToPaymentComplete() {
        try {
            // Opens RegisterSuggestActivity from the application context. This screen stays open
            // unless the caller finishes it, as onActivityResult does.
            startActivity(new Intent(getApplicationContext(), RegisterSuggestActivity.class));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The players are serialized back to JSON in the same format that bindUI parses. The shared
     * request and the transaction id go along so the next screen can continue the same
     * registration.
     */
    private void directToBookingInfo(CardInfo cardInfo) {
        try {
            Gson gson = new Gson();
            Intent intent = new Intent(this, TournamentPaymentInfoActivity.class);
            intent.putExtra(PASS_CARD_INFO, cardInfo);
            intent.putExtra(PASS_TOURNAMENT_INFO, tournamentInfo);
            intent.putExtra(PASS_LIST_PLAYER, gson.toJson(listPlayer));
            intent.putExtra(PASS_REQUEST_TOURNAMENT, requestTournament);
            intent.putExtra(PASS_TRANSACTIONID,transactionID);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in bindUI.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /* Method: showProgress
     * @Function: start spin process
     * */
    private void showProgress() {
        try {
            rlProgress.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE blocks all touches on the window while the overlay is shown.
            // hideProgress must clear it, or the screen stays unresponsive.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Method: hideProgress
     * @Function: stop spin process
     * */
    private void hideProgress() {
        try {
            rlProgress.setVisibility(View.GONE);
            // Clears the touch block that showProgress set, restoring input to the window.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

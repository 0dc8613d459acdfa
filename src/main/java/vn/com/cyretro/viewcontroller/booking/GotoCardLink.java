/*
 * Shows a card-linking or payment page in a WebView and turns its final redirect into a result
 * code for the caller. onCreate reads the URL from "CardLink", an optional transaction id and a
 * PASS_TYPE_WEBVIEW type that picks the title. MyWebViewClientLinkCard calls back through
 * LinkCardListener to show or hide a touch-blocking progress layer and to report the redirect
 * link. The number in the link's last path segment goes back under KEY_LINK with RESULT_OK. When a
 * transaction id is present, back asks before cancelling that transaction through the API.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.BaseCancelBookingDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class GotoCardLink extends AppCompatActivity implements MyWebViewClientLinkCard.LinkCardListener {
    private WebView webView;
    private String link;
    private int type;
    private RelativeLayout rlProgress;
    private GolfHCPTitleBar titleBar;
    public static final String KEY_LINK = "KeyLink";
    public static final String KEY_TRANSACTION_TOURNAMENT_ID = "KEY_TRANSACTION_TOURNAMENT_ID";
    /**
     * Read with Bundle.getInt, which gives 0 when the extra is absent; any value above 0 turns on
     * the cancel dialog for back.
     */
    private int transactionTournamentID;
    private APIService apiService;
    private BaseCancelBookingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_card_link);

        apiService = ServiceRetrofit.newIntance();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            link = bundle.getString("CardLink");
            transactionTournamentID = bundle.getInt(KEY_TRANSACTION_TOURNAMENT_ID);
        }

        // Defaults to -1, which is not LINK_CARD, so a missing extra gives the payment title.
        type = getIntent().getIntExtra("PASS_TYPE_WEBVIEW", -1);
        webView = findViewById(R.id.webView);
        titleBar = findViewById(R.id.titleBar);
        rlProgress = findViewById(R.id.rlProgress);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        titleBar.showBackButton(onBackButtonClickListener);
        if (type == GolfHCPEnum.TypeWebviewPayment.LINK_CARD.getValue())
            titleBar.setText(getResources().getString(R.string.link_card_title));
        else
            titleBar.setText(getResources().getString(R.string.payment_booking));

        // JavaScript is enabled before the URL is loaded so the page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(link);
        // This activity is passed as the listener, so redirect and progress events come back to
        // the methods below.
        webView.setWebViewClient(new MyWebViewClientLinkCard(this));
    }

    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // With a pending transaction, back does not leave directly; the user must pick
                // continue or cancel in the dialog.
                if (transactionTournamentID > 0)
                    showCancelDialog(transactionTournamentID);
                else
                    onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private void showCancelDialog(int transactionID) {
        try {
            // The negative button is the one labelled cancel (group_button_cancel); it logs an
            // analytics event and cancels the transaction.
            dialog = BaseCancelBookingDialog.newInstance(new BaseCancelBookingDialog.OnClickListenerDialog() {
                @Override
                public void onClickPostive() {

                }

                @Override
                public void onClickNagative() {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kCancelJoinTournament);
                    cancelTransaction(transactionID);
                }
            });

            dialog.setTextPositive(getString(R.string.continues));
            dialog.setTextNagative(getString(R.string.group_button_cancel));
            // Not cancelable, so the user has to choose one of the two buttons.
            dialog.setCancelable(false);
            dialog.setContent(getString(R.string.notification_continue_transaction_2));

            dialog.show(getSupportFragmentManager(), "");

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cancels the pending transaction on the server. Only a body with success true and code 200
     * posts EventBackToMainTournamentActivity(false) on the default EventBus and closes this
     * screen. Any other outcome leaves the WebView open.
     */
    private void cancelTransaction(int transactionId) {
        try {
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            Call call = apiService.cancelTransactionNearly(transactionId);
            call.enqueue(new BaseService<BaseResultEntity>(this, new BaseService.ICallBackService<BaseResultEntity>() {
                @Override
                public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                    try {
                        if (response == null || response.body() == null) return;

                        BaseResultEntity baseResultEntity = response.body();
                        if (!baseResultEntity.getSuccess() || baseResultEntity.getCode() != 200)
                            return;

                        /*Đẩy event qua event bus để quay về màn hình mainTournament*/
                        EventBackToMainTournamentActivity eventBackToMainTournamentActivity = new EventBackToMainTournamentActivity(false);
                        EventBus.getDefault().post(eventBackToMainTournamentActivity);
                        finish();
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

    @Override
    public void redirectLinkData(String link) {
        try {
            String[] str;
            int code = -1;
            str = link.split("/");
            if (str.length > 0)
                code = Integer.parseInt(str[str.length - 1]);

            intentResult(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowDialog() {
        try {
            rlProgress.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE blocks all touches on the window while the page loads, until
            // onDismissDialog clears it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismissDialog() {
        try {
            rlProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void intentResult(int code) {
        // The launching Intent is reused as the result, so its extras go back along with KEY_LINK.
        Intent intent = getIntent();
        intent.putExtra(KEY_LINK, code);
        setResult(RESULT_OK, intent);
        finish();
    }
}

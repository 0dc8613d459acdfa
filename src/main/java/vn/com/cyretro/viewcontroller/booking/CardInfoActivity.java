/*
 * Shows the user's saved payment cards in a vertical list and hands the tapped card back to the
 * caller as the "CardInfo" extra with RESULT_OK, while the back button returns RESULT_OK with a
 * null card. On creation it reads an earlier chosen card from "change_payment_method", wires the
 * views, starts the card-list request and attaches the adapter. The request callback refills the
 * shared listCard and marks the card whose id matches the earlier choice. Deleting goes through a
 * bottom-sheet confirmation, a delete request for the card held in cardInfo, then a fresh list
 * request. Results from the card-link screen come back as toasts picked by the returned code.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.CardInforAdapter;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofitPayment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class CardInfoActivity extends AppCompatActivity implements CardInforAdapter.IClickPayment {
    /**
     * Request code for the card-link screen, matched again in onActivityResult to tell its result
     * apart from others.
     */
    public static final int KEY_PUT_LINK = 679;
    private RecyclerView rcvData;
    private ArrayList<CardInfo> listCard;
    private CardInforAdapter adapter;
    /**
     * Holds the card last passed to clickDelete or picked in the list; deleteCard reads its id, so
     * clickDelete must set it before the delete runs.
     */
    private CardInfo cardInfo;
    private GolfHCPTitleBar titleBar;
    private RelativeLayout rlAddCard, rlProgress;
    private APIService apiService;
    private String link = "";
    private TextView tvDesciprtion;
    /**
     * Card chosen before this screen opened, or null; only used to mark the matching row as
     * selected after each list load.
     */
    private CardInfo cardInfoSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        cardInfoSelected = (CardInfo) getIntent().getSerializableExtra("change_payment_method");
        init();
        // The list request is started before apdaterList assigns adapter, but enqueue returns
        // before the response arrives, and adapter is set by the time the callback calls
        // notifyDataSetChanged.
        getListCard();
        apdaterList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches when the user comes back from another screen (such as the card-link screen),
        // but only once init and apdaterList have created the list and adapter.
        if (listCard != null && adapter != null) {
            getListCard();
        }
    }

    private void init() {
        cardInfo = new CardInfo();
        apiService = ServiceRetrofitPayment.newIntance();
        listCard = new ArrayList<>();
        initUI();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvData.setLayoutManager(layoutManager);
        rcvData.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the list scrolls with its parent layout rather than on
        // its own.
        rcvData.setNestedScrollingEnabled(false);
    }

    private void initUI() {
        try {
            rcvData = findViewById(R.id.rcvData);
            rlAddCard = findViewById(R.id.rlAddCard);
            rlProgress = findViewById(R.id.rlProgress);
            tvDesciprtion = findViewById(R.id.tvDescription);

            titleBar = findViewById(R.id.titleBar);
            titleBar.showBackButton(onBackButtonClickListener);
            titleBar.setText(getResources().getString(R.string.card_info));

            rlAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLinkAddCard();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = getIntent();
                // The cast to Serializable picks one putExtra overload, since a bare null would be
                // ambiguous; the caller therefore receives a present-but-null "CardInfo" extra
                // meaning no card was picked.
                intent.putExtra("CardInfo", (Serializable) null);
                // The result reuses the launching Intent, so it also carries every extra the
                // caller sent, including "change_payment_method".
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private void apdaterList() {
        try {
            // The adapter is built on the same listCard instance that getListCard later clears and
            // refills, and this activity is its IClickPayment target for delete clicks.
            adapter = new CardInforAdapter(listCard, this);
            adapter.setSelectedItem(new CardInforAdapter.SelectedItemRecycler() {
                @Override
                public void onSelectedItem(CardInfo cardInfo) {
                    CardInfoActivity.this.cardInfo = cardInfo;
                    Intent intent = getIntent();
                    intent.putExtra("CardInfo", cardInfo);
                    // Picking a row ends the screen at once with that card as the result; cardInfo
                    // is also overwritten, which matters only if a delete were to follow.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onPaymentByOtherCard() {
                }
            });
            rcvData.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLinkAddCard(){
    }

    /**
     * Chuyển sang màn hình thêm thẻ
     */
    private void goToAddCard() {
        try {
            // With no link there is nothing to open, so navigation is skipped silently.
            if (GolfHCPCommon.isNullOrEmpty(link)) {
                return;
            }
            Intent intent = new Intent(CardInfoActivity.this, GotoCardLink.class);
            intent.putExtra("CardLink", link);
            // Started for a result so onActivityResult can report the link outcome under
            // KEY_PUT_LINK.
            startActivityForResult(intent, KEY_PUT_LINK);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEY_PUT_LINK && resultCode == RESULT_OK) {
            try {
                // A missing "KeyLink" extra reads as -1 and, unless it equals one of the codes
                // below, falls through to the generic error toast.
                int key = data.getIntExtra("KeyLink", -1);
                if (key == GolfHCPEnum.ResponseCodeLinkCard.Success.getValue()) {
                    GolfHCPCommon.showCustomToast(CardInfoActivity.this, getResources().getString(R.string.create_card_success), false);
                } else if (key == GolfHCPEnum.ResponseCodeLinkCard.InvalidCard.getValue()) {
                    GolfHCPCommon.showCustomToast(CardInfoActivity.this, getResources().getString(R.string.validate_card), false);
                } else if (key == GolfHCPEnum.ResponseCodeLinkCard.DuplicateCard.getValue()) {
                    GolfHCPCommon.showCustomToast(CardInfoActivity.this, getResources().getString(R.string.duplicate_card), false);
                } else {
                    GolfHCPCommon.showCustomToast(CardInfoActivity.this, getResources().getString(R.string.error), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupRecyclerView() {
    }

    private void setSelectedItem(){
        try {
            // When no earlier card was passed, the selected flags are left exactly as the server
            // returned them.
            if(cardInfoSelected != null && listCard.size() > 0) {
                for (CardInfo cardInfo : listCard) {
                    // Exactly one pass: the card with the earlier chosen id is flagged and every
                    // other card is cleared, e.g. ids 5, 8, 9 with chosen id 8 give false, true,
                    // false.
                    if(cardInfo.getId() == cardInfoSelected.getId()) {
                        cardInfo.setSelected(true);
                    } else {
                        cardInfo.setSelected(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get list card của user
     */
    private void getListCard() {
        try {
            // The spinner is shown first and every exit path below hides it again: no connection,
            // a response, an exception or a failure.
            rlProgress.setVisibility(View.VISIBLE);

            if (!MISACommon.checkConnection(this)) {
                rlProgress.setVisibility(View.GONE);
                GolfHCPCommon.showCustomToast(CardInfoActivity.this, getString(R.string.no_connection), true);
                return;
            }
            apiService.getListCard().enqueue(new BaseService<>(this, new BaseService.ICallBackService() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        BaseResult result = (BaseResult) response.body();
                        // A null body leaves the current list and flags untouched; only the
                        // spinner is hidden.
                        if (result != null) {
                            if (listCard != null) {
                                // listCard is emptied and refilled in place, not reassigned,
                                // because the adapter was built on this instance; an empty or null
                                // data list therefore leaves an empty screen.
                                listCard.clear();
                            }
                            ArrayList<CardInfo> list = (ArrayList<CardInfo>) result.getData();
                            if (list != null && list.size() > 0) {
                                listCard.addAll(list);
                            }
                            // Selection must be re-applied after each refill because the new
                            // CardInfo objects carry the server's flags, not the earlier choice.
                            setSelectedItem();
                            adapter.notifyDataSetChanged();
                        }
                        rlProgress.setVisibility(View.GONE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        rlProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    rlProgress.setVisibility(View.GONE);
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Delete card
     */
    private void deleteCard() {
        try {
            rlProgress.setVisibility(View.VISIBLE);
            if (!MISACommon.checkConnection(this)) {
                rlProgress.setVisibility(View.GONE);
                GolfHCPCommon.showCustomToast(CardInfoActivity.this, getString(R.string.no_connection), true);
                return;
            }
            // Deletes the card saved in cardInfo by clickDelete, not a value passed in, so the
            // field must be current when the confirmation is tapped.
            apiService.deleteCard(cardInfo.getId()).enqueue(new BaseService<>(this, new BaseService.ICallBackService() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        BaseResponse result = (BaseResponse) response.body();
                        // A null body throws here and lands in the catch, which hides the spinner.
                        if (result.isSuccess()) {
                            // On success the spinner stays visible because getListCard shows it
                            // again and hides it when the refreshed list arrives.
                            getListCard();
                            GolfHCPCommon.showCustomToast(CardInfoActivity.this, getResources().getString(R.string.delete_card_success), false);
                        } else {
                            rlProgress.setVisibility(View.GONE);
                            GolfHCPCommon.showCustomToast(CardInfoActivity.this, getResources().getString(R.string.something_went_wrong), true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        rlProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    rlProgress.setVisibility(View.GONE);
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Event click delete card
     */
    @Override
    public void clickDelete(CardInfo cardInfo) {
        try {
            // Stored for deleteCard, which runs only after the user confirms in the bottom sheet.
            this.cardInfo = cardInfo;
            showDialogDetele();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Show bottom sheet delete card
     */
    private void showDialogDetele() {
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
            View view = getLayoutInflater().inflate(R.layout.dialog_delete_card, null);
            bottomSheetDialog.setContentView(view);
            LinearLayout lnDeleteCard = view.findViewById(R.id.lnDeleteCard);
            LinearLayout btnClose = view.findViewById(R.id.btnClose);
            lnDeleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The sheet is dismissed before the request starts so the progress overlay
                        // is visible, not hidden behind the sheet.
                        bottomSheetDialog.dismiss();
                        deleteCard();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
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

}

/*
 * Shows the user's saved payment cards in two lists, international and domestic, and lets the user
 * delete a card. After the views are bound and both adapters are wired to this activity, bindUI
 * fetches the card list; the response is split by getIsDomestic into the two list fields, and each
 * list is handed to its adapter. A delete request from either adapter comes back through
 * deleteCard, which asks for confirmation and then calls the delete API. On success both lists are
 * cleared and the whole list is fetched again, so the lists must be empty before each fetch is
 * bound.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.ManageCardAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.DialogDeleteCardFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/***
 * màn hình quản lý bỏ sung thẻ
 */
public class ManageCardActivity extends BaseActivity implements ManageCardAdapter.ILinkCardListener {
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.rvNationCard)
    RecyclerView rvNationCard;
    @BindView(R.id.rvDomesticCard)
    RecyclerView rvDomesticCard;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.lnNodate)
    LinearLayout lnNodate;
    @BindView(R.id.tvDomestic)
    CustomTextView tvDomestic;
    @BindView(R.id.tvInternational)
    CustomTextView tvInternational;
    @BindView(R.id.lnTitleNation)
    LinearLayout lnTitleNation;
    @BindView(R.id.lnTitleDomestic)
    LinearLayout lnTitleDomestic;
    /**
     * Holds the binding created in initView; onDestroy releases it, which sets every bound view
     * field to null.
     */
    private Unbinder unbinder;
    /***
     * danh sách thẻ quốc tế
     */
    private List<CardInfo> nationCards = new ArrayList<>();

    /***
     * danh sách thẻ nội địa
     */
    private List<CardInfo> domesticCards = new ArrayList<>();
    private ManageCardAdapter nationAdapter;
    private ManageCardAdapter domesticAdapter;
    private APIService apiService;

    @Override
    public int getLayout() {
        return R.layout.activity_manage_card;
    }

    @Override
    public void initView() {
        try {
            // Binding must happen first, because initRecyclerview and initToolbar both use the
            // bound view fields.
            unbinder = ButterKnife.bind(this);
            initRecyclerview();
            initToolbar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * hàm khởi tạo toolbar
     */
    private void initToolbar() {
        try {
            titleBar.setText(getString(R.string.payment_card));
            titleBar.showBackButton(view -> {
                onBackPressed();
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * hàm khởi tạo recyclerview
     */
    private void initRecyclerview() {
        try {
            nationAdapter = new ManageCardAdapter(this);
            rvNationCard.setAdapter(nationAdapter);
            rvNationCard.setLayoutManager(new LinearLayoutManager(this));
            // Turning off nested scrolling lets both lists scroll with the outer NestedScrollView
            // as one page instead of scrolling on their own.
            rvNationCard.setNestedScrollingEnabled(false);
            nationAdapter.setListener(this);
            domesticAdapter = new ManageCardAdapter(this);
            rvDomesticCard.setAdapter(domesticAdapter);
            rvDomesticCard.setLayoutManager(new LinearLayoutManager(this));
            rvDomesticCard.setNestedScrollingEnabled(false);
            domesticAdapter.setListener(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // Loads the cards as soon as the UI is bound; the same call is reused after a delete
            // succeeds.
            getListCard();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * hàm lấy danh sách thẻ
     */
    private void getListCard() {
        try {
            apiService = ServiceRetrofit.newIntance();
            // The callback is built with the application context, whereas the delete request
            // passes the activity itself.
            apiService.getListAccount().enqueue(new BaseService<BaseResult<CardInfo>>(
                    getApplicationContext(), new BaseService.ICallBackService() {

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The progress view is hidden on every response, but if the body is null
                        // neither the lists nor the empty view change visibility.
                        rlProgress.setVisibility(View.GONE);
                        if (response.body() != null) {
                            List<CardInfo> result = ((BaseResult<CardInfo>) response.body()).getData();
                            // A non-empty result shows the scroll view and clears the touch block;
                            // an empty result shows only the no-data layout.
                            if (result != null && result.size() > 0) {
                                lnNodate.setVisibility(View.GONE);
                                bindCard(result);
                                scrollView.setVisibility(View.VISIBLE);
                                dismissProgress();
                            } else {
                                scrollView.setVisibility(View.GONE);
                                lnNodate.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    try {
                        // On a network failure the screen falls back to the same no-data layout as
                        // an empty result.
                        rlProgress.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        lnNodate.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * hàm bind dữ liệu thẻ lên view
     *
     * @param cards
     */
    private void bindCard(List<CardInfo> cards) {
        try {
            // Sorts first, so that each bind method sees its complete list when it sets the header
            // visibility.
            genListCardByType(cards);
            bindListNationalCard();
            bindListDomesticCard();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * hàm bind thẻ quốc nội
     */
    private void bindListDomesticCard() {
        try {
            // The header is hidden only when the list exists and is empty; with one or more cards
            // it is shown.
            if (domesticCards != null && domesticCards.size() == 0) {
                lnTitleDomestic.setVisibility(View.GONE);
            } else lnTitleDomestic.setVisibility(View.VISIBLE);
            domesticAdapter.addList(domesticCards);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /***
     * hàm bind thẻ quoc te
     */
    private void bindListNationalCard() {
        try {
            if (nationCards != null && nationCards.size() == 0) {
                lnTitleNation.setVisibility(View.GONE);
            } else lnTitleNation.setVisibility(View.VISIBLE);
            nationAdapter.addList(nationCards);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * hàm phân loại thẻ quốc nội, quốc tế
     *
     * @param cards
     */
    private void genListCardByType(List<CardInfo> cards) {
        try {
            if (cards != null && cards.size() > 0) {
                for (CardInfo cardInfo :
                        cards) {
                    // Example: for cards A (domestic), B (international) and C (domestic),
                    // domesticCards gets [A, C] and nationCards gets [B].
                    if (cardInfo.getIsDomestic()) {
                        domesticCards.add(cardInfo);
                    } else {
                        nationCards.add(cardInfo);
                    }

                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding sets the view fields to null, so a request that finishes after this point hits
        // null views; that exception goes to the callback's catch block.
        unbinder.unbind();
        nationAdapter = null;
        domesticAdapter = null;
        nationCards = null;
        domesticCards = null;
        apiService = null;
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        try {
            rlProgress.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE stops the window from taking touches while a request runs;
            // dismissProgress must clear it, or the screen stays unresponsive.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgress() {
        try {
            rlProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void deleteCard(List<CardInfo> list, int positionDelete) {
        try {
            // Only the positive button does anything: it starts the delete for the chosen card.
            // Cancel, dismiss and negative do nothing.
            DialogDeleteCardFragment dialogDeleteCardFragment = new DialogDeleteCardFragment(getResources().getString(R.string.delete_card),
                    getString(R.string.confirm_delete_card),
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    new DialogDeleteCardFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            onDeleteCard(list, positionDelete);
                        }

                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            dialogDeleteCardFragment.show(getSupportFragmentManager(), AlertDialogFragment.class.getName());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onDeleteCard(List<CardInfo> list, int positionDelete) {
        try {
            // Without a connection the method shows a toast and returns before showProgress, so no
            // touch block is left set.
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }
            showProgress();
            APIService apiService = ServiceRetrofit.newIntance();
            // positionDelete must be a valid index into the list the adapter passed in; a bad
            // index throws here and goes to the outer catch.
            apiService.deleteCard(list.get(positionDelete).getId()).enqueue(new BaseService<BaseResponse>(
                    this, new BaseService.ICallBackService() {

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        BaseResponse baseResponse = (BaseResponse) response.body();
                        // A delete counts as done only when isSuccess is true and the code equals
                        // the OK value; a null body throws here, and the finally block still
                        // clears the progress.
                        if (baseResponse.isSuccess() && baseResponse.getCode() == GolfHCPEnum.ResponseCode.OK.getValue()) {
                            // Both lists are cleared before the refetch because genListCardByType
                            // appends, and keeping them would show every remaining card twice.
                            domesticCards.clear();
                            nationCards.clear();
                            getListCard();
                        } else {
                            GolfHCPCommon.showCustomToast(ManageCardActivity.this, getString(R.string.delete_card_unsuccess), true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    } finally {
                        // Runs on both the success and the failure branch, so the touch block set
                        // by showProgress is always lifted once a response arrives.
                        dismissProgress();
                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    dismissProgress();
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}

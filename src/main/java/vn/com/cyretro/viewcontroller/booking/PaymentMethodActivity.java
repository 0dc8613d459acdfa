/*
 * Lets the user pick a saved payment card, or start linking a new one, while booking a tee time.
 * bindUI reads the booking state from the intent and requests the course group's card list. The
 * response picks the card for the "nearest" row, sorts the other cards into domestic and
 * international lists, and reveals the scroll view. Tapping a saved card sends the booking state
 * to BookingInfoActivity. Tapping a new-card row calls initFirstBooking (online payment) or
 * initCard (otherwise), opens the returned link in GotoCardLink, and routes on the result in
 * onActivityResult. An EventBus event closes the screen; it is unregistered in onDestroy.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.ListCardAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.InfoBookTee;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.model.booking.ContactInfo;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.model.booking.RequestFirstBooking;
import vn.com.cyretro.model.booking.RequestLinkCardInfo;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class PaymentMethodActivity extends BaseActivity
        implements ListCardAdapter.ICardListener {
    /**
     * Intent key under which the chosen card goes to BookingInfoActivity; the value is null after
     * a card is linked on the non-online path.
     */
    public final static String PASS_CARD_INFO = "PASS_CARD_INFO";
    /**
     * Retrofit service, rebuilt with ServiceRetrofit.newIntance before each request.
     */
    private APIService apiService;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Card shown in the nearest-payment row: the card whose id matches the cached one, else the
     * last card in the list. It stays null when the list is empty and is read by usedPayment,
     * bindNearlyCard, genListCardByType and the lnNearly click.
     */
    private CardInfo nearlyCard;
    @BindView(R.id.RnHistory)
    RelativeLayout RnHistory;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.tvTitleConfirmPayment)
    TextView tvTitleConfirmPayment;
    @BindView(R.id.ivNearlyVisa)
    ImageView ivNearlyVisa;
    @BindView(R.id.tvNearlyCardNumber)
    TextView tvNearlyCardNumber;
    @BindView(R.id.ivDomesticCard)
    ImageView ivDomesticCard;
    @BindView(R.id.lnNearlyPayment)
    LinearLayout lnNearlyPayment;
    @BindView(R.id.divider)
    LinearLayout divider;
    @BindView(R.id.lnChoosePaymentMethod)
    LinearLayout lnChoosePaymentMethod;
    /**
     * Full card list from the API, replaced by the response data, which may itself be null.
     */
    private List<CardInfo> list = new ArrayList<>();
    private ListCardAdapter nationalAdapter;
    private ListCardAdapter domesticAdapter;
    @BindView(R.id.rvNationalCard)
    RecyclerView rvNationalCard;
    @BindView(R.id.rvDomesticCard)
    RecyclerView rvDomesticCard;
    @BindView(R.id.noDataNationalCard)
    LinearLayout noDataNationalCard;
    @BindView(R.id.lnOtherCard)
    LinearLayout lnOtherCard;
    @BindView(R.id.lnOtherCardDomestic)
    LinearLayout lnOtherCardDomestic;
    @BindView(R.id.fillInfo)
    LinearLayout fillInfo;
    /**
     * Filled by genListCardByType with every card except nearlyCard, split on getIsDomestic into
     * this list and listDomesticCard.
     */
    private List<CardInfo> listNationalCard = new ArrayList<>();
    private List<CardInfo> listDomesticCard = new ArrayList<>();
    @BindView(R.id.tvTerm)
    TextView tvTerm;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.ivArrowNational)
    ImageView ivArrowNational;
    @BindView(R.id.ivArrowDomestic)
    ImageView ivArrowDomestic;
    @BindView(R.id.lnAddNewNational)
    LinearLayout lnAddNewNational;
    @BindView(R.id.lnPaymentNewDomestic)
    LinearLayout lnPaymentNewDomestic;
    @BindView(R.id.lnChooseOtherPaymentMethod)
    LinearLayout lnChooseOtherPaymentMethod;
    /**
     * Booking state read from intent extras in bindUI and handed on to the next screens;
     * requestBookingTeeTime is also changed here before it is passed on.
     */
    private BookingTeeTimeInfo bookingTeeTimeInfo;
    private ContactInfo contactInfomation;
    private InfoBookTee infoBookTee;
    /**
     * Set true when initFirstBooking returns a link and false when initCard does; onActivityResult
     * reads it to choose the next screen.
     */
    private boolean isFirstPayment;
    private String playTime;
    private RequestBookingTeeTime requestBookingTeeTime;
    private BookingCourseDetail courseDetail;
    private DetailPromotionCode detailPromotionCode;
    /**
     * False when the intent lacks the extra.
     */
    private boolean isBookSuggestTeeTime;
    @BindView(R.id.tvConfirmCount)
    TextView tvConfirmCount;

    @Override
    public int getLayout() {
        // Layout that holds every view bound by the @BindView fields.
        return R.layout.activity_payment_method;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindUI() {
        try {
            // Registered here and unregistered in onDestroy, so onEventBackToBookingMain can reach
            // this screen while it exists.
            EventBus.getDefault().register(this);
            apiService = ServiceRetrofit.newIntance();
            Intent intent = getIntent();
            // directToBookingInfo writes back these same key strings, including "course infor"
            // with its space, so a renamed key must change in both places. A missing extra gives
            // null, and later calls on it throw into the catch blocks.
            bookingTeeTimeInfo = (BookingTeeTimeInfo) intent.getSerializableExtra("course_name");
            contactInfomation = (ContactInfo) intent.getSerializableExtra("EXTRA_PASS_CONTACT");
            infoBookTee = (InfoBookTee) intent.getSerializableExtra("numbergolfer");
            playTime = intent.getStringExtra("playTime");
            requestBookingTeeTime = (RequestBookingTeeTime) intent.getSerializableExtra("bookingID");
            courseDetail = (BookingCourseDetail) intent.getSerializableExtra("course infor");
            detailPromotionCode = (DetailPromotionCode) intent.getSerializableExtra("EXTRA_PASS_PROMOTION_CODE");
            isBookSuggestTeeTime = intent.getBooleanExtra("KEY_IS_BOOK_SUGGEST_TEETIME", false);
            // Needs courseDetail to be set first for the course group id. The request is
            // asynchronous, so the cards are bound later in the callback, while setTextToolbar and
            // the terms text run at once.
            getListCard();
            setTextToolbar();
            // Terms resource is HTML and is rendered into styled text before display.
            tvTerm.setText(GolfHCPCommon.fromHtml(getString(R.string.term_payment_2)));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Mô tả : set Title tương ứng với loại thanh toán
     */
    private void setTextToolbar() {
        try {
            // Online payment gets the payment title, at-yard payment the confirm title; any other
            // payment type leaves the title from the layout.
            if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                tvTitleConfirmPayment.setText(getString(R.string.payment_booking));
            } else if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.AtYard.getValue()) {
                tvTitleConfirmPayment.setText(getString(R.string.confirm_booking));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả : check xem là có sử dụng phương thức thanh toán hay không
     */
    private void checkUsedPaymentMethod() {
        try {
            // usedPayment is true only when nearlyCard has a non-empty number.
            if (usedPayment()) {
                /* Lần thứ 2 trở đi mới cho chọn phương thức trả khác*/
                lnNearlyPayment.setVisibility(View.VISIBLE);
                lnChooseOtherPaymentMethod.setVisibility(View.VISIBLE);
                lnChoosePaymentMethod.setVisibility(View.GONE);
            } else {
                // No usable previous card, so only the plain method chooser is shown.
                lnNearlyPayment.setVisibility(View.GONE);
                lnChooseOtherPaymentMethod.setVisibility(View.GONE);
                lnChoosePaymentMethod.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả :  gọi API lấy danh sách card
     */
    private void getListCard() {
        try {
            // Requests the cards for courseDetail's course group; results arrive on the callbacks
            // below.
            apiService = ServiceRetrofit.newIntance();
            apiService
                    .getListAccountByCourseID(courseDetail.getCourseGroupID())
                    .enqueue(new BaseService<>(getApplicationContext(), new BaseService.ICallBackService() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // With a null body nothing is bound and the scroll view is not
                                // revealed; an error message is shown instead.
                                if (response.body() != null) {
                                    // Cached id of the last used card, compared as text with
                                    // String.valueOf(id); a cached "42" matches the card whose id
                                    // is 42.
                                    String nearly_Card = GolfHCPCache.getInstance().getNearly_Card();
                                    list = ((BaseResult<CardInfo>) response.body()).getData();
                                    // Search runs only when a cached id exists, and the first
                                    // matching card wins.
                                    if (!GolfHCPCommon.isNullOrEmpty(nearly_Card))
                                        for (CardInfo it : list) {
                                            if (GolfHCPCommon.compareString(String.valueOf(it.getId()), nearly_Card)) {
                                                nearlyCard = it;
                                                break;
                                            }
                                        }
                                    // Nếu k có lưu data lại thì sẽ lấy theo card mới nhất
                                    if (nearlyCard == null && list != null && list.size() > 0) {
                                        nearlyCard = list.get(list.size() - 1);
                                    }

                                    // Check xem  trong danh sách card có đang tồn tại card thanh toán gần nhất hay không
                                    checkUsedPaymentMethod();
                                    bindCard();

                                } else {
                                    // A null body shows an error toast; nothing is bound and the
                                    // scroll view stays hidden.
                                    GolfHCPCommon.showCustomToast(PaymentMethodActivity.this,
                                            getString(R.string.something_went_wrong), true);
                                }
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            try {
                                // On network failure the same toast is shown and the card sections
                                // are never revealed.
                                GolfHCPCommon.showCustomToast(PaymentMethodActivity.this,
                                        getString(R.string.something_went_wrong), true);
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Mô tả :bind list card ra UI
     */
    private void bindCard() {
        try {
            // Order matters: adapters must exist before the bind methods call addList, the lists
            // must be split before they are bound, and onLoadDone shows the content last.
            initRecyclerview();
            bindNearlyCard();
            genListCardByType();
            bindListNationalCard();
            bindListDomesticCard();
            onLoadDone();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void onLoadDone() {

        try {
            // The only place here that makes the card sections visible, so they appear only after
            // a response with a body.
            this.scrollview.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả : Khởi tạo Recylerview
     */
    private void initRecyclerview() {
        try {
            // Both lists report taps to this activity through onClickCard.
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
            // Nested scrolling is off so the lists scroll with the outer ScrollView instead of by
            // themselves.
            rvNationalCard.setNestedScrollingEnabled(false);
            rvDomesticCard.setNestedScrollingEnabled(false);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả: tạo ra 2 danh sách dò theo type
     */
    private void genListCardByType() {
        try {
            // A null or empty list adds nothing, so both bind methods fall into their no-card
            // state.
            if (list == null || list.size() <= 0) {
                return;
            }
            for (CardInfo it : list) {
                // The nearest card is left out so it appears only in its own row. With ids [3, 7,
                // 9] and nearly card 9, cards 3 and 7 are split by their domestic flag.
                if (this.nearlyCard != null&&it.getId() != nearlyCard.getId()) {
                    if (it.getIsDomestic()) {
                        listDomesticCard.add(it);
                    } else {
                        listNationalCard.add(it);
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả: Nhận đc event back lại Main Booking Activity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainBookingActivity eventBackToMainBookingActivity) {
        // Closes this screen on the main thread when the event arrives, so going back lands on the
        // main booking screen.
        this.finish();
    }

    /**
     * Mô tả: bind danh sách thẻ nội địa
     */
    private void bindListDomesticCard() {
        try {
            // With no saved domestic card, the ATM icon and arrow are shown and the new-domestic
            // row is clickable (onContinue(true)). Otherwise the list is shown, that row is
            // disabled, and lnOtherCardDomestic becomes the way to add a card.
            if (listDomesticCard == null || listDomesticCard.size() == 0) {
                /* Nếu chưa có thẻ nội địa nào thì mới show chữ "thanh toán bằng thẻ"*/
                ivDomesticCard.setVisibility(View.VISIBLE);
                lnOtherCardDomestic.setVisibility(View.GONE);
                ivArrowDomestic.setVisibility(View.VISIBLE);
                lnPaymentNewDomestic.setEnabled(true);
                return;
            }
            // Adds the domestic cards to the adapter that initRecyclerview has just created.
            domesticAdapter.addList(listDomesticCard);
            ivDomesticCard.setVisibility(View.GONE);
            lnOtherCardDomestic.setVisibility(View.VISIBLE);
            ivArrowDomestic.setVisibility(View.GONE);
            lnPaymentNewDomestic.setEnabled(false);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả: bind danh sách thẻ quốc tế ra UI
     */
    private void bindListNationalCard() {
        try {
            // Same switch as the domestic list: an empty list enables lnAddNewNational, and a
            // non-empty one shows the list with lnOtherCard as the new-card entry.
            if (listNationalCard == null || listNationalCard.size() <= 0) {
                /* Chưa có thẻ, show chữ thanh toán bằng thẻ*/
                noDataNationalCard.setVisibility(View.VISIBLE);
                lnOtherCard.setVisibility(View.GONE);
                ivArrowNational.setVisibility(View.VISIBLE);
                lnAddNewNational.setEnabled(true);
                return;
            }
            // Adds the international cards to the adapter that initRecyclerview has just created.
            nationalAdapter.addList(listNationalCard);
            noDataNationalCard.setVisibility(View.GONE);
            lnOtherCard.setVisibility(View.VISIBLE);
            ivArrowNational.setVisibility(View.GONE);
            lnAddNewNational.setEnabled(false);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả : bind card gần nhất
     */
    private void bindNearlyCard() {
        try {
            // Nothing is drawn when no card was found, so the row keeps its layout defaults.
            if (nearlyCard != null) {
                if (!GolfHCPCommon.isNullOrEmpty(nearlyCard.getNumber())) {
                    // The number is passed through genTextCard before display rather than shown
                    // raw.
                    tvNearlyCardNumber.setText(GolfHCPCommon.genTextCard(nearlyCard.getNumber()));
                }
                // Icon choice: a domestic card gets the ATM image; otherwise type "VISA" (any
                // case) gets the Visa image and any other type the Master image. An empty type
                // leaves the icon unchanged.
                if (!GolfHCPCommon.isNullOrEmpty(nearlyCard.getType()))
                    if (nearlyCard.getIsDomestic())
                        ivNearlyVisa.setImageResource(R.drawable.ic_atm);
                    else
                        if (nearlyCard.getType().equalsIgnoreCase("VISA"))
                            ivNearlyVisa.setImageResource(R.drawable.img_visa);
                        else
                            ivNearlyVisa.setImageResource(R.drawable.ic_master);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            // Every @BindView field is null until this binding runs, so views must not be touched
            // before it.
            ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả : kiểm tra xem người dùng đã sử dụng qua phương thức thanh toán hay chưa
     **/
    private boolean usedPayment() {
        try {
            // A nearest card without a number counts as not used, which keeps the plain chooser
            // visible.
            if (nearlyCard != null && !GolfHCPCommon.isNullOrEmpty(nearlyCard.getNumber())) {
                return true;
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;

    }

    /**
     * International entry rows call onContinue(false) and domestic ones onContinue(true). The
     * nearest row goes straight to booking info, and the history row does nothing.
     */
    @OnClick({R.id.ivBack, R.id.lnAddNewNational, R.id.lnNearly, R.id.lnOtherCard, R.id.lnOtherCardDomestic, R.id.lnPaymentDomestic, R.id.lnPaymentInternational, R.id.lnPaymentNewDomestic, R.id.RnHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.lnAddNewNational:
                onContinue(false);
                break;
            case R.id.lnNearly:
                // nearlyCard is null if the card list never loaded, and then a null card is passed
                // on.
                directToBookingInfo(nearlyCard);
                break;
            case R.id.lnOtherCard:
                onContinue(false);
                break;
            case R.id.lnOtherCardDomestic:
                onContinue(true);
                break;
            case R.id.lnPaymentDomestic:
                onContinue(true);
                break;
            case R.id.lnPaymentInternational:
                onContinue(false);
                break;
            case R.id.lnPaymentNewDomestic:
                onContinue(true);
                break;
            case R.id.RnHistory:
                break;
        }
    }

    /**
     * Mô tả : chuyển trang đi tới trang thanh toán
     * isDmestic : true :thẻ quốc nội
     * isDomestic : false : thẻ quốc tế
     */
    private void onContinue(boolean isDmestic) {
        try {
            /*
             * Nếu là thanh toán online thì payment , nếu k thì sẽ call sang api link card lấy data*/
            if (bookingTeeTimeInfo.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                onFirstMethod(isDmestic);
            } else {
                onLinkCard(isDmestic);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả :khi nhấn tới nút continue
     */

    private void onFirstMethod(boolean isDmestic) {
        try {
            // Connectivity is checked before showProgress, so a failed check never leaves the
            // touch-blocking overlay on.
            if (!MISACommon.checkConnection(PaymentMethodActivity.this)) {
                GolfHCPCommon.showCustomToast(PaymentMethodActivity.this,
                        getString(R.string.no_connection), true);
                return;
            }
            apiService = ServiceRetrofit.newIntance();
            // With no booking request nothing is sent and no progress is shown.
            if (requestBookingTeeTime != null) {
                showProgress();
                // Changes the shared request object, which is later passed to
                // PaymentCompleteActivity and BookingInfoActivity.
                requestBookingTeeTime.setDomestic(isDmestic);
                Gson gson = new Gson();
                // Gson round trip copies the fields with matching JSON names into a
                // RequestFirstBooking; fields the target lacks are dropped.
                String jsonStr = gson.toJson(requestBookingTeeTime);

                RequestFirstBooking firstbooking = gson.fromJson(jsonStr, RequestFirstBooking.class);
                // Payment method is fixed at 1 for this first-booking request.
                firstbooking.setPaymentMethod(1);
                apiService
                        .initFirstBooking(firstbooking)
                        .enqueue(new BaseService<>(PaymentMethodActivity.this,
                                new BaseService.ICallBackService<BaseResultEntity<String>>() {
                                    @Override
                                    public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {
                                        try {
                                            if (response.body() != null) {
                                                if (response.body().getData() != null) {
                                                    // Set before the web flow starts, so a successful
                                                    // result leads to the payment complete screen.
                                                    isFirstPayment = true;
                                                    goToAddCard(response.body().getData(), GolfHCPEnum.TypeWebviewPayment.LINK_CARD.getValue());
                                                }
                                            }
                                        } catch (Exception ex) {
                                            GolfHCPCommon.handleException(ex);
                                        } finally {
                                            // In finally so the overlay is removed on every
                                            // response path, including a null body or null data,
                                            // which otherwise do nothing.
                                            hideProgress();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResultEntity<String>> call, Throwable e) {
                                        try {
                                            // Removes the overlay before the error toast so the
                                            // screen is usable again.
                                            hideProgress();
                                            GolfHCPCommon.showCustomToast(PaymentMethodActivity.this,
                                                    getString(R.string.something_went_wrong), true);
                                        } catch (Exception ex) {
                                            GolfHCPCommon.handleException(ex);
                                        }

                                    }
                                }));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    private void onLinkCard(boolean isDmestic) {
        try {
            if (!MISACommon.checkConnection(PaymentMethodActivity.this)) {
                GolfHCPCommon.showCustomToast(PaymentMethodActivity.this,
                        getString(R.string.no_connection), true);
                return;
            }
            // Shown only after the connectivity check passes, and removed by both callbacks.
            showProgress();
            apiService = ServiceRetrofit.newIntance();
            // If contactInfomation is null, the error is caught inside initObjectLinkCard and an
            // empty request is returned.
            RequestLinkCardInfo linkCardInfo = initObjectLinkCard(contactInfomation);
            linkCardInfo.setDomestic(isDmestic);
            // Links a card for the course group rather than creating a booking; a returned link
            // opens the same web flow.
            apiService.initCard(courseDetail.getCourseGroupID(), linkCardInfo).enqueue(new BaseService<>(PaymentMethodActivity.this, new BaseService.ICallBackService<BaseResultEntity<String>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getData() != null) {
                                // False makes a successful link lead to booking info instead of
                                // payment complete.
                                isFirstPayment = false;
                                goToAddCard(response.body().getData(), GolfHCPEnum.TypeWebviewPayment.LINK_CARD.getValue());
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    } finally {
                        hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<String>> call, Throwable e) {
                    try {
                        hideProgress();
                        GolfHCPCommon.showCustomToast(PaymentMethodActivity.this,
                                getString(R.string.something_went_wrong), true);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    private void goToAddCard(String linkcard, int typeWebView) {
        try {
            // An empty link starts nothing, and the user stays on this screen.
            if (GolfHCPCommon.isNullOrEmpty(linkcard)) {
                return;
            }
            Intent i = new Intent(this, GotoCardLink.class);
            i.putExtra("PASS_TYPE_WEBVIEW", typeWebView);
            i.putExtra("CardLink", linkcard);
            // Request code depends on the web view type: LINK_CARD uses 6798 and PAYMENT uses 679;
            // any other type launches nothing. Both callers pass LINK_CARD, and onActivityResult
            // handles only 6798.
            if (typeWebView == GolfHCPEnum.TypeWebviewPayment.LINK_CARD.getValue()) {
                startActivityForResult(i, 6798);
            } else if (typeWebView == GolfHCPEnum.TypeWebviewPayment.PAYMENT.getValue()) {
                startActivityForResult(i, 679);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private RequestLinkCardInfo initObjectLinkCard(ContactInfo contactInfo) {
        // Created outside the try, so a copy that fails partway still returns a partly filled
        // request.
        RequestLinkCardInfo linkCardInfo = new RequestLinkCardInfo();
        try {
            linkCardInfo.setFirstName(contactInfo.getFirstName());
            linkCardInfo.setLastName(contactInfo.getLastName());
            linkCardInfo.setEmail(contactInfo.getEmail());
            linkCardInfo.setMobile(contactInfo.getMobile());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return linkCardInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 6798 with RESULT_OK is handled; a cancel leaves the user here to choose
        // again.
        if (requestCode == 6798) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Defaults to -1 when the result intent lacks the extra.
                    int responCode = data.getIntExtra("KeyLink", -1);
                    if (responCode == GolfHCPEnum.ResponseCodeLinkCard.Success.getValue()) {
                        // After a first-booking payment the flow ends on the payment complete
                        // screen. After a plain card link it goes to booking info with a null
                        // card.
                        if (isFirstPayment) {
                            directToPaymentComplete();
                        } else {
                            directToBookingInfo(null);
                        }
                        // Finishes only on success; every failure branch leaves this screen open
                        // for a retry.
                        finish();
                    } else if (responCode == GolfHCPEnum.ResponseCodeLinkCard.InvalidCard.getValue()) {
                        /*Số thẻ không hợp lệ*/
                        GolfHCPCommon.showCustomToast(PaymentMethodActivity.this, getString(R.string.payment_not_success), true);
                    } else if (responCode == GolfHCPEnum.ResponseCodeLinkCard.DuplicateCard.getValue()) {
                        /*Thẻ bị trùng*/
                        GolfHCPCommon.showCustomToast(PaymentMethodActivity.this, getString(R.string.payment_not_success), true);
                    } else {
                        GolfHCPCommon.showCustomToast(PaymentMethodActivity.this, getString(R.string.payment_not_success), true);
                    }

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }

    @Override
    public void onClickCard(CardInfo item) {
        // A tap on a card in either list opens booking info with that card.
        directToBookingInfo(item);
    }

    /**
     * Chuyển sang màn hình Thanh toán thành công
     */
    private void directToPaymentComplete() {
        try {
            // Copies the booking's payment type onto the request before it is passed to the next
            // screen.
            requestBookingTeeTime.setPaymentMethod(bookingTeeTimeInfo.getPaymentType());
            Intent i = new Intent(getApplicationContext(), PaymentCompleteActivity.class);
            // A missing English course name is sent as an empty string.
            i.putExtra("EXTRA_PASS_COURSE_NAME", courseDetail.getCourseNameEN() != null ? courseDetail.getCourseNameEN() : "");
            i.putExtra("extra_response_booking_id", requestBookingTeeTime.getBookingID());
            i.putExtra("EXTRA_PASS_REQUEST_BOOKING_TEETIME", requestBookingTeeTime);
            i.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", isBookSuggestTeeTime);
            startActivity(i);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Mô tả : chuyển sang trang thông tin đặt sân
     */
    private void directToBookingInfo(CardInfo cardInfo) {
        try {
            Intent intent = new Intent(this, BookingInfoActivity.class);
            // Same extra keys that bindUI reads, so BookingInfoActivity gets the full booking
            // state plus the chosen card.
            intent.putExtra(PASS_CARD_INFO, cardInfo);
            intent.putExtra("course_name", bookingTeeTimeInfo);
            intent.putExtra("numbergolfer", infoBookTee);
            intent.putExtra("bookingID", requestBookingTeeTime);
            intent.putExtra("playTime", playTime);
            intent.putExtra("EXTRA_PASS_CONTACT", contactInfomation);
            intent.putExtra("course infor", courseDetail);
            intent.putExtra("EXTRA_PASS_PROMOTION_CODE", detailPromotionCode);
            intent.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", isBookSuggestTeeTime);
            startActivity(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so the bus holds no reference to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showProgress() {
        try {
            rlProgress.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE blocks every touch on the window until hideProgress clears it, so
            // each request path must end in hideProgress.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ex) {
            // Errors here are only printed and not passed to handleException.
            ex.printStackTrace();
        }
    }

    private void hideProgress() {
        try {
            rlProgress.setVisibility(View.GONE);
            // Clears the flag that showProgress set, so the window accepts touches again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

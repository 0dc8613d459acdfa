/*
 * Shows the price breakdown of one golf course booking that arrives as JSON in the launching
 * intent. bindUI parses that JSON into bkDetail. initView binds the views and makes the left menu
 * close the screen. onViewCreated calls bindData, which depends on both and leaves every view
 * untouched while bkDetail is null. bindData fills the course name, the summary line from
 * getInfoSupport, the subtotal, the promotion row, the amounts to pay and refund, and the
 * course/online split, choosing rows and values by booking status and payment type. bindUI,
 * initView, onViewCreated and bindData pass exceptions to GolfHCPCommon.handleException, while
 * getInfoSupport only prints them.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class DetailPaymentActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in initView through
     * DetailPaymentActivity_ViewBinding, which assigns them directly, so they must stay
     * non-private and every id must exist in the activity's layout.
     */
    @BindView(R.id.menu_left_container)
    LinearLayout menuLeftContainer;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.menu_right_container)
    LinearLayout menuRightContainer;
    @BindView(R.id.avatarCourse)
    CircleImageView avatarCourse;
    @BindView(R.id.tvNameCourse)
    CustomTextView tvNameCourse;
    @BindView(R.id.tvPlayDate)
    TextView tvPlayDate;
    @BindView(R.id.detailPayment)
    TextView detailPayment;
    @BindView(R.id.tvPriceUtilities)
    TextView tvPriceUtilities;
    @BindView(R.id.tvChoosePromotionCode)
    CustomTextView tvChoosePromotionCode;
    @BindView(R.id.tvPricePromotionCode)
    CustomTextView tvPricePromotionCode;
    @BindView(R.id.lnPromotion)
    LinearLayout lnPromotion;
    @BindView(R.id.tvPriceQuantity)
    CustomTextView tvPriceQuantity;
    @BindView(R.id.tvPriceCourse)
    CustomTextView tvPriceCourse;
    @BindView(R.id.tvPriceOnline)
    CustomTextView tvPriceOnline;
    @BindView(R.id.tvPriceReturn)
    CustomTextView tvPriceReturn;
    @BindView(R.id.lnReturn)
    LinearLayout lnReturn;
    @BindView(R.id.tvPriceQuatity)
    CustomTextView tvPriceQuatity;
    @BindView(R.id.tvGolferAmount)
    TextView tvGolferAmount;
    @BindView(R.id.titleUtil)
    CustomTextView titleUtil;

    /**
     * The booking parsed in bindUI; it stays null when parsing fails, and bindData then skips all
     * work.
     */
    private BookingHistoryDetail bkDetail;

    @Override
    public void bindUI() {
        try {
            // The key must match the one the launching screen uses; a missing extra gives null,
            // which Gson turns into a null result rather than an exception.
            String detailJson = getIntent().getStringExtra("EXTRA_DetailBookingActivity");
            bkDetail = GolfHCPCommon.createGson().fromJson(detailJson, BookingHistoryDetail.class);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);

            menuLeftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            bindData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindData() {
        try {
            if (bkDetail != null) {
                tvNameCourse.setText(bkDetail.getCourseNameEN());
                getInfoSupport();
                // Builds a line such as "2x" followed by the formatted unit price; fromHtml means
                // the formatter's output is read as HTML markup.
                String str = bkDetail.getGolferAmount() + "x" + GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getUnitPrice());
                tvGolferAmount.setText(GolfHCPCommon.fromHtml(str));
                // The subtotal before any discount: a unit price of 1,000,000 with 2 golfers gives
                // 2,000,000, which seeds totalPrice below.
                double total = bkDetail.getUnitPrice() * bkDetail.getGolferAmount();
                detailPayment.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, total)));

                // The strike-through flag is OR-ed into the existing flags. The struck value is
                // the golfer count times 50000, so 3 golfers give 150000, while titleUtil shows 0.
                tvPriceUtilities.setPaintFlags(tvPriceUtilities.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceUtilities.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getGolferAmount() * 50000)));
                titleUtil.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));
                // Waiting, playing and played bookings hide the refund row. Their promotion
                // handling matches the else branch, which leaves lnReturn for the status checks
                // after the totals.
                if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateWaiting.getValue() || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue() ||
                        bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue()) {
                    lnReturn.setVisibility(View.GONE);
                    if (bkDetail.getPromotionCode() != null) {
                        lnPromotion.setVisibility(View.VISIBLE);
                        tvChoosePromotionCode.setText(bkDetail.getPromotionCode());
                        String price;
                        // A zero discount is shown without a sign. In the else branch the discount
                        // is nonzero, so its ternary always adds "-": a discount of 200,000 shows
                        // as "-" plus the formatted 200,000.
                        if (bkDetail.getDiscountValue() == 0) {
                             price = GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getDiscountValue());
                            tvPricePromotionCode.setText(GolfHCPCommon.fromHtml(price));
                        } else {
                            price = bkDetail.getDiscountValue() == 0 ? GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getDiscountValue()) : "-" + GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getDiscountValue());
                            tvPricePromotionCode.setText(GolfHCPCommon.fromHtml(price));;
                        }
                    } else {
                        lnPromotion.setVisibility(View.GONE);
                    }
                }
                else {
                    if (bkDetail.getPromotionCode() != null) {
                        lnPromotion.setVisibility(View.VISIBLE);
                        tvChoosePromotionCode.setText(bkDetail.getPromotionCode());
                        String price;
                        if (bkDetail.getDiscountValue() == 0) {
                            price = GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getDiscountValue());
                            tvPricePromotionCode.setText(GolfHCPCommon.fromHtml(price));
                        } else {
                            price = bkDetail.getDiscountValue() == 0 ? GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getDiscountValue()) : "-" + GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getDiscountValue());
                            tvPricePromotionCode.setText(GolfHCPCommon.fromHtml(price));
                            ;
                        }
                    } else {
                        lnPromotion.setVisibility(View.GONE);
                    }
                }
                // The discount is subtracted only if the promotion row is visible at this point,
                // which is before the cancel branches force it visible. A total of 2,000,000 with
                // a 200,000 discount gives 1,800,000; with no code the total stays 2,000,000. Both
                // price views get this value, and the branches below may overwrite tvPriceQuatity.
                double totalPrice = total;
                if (lnPromotion.getVisibility() == View.VISIBLE) {
                    totalPrice = total - bkDetail.getDiscountValue();
                }
                tvPriceQuantity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, totalPrice)));
                tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, totalPrice)));
                // A booking cancelled by the course shows 0 to pay and refunds getTotalPrice()
                // minus getCancelFee(), e.g. 1,800,000 - 100,000 = 1,700,000. The promotion row is
                // forced visible even without a code, keeping whatever text it already had.
                if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {
                    lnPromotion.setVisibility(View.VISIBLE);
                    lnReturn.setVisibility(View.VISIBLE);
                    tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));//tổng thanh toán
                    lnReturn.setVisibility(View.VISIBLE);
                    tvPriceReturn.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getTotalPrice() - bkDetail.getCancelFee())));
                } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                    lnPromotion.setVisibility(View.VISIBLE);
                    lnReturn.setVisibility(View.VISIBLE);
                    tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));//tổng thanh toán
                    lnReturn.setVisibility(View.VISIBLE);
                    tvPriceReturn.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getTotalPrice() - bkDetail.getFinalPrice().doubleValue())));
                } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue()) {
                    lnReturn.setVisibility(View.VISIBLE);
                    tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice().doubleValue())));//tổng thanh toán
                    tvPriceReturn.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getTotalPrice() - bkDetail.getCancelFee())));
                }
                // Payment type 0 puts the whole getTotalPrice() under the course price and 0
                // online; any other value reverses the split.
                if (bkDetail.getPaymentType() == 0) {
                    tvPriceCourse.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getTotalPrice())));
                    tvPriceOnline.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));
                } else {

                    tvPriceCourse.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));
                    tvPriceOnline.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getTotalPrice())));
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the text for tvPlayDate: the hole count formatted through R.string.hold, then " | "
     * and the golfer count through R.string.golfer, then the caddy and buggy labels, each added
     * only when its quantity is above zero.
     */
    private void getInfoSupport() {
        try {
            StringBuilder infoSupport = new StringBuilder("");
            infoSupport.append(String.format(getResources().getString(R.string.hold), bkDetail.getHoleAmount() + ""));
            // An "s" is appended only when there is more than one golfer and the app language is
            // not Vietnamese. One golfer, or the Vietnamese language, gets the formatted string
            // unchanged.
            if (bkDetail.getGolferAmount() > 1) {
                if(GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()  !=  GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                    String golfer = String.format(getString(R.string.golfer), String.valueOf(bkDetail.getGolferAmount())) + "s";
                    infoSupport.append(" | " + golfer);
                }else {
                    infoSupport.append(" | " +
                            String.format(getString(R.string.golfer), String.valueOf(bkDetail.getGolferAmount())));
                }
            } else {
                infoSupport.append(" | " +
                        String.format(getString(R.string.golfer), String.valueOf(bkDetail.getGolferAmount())));
            }
            if (bkDetail.getCaddyQuantity() > 0)
                infoSupport.append(" | " + getResources().getString(R.string.caddy));
            if (bkDetail.getBuggyQuantity() > 0)
                infoSupport.append(" | " + getResources().getString(R.string.buggy));
            tvPlayDate.setText(infoSupport);
        } catch (Exception e) {
            // setText is the last step, so any failure before it leaves tvPlayDate unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_detail_payment;
    }
}

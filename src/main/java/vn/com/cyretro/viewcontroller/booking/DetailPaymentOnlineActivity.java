/*
 * Shows the price breakdown of one booking, read as JSON from the launching intent: course name,
 * play details, unit price times golfer count, promotion, total, refund and the card used. bindUI
 * parses the extras into bkDetail, initView binds the views and wires the back control, and
 * onViewCreated runs bindData. bindData first fills the rows for every booking. For online payment
 * it then calls the promotion and card helpers and one status helper, whose visibility and label
 * settings override the earlier ones. The helpers share state through the bkDetail, promotionValue
 * and total fields.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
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
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * The screen is read-only. Every method catches its own exceptions, so a missing view or a bad
 * field leaves the remaining rows as the layout or earlier steps left them.
 */
public class DetailPaymentOnlineActivity extends BaseActivity {
    @BindView(R.id.avatarCourse)
    CircleImageView avatarCourse;
    @BindView(R.id.tvNameCourse)
    CustomTextView tvNameCourse;
    @BindView(R.id.tvPlayDate)
    TextView tvPlayDate;
    @BindView(R.id.tvGolferAmount)
    TextView tvGolferAmount;

    @BindView(R.id.tvPriceCourse)
    CustomTextView tvPriceCourse;
    @BindView(R.id.tvPriceUtilities)
    TextView tvPriceUtilities;

    @BindView(R.id.detailPayment)
    TextView detailPayment;
    @BindView(R.id.tvPriceTotal)
    CustomTextView tvPriceTotal;
    @BindView(R.id.tvChoosePromotionCode)
    CustomTextView tvChoosePromotionCode;
    @BindView(R.id.tvPricePromotionCode)
    CustomTextView tvPricePromotionCode;
    @BindView(R.id.tvPriceReturn)
    CustomTextView tvPriceReturn;

    @BindView(R.id.tvPriceQuatity)
    CustomTextView tvPriceQuatity;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.tvPriceQuantity)
    CustomTextView tvPriceQuantity;
    @BindView(R.id.titlePayOnline)
    TextView titlePayOnline;
    @BindView(R.id.menu_left_container)
    LinearLayout menuLeftContainer;
    @BindView(R.id.menu_right_container)
    LinearLayout menuRightContainer;
    @BindView(R.id.ivCard)
    ImageView ivCard;
    @BindView(R.id.tvPriceOnline)
    CustomTextView tvPriceOnline;

    @BindView(R.id.tvPayment)
    TextView tvPayment;
    @BindView(R.id.titleUtil)
    CustomTextView titleUtil;
    /**
     * Parsed from the intent in bindUI. When it is null, bindData leaves every view at its layout
     * defaults.
     */
    private BookingHistoryDetail bkDetail;
    private BookingTeeTimeInfo bookingTeeTimeInfo;
    /**
     * Starts at 0. It is set by checkValidatePromotion, which bindData runs before checkPlayed and
     * checkBookingCompleted, so both of those subtract the value it chose. The two cancellation
     * helpers recompute it themselves.
     */
    private double promotionValue;
    /**
     * Unit price times golfer count. It is set in bindData and recomputed the same way by the two
     * cancellation helpers.
     */
    private double total;
    @BindView(R.id.lnTotal)
    LinearLayout lnTotal;
    @BindView(R.id.lnPromotion)
    LinearLayout lnPromotion;
    @BindView(R.id.lnReturn)
    LinearLayout lnReturn;
    @BindView(R.id.viewReturn)
    View viewReturn;
    @BindView(R.id.viewTotalPrice)
    View viewTotalPrice;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_payment_online;
    }

    @Override
    public void bindUI() {
        // If either extra is missing or is not valid JSON, the exception goes to handleException.
        // Any field not yet assigned stays null, and a null bkDetail makes bindData skip all
        // filling.
        try {
            //get data from intent
            String json = this.getIntent().getStringExtra("EXTRA_DetailBookingActivity");
            bkDetail = GolfHCPCommon.createGson().fromJson(json, BookingHistoryDetail.class);

            String json33 = this.getIntent().getStringExtra("TEE_TIME_INFO");
            bookingTeeTimeInfo = GolfHCPCommon.createGson().fromJson(json33, BookingTeeTimeInfo.class);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            // Binding must come before any use of the @BindView fields. Every later method reads
            // them, and an unbound field would be null.
            ButterKnife.bind(this);
            // The left menu area acts as a back button and only closes this screen.
            menuLeftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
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
            //update UI
            bindData();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void bindData() {
        try {
            if (bkDetail != null) {
                double amountRemaining;
                tvNameCourse.setText(bkDetail.getCourseNameEN());
                getInfoSupport();
                // Builds the "count x price" text. For example, 2 golfers at 500000 gives "2x"
                // followed by the formatted 500000. The formatter's output is passed through
                // fromHtml, so it is treated as HTML markup.
                String price_1x2 = bkDetail.getGolferAmount() + "x" + GolfHCPCommon
                        .convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getUnitPrice());
                tvGolferAmount.setText(GolfHCPCommon.fromHtml(price_1x2));
                // For example, a unit price of 500000 and 2 golfers give a total of 1000000. That
                // figure is shown in detailPayment as the subtotal before any promotion.
                total = bkDetail.getUnitPrice() * bkDetail.getGolferAmount();
                detailPayment.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, total)));
                //set price cross
                tvPriceUtilities.setPaintFlags(tvPriceUtilities.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Shows golfer count times 50000 with a strike-through, so 2 golfers show 100000
                // crossed out. The next line sets titleUtil to a formatted zero.
                tvPriceUtilities.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getGolferAmount() * 50000)));
                titleUtil.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));
                //price of promotion
                if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateWaiting.getValue() || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue() ||
                        bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue()) {
                    // For waiting, playing and played bookings, the total and refund rows start
                    // hidden. The online status helpers may show them again later.
                    lnTotal.setVisibility(View.GONE);
                    viewTotalPrice.setVisibility(View.GONE);

                    lnReturn.setVisibility(View.GONE);
                    viewReturn.setVisibility(View.GONE);

                    // The promotion row is shown only when the booking has a promotion code. A
                    // discount value of 0 prints the promotion value without a minus sign. Any
                    // other discount value prefixes it with "-".
                    if (bkDetail.getPromotionCode() != null) {
                        lnPromotion.setVisibility(View.VISIBLE);
                        tvChoosePromotionCode.setText(bkDetail.getPromotionCode());
                        String price_String;
                        if (bkDetail.getDiscountValue() == 0) {
                            price_String = GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPromotionValue());
                        } else {
                            price_String = "-" + GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPromotionValue());
                        }
                        tvPricePromotionCode.setText(GolfHCPCommon.fromHtml(price_String));
                    } else {
                        lnPromotion.setVisibility(View.GONE);
                    }
                } else {
                    // Handles every remaining status, including cancellations, with the same
                    // promotion-code rule. The nested check repeats the outer discount test, so
                    // this branch ends up producing the same text as the branch above.
                    if (bkDetail.getPromotionCode() != null) {
                        lnPromotion.setVisibility(View.VISIBLE);
                        tvChoosePromotionCode.setText(bkDetail.getPromotionCode());
                        String price_String;
                        if (bkDetail.getDiscountValue() == 0) {
                            price_String = GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPromotionValue());
                            tvPricePromotionCode.setText(GolfHCPCommon.fromHtml(price_String));
                        } else {
                            if (bkDetail.getDiscountValue() == 0) {
                                price_String = GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPromotionValue());
                            } else {
                                price_String = "-" + GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPromotionValue());
                            }
                            tvPricePromotionCode.setText(GolfHCPCommon.fromHtml(price_String));
                        }
                    } else {
                        lnPromotion.setVisibility(View.GONE);
                    }
                }
                //tinh total
                double resuilt;
                // Subtracts the discount value only while the promotion row is visible. For
                // example, a total of 1000000 with a discount of 100000 gives 900000, and with no
                // promotion row it stays 1000000. The payment-type branch below rewrites
                // tvPriceQuatity in both arms, so only tvPriceQuantity keeps this result.
                if (lnPromotion.getVisibility() == View.VISIBLE) {
                    resuilt = total - bkDetail.getDiscountValue();
                } else {
                    resuilt = total;
                }
                tvPriceQuantity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, resuilt)));
                tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, resuilt)));
                // A booking cancelled by the course, or rejected, forces the promotion row visible
                // even without a code. It also shows the refund row, filling it with the refund
                // fee and putting the final price in tvPriceQuatity.
                if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue() || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                    //san huy hoac tu choi

                    lnPromotion.setVisibility(View.VISIBLE);

                    lnReturn.setVisibility(View.VISIBLE);
                    viewReturn.setVisibility(View.VISIBLE);

                    tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice())));
                    tvPriceReturn.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getRefundFee())));
                } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue()) {
                    // A booking cancelled by the user shows the refund row but leaves the
                    // promotion row as set above.
                    lnReturn.setVisibility(View.VISIBLE);
                    viewReturn.setVisibility(View.VISIBLE);

                    tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice())));
                    tvPriceReturn.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getRefundFee())));
                }

                // The at-yard amount row shows the final price only when payment is made at the
                // course. Otherwise it shows zero. In both cases tvPriceQuatity is set to the
                // final price.
                if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.AtYard.getValue()) {
                    tvPriceCourse.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice())));
                    tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice())));
                } else {
                    tvPriceCourse.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, 0)));
                    tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice())));
                }
                // For played bookings, the amount remaining is the total price minus what was
                // received. For example, 1000000 - 1000000 = 0 hides the refund text, while
                // 1000000 - 800000 = 200000 shows the refund fee. Both cases show the final price.
                if (this.bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue()) {
                    amountRemaining = bkDetail.getTotalPrice() - bkDetail.getFinalReceived();
                    if (amountRemaining <= 0) {
                        tvPriceReturn.setVisibility(View.GONE);
                        //finalPrice
                        tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice())));
                    } else {
                        tvPriceReturn.setVisibility(View.VISIBLE);
                        tvPriceReturn.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getRefundFee())));
                        //finalPrice
                        tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getFinalPrice())));
                    }
                }
                // Only online payments reach the status helpers. They run last, so their
                // visibility and label settings replace the ones chosen above. Statuses outside
                // the five handled here keep the generic layout.
                if (bkDetail.getPaymentType() == GolfHCPEnum.PaymentType.Online.getValue()) {
                    //validate code khuyen mai
                    checkValidatePromotion();
                    // The promotion helper runs first so that promotionValue is set before
                    // checkPlayed or checkBookingCompleted subtracts it.
                    checkValidateCardNumbber();
                    if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue() || bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                        //san huy hoac tu choi
                        checkCourseCancleAndRejected();
                    } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancel.getValue()) {
                        //Nguoi dung huy
                        checkUserCancle();
                    } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {
                        //dang PLAYING
                        checkBookingCompleted();
                    } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateWaiting.getValue()) {
                        //dang WAITING
                        checkBookingWating();
                    } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStatePlayed.getValue()) {
                        //da PLAYED
                        checkPlayed();
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * kiem tra neu status la played
     */
    private void checkPlayed() {
        try {
            // Starts with the total and refund rows hidden. The refund row comes back only when
            // the refund fee is non-zero.
            lnTotal.setVisibility(View.GONE);
            viewTotalPrice.setVisibility(View.GONE);
            lnReturn.setVisibility(View.GONE);
            viewReturn.setVisibility(View.GONE);
            // Marks the payment as done with a green tick. The text is not set here, so it keeps
            // whatever the layout or earlier code gave it.
            tvPayment.setVisibility(View.VISIBLE);
            tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
            tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));

            if (bkDetail.getRefundFee() == 0) {
                lnReturn.setVisibility(View.GONE);
                viewReturn.setVisibility(View.GONE);
            } else {
                lnReturn.setVisibility(View.VISIBLE);
                viewReturn.setVisibility(View.VISIBLE);
            }
            // The paid label is hidden when the final price is 0. It is also hidden when the
            // recomputed amount below is exactly 0.
            if (bkDetail.getFinalPrice() == 0) {
                tvPayment.setVisibility(View.GONE);
            } else {
                tvPayment.setVisibility(View.VISIBLE);
            }
            //price promotion
            double totalAmount = bkDetail.getUnitPrice() * bkDetail.getGolferAmount() - promotionValue;
            if (totalAmount == 0) {
                tvPayment.setVisibility(View.GONE);
            }
            tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, totalAmount)));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * kiem tra dang WAITING
     * danh cho` card
     */
    private void checkBookingWating() {
        try {
            // A waiting booking paid online shows only the green "payment complete" label. The
            // total and refund rows are hidden.
            lnTotal.setVisibility(View.GONE);
            viewTotalPrice.setVisibility(View.GONE);
            lnReturn.setVisibility(View.GONE);
            viewReturn.setVisibility(View.GONE);
            tvPayment.setVisibility(View.VISIBLE);
            tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
            tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));
            tvPayment.setText(getResources().getString(R.string.payment_complete));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * kiẻm tra dang la dang PLAYING
     * danh cho` card
     */
    private void checkBookingCompleted() {
        try {
            // Same layout as the played case but without the refund check. The paid label is
            // hidden only when the final price is 0.
            lnTotal.setVisibility(View.GONE);
            viewTotalPrice.setVisibility(View.GONE);
            lnReturn.setVisibility(View.GONE);
            viewReturn.setVisibility(View.GONE);
            tvPayment.setVisibility(View.VISIBLE);
            tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
            tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));

            if (bkDetail.getFinalPrice() == 0) {
                tvPayment.setVisibility(View.GONE);
            } else {
                tvPayment.setVisibility(View.VISIBLE);
            }
            //price promotion
            double totalAmount = bkDetail.getUnitPrice() * bkDetail.getGolferAmount() - promotionValue;
            tvPriceQuatity.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, totalAmount)));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * kiem tra nguoi dung huy
     * danh cho` card
     */
    private void checkUserCancle() {
        try {
            // This first block is partly overridden by the refund-fee block below, so the refund
            // fee decides the final label.
            if (bkDetail.getFinalPrice() == 0) {
                lnReturn.setVisibility(View.GONE);
                viewReturn.setVisibility(View.GONE);
                tvPayment.setVisibility(View.VISIBLE);
                tvPayment.setText(R.string.confirm_user_cancle);
                tvPayment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvPayment.setTextColor(getResources().getColor(R.color.black_40));
            } else {
                tvPayment.setVisibility(View.VISIBLE);
                tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
                tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));
                tvPayment.setText(getResources().getString(R.string.payment_complete));
            }
            // With no refund, the label is the grey user-cancel notice unless the final price is
            // above 0, in which case it becomes green "payment complete". For example, a refund of
            // 0 and a final price of 500000 show the green label, while a refund of 0 and a final
            // price of 0 show the grey notice.
            if (bkDetail.getRefundFee() == 0) {
                lnReturn.setVisibility(View.GONE);
                viewReturn.setVisibility(View.GONE);
                tvPayment.setVisibility(View.GONE);
                tvPayment.setVisibility(View.VISIBLE);
                tvPayment.setText(R.string.confirm_user_cancle);
                tvPayment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvPayment.setTextColor(getResources().getColor(R.color.black_40));
                if (bkDetail.getRefundFee() < bkDetail.getFinalPrice()) {
                    tvPayment.setVisibility(View.VISIBLE);
                    tvPayment.setText(R.string.payment_complete);
                    tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
                    tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));
                }
            } else {
                // With a refund, the refund row and the green label are shown. The label is then
                // hidden if nothing was paid. For example, a refund of 200000 with a final price
                // of 0 hides the label.
                lnReturn.setVisibility(View.VISIBLE);
                viewReturn.setVisibility(View.VISIBLE);
                tvPayment.setVisibility(View.VISIBLE);
                tvPayment.setText(R.string.payment_complete);
                tvPayment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tick_active), null, null, null);
                tvPayment.setTextColor(getResources().getColor(R.color.normal_green_booking));
                if (bkDetail.getFinalPrice() == 0) {
                    tvPayment.setVisibility(View.GONE);
                }
            }
            viewTotalPrice.setVisibility(View.VISIBLE);
            tvPriceReturn.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getRefundFee())));
            //price promotion

            if (bkDetail.getPromotionType() != null) {
                // A percent-type promotion takes the discount value as its money amount. Every
                // other type uses the promotion value, and no type means 0.
                if (bkDetail.getPromotionType() == GolfHCPEnum.TypePromotion.PECENT.getValue()) {
                    promotionValue = bkDetail.getDiscountValue();
                } else {
                    promotionValue = bkDetail.getPromotionValue();
                }
            } else {
                promotionValue = 0;
            }
            //total

            total = bkDetail.getUnitPrice() * bkDetail.getGolferAmount();
            double totalAmount = total - promotionValue;
            // The total row is shown only when the final price differs from the list total minus
            // the promotion. For example, 1000000 - 100000 = 900000 against a final price of
            // 900000 hides the row. The comparison is exact on doubles.
            if (bkDetail.getFinalPrice() == totalAmount) {
                lnTotal.setVisibility(View.GONE);
            } else {
                lnTotal.setVisibility(View.VISIBLE);
            }
            tvPriceTotal.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, totalAmount)));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * kiem tra san huy hoac tu choi
     * danh cho` card
     */
    private void checkCourseCancleAndRejected() {
        try {
            // The refund-fee block below sets the label again in both of its arms, so this first
            // block's choice of label never survives.
            if (bkDetail.getFinalPrice() == 0) {
                lnReturn.setVisibility(View.GONE);
                viewReturn.setVisibility(View.GONE);
                tvPayment.setVisibility(View.VISIBLE);
                tvPayment.setText(R.string.confirm_course_cancle);
                tvPayment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvPayment.setTextColor(getResources().getColor(R.color.black_40));
            } else {
                tvPayment.setVisibility(View.GONE);
            }
            // With no refund, the grey course-cancel notice is shown and the refund row is hidden.
            // With a refund, the refund row is shown and the label is hidden.
            if (bkDetail.getRefundFee() == 0) {
                lnReturn.setVisibility(View.GONE);
                viewReturn.setVisibility(View.GONE);
                tvPayment.setVisibility(View.VISIBLE);
                tvPayment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvPayment.setTextColor(getResources().getColor(R.color.black_40));
                tvPayment.setText(R.string.confirm_course_cancle);
            } else {
                lnReturn.setVisibility(View.VISIBLE);
                viewReturn.setVisibility(View.VISIBLE);
                tvPayment.setVisibility(View.GONE);
            }
            // Unlike the user-cancel case, the total row is always shown here. The
            // promotion-adjusted total is recomputed the same way.
            lnTotal.setVisibility(View.VISIBLE);
            viewTotalPrice.setVisibility(View.VISIBLE);
            tvPriceReturn.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getRefundFee())));
            //price promotion

            if (bkDetail.getPromotionType() != null) {
                if (bkDetail.getPromotionType() == GolfHCPEnum.TypePromotion.PECENT.getValue()) {
                    promotionValue = bkDetail.getDiscountValue();
                } else {
                    promotionValue = bkDetail.getPromotionValue();
                }
            } else {
                promotionValue = 0;
            }
            //total

            total = bkDetail.getUnitPrice() * bkDetail.getGolferAmount();
            double totalAmount = total - promotionValue;
            tvPriceTotal.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, totalAmount)));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void checkValidateCardNumbber() {
        try {
            String cardNumber;
            // A null or empty card number hides both the card icon and the masked number.
            if (bkDetail.getCardNumber() != null && !bkDetail.getCardNumber().isEmpty()) {
                cardNumber = bkDetail.getCardNumber();
                String text;
                // Keeps only the last four characters, so "123456" is shown as " * 3456". A number
                // of four characters or fewer is shown whole.
                if (cardNumber.length() > 4) {
                    text = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                } else {
                    text = cardNumber;
                }
                tvPriceOnline.setText(" * " + text);

                // The domestic flag is checked before the card type, so a domestic card gets the
                // ATM icon whatever its type. "VISA" is matched case-insensitively. An empty type
                // hides the card row, and any other type gets the master icon.
                if (bkDetail.isDomestic()) {//domestic
                    ivCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_atm));
                } else if (bkDetail.getCardType().equalsIgnoreCase("VISA")) {
                    ivCard.setImageDrawable(getResources().getDrawable(R.drawable.img_visa));
                } else if (bkDetail.getCardType().equalsIgnoreCase("")) {// ban trong
                    ivCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_master));
                    tvPriceOnline.setVisibility(View.GONE);
                    ivCard.setVisibility(View.GONE);
                } else {
                    ivCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_master));
                }
            } else {//ban trong
                ivCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_master));
                tvPriceOnline.setVisibility(View.GONE);
                ivCard.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void checkValidatePromotion() {
        try {
            // Visibility now depends on the promotion type rather than the code, which replaces
            // the promotion-row choice made earlier in bindData. The shown amount is always
            // prefixed with "- ". Because the formatted text is joined to a plain string, it
            // reaches the view as plain text.
            if (bkDetail.getPromotionType() != null) {
                lnPromotion.setVisibility(View.VISIBLE);
                // A percent promotion records and shows the discount value. Other types use the
                // promotion value. The value stored in the promotionValue field is read later by
                // checkPlayed and checkBookingCompleted.
                if (bkDetail.getPromotionType() == GolfHCPEnum.TypePromotion.PECENT.getValue()) {
                    promotionValue = bkDetail.getDiscountValue();
                    tvPricePromotionCode.setText("- " + GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getDiscountValue())));
                } else {
                    promotionValue = bkDetail.getPromotionValue();
                    tvPricePromotionCode.setText("- " + GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(this, bkDetail.getPromotionValue())));
                }
            } else {
                lnPromotion.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * get thong tin dich vu di kem
     * golfer
     * caddy
     * bugge
     */
    private void getInfoSupport() {
        try {
            StringBuilder sb = new StringBuilder();
            // Builds the play details shown under the course name: the hole count, then the golfer
            // count, then caddy and buggy when their quantities are above zero, separated by " |
            // ".
            String holeAmount = String.format(getResources().getString(R.string.hold), bkDetail.getHoleAmount() + "");
            sb.append(holeAmount);
            if (bkDetail.getGolferAmount() > 1) {
                String appLanguage = getString(R.string.golfer);
                // For more than one golfer, an "s" is appended to the formatted golfer text unless
                // the app language is Vietnamese. For example, 2 golfers in another language get
                // the plural suffix, while 1 golfer never does.
                if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                    appLanguage = String.format(appLanguage, String.valueOf(bkDetail.getGolferAmount()));
                    appLanguage += "s";
                    sb.append(" | " + appLanguage);
                } else {
                    appLanguage = String.format(appLanguage, String.valueOf(bkDetail.getGolferAmount()));
                    sb.append(" | " + appLanguage);
                }
            } else {
                String appLanguage = getString(R.string.golfer);
                appLanguage = String.format(appLanguage, String.valueOf(bkDetail.getGolferAmount()));
                sb.append(" | " + appLanguage);
            }
            if (bkDetail.getCaddyQuantity() > 0) {
                sb.append(" | " + getResources().getString(R.string.caddy));
            }
            if (bkDetail.getBuggyQuantity() > 0) {
                sb.append(" | " + getResources().getString(R.string.buggy));
            }

            tvPlayDate.setText(sb);
        } catch (Exception ex) {
            // Unlike the other methods, failures here are only printed. tvPlayDate then keeps its
            // previous text.
            ex.printStackTrace();
        }
    }
}

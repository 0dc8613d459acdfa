/*
 * Binds one TeeTimeInfo as a card inside the suggestion carousel. The card's margins depend on its
 * adapter position, its colours and icon depend on the tee time type, and it also shows a percent
 * badge, the start time, the actual and struck-through list prices, and the golfer range. Unlike
 * the group row, each bind creates a new click listener that captures that card's TeeTimeInfo, so
 * the holder keeps no item field. minPlayer comes from the setter and is used in the golfer label
 * as given.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IBookTeeTimeListener;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class TeeTimeTheBestViewHolder extends BaseViewHolder {

    private ImageView ivIcon;
    private TextView tvDiscount;
    private TextView tvPlayTimeDiscount;
    private TextView tvPriceDiscount;
    private TextView tvOldPriceDiscount;
    private TextView tvHoldGolferDiscount;
    private LinearLayout lnOldDiscount;
    private LinearLayout lnDiscount, lnTitle;
    private Activity activity;
    private IBookTeeTimeListener listener;
    private LinearLayout lnClickDiscount, lnTeetime;
    /**
     * Used unchanged in the golfer label, with no fallback to 1 when it is 0 or below.
     */
    private int minPlayer;

    public void setMinPlayer(int minPlayer) {
        this.minPlayer = minPlayer;
    }

    public TeeTimeTheBestViewHolder(View itemView, IBookTeeTimeListener listener, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;

        ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
        tvPlayTimeDiscount = (TextView) itemView.findViewById(R.id.tvPlayTimeDiscount);
        tvPriceDiscount = (TextView) itemView.findViewById(R.id.tvPriceDiscount);
        tvOldPriceDiscount = (TextView) itemView.findViewById(R.id.tvOldPriceDiscount);
        tvHoldGolferDiscount = (TextView) itemView.findViewById(R.id.tvHoldGolferDiscount);
        lnOldDiscount = (LinearLayout) itemView.findViewById(R.id.lnOldDiscount);
        lnDiscount = (LinearLayout) itemView.findViewById(R.id.lnDiscount);
        lnTitle = (LinearLayout) itemView.findViewById(R.id.lnTitle);
        lnClickDiscount = (LinearLayout) itemView.findViewById(R.id.lnClickDiscount);
        lnTeetime = (LinearLayout) itemView.findViewById(R.id.lnTeetime);

    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            TeeTimeInfo teeTimeInfo = (TeeTimeInfo) item;
            //Đặt kích cỡ theo kích cỡ view
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first card also gets a left margin, so the carousel starts inset and each
            // card is followed by one right margin.
            if (getAdapterPosition() == 0) {
                //ITEM đầu tiên có thêm margin bên trái
                params.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium_small), 0, activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium_small), 0);
                lnTeetime.setLayoutParams(params);
            } else {
                params.setMargins(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.margin_medium_small), 0);
                lnTeetime.setLayoutParams(params);
            }
            // Only the PRICE type gets the price styling; every other type value gets the discount
            // styling.
            if (teeTimeInfo.getTeeTimeType() == GolfHCPEnum.BookingTeetimTheBestEnum.PRICE.getValue())
                setDataPrice(teeTimeInfo);
            else
                setDataDiscount(teeTimeInfo);

            // Promotion percent wins over discount percent. When both are 0, tvDiscount is
            // cleared.
            if(teeTimeInfo.getPromotionPercent() != 0.0){
                tvDiscount.setText("-" + GolfHCPCommon.convertdoubleToInt(teeTimeInfo.getPromotionPercent()) + "%");
            }else if(teeTimeInfo.getDiscountPercent() != 0.0){
                tvDiscount.setText("-" + GolfHCPCommon.convertdoubleToInt(teeTimeInfo.getDiscountPercent()) + "%");
            }else{
                tvDiscount.setText("");
            }
            tvPlayTimeDiscount.setText(GolfHCPCommon.convertTimeToAmPm(teeTimeInfo.getStartTime()));
            // The actual price and the struck-through list price are always both set, whether or
            // not any percent applies.
            tvPriceDiscount.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, teeTimeInfo.getActualPrice())));
            tvOldPriceDiscount.setPaintFlags(tvOldPriceDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPriceDiscount.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, teeTimeInfo.getPrice())));
            String numberGolfer;
            // Same rules as the group row: a range prefix only when minPlayer differs from a limit
            // above 1, and an "s" for every language except Vietnamese. For example, minPlayer 2
            // and limit 4 give "2-" plus the formatted string, then "s".
            if (teeTimeInfo.getLimitGolfer() > 1) {
                if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                    if (minPlayer != teeTimeInfo.getLimitGolfer()) {
                        numberGolfer = new StringBuilder().append(minPlayer).append("-").append(String.format(activity.getString(R.string.golfer), String.valueOf(teeTimeInfo.getLimitGolfer()))).append("s").toString();
                    } else {
                        numberGolfer = new StringBuilder().append(String.format(activity.getString(R.string.golfer), String.valueOf(teeTimeInfo.getLimitGolfer()))).append("s").toString();
                    }
                } else {
                    if (minPlayer != teeTimeInfo.getLimitGolfer()) {
                        numberGolfer = minPlayer + "-" + String.format(activity.getString(R.string.golfer), String.valueOf(teeTimeInfo.getLimitGolfer()));
                    } else {
                        numberGolfer = String.format(activity.getString(R.string.golfer), String.valueOf(teeTimeInfo.getLimitGolfer()));
                    }
                }
            } else {
                numberGolfer = String.format(activity.getString(R.string.golfer), String.valueOf(teeTimeInfo.getLimitGolfer()));
            }
            tvHoldGolferDiscount.setText(numberGolfer);
            // Replaced on every bind, so a recycled card books the tee time it currently shows.
            lnClickDiscount.setOnClickListener(clickBookTeeTime(teeTimeInfo));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    //Set giao diện khi là loại giảm giá
    private void setDataDiscount(TeeTimeInfo teeTimeInfo) {
        try {
            // Discount styling: the border and title backgrounds and the gift icon are all
            // replaced, so nothing from a previous price-styled bind remains.
            lnDiscount.setBackgroundResource(R.drawable.border_discount_the_best);
            lnTitle.setBackgroundResource(R.drawable.border_discount);
            ivIcon.setImageResource(R.drawable.ic_gift_white);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    //Set dữ liệu khi là đặt theo giá
    private void setDataPrice(TeeTimeInfo teeTimeInfo) {
        try {
            lnDiscount.setBackgroundResource(R.drawable.border_price_the_best);
            lnTitle.setBackgroundResource(R.drawable.border_price);
            ivIcon.setImageResource(R.drawable.ic_best_price_1);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Returns a fresh listener bound to the given tee time; a null listener makes the tap do
     * nothing.
     */
    private View.OnClickListener clickBookTeeTime(final TeeTimeInfo teeTimeInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null) {
                        GolfHCPCommon.enableView(view);
                        listener.onBookTeeTimeGroup(teeTimeInfo);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        };
    }
}

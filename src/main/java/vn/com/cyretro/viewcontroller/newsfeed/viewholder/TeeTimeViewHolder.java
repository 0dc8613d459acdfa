/*
 * Fills one bookable tee-time row from a TeeTimeInfo and reports taps on the row to an
 * IBookTeeTimeListener. bindData first resets the highlight views. It then formats the
 * included-services line, the golfer range, the hole count and the start time. Next it runs
 * bindingDataPromotion and then buildTeetimeTheBest, so a highlight from the suggestion list is
 * drawn over the promotion styling, and the actual price is set last. setMaxPersonPerBuggy and
 * setMinPlayer must be called before bindData, because bindData reads both values. The bound item
 * is kept in a field that the click listener and the helper methods share.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IBookTeeTimeListener;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class TeeTimeViewHolder extends BaseViewHolder {
    private IBookTeeTimeListener listener;
    private FragmentActivity activity;
    /**
     * Item from the most recent bindData, read by the click listener and by the promotion and
     * highlight helpers.
     */
    private TeeTimeInfo item;
    private TextView tvTime;
    private TextView tvPrice;
    private TextView tvNumberHole;
    private TextView tvNumberGolfer;
    private TextView tvDescription;
    private View viewSeparator;
    private LinearLayout lnDiscount;
    private TextView tvOldPrice;
    private TextView tvPercent;
    private View vSeparatorTop;
    private RelativeLayout lnPromotion;
    private RelativeLayout RnView;
    private ImageView ivTeetimeTheBest;
    private View vTeetime;
    /**
     * Suggested tee times. A row gets the yellow or red highlight when its tee-time index matches
     * one of them, and a non-empty list also changes which adapter position hides vTeetime.
     */
    private List<TeeTimeInfo> listSuggestTeetime;
    private TextView tvPercentPromotion;
    private ImageView ivPromotion;
    /**
     * Only the value 2 changes the output, by adding a "½ " prefix to the buggy label. It stays 0
     * until setMaxPersonPerBuggy is called.
     */
    private int maxPersonPerBuggy;
    /**
     * Lower end of the golfer range. When the limit is above one, bindData replaces a value of 0
     * or less with 1, and that 1 stays in the field.
     */
    private int minPlayer;

    public void setMinPlayer(int minPlayer) {
        this.minPlayer = minPlayer;
    }

    /**
     * Shared by the whole row. Taps are ignored when no listener was given, and exceptions from
     * the callback go to GolfHCPCommon.handleException instead of propagating.
     */
    private View.OnClickListener clickBookTeeTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (listener != null) {
                    GolfHCPCommon.enableView(v);
                    listener.onBookTeeTime(item);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    /**
     * Looks up every child view once; the item itself arrives later through bindData. The click
     * listener is attached to the root, so a tap anywhere on the row triggers booking.
     */
    public TeeTimeViewHolder(@NonNull View itemView, IBookTeeTimeListener listener, FragmentActivity activity, List<TeeTimeInfo> listSuggestTeetime) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        this.listSuggestTeetime = listSuggestTeetime;
        tvTime = itemView.findViewById(R.id.tvTime);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        tvNumberHole = itemView.findViewById(R.id.tvNumberHole);
        tvNumberGolfer = itemView.findViewById(R.id.tvNumberGolfer);
        tvDescription = itemView.findViewById(R.id.tvDescription);
        lnDiscount = itemView.findViewById(R.id.lnDiscount);
        viewSeparator = itemView.findViewById(R.id.viewSeparator);
        tvOldPrice = itemView.findViewById(R.id.tvOldPrice);
        tvPercent = itemView.findViewById(R.id.tvPercent);
        vSeparatorTop = itemView.findViewById(R.id.vSeparatorTop);
        RnView = itemView.findViewById(R.id.RnView);
        ivTeetimeTheBest = itemView.findViewById(R.id.ivTeetimeTheBest);
        vTeetime = itemView.findViewById(R.id.vTeetime);
        lnPromotion = itemView.findViewById(R.id.lnPromotion);
        tvPercentPromotion = itemView.findViewById(R.id.tvPercentPromotion);
        ivPromotion = itemView.findViewById(R.id.ivPromotion);
        itemView.setOnClickListener(clickBookTeeTime);
    }

    @Override
    public void bindData(BaseFeedItem baseFeedItem) {
        try {
            // A recycled holder may still show the previous row's highlight, so RnView starts
            // hidden on every bind and only the highlight helpers show it again.
            RnView.setVisibility(View.GONE);
            // buildLineRed may have hidden lnDiscount on an earlier bind; show it again here.
            lnDiscount.setVisibility(View.VISIBLE);
            // vTeetime is hidden at exactly one position: 1 when suggestions exist and 0
            // otherwise. For example, with two suggestions the row at position 1 hides it and
            // every other position shows it, unless a highlight helper hides it later.
            if (listSuggestTeetime != null && listSuggestTeetime.size() > 0) {
                if (getAdapterPosition() == 1) {
                    vTeetime.setVisibility(View.GONE);
                } else {
                    vTeetime.setVisibility(View.VISIBLE);
                }
            } else {
                if (getAdapterPosition() == 0) {
                    vTeetime.setVisibility(View.GONE);
                } else {
                    vTeetime.setVisibility(View.VISIBLE);
                }
            }

            // Any other feed item type fails this cast with a ClassCastException. The catch below
            // only prints it, and the rest of the bind is skipped.
            item = (TeeTimeInfo) baseFeedItem;
            StringBuilder sb = new StringBuilder();
            StringBuilder sbText = new StringBuilder();

            sb.append(activity.getString(R.string.include));
            sb.append(" ");

            StringBuilder stringBuilder = new StringBuilder();
            if (maxPersonPerBuggy == 2) {
                stringBuilder.append("½ " + activity.getString(R.string.buggy));
            } else {
                stringBuilder.append(activity.getString(R.string.buggy));
            }
            // Example: with both included and maxPersonPerBuggy 2, the text is the include string,
            // a space, "½ " plus the buggy string, " + " and the caddy string. With neither
            // included, the builder is replaced by an empty one, which later hides viewSeparator.
            if (item.getIncludeBuggy() && item.getIncludeCaddy()) {
                sb.append(stringBuilder.toString());
                sb.append(" + ");
                sb.append(activity.getString(R.string.caddy));
            } else {
                if (item.getIncludeCaddy()) {
                    sb.append(activity.getString(R.string.caddy));
                } else if (item.getIncludeBuggy()) {
                    sb.append(stringBuilder.toString());
                } else {
                    sb = new StringBuilder();
                }
            }
            tvDescription.setText(sb);


            // The golfer text is a "min-limit" range when the two values differ, with a trailing
            // "s" for every language except Vietnamese. Example: minPlayer 2, limit 4 and a
            // non-Vietnamese language give "2-", the golfer format filled with 4, and "s". A limit
            // of 1 or less uses the formatted string alone, with no range and no "s".
            if (item.getLimitGolfer() > 1){

                if (minPlayer > 0){
                    if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()){
                        if (minPlayer != item.getLimitGolfer()){
                            sbText.append(minPlayer).append("-").append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer()))).append("s");
                        }else {
                            sbText.append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer()))).append("s");
                        }
                    }else {
                        if (minPlayer != item.getLimitGolfer()){
                            sbText.append(minPlayer).append("-").append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer())));
                        }else {
                            sbText.append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer())));
                        }
                    }
                }else {
                    // An unset minimum becomes 1, so a limit of 4 gives "1-" plus the formatted
                    // string. Later binds of this holder then take the minPlayer > 0 branch.
                    minPlayer =1;
                    if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()){
                            if (minPlayer != item.getLimitGolfer()){
                                sbText.append(minPlayer).append("-").append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer()))).append("s");
                            }else {
                                sbText.append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer()))).append("s");
                            }
                    }else {
                        if (minPlayer != item.getLimitGolfer()){
                            sbText.append(minPlayer).append("-").append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer())));
                        }else {
                            sbText.append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer())));
                        }
                    }

                }



            }else{
                sbText.append(String.format(activity.getString(R.string.golfer), String.valueOf(item.getLimitGolfer())));
            }


            tvNumberGolfer.setText(sbText.toString());
            // A non-empty group hole text is shown as it is; otherwise the hold format string is
            // filled with the hole amount.
            if (TextUtils.isEmpty(item.getGroupHoldAmount())) {
                tvNumberHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(item.getHoleAmount())));
            } else {
                tvNumberHole.setText(item.getGroupHoldAmount());
            }

            tvTime.setText(GolfHCPCommon.convertTimeToAmPm(item.getStartTime()));
            // This checks sb, not tvDescription, so the separator is hidden exactly when neither
            // buggy nor caddy is included.
            viewSeparator.setVisibility(GolfHCPCommon.isNullOrEmpty(sb.toString()) ? View.GONE : View.VISIBLE);

            // Order matters here: the highlight pass runs after the promotion pass and may hide
            // lnPromotion and restyle tvPercent and the old price.
            bindingDataPromotion();
            buildTeetimeTheBest();
            // The price shown here comes from actualPrice, while the struck-through old price in
            // the helpers comes from getPrice.
            tvPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getActualPrice())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks one of three promotion styles. A non-zero percent shows the "-N%" badge and the
     * struck-through original price. A zero percent with a gift shows only the promotion icon and
     * clears the old price. Any other case hides lnPromotion and clears the old price.
     */
    private void bindingDataPromotion() {
        try {
            if (item.getPromotionPercent() != 0) {
                ivPromotion.setVisibility(View.VISIBLE);
                RnView.setVisibility(View.GONE);
                lnPromotion.setVisibility(View.VISIBLE);
                tvPercentPromotion.setVisibility(View.VISIBLE);
                vSeparatorTop.setVisibility(View.VISIBLE);
                tvPercentPromotion.setText("-" + GolfHCPCommon.convertdoubleToInt(item.getPromotionPercent()) + "%");
                // The strike-through flag is added to the existing paint flags and is never
                // removed in this class; the other branches blank the text instead.
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvOldPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getPrice())));
                vSeparatorTop.setBackgroundColor(ContextCompat.getColor(activity, R.color.button_red));
                lnDiscount.setBackgroundResource(R.drawable.border_discount_v2);

            } else if (item.getPromotionPercent() == 0 && item.isHasGiftPromotion()) {
                ivPromotion.setVisibility(View.VISIBLE);
                tvPercentPromotion.setVisibility(View.GONE);
                RnView.setVisibility(View.GONE);
                lnPromotion.setVisibility(View.VISIBLE);
                vSeparatorTop.setVisibility(View.VISIBLE);
                tvOldPrice.setText("");
                vSeparatorTop.setBackgroundColor(ContextCompat.getColor(activity, R.color.button_red));
                lnDiscount.setBackgroundResource(R.drawable.border_discount_v2);

            } else {
                RnView.setVisibility(View.GONE);
                lnPromotion.setVisibility(View.GONE);
                tvOldPrice.setText("");
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public int getMaxPersonPerBuggy() {
        return maxPersonPerBuggy;
    }

    public void setMaxPersonPerBuggy(int maxPersonPerBuggy) {
        this.maxPersonPerBuggy = maxPersonPerBuggy;
    }

    /**
     * Walks the whole suggestion list without stopping at the first match. When several entries
     * share the row's index, their styles are applied in list order and the last one wins.
     */
    private void buildTeetimeTheBest() {
        try {
            if (listSuggestTeetime != null && listSuggestTeetime.size() > 0) {
                for (TeeTimeInfo obj : listSuggestTeetime) {
                    if (obj.getTeeTimeIndex().equals(item.getTeeTimeIndex())) {
                        // Types other than PRICE and DISCOUNT leave the row as the promotion pass
                        // styled it.
                        if (obj.getTeeTimeType() == GolfHCPEnum.BookingTeetimTheBestEnum.PRICE.getValue()) {
                            buidlineYellow();
                        } else if (obj.getTeeTimeType() == GolfHCPEnum.BookingTeetimTheBestEnum.DISCOUNT.getValue()) {
                            buildLineRed();
                        }
                    }
                }
            } else {
                RnView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Red highlight: hides the promotion block, shows RnView with the gift icon and displays the
     * promotion percent. A zero percent hides lnDiscount, and a zero percent with a gift also
     * hides tvPercent.
     */
    private void buildLineRed() {
        lnPromotion.setVisibility(View.GONE);
        RnView.setVisibility(View.VISIBLE);
        vTeetime.setVisibility(View.GONE);
        ivTeetimeTheBest.setBackgroundResource(R.drawable.ic_gift_white);
        tvPercent.setTextColor(ContextCompat.getColor(activity, R.color.white));
        if (item.getPromotionPercent() == 0 && item.isHasGiftPromotion()) {
            tvPercent.setVisibility(View.GONE);
        } else {
            tvPercent.setVisibility(View.VISIBLE);
        }
        if (item.getPromotionPercent() == 0) {
            lnDiscount.setVisibility(View.GONE);
        } else {
            lnDiscount.setVisibility(View.VISIBLE);
        }
        tvPercent.setText("-" + GolfHCPCommon.convertdoubleToInt(item.getPromotionPercent()) + "%");
        vSeparatorTop.setBackgroundColor(ContextCompat.getColor(activity, R.color.button_red));
    }

    /**
     * Yellow highlight: unlike the red one, it shows discountPercent rather than promotionPercent,
     * always shows tvPercent, and strikes through the original price from getPrice.
     */
    private void buidlineYellow() {
        tvPercent.setText("-" + GolfHCPCommon.convertdoubleToInt(item.getDiscountPercent()) + "%");
        RnView.setVisibility(View.VISIBLE);
        vTeetime.setVisibility(View.GONE);
        lnPromotion.setVisibility(View.GONE);
        lnDiscount.setBackgroundResource(R.drawable.border_price_v2);
        tvPercent.setVisibility(View.VISIBLE);
        ivTeetimeTheBest.setBackgroundResource(R.drawable.ic_best_price_1);
        tvPercent.setTextColor(ContextCompat.getColor(activity, R.color.white));
        vSeparatorTop.setBackgroundResource(R.color.yellow);
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getPrice())));
    }


}

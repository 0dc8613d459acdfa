/*
 * Binds one TeeTimeInfo into a feed row that shows the included extras (buggy and caddy), the
 * golfer range, the hole count and the price, and hands a tap on the whole row to the booking
 * listener. The three-argument constructor looks up the child views and attaches the click
 * handler. bindData stores the item in the shared field item, which the click handler and
 * bindingPromotion both read, so a tap always books the item bound last. maxPersonPerBuggy and
 * minPlayer are read during bindData, so they must be set before it runs to affect the text.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IBookTeeTimeListener;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class TeeTimeGroupViewHolder extends BaseViewHolder {

    private TextView tvHold;
    private TextView tvPrice;
    private TextView tvNumberHole;
    private TextView tvNumberGolfer;
    private TextView tvDescription;
    private LinearLayout lnDiscount;
    private IBookTeeTimeListener listener;
    private FragmentActivity activity;
    private View viewSeparator;
    private TextView tvOldPrice;
    private TextView tvPercent;
    private ImageView ivTeetimeTheBest;
    /**
     * Lower bound of the golfer range; bindData treats any value of 0 or below as 1.
     */
    private int minPlayer;

    /**
     * Last bound tee time, null until bindData runs; the click handler passes whatever this holds
     * at tap time.
     */
    TeeTimeInfo item;
    public int getMaxPersonPerBuggy() {
        return maxPersonPerBuggy;
    }

    public void setMaxPersonPerBuggy(int maxPersonPerBuggy) {
        this.maxPersonPerBuggy = maxPersonPerBuggy;
    }

    /**
     * Read by bindData: exactly 2 adds a "½ " prefix to the buggy label, and any other value
     * (including the default 0) shows the plain label.
     */
    private int maxPersonPerBuggy;
    public void setMinPlayer(int minPlayer) {
        this.minPlayer = minPlayer;
    }


    /**
     * Looks up no views and sets no activity or listener, so only the three-argument constructor
     * prepares the holder for bindData.
     */
    public TeeTimeGroupViewHolder(View view) {
        super(view);
    }


    public TeeTimeGroupViewHolder(View itemView, IBookTeeTimeListener listener, FragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        tvHold = (TextView) itemView.findViewById(R.id.tvHold);
        tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        tvNumberHole = (TextView) itemView.findViewById(R.id.tvNumberHole);
        tvNumberGolfer = (TextView) itemView.findViewById(R.id.tvNumberGolfer);
        tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
        lnDiscount = (LinearLayout) itemView.findViewById(R.id.lnDiscount);
        viewSeparator = itemView.findViewById(R.id.viewSeparator);
        tvOldPrice = (TextView) itemView.findViewById(R.id.tvOldPrice);
        tvPercent = (TextView) itemView.findViewById(R.id.tvPercent);
        ivTeetimeTheBest = (ImageView) itemView.findViewById(R.id.ivTeetimeTheBest);
        itemView.setOnClickListener(clickBookTeeTime);
    }

    /**
     * Single handler shared by the whole row; it does nothing when no listener was given, and it
     * reads the item field at click time rather than capturing a value at bind time.
     */
    private View.OnClickListener clickBookTeeTime = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (listener != null) {
                    GolfHCPCommon.enableView(view);
                    listener.onBookTeeTimeGroup(item);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            this.item = (TeeTimeInfo) item;
            StringBuilder stringBuilderInclude = new StringBuilder();
            stringBuilderInclude.append(activity.getString(R.string.include));
            stringBuilderInclude.append(" ");
            //Nếu là 2 người mặc định con số 1/2 mới cần ghi số trước chiếc buggy
            StringBuilder stringBuilderBuggy=new StringBuilder();
            // For example, a value of 2 gives "½ " followed by the buggy string; 4 gives only the
            // buggy string.
            if(maxPersonPerBuggy==2){
                stringBuilderBuggy.append("½ "+activity.getString(R.string.buggy));
            }else{
                stringBuilderBuggy.append(activity.getString(R.string.buggy));
            }
            // Both extras give "include <buggy> + <caddy>", one extra gives "include <that one>",
            // and neither gives an empty builder.
            if (this.item.getIncludeBuggy() && this.item.getIncludeCaddy()) {
                stringBuilderInclude.append(stringBuilderBuggy.toString()); //add string buggy
                stringBuilderInclude.append(" + ");
                stringBuilderInclude.append(activity.getString(R.string.caddy));
            } else {
                if (this.item.getIncludeCaddy()) {
                    stringBuilderInclude.append(activity.getString(R.string.caddy));
                } else if (this.item.getIncludeBuggy()) {
                    stringBuilderInclude.append(stringBuilderBuggy.toString()); //add string buggy
                } else {
                    // Replacing the builder also drops the "include " prefix, so the description
                    // is blank and the separator check below sees an empty string.
                    stringBuilderInclude = new StringBuilder();
                }
            }
            tvDescription.setText(stringBuilderInclude);
            String numberGolfer;
            // Only counts above 1 get a range. For example, limit 4 with minPlayer 0 gives
            // minGolfer 1, so the text is "1-" plus the formatted golfer string; when minGolfer
            // equals the limit the "1-" prefix is left out.
            if (this.item.getLimitGolfer() > 1) {
                int minGolfer;
                if(minPlayer > 0){
                    minGolfer=minPlayer;
                }else{
                    minGolfer=1;
                }
                // Every app language other than Vietnamese gets an "s" appended for the plural;
                // Vietnamese uses the formatted string unchanged.
                if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                    if (minGolfer != this.item.getLimitGolfer()) {
                        numberGolfer = new StringBuilder().append(minGolfer).append("-").append(String.format(activity.getString(R.string.golfer), String.valueOf(this.item.getLimitGolfer()))).append("s").toString();
                    } else {
                        numberGolfer = new StringBuilder().append(String.format(activity.getString(R.string.golfer), String.valueOf(this.item.getLimitGolfer()))).append("s").toString();
                    }
                } else {
                    if (minGolfer != this.item.getLimitGolfer()) {
                        numberGolfer = minGolfer + "-" + String.format(activity.getString(R.string.golfer), String.valueOf(this.item.getLimitGolfer()));
                    } else {
                        numberGolfer = String.format(activity.getString(R.string.golfer), String.valueOf(this.item.getLimitGolfer()));
                    }
                }
            } else {
                numberGolfer = String.format(activity.getString(R.string.golfer), String.valueOf(this.item.getLimitGolfer()));
            }
            tvNumberGolfer.setText(numberGolfer);
            // Both hole views receive the same text, built from the hold format string and the
            // hole amount.
            tvNumberHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(this.item.getHoleAmount())));
            tvHold.setText(String.format(activity.getString(R.string.hold), String.valueOf(this.item.getHoleAmount())));
            // The separator is shown only when the description is non-empty, so it is hidden when
            // neither buggy nor caddy is included.
            viewSeparator.setVisibility(GolfHCPCommon.isNullOrEmpty(stringBuilderInclude.toString()) ? View.GONE : View.VISIBLE);
            bindingPromotion();
        } catch (Exception ex) {
            // A failed cast or a null view stops binding part-way, so the views keep whatever was
            // set before the throw.
            ex.printStackTrace();
        }
    }


    /**
     * Chooses the price layout in three branches: a non-zero promotion percent, a zero percent
     * with a gift promotion, and neither. A discount percent is then applied on top of whichever
     * branch ran. A promotion only counts when limitGolfer ≤ emptySlotCount and emptySlotCount ≥
     * minPlayerForPromotion. For example, with 20%, limit 4, 4 empty slots and a minimum of 2, the
     * row shows a red "-20%", the actual price and the struck-through list price; with only 3
     * empty slots it shows the plain list price.
     */
    private void bindingPromotion() {
        try {
            ivTeetimeTheBest.setVisibility(View.GONE);
            if (item.getPromotionPercent() != 0.0) {
                if(item.getLimitGolfer() <=item.getEmptySlotCount()){
                    if(item.getEmptySlotCount() >= item.getMinPlayerForPromotion()){
                        lnDiscount.setVisibility(View.VISIBLE);
                        tvPercent.setVisibility(View.VISIBLE);
                        tvPercent.setTextColor(ContextCompat.getColor(activity, R.color.button_red));
                        // ivTeetimeTheBest is hidden above and shown only where a deal applies.
                        ivTeetimeTheBest.setVisibility(View.VISIBLE);
                        tvPercent.setText("-" + GolfHCPCommon.convertdoubleToInt(item.getPromotionPercent()) + "%");
                        tvPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getActualPrice())));
                        tvOldPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getPrice())));
                        // The strike flag is OR-ed onto the current flags; the non-promotion
                        // branches blank the old-price text rather than removing the flag.
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }else {
                        lnDiscount.setVisibility(View.GONE);
                        tvPercent.setVisibility(View.GONE);
                        tvPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getPrice())));
                        tvOldPrice.setText("");
                    }
                }else{
                    lnDiscount.setVisibility(View.GONE);
                    tvPercent.setVisibility(View.GONE);
                    tvPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getPrice())));
                    tvOldPrice.setText("");
                }

            } else if (item.getPromotionPercent() == 0.0 && item.isHasGiftPromotion()) {
                tvPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getPrice())));
                if(item.getLimitGolfer() <=item.getEmptySlotCount()){
                    if(item.getEmptySlotCount() >= item.getMinPlayerForPromotion()){
                        ivTeetimeTheBest.setVisibility(View.VISIBLE);
                        lnDiscount.setVisibility(View.VISIBLE);
                        tvPercent.setVisibility(View.GONE);
                        tvOldPrice.setText("");
                    }else {
                        lnDiscount.setVisibility(View.GONE);
                        tvPercent.setVisibility(View.GONE);
                        tvOldPrice.setText("");
                    }
                }else{
                    lnDiscount.setVisibility(View.GONE);
                    tvPercent.setVisibility(View.GONE);
                    tvOldPrice.setText("");
                }
            } else {
                lnDiscount.setVisibility(View.GONE);
                tvPercent.setVisibility(View.GONE);
                tvPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getPrice())));
                tvOldPrice.setText("");
            }
            // Runs after every branch and overrides it. It shows a yellow "-N%", switches the
            // badge to the yellow image and strikes through the list price, but tvPrice keeps the
            // value set by the branch above.
            if(item.getDiscountPercent() != 0.0){
                ivTeetimeTheBest.setVisibility(View.VISIBLE);
                lnDiscount.setVisibility(View.VISIBLE);
                tvPercent.setVisibility(View.VISIBLE);
                tvPercent.setText("-" + GolfHCPCommon.convertdoubleToInt(item.getDiscountPercent()) + "%");
                tvPercent.setTextColor(ContextCompat.getColor(activity,R.color.yellow));
                ivTeetimeTheBest.setImageResource(R.drawable.ic_best_price_yellow_1);
                tvOldPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(activity, item.getPrice())));
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}

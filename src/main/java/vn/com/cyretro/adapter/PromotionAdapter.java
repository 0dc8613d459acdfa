/*
 * Shows promotion codes in a RecyclerView, one row per DetailPromotionCode, and passes taps back
 * to an IPromotion callback. setPromotions fills the adapter's own list and refreshes the view.
 * getItemCount and each holder's bind read that same list. bind looks up its item by adapter
 * position and fills in the code, the value with its days text, the hour range and an optional end
 * date. onBuildDayApply turns day lists stored as semicolon-separated numbers into localized day
 * names. Errors during binding and list building go to GolfHCPCommon.handleException instead of
 * being thrown.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.DetailPromotionCode;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first setPromotions call. After that the same list instance is cleared and
     * refilled, never replaced.
     */
    private List<DetailPromotionCode> promotions;
    /**
     * Receiver for row taps. It may be null, and then the click handlers do nothing.
     */
    private IPromotion iPromotion;
    private Context context;

    public PromotionAdapter(IPromotion iPromotion, Context context) {
        this.iPromotion = iPromotion;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion, parent, false);
        return new PromotionHoldder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PromotionHoldder) holder).bind();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setPromotions has been called at least once.
        return promotions == null ? 0 : promotions.size();
    }

    /**
     * Inner class, so it reads promotions and context from the enclosing adapter at bind time.
     */
    public class PromotionHoldder extends RecyclerView.ViewHolder {
        private TextView tvPromotionCode, tvDesc1, tvDesc2, tvDesc3, tvDetailpromotion;
        private LinearLayout lnClickCode;


        public PromotionHoldder(@NonNull View itemView) {
            super(itemView);
            try {
                tvPromotionCode = (TextView) itemView.findViewById(R.id.tvPromotionCode);
                tvDesc1 = (TextView) itemView.findViewById(R.id.tvDesc1);
                tvDesc2 = (TextView) itemView.findViewById(R.id.tvDesc2);
                tvDesc3 = (TextView) itemView.findViewById(R.id.tvDesc3);
                tvDetailpromotion = (TextView) itemView.findViewById(R.id.tvDetailpromotion);
                lnClickCode = (LinearLayout) itemView.findViewById(R.id.lnClickCode);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        public void bind() {
            try {
                // getAdapterPosition returns -1 for a holder with no position. get then throws,
                // and the outer catch passes that to handleException.
                DetailPromotionCode promotion = promotions.get(getAdapterPosition());
                if (promotion != null) {
                    //Promotion value string
                    String value = GolfHCPCommon.getMoney(context, promotion.getPromotionType(), promotion.getPromotionValue());
                    tvPromotionCode.setText(promotion.getPromotionCode());
                    //Value and days of week
                    tvDesc1.setText(GolfHCPCommon.fromHtml(String.format(context.getString(R.string.apply_all_day),
                            value, onBuildDayApply(promotion))
                    ));
                    // Visibility and text are set on both branches because recycled rows keep
                    // whatever the previous item left in them.
                    if (promotion.isApplyAllHour())
                        tvDesc2.setText(context.getString(R.string.apply_all_hour));
                    else
                        tvDesc2.setText(String.format(context.getString(R.string.apply_from),
                                promotion.getStartHour(),
                                promotion.getEndHour()));
                    // GONE rather than INVISIBLE, so a promotion with no end date leaves no blank
                    // line in the row.
                    if (promotion.getEndDate() != null) {
                        tvDesc3.setVisibility(View.VISIBLE);
                        tvDesc3.setText(String.format(context.getString(R.string.working_to), GolfHCPDateHelper.convertDateBookingToString2(promotion.getEndDate(), context.getString(R.string.date_format))));
                    } else {
                        tvDesc3.setVisibility(View.GONE);
                    }
                    // Listeners are reattached on every bind so they capture this row's promotion.
                    // Otherwise a recycled row would report the item it showed before.
                    tvDetailpromotion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (iPromotion != null)
                                    iPromotion.onDetail(promotion.getPromotionCode());
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });
                    lnClickCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (iPromotion != null)
                                    iPromotion.onclickCodePromotion(promotion);
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }
    }

    /**
     * ham check du lieu
     */
    private boolean isDateBetween(DetailPromotionCode promotion) {
        try {

            // Treats the promotion as valid on every day when it applies all day or has no day
            // list. Otherwise it checks whether today's number is in the list.
            if (promotion.isApplyAllDay() || GolfHCPCommon.isNullOrEmpty(promotion.getDayApply())) {
                return true;
            } else {
                String strDayParam = promotion.getDayApply();
                String[] arrParamDay = strDayParam.split(";");

                //lay ngay hien tai trong tuan
                Calendar cal = Calendar.getInstance();
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives 0
                // to 6, so on a Monday (2) a list of "1;3" matches its "1" entry.
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                dayOfWeek = dayOfWeek - 1;
                for (String day : arrParamDay) {
                    if (day.equals(String.valueOf(dayOfWeek))) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        // Reached only when an exception was caught, and then the check answers true.
        return true;

    }

    /**
     * ham set day apply to String
     */
    private String onBuildDayApply(DetailPromotionCode itemPromotion) {
        // Builds the day text: the all_day string when the promotion applies every day, otherwise
        // each number in dayApply mapped through TypeDayOfWeek to a string resource. Returns null
        // when dayApply is null or a piece fails to parse.
        try {
            if (itemPromotion.isApplyAllDay()) {
                return context.getString(R.string.all_day);
            } else if (itemPromotion.getDayApply() != null) {
                // A piece such as "x" makes parseInt throw, which ends in handleException and a
                // null result. A dayApply of ";" splits to an empty array and gives an empty
                // string.
                String[] arrDayParam = itemPromotion.getDayApply().split(";");
                StringBuilder items = new StringBuilder();
                if (arrDayParam.length > 0) {
                    for (int j = 0; j < arrDayParam.length; j++) {
                        GolfHCPEnum.TypeDayOfWeek dayOfWeek = GolfHCPEnum.TypeDayOfWeek.getType(Integer.parseInt(arrDayParam[j]));
                        items.append(context.getString(dayOfWeek.getValue()));
                        // Adds the separator only between names, so "1;3" yields two day names
                        // joined by ", " with nothing trailing.
                        if (j != arrDayParam.length - 1) {
                            items.append(", ");
                        }
                    }
                }
                return items.toString();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return null;
    }

    /**
     * ham add list khuyen mai
     */
    public void setPromotions(List<DetailPromotionCode> list) {
        // A null or empty argument leaves the adapter showing no rows.
        try {
            if (promotions == null)
                promotions = new ArrayList<>();
            else
                promotions.clear();
            if (list != null && list.size() > 0) {
                promotions.addAll(list);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // Sits outside the try, so the view is refreshed even when copying the list failed.
        notifyDataSetChanged();
    }

    /**
     * Tap callbacks. onDetail receives only the code string, while onclickCodePromotion receives
     * the whole promotion item.
     */
    public interface IPromotion {
        void onDetail(String promotioncode);

        void onclickCodePromotion(DetailPromotionCode promotioncode);
    }
}

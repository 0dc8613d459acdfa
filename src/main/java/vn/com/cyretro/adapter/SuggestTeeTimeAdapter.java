/*
 * Shows a booking's suggested tee times in a RecyclerView. Each TeeTimeInfo in the list supplies
 * its own view type, which selects a tee-time row, a header or a footer. The header draws from the
 * booking passed to the constructor rather than from its list item. Tee-time rows share
 * selectedPosition: a click moves it, redraws the previous and new rows, and reports the choice.
 * All three row kinds send their clicks to one optional listener.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Locale;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCommon;

public class SuggestTeeTimeAdapter extends AbstractListAdapter<TeeTimeInfo, RecyclerView.ViewHolder> {
    /**
     * -1 matches no adapter position, so no row shows as selected until a click or
     * setSelectedPosition changes it.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;
    /**
     * Used only by the header row; tee-time rows read their own TeeTimeInfo.
     */
    private final BookingHistoryDetail bkDetail;

    public SuggestTeeTimeAdapter(Context context, BookingHistoryDetail bkDetail) {
        super(context);
        this.bkDetail = bkDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: tee time item, 1: header, anything else: footer
        if (viewType == 0) {
            return new SuggestTeeTimeAdapter.ViewHolder(mInflater.inflate(R.layout.item_suggesst_tee_time, parent, false));
        } else if (viewType == 1) {
            return new SuggestTeeTimeAdapter.ViewHolderHeader(mInflater.inflate(R.layout.item_suggesst_tee_time_header, parent, false));
        }
        return new ViewHolderFooter(mInflater.inflate(R.layout.item_suggest_tee_time_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are not bound here; their click handler is attached once in their
        // constructor.
        if (holder instanceof SuggestTeeTimeAdapter.ViewHolder) {
            ((SuggestTeeTimeAdapter.ViewHolder) holder).bind(mData.get(position), position);
        } else if (holder instanceof SuggestTeeTimeAdapter.ViewHolderHeader) {
            ((SuggestTeeTimeAdapter.ViewHolderHeader) holder).bind(mData.get(position), position);
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions must hold TeeTimeInfo entries too; for example, types [1, 0,
        // 0, 2] give a header, two tee-time rows and a footer.
        return mData.get(position).getSuggestViewType();
    }

    /**
     * Joins the included extras with " + ", lowercasing buggy and caddy but not gift, and prefixes
     * the include label when any flag is set. For example, buggy and gift give "<include> buggy +
     * <gift>". With no flags the result is empty, and the row then hides its description.
     */
    private String getDescription(TeeTimeInfo teeTimeInfo) {
        StringBuilder strSlot = new StringBuilder();
        if (teeTimeInfo.getIncludeBuggy()) {
            strSlot.append(context.getString(R.string.buggy).toLowerCase());
        }
        if (teeTimeInfo.getIncludeCaddy()) {
            if (strSlot.length() > 0) {
                strSlot.append(" + ");
                strSlot.append(context.getString(R.string.caddy).toLowerCase());
            } else {
                strSlot.append(context.getString(R.string.caddy).toLowerCase());
            }
        }
        if (teeTimeInfo.isHasGiftPromotion()) {
            if (strSlot.length() > 0) {
                strSlot.append(" + ");
                strSlot.append(context.getString(R.string.gift));
            } else {
                strSlot.append(context.getString(R.string.gift));
            }
        }
        if (teeTimeInfo.getIncludeBuggy() || teeTimeInfo.getIncludeCaddy() || teeTimeInfo.isHasGiftPromotion()){
            return context.getString(R.string.include) + " " + strSlot.toString();
        }
        return strSlot.toString();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // This triggers no redraw, so it shows only on rows bound afterwards.
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View convertView;

        @BindView(R.id.tvPrice)
        TextView tvPrice;

        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;

        @BindView(R.id.lnPrice)
        LinearLayout lnPrice;

        @BindView(R.id.tvTime)
        CustomTextView tvTime;

        @BindView(R.id.tvPercentPromotion)
        CustomTextView tvPercentPromotion;

        @BindView(R.id.lnPromotion)
        LinearLayout lnPromotion;

        @BindView(R.id.tvDescription)
        CustomTextViewRegular tvDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.convertView = itemView;
        }

        public void bind(TeeTimeInfo teeTimeInfo, int position) {
            tvPrice.setText(GolfHCPCommon.
                    fromHtml(
                            GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(context, teeTimeInfo.getActualPrice())));
            tvTime.setText(teeTimeInfo.getTeeTime());

            String description = getDescription(teeTimeInfo);
            // Background and selected state are set on every bind because holders are reused
            // across positions and would otherwise keep a previous row's highlight.
            convertView.setBackgroundResource(R.drawable.bg_item_suggest_tee_time);
            convertView.setSelected(position == selectedPosition);

            if (!TextUtils.isEmpty(description)) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(description);
            } else {
                tvDescription.setVisibility(View.GONE);
            }

            // A zero percent hides the promotion badge and old price. Clearing the old-price text
            // keeps a reused holder from carrying a previous row's price.
            if (teeTimeInfo.getPromotionPercent() != 0) {
                lnPromotion.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);
                // "%%" prints a literal percent sign, so a converted value of 15 is shown as
                // "-15%".
                tvPercentPromotion.setText(String.format(Locale.getDefault(),
                        "-%d%%", GolfHCPCommon.convertdoubleToInt(teeTimeInfo.getPromotionPercent())));
                // The strike-through flag is OR'd into the existing paint flags so the view's
                // other flags are kept.
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvOldPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(context, teeTimeInfo.getPrice())));
            } else {
                lnPromotion.setVisibility(View.GONE);
                tvOldPrice.setVisibility(View.GONE);
                tvOldPrice.setText("");
            }
            // position is captured at bind time. When a listener is set, both the old and new
            // positions are notified so each rebinds with the correct selected state before the
            // click is reported. Without a listener the selection does not change.
            convertView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(selectedPosition);
                    onItemClickListener.onItemClick(teeTimeInfo, position);
                }
            });

        }
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarCourse)
        CircleImageView avatarCourse;

        @BindView(R.id.tvNameCourse)
        CustomTextView tvNameCourse;

        @BindView(R.id.tvPlayDate)
        TextView tvPlayDate;

        @BindView(R.id.tvHole)
        TextView tvHole;

        @BindView(R.id.tvPerson)
        TextView tvPerson;

        @BindView(R.id.tvAmount)
        TextView tvAmount;

        @BindView(R.id.lnCourse)
        LinearLayout lnCourse;

        @BindView(R.id.tvTitleConfirm)
        TextView tvTitleConfirm;

        @BindView(R.id.tvStatus)
        TextView tvStatus;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every header field comes from bkDetail. The date and the AM/PM time are joined with a
         * space.
         */
        public void bind(TeeTimeInfo teeTimeInfo, int position) {
            tvPlayDate.setText(String.format("%s %s",
                    GolfHCPCommon.convertTimeServerToString(context,
                            bkDetail.getPlayDate()),
                    GolfHCPCommon.convertTimeToAmPm(bkDetail.getPlayTime())));
            tvNameCourse.setText(bkDetail.getCourseNameEN());
            tvHole.setText(String.format(context.getString(R.string.hold), String.valueOf(bkDetail.getHoleAmount())));
            tvPerson.setText(String.format(context.getString(R.string.golfer), String.valueOf(bkDetail.getGolferAmount())));
            // The cover is loaded only when at least one exists; otherwise the avatar keeps
            // whatever image it already had.
            if (bkDetail.getCovers() != null && bkDetail.getCovers().size() > 0) {
                Glide.with(context).load(bkDetail.getCovers().get(0))
                        .asBitmap()
                        .into(avatarCourse);

            }
            // Status text is set only for cancelled-by-course or rejected bookings; in any other
            // state tvStatus keeps its current text.
            if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {
                tvStatus.setText(context.getString(R.string.label_booking_is_cancel));
            } else if (bkDetail.getBookingStatus() == ManageYardEnum.BookingCourseStateRejected.getValue()) {
                tvStatus.setText(context.getString(R.string.label_booking_is_reject));
            }
            // A paid booking shows payment complete, while an unpaid one with method 0 shows the
            // offline title. Any other case leaves an empty string, which renders as "<amount>
            // ()".
            String paymentText = "";
            if (bkDetail.isPaySuccess()) {
                paymentText = context.getString(R.string.payment_complete);
            } else if (bkDetail.getPaymentMethod() == 0) {
                paymentText = context.getString(R.string.payment_offline_title);
            }
            tvAmount.setText(GolfHCPCommon.fromHtml(String.format("%s (%s)", GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(context, bkDetail.getTotalPrice()), paymentText)));

            // Course clicks reach the listener only if one has been set.
            lnCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClickCourse();
                }
            });
        }
    }

    /**
     * The footer holds no data; a tap on the whole row asks the listener for other tee times.
     */
    public class ViewHolderFooter extends RecyclerView.ViewHolder {

        public ViewHolderFooter(View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null)
                    onItemClickListener.onClickOtherTeeTime();
            });
        }
    }

    /**
     * One listener receives three kinds of events: a tee-time choice (after the selection is
     * redrawn), a course header tap and a footer tap.
     */
    public interface OnItemClickListener {

        void onItemClick(TeeTimeInfo teetime, int position);

        void onClickCourse();

        void onClickOtherTeeTime();
    }
}

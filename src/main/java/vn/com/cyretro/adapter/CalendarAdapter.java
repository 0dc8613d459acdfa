/*
 * Shows dates as cells labelled with a weekday letter, the day and month each zero-padded, and a
 * promotion icon, highlighting today and the selected date. swapData installs the dates from a
 * CalendarItem together with the selected date, then redraws. onBindViewHolder wires a click that
 * reports the tapped date to OnClickLocalDateListener, then calls updateUI to style the cell. A
 * click never changes localDateSelect. The highlight moves only when the caller calls swapData
 * again, or sets the public field and refreshes.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.CalendarItem;
import vn.com.cyretro.model.booking.LocalDateItem;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * The type Calendar adapter.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MyViewHolder> {
    /**
     * Selected date; if it is left null, it is treated as today on the next bind. It is public, so
     * a caller that changes it directly must then notify the adapter.
     */
    public LocalDate localDateSelect;
    /**
     * Holds the date list; swapData creates it on first use, and only its local date list is read.
     */
    private CalendarItem calendarList;
    private LocalDate localDateNow;
    private Context context;
    private OnClickLocalDateListener onClickLocalDateListener;

    /**
     * Instantiates a new Calendar adapter.
     *
     * @param context                   the context
     * @param onClickLocalDateListener1 the on click local date listener 1
     */
    public CalendarAdapter(Context context, OnClickLocalDateListener onClickLocalDateListener1) {
        this.context = context;
        onClickLocalDateListener = onClickLocalDateListener1;
    }

    /**
     * On create view holder my view holder.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the my view holder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        try {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_calendar, parent, false);
            // "Today" is captured whenever a holder is created and refreshed again at bind time, so
            // rows bound later by recycled holders compare against the current date.
            localDateNow = LocalDate.now();
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
        return new MyViewHolder(itemView);
    }

    /**
     * Bind calendar.
     *
     * @param holder   the holder
     * @param position the position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The click listener is set again on every bind, so a recycled cell reports the date
            // of the row it now shows rather than the row it was first bound to.
            final LocalDateItem itemCalendar = calendarList.getLocalDateList().get(position);
            holder.lnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (onClickLocalDateListener != null) {
                            // Only the tapped date is passed on; highlighting it is left to the
                            // listener.
                            onClickLocalDateListener.onClickLocalDate(itemCalendar.getLocalDate());
                        }
                    } catch (Exception exception) {

                        GolfHCPCommon.handleException(exception);
                    }
                }
            });
            updateUI(itemCalendar, holder, position);
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    private void updateUI(LocalDateItem itemCalendar, CalendarAdapter.MyViewHolder holder, int position) {
        try {
            // Each bind first restores the transparent background and black day text, because
            // recycled holders keep whatever highlight the previous date set.
            holder.lnContainer.setBackground(context.getResources().getDrawable(R.drawable.background_circle_tranferen));
            holder.tvDay.setTextColor(context.getResources().getColor(R.color.black));

            if (itemCalendar.isPromotion()) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not a
                // promotion applies.
                holder.ivDiscount.setVisibility(View.VISIBLE);
            } else {
                holder.ivDiscount.setVisibility(View.INVISIBLE);
            }
            // Sets the weekday label. Monday to Friday get black titles with black_dayofweek day
            // text, while Saturday and Sunday use color_dayweek for both.
            switch (itemCalendar.getLocalDate().getDayOfWeek()) {
                case DateTimeConstants.MONDAY:
                    holder.tvTitle.setText(context.getResources().getString(R.string.M));
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.black_dayofweek));
                    break;
                case DateTimeConstants.TUESDAY:
                    holder.tvTitle.setText(context.getResources().getString(R.string.Tu));
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.black_dayofweek));
                    break;
                case DateTimeConstants.WEDNESDAY:
                    holder.tvTitle.setText(context.getResources().getString(R.string.W));
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.black_dayofweek));
                    break;
                case DateTimeConstants.THURSDAY:
                    holder.tvTitle.setText(context.getResources().getString(R.string.Th));
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.black_dayofweek));
                    break;
                case DateTimeConstants.FRIDAY:
                    holder.tvTitle.setText(context.getResources().getString(R.string.F));
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.black_dayofweek));
                    break;
                case DateTimeConstants.SATURDAY:
                    holder.tvTitle.setText(context.getResources().getString(R.string.Sa));
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_dayweek));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.color_dayweek));
                    break;
                case DateTimeConstants.SUNDAY:
                    holder.tvTitle.setText(context.getResources().getString(R.string.Su));
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_dayweek));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.color_dayweek));
                    break;
            }

            // Today is read again on every bind, so a list left open past midnight highlights the
            // new day once its rows rebind.
            localDateNow = LocalDate.now();
            if (localDateSelect == null) {
                localDateSelect = localDateNow;
            }
            // Four outcomes, checked in order. Today while today is selected gets the blue fill,
            // white text and the white gift. Today while another date is selected gets a gray
            // fill. The selected date gets the blue fill. Any other date stays plain. Example:
            // with today the 10th and the 12th selected, the 10th is gray, the 12th blue and the
            // 11th plain.
            if (itemCalendar.getLocalDate().compareTo(localDateNow) == 0) {
                if (localDateSelect.compareTo(localDateNow) == 0) {
                    holder.lnContainer.setBackground(context.getResources().getDrawable(R.drawable.background_circle_blue));
                    holder.tvDay.setTextColor(Color.WHITE);
                    holder.tvTitle.setTextColor(Color.WHITE);
                    // Only this branch sets the title's alpha; no other path changes it.
                    holder.tvTitle.setAlpha(1);
                    holder.ivDiscount.setImageResource(R.drawable.ic_gift_white);
                } else {
                    holder.lnContainer.setBackground(context.getResources().getDrawable(R.drawable.background_circle_gray));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.black_dayofweek));
                    holder.ivDiscount.setImageResource(R.drawable.ic_gilf_box);
                    // In the gray case, weekend dates switch back to color_dayweek, because the
                    // line above has just set the day text to black_dayofweek.
                    if (itemCalendar.getLocalDate().getDayOfWeek() == DateTimeConstants.SATURDAY || itemCalendar.getLocalDate().getDayOfWeek() == DateTimeConstants.SUNDAY) {
                        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_dayweek));
                        holder.tvDay.setTextColor(context.getResources().getColor(R.color.color_dayweek));
                    }
                }
            } else if (itemCalendar.getLocalDate().compareTo(localDateSelect) == 0) {
                holder.lnContainer.setBackground(context.getResources().getDrawable(R.drawable.background_circle_blue));
                holder.tvDay.setTextColor(Color.WHITE);
                holder.tvTitle.setTextColor(Color.WHITE);
                holder.ivDiscount.setImageResource(R.drawable.ic_gift_white);
            } else {
                // Dates that are neither today nor selected: weekdays get the transparent
                // background again, and both branches show the plain gift-box icon in place of the
                // white one a recycled highlighted cell may still carry.
                if (itemCalendar.getLocalDate().getDayOfWeek() != DateTimeConstants.SATURDAY && itemCalendar.getLocalDate().getDayOfWeek() != DateTimeConstants.SUNDAY) {
                    holder.lnContainer.setBackground(context.getResources().getDrawable(R.drawable.background_circle_tranferen));
                    holder.ivDiscount.setImageResource(R.drawable.ic_gilf_box);
                } else {
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_dayweek));
                    holder.tvDay.setTextColor(context.getResources().getColor(R.color.color_dayweek));
                    holder.ivDiscount.setImageResource(R.drawable.ic_gilf_box);
                }
            }
            // Pads single digits with a leading zero: the 5th of March gives day 05 and month 03,
            // which then fill the calendar_day format string.
            String day = String.valueOf(itemCalendar.getLocalDate().getDayOfMonth()).length() == 1 ? ("0" + String.valueOf(itemCalendar.getLocalDate().getDayOfMonth())) : String.valueOf(itemCalendar.getLocalDate().getDayOfMonth());
            String month = String.valueOf(itemCalendar.getLocalDate().getMonthOfYear()).length() == 1 ? ("0" + String.valueOf(itemCalendar.getLocalDate().getMonthOfYear())) : String.valueOf(itemCalendar.getLocalDate().getMonthOfYear());
            holder.tvDay.setText(String.format(context.getResources().getString(R.string.calendar_day), day, month));
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    /**
     * Gets item count.
     *
     * @return the item count
     */
    @Override
    public int getItemCount() {
        // Zero when swapData has not run yet or the date list is null.
        return calendarList != null && calendarList.getLocalDateList() != null ? calendarList.getLocalDateList().size() : 0;
    }

    /**
     * Swap data.
     *
     * @param calendarItem    the calendar item
     * @param localDateSelect the local date select
     */
    public void swapData(CalendarItem calendarItem,LocalDate localDateSelect) {
        // Both the selection and the dates are replaced before notifyDataSetChanged, so the redraw
        // uses the new pair. A null calendarItem throws after the new selection is stored;
        // handleException receives it and no redraw happens.
        try {
            this.localDateSelect=localDateSelect;
            if(calendarList==null){
                calendarList=new CalendarItem();
            }
            calendarList.setLocalDateList(calendarItem.getLocalDateList());
            notifyDataSetChanged();
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    /**
     * The interface On click local date listener.
     */
    public interface OnClickLocalDateListener {
        /**
         * On click local date.
         *
         * @param localDate the local date
         */
        void onClickLocalDate(LocalDate localDate);
    }

    /**
     * The type My view holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Tv day.
         */
        public CustomTextView tvDay, /**
         * The Tv title.
         */
        tvTitle;
        /**
         * The Ln container.
         */
        public LinearLayout lnContainer;
        private ImageView ivDiscount;

        /**
         * Instantiates a new My view holder.
         *
         * @param view the view
         */
        public MyViewHolder(View view) {
            // Looks up the cell views once per holder. item_calendar must contain tvDay, tvTitle,
            // lnContainer and ivDiscount, or updateUI's calls on them throw and are reported
            // through handleException.
            super(view);
            tvDay = (CustomTextView) view.findViewById(R.id.tvDay);
            tvTitle = (CustomTextView) view.findViewById(R.id.tvTitle);
            lnContainer = (LinearLayout) view.findViewById(R.id.lnContainer);
            this.ivDiscount = view.findViewById(R.id.ivDiscount);
        }
    }
}

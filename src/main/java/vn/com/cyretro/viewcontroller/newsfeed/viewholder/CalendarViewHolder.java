/*
 * Shows the booking item's selected date as one line of text, made of the full weekday name and
 * the date. The weekday comes from the "EEEE" pattern in the current locale, and the date from the
 * pattern in the date_format resource. The day_booking format string joins the two. Any failure,
 * including an item that is not a TabbarGolfBookingItem, is passed to handleException.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.TabbarGolfBookingItem;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class CalendarViewHolder extends BaseViewHolder {
    private TextView tvDate;
    private Activity activity;

    public CalendarViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        tvDate = itemView.findViewById(R.id.tvDate);
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // A feed item of another type throws ClassCastException here, which is caught below.
            TabbarGolfBookingItem calendarItem = (TabbarGolfBookingItem) item;

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(calendarItem.getSelectDate());

            String date = GolfHCPDateHelper.getFormattedDate(calendarItem.getSelectDate(), activity.getString(R.string.date_format));
            String day = GolfHCPDateHelper.getFormattedDate(calendarItem.getSelectDate(), "EEEE", GolfHCPCommon.getCurrentLocale());

            // The day_booking resource must take two string arguments in this order: weekday
            // first, then date.
            tvDate.setText(String.format(activity.getString(R.string.day_booking), day, date));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}

/*
 * Marks Saturdays and Sundays in a MaterialCalendarView with red text. shouldDecorate copies each
 * CalendarDay into one reused Calendar to read its weekday, and decorate adds a red
 * ForegroundColorSpan to every matching day.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

public class HighlightWeekendsDecorator implements DayViewDecorator {
    private final Calendar calendar = Calendar.getInstance();
    private static final int color = Color.parseColor("#228BC34A");

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The Calendar instance is reused for each call instead of a new one being created, so
        // each check overwrites the previous day.
        day.copyTo(calendar);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.get(Calendar.MONTH);

        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.RED)); // Đổi màu chữ của ngày cuối tuần thành màu đỏ
    }

}

/*
 * Calendar decorator that gives every day in a MaterialCalendarView the selector_drawable as its
 * selection background. The drawable is loaded once in the constructor and shared by all decorated
 * days, because shouldDecorate returns true for any day.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import vn.com.cyretro.golfhcp.R;

public class TodayDecorator implements DayViewDecorator {

    private final Drawable backgroundDrawable;
    private final CalendarDay today;

    public TodayDecorator(Activity context) {
        today = CalendarDay.today();
        backgroundDrawable = context.getResources().getDrawable(R.drawable.selector_drawable);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(backgroundDrawable);
    }
}

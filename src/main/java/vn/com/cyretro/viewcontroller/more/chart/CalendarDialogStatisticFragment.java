/*
 * Dialog for picking one date from a MaterialCalendarView capped at a maximum date, or for
 * choosing an "all days" row. A newInstance overload stores the callback, the cap, the preselected
 * day and the all-day option before the dialog is shown. getLayout then picks a layout by app
 * language, and initView builds the calendar from those fields. Picking a date or the all-day row
 * dismisses the dialog and passes the date, or null, to OnDateSelectListener.
 */
package vn.com.cyretro.viewcontroller.more.chart;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.Calendar;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.booking.HighlightWeekendsDecorator;

public class CalendarDialogStatisticFragment extends BaseDialogFragment implements OnDateSelectedListener {
    /**
     * Assigned in initView and null before it, so onSelectedDate does nothing until the view
     * exists.
     */
    MaterialCalendarView widget;
    OnDateSelectListener onDateSelectListener;
    /**
     * Preselected day. When it is set, the header shows its month and it drives which circle marks
     * the cap day.
     */
    CalendarDay daySelected;
    private TitleFormatter titleFormatter;
    /**
     * Upper limit for selectable dates. When it is null, the cap is the current day.
     */
    private CalendarDay date;
    private boolean isChoosePastDate;
    /**
     * The effective cap: date when one was given, otherwise the current day. The cell decorator
     * compares every cell against this value.
     */
    CalendarDay today;
    private boolean isShowAllDay;
    private int language;


    /**
     * Receives the chosen day, or null when the all-day row is tapped.
     */
    public interface OnDateSelectListener {
        void onSelectDateListener(CalendarDay date);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Every change is reported, whatever the selected flag says. The dialog is dismissed first
        // and then the listener gets the date.
        dismiss();
        if (onDateSelectListener != null)
            onDateSelectListener.onSelectDateListener(date);
    }

    /**
     * Lets a caller change the selection after the view is built. Before initView the call is
     * skipped.
     */
    public void onSelectedDate(CalendarDay date) {
        try {
            if (widget != null)
                widget.setSelectedDate(date);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // safety check
            Dialog dialog = getDialog();
            if (dialog != null) {
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // Width is 90 percent of the activity's visible display frame, so a 1080 px frame
                // gives 972 px, and height wraps the content. The transparent background lets the
                // layout's own shape show.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void initView(View view) {
        ImageView ivNext;
        TextView tvAllDay;
        // The language is read here for the header's locale, as well as in getLayout for choosing
        // the layout.
        language = GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage();
        TextView tvMonth = (TextView) view.findViewById(R.id.tvTitle);
        tvAllDay = view.findViewById(R.id.tvAllDay);
        ImageView tvPrevious = view.findViewById(R.id.ivPrevious);
        ivNext = view.findViewById(R.id.ivNext);
        LinearLayout lnAllDay = view.findViewById(R.id.lnAllDay);
        if (isShowAllDay) {
            lnAllDay.setVisibility(View.VISIBLE);
        } else {
            lnAllDay.setVisibility(View.GONE);
        }
        if (date == null) today = CalendarDay.today();
        else today = date;
        titleFormatter = new DateFormatTitleFormatter(GolfHCPCommon.createLocal(language));
        // The header shows the month of daySelected when it is set, otherwise the month of the
        // cap.
        tvMonth.setText(titleFormatter.format(daySelected != null ? daySelected : today));
        tvMonth.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        widget = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        widget.setShowOtherDates(7);
        // Days after the cap cannot be selected.
        widget.state().edit()
                .setMaximumDate(today)
                .commit();
        widget.setCurrentDate(daySelected);
        widget.setSelectedDate(daySelected);
        widget.setTvMonth(tvMonth);
        // These arrows replace the calendar's built-in top bar, which is hidden below.
        tvPrevious.setOnClickListener(v -> widget.goToPrevious());
        ivNext.setOnClickListener(v -> widget.goToNext());
        widget.setTopbarVisible(false);
        widget.setOnDateChangedListener(this);
        if (daySelected != null) {
            // compareDate returning 0 means daySelected equals the cap, which selects
            // custom_circle_alpha_date_blue. Any other result selects custom_circle_alpha_date.
            // Either way the decorated cell is the cap day, because shouldDecorate compares each
            // cell with today.
            int isDay = GolfHCPCommon.compareDate(today.getDate(), daySelected.getDate());
            if (isDay == 0) {
                widget.addDecorator(getDayViewDecoratorGray(false, daySelected));
            } else {
                widget.addDecorator(getDayViewDecoratorGray(true, daySelected));
            }
        }
        widget.addDecorator(new HighlightWeekendsDecorator());

        // The all-day row dismisses the dialog and sends null instead of a date.
        tvAllDay.setOnClickListener(v -> {
            try {
                dismiss();
                if (onDateSelectListener != null)
                    onDateSelectListener.onSelectDateListener(null);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
    }

    /**
     * Fields an overload does not set keep their defaults: no cap means the current day, no
     * preselected day, and the all-day row stays hidden.
     */
    public static CalendarDialogStatisticFragment newInstance(OnDateSelectListener onDateSelectListener) {
        CalendarDialogStatisticFragment calendarFragment = new CalendarDialogStatisticFragment();
        calendarFragment.onDateSelectListener = onDateSelectListener;
        return calendarFragment;
    }

    public static CalendarDialogStatisticFragment newInstance(OnDateSelectListener onDateSelectListener, CalendarDay date) {
        CalendarDialogStatisticFragment calendarFragment = new CalendarDialogStatisticFragment();
        calendarFragment.onDateSelectListener = onDateSelectListener;
        calendarFragment.date = date;
        return calendarFragment;
    }

    public static CalendarDialogStatisticFragment newInstance(OnDateSelectListener onDateSelectListener, CalendarDay date, CalendarDay dayDefault, boolean isShowAllDay) {
        CalendarDialogStatisticFragment calendarFragment = new CalendarDialogStatisticFragment();
        calendarFragment.onDateSelectListener = onDateSelectListener;
        calendarFragment.date = date;
        calendarFragment.daySelected = dayDefault;
        calendarFragment.isShowAllDay = isShowAllDay;
        return calendarFragment;
    }

    public static CalendarDialogStatisticFragment newInstance(OnDateSelectListener onDateSelectListener, CalendarDay date, CalendarDay dayDefault) {
        CalendarDialogStatisticFragment calendarFragment = new CalendarDialogStatisticFragment();
        calendarFragment.onDateSelectListener = onDateSelectListener;
        calendarFragment.date = date;
        calendarFragment.daySelected = dayDefault;
        return calendarFragment;
    }

    @Override
    protected int getLayout() {
        // Also sets MaterialCalendarView's static language before the layout is inflated.
        // Vietnamese gets its own layout.
        language = GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage();
        MaterialCalendarView.setLanguage(language);
        if (language == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
            return R.layout.dialog_calendar_languega;
        } else
            return R.layout.dialog_calendar;
    }

    /**
     * Changes the cap. It only has an effect when called before initView reads date.
     */
    public void setCalendarDay(CalendarDay date) {
        this.date = date;
    }

    @Override
    public String getTAG() {
        return "CalendarDialogStatisticFragment";
    }

    /**
     * The decorator matches exactly one cell, the one whose era, year and day of year equal the
     * cap's. isgray picks which circle drawable it gets. A missing drawable resource leaves the
     * cell undecorated.
     */
    private DayViewDecorator getDayViewDecoratorGray(boolean isgray, CalendarDay day) {
        DayViewDecorator decorator = null;

        try {
            decorator = new DayViewDecorator() {
                @Override
                public boolean shouldDecorate(CalendarDay day) {
                    try {
                        Calendar calA = day.getCalendar();
                        Calendar calB = today.getCalendar();
                        return calA.get(Calendar.ERA) == calB.get(Calendar.ERA) && calA.get(Calendar.YEAR) == calB.get(Calendar.YEAR) && calA.get(Calendar.DAY_OF_YEAR) == calB.get(Calendar.DAY_OF_YEAR);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    return false;
                }

                @Override
                public void decorate(DayViewFacade view) {

                    try {
                        if (isgray) {
                            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_circle_alpha_date));
                        } else
                            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_circle_alpha_date_blue));
                    } catch (Resources.NotFoundException e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return decorator;
    }

    public void setChoosePastDate(boolean choosePastDate) {
        isChoosePastDate = choosePastDate;
    }
}

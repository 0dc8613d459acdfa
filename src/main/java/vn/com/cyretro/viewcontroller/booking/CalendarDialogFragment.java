/*
 * Shows a month calendar in a dialog and reports the day the user picks. Callers create it with
 * one of the newInstance overloads. These set the listener and optionally an anchor date, a
 * preselected day and an all-day option. initView then limits the selectable range around the
 * anchor, marks the preselected state and connects the arrow and all-day controls. Tapping a day
 * dismisses the dialog and passes that day to the listener. Tapping the all-day row passes null
 * instead.
 */
package vn.com.cyretro.viewcontroller.booking;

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

public class CalendarDialogFragment extends BaseDialogFragment implements OnDateSelectedListener {
    /**
     * Receives the picked day, or null for all days. It may be null, and every call site checks it
     * first.
     */
    OnDateSelectListener onDateSelectListener;
    private int language;
    MaterialCalendarView widget;
    private TitleFormatter titleFormatter;
    /**
     * Anchor date supplied by the caller. When it is null, initView uses today.
     */
    private CalendarDay date;
    /**
     * today holds the anchor actually used, and the decorator below compares against it.
     * daySelected is an optional day selected after the anchor.
     */
    CalendarDay today, daySelected;
    /**
     * When false, the anchor is the earliest selectable day. When true, the anchor is the latest
     * selectable day, so only past days and the anchor can be picked.
     */
    private boolean isChoosePastDate = false;
    /**
     * Controls whether the all-day row is shown. Only the four-argument newInstance sets it.
     */
    private boolean isShowAllDay = false;

    public CalendarDialogFragment() {
    }

    /**
     * Dismisses before notifying, so the listener runs while the dialog is already closing.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        dismiss();
        if (onDateSelectListener != null)
            onDateSelectListener.onSelectDateListener(date);
    }

    /**
     * Does nothing until initView has assigned widget. Exceptions are passed to the shared handler
     * instead of propagating.
     */
    public void onSelectedDate(CalendarDay day) {
        try {
            if (widget != null) {
                widget.setSelectedDate(day);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public interface OnDateSelectListener {
        public void onSelectDateListener(CalendarDay day);
    }

    @Override
    public String getTAG() {
        return "CalendarDialogFragment";
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The dialog takes 90% of the visible frame width: a 1080 px frame gives 972 px.
                // Its height wraps the content.
                dialog.getWindow().setLayout(((int) (displayRectangle.width() * 0.9f)), ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent window background leaves only the layout's own drawable visible.
                // Tapping outside the dialog cancels it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        // The app language comes from the cached golfer preferences and is also given to
        // MaterialCalendarView.
        language = GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage();
        MaterialCalendarView.setLanguage(language);
        // Vietnamese gets its own layout. Every other language uses dialog_calendar.
        if (language == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue())
            return R.layout.dialog_calendar_languega;
        return R.layout.dialog_calendar;
    }

    @Override
    protected void initView(View view) {
        // Language is read again here, so initView does not depend on getLayout having stored it
        // first.
        language = GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage();
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvAllDay = view.findViewById(R.id.tvAllDay);
        ImageView ivPrevious = view.findViewById(R.id.ivPrevious);
        ImageView ivNext = view.findViewById(R.id.ivNext);
        LinearLayout lbAllDay = view.findViewById(R.id.lnAllDay);
        if (isShowAllDay)
            lbAllDay.setVisibility(View.VISIBLE);
        else
            lbAllDay.setVisibility(View.GONE);
        // A caller-supplied date overrides today as the anchor for the title, range, current month
        // and first selection.
        today = date == null ? CalendarDay.today() : date;
        titleFormatter = new DateFormatTitleFormatter(GolfHCPCommon.createLocal(language));
        tvTitle.setText(titleFormatter.format(today));
        tvTitle.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        widget = view.findViewById(R.id.calendarView);
        // Shows days from neighbouring months, days out of range and decorated disabled days,
        // rather than hiding them.
        widget.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS | MaterialCalendarView.SHOW_OUT_OF_RANGE | MaterialCalendarView.SHOW_DECORATED_DISABLED);
        // The anchor becomes either the minimum or the maximum date. The other bound is left
        // unchanged.
        if (!isChoosePastDate)
            widget.state().edit().
                    setMinimumDate(today)
                    .commit();
        else
            widget.state().edit().
                    setMaximumDate(today)
                    .commit();
        widget.setCurrentDate(today);
        // The anchor is selected first. A non-null daySelected then replaces it as the selected
        // day.
        widget.setSelectedDate(today);
        if (daySelected != null) {
            widget.setSelectedDate(daySelected);
        }
        // Hands the external title view to the calendar and hides the library's own top bar. The
        // custom title and arrows below replace that header.
        widget.setTvMonth(tvTitle);
        ivPrevious.setOnClickListener((View v) -> widget.goToPrevious());
        ivNext.setOnClickListener((View v) -> widget.goToNext());
        widget.setTopbarVisible(false);
        // Registers this fragment, so day taps reach onDateSelected.
        widget.setOnDateChangedListener(this);
        if (daySelected != null) {
            // shouldDecorate in the decorator matches the anchor today, not the day passed in. The
            // anchor is therefore drawn blue when compareDate returns 0 for the anchor and
            // daySelected, and gray otherwise.
            if (GolfHCPCommon.compareDate(today.getDate(), daySelected.getDate()) == 0)
                widget.addDecorator(getDayViewDecoratorGray(false, daySelected));
            else
                widget.addDecorator(getDayViewDecoratorGray(true, daySelected));
        }
        widget.addDecorator(new HighlightWeekendsDecorator());
        // The all-day row dismisses the dialog and reports null, which callers receive in place of
        // a specific day.
        tvAllDay.setOnClickListener(v -> {
            try {
                dismiss();
                if (onDateSelectListener != null)
                    onDateSelectListener.onSelectDateListener(null);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        });
    }

    /**
     * No anchor is given, so the calendar is anchored on today.
     */
    public static CalendarDialogFragment newInstance(OnDateSelectListener onDateSelectListener) {
        CalendarDialogFragment datePickerDialog = new CalendarDialogFragment();
        datePickerDialog.onDateSelectListener = onDateSelectListener;
        return datePickerDialog;
    }

    public static CalendarDialogFragment newInstance(OnDateSelectListener onDateSelectListener, CalendarDay date) {
        CalendarDialogFragment datePickerDialog = new CalendarDialogFragment();
        datePickerDialog.onDateSelectListener = onDateSelectListener;
        datePickerDialog.date = date;
        return datePickerDialog;
    }

    public static CalendarDialogFragment newInstance(OnDateSelectListener onDateSelectListener, CalendarDay date, CalendarDay daySelected, boolean isShowAllDay) {
        CalendarDialogFragment datePickerDialog = new CalendarDialogFragment();
        datePickerDialog.onDateSelectListener = onDateSelectListener;
        datePickerDialog.date = date;
        datePickerDialog.daySelected = daySelected;
        datePickerDialog.isShowAllDay = isShowAllDay;
        return datePickerDialog;
    }

    public static CalendarDialogFragment newInstance(OnDateSelectListener onDateSelectListener, CalendarDay date, CalendarDay daySelected) {
        CalendarDialogFragment datePickerDialog = new CalendarDialogFragment();
        datePickerDialog.onDateSelectListener = onDateSelectListener;
        datePickerDialog.date = date;
        datePickerDialog.daySelected = daySelected;
        return datePickerDialog;
    }

    /**
     * Changes the anchor. It takes effect only if called before initView reads date.
     */
    public void setCalendarDay(CalendarDay date) {
        this.date = date;
    }

    /**
     * Builds a decorator that paints a circle behind the anchor day, gray when isGray is true and
     * blue otherwise. The day argument is shadowed by shouldDecorate's own parameter and is not
     * used for matching. If building the decorator fails, the method returns null.
     */
    private DayViewDecorator getDayViewDecoratorGray(boolean isGray, CalendarDay day) {
        DayViewDecorator calendarDayDay;
        try {
            calendarDayDay = new DayViewDecorator() {
                @Override
                public boolean shouldDecorate(CalendarDay day) {
                    boolean result = false;
                    try {
                        Calendar calendar = day.getCalendar();
                        Calendar calendarToday = today.getCalendar();
                        // Comparing era, year and day of year matches the exact calendar day
                        // whatever the time fields hold. For example, 5 March 2024 and 5 March
                        // 2025 differ in year and do not match.
                        result = (calendar.get(Calendar.ERA) == calendarToday.get(Calendar.ERA) && calendar.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == calendarToday.get(Calendar.DAY_OF_YEAR));
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    return result;
                }

                @Override
                public void decorate(DayViewFacade view) {
                    try {
                        if (isGray) {
                            // A missing drawable is caught and handled, which leaves that day
                            // without a background.
                            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_circle_alpha_date));
                        } else {
                            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_circle_alpha_date_blue));
                        }
                    } catch (Resources.NotFoundException e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            calendarDayDay = null;
        }
        return calendarDayDay;
    }

    /**
     * Must be called before initView to choose between the minimum and maximum bound. Setting it
     * later does not change a calendar that is already built.
     */
    public void setChoosePastDate(boolean choosePastDate) {
        isChoosePastDate = choosePastDate;
    }
}

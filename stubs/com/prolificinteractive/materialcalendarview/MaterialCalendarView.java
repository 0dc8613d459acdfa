// Stand-in for material-calendarview by prolificinteractive (the served 1.4.3 needs the old support library): only the members this app calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: a top bar (previous, month title, next), the week day names and six weeks of
 * days. Days outside the minimum/maximum range are disabled; a tap on an enabled day of the shown
 * month selects it and tells the listener. Decorators style the days they choose. The language set
 * with setLanguage names the months and week days.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 1 << 1;
    public static final int SHOW_DECORATED_DISABLED = 1 << 2;

    private static Locale sLocale = Locale.getDefault();

    private final LinearLayout topBar;
    private final TextView title;
    private final LinearLayout weekDays;
    private final TextView[] dayViews = new TextView[42];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CalendarDay currentMonth = CalendarDay.today();
    private CalendarDay selectedDate;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    /**
     * Starts at 0 here, so decorators skip disabled days until SHOW_DECORATED_DISABLED is set,
     * while the library's default is SHOW_DECORATED_DISABLED.
     */
    private int showOtherDates;
    private TextView tvMonth;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, which reads its mcv_ styled attributes from XML (selection colour,
     * other-dates flags and more), this stub passes attrs only to LinearLayout and reads none of
     * them.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = makeCell("<");
        TextView next = makeCell(">");
        title = makeCell("");
        previous.setOnClickListener(v -> goToPrevious());
        next.setOnClickListener(v -> goToNext());
        topBar.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        topBar.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            weekDays.addView(makeCell(""), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Six fixed rows of seven cells are relabelled by refresh on each change; there is no
        // swiping between months, which the library does with a view pager.
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                final TextView day = makeCell("");
                dayViews[week * 7 + i] = day;
                day.setOnClickListener(v -> onDayClicked((CalendarDay) v.getTag()));
                row.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    private TextView makeCell(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /**
     * Language of the month and week day names, by the app's language number: 0 English,
     * 1 Vietnamese, 2 German, 3 Japanese, 4 Korean; any other number uses the device language.
     */
    public static void setLanguage(int language) {
        switch (language) {
            case 0:
                sLocale = Locale.ENGLISH;
                break;
            case 1:
                sLocale = new Locale("vi", "VN");
                break;
            case 2:
                sLocale = Locale.GERMAN;
                break;
            case 3:
                sLocale = Locale.JAPANESE;
                break;
            case 4:
                sLocale = Locale.KOREAN;
                break;
            default:
                sLocale = Locale.getDefault();
        }
    }

    /** A text view, outside the calendar, that shows the month title as the user changes month. */
    public void setTvMonth(TextView tvMonth) {
        this.tvMonth = tvMonth;
    }

    public void setTopbarVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Which days besides the enabled ones of the shown month are drawn (SHOW_* flags). */
    public void setShowOtherDates(int flags) {
        showOtherDates = flags;
        refresh();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    /** Shows the month of this day. */
    public void setCurrentDate(CalendarDay day) {
        if (day != null) {
            currentMonth = day;
            refresh();
        }
    }

    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        refresh();
    }

    public void goToPrevious() {
        changeMonth(-1);
    }

    public void goToNext() {
        changeMonth(1);
    }

    private void changeMonth(int delta) {
        Calendar calendar = currentMonth.getCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, delta);
        CalendarDay first = CalendarDay.from(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        CalendarDay last = CalendarDay.from(calendar);
        if ((minDate != null && last.isBefore(minDate)) || (maxDate != null && first.isAfter(maxDate))) {
            return;
        }
        currentMonth = first;
        refresh();
        if (tvMonth != null) {
            tvMonth.setText(monthTitle());
        }
    }

    private CharSequence monthTitle() {
        return new SimpleDateFormat("LLLL yyyy", sLocale).format(currentMonth.getDate());
    }

    private boolean inRange(CalendarDay day) {
        return (minDate == null || !day.isBefore(minDate)) && (maxDate == null || !day.isAfter(maxDate));
    }

    private void onDayClicked(CalendarDay day) {
        if (day == null || day.getMonth() != currentMonth.getMonth() || day.getYear() != currentMonth.getYear() || !inRange(day)) {
            return;
        }
        setSelectedDate(day);
        if (listener != null) {
            listener.onDateSelected(this, day, true);
        }
    }

    private static Drawable copy(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable().mutate() : drawable;
    }

    private void refresh() {
        title.setText(monthTitle());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE", sLocale);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        for (int i = 0; i < 7; i++) {
            ((TextView) weekDays.getChildAt(i)).setText(weekDayFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        currentMonth.copyTo(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Weeks always start on Sunday here, as the grid backs up from the 1st to the Sunday
        // before it, while the library defaults to the first week day of the device locale.
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (TextView view : dayViews) {
            CalendarDay day = CalendarDay.from(calendar);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            boolean inMonth = day.getMonth() == currentMonth.getMonth() && day.getYear() == currentMonth.getYear();
            boolean enabled = inMonth && inRange(day);
            boolean shown = (inMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0)
                    && (inRange(day) || (showOtherDates & SHOW_OUT_OF_RANGE) != 0);
            view.setTag(day);
            view.setEnabled(enabled);
            view.setBackground(null);
            if (!shown) {
                view.setText("");
                continue;
            }
            SpannableString text = new SpannableString(String.valueOf(day.getDay()));
            Drawable selection = null;
            if (enabled || (showOtherDates & SHOW_DECORATED_DISABLED) != 0) {
                for (DayViewDecorator decorator : decorators) {
                    if (decorator.shouldDecorate(day)) {
                        DayViewFacade facade = new DayViewFacade();
                        decorator.decorate(facade);
                        for (Object span : facade.spans) {
                            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (facade.backgroundDrawable != null) {
                            view.setBackground(copy(facade.backgroundDrawable));
                        }
                        if (facade.selectionDrawable != null) {
                            selection = facade.selectionDrawable;
                        }
                    }
                }
            }
            boolean selected = enabled && day.equals(selectedDate);
            if (selected) {
                if (selection != null) {
                    view.setBackground(copy(selection));
                } else {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    // The selection circle is a fixed blue in this stub; the library defaults it
                    // to the theme's accent colour.
                    circle.setColor(Color.rgb(0x33, 0x99, 0xFF));
                    view.setBackground(circle);
                }
                view.setTextColor(Color.WHITE);
            } else {
                view.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
            }
            view.setText(text);
        }
    }

    public State state() {
        return new State();
    }

    /** The range of days that can be selected. */
    public class State {
        public StateBuilder edit() {
            return new StateBuilder(minDate, maxDate);
        }
    }

    public class StateBuilder {
        private CalendarDay min;
        private CalendarDay max;

        StateBuilder(CalendarDay min, CalendarDay max) {
            this.min = min;
            this.max = max;
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        public void commit() {
            minDate = min;
            maxDate = max;
            refresh();
        }
    }
}

// Stand-in for material-calendarview by prolificinteractive (the served 1.4.3 needs the old support library): only the members this app calls.
package com.prolificinteractive.materialcalendarview;

/** Told the day the user selected. */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}

// Stand-in for material-calendarview by prolificinteractive (the served 1.4.3 needs the old support library): only the members this app calls.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** Text of the month title for a day of that month. */
public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}

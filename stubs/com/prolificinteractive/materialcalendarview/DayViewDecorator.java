// Stand-in for material-calendarview by prolificinteractive (the served 1.4.3 needs the old support library): only the members this app calls.
package com.prolificinteractive.materialcalendarview;

/** Decorates the days it chooses (shouldDecorate) through a DayViewFacade. */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}

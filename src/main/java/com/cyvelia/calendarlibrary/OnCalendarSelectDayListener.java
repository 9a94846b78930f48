package com.cyvelia.calendarlibrary;

import com.cyvelia.calendarlibrary.model.CalendarDay;
import com.cyvelia.calendarlibrary.model.CalendarSelectDay;

public interface OnCalendarSelectDayListener<T extends CalendarDay> {

    /**
     * Called after each tap on a day with the selection as it now is.
     */
    void onCalendarSelectDay(CalendarSelectDay<T> calendarSelectDay);
}

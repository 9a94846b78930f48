// Replacement of material-calendarview 1.4.3 for this app: the calendar shows whole months.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS
}

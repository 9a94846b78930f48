/*
 * Builds a CalendarView through CalendarViewWrapper with a date range from month index 0 to month
 * index 3, a shared CalendarSelectDay and range mode. It then picks days directly and reads the
 * selection back from that shared object.
 */
package com.cyvelia.calendarlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cyvelia.calendarlibrary.model.CalendarDay;
import com.cyvelia.calendarlibrary.model.CalendarSelectDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a date range: a first tap starts it, a later day ends it, an earlier day restarts it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    @Test
    public void tapsPickARange() {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
        CalendarSelectDay<CalendarDay> selected = new CalendarSelectDay<>();
        CalendarViewWrapper.wrap(view)
                .setDateRange(new CalendarDay(2030, 0, 1).toDate(), new CalendarDay(2030, 3, 1).toDate())
                .setCalendarSelectDay(selected)
                .setSelectionMode(SelectionMode.RANGE)
                .display();

        view.pick(new CalendarDay(2030, 1, 10));
        // Day 5 comes before the first pick, day 10 of the same month, so it becomes the new start
        // instead of an end.
        view.pick(new CalendarDay(2030, 1, 5));
        assertEquals(new CalendarDay(2030, 1, 5), selected.getFirstSelectDay());
        // The range has no end yet after the restart.
        assertNull(selected.getLastSelectDay());

        // A later day, in month index 2, closes the range.
        view.pick(new CalendarDay(2030, 2, 3));
        assertEquals(new CalendarDay(2030, 2, 3), selected.getLastSelectDay());
        // The end is expected at position 2, which equals its month offset from the range's first
        // month index, 0.
        assertEquals(2, view.covertToPosition(selected.getLastSelectDay()));
    }
}

/*
 * Exercises two helper screens of the timer editor: the repeat-day picker and the date-range
 * calendar. The repeat picker starts with already-checked days and, when tv_right is tapped,
 * returns the checked list under CHECK_WEEKS with result code 100. The date-range screen returns a
 * CalendarSelectDay under "choose_date_range": with is_choose_date_range it returns at once,
 * without it it first asks in a dialog. nextMonthsDay finds a day cell in the calendar's second
 * month, looking it up again after each tap.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static cn.welnovel.lhzm.jobs.subjobs.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.calendarlibrary.model.CalendarDay;
import com.cyvelia.calendarlibrary.model.CalendarSelectDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.activity.mesh.DownLightTimerRepeatActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.ChooseDateRangeActivity;

/** Repeat days and date range of a timer. */
@RunWith(RobolectricTestRunner.class)
public class TimerHelpersTest {

    @Test
    public void repeatDaysToggleAndComeBackInTapOrder() {
        // Days are strings, with "0" for Sunday, as the label check below shows.
        Intent in = new Intent().putStringArrayListExtra(DownLightTimerRepeatActivity.ALREADY_CHECK_WEEKS,
                new ArrayList<>(Arrays.asList("1", "3")));
        DownLightTimerRepeatActivity a = start(DownLightTimerRepeatActivity.class, in);
        assertEquals("Sunday", ((android.widget.TextView) a.findViewById(R.id.rl_repeat_0)).getText().toString());
        // Day 3 is already checked, so this tap removes it; 6 and 0 are then added.
        tap(a, R.id.rl_repeat_3);
        tap(a, R.id.rl_repeat_6);
        tap(a, R.id.rl_repeat_0);
        tap(a, R.id.tv_right);
        assertEquals(100, shadowOf(a).getResultCode());
        // Worked order: start ["1","3"], drop "3" gives ["1"], add "6" gives ["1","6"], add "0"
        // gives ["1","6","0"]; new days are appended, not sorted.
        assertEquals(Arrays.asList("1", "6", "0"),
                shadowOf(a).getResultIntent().getSerializableExtra(DownLightTimerRepeatActivity.CHECK_WEEKS));
        assertTrue(a.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void dateRangeDefaultsFromTodayToFirstOfNextMonth() {
        ChooseDateRangeActivity a = start(ChooseDateRangeActivity.class, new Intent().putExtra("is_choose_date_range", true));
        // Confirming straight away returns the default range.
        tap(a, R.id.tv_right);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        CalendarSelectDay<CalendarDay> range = (CalendarSelectDay<CalendarDay>)
                shadowOf(a).getResultIntent().getSerializableExtra("choose_date_range");
        Calendar c = Calendar.getInstance();
        // CalendarDay is built with Calendar's zero-based month, and the screen's days match it.
        assertEquals(new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)),
                range.getFirstSelectDay());
        // From 31 January, add(MONTH, 1) gives the last day of February and set(DATE, 1) then 1
        // February; from December the year rolls over into January.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DATE, 1);
        assertEquals(new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1), range.getLastSelectDay());
    }

    @Test
    public void dateRangeAsksBeforeSavingWithoutTheFlag() {
        // Only the first day is set, as a single-day pick leaves it.
        CalendarSelectDay<CalendarDay> given = new CalendarSelectDay<>();
        Calendar c = Calendar.getInstance();
        given.setFirstSelectDay(new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
        ChooseDateRangeActivity a = start(ChooseDateRangeActivity.class, new Intent().putExtra("choose_date_range", given));
        tap(a, R.id.tv_right);
        // Without the flag the first tap sets no result.
        assertNull(shadowOf(a).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // it asks before the date range replaces the timer's repeat
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("repeat"));
        // Confirming the dialog then returns the range.
        Screens.tap(dialog.findViewById(R.id.confirm_but));
        CalendarSelectDay<?> range = (CalendarSelectDay<?>) shadowOf(a).getResultIntent().getSerializableExtra("choose_date_range");
        // A single-day pick comes back with both ends on that day.
        assertEquals(range.getFirstSelectDay(), range.getLastSelectDay());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void twoDaysTappedShowTheRangeAndComeBack() {
        ChooseDateRangeActivity a = start(ChooseDateRangeActivity.class, new Intent().putExtra("is_choose_date_range", true));
        RecyclerView months = a.findViewById(R.id.calendar_view);
        // Cells are looked up again before each tap because the grid is redrawn after every tap.
        tap(nextMonthsDay(months, "10"));
        tap(nextMonthsDay(months, "12"));
        // The day between the two taps is selected too, so two taps mark a range; the day past its
        // end is not.
        assertTrue(nextMonthsDay(months, "10").isSelected() && nextMonthsDay(months, "11").isSelected()
                && nextMonthsDay(months, "12").isSelected());
        assertFalse(nextMonthsDay(months, "13").isSelected());
        tap(a, R.id.tv_right);
        CalendarSelectDay<CalendarDay> range = (CalendarSelectDay<CalendarDay>)
                shadowOf(a).getResultIntent().getSerializableExtra("choose_date_range");
        assertEquals(10, range.getFirstSelectDay().getDay());
        assertEquals(12, range.getLastSelectDay().getDay());
    }

    /** The cell of next month's grid that shows the day (the grid is drawn again after each tap). */
    private static View nextMonthsDay(RecyclerView months, String day) {
        // scrolled to the next month, as a person does, and the window laid out again
        months.scrollToPosition(1);
        cn.welnovel.lhzm.host.AppHost.reach(months);
        // Item 1 of the list is the month after the first; child 1 of its view is the day grid.
        ViewGroup grid = (ViewGroup) ((ViewGroup) months.findViewHolderForAdapterPosition(1).itemView).getChildAt(1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // contentEquals compares the cell's CharSequence text with the day number; the first
            // matching cell wins.
            if (day.contentEquals(((TextView) grid.getChildAt(i)).getText())) return grid.getChildAt(i);
        }
        // Thrown as an AssertionError, so a missing cell shows as a test failure instead of a null
        // further on.
        throw new AssertionError("no day " + day);
    }
}

/*
 * Checks HLEDateConflictTool.timeIsConflict, which takes the stored timers and one candidate and
 * answers whether the candidate clashes with any of them. Each test builds a one-item stored list.
 * It then asserts either one clashing and one clear candidate, or a single boundary case, so a
 * change in how windows, weekdays or date ranges are compared shows up as a flipped assertion.
 */
package cn.welnovel.lhzm.util.timeconflict;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;

/** A new timer conflicts with a stored one when their windows overlap on a shared day. */
public class HLEDateConflictToolTest {

    /**
     * Copies into a mutable ArrayList because the item constructor takes an ArrayList, which
     * Arrays.asList alone does not give.
     */
    private static ArrayList<WeekDay> days(WeekDay... days) {
        return new ArrayList<>(Arrays.asList(days));
    }

    @Test
    public void overnightWindowReachesIntoTheNextWeekday() {
        ArrayList<HLEDateConflictItem> stored = new ArrayList<>();
        stored.add(new HLEDateConflictItem(LocalTime.of(22, 0), LocalTime.of(2, 0), days(WeekDay.MONDAY)));
        // Monday 22:00 to 02:00 runs past midnight, so its last two hours fall on Tuesday and
        // overlap the 01:00 to 03:00 candidate.
        assertTrue(HLEDateConflictTool.timeIsConflict(stored,
                new HLEDateConflictItem(LocalTime.of(1, 0), LocalTime.of(3, 0), days(WeekDay.TUESDAY))));
        // Wednesday is two days on and the spill-over reaches only the next day, so the same hours
        // do not clash.
        assertFalse(HLEDateConflictTool.timeIsConflict(stored,
                new HLEDateConflictItem(LocalTime.of(1, 0), LocalTime.of(3, 0), days(WeekDay.WEDNESDAY))));
    }

    @Test
    public void dateRangeConflictsWithARepeatOnOneOfItsWeekdays() {
        ArrayList<HLEDateConflictItem> stored = new ArrayList<>();
        // 2024-03-04 is a Monday.
        stored.add(new HLEDateConflictItem(LocalTime.of(8, 0), LocalTime.of(9, 0), LocalDate.of(2024, 3, 4), LocalDate.of(2024, 3, 5)));
        // The stored item covers one Monday and the Tuesday after it, so a Tuesday repeat from
        // 08:30 overlaps its 08:00 to 09:00 window by half an hour.
        assertTrue(HLEDateConflictTool.timeIsConflict(stored,
                new HLEDateConflictItem(LocalTime.of(8, 30), LocalTime.of(10, 0), days(WeekDay.TUESDAY))));
        // Friday lies outside both days of the range, so the same hours give no clash.
        assertFalse(HLEDateConflictTool.timeIsConflict(stored,
                new HLEDateConflictItem(LocalTime.of(8, 30), LocalTime.of(10, 0), days(WeekDay.FRIDAY))));
    }

    @Test
    public void windowsThatOnlyTouchDoNotConflict() {
        ArrayList<HLEDateConflictItem> stored = new ArrayList<>();
        stored.add(new HLEDateConflictItem(LocalTime.of(8, 0), LocalTime.of(10, 0), days(WeekDay.MONDAY)));
        // The first window ends at 10:00 and the second starts at 10:00; they share only that
        // instant, and the assertion expects this to count as no overlap.
        assertFalse(HLEDateConflictTool.timeIsConflict(stored,
                new HLEDateConflictItem(LocalTime.of(10, 0), LocalTime.of(11, 0), days(WeekDay.MONDAY))));
    }
}

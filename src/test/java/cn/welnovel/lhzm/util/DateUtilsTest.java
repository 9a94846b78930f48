/*
 * Runs DateUtils with the default time zone pinned to GMT+8 and restored after each test, because
 * the default zone is shared by the whole JVM and the conversions depend on it.
 */
package cn.welnovel.lhzm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

/** Device timers store UTC seconds of the day; the screens show local hours and weekday bits. */
public class DateUtilsTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void localTimeGoesToUtcMinutesOfDayAndBack() {
        int utc = DateUtils.getUTCTimeByHM(7, 30);
        // 7:30 at GMT+8 is 23:30 UTC the day before: (7 - 8 + 24) * 60 + 30 = 1410 minutes, and
        // the two readers recover 7 and 30.
        assertEquals(((7 - 8 + 24) * 60 + 30), utc);
        assertEquals(7, DateUtils.getLocalHourByUTC(utc));
        assertEquals(30, DateUtils.getLocalMinuterByUTC(utc));
    }

    @Test
    public void weekdayBitStartsWithSunday() {
        // Day 0 is Sunday at bit 0 (value 1), and day 6 is at bit 6 (value 64).
        assertEquals(1, DateUtils.getWeekBinary(0));
        assertEquals(64, DateUtils.getWeekBinary(6));
    }

    @Test
    public void touchingRangesCrossOnlyInTheInclusiveCheck() {
        Date a = new Date(0), b = new Date(1000), c = new Date(2000);
        // The ranges 0-1000 and 1000-2000 share only their end point: the first check counts that
        // as crossing, the second does not.
        assertTrue(DateUtils.isCrossByTimeDomain(a, b, b, c));
        assertFalse(DateUtils.isCrossByTimeDomain2(a, b, b, c));
        assertTrue(DateUtils.isCrossByTimeDomain2(a, c, b, c));
    }

    @Test
    public void secondsShowAsHoursMinutesSeconds() {
        // 3665 s is 1 h, 1 min and 5 s, each shown with two digits.
        assertEquals("01:01:05", DateUtils.getSecondtoTime(3665));
    }
}

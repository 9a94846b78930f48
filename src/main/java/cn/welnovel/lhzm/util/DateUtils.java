/*
 * Static helpers over Calendar, SimpleDateFormat and TimeZone, working in the device's default
 * zone unless a method says otherwise. Parsing funnels through formatStringToDate, which turns
 * failures into null, and formatting goes through format; most named variants only fix a pattern.
 * Timer code converts local hours and minutes to UTC minutes of the day and back using the offset
 * in force right now. Weekday repeat masks are built from getWeekBinary bits. Each call makes its
 * own formatter, so no formatter is shared between threads.
 */
package cn.welnovel.lhzm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers: calendar fields, formats, UTC minutes of the day for device timers,
 * weekday bits (bit 0 = Sunday ... bit 6 = Saturday) and time-range overlaps.
 */
public class DateUtils {

    /**
     * Used only to turn the gap between two midnights into whole days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * 1440; the UTC conversions wrap minutes into 0..1439 with it.
     */
    private static final int DAY_MINUTES = 24 * 60;

    /** Formats the app shares, by index. */
    private static final String[] COMMON_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd", "MM-dd HH:mm",
            "HH:mm", "HH:mm:ss", "yyyy/MM/dd", "MM/dd/yyyy", "yyyy-MM-dd HH:mm:ss"};

    /**
     * A new formatter on each call; an index outside 0..9 throws ArrayIndexOutOfBoundsException.
     */
    public static SimpleDateFormat getCommonFormat(int index) {
        return new SimpleDateFormat(COMMON_FORMATS[index], Locale.getDefault());
    }

    /**
     * A calendar in the default zone and locale, set to the given instant; the field getters below
     * read from it.
     */
    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(Date date) {
        // Calendar.MONTH counts the first month as 0, hence the + 1.
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return calendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return calendar(date).get(Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return calendar(date).get(Calendar.SECOND);
    }

    /** Today's weekday, 0 = Sunday ... 6 = Saturday. */
    public static int getTodayWeek() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** The repeat bit of a weekday (0 = Sunday). */
    public static int getWeekBinary(int week) {
        // Wednesday (3) gives 8; OR-ing bits builds a mask, so Monday to Friday is 2+4+8+16+32 =
        // 62.
        return 1 << week;
    }

    /** The repeat bit of the weekday of that instant. */
    public static int getCountdownWeek(long millis) {
        return getWeekBinary(calendar(new Date(millis)).get(Calendar.DAY_OF_WEEK) - 1);
    }

    private static int offsetSeconds() {
        // The offset in force now, daylight saving included, is used even for a time that falls on
        // another day.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /** Local hour and minute as UTC minutes of the day, as device timers store them. */
    public static int getUTCTimeByHM(int hour, int minute) {
        // Subtracting the offset turns local into UTC: at UTC+8, 02:30 is 150 - 480 = -330
        // minutes.
        int minutes = hour * 60 + minute - offsetSeconds() / 60;
        // Java's % keeps the sign, so the value is shifted by a day and reduced again: -330
        // becomes 1110, that is 18:30 UTC.
        return ((minutes % DAY_MINUTES) + DAY_MINUTES) % DAY_MINUTES;
    }

    private static int localMinutesOfDay(int utcMinutes) {
        // Inverse of getUTCTimeByHM: at UTC+8, 1110 + 480 = 1590 wraps to 150, which the two
        // getters below split into hour 2 and minute 30.
        return (((utcMinutes + offsetSeconds() / 60) % DAY_MINUTES) + DAY_MINUTES) % DAY_MINUTES;
    }

    public static int getLocalHourByUTC(int utcMinutes) {
        return localMinutesOfDay(utcMinutes) / 60;
    }

    public static int getLocalMinuterByUTC(int utcMinutes) {
        return localMinutesOfDay(utcMinutes) % 60;
    }

    /** "HH:mm:ss" of a number of seconds. */
    public static String getSecondtoTime(int seconds) {
        // 3725 gives 01:02:05; hours do not wrap, so 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** "mm:ss" of a play position in milliseconds. */
    public static String getGapTime(int millis) {
        // Milliseconds are truncated: 125400 gives 02:05, and minutes keep growing past 59.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static long getTimeStampSecond() {
        return System.currentTimeMillis() / 1000;
    }

    /** Local seconds since midnight, as timer ends are compared (TimerUtils.getHourMinuteTimestamp). */
    public static int getCurrentTimeSeconds() {
        Calendar calendar = Calendar.getInstance();
        // 13:05:20 gives (13*60+5)*60+20 = 47120.
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) * 60 + calendar.get(Calendar.SECOND);
    }

    /** Re-formats a time given in pattern as "HH:mm". */
    public static String formatHourMinute(String time, String pattern) {
        Date date = formatStringToDate(time, pattern);
        // An unparsable time comes back unchanged, not null.
        return date == null ? time : formatHourMinute(date);
    }

    public static String formatHourMinute(long millis) {
        return formatHourMinute(new Date(millis));
    }

    public static String formatHourMinute(Date date) {
        return format(date, "HH:mm");
    }

    /** "H:m" text as a date on 1 January 1970. */
    public static Date hourMinuteToDate(String time) {
        return formatStringToDate(time, "H:m");
    }

    public static Date formatStringToDate(String text, String pattern) {
        try {
            // DateFormat.parse may stop before the end of the text, so trailing characters are
            // ignored; the formatter is also lenient and rolls out-of-range fields over.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date formatDate(String text, String pattern) {
        return formatStringToDate(text, pattern);
    }

    public static String formatDate(SimpleDateFormat format, Date date) {
        return format.format(date);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String dateToString(Date date, String pattern) {
        return format(date, pattern);
    }

    public static Date longToDate(long millis, String pattern) {
        // Formats and then reparses, dropping every field the pattern lacks: with "yyyy-MM-dd" the
        // result is that day's local midnight.
        return formatStringToDate(format(new Date(millis), pattern), pattern);
    }

    public static long stringToLong(String text, String pattern) {
        Date date = formatStringToDate(text, pattern);
        // A failed parse gives 0, the same value as the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    public static String formatMillisecondToYearMonthDay(long millis) {
        return format(new Date(millis), "yyyy-MM-dd");
    }

    public static String formatMillisecondToYMDHM(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    public static String formatMillisecondToYMDHMS(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatMillisecondToDateHMSAP(long millis) {
        // The English locale keeps the AM/PM marker in English whatever the device language; hh is
        // the 12-hour clock, 01 to 12.
        return new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH).format(new Date(millis));
    }

    public static String formatYearMonthDay(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatYearMonthDayBySplice(Date date) {
        return format(date, "yyyyMMdd");
    }

    public static String getYearMonthDay() {
        return formatYearMonthDay(new Date());
    }

    public static String getYearMonthDayByDate(long millis) {
        return formatMillisecondToYearMonthDay(millis);
    }

    /** Today plus the given years, months and days, as "yyyy-MM-dd". */
    public static String getYearMonthDayLater(int years, int months, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        // Years, months and days are added in this order. Adding months clamps the day, so from
        // the 31st, one month later lands on the 30th of a 30-day month before the days are added.
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatYearMonthDay(calendar.getTime());
    }

    public static String getCurrentMonthDay() {
        return format(new Date(), "MM-dd");
    }

    public static String getCurrentYearMonthDay(String pattern) {
        return format(new Date(), pattern);
    }

    public static String getAfterDay(String pattern) {
        return format(tomorrow(new Date()), pattern);
    }

    /** Whether the user's locale writes the year first. */
    public static boolean isYearMonthDayFormat() {
        String language = Locale.getDefault().getLanguage();
        // Only Chinese, Japanese and Korean count as year-first; every other language gets a
        // month-first pattern.
        return "zh".equals(language) || "ja".equals(language) || "ko".equals(language);
    }

    public static String getTimeStampFormat() {
        return isYearMonthDayFormat() ? "yyyy-MM-dd" : "MM-dd-yyyy";
    }

    /** Midnight of that day in seconds, to which callers add a time of day in seconds. */
    public static long getCurrentYearMonthDayTimeStamp(Date date) {
        Calendar calendar = calendar(date);
        // All four fields are cleared, so any time on that day gives the same local midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    public static Date getAfterDate(Date date, int days) {
        Calendar calendar = calendar(date);
        // Adds calendar days, so the wall-clock time stays the same across a daylight-saving
        // change; a negative count goes back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date tomorrow(Date date) {
        return getAfterDate(date, 1);
    }

    public static Date getBeforeDate(int days) {
        return getAfterDate(new Date(), -days);
    }

    /** Whole calendar days from start to end. */
    public static int differentDaysByMillisecond(Date start, Date end) {
        // Compares the two local midnights, so times of day do not matter: 23:00 one day to 01:00
        // the next counts 1. Rounding absorbs 23- and 25-hour days, and an end before the start
        // gives a negative count.
        return (int) Math.round((getCurrentYearMonthDayTimeStamp(end) - getCurrentYearMonthDayTimeStamp(start)) * 1000 / (double) DAY_MILLIS);
    }

    public static boolean isToday(Date date) {
        // Compares "yyyy-MM-dd" text in the default zone, so any time on the current calendar day
        // matches.
        return formatYearMonthDay(date).equals(getYearMonthDay());
    }

    public static boolean isNow(String text, SimpleDateFormat format) {
        try {
            // The caller's format decides how the text is read; text it cannot parse gives false.
            return formatYearMonthDay(format.parse(text)).equals(getYearMonthDay());
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isYesterday(String text, SimpleDateFormat format) {
        try {
            // The same test against one calendar day before now.
            return formatYearMonthDay(format.parse(text)).equals(formatYearMonthDay(getBeforeDate(1)));
        } catch (ParseException e) {
            return false;
        }
    }

    /** Whether [start1, end1] and [start2, end2] share an instant (touching ends count). */
    public static boolean isCrossByTimeDomain(Date start1, Date end1, Date start2, Date end2) {
        return !start1.after(end2) && !start2.after(end1);
    }

    /** Like isCrossByTimeDomain, but ranges that only touch at an end do not overlap. */
    public static boolean isCrossByTimeDomain2(Date start1, Date end1, Date start2, Date end2) {
        // For 08:00-09:00 and 09:00-10:00, start2 is not before end1, so the answer is false.
        return start1.before(end2) && start2.before(end1);
    }

    public static Date localToUTC(Date date) {
        // Subtracts the offset at that instant: at UTC+8, a wall time of 12:00 becomes 04:00.
        return new Date(date.getTime() - TimeZone.getDefault().getOffset(date.getTime()));
    }

    /** UTC instant shifted to local wall-clock time. */
    public static long getGMTUnixTime(long millis) {
        // At UTC+8, 0 becomes 28800000.
        return millis + TimeZone.getDefault().getOffset(millis);
    }

    /** Local wall-clock time shifted back to UTC. */
    public static long getCurrentTimeZoneUnixTime(long millis) {
        // The offset is looked up at the given value, not at the resulting instant; next to a
        // daylight-saving change the two can differ by an hour.
        return millis - TimeZone.getDefault().getOffset(millis);
    }

    /** The default zone's offset as "+08:00". */
    public static String getCurrentTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        // Division truncates toward zero and the sign is printed separately, so -330 minutes gives
        // -05:30.
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** Now as ISO 8601 UTC, as request signatures want it. */
    public static String getUTCTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The literal 'T' and 'Z' only hold with the formatter set to UTC; Locale.US keeps the
        // digits ASCII.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** A message time: "HH:mm" today, otherwise the date and time. */
    public static String getDateFormatByDate(long millis) {
        Date date = new Date(millis);
        return isToday(date) ? format(date, "HH:mm") : format(date, "yyyy-MM-dd HH:mm");
    }

    public static String getDataByLong(long millis, String pattern, boolean isChinese) {
        // A null pattern picks a default by language; a pattern that is given is used as is, and
        // the locale only changes names such as months.
        String p = pattern != null ? pattern : (isChinese ? "yyyy年MM月dd日 HH:mm" : "MM/dd/yyyy HH:mm");
        return new SimpleDateFormat(p, isChinese ? Locale.CHINESE : Locale.ENGLISH).format(new Date(millis));
    }

    public static String getDataByLongAddHour(long millis, int hours, String pattern, boolean isChinese) {
        // The long literal keeps the product from overflowing int: 1000 hours is 3.6 billion
        // milliseconds.
        return getDataByLong(millis + hours * 3600_000L, pattern, isChinese);
    }
}

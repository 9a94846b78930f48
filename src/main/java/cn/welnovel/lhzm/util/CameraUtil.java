package cn.welnovel.lhzm.util;

import cn.welnovel.lhzm.bean.TimeBean;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates and times of camera messages and push settings. Times travel as seconds since the epoch
 * in text.
 */
public class CameraUtil {

    /** The pattern of the dates the camera screens hand on (DateUtils.formatYearMonthDay, getYearMonthDayByDate). */
    public static String getFormat() {
        return "yyyy-MM-dd";
    }

    /** A push message's "yyyyMMdd" date in the locale's pattern (unchanged when unreadable). */
    public static String getPushDate(String date) {
        Date d = DateUtils.formatStringToDate(date, "yyyyMMdd");
        return d == null ? date : DateUtils.format(d, getFormat());
    }

    /** "yyyy-MM-dd HH:mm:ss" as seconds since the epoch, in text. */
    public static String getTimestamp(String dateTime) {
        return String.valueOf(DateUtils.stringToLong(dateTime, "yyyy-MM-dd HH:mm:ss") / 1000);
    }

    /** Hour and minute of a seconds timestamp, or null when it is not a number. */
    public static TimeBean getTimeBean(String timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(timestamp.trim()) * 1000);
            return new TimeBean(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** "HH:mm-HH:mm" of two seconds timestamps. */
    public static String getPeriodShow(String start, String end) {
        TimeBean s = getTimeBean(start), e = getTimeBean(end);
        if (s == null || e == null) return "";
        return hm(s.getHour(), s.getMinute()) + "-" + hm(e.getHour(), e.getMinute());
    }

    private static String hm(int hour, int minute) {
        return String.format(java.util.Locale.US, "%02d:%02d", hour, minute);
    }
}

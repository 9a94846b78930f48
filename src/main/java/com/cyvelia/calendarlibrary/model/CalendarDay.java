/*
 * An immutable value for one calendar day. It is compared field by field, and its Date is used to
 * order days.
 */
package com.cyvelia.calendarlibrary.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * One day; month is zero-based as in java.util.Calendar.
 */
public class CalendarDay implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Midnight of the day in the default time zone.
     */
    public Date toDate() {
        Calendar c = Calendar.getInstance();
        // Without clear() the current time of day would remain, and before/after checks between
        // days would depend on when they ran.
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) return false;
        CalendarDay d = (CalendarDay) o;
        return year == d.year && month == d.month && day == d.day;
    }

    @Override
    public int hashCode() {
        // Equal fields give equal hashes, as equals requires. Example: 2024, month 0, day 5 gives
        // 24288 * 31 + 5 = 752933.
        return (year * 12 + month) * 31 + day;
    }
}

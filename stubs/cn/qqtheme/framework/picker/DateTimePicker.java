// Replacement of AndroidPicker (cn.qqtheme.framework) for this app: year/month/day and hour/minute wheels within a range; values are reported zero-filled ("05").
package cn.qqtheme.framework.picker;

import android.app.Activity;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateTimePicker extends WheelPicker {
    /** Time modes: 24 hours (0..23), 12 hours (0..11, the caller adds AM/PM), or no time wheels. */
    static final int NONE = -1, HOUR_24 = 3, HOUR_12 = 4;
    private final boolean hasDate;
    private final int timeMode;
    /**
     * Labels are empty until set, so the wheels show no label; AndroidPicker fills them by default
     * with the Chinese characters for year, month, day, hour and minute.
     */
    private String[] labels = {"", "", "", "", ""};
    private int[] start = {2000, 1, 1}, end = {2050, 12, 31};
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    private int year, month, day, hour, minute;
    private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    private OnYearMonthDayTimePickListener dateTimeListener;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public DateTimePicker(Activity activity, int timeMode) {
        this(activity, true, timeMode);
    }

    DateTimePicker(Activity activity, boolean hasDate, int timeMode) {
        super(activity);
        this.hasDate = hasDate;
        this.timeMode = timeMode;
        if (timeMode == HOUR_12) endHour = 11;
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel, String hourLabel, String minuteLabel) {
        labels = new String[]{yearLabel, monthLabel, dayLabel, hourLabel, minuteLabel};
    }

    void setLabels(int from, String... values) {
        System.arraycopy(values, 0, labels, from, values.length);
    }

    public void setDateRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setDateRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setTimeRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = timeMode == HOUR_12 ? hour % 12 : hour;
        this.minute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.dateTimeListener = listener;
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int v = from; v <= to; v++) list.add(String.format(Locale.US, format, v));
        return list;
    }

    private int monthFrom() { return year == start[0] ? start[1] : 1; }

    private int monthTo() { return year == end[0] ? end[1] : 12; }

    private int dayFrom() { return year == start[0] && month == start[1] ? start[2] : 1; }

    private int dayTo() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == end[0] && month == end[1] ? Math.min(max, end[2]) : max;
    }

    /** Keeps the picked date inside the range and the month's days. */
    private void clampDate() {
        year = Math.max(start[0], Math.min(end[0], year));
        month = Math.max(monthFrom(), Math.min(monthTo(), month));
        day = Math.max(dayFrom(), Math.min(dayTo(), day));
    }

    @Override
    void makeWheels() {
        if (hasDate) {
            clampDate();
            yearWheel = wheel(numbers(start[0], end[0], "%d"), year - start[0], labels[0]);
            monthWheel = wheel(numbers(monthFrom(), monthTo(), "%02d"), month - monthFrom(), labels[1]);
            dayWheel = wheel(numbers(dayFrom(), dayTo(), "%02d"), day - dayFrom(), labels[2]);
            yearWheel.setOnItemSelectedListener(index -> {
                year = start[0] + index;
                refillMonthAndDay();
            });
            monthWheel.setOnItemSelectedListener(index -> {
                month = monthFrom() + index;
                refillMonthAndDay();
            });
            dayWheel.setOnItemSelectedListener(index -> day = dayFrom() + index);
        }
        if (timeMode != NONE) {
            hour = Math.max(startHour, Math.min(endHour, hour));
            minute = Math.max(startMinute, Math.min(endMinute, minute));
            hourWheel = wheel(numbers(startHour, endHour, "%02d"), hour - startHour, labels[3]);
            minuteWheel = wheel(numbers(startMinute, endMinute, "%02d"), minute - startMinute, labels[4]);
            hourWheel.setOnItemSelectedListener(index -> hour = startHour + index);
            minuteWheel.setOnItemSelectedListener(index -> minute = startMinute + index);
        }
    }

    private void refillMonthAndDay() {
        clampDate();
        refill(monthWheel, numbers(monthFrom(), monthTo(), "%02d"), month - monthFrom());
        refill(dayWheel, numbers(dayFrom(), dayTo(), "%02d"), day - dayFrom());
    }

    String yearText() { return String.valueOf(year); }

    String monthText() { return String.format(Locale.US, "%02d", month); }

    String dayText() { return String.format(Locale.US, "%02d", day); }

    String hourText() { return String.format(Locale.US, "%02d", hour); }

    String minuteText() { return String.format(Locale.US, "%02d", minute); }

    @Override
    void onSubmit() {
        if (dateTimeListener != null) {
            dateTimeListener.onDateTimePicked(yearText(), monthText(), dayText(), hourText(), minuteText());
        }
    }
}

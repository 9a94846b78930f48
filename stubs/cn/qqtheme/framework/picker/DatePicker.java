// Replacement of AndroidPicker (cn.qqtheme.framework) for this app: year/month/day wheels within a range.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Calendar;

public class DatePicker extends DateTimePicker {
    private OnYearMonthDayPickListener listener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        super(activity, true, NONE);
    }

    /** Mode 0 is year/month/day, the only one the app asks for. */
    public DatePicker(Activity activity, int mode) {
        // The mode is ignored in this stub, so every mode shows year, month and day wheels;
        // AndroidPicker leaves out the day or the year wheel for its other modes.
        this(activity);
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        setLabels(0, yearLabel, monthLabel, dayLabel);
    }

    public void setRangeStart(int year, int month, int day) {
        setDateRangeStart(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        setDateRangeEnd(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        setSelectedItem(year, month, day, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    void onSubmit() {
        if (listener != null) listener.onDatePicked(yearText(), monthText(), dayText());
    }
}

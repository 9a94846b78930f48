/*
 * Calendar decorator that puts an orange dot under each day in a half-open range when the day's
 * string from DateUtils.formatYearMonthDayBySplice is in a given list, and keeps those days
 * enabled. The range start and the list can be replaced later, but the end is fixed at
 * construction.
 */
package cn.welnovel.lhzm.widget.dropdownview;

import android.graphics.Color;

import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.ListUtil;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;
import java.util.List;

public class EnableOneToTenDecorator implements DayViewDecorator {

    private Calendar calendarStart;

    private Calendar calendarEnd;

    private List<String> mUnwatchedList;

    public EnableOneToTenDecorator(Calendar calendarStart, Calendar calendarEnd, List<String> unwatchedList) {
        this.calendarStart = calendarStart;
        this.calendarEnd = calendarEnd;
        this.mUnwatchedList = unwatchedList;
    }

    public void setUnwatchedList(List<String> unwatchedList) {
        this.mUnwatchedList = unwatchedList;
    }

    public void setCalendarStart(Calendar calendarStart) {
        this.calendarStart = calendarStart;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // 判断是否在起止日期区间内
        boolean between = false;
        int compare = day.getDate().compareTo(calendarStart.getTime());
        int compareTo = day.getDate().compareTo(calendarEnd.getTime());
        // The start bound is inclusive and the end bound exclusive, so a day whose date equals
        // calendarEnd's instant is not marked.
        if ((compare == 1 || compare == 0) && compareTo == -1) {
            between = true;
        }

        // Days outside the range, or any day when ListUtil reports the list empty, get no mark.
        if (!between || ListUtil.isEmpty(mUnwatchedList)) return false;
        String temp = DateUtils.formatYearMonthDayBySplice(day.getDate());
        return mUnwatchedList.contains(temp);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Radius 6 with the span's fixed 6 px offset places the dot's centre 12 px below the day
        // text.
        view.addSpan(new CircleSpan(6, Color.argb(255, 247, 154, 77)));
        // Explicitly enables each marked day, so it stays selectable.
        view.setDaysDisabled(false);
    }
}

package com.cyvelia.calendarlibrary;

import com.cyvelia.calendarlibrary.model.CalendarDay;
import com.cyvelia.calendarlibrary.model.CalendarSelectDay;

import java.util.Date;

/**
 * Sets up a CalendarView in one chain ending with display().
 */
public class CalendarViewWrapper {
    private final CalendarView view;

    private CalendarViewWrapper(CalendarView view) {
        this.view = view;
    }

    public static CalendarViewWrapper wrap(CalendarView view) {
        return new CalendarViewWrapper(view);
    }

    /**
     * The months shown run from start's month to end's; days outside start..end can't be picked.
     */
    public CalendarViewWrapper setDateRange(Date start, Date end) {
        view.start = start;
        view.end = end;
        return this;
    }

    public CalendarViewWrapper setCalendarSelectDay(CalendarSelectDay<CalendarDay> selectDay) {
        view.selectDay = selectDay;
        return this;
    }

    public CalendarViewWrapper setSelectionMode(SelectionMode mode) {
        view.mode = mode;
        return this;
    }

    public CalendarViewWrapper setOnCalendarSelectDayListener(OnCalendarSelectDayListener<CalendarDay> listener) {
        view.listener = listener;
        return this;
    }

    /**
     * Whether the title of the month at the top stays pinned while it scrolls.
     */
    public CalendarViewWrapper setStick(boolean stick) {
        view.stick = stick;
        return this;
    }

    public CalendarViewWrapper setShowMonthTitleView(boolean show) {
        view.showMonthTitle = show;
        return this;
    }

    public CalendarViewWrapper setMonthTitleViewCallBack(MonthTitleViewCallBack callBack) {
        view.titleCallBack = callBack;
        return this;
    }

    public void display() {
        view.display();
    }
}

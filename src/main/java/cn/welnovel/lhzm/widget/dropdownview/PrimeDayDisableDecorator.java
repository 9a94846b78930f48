/*
 * Calendar decorator that disables every day whose date is later than the given Calendar's
 * instant, so future days cannot be picked.
 */
package cn.welnovel.lhzm.widget.dropdownview;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

public class PrimeDayDisableDecorator implements DayViewDecorator {

    private Calendar calendarEnd;

    public PrimeDayDisableDecorator(Calendar calendarEnd) {
        this.calendarEnd = calendarEnd;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // 禁用大于当时间
        int compareTo = day.getDate().compareTo(calendarEnd.getTime());
        // An equal date returns 0 and stays enabled; only a strictly later date is disabled.
        return (compareTo == 1);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}

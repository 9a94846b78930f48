/*
 * A RecyclerView with one item per month, from start's month through end's month. display() fixes
 * firstMonth and monthCount and installs a fresh MonthAdapter. Each bind rebuilds that month's
 * optional title and a seven-column day grid. Taps on pickable days go to pick(), which updates
 * the shared selectDay, rebinds every month and tells the listener. StickTitle reads the first
 * visible item's title view back out of that item and redraws it pinned at the top.
 */
package com.cyvelia.calendarlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.calendarlibrary.model.CalendarDay;
import com.cyvelia.calendarlibrary.model.CalendarSelectDay;

import java.util.Calendar;
import java.util.Date;

/**
 * Months one under the other, each a grid of its days from Sunday, with an optional title above.
 * Set up through CalendarViewWrapper.
 */
public class CalendarView extends RecyclerView {
    /**
     * SELECTED fills the first and last picked days; IN_RANGE fills the days strictly between
     * them.
     */
    private static final int SELECTED = Color.parseColor("#519DFC");
    private static final int IN_RANGE = Color.parseColor("#D6E7FE");

    /**
     * Set through the wrapper, and both must be set before display(), since display(), pickable()
     * and the month count all read them.
     */
    Date start, end;
    CalendarSelectDay<CalendarDay> selectDay;
    SelectionMode mode = SelectionMode.RANGE;
    OnCalendarSelectDayListener<CalendarDay> listener;
    boolean stick, showMonthTitle;
    MonthTitleViewCallBack titleCallBack;
    /**
     * Midnight of day 1 of start's month, which is position 0; every bound month and
     * covertToPosition count from it.
     */
    private Calendar firstMonth;
    private int monthCount;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new StickTitle());
    }

    void display() {
        // A selection handed in through the wrapper is kept and drawn; otherwise picking starts
        // from an empty one.
        if (selectDay == null) {
            selectDay = new CalendarSelectDay<>();
        }
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        firstMonth = Calendar.getInstance();
        // clear() zeroes the time fields, so the month clones in onBindViewHolder start exactly at
        // day 1, midnight.
        firstMonth.clear();
        firstMonth.set(s.get(Calendar.YEAR), s.get(Calendar.MONTH), 1);
        // Months counted inclusively across years. Zero-based months, start in Nov 2023 (10) and
        // end in Feb 2024 (1): 12 + 1 - 10 + 1 = 4 items.
        monthCount = (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH) + 1;
        // A new adapter on each call, so display() can be called again after the wrapper's
        // settings change.
        setAdapter(new MonthAdapter());
    }

    /**
     * The list position of day's month, or -1 when it isn't shown.
     */
    public int covertToPosition(CalendarDay day) {
        if (day == null || firstMonth == null) return -1;
        // Same arithmetic as monthCount. With firstMonth in Nov 2023, a day in Jan 2024 (month 0)
        // gives 12 + 0 - 10 = 2.
        int position = (day.getYear() - firstMonth.get(Calendar.YEAR)) * 12 + day.getMonth() - firstMonth.get(Calendar.MONTH);
        return position >= 0 && position < monthCount ? position : -1;
    }

    /**
     * A tap in RANGE mode: it starts a new range unless only a first day is picked and day is not
     * before it, in which case day ends the range.
     */
    void pick(CalendarDay day) {
        CalendarDay first = selectDay.getFirstSelectDay();
        // A day equal to the first one is not before it, so tapping the first day again makes a
        // one-day range.
        if (first != null && selectDay.getLastSelectDay() == null && !day.toDate().before(first.toDate())) {
            selectDay.setLastSelectDay(day);
        } else {
            // Example: first 5th, last 9th, then a tap on the 3rd starts over, with first the 3rd
            // and last cleared.
            selectDay.setFirstSelectDay(day);
            selectDay.setLastSelectDay(null);
        }
        // The whole list is rebound, because a range can colour days in several months.
        getAdapter().notifyDataSetChanged();
        if (listener != null) {
            listener.onCalendarSelectDay(selectDay);
        }
    }

    private boolean pickable(CalendarDay day) {
        Date date = day.toDate();
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        // start is cut to midnight of its own day, so that day stays pickable even when start
        // carries a time of day.
        CalendarDay startDay = new CalendarDay(s.get(Calendar.YEAR), s.get(Calendar.MONTH), s.get(Calendar.DAY_OF_MONTH));
        // end is compared as given; a day's midnight is not after any time on that same day, so
        // end's day stays pickable.
        return !date.before(startDay.toDate()) && !date.after(end);
    }

    private int color(CalendarDay day) {
        CalendarDay first = selectDay.getFirstSelectDay(), last = selectDay.getLastSelectDay();
        // equals() is false for null, so this works with no selection or a half-picked one.
        if (day.equals(first) || day.equals(last)) return SELECTED;
        if (first != null && last != null && day.toDate().after(first.toDate()) && day.toDate().before(last.toDate())) {
            return IN_RANGE;
        }
        return Color.TRANSPARENT;
    }

    private class MonthAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item is a vertical LinearLayout whose first child is the title when one is
            // shown; StickTitle relies on that shape.
            LinearLayout month = new LinearLayout(getContext());
            month.setOrientation(LinearLayout.VERTICAL);
            month.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(month) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LinearLayout month = (LinearLayout) holder.itemView;
            // Recycled items are emptied and rebuilt on every bind.
            month.removeAllViews();
            // A clone, so firstMonth stays unmoved; c stays on day 1 of the bound month.
            Calendar c = (Calendar) firstMonth.clone();
            c.add(Calendar.MONTH, position);
            if (showMonthTitle && titleCallBack != null) {
                month.addView(titleCallBack.getMonthTitleView(c.get(Calendar.YEAR), c.getTime()));
            }
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(7);
            // Square cells sized from the screen width, not the view's width.
            int cell = getResources().getDisplayMetrics().widthPixels / 7;
            // Leading empty cells before day 1. DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7),
            // so a month starting on Wednesday (4) gets 3 blanks.
            int blanks = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < blanks + days; i++) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(new ViewGroup.LayoutParams(cell, cell));
                if (i >= blanks) {
                    // Cell index minus blanks plus 1 is the day number: with 3 blanks, cell 3 is
                    // day 1.
                    CalendarDay day = new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), i - blanks + 1);
                    tv.setText(String.valueOf(day.getDay()));
                    tv.setBackgroundColor(color(day));
                    // Any coloured day, whether an end or inside the range, gets the selected
                    // state.
                    tv.setSelected(color(day) != Color.TRANSPARENT);
                    if (pickable(day)) {
                        tv.setTextColor(Color.BLACK);
                        tv.setOnClickListener(v -> pick(day));
                    } else {
                        // Days outside start..end are greyed and get no click listener.
                        tv.setTextColor(Color.LTGRAY);
                    }
                }
                grid.addView(tv);
            }
            month.addView(grid);
        }

        @Override
        public int getItemCount() {
            return monthCount;
        }
    }

    /**
     * Draws the title of the top month pinned at the top while that month scrolls under it.
     */
    private class StickTitle extends ItemDecoration {
        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
            // Only drawn when pinning is on and titles are shown.
            if (!stick || !showMonthTitle || parent.getChildCount() == 0) return;
            View top = parent.getChildAt(0);
            // Fewer than two children means the item has no title. A top at or below 0 means the
            // item's own title is still fully in view.
            if (!(top instanceof LinearLayout) || ((LinearLayout) top).getChildCount() < 2 || top.getTop() >= 0) return;
            View title = ((LinearLayout) top).getChildAt(0);
            // Pinned at 0 until the month's bottom rises within a title's height, then pushed up
            // with it. Title 60px, bottom at 40: y = -20.
            int y = Math.min(0, top.getBottom() - title.getHeight());
            canvas.save();
            canvas.translate(0, y);
            title.draw(canvas);
            canvas.restore();
        }
    }
}

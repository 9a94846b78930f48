// Replacement of material-calendarview 1.4.3 for this app: a month grid built in code on the platform, with arrows, decorators, a maximum date and one selected day.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    private final ImageView leftArrow, rightArrow;
    private final TextView title;
    private final LinearLayout weekRow;
    private final LinearLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener listener;
    private String[] months = new DateFormatSymbols().getMonths();
    private int shownYear, shownMonth;
    private CalendarDay selected;
    private Date maximumDate;
    private int selectionColor = 0xFF3F51B5;
    private int tileHeightPx;
    private int dateAppearance;

    public MaterialCalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tileHeightPx = dp(44);
        Calendar now = Calendar.getInstance();
        shownYear = now.get(Calendar.YEAR);
        shownMonth = now.get(Calendar.MONTH);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageView(context);
        rightArrow = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        top.addView(leftArrow, new LayoutParams(dp(44), dp(44)));
        top.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        top.addView(rightArrow, new LayoutParams(dp(44), dp(44)));
        leftArrow.setOnClickListener(v -> showMonth(shownMonth - 1));
        rightArrow.setOnClickListener(v -> showMonth(shownMonth + 1));
        addView(top);

        weekRow = new LinearLayout(context);
        String[] shortDays = new DateFormatSymbols().getShortWeekdays();
        setWeekDayLabels(Arrays.copyOfRange(shortDays, Calendar.SUNDAY, Calendar.SATURDAY + 1));
        addView(weekRow);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        render();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setTileHeightDp(int height) {
        tileHeightPx = dp(height);
        render();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public void setLeftArrowMask(Drawable icon) {
        leftArrow.setImageDrawable(icon);
    }

    public void setRightArrowMask(Drawable icon) {
        rightArrow.setImageDrawable(icon);
    }

    /** Seven labels from a string array, Sunday first. */
    public void setWeekDayLabels(int arrayRes) {
        setWeekDayLabels(getResources().getTextArray(arrayRes));
    }

    private void setWeekDayLabels(CharSequence[] labels) {
        weekRow.removeAllViews();
        for (int i = 0; i < 7 && i < labels.length; i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(labels[i]);
            weekRow.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setWeekDayTextAppearance(int resId) {
        for (int i = 0; i < weekRow.getChildCount(); i++) {
            ((TextView) weekRow.getChildAt(i)).setTextAppearance(resId);
        }
    }

    public void setDateTextAppearance(int resId) {
        dateAppearance = resId;
        render();
    }

    public void setHeaderTextAppearance(int resId) {
        title.setTextAppearance(resId);
    }

    /** Twelve month names from a string array, January first. */
    public void setTitleMonths(int arrayRes) {
        CharSequence[] names = getResources().getTextArray(arrayRes);
        months = new String[names.length];
        for (int i = 0; i < names.length; i++) months[i] = names[i].toString();
        render();
    }

    public void setSelectedDate(Calendar calendar) {
        selected = calendar == null ? null : CalendarDay.from(calendar);
        if (selected != null) {
            shownYear = selected.getYear();
            shownMonth = selected.getMonth();
        }
        render();
    }

    public void addDecorators(DayViewDecorator... added) {
        decorators.addAll(Arrays.asList(added));
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public StateBuilder state() {
        return new StateBuilder();
    }

    public class StateBuilder {
        private StateBuilder() {
        }

        public StateBuilder edit() {
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            maximumDate = date;
            return this;
        }

        /**
         * The mode is ignored and the grid always shows whole months, unlike the library, whose
         * CalendarMode also has a week mode.
         */
        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            return this;
        }

        public void commit() {
            render();
        }
    }

    /**
     * Months change here only through the two arrows; the library's calendar also pages between
     * months by swiping.
     */
    private void showMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownYear, month, 1);
        if (maximumDate != null && calendar.getTime().after(maximumDate)) return;
        shownYear = calendar.get(Calendar.YEAR);
        shownMonth = calendar.get(Calendar.MONTH);
        render();
    }

    private void render() {
        if (grid == null) return;
        title.setText(months[shownMonth] + " " + shownYear);
        grid.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownYear, shownMonth, 1);
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.MONTH, 1);
        rightArrow.setEnabled(maximumDate == null || !next.getTime().after(maximumDate));
        rightArrow.setAlpha(rightArrow.isEnabled() ? 1f : 0.3f);
        LinearLayout row = null;
        // Rows are only as many as the month needs, so the grid's height changes from month to
        // month; the library keeps six week rows unless dynamic height is turned on.
        for (int cell = 0; cell < lead + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            View tile = cell < lead ? new View(getContext()) : dayTile(new CalendarDay(shownYear, shownMonth, cell - lead + 1));
            row.addView(tile, new LayoutParams(0, tileHeightPx, 1f));
        }
        for (int cell = (lead + days) % 7; cell != 0 && cell < 7; cell++) {
            row.addView(new View(getContext()), new LayoutParams(0, tileHeightPx, 1f));
        }
    }

    private View dayTile(final CalendarDay day) {
        TextView tile = new TextView(getContext());
        if (dateAppearance != 0) tile.setTextAppearance(dateAppearance);
        tile.setGravity(Gravity.CENTER);
        boolean enabled = maximumDate == null || !day.getDate().after(maximumDate);
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (DayViewDecorator decorator : decorators) {
            if (!decorator.shouldDecorate(day)) continue;
            DayViewFacade facade = new DayViewFacade();
            decorator.decorate(facade);
            if (facade.daysDisabled != null) enabled = !facade.daysDisabled;
            for (Object span : facade.spans) text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tile.setText(text);
        tile.setEnabled(enabled);
        if (!enabled) tile.setTextColor(Color.LTGRAY);
        if (day.equals(selected)) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selectionColor);
            tile.setBackground(circle);
            tile.setTextColor(Color.WHITE);
        }
        if (enabled) {
            tile.setOnClickListener(v -> {
                selected = day;
                render();
                if (listener != null) listener.onDateSelected(this, day, true);
            });
        }
        return tile;
    }
}

/*
 * Scrollable dropdown body with two modes that share one inner LinearLayout: a single-choice text
 * list, or a month calendar marked with recording days. In list mode, bind builds divider and item
 * rows and picks the current item, and flush repaints every row. A click updates current, hides
 * the dropdown and notifies the Container. In calendar mode, bind adds the calendar, installs two
 * decorators and reports each picked day as display text plus a yyyyMMdd key. updateStartTime and
 * notifyDate change the marker decorator afterwards and do nothing until the calendar bind has
 * created it.
 */
package cn.welnovel.lhzm.widget.dropdownview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DateUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DropdownListView extends ScrollView {

    private Context mContext;

    private LinearLayout linearLayout;

    /**
     * Created by the calendar bind; it stays null in list mode.
     */
    private EnableOneToTenDecorator mEnableOneToTenDecorator;

    public DropdownListView(Context context) {
        super(context);
        initView(context);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropdownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DropdownListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.dropdown_tab_list, this);
        linearLayout = this.findViewById(R.id.linearLayout);
    }

    /**
     * Selected item, compared by reference in flush. It is null only while a list bind is in
     * progress or after binding an empty list.
     */
    private DropdownItemObject current;

    public DropdownItemObject getCurrent() {
        return current;
    }

    /**
     * Each row's tag holds the item it shows. A row counts as checked only when its tag is the
     * same object as current, so an equal but distinct object is not shown as selected.
     */
    public void flush() {
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = linearLayout.getChildAt(i);
            if (!(child instanceof DropdownListItemView)) {
                continue;
            }

            DropdownListItemView iv = (DropdownListItemView) child;
            DropdownItemObject item = (DropdownItemObject) iv.getTag();
            // An untagged item row ends the pass, and rows after it keep their previous text and
            // state.
            if (item == null) {
                return;
            }

            boolean checked = (item == current);

            String suffix = item.getSuffix();
            // A null or empty suffix shows the text alone; otherwise the suffix is appended
            // directly with no separator.
            String dropdownTitle = TextUtils.isEmpty(suffix) ? item.text : item.text + suffix;
            iv.bind(dropdownTitle, checked);
        }
    }

    /**
     * Rebuilds the rows from list while reusing old children. Existing item views and all other
     * children are queued, the layout is cleared, then each item adds one divider and one item
     * view, inflating only when the matching queue is empty. Going from 3 items to 5 reuses 3 of
     * each kind and inflates 2 of each.
     */
    public void bind(List<? extends DropdownItemObject> list, Container container, String currentTimeZone) {
        this.current = null;
        LinkedList<View> dividerQueue = new LinkedList<>();
        LinkedList<DropdownListItemView> viewQueue = new LinkedList<>();
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = linearLayout.getChildAt(i);
            if (child instanceof DropdownListItemView) {
                viewQueue.add((DropdownListItemView) child);
            } else {
                dividerQueue.add(child);
            }
        }
        // 清空
        linearLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final DropdownItemObject item : list) {
            View child = dividerQueue.poll();
            if (child == null) {
                child = inflater.inflate(R.layout.dropdown_tab_list_divider, linearLayout, false);
            }
            linearLayout.addView(child);

            DropdownListItemView view = viewQueue.poll();
            if (view == null) {
                view = (DropdownListItemView) inflater.inflate(R.layout.dropdown_tab_list_item, linearLayout, false);
            }
            view.setTag(item);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DropdownItemObject tag = (DropdownItemObject) v.getTag();
                    if (tag == null) return;
                    // The old selection is kept so that tapping the row that is already current
                    // hides the dropdown without firing a change callback.
                    DropdownItemObject oldItem = current;
                    current = tag;

                    // The rows are repainted before hiding and notifying, so a Container reading
                    // getCurrent already sees the new choice.
                    flush();
                    container.hideDropdown();

                    if (oldItem != current) {
                        container.dropdownOnSelectionChanged(DropdownListView.this);
                    }
                }
            });
            linearLayout.addView(view);

            // The first item whose code matches currentTimeZone becomes current. An item's code
            // must not be null, while a null currentTimeZone simply matches nothing.
            if (item.code.equals(currentTimeZone) && current == null) {
                current = item;
            }
        }

        // Falls back to the first item. An empty list leaves current null and shows no rows.
        if (current == null && list.size() > 0) {
            current = list.get(0);
        }
        flush();
    }

    /**
     * 切换为 下拉日历
     */
    public void bind(final MaterialCalendarView materialCalendarView, final DropdownListView.Container container, List<String> mUnwatchedList, String mOldDate) {
        // The calendar is added after any rows already in the layout; nothing is removed first.
        linearLayout.addView(materialCalendarView);
        // Calendar.set rolls back across months: day 2 minus 3 lands on the month before. The
        // time of day is set to midnight.
        Calendar calendarStart = Calendar.getInstance();
        // 起始日期为三天前
        calendarStart.set(calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH) - 3, 0, 0, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);

        Calendar calendarEnd = Calendar.getInstance();
        // mOldDate is a yyyyMMdd string, and the parsed day becomes the initially selected date.
        calendarEnd.setTime(DateUtils.formatStringToDate(mOldDate, "yyyyMMdd"));

        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set, so this keeps the current time of day; it serves as "now"
        // for both decorators.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Marks days from three days ago up to, but not including, now, provided they appear in
        // mUnwatchedList.
        mEnableOneToTenDecorator = new EnableOneToTenDecorator(calendarStart, calendar, mUnwatchedList);
        materialCalendarView.addDecorators(
                new PrimeDayDisableDecorator(calendar),  // 禁用大于当前时间
                mEnableOneToTenDecorator // 标记区间内有录像的日期
        );
        materialCalendarView.setSelectedDate(calendarEnd);
        materialCalendarView.setLeftArrowMask(ContextCompat.getDrawable(mContext, R.drawable.move_detection_arrow_left_selector));
        materialCalendarView.setRightArrowMask(ContextCompat.getDrawable(mContext, R.drawable.move_detection_arrow_right_selector));
        materialCalendarView.setWeekDayLabels(R.array.mode_detection_week);
        materialCalendarView.setWeekDayTextAppearance(R.style.MoveDetectionWeekStyle);
        materialCalendarView.setDateTextAppearance(R.style.MoveDetectionTxtStyle);
        materialCalendarView.setHeaderTextAppearance(R.style.MoveDetectionHeaderStyle);
        materialCalendarView.setTitleMonths(R.array.mode_detection_month);

        // A new instance is taken, so the decorators keep their own "now" calendar unchanged.
        calendar = Calendar.getInstance();
        // Day 0 of next month rolls back to the last day of this month, so in a 30-day month the
        // maximum becomes day 30 and the month view cannot move past the current month.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 0);
        // 设置最大可选 月
        materialCalendarView.state().edit()
                .setMaximumDate(calendar.getTime())
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // The dropdown closes on every selection, before the Container is told the new
                // day.
                container.hideDropdown();

                String result;
                if (DateUtils.isYearMonthDayFormat()) {// 年月日
                    // CalendarDay months are zero-based, hence the +1: month index 2 prints as
                    // "03". Locale.CHINA keeps the digits ASCII in both branches.
                    result = String.format(Locale.CHINA, "%02d/%02d/%02d", date.getYear(), date.getMonth() + 1, date.getDay());
                } else {
                    result = String.format(Locale.CHINA, "%02d/%02d/%d", date.getMonth() + 1, date.getDay(), date.getYear());
                }
                // The key has no separators, the same yyyyMMdd shape that mOldDate and
                // updateStartTime expect.
                String replace = String.format(Locale.CHINA, "%d%02d%02d", date.getYear(), date.getMonth() + 1, date.getDay());
                container.dropdownOnSelectionChanged(DropdownListView.this, result, replace);
            }
        });
    }

    /**
     * 更新标记区间的起始日期
     */
    public void updateStartTime(String s) {
        Calendar calendarStart = Calendar.getInstance();
        // Replaces only the start of the marked range; the end stays at the moment the calendar
        // was bound.
        calendarStart.setTime(DateUtils.formatStringToDate(s, "yyyyMMdd"));
        if (mEnableOneToTenDecorator != null)
            mEnableOneToTenDecorator.setCalendarStart(calendarStart);

    }

    /**
     * 更新有录像事件的日期列表
     *
     * @param mUnwatchedList 有录像事件的日期
     */
    public void notifyDate(List<String> mUnwatchedList) {
        if (mEnableOneToTenDecorator != null)
            mEnableOneToTenDecorator.setUnwatchedList(mUnwatchedList);

    }

    /**
     * 刷新下拉日历
     */
    public void notifyUI(MaterialCalendarView materialCalendarView, List<String> mUnwatchedList) {
        notifyDate(mUnwatchedList);
        // Re-runs the calendar's decorators so the new list is reflected in the marks.
        materialCalendarView.invalidateDecorators();
    }

    /**
     * Host of the dropdown. The one-argument selection callback serves list mode, and the
     * three-argument one serves calendar mode with display text and a yyyyMMdd key.
     */
    public interface Container {
        void showDropdown(DropdownListView dropdownListView);

        void hideDropdown();

        void dropdownOnSelectionChanged(DropdownListView dropdownListView);

        void dropdownOnSelectionChanged(DropdownListView dropdownListView, String day, String replace);
    }
}

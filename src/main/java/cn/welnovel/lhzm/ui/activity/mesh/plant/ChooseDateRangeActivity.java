/*
 * Screen that lets the user pick a range of days on a scrolling calendar and returns it to the
 * caller. The starting range and a mode flag arrive in the bundle. init fills in a default range
 * when none was given and then builds the calendar around it. Taps on the calendar update the held
 * range. The right toolbar text then either returns the range at once or, in the other mode, asks
 * for confirmation first.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.LanguageUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.cyvelia.calendarlibrary.CalendarView;
import com.cyvelia.calendarlibrary.CalendarViewWrapper;
import com.cyvelia.calendarlibrary.MonthTitleViewCallBack;
import com.cyvelia.calendarlibrary.OnCalendarSelectDayListener;
import com.cyvelia.calendarlibrary.SelectionMode;
import com.cyvelia.calendarlibrary.model.CalendarDay;
import com.cyvelia.calendarlibrary.model.CalendarSelectDay;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseDateRangeActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Read from "is_choose_date_range": true returns the range at once, false routes through the
     * confirmation dialog.
     */
    private boolean isChooseDateStyle;
    private CalendarView calendarView;
    /**
     * The current range, shared by the calendar listener, the scroll position in initView and
     * saveChooseDate; it holds a complete pair except when passed in partly filled.
     */
    private CalendarSelectDay<CalendarDay> mCalendarSelectDay;
    private SimpleDateFormat titleFormat;
    private CommonCenterDialog repeatConflictDialog;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The range comes in and goes back under the same key, so the caller can pass the previous
        // result straight back in.
        mCalendarSelectDay = (CalendarSelectDay<CalendarDay>) bundle.getSerializable("choose_date_range");
        isChooseDateStyle = bundle.getBoolean("is_choose_date_range");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_choose_date_range;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.option_date012);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.common_group_022);
        // Must run before initView, which reads the first selected day of mCalendarSelectDay and
        // would fail on null.
        initSelectCalendar();
        initView();

        LKLog.debug("test__6261_bug___come__here");
    }

    private void initView() {
        titleFormat = getTitleFormat();
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        // The calendar runs from the current moment to four calendar months later, whatever the
        // variable names suggest; days outside that span cannot be picked.
        Calendar c = Calendar.getInstance();
        Date firstDayOfMonth = c.getTime();
        c.add(Calendar.MONTH, 4);
        Date lastDayOfMonth = c.getTime();
        CalendarViewWrapper.wrap(calendarView)
                .setDateRange(firstDayOfMonth, lastDayOfMonth)
                .setCalendarSelectDay(mCalendarSelectDay)
                .setSelectionMode(SelectionMode.RANGE)// 设置选择模式为连选
                .setOnCalendarSelectDayListener(new OnCalendarSelectDayListener<CalendarDay>() {
                    @Override
                    public void onCalendarSelectDay(CalendarSelectDay<CalendarDay> calendarSelectDay) {
                        CalendarDay fD = calendarSelectDay.getFirstSelectDay();
                        CalendarDay lD = calendarSelectDay.getLastSelectDay();
                        if (fD != null && lD != null) {
                            mCalendarSelectDay = calendarSelectDay;
                        }
                    }
                })
                .setStick(true).setShowMonthTitleView(true)
                .setMonthTitleViewCallBack(new MonthTitleViewCallBack() {
                    @Override
                    public View getMonthTitleView(int year, Date date) {
                        View titleView = View.inflate(ChooseDateRangeActivity.this, R.layout.layout_calendar_month_title, null);
                        ((TextView) titleView.findViewById(R.id.tv_month_title)).setText(DateUtils.formatDate(titleFormat, date));
                        return titleView;
                    }
                }).display();
        // Scrolls to the month of the range start; -1 means that day lies outside the displayed
        // span, and then the view stays at the top.
        int position = calendarView.covertToPosition(mCalendarSelectDay.getFirstSelectDay());
        if (position != -1) {
            calendarView.smoothScrollToPosition(position);
        }
    }

    private void initSelectCalendar() {
        // A range passed in by the caller wins, and no default is applied.
        if (mCalendarSelectDay != null) return;
        mCalendarSelectDay = new CalendarSelectDay<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Months here are the zero-based Calendar.MONTH values. On the 20th of month index 4, the
        // first day is (year, 4, 20).
        mCalendarSelectDay.setFirstSelectDay(new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        // Adding a month and then setting day 1 gives the first of the next month, so the example
        // ends at (year, 5, 1). From month index 11 the add rolls into the next year at month
        // index 0.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DATE, 1);
        mCalendarSelectDay.setLastSelectDay(new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
    }


    private SimpleDateFormat getTitleFormat() {
        SimpleDateFormat titleFormat;
        // Chinese and Japanese get a pattern with the year character after the year; other
        // languages get a hyphenated year-month. Both patterns are formatted with the default
        // locale.
        if (LanguageUtils.isChinese() || LanguageUtils.isJapanese()) {
            titleFormat = new SimpleDateFormat("yyyy年MM");

        } else {
            titleFormat = new SimpleDateFormat("yyyy-MM");

        }
        return titleFormat;
    }

    @OnClick({R.id.tv_right})
    public void UIClick(View view) {
        if (view.getId() == R.id.tv_right) {
            // Nothing is returned until at least a start day exists.
            if (mCalendarSelectDay == null || mCalendarSelectDay.getFirstSelectDay() == null) {
                return;
            }
            // The mode flag from the bundle decides whether the range is saved directly or only
            // after confirmation.
            if (isChooseDateStyle) {
                saveChooseDate();
            } else {
                showRepeatConflictDialog();
            }
        }
    }

    private void saveChooseDate() {
        // A single picked day becomes a one-day range by copying the start into the end.
        if (mCalendarSelectDay.getLastSelectDay() == null) {
            mCalendarSelectDay.setLastSelectDay(mCalendarSelectDay.getFirstSelectDay());
        }
        Intent intent = new Intent();
        // The same object that the calendar updated is returned, under the key it came in with.
        intent.putExtra("choose_date_range", mCalendarSelectDay);
        setResult(RESULT_OK, intent);
        // The activity is closed through AppManager instead of finish() directly.
        AppManager.getAppManager().finishActivity(ChooseDateRangeActivity.this);
    }

    private void showRepeatConflictDialog() {
        // Any dialog still on screen is dismissed first so two confirmations never stack.
        if (repeatConflictDialog != null && repeatConflictDialog.isShowing()) {
            repeatConflictDialog.dismiss();
        }
        repeatConflictDialog = new CommonCenterDialog(mContext,
                getResources().getString(R.string.information014),
                new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        saveChooseDate();
                    }

                    // Cancelling leaves the screen open with the range unchanged, and nothing is
                    // returned.
                    @Override
                    public void onCancel() {

                    }
                });
        repeatConflictDialog.show();
    }

}

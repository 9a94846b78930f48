/*
 * Lets the user pick a start and end date, a start and end time of day, and either a weekly repeat
 * pattern or a defined date range, all inside one composite view. Five wheels (year, month, day,
 * hour, minute) are shared by the start and end sides. onClick sets isCheckStartDate or
 * isCheckStartTime to choose which side the wheels edit, and onItemSelected writes each pick into
 * the matching start or end field, then refreshes the labels. A year or month change rebuilds the
 * day wheel to fit that month. Weekday buttons toggle entries in a sorted list that is shown as a
 * joined summary.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the item listener of every wheel, so one callback handles all five and
 * branches on the wheel's view id.
 */
public class TimeSlotSelectView extends MyViewParentRelativeLayout implements WheelView.OnItemSelectedListener {

    /**
     * These wheels are shared: the same month, hour and other wheels edit either the start or the
     * end values, depending on the isCheck flags.
     */
    @BindView(R.id.month_wheelView)
    WheelView monthWheelView;
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;
    @BindView(R.id.year_wheelView)
    WheelView yearWheelView;
    @BindView(R.id.day_wheelView)
    WheelView dayWheelView;

    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_defined_time)
    TextView tvDefinedTime;
    @BindView(R.id.tv_sun)
    TextView tvSun;
    @BindView(R.id.tv_mon)
    TextView tvMon;
    @BindView(R.id.tv_tue)
    TextView tvTue;
    @BindView(R.id.tv_wed)
    TextView tvWed;
    @BindView(R.id.tv_thu)
    TextView tvThu;
    @BindView(R.id.tv_fri)
    TextView tvFri;
    @BindView(R.id.tv_sat)
    TextView tvSat;
    @BindView(R.id.tv_selected_weeks)
    TextView tvSelectedWeeks;
    @BindView(R.id.ll_repeat)
    View llRepeat;
    @BindView(R.id.ll_defined_time)
    View llDefinedTime;
    /**
     * Shown whenever the end time of day is not later than the start time, including when the two
     * are equal; see setCheckTimeContentUI.
     */
    @BindView(R.id.tv_tmr)
    View tvTmr;
    @BindView(R.id.tv_start_time_title)
    TextView tvStartTimeTitle;
    @BindView(R.id.tv_end_time_title)
    TextView tvEndTimeTitle;
    @BindView(R.id.tv_start_date_title)
    TextView tvStartDateTitle;
    @BindView(R.id.tv_end_date_title)
    TextView tvEndDateTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    /**
     * Hours are held in 24-hour form (0–23) and minutes in 0–59, matching the wheel positions one
     * to one.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    /**
     * Months are held 1-based (1–12), unlike Calendar, so every Calendar call here subtracts one.
     */
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;

    /**
     * These public flags pick which side wheel picks are written to, and whether repeat mode or
     * defined-time mode is active.
     */
    public boolean isCheckStartTime = true;
    public boolean isCheckStartDate = true;
    public boolean isWeekRepeat = true;
    /**
     * Weekday indices from 0 (Sunday button) to 6 (Saturday button); toggling keeps each index at
     * most once.
     */
    private ArrayList<Integer> weeks = new ArrayList<>();

    /**
     * Each constructor stores the context in the inherited mContext field.
     */
    public TimeSlotSelectView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TimeSlotSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TimeSlotSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.CustomSeekbarView4).recycle();
    }

    @Override
    public void init(Context context) {
        initWheelView();
    }

    private void initWheelView() {
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
        yearWheelView.setOnItemSelectedListener(this);
        monthWheelView.setOnItemSelectedListener(this);
        dayWheelView.setOnItemSelectedListener(this);

        // The list index equals the value (index 7 is "07"), which lets
        // setSelectedItemPosition(currHour) pick the right hour directly.
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }

        // Years run from the current year through nine more, so position 0 is always the current
        // year.
        List<String> yearList = new ArrayList<>();
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            yearList.add(String.valueOf(currYear + i));
        }

        // The month list runs from 01 to 12.
        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }

        // The day list starts sized for the current month and is rebuilt when the year or month changes.
        List<String> dayList = new ArrayList<>();
        // Calendar months are zero-based
        int dayEnd = getDateLength(currYear, currMonth - 1);
        for (int i = 1; i <= dayEnd; i++) {
            dayList.add(String.format("%02d", i));
        }

        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currMinute = Calendar.getInstance().get(Calendar.MINUTE);
        hourWheelView.setData(hourList);
        minuteWheelView.setData(minuteList);
        yearWheelView.setData(yearList);
        monthWheelView.setData(monthList);
        dayWheelView.setData(dayList);
        // Month and day labels start at "01", so the position is the value minus one; day 15 sits
        // at position 14.
        yearWheelView.setSelectedItemPosition(0);
        monthWheelView.setSelectedItemPosition(currMonth - 1);
        dayWheelView.setSelectedItemPosition(currDay - 1);
        hourWheelView.setSelectedItemPosition(currHour);
        minuteWheelView.setSelectedItemPosition(currMinute);
        // Start and end both begin at the current moment, so isLegalDate starts true and tvTmr
        // starts visible because the two times are equal.
        mStartHour = currHour;
        mStartMinute = currMinute;
        mEndHour = currHour;
        mEndMinute = currMinute;
        mStartYear = currYear;
        mStartMonth = currMonth;
        mStartDay = currDay;
        mEndYear = currYear;
        mEndMonth = currMonth;
        mEndDay = currDay;

        // Passing true fills both the start and end labels, not only the active side.
        setCheckDateContentUI(true);
        setCheckTimeContentUI(true);
    }

    /**
     * Takes a zero-based month. Setting the day to 1 pins the calendar inside that month before
     * getActualMaximum reads its length, so month index 1 (February) gives 28 or 29 depending on
     * the year.
     */
    private int getDateLength(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        return cal.getActualMaximum(Calendar.DATE);
    }

    /**
     * Rebuilds the day wheel for whichever side is being edited and clamps its stored day to the
     * month's length. For example, a start day of 31 followed by a switch to month 4 gives dayEnd
     * 30, so day becomes 30, position 29 is selected and mStartDay is set to 30.
     */
    private void refreshDayData() {
        int year = isCheckStartDate ? mStartYear : mEndYear;
        int month = isCheckStartDate ? mStartMonth : mEndMonth;
        int dayEnd = getDateLength(year, month - 1);
        int day = Math.min(isCheckStartDate ? mStartDay : mEndDay, dayEnd);
        List<String> dayList = new ArrayList<>();
        for (int i = 1; i <= dayEnd; i++) {
            dayList.add(String.format("%02d", i));
        }
        // The new data must be set before the selection, so that the position indexes the rebuilt
        // list.
        dayWheelView.setData(dayList);
        dayWheelView.setSelectedItemPosition(day - 1);
        // The clamped day is written back so the stored date stays a real calendar date.
        if (isCheckStartDate) {
            mStartDay = day;
        } else {
            mEndDay = day;
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_start_time_title,
            R.id.tv_end_time_title, R.id.ll_start_date, R.id.ll_end_date,
            R.id.tv_repeat, R.id.tv_defined_time, R.id.tv_sun,
            R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_thu, R.id.tv_fri, R.id.tv_sat})
    public void onClick(View view) {
        // Handles the date rows, time labels, mode tabs and weekday buttons. Date and time clicks
        // change only the active-side flag and the title colours.
        switch (view.getId()) {
            case R.id.ll_start_date:
                isCheckStartDate = true;
                setCheckDateOrTimeTitleUI(true, true);
                break;
            case R.id.ll_end_date:
                isCheckStartDate = false;
                setCheckDateOrTimeTitleUI(true, false);
                break;
            case R.id.tv_start_time:
            case R.id.tv_start_time_title:
                isCheckStartTime = true;
                setCheckDateOrTimeTitleUI(false, true);
                break;
            case R.id.tv_end_time:
            case R.id.tv_end_time_title:
                isCheckStartTime = false;
                setCheckDateOrTimeTitleUI(false, false);
                break;
            case R.id.tv_repeat:
                isWeekRepeat = true;
                setCheckRepeatUI(true);
                break;
            case R.id.tv_defined_time:
                isWeekRepeat = false;
                setCheckRepeatUI(false);
                break;
            // Indices run from 0 for Sunday to 6 for Saturday and must match the string mapping in
            // setRepeatWeekUI.
            case R.id.tv_sun:
                setRepeatWeekUI(tvSun, 0);
                break;
            case R.id.tv_mon:
                setRepeatWeekUI(tvMon, 1);
                break;
            case R.id.tv_tue:
                setRepeatWeekUI(tvTue, 2);
                break;
            case R.id.tv_wed:
                setRepeatWeekUI(tvWed, 3);
                break;
            case R.id.tv_thu:
                setRepeatWeekUI(tvThu, 4);
                break;
            case R.id.tv_fri:
                setRepeatWeekUI(tvFri, 5);
                break;
            case R.id.tv_sat:
                setRepeatWeekUI(tvSat, 6);
                break;
            default:
                break;
        }
    }

    /**
     * Months are shifted to zero-based. The not-after test makes a start date that equals the end
     * date count as legal.
     */
    public boolean isLegalDate() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(mStartYear, mStartMonth - 1, mStartDay);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(mEndYear, mEndMonth - 1, mEndDay);
        return !startCalendar.after(endCalendar);
    }

    /**
     * The active side is drawn in theme_color and the other in grey. For time, the value labels
     * are recoloured too, while for dates only the titles change.
     */
    public void setCheckDateOrTimeTitleUI(boolean isDate, boolean isStart) {
        if (isDate) {
            tvStartDateTitle.setTextColor(getContext().getResources().getColor(isStart ? R.color.theme_color : R.color.color_7A89A6));
            tvEndDateTitle.setTextColor(getContext().getResources().getColor(isStart ? R.color.color_7A89A6 : R.color.theme_color));
        } else {
            tvStartTimeTitle.setTextColor(getContext().getResources().getColor(isStart ? R.color.theme_color : R.color.color_7A89A6));
            tvStartTime.setTextColor(getContext().getResources().getColor(isStart ? R.color.theme_color : R.color.color_333333));
            tvEndTimeTitle.setTextColor(getContext().getResources().getColor(isStart ? R.color.color_7A89A6 : R.color.theme_color));
            tvEndTime.setTextColor(getContext().getResources().getColor(isStart ? R.color.color_333333 : R.color.theme_color));
        }
    }

    /**
     * With isBoth false, only the label of the side being edited is rewritten, following
     * isCheckStartTime.
     */
    public void setCheckTimeContentUI(boolean isBoth) {
        if (isBoth) {
            tvStartTime.setText(String.format("%02d", mStartHour) + ":" + String.format("%02d", mStartMinute));
            tvEndTime.setText(String.format("%02d", mEndHour) + ":" + String.format("%02d", mEndMinute));
        } else {
            if (isCheckStartTime) {
                tvStartTime.setText(String.format("%02d", mStartHour) + ":" + String.format("%02d", mStartMinute));
            } else {
                tvEndTime.setText(String.format("%02d", mEndHour) + ":" + String.format("%02d", mEndMinute));
            }
        }
        // Compares minutes since midnight. A start of 22:00 (1320) and an end of 06:30 (390) give
        // 1320 < 390, which is false, so tvTmr becomes VISIBLE. An end of 23:00 (1380) hides it.
        tvTmr.setVisibility(mStartHour * 60 + mStartMinute < mEndHour * 60 + mEndMinute ? GONE : VISIBLE);
    }

    /**
     * Formats year/MM/DD, so year Y, month 3, day 7 shows as "Y/03/07".
     */
    public void setCheckDateContentUI(boolean isBoth) {
        if (isBoth) {
            tvStartDate.setText(mStartYear + "/" + String.format("%02d", mStartMonth) + "/" + String.format("%02d", mStartDay));
            tvEndDate.setText(mEndYear + "/" + String.format("%02d", mEndMonth) + "/" + String.format("%02d", mEndDay));
        } else {
            if (isCheckStartDate) {
                tvStartDate.setText(mStartYear + "/" + String.format("%02d", mStartMonth) + "/" + String.format("%02d", mStartDay));
            } else {
                tvEndDate.setText(mEndYear + "/" + String.format("%02d", mEndMonth) + "/" + String.format("%02d", mEndDay));
            }
        }
    }

    /**
     * The chosen tab gets the rounded drawable and white text, and resource 0 clears the other
     * tab's background. INVISIBLE keeps llDefinedTime's layout space while repeat mode shows,
     * whereas llRepeat is removed with GONE.
     */
    public void setCheckRepeatUI(boolean isRepeat) {
        tvRepeat.setBackgroundResource(isRepeat ? R.drawable.shape_theme_color_r18_btn : 0);
        tvRepeat.setTextColor(getContext().getResources().getColor(isRepeat ? R.color.white : R.color.color_7A89A6));
        tvDefinedTime.setBackgroundResource(isRepeat ? 0 : R.drawable.shape_theme_color_r18_btn);
        tvDefinedTime.setTextColor(getContext().getResources().getColor(isRepeat ? R.color.color_7A89A6 : R.color.white));
        llRepeat.setVisibility(isRepeat ? VISIBLE : GONE);
        llDefinedTime.setVisibility(isRepeat ? INVISIBLE : VISIBLE);
    }

    /**
     * week is an Integer, so weeks.remove(week) removes by value; an int argument would remove by
     * index instead. isSelected is read before the toggle, so an already-chosen day loses its
     * circle background, gets grey text and is removed.
     */
    public void setRepeatWeekUI(TextView tv, Integer week) {
        boolean isSelected = weeks.contains(week);
        tv.setBackground(isSelected ? null : getContext().getResources().getDrawable(R.drawable.shape_ffd946_circle));
        tv.setTextColor(getContext().getResources().getColor(isSelected ? R.color.color_dddddd : R.color.white));
        if (isSelected) {
            weeks.remove(week);
        } else {
            weeks.add(week);
        }
        // An empty list gives blank text, all seven days give the socket048 string, and any other
        // set is listed by name.
        if (ListUtil.isEmpty(weeks)) {
            tvSelectedWeeks.setText("");
        } else if (weeks.size() == 7) {
            tvSelectedWeeks.setText(getContext().getResources().getString(R.string.socket048));
        } else {
            // Sorts weeks in place, which is harmless because the list is otherwise used only
            // through contains, add and remove. Clicking Wednesday and then Monday gives [3, 1],
            // which sorts to [1, 3] and reads socket041、socket043.
            Collections.sort(weeks);
            StringBuilder weekStr = new StringBuilder();
            for (Integer currWeek : weeks) {
                // Puts the "、" separator before every name except the first.
                if (!StringUtil.isEmpty(weekStr.toString())) {
                    weekStr.append("、");
                }
                switch (currWeek) {
                    case 0:
                        weekStr.append(getContext().getResources().getString(R.string.socket047));
                        break;
                    case 1:
                        weekStr.append(getContext().getResources().getString(R.string.socket041));
                        break;
                    case 2:
                        weekStr.append(getContext().getResources().getString(R.string.socket042));
                        break;
                    case 3:
                        weekStr.append(getContext().getResources().getString(R.string.socket043));
                        break;
                    case 4:
                        weekStr.append(getContext().getResources().getString(R.string.socket044));
                        break;
                    case 5:
                        weekStr.append(getContext().getResources().getString(R.string.socket045));
                        break;
                    case 6:
                        weekStr.append(getContext().getResources().getString(R.string.socket046));
                        break;
                    default:
                        break;
                }
            }
            tvSelectedWeeks.setText(weekStr.toString());
        }
    }

    /**
     * Items are the zero-padded labels, so "08" parses to 8. An empty label returns early so that
     * parseInt is never given an empty string.
     */
    @Override
    public void onItemSelected(WheelView view, Object item, int position, boolean isUser) {
        if (StringUtil.isEmpty(item.toString())) {
            return;
        }
        int choice = Integer.parseInt(item.toString());
        switch (view.getId()) {
            case R.id.hour_wheelView:
                // The hour goes to the start or the end field according to isCheckStartTime, and
                // then only that side's label is redrawn.
                if (isCheckStartTime) {
                    mStartHour = choice;
                } else {
                    mEndHour = choice;
                }
                setCheckTimeContentUI(false);
                break;
            case R.id.minute_wheelView:
                if (isCheckStartTime) {
                    mStartMinute = choice;
                } else {
                    mEndMinute = choice;
                }
                setCheckTimeContentUI(false);
                break;
            case R.id.year_wheelView:
                if (isCheckStartDate) {
                    mStartYear = choice;
                } else {
                    mEndYear = choice;
                }
                // The day wheel is rebuilt only when isUser is true. A selection made without the
                // user, as isUser reports, leaves the day list unchanged.
                if (isUser) {
                    refreshDayData();
                }
                // This runs after refreshDayData, so the label shows the clamped day rather than
                // the earlier one.
                setCheckDateContentUI(false);
                break;
            case R.id.month_wheelView:
                if (isCheckStartDate) {
                    mStartMonth = choice;
                } else {
                    mEndMonth = choice;
                }
                if (isUser) {
                    refreshDayData();
                }
                setCheckDateContentUI(false);
                break;
            // The day wheel already lists only valid days, so no clamping is needed here.
            case R.id.day_wheelView:
                if (isCheckStartDate) {
                    mStartDay = choice;
                } else {
                    mEndDay = choice;
                }
                setCheckDateContentUI(false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_time_slot_select;
    }
}

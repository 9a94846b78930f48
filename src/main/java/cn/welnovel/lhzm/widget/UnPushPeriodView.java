/*
 * Shows a bottom popup where the user picks a start and an end time of day, each on three wheels:
 * a two-item half-day wheel, an hour wheel (1–12) and a minute wheel (0–59). The constructor
 * inflates the layout and fills the wheels, preset to the current time, and notifyStartWheelView
 * and notifyEndWheelView can move either set to a given 24-hour time. getStartHour and getEndHour
 * turn 24-hour input into the 1–12 scale and set the half-day fields as a side effect. On confirm,
 * wheel positions are read back, built into fixed-date time strings and passed through
 * CameraUtil.getTimestamp before the listener runs.
 */
package cn.welnovel.lhzm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.CameraUtil;
import cn.welnovel.lhzm.util.DateUtils;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnPushPeriodView extends PopupWindow implements View.OnClickListener {

    private Activity mContext;

    private TextView confirm_btn;
    private TextView cancel_btn;
    private View mView;

    private WheelView start_am_pm_wheelView;
    private WheelView start_hour_wheelView;
    private WheelView start_minute_wheelView;
    private WheelView end_am_pm_wheelView;
    private WheelView end_hour_wheelView;
    private WheelView end_minute_wheelView;

    /**
     * Zero-based positions on the hour wheels; position p shows hour p + 1.
     */
    private int startHourPos = 0;
    private int endHourPos = 0;
    /**
     * Hours on the 1–12 scale, except that the item listeners below overwrite them with raw wheel
     * indices until onClick or a notify method recomputes them.
     */
    private int startHour = 1;
    private int endHour = 1;
    private int startMinute = 0;
    private int endMinute = 0;
    /**
     * Half-day index: 0 for hours before noon and 1 for noon onward, matching the order of
     * getAMPMList.
     */
    private int startAMPM = 0;
    private int endAMPM = 0;


    /**
     * Each listener only stores the newly selected index of its wheel in the matching field.
     */
    private OnItemSelectedListener startAMPMSelected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            startAMPM = index;
        }
    };

    /**
     * Stores the zero-based index as is; onClick rebuilds startHour from the wheel itself.
     */
    private OnItemSelectedListener startHourSelected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            startHour = index;
        }
    };

    private OnItemSelectedListener startMinuteSelected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            startMinute = index;
        }
    };

    private OnItemSelectedListener endAMPMSelected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            endAMPM = index;
        }
    };

    private OnItemSelectedListener endHourSelected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            endHour = index;
        }
    };

    private OnItemSelectedListener endMinuteSelected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            endMinute = index;
        }
    };



    /**
     * initView must run first, because setPicker and setDefaultTime use the wheel fields it looks
     * up.
     */
    public UnPushPeriodView(Activity context) {
        this.mContext = context;
        initView();
        setPicker();
    }

    /**
     * Takes a 24-hour hour and a minute 0–59. Example: 15:05 makes getStartHour return 3 with
     * startAMPM 1, so the wheels land on hour position 2, minute 5 and the second half-day item.
     */
    public void notifyStartWheelView(int hour, int minute)
    {
        // The local shadows the field: the field keeps the 1–12 hour while the local is turned
        // into a wheel position.
        int startHour = getStartHour(hour);
        this.startHour = startHour;
        startHourPos = startHour;
        startMinute = minute;

        // For hours 0–23 getStartHour returns 1–12, so this turns the hour into its position;
        // midnight becomes hour 12 at position 11.
        if (startHour > 0)
        {
            startHour--;
            startHourPos = startHour;
        }

        start_hour_wheelView.setCurrentItem(startHourPos);
        start_minute_wheelView.setCurrentItem(startMinute);
        // startAMPM was set as a side effect of getStartHour above, so this call must stay after
        // it.
        start_am_pm_wheelView.setCurrentItem(startAMPM);
    }

    /**
     * Mirrors notifyStartWheelView for the end wheels, using getEndHour and endAMPM.
     */
    public void notifyEndWheelView(int hour, int minute)
    {
        int endHour = getEndHour(hour);
        this.endHour = endHour;
        endHourPos = endHour;
        endMinute = minute;

        if (endHour > 0)
        {
            endHour--;
            endHourPos = endHour;
        }

        end_hour_wheelView.setCurrentItem(endHourPos);
        end_minute_wheelView.setCurrentItem(endMinute);
        end_am_pm_wheelView.setCurrentItem(endAMPM);
    }

    /* 显示popWindow */
    public void showPop(View view) {
        // Works as a toggle: a call while showing dismisses instead. The activity window is dimmed
        // to 0.7 alpha while the popup is up, and dismiss restores it.
        if (!isShowing()) {
            hideInput(view);
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
            showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            dismiss();
        }
    }


    @Override
    public void dismiss() {
        // Alpha is restored only when the popup was showing, so an extra dismiss call leaves the
        // window's attributes alone.
        if (isShowing()) {
            super.dismiss();
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }
    }

    /* 隐藏键盘 */
    private void hideInput(View contentView) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        }
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup's width and height set below size the content.
        mView = inflater.inflate(R.layout.pop_unpush_period, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        // 实例化一个ColorDrawable作为背景
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.black));
        setBackgroundDrawable(dw);

        cancel_btn = (TextView)mView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        confirm_btn = (TextView)mView.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);

        start_am_pm_wheelView = (WheelView) mView.findViewById(R.id.start_am_pm_wheelView);
        start_hour_wheelView = (WheelView) mView.findViewById(R.id.start_hour_wheelView);
        start_minute_wheelView = (WheelView) mView.findViewById(R.id.start_minute_wheelView);

        end_am_pm_wheelView = (WheelView) mView.findViewById(R.id.end_am_pm_wheelView);
        end_hour_wheelView = (WheelView) mView.findViewById(R.id.end_hour_wheelView);
        end_minute_wheelView = (WheelView) mView.findViewById(R.id.end_minute_wheelView);

        start_am_pm_wheelView.setOnItemSelectedListener(startAMPMSelected);
        start_hour_wheelView.setOnItemSelectedListener(startHourSelected);
        start_minute_wheelView.setOnItemSelectedListener(startMinuteSelected);

        end_am_pm_wheelView.setOnItemSelectedListener(endAMPMSelected);
        end_hour_wheelView.setOnItemSelectedListener(endHourSelected);
        end_minute_wheelView.setOnItemSelectedListener(endMinuteSelected);



    }

    /**
     * Presets the start and end wheels to the same current hour and minute. Example: at 14:20 both
     * get hour 2, half-day index 1, hour position 1 and minute 20.
     */
    public void setDefaultTime()
    {
        Date date = new Date();
        int currentHour = DateUtils.getHour(date);
        int currentMinute = DateUtils.getMinute(date);
        Logger.d("currentHour = " + currentHour + ", currentMinute = " + currentMinute);
        startHour = getStartHour(currentHour);
        startHourPos = startHour;
        int endHour = getEndHour(currentHour);
        this.endHour = endHour;
        endHourPos = endHour;

        // Start and end come from the same hour, so one check serves both; the local endHour is
        // decremented while the field keeps the 1–12 value.
        if (startHourPos > 0)
        {
            startHourPos--;

            endHour--;
            endHourPos = endHour;
        }

        startMinute = currentMinute;
        endMinute = currentMinute;
        Logger.d("startHour = " + startHour + ", startMinute = " + startMinute);
        start_hour_wheelView.setCurrentItem(startHourPos);
        start_minute_wheelView.setCurrentItem(startMinute);
        start_am_pm_wheelView.setCurrentItem(startAMPM);

        end_hour_wheelView.setCurrentItem(endHourPos);
        end_minute_wheelView.setCurrentItem(endMinute);
        end_am_pm_wheelView.setCurrentItem(endAMPM);
    }

    /**
     * setDefaultTime runs before the adapters are attached, so wheel positions are set before the
     * item lists.
     */
    private void setPicker() {
        setDefaultTime();
        start_am_pm_wheelView.setAdapter(new ArrayWheelAdapter<>(getAMPMList()));
        // The half-day wheels are set not to wrap around.
        start_am_pm_wheelView.setCyclic(false);
        start_hour_wheelView.setAdapter(new ArrayWheelAdapter<>(getHourList()));
        start_minute_wheelView.setAdapter(new ArrayWheelAdapter<>(getMinuteList()));


        end_am_pm_wheelView.setAdapter(new ArrayWheelAdapter<>(getAMPMList()));
        end_am_pm_wheelView.setCyclic(false);
        end_hour_wheelView.setAdapter(new ArrayWheelAdapter<>(getHourList()));
        end_minute_wheelView.setAdapter(new ArrayWheelAdapter<>(getMinuteList()));

        start_am_pm_wheelView.setIsOptions(true);
        start_hour_wheelView.setIsOptions(true);
        start_minute_wheelView.setIsOptions(true);

        end_am_pm_wheelView.setIsOptions(true);
        end_hour_wheelView.setIsOptions(true);
        end_minute_wheelView.setIsOptions(true);
    }

    /**
     * Index 0 is the label used for hours before noon and index 1 for noon onward, as
     * getStartHour, getEndHour and getTimeString assume.
     */
    private List<String> getAMPMList()
    {
        List<String> ampmList = new ArrayList<String>();
        ampmList.add(mContext.getString(R.string.common_mix_215));
        ampmList.add(mContext.getString(R.string.common_mix_216));
        return ampmList;
    }

    /**
     * Position p holds hour p + 1, which is why positions and hours differ by one throughout.
     */
    private List<Integer> getHourList()
    {
        List<Integer> hourList = new ArrayList<Integer>();
        for (int i = 1; i <= 12; i++)
        {
            hourList.add(i);
        }

        return hourList;
    }

    /**
     * Each minute equals its wheel position, so minutes need no offset.
     */
    private List<Integer> getMinuteList()
    {
        List<Integer> minuteList = new ArrayList<Integer>();
        for (int i = 0; i < 60; i++)
        {
            minuteList.add(i);
        }

        return minuteList;
    }

    /**
     * Converts a 24-hour hour to the 1–12 scale and sets startAMPM. Examples: 0 gives 12 with
     * index 0, 9 gives 9 with 0, 12 gives 12 with 1, 21 gives 9 with 1.
     */
    private int getStartHour(int hour)
    {
        if (hour == 0)
        {
            startAMPM = 0;
            hour = 12;
        }
        else if (hour < 12)
        {
            startAMPM = 0;
        }
        else if (hour == 12)
        {
            startAMPM = 1;
        }
        else
        {
            startAMPM = 1;
            hour = hour % 12;
        }

        return hour;
    }

    /**
     * Same conversion as getStartHour, but it writes endAMPM instead.
     */
    private int getEndHour(int hour)
    {
        if (hour == 0)
        {
            endAMPM = 0;
            hour = 12;
        }
        else if (hour < 12)
        {
            endAMPM = 0;
        }
        else if (hour == 12)
        {
            endAMPM = 1;
        }
        else
        {
            endAMPM = 1;
            hour = hour % 12;
        }

        return hour;
    }

    /**
     * Cancel only closes the popup. Confirm reads every wheel afresh instead of relying on the
     * listener fields, turns each hour position back into a 1–12 hour, builds both time strings,
     * dismisses and then calls the listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn: {

                startAMPM = start_am_pm_wheelView.getCurrentItem();
                startHourPos = start_hour_wheelView.getCurrentItem();
                // Position 0 is hour 1, so hour = position + 1.
                startHour = startHourPos + 1;
                startMinute = start_minute_wheelView.getCurrentItem();
                Logger.d("--startAMPM = " + startAMPM + ", startHour = " + startHour + ", startMinute = " + startMinute);

                endAMPM = end_am_pm_wheelView.getCurrentItem();
                endHourPos = end_hour_wheelView.getCurrentItem();
                endHour = endHourPos + 1;
                endMinute = end_minute_wheelView.getCurrentItem();
                Logger.d("--endAMPM = " + endAMPM + ", endHour = " + endHour + ", endMinute = " + endMinute);

                String startTime = CameraUtil.getTimestamp(getTimeString(startAMPM, startHour, startMinute));
                String endTime = CameraUtil.getTimestamp(getTimeString(endAMPM, endHour, endMinute));
                // Dismissing first restores the activity's alpha before the callback runs.
                dismiss();
                mListener.onClick(startTime, endTime);
                break;
            }
        }
    }

    /**
     * Builds a 24-hour time string from a half-day index, a 1–12 hour and a minute. Examples: (0,
     * 12, 30) gives 00:30:00, (0, 7, 5) gives 07:05:00, (1, 3, 5) gives 15:05:00, (1, 12, 0) gives
     * 12:00:00.
     */
    private String getTimeString(int ampm, int hour, int minute)
    {
        StringBuilder timeSb = new StringBuilder();
        // The date part is fixed, so two results differ only in time of day.
        timeSb.append("1970-01-01")
                .append(" ");

        if (ampm == 0)
        {
            if (hour < 12)
            {
                timeSb.append(String.format("%02d", hour));
            }
            else if (hour == 12)
            {
                timeSb.append("00");
            }
        }
        else
        {
            if (hour < 12)
            {
                // Values here run 13–23, so they are already two digits without padding.
                timeSb.append(hour + 12);
            }
            else if (hour == 12)
            {
                timeSb.append(12);
            }
        }

        // Seconds are always 00 because there is no seconds wheel.
        timeSb.append(":")
                .append(String.format("%02d", minute))
                .append(":")
                .append("00");

        return timeSb.toString();
    }

    /* 接口 */
    private OnClickListener mListener;

    /**
     * Receives the start value first and the end value second, each as returned by
     * CameraUtil.getTimestamp.
     */
    public interface OnClickListener {
        void onClick(String startTime, String endTime);
    }

    /**
     * Must be set before the confirm button is pressed, since onClick calls the listener without a
     * check.
     */
    public void setOnClickListener(OnClickListener callBack) {
        this.mListener = callBack;
    }

    /**
     * Detaches all six item listeners from the wheels and drops the references. Confirm still
     * reads the wheel positions directly, so it does not depend on these listeners.
     */
    public void setDestroy() {
        if(start_am_pm_wheelView != null) {
            start_am_pm_wheelView.setOnItemSelectedListener(null);
        }
        if(start_hour_wheelView != null) {
            start_hour_wheelView.setOnItemSelectedListener(null);
        }
        if(start_minute_wheelView != null) {
            start_minute_wheelView.setOnItemSelectedListener(null);
        }
        if(end_am_pm_wheelView != null) {
            end_am_pm_wheelView.setOnItemSelectedListener(null);
        }
        if(end_hour_wheelView != null) {
            end_hour_wheelView.setOnItemSelectedListener(null);
        }
        if(end_minute_wheelView != null) {
            end_minute_wheelView.setOnItemSelectedListener(null);
        }
        startAMPMSelected = null;
        startHourSelected = null;
        startMinuteSelected = null;
        endAMPMSelected = null;
        endHourSelected = null;
        endMinuteSelected = null;
    }
}

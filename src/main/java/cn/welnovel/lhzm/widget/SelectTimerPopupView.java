/*
 * Bottom popup that lets the user pick a time of day on three wheels and returns it as a 24-hour
 * hour and a minute. The wheels are hour 1–12, minute 0–59, and a two-entry period wheel where
 * position 0 means AM. The constructor inflates the layout, fills the wheels, then seeds them from
 * the current clock. The notify methods move the wheels from code, while onItemSelected records
 * each user scroll into the shared hour, minute and mIsAm fields. showPop dims the host activity
 * and shows the popup; confirm converts the 12-hour pick to 24-hour form and hands it to the
 * listener set through setOnClickListener.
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
import cn.welnovel.lhzm.util.DateUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectTimerPopupView extends PopupWindow implements WheelView.OnItemSelectedListener<String>, View.OnClickListener {

    private View mView;

    /**
     * Wheel positions map directly to values: the hour wheel holds "1".."12", so position is hour
     * - 1; the minute wheel's position equals the minute; the period wheel uses 0 for AM and 1 for
     * PM.
     */
    private WheelView<String> hourWheelView, minuteWheelView, timeSystemWheelView;
    private TextView cancel_btn, confirm_btn;
    private Activity mContext;
    /**
     * While the popup is open, hour holds the 12-hour value 1–12; it only becomes a 24-hour value
     * inside the confirm branch of onClick.
     */
    private int hour = 1, minute = 0;
    private boolean mIsAm; //是否是上午

    public SelectTimerPopupView(Activity context) {
        this.mContext = context;
        initView();
        initUI();
    }

    /**
     * Takes a 24-hour hour 0–23 and splits it into a 12-hour wheel value plus the AM/PM flag. For
     * example, 0 becomes 12 AM at position 11, 9 stays 9 AM at position 8, 12 is 12 PM at position
     * 11, and 15 becomes 15 % 12 = 3 PM at position 2.
     */
    public void notifyHourWheelView(int hourInput) {
        this.hour = hourInput;

        if (hourInput == 0) {
            hour = 12;
            isSelectAmCheckBox(true);
        } else if (hourInput < 12) {
            isSelectAmCheckBox(true);
        } else if (hourInput == 12) {
            isSelectAmCheckBox(false);
        } else {
            hour = hourInput % 12;
            isSelectAmCheckBox(false);
        }
        // The subtraction is needed because the hour list starts at "1", not "0".
        hourWheelView.setSelectedItemPosition(hour - 1, false);
    }

    /**
     * Keeps mIsAm and the period wheel in step; true selects position 0 (AM).
     */
    public void isSelectAmCheckBox(boolean isSelect) {
        mIsAm = isSelect;
        timeSystemWheelView.setSelectedItemPosition(isSelect ? 0 : 1, false);
    }

    /**
     * A negative minute is clamped to 0; otherwise the minute is used as the position, since list
     * index i holds the text of i.
     */
    public void notifyMinuteWheelView(int minuteInput) {
        this.minute = minuteInput;
        if (minuteInput < 0) {
            this.minute = 0;
            minuteWheelView.setSelectedItemPosition(0, false);
        } else {
            minuteWheelView.setSelectedItemPosition(minuteInput, false);
        }
    }

    /**
     * Acts as a toggle: calling it while the popup is showing dismisses it. Before showing, it
     * hides the soft keyboard and sets the host window alpha to 0.7 so the activity looks dimmed;
     * dismiss puts the alpha back.
     */
    public void showPop(View view) {
        if (!isShowing()) {
            hideInput(view);
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
            showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Alpha is restored only when the popup is actually showing, so a second dismiss call does
        // nothing.
        if (isShowing()) {
            super.dismiss();
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    private void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the anchor view's window token, and only when the input
        // method manager reports that it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //初始化popuwindow的视图
    public void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so the size settings below decide the popup's size:
        // full width and content height.
        mView = mLayoutInflater.inflate(R.layout.select_time_pop_view, null);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the wheels and buttons get input while the popup is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_anim_style);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.black));
        this.setBackgroundDrawable(dw);

        cancel_btn = (TextView) mView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        confirm_btn = (TextView) mView.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);

        // Each of the three wheels reports to this object's onItemSelected, which tells them apart
        // by view id.
        hourWheelView = mView.findViewById(R.id.hour_wheelView);
        hourWheelView.setOnItemSelectedListener(this);
        hourWheelView.setData(getHourList());

        minuteWheelView = mView.findViewById(R.id.minute_wheelView);
        minuteWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setData(getMinuteList());

        timeSystemWheelView = mView.findViewById(R.id.time_system_wheelView);
        timeSystemWheelView.setOnItemSelectedListener(this);
        timeSystemWheelView.setData(getTimeSystemList());
    }

    private void initUI() {
        Date date = new Date();
        int currentHour = DateUtils.getHour(date);
        int currentMinute = DateUtils.getMinute(date);
        Logger.d("currentHour = " + currentHour + ", currentMinute = " + currentMinute);

        // These assignments are overwritten straight away: notifyHourWheelView turns hour into its
        // 12-hour form and sets mIsAm.
        hour = currentHour;
        minute = currentMinute;

        notifyHourWheelView(currentHour);
        notifyMinuteWheelView(minute);
    }

    /*
     * 获取十二小时制的时（最小为1小时，最大为12小时）
     * */
    private List<String> getHourList() {
        List<String> hourList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            hourList.add(String.valueOf(i));
        }
        return hourList;
    }

    /*
     * 获取一小时内的分钟数
     * */
    private List<String> getMinuteList() {
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.valueOf(i));
        }
        return minuteList;
    }

    private List<String> getTimeSystemList() {
        List<String> minuteList = new ArrayList<>();
        if (mContext != null) {
            // The order matters, because onItemSelected treats position 0 as AM and position 1 as
            // PM.
            minuteList.add(mContext.getString(R.string.common_mix_215));
            minuteList.add(mContext.getString(R.string.common_mix_216));
        }
        return minuteList;
    }

    @Override
    public void onItemSelected(WheelView<String> wheelView, String item, int position, boolean userScroll) {
        switch (wheelView.getId()) {
            case R.id.hour_wheelView:
                hour = Integer.valueOf(item);
                break;
            case R.id.minute_wheelView:
                minute = Integer.valueOf(item);
                break;
            case R.id.time_system_wheelView:
                mIsAm = position == 0;
                Logger.d("position = " + position);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                this.dismiss();
                break;
            case R.id.confirm_btn:
                // Dismissing first lifts the dimming before the listener runs.
                this.dismiss();
                // AM: 12 % 12 = 0 gives midnight, and other hours stay the same (9 stays 9). PM:
                // hour % 12 + 12, so 3 becomes 15 and 12 becomes 0 + 12 = 12.
                if (mIsAm) {
                    hour = hour % 12;
                } else {
                    int tempHour = hour % 12;
                    hour = tempHour != 12 ? tempHour + 12 : tempHour;
                }
                // mListener is called with no null check, so it must be set through
                // setOnClickListener before confirm can be tapped. After this call the hour field
                // holds the 24-hour value.
                mListener.onClick(hour, minute);
                break;
        }
    }

    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the hour in 24-hour form (0–23) and the minute (0–59).
     */
    public interface OnClickListener {
        void onClick(int hour, int minute);
    }
}

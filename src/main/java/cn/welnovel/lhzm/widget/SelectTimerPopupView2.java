/*
 * Popup anchored under a given view that lets the user choose a time on an hour (1–12), minute
 * (0–59) and AM/PM wheel, and delivers the result as a 24-hour hour plus a minute. Construction
 * inflates the layout, loads the wheel data and seeds the wheels from the current clock. After
 * that, the notify methods reposition wheels from code, and onItemSelected copies each scroll into
 * the hour, minute and mIsAm fields. On confirm those fields are converted and passed to the
 * listener registered with setOnClickListener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DateUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectTimerPopupView2 extends PopupWindow implements WheelView.OnItemSelectedListener<String>, View.OnClickListener {

    private View mView;

    /**
     * Positions map to values: hour wheel entry i is "i+1", minute wheel entry i is "i", and
     * period wheel entry 0 is AM.
     */
    private WheelView<String> hourWheelView, minuteWheelView, timeSystemWheelView;
    private TextView cancel_btn, confirm_btn;
    private Context mContext;
    /**
     * hour stays in 12-hour form (1–12) until the confirm branch of onClick converts it.
     */
    private int hour = 1, minute = 0;
    private boolean mIsAm; //是否是上午

    public SelectTimerPopupView2(Context context) {
        this.mContext = context;
        initView();
        initUI();
    }

    /**
     * Converts a 24-hour hour into wheel form. For example, 0 becomes 12 with AM, 7 stays 7 with
     * AM, 12 stays 12 with PM, and 20 becomes 20 % 12 = 8 with PM. The wheel position is then hour
     * - 1.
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
        hourWheelView.setSelectedItemPosition(hour - 1, false);
    }

    /**
     * Sets mIsAm and moves the period wheel to match: position 0 for AM, 1 for PM.
     */
    public void isSelectAmCheckBox(boolean isSelect) {
        mIsAm = isSelect;
        timeSystemWheelView.setSelectedItemPosition(isSelect ? 0 : 1, false);
    }

    /**
     * Negative input is clamped to 0; any other value is used as both the minute and the wheel
     * position.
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
     * Works as a toggle: if the popup is already showing, the call dismisses it instead.
     */
    public void showPop(View view) {
        if (!isShowing()) {
            // On API 24 and above, the height is set to the space between the anchor's bottom edge
            // on screen and the display bottom. For example, a 1920 px display with the anchor
            // ending at 600 gives 1320 px. Below API 24 the height stays WRAP_CONTENT from
            // initView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            // Shows the popup as a drop-down below the anchor, with zero offsets and bottom
            // gravity, through PopupWindowCompat.
            PopupWindowCompat.showAsDropDown(this, view, 0, 0, Gravity.BOTTOM);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The guard makes a repeated dismiss call a no-op.
        if (isShowing()) {
            super.dismiss();
        }
    }

    //初始化popuwindow的视图
    public void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's width (match parent) and height (wrap content)
        // come from the setters that follow.
        mView = mLayoutInflater.inflate(R.layout.select_time_pop_view, null);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_anim_style);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.black));
        this.setBackgroundDrawable(dw);

        cancel_btn = (TextView) mView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        confirm_btn = (TextView) mView.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);

        // All three wheels share this object as their listener; onItemSelected tells them apart by
        // view id.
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

        // notifyHourWheelView overwrites hour right after this with the 12-hour value and sets the
        // AM/PM flag.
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
            // Entry order is significant, because position 0 is read as AM.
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
                this.dismiss();
                // AM maps 12 to 0 and keeps 1–11 as they are. PM adds 12 to hour % 12, so 8
                // becomes 20 and 12 stays 12.
                if (mIsAm) {
                    hour = hour % 12;
                } else {
                    int tempHour = hour % 12;
                    hour = tempHour != 12 ? tempHour + 12 : tempHour;
                }
                // The listener is required before confirm is used, since it is called directly
                // with no null check.
                mListener.onClick(hour, minute);
                break;
        }
    }

    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the hour as 0–23 and the minute as 0–59.
     */
    public interface OnClickListener {
        void onClick(int hour, int minute);
    }
}

/*
 * Bottom popup where the user picks a countdown length in hours and minutes on two wheels, each
 * next to a one-item wheel that only shows a label. The constructor inflates the views and then
 * fills the wheels, which start at the current clock hour and minute. showPop toggles the popup
 * and dims the host activity window while it is up, and dismiss undoes the dimming. Confirming
 * reads both wheels and refuses 0 hours and 0 minutes with a toast. Otherwise it closes the popup
 * and passes the values to the OnClickListener.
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
import android.widget.Toast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DateUtils;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CountdownPopupView extends PopupWindow implements View.OnClickListener {

    private Activity mContext;
    private View mView;
    private OnClickListener mListener;

    public interface OnClickListener {
        void onClick(int hour, int minute);
    }

    public CountdownPopupView(Activity context) {
        this.mContext = context;
        // initView must run first, because setPicker uses the wheel views it looks up.
        initView();
        setPicker();
    }

    public void notifyHourWheelView(int hour){
        this.hour = hour;
        // Wheel items are 0 to 23 in order, so an hour is also its own index.
        hourWheelView.setCurrentItem(hour);
    }

    public void notifyMinuteWheelView(int minute){
        this.minute = minute;
        // Negative minutes are clamped to 0 on both the field and the wheel.
        if(minute<0){
            this.minute = 0;
            minuteWheelView.setCurrentItem(0);
        }else {
            minuteWheelView.setCurrentItem(minute);
        }
    }

    public void showPop(View view) {
        // Calling this while the popup is shown closes it instead, so one button can toggle it.
        if (!this.isShowing()) {
            hideInput(view);
            WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
            // Dims the whole activity behind the popup to 70% opacity; dismiss sets it back to 1.
            attributes.alpha = 0.7f;
            mContext.getWindow().setAttributes(attributes);
            this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Guarded so that a second call does nothing; the window alpha is restored only after the
        // popup has actually closed.
        if (isShowing()) {
            super.dismiss();
            WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
            attributes.alpha = 1f;
            mContext.getWindow().setAttributes(attributes);
        }
    }

    private void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private TextView cancel_btn;
    private TextView confirm_btn;

    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layoutInflater.inflate(R.layout.count_down_pop_view, null);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.black)));
        cancel_btn = (TextView) mView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        confirm_btn = (TextView) mView.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        //提示
        hint_wheelView = (WheelView) mView.findViewById(R.id.hint_wheelView);
        //时
        hourWheelView = (WheelView) mView.findViewById(R.id.hour_wheelView);
        hourWheelView.setOnItemSelectedListener(hourSelected);
        //时 提示
        hourWheelViewHint = (WheelView) mView.findViewById(R.id.hour_wheelView_hint);
        //分
        minuteWheelView = (WheelView) mView.findViewById(R.id.minute_wheelView);
        minuteWheelView.setOnItemSelectedListener(minuteSelected);
        //分 提示
        minuteWheelViewHint = (WheelView) mView.findViewById(R.id.minute_wheelView_hint);
    }

    private int hour = 1;
    private int minute = 0;
    private WheelView hint_wheelView;

    private WheelView hourWheelView;
    private WheelView hourWheelViewHint;

    private WheelView minuteWheelView;
    private WheelView minuteWheelViewHint;

    //设置WheelView
    private void setPicker() {
        Date mDate = new Date();
        int currentHour = DateUtils.getHour(mDate);
        int currentMinute = DateUtils.getMinute(mDate);
        Logger.d("currentHour = " + currentHour + ", currentMinute = " + currentMinute);
        // Replaces the field defaults 1 and 0, so the wheels open at the current time of day.
        hour = currentHour;
        minute = currentMinute;
        //提示
        ArrayWheelAdapter hintAdapter = new ArrayWheelAdapter<>(getHintList());
        hint_wheelView.setAdapter(hintAdapter);
        // Label wheels are made non-cyclic; the hour and minute wheels are left with the library's
        // default.
        hint_wheelView.setCyclic(false);

        //时
        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter<>(getHourList());
        hourWheelView.setAdapter(hourAdapter);
        hourWheelView.setCurrentItem(hour);

        //时 提示
        ArrayWheelAdapter hourHintAdapter = new ArrayWheelAdapter<>(getHourHintList());
        hourWheelViewHint.setAdapter(hourHintAdapter);
        hourWheelViewHint.setCurrentItem(0);
        hourWheelViewHint.setCyclic(false);

        //分
        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter<>(getMinuteList());
        minuteWheelView.setAdapter(minuteAdapter);
        minuteWheelView.setCurrentItem(minute);

        //分 提示
        ArrayWheelAdapter minuteHintAdapter = new ArrayWheelAdapter<>(getMinuteHintList());
        minuteWheelViewHint.setAdapter(minuteHintAdapter);
        minuteWheelViewHint.setCurrentItem(0);
        minuteWheelViewHint.setCyclic(false);

        hourWheelView.setIsOptions(true);
        hourWheelViewHint.setIsOptions(true);
        minuteWheelView.setIsOptions(true);
        minuteWheelViewHint.setIsOptions(true);
    }

    //-----------提示-----------
    private List<String> getHintList() {
        // A single blank entry, giving a column that shows nothing.
        List<String> hourList = new ArrayList<>();
        hourList.add(" ");
        return hourList;
    }

    //-----------时-----------
    private List<Integer> getHourList() {
        List<Integer> hourList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            hourList.add(i);
        }
        return hourList;
    }

    /**
     * Keeps hour up to date while scrolling; confirm still reads the wheel directly.
     */
    private OnItemSelectedListener hourSelected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            hour = index;
        }
    };

    //-----------时 提示-----------
    private List<String> getHourHintList() {
        List<String> hourList = new ArrayList<>();
        hourList.add(mContext.getString(R.string.switch029));
        return hourList;
    }

    //-----------分-----------
    private List<Integer> getMinuteList() {
        List<Integer> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i);
        }
        return minuteList;
    }

    /**
     * Keeps minute up to date while scrolling, like hourSelected.
     */
    private OnItemSelectedListener minuteSelected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            minute = index;
        }
    };

    //-----------分 提示-----------
    private List<String> getMinuteHintList() {
        List<String> minuteList = new ArrayList<>();
        minuteList.add(mContext.getString(R.string.switch028));
        return minuteList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                this.dismiss();
                break;
            case R.id.confirm_btn:
                // Values are read straight from the wheels, so the shown item counts even if no
                // selection callback fired.
                hour = hourWheelView.getCurrentItem();
                minute = minuteWheelView.getCurrentItem();
                Logger.d("hourSelected--hour = " + hour + ", minute = " + minute);
                // A zero-length countdown is rejected: the popup stays open and a toast is shown.
                if (hour == 0 && minute == 0){
                    Toast.makeText(mContext, mContext.getString(R.string.switch041), Toast.LENGTH_LONG).show();
                }else {
                    this.dismiss();
                    // mListener is called with no null check, so setOnClickListener must have been
                    // called before confirm can be pressed.
                    mListener.onClick(hour, minute);
                }
                break;
        }

    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Detaches the selection listeners from both wheels and drops them, so the wheels no longer
     * hold the anonymous listeners that reference this popup.
     */
    public void setDestroy() {
        if (hourWheelView != null) {
            hourWheelView.setOnItemSelectedListener(null);
        }
        hourSelected = null;
        if (minuteWheelView != null) {
            minuteWheelView.setOnItemSelectedListener(null);
        }
        minuteSelected = null;
    }
}

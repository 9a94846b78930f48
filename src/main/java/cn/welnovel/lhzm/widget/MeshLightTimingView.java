/*
 * Lets the user pick a start and an end time of day on four wheel pickers, one each for the start
 * hour, start minute, end hour and end minute. init fills the wheels with hour and minute numbers,
 * preselects the current time, then attaches touch handling. It assumes the four wheel fields are
 * already bound, since every step reads them. Each wheel's selection is written into one of four
 * int fields, and the full start/end tuple is then passed to the registered IItemSelectedListener.
 * The public notify and setSelectorTime methods move the wheels and fields from outside without
 * calling that listener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentLinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeshLightTimingView extends MyViewParentLinearLayout implements View.OnTouchListener {

    @BindView(R.id.start_hour_wheelView)
    WheelView startHourWheelView;
    @BindView(R.id.start_minute_wheelView)
    WheelView startMinuteWheelView;
    @BindView(R.id.end_hour_wheelView)
    WheelView endHourWheelView;
    @BindView(R.id.end_minute_wheelView)
    WheelView endMinuteWheelView;

    /**
     * The wheel items are the integers from zero upward in order, so a wheel index equals the hour
     * or minute itself, and these fields hold the index directly (index 7 on an hour wheel is 7
     * o'clock).
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Always receives all four values, even when only one wheel moved.
     */
    public interface IItemSelectedListener {
        void onItemSelected(int startHour, int startMin, int endHour, int endMin);
    }

    private IItemSelectedListener mListener;

    public MeshLightTimingView(Context context) {
        super(context);
    }

    public MeshLightTimingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeshLightTimingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        // Adapters are set before initUI so the current-time preselection lands on wheels that
        // already hold their items.
        initWheelView();
        initUI();
        initListener();
    }

    private void initListener() {
        startHourWheelView.setOnTouchListener(this);
        startMinuteWheelView.setOnTouchListener(this);
        endHourWheelView.setOnTouchListener(this);
        endMinuteWheelView.setOnTouchListener(this);
    }

    private void initUI() {
        Date date = new Date();
        // Start and end both begin at the current hour and minute, so the first range is empty,
        // for example 14:05 to 14:05.
        startHour = endHour = DateUtils.getHour(date);
        startMinute = endMinute = DateUtils.getMinute(date);
        // The notify methods do not call backSelectTime themselves, so this preset does not reach
        // the listener through them.
        notifyStartHour(startHour);
        notifyStartMinute(startMinute);
        notifyEndHour(endHour);
        notifyEndMinute(endMinute);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_mesh_light_timing;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    //初始化 时间选择器
    private void initWheelView() {
        startHourWheelView.setAdapter(new ArrayWheelAdapter<>(getHourList()));
        startMinuteWheelView.setAdapter(new ArrayWheelAdapter<>(getMinuteList()));

        endHourWheelView.setAdapter(new ArrayWheelAdapter<>(getHourList()));
        endMinuteWheelView.setAdapter(new ArrayWheelAdapter<>(getMinuteList()));

        startHourWheelView.setIsOptions(true);
        startMinuteWheelView.setIsOptions(true);
        endHourWheelView.setIsOptions(true);
        endMinuteWheelView.setIsOptions(true);

        startHourWheelView.setItemsVisibleCount(5);
        startMinuteWheelView.setItemsVisibleCount(5);
        endHourWheelView.setItemsVisibleCount(5);
        endMinuteWheelView.setItemsVisibleCount(5);

        startHourWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stored as is, because getHourList starts at 0 and steps by 1.
                startHour = index;
                backSelectTime();
            }
        });

        startMinuteWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startMinute = index;
                backSelectTime();
            }
        });

        endHourWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endHour = index;
                backSelectTime();
            }
        });

        endMinuteWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endMinute = index;
                backSelectTime();
            }
        });

    }

    //最后选择的时间，回传给调用者
    private void backSelectTime() {
        // With no listener set, changes are only kept in the fields.
        if (mListener != null) {
            mListener.onItemSelected(startHour, startMinute, endHour, endMinute);
        }
    }


    /**
     * 24 entries, 0 to 23.
     */
    private List<Integer> getHourList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <= 23; i++)
            list.add(i);
        return list;

    }

    /**
     * 60 entries, 0 to 59.
     */
    private List<Integer> getMinuteList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 60; i++)
            list.add(i);
        return list;
    }


    /**
     * The value is used both as the field and as the wheel index, so it must lie in 0..23 to match
     * an item; there is no range check here.
     */
    public void notifyStartHour(int hour) {
        startHour = hour;
        startHourWheelView.setCurrentItem(hour);
    }

    public void notifyStartMinute(int minute) {
        startMinute = minute;
        startMinuteWheelView.setCurrentItem(minute);
    }

    public void notifyEndHour(int hour) {
        endHour = hour;
        endHourWheelView.setCurrentItem(hour);
    }

    public void notifyEndMinute(int minute) {
        endMinute = minute;
        endMinuteWheelView.setCurrentItem(minute);
    }

    public void setIItemSelectedListener(IItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Only the selection listeners are detached; the null checks cover wheels that are no longer
     * bound, and mListener and the fields stay as they are.
     */
    @Override
    public void setDestroy() {
        if (startHourWheelView != null) startHourWheelView.setOnItemSelectedListener(null);
        if (startMinuteWheelView != null) startMinuteWheelView.setOnItemSelectedListener(null);
        if (endHourWheelView != null) endHourWheelView.setOnItemSelectedListener(null);
        if (endMinuteWheelView != null) endMinuteWheelView.setOnItemSelectedListener(null);
    }

    /**
     * Applies a whole range in a fixed order, without calling backSelectTime.
     */
    public void setSelectorTime(int startH, int startM, int endH, int endM) {
        notifyStartHour(startH);
        notifyStartMinute(startM);
        notifyEndHour(endH);
        notifyEndMinute(endM);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Asks the parent not to intercept this gesture, so a scrolling container does not take
        // the drag from the wheel; returning false lets the wheel still handle the event itself.
        getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}

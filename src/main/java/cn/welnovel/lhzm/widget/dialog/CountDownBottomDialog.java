/*
 * Lets the user pick an hour and a minute on two wheels in a bottom dialog and returns them on
 * confirm. The hour and minute fields start from the constructor or setInitialValue, and initView
 * pushes them to the wheels. The wheel selection listeners overwrite them as the user scrolls.
 * Confirm sends the current pair to OnTimeSelectListener; cancel closes without a callback.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.WheelView;

import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CountDownBottomDialog extends BottomDialogBase implements View.OnClickListener {

    private int hour, minute;
    private OnTimeSelectListener listener;
    private WheelView hourWheelView, minuteWheelView;

    public CountDownBottomDialog(Context context, OnTimeSelectListener listener, int hour, int minute) {
        super(context);
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_count_down);
        hourWheelView = (WheelView) findViewById(R.id.hour_wheelView);
        minuteWheelView = (WheelView) findViewById(R.id.minute_wheelView);
        initView(hourWheelView, minuteWheelView);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Each list index equals its value, so a value is also its wheel position. For example, hour 9
     * is item "09" at index 9, and parsing "09" back gives 9. Values outside 0-23 or 0-59 have no
     * matching item.
     */
    public void initView(WheelView hourWheelView, WheelView minuteWheelView) {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }

        hourWheelView.setData(hours);
        minuteWheelView.setData(minutes);
        minuteWheelView.setSelectedItemPosition(CountDownBottomDialog.this.minute);
        hourWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView picker, Object data, int position, boolean isUserScroll) {
                // Guards against an empty label before parseInt. Every label is a two-digit
                // number, so the parse gives the plain value.
                if (!StringUtil.isEmpty(data.toString())) {
                    CountDownBottomDialog.this.hour = Integer.parseInt(data.toString());
                }
            }
        });
        minuteWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView picker, Object data, int position, boolean isUserScroll) {
                if (!StringUtil.isEmpty(data.toString())) {
                    CountDownBottomDialog.this.minute = Integer.parseInt(data.toString());
                }
            }
        });

        if (hourWheelView != null) {
            hourWheelView.setSelectedItemPosition(CountDownBottomDialog.this.hour);
        }

        if (minuteWheelView != null) {
            minuteWheelView.setSelectedItemPosition(CountDownBottomDialog.this.minute);
        }
    }

    /**
     * Can be called before onCreate: the values are stored and initView applies them later. Once
     * the wheels exist, they are moved at once.
     */
    public void setInitialValue(int hour, int minute) {
        this.hour = hour;

        if (this.hourWheelView != null) {
            this.hourWheelView.setSelectedItemPosition(hour);
        }
        this.minute = minute;

        if (this.minuteWheelView != null) {
            this.minuteWheelView.setSelectedItemPosition(minute);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.cancel();
                break;
            case R.id.tv_confirm:
                // Reports before cancelling, using what the wheel listeners last stored, or the
                // initial values if nothing was selected.
                listener.onTime(hour, minute);
                this.cancel();
                break;
        }
    }

    public interface OnTimeSelectListener {
        void onTime(int hour, int minute);
    }
}

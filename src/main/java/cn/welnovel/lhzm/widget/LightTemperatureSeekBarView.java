/*
 * A compound view that shows its seek bar's position as text, either as a percentage or as kelvin
 * computed from a base value plus progress times an interval. The seek bar reports to this view,
 * which rewrites the label and then calls the optional listener. Change callbacks pass through a
 * time gate, isCallback, that lets through at most one per mDelayTime milliseconds, while touch
 * start and stop always reach the listener. Nothing is written to the label before the first event
 * or setInterval.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class LightTemperatureSeekBarView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    //有别于视图的单位常量 -- 控制内容的样式
    public static final int TEMPERATURE = 0x01;
    public static final int PERCENTAGE = 0x02;

    /**
     * Starts at 0, so the first change after creation is never suppressed.
     */
    private long mLastBackTime;
    /**
     * By default the label runs from 3000 K at progress 0, adding 30 K per step, for example 4500
     * K at progress 50.
     */
    private int mMinValue = 3000;
    private float mInterval = 30f;
    /**
     * Throttle gap in milliseconds used by isCallback.
     */
    private int mDelayTime = 300;


    /**
     * Only TEMPERATURE and PERCENTAGE produce label text; any other value leaves it as it was.
     */
    public int contentStyle = 0x01;
    public SeekBar seekBar;

    private TextView tvProgress;
    public ProgressChangedListener listener;
    private Context mContext;

    public LightTemperatureSeekBarView(Context context) {
        super(context);
        init(context);
    }

    public LightTemperatureSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public LightTemperatureSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);

        View view = mInflater.inflate(R.layout.view_light_temperature_seekbar, this, true);
        seekBar = view.findViewById(R.id.seekbar_temperature);
        tvProgress = view.findViewById(R.id.tv_progress);

        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Does not redraw the label; the new style shows on the next event or setInterval.
     */
    public void setDescContentStyle(int style) {
        contentStyle = style;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setProgressTextView();

        // The gate is checked before the listener, so it advances even without a listener, and
        // suppressed changes are lost; after a drag, onTempStop still delivers the final position.
        if (isCallback() && listener != null) {
            listener.onTempChanged(seekBar, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setProgressTextView();
        if (listener != null) {
            listener.onTempStart(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setProgressTextView();
        if (listener != null) {
            listener.onTempStop(seekBar);
        }
    }

    public int getProgress() {
        if (seekBar != null) {
            return seekBar.getProgress();
        }
        return 0;
    }

    /**
     * Changing progress from code fires onProgressChanged with fromUser false, which goes through
     * the same gate.
     */
    public void setProgress(int value) {
        if (seekBar != null) {
            seekBar.setProgress(value);
        }
    }

    /**
     * @param minValue 最小值
     * @param interval 间隔值
     *                 最大值为 minValue + (seekbar最大值 * interval);
     */
    public void setInterval(int minValue, float interval) {
        // Rescales the label only; the seek bar position is not moved.
        mMinValue = minValue;
        mInterval = interval;
        setProgressTextView();
    }

    private void setProgressTextView() {
        if (tvProgress != null) {
            if (contentStyle == PERCENTAGE){
                tvProgress.setText(seekBar.getProgress() + "%");
            }else if (contentStyle == TEMPERATURE){
                // The float result is cast to int, dropping any fraction, for example 3000 + 3 ×
                // 30.5 = 3091.5 becomes 3091 K.
                int value = (int) (mMinValue + seekBar.getProgress() * mInterval);
                tvProgress.setText(value + "K");
            }
        }
    }


    /**
     * 限制回调频率，两次回调至少间隔 mDelayTime 毫秒
     */
    public boolean isCallback() {
        // Returns true and restarts the window only when at least mDelayTime ms have passed: with
        // a gap of 300, calls at 0 ms, 250 ms and 310 ms return true, false and true.
        long tap = System.currentTimeMillis();

        if (tap - mLastBackTime >= mDelayTime) {
            mLastBackTime = tap;
            return true;
        }
        return false;
    }


    public void setProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface ProgressChangedListener {
        void onTempChanged(SeekBar seekBar, boolean fromUser);

        void onTempStart(SeekBar seekBar);

        void onTempStop(SeekBar seekBar);
    }
}

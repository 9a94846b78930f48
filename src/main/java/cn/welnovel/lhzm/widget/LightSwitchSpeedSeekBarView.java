/*
 * A compound view that pairs a seek bar with a text label and turns the bar's step count into a
 * delay in milliseconds. The step size depends on mMode: 500 ms in modes 7, 9 and 10, and 100 ms
 * in mode 8. setDeviceMode loads a mode and delay into the bar, and getDelayTime reads the delay
 * back. Each seek bar event refreshes the label and is then passed to the optional listener. Any
 * other mode leaves the label unchanged and gives a delay of 0.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.MathUtils;
import cn.welnovel.lhzm.util.MeshLightUtils;

/**
 * 切换速度调节控件
 */
public class LightSwitchSpeedSeekBarView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Milliseconds per seek bar step in modes 7, 9 and 10.
     */
    private int streamerRatio = 500;
    /**
     * Milliseconds per seek bar step in mode 8.
     */
    private int flasRatio = 100;

    private TextView tvSpeed;
    private SeekBar seekBar;

    public ProgressChangedListener listener;
    private Context mContext;
    /**
     * Stays 0 in the one- and three-argument constructors until a mode is set, so until then the
     * label is not filled and getDelayTime returns 0.
     */
    private int mMode;

    public LightSwitchSpeedSeekBarView(Context context) {
        super(context);
        init(context);
    }

    public LightSwitchSpeedSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public LightSwitchSpeedSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LightSwitchSpeedSeekBarView);
        // Reads the first attribute of the styleable and falls back to 7 when the layout does not
        // set it, which is one of the 500 ms modes.
        mMode = mTypedArray.getInt(0, 0X07);

        mTypedArray.recycle();
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_light_switch_speed_seekbar, this, true);
        seekBar = view.findViewById(R.id.seekbar_speed);
        tvSpeed = view.findViewById(R.id.tv_speed);

        seekBar.setOnSeekBarChangeListener(this);
        // Fills the label from the initial progress, but only if the mode is already one of 7 to
        // 10.
        setProgressText(mMode);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 进度不允许为 0
        if (progress == 0){
            // Setting the bar to 1 fires this callback again with progress 1, which then updates
            // the label and notifies the listener, so the listener never sees 0.
            seekBar.setProgress(1);
        }else {
            setProgressText(mMode);
            if (listener != null) {
                listener.onSwitchSpeedChanged(seekBar);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setProgressText(mMode);
        if (listener != null) {
            listener.onSwitchSpeedStart(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setProgressText(mMode);
        if (listener != null) {
            listener.onSwitchSpeedStop(seekBar);
        }
    }


    public int getSwitchMode() {
        return mMode;
    }

    /**
     * Changes only the step size and leaves the bar where it is, so the same position means a
     * different delay: progress 4 reads 2000 ms in mode 7 but 400 ms in mode 8.
     */
    public void switchingMode(int mode) {
        mMode = mode;
        setProgressText(mode);
    }

    public void setDeviceMode(int mode, int deviceDelayTime) {
        // Follow-light styles are handled as mode 10 and so use 500 ms steps.
        if (MeshLightUtils.isFollowLightStyle(mode)){
            mode = 10;
        }
        mMode = mode;
        // Shows the device's raw delay before rounding; if setProgress below moves the bar,
        // onProgressChanged replaces this text with the rounded value.
        tvSpeed.setText(MathUtils.msTos(deviceDelayTime));
        switch (mMode) {
            case 7:
            case 9:
            case 10:
                // A zero delay becomes one step, so the bar lands on 1 rather than the forbidden
                // 0.
                if (deviceDelayTime == 0){
                    deviceDelayTime = streamerRatio;
                }
                if (seekBar != null){
                    // Integer division rounds down: a delay of 1200 ms puts the bar at 2, and
                    // getDelayTime then reports 1000.
                    seekBar.setProgress(deviceDelayTime / streamerRatio);
                }
            break;
            case 8:
                if (deviceDelayTime == 0){
                    deviceDelayTime = flasRatio;
                }
                if (seekBar != null){
                    seekBar.setProgress(deviceDelayTime / flasRatio);
                }
            break;
        }
    }

    public void setProgressText(int mode) {
        if (seekBar != null && tvSpeed != null){
            switch (mode) {
                case 7:
                case 9:
                case 10:
                    tvSpeed.setText(MathUtils.msTos(seekBar.getProgress() * streamerRatio));
                    break;
                case 8:
                    tvSpeed.setText(MathUtils.msTos(seekBar.getProgress() * flasRatio));
                    break;
            }
        }

    }

    public int getSwitchStyle() {
        return mMode;
    }

    /**
     * Multiplies the progress by the mode's step, for example progress 3 in mode 8 gives 300 ms.
     */
    public int getDelayTime() {
        if (seekBar == null){
            return 0;
        }else {
            switch (mMode){
                case 7:
                case 9:
                case 10:
                    return seekBar.getProgress() * streamerRatio;
                case 8:
                    return seekBar.getProgress() * flasRatio;
                default:
                    return 0;
            }
        }
    }

    public void setProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The three callbacks mirror the seek bar's change, touch-start and touch-stop events and
     * receive the inner SeekBar.
     */
    public interface ProgressChangedListener {
        void onSwitchSpeedChanged(SeekBar seekBar);

        void onSwitchSpeedStart(SeekBar seekBar);

        void onSwitchSpeedStop(SeekBar seekBar);
    }
}

/*
 * Brightness slider that shows its value as a percentage, with a floor of 1 for user drags. Change
 * events reach the ProgressChangedListener at most once per 300 ms, while start and stop events
 * always pass through. isTouch reports whether a drag is under way or ended less than a second
 * ago; a Handler clears the flag after release.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

/**
 * 描述 ： 单行带文字提示...
 */
public class LightBrightnessSeekBarView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekbarBrightness;
    private TextView tvBrightness;
    private Context mContext;
    public ProgressChangedListener listener;
    /**
     * Epoch milliseconds of the last change event let through by isCallback. It starts at 0, so
     * the first change always passes.
     */
    private long mLastBackTime;
    private int mDelayTime = 300;
    private Handler mHandler;
    /**
     * Initial progress. Only the two-argument constructor reads it from the attribute; otherwise
     * it stays 0.
     */
    private int mProgress;
    private boolean isTouch;

    public LightBrightnessSeekBarView(Context context) {
        super(context);
        init(context);
    }

    public LightBrightnessSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public LightBrightnessSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initAttrsAndDefault(final Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LightBrightnessSeekBarView);
        //亮度
        mProgress = typedArray.getInt(0, 1);
        typedArray.recycle();
    }


    private void init(final Context context) {
        mContext = context;
        // Created on the constructing thread, so the delayed isTouch reset runs there alongside
        // the view's other callbacks.
        mHandler = new Handler();
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_light_brightness_seekbar, this, true);
        seekbarBrightness = rootView.findViewById(R.id.seekbar_brightness);
        tvBrightness = rootView.findViewById(R.id.tv_brightness);
        seekbarBrightness.setProgress(mProgress);
        // Passing false keeps a starting value of 0 shown as 0% rather than 1%.
        setProgressText(false);
        seekbarBrightness.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are raised to 1; setProgress(1) re-enters this method with fromUser
        // false.
        if (fromUser && seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }
        setProgressText(fromUser);
        // isCallback runs first and records the time even when no listener is set. Changes at 0,
        // 100 and 350 ms pass at 0 and 350 only, so the last value of a quick drag may be skipped,
        // leaving onBrigStop to report it.
        if (isCallback() && listener != null) {
            listener.onBrigChanged(seekBar, fromUser);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels a pending reset from an earlier release so isTouch stays true through this new
        // drag.
        mHandler.removeCallbacksAndMessages(null);
        isTouch = true;
        setProgressText(true);
        if (listener != null) {
            listener.onBrigStart(seekBar);
        }
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // isTouch stays true for one second after release.
        mHandler.postDelayed(() -> isTouch = false, 1000);
        if (seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }
        setProgressText(true);
        if (listener != null) {
            listener.onBrigStop(seekBar);
        }
    }

    public void setProgressText(boolean fromUser) {
        int progress = seekbarBrightness.getProgress();
        if (progress == 0 && fromUser) {
            progress = 1;
        }
        if (tvBrightness != null) {
            tvBrightness.setText((progress) + "%");
        }
    }

    /**
     * 获取伪亮度
     */
    public int getProgress() {
        // Floors the value to 1, and returns 1 before the bar exists; getRealProgress returns the
        // raw value instead, with 100 as its fallback.
        int progress = 1;
        if (seekbarBrightness != null) {
            progress = seekbarBrightness.getProgress();
            if (progress == 0) {
                progress = 1;
            }
        }
        return progress;
    }

    public int getRealProgress() {
        if (seekbarBrightness != null) {
            return seekbarBrightness.getProgress();
        }
        return 100;
    }

    public void setProgress(int progress) {
        // Values above 100 lose 100, so 150 becomes 50. The SeekBar clamps what remains to its
        // range, and the change callback then fires with fromUser false, so a 0 stays 0.
        if (progress > 100) {
            progress = progress - 100;
        }
        if (seekbarBrightness != null) {
            seekbarBrightness.setProgress(progress);
        }
    }

    public boolean isTouch() {
        return isTouch;
    }

    public boolean isCallback() {
        long lastBackTime =  System.currentTimeMillis();
        if (lastBackTime - mLastBackTime >= mDelayTime) {
            mLastBackTime = lastBackTime;
            return true;
        }
        return false;
    }

    public int getMax() {
        int max = 100;
        if (seekbarBrightness != null) {
            max = seekbarBrightness.getMax();
        }
        return max;
    }


    public interface ProgressChangedListener {
        void onBrigStart(SeekBar seekBar);

        void onBrigChanged(SeekBar seekBar, boolean isTouch);

        void onBrigStop(SeekBar seekBar);
    }

    public void setProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }
}

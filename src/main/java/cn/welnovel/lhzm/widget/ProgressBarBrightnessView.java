/*
 * Shows four seek bars, each paired with a text label that shows its progress as a percentage, all
 * in one inflated layout, and passes finished drags to an optional listener. The view listens to
 * its own bars. Every progress change refreshes the matching label, but the listener method for a
 * bar is called only when a touch drag ends, through setProgressChange with isSendData true.
 * Callers read values with the getters and push values with the setters, which update label and
 * bar together. A listener can be attached at any time; without one, the labels still update.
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

public class ProgressBarBrightnessView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private OnSeekBarChangeListener onSeekBarChangeListener;
    private SeekBar seekBarWhite, seekBarOrange, seekBarRed1, seekBarRed2;
    private TextView tvWhite, tvOrange, tvRed1, tvRed2;


    /**
     * Bar ids kept as constants so setProgressChange can switch on seekBar.getId(). A bar whose id
     * matches none of them falls to the default case and updates nothing.
     */
    private static final int PROGRESSBAR_WHITE = R.id.progressbar_white;
    private static final int PROGRESSBAR_orange = R.id.progressbar_orange;
    private static final int PROGRESSBAR_red1 = R.id.progressbar_red1;
    private static final int PROGRESSBAR_red2 = R.id.progressbar_red2;

    /**
     * Time in milliseconds of the latest touch start, also moved forward in setProgressChange once
     * at least 1000 ms have passed since it.
     */
    private long lastTime = 0;

    public ProgressBarBrightnessView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressBarBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeValue(context, attrs);
        initView(context);
    }

    public ProgressBarBrightnessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeValue(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with attachToRoot true makes the bars and labels children of this view, so
        // findViewById on the returned view finds them. Each label is then seeded from the
        // progress the layout gives its bar.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_plant_light_progressbar, this, true);
        seekBarWhite = (SeekBar) view.findViewById(R.id.progressbar_white);
        seekBarOrange = (SeekBar) view.findViewById(R.id.progressbar_orange);
        seekBarRed1 = (SeekBar) view.findViewById(R.id.progressbar_red1);
        seekBarRed2 = (SeekBar) view.findViewById(R.id.progressbar_red2);


        tvWhite = (TextView) view.findViewById(R.id.tv_white);
        tvOrange = (TextView) view.findViewById(R.id.tv_orange);
        tvRed1 = (TextView) view.findViewById(R.id.tv_red1);
        tvRed2 = (TextView) view.findViewById(R.id.tv_red2);


        seekBarWhite.setOnSeekBarChangeListener(this);
        seekBarOrange.setOnSeekBarChangeListener(this);
        seekBarRed1.setOnSeekBarChangeListener(this);
        seekBarRed2.setOnSeekBarChangeListener(this);

        setProgress(tvWhite, seekBarWhite.getProgress());
        setProgress(tvOrange, seekBarOrange.getProgress());
        setProgress(tvRed1, seekBarRed1.getProgress());
        setProgress(tvRed2, seekBarRed2.getProgress());
    }

    /**
     * Formats a progress value as a percentage string; the doubled % writes a literal sign, so 42
     * shows as "42%".
     */
    private void setProgress(TextView textView, int process) {
        textView.setText(String.format("%d%%", process));
    }


    public void initTypeValue(Context context, AttributeSet attrs) {

    }

    /**
     * Receives one callback per bar when the user lifts a finger after dragging it. hasFeedBack
     * arrives as true on every call, since onStopTrackingTouch is the only path that sends data.
     */
    public interface OnSeekBarChangeListener {
        void onWhiteChanged(int pecent, boolean hasFeedBack);

        void onOrangeChanged(int pecent, boolean hasFeedBack);

        void onPlantRedChanged(int pecent, boolean hasFeedBack);

        void onFarRedChanged(int pecent, boolean hasFeedBack);
    }


    public int getSeekBarWhite() {
        return seekBarWhite.getProgress();
    }

    public int getSeekBarOrange() {
        return seekBarOrange.getProgress();
    }

    public int getSeekBarRed1() {
        return seekBarRed1.getProgress();
    }

    public int getSeekBarRed2() {
        return seekBarRed2.getProgress();
    }


    /**
     * Sets the label first, then the bar. If the bar's value changes, SeekBar calls
     * onProgressChanged with fromUser false. That rewrites the label from the bar's own progress,
     * so a value the bar clamps to its range ends up shown as clamped, and it never reaches the
     * listener.
     */
    public void setSeekBarWhite(int progress) {
        setProgress(tvWhite, progress);
        seekBarWhite.setProgress(progress);
    }

    public void setSeekBarOrange(int progress) {
        setProgress(tvOrange, progress);
        seekBarOrange.setProgress(progress);
    }

    public void setSeekBarRed1(int progress) {
        setProgress(tvRed1, progress);
        seekBarRed1.setProgress(progress);
    }

    public void setSeekBarRed2(int progress) {
        setProgress(tvRed2, progress);
        seekBarRed2.setProgress(progress);
    }


    /**
     * Fires for drags and for programmatic setProgress alike. Passing isSendData false means only
     * the label is refreshed here, and the listener hears nothing until the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setProgressChange(seekBar, false, fromUser);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        lastTime = System.currentTimeMillis();
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The drag is finished, so both flags are true and the bar's final progress reaches the
        // listener once.
        setProgressChange(seekBar, true, true);
    }

    /**
     * Maps the bar to its label and listener method by id. The value is read from the bar rather
     * than taken from the callback argument, so both callers see the same current progress.
     */
    private void setProgressChange(SeekBar seekBar, boolean isSendData, boolean hasFeedBack) {
        long curTime = System.currentTimeMillis();
        boolean isGreatVal = curTime - lastTime >= 1000;
        if (isGreatVal) {
            lastTime = curTime;
        }

        int process = seekBar.getProgress();
        int id = seekBar.getId();
        switch (id) {

            case PROGRESSBAR_WHITE:
                setProgress(tvWhite, process);
                if (onSeekBarChangeListener != null && isSendData)
                    onSeekBarChangeListener.onWhiteChanged(process, hasFeedBack);
                break;
            case PROGRESSBAR_orange:
                setProgress(tvOrange, process);
                if (onSeekBarChangeListener != null && isSendData)
                    onSeekBarChangeListener.onOrangeChanged(process, hasFeedBack);
                break;
            case PROGRESSBAR_red1:
                setProgress(tvRed1, process);
                if (onSeekBarChangeListener != null && isSendData)
                    onSeekBarChangeListener.onPlantRedChanged(process, hasFeedBack);
                break;
            case PROGRESSBAR_red2:
                setProgress(tvRed2, process);
                if (onSeekBarChangeListener != null && isSendData)
                    onSeekBarChangeListener.onFarRedChanged(process, hasFeedBack);
                break;
            default:
                break;
        }
    }



    /**
     * Replaces any previous listener; passing null stops the callbacks while the labels keep
     * updating.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;

    }

}

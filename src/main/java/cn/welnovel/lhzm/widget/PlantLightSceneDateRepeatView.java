/*
 * A horizontal row built in code: a SeekBar that takes all spare width and a TextView that shows
 * the chosen day count. The bar's zero-based progress plus MIN_DAYS gives the days. Only user
 * drags reach the listener, so setDataNumber updates the bar and label without notifying it.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 植物灯场景的持续天数：拖动条 1..255 天(指令里占一个字节)，右侧显示天数。
 */
public class PlantLightSceneDateRepeatView extends LinearLayout {
    private static final int MIN_DAYS = 1;
    private static final int MAX_DAYS = 255;

    private final SeekBar mSeekBar;
    private final TextView mTvNumber;
    private SeekbarDateNumberListener mListener;

    public PlantLightSceneDateRepeatView(Context context) {
        this(context, null);
    }

    public PlantLightSceneDateRepeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSeekBar = new SeekBar(context);
        // Progress runs from 0 to 254; progress 0 means 1 day and 254 means 255 days.
        mSeekBar.setMax(MAX_DAYS - MIN_DAYS);
        mTvNumber = new TextView(context);
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTvNumber);
        // The label is set by hand because the starting progress of 0 fires no change callback.
        mTvNumber.setText(String.valueOf(MIN_DAYS));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvNumber.setText(String.valueOf(progress + MIN_DAYS));
                if (fromUser && mListener != null)
                    mListener.seekbar(progress + MIN_DAYS);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setDataNumber(int days) {
        // The value is clamped before the shift: 0 becomes progress 0 (1 day) and 300 becomes
        // progress 254 (255 days).
        mSeekBar.setProgress(Math.max(MIN_DAYS, Math.min(MAX_DAYS, days)) - MIN_DAYS);
    }

    public void setSeekbarDateNumberListener(SeekbarDateNumberListener listener) {
        mListener = listener;
    }

    public interface SeekbarDateNumberListener {
        void seekbar(int dateRepeat);
    }
}

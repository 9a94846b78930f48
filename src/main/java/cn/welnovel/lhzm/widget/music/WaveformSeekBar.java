/*
 * Seek bar drawn as rounded bars whose heights follow mSample, coloured up to a progress value of
 * 0 to 100. Samples come in through setSample or setRawAudioBytes, which averages 16-bit PCM into
 * one value per bar that fits the current width. onDraw scales every sample against the largest
 * one. Progress changes from touch and from setProgress both clamp to 0 to 100, repaint, and
 * notify the listener with the matching fromUser flag.
 */
package cn.welnovel.lhzm.widget.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 波形进度条：一排圆角柱，高度按采样值，进度(0..100)左侧用进度色。律动时由 setRawAudioBytes
 * 把麦克风的 PCM 数据折算成柱高。
 */
public class WaveformSeekBar extends View {
    /**
     * Relative bar heights; null or empty draws nothing. The array is kept as given.
     */
    private int[] mSample;
    private int mProgress;
    /**
     * Sizes in pixels.
     */
    private float mWaveWidth = 10, mWaveGap = 4, mWaveMinHeight = 10, mWaveCornerRadius = 4;
    private WaveGravity mWaveGravity = WaveGravity.BOTTOM;
    private int mWaveBackgroundColor = 0xFFCCCCCC, mWaveProgressColor = 0xFF225AEF;
    private SeekBarOnProgressChanged mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Out-of-range values clamp: 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
        if (mListener != null)
            mListener.onProgressChanged(this, mProgress, false);
    }

    public void setWaveWidth(float waveWidth) {
        mWaveWidth = waveWidth;
        invalidate();
    }

    public void setWaveGap(float waveGap) {
        mWaveGap = waveGap;
        invalidate();
    }

    public void setWaveMinHeight(float waveMinHeight) {
        mWaveMinHeight = waveMinHeight;
        invalidate();
    }

    public void setWaveCornerRadius(float waveCornerRadius) {
        mWaveCornerRadius = waveCornerRadius;
        invalidate();
    }

    public void setWaveGravity(WaveGravity waveGravity) {
        mWaveGravity = waveGravity;
        invalidate();
    }

    public void setWaveBackgroundColor(int color) {
        mWaveBackgroundColor = color;
        invalidate();
    }

    public void setWaveProgressColor(int color) {
        mWaveProgressColor = color;
        invalidate();
    }

    public void setSample(int[] sample) {
        mSample = sample;
        invalidate();
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged listener) {
        mListener = listener;
    }

    /**
     * 16 位小端 PCM：按柱数分段，每段取平均振幅作为柱高
     */
    public void setRawAudioBytes(byte[] bytes) {
        // Bar count comes from the current width: 280 px with 10 px bars and 4 px gaps gives 20.
        // Before layout the width is 0, which gives 1 bar.
        int bars = Math.max(1, (int) (getWidth() / (mWaveWidth + mWaveGap)));
        int samples = bytes.length / 2;
        if (samples == 0)
            return;
        // Example: 2000 bytes give 1000 samples and, with 20 bars, 50 per bar; samples left over
        // by the integer division and an odd last byte are ignored.
        bars = Math.min(bars, samples);
        int[] sample = new int[bars];
        int perBar = samples / bars;
        for (int b = 0; b < bars; b++) {
            long sum = 0;
            for (int i = b * perBar; i < (b + 1) * perBar; i++)
                sum += Math.abs((short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8)));
            sample[b] = (int) (sum / perBar);
        }
        setSample(sample);
    }

    /**
     * 丢掉当前的波形数据
     */
    public void release() {
        mSample = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would divide by zero below.
        if (!isEnabled() || getWidth() == 0)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Press, drag and release all set progress: x 150 on a 300 px view gives 50, and
                // touches outside the view clamp to 0 or 100.
                mProgress = Math.max(0, Math.min(100, Math.round(event.getX() * 100 / getWidth())));
                invalidate();
                if (mListener != null)
                    mListener.onProgressChanged(this, mProgress, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSample == null || mSample.length == 0)
            return;
        // Starting at 1 avoids dividing by zero, so all-zero samples draw every bar at the minimum
        // height.
        int max = 1;
        for (int s : mSample)
            max = Math.max(max, s);
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        float progressX = getWidth() * mProgress / 100f;
        float left = getPaddingLeft();
        for (int s : mSample) {
            // Samples that do not fit inside the right padding are not drawn.
            if (left + mWaveWidth > getWidth() - getPaddingRight())
                break;
            // Example: 100 px available, sample 50 and max 200 give 25 px, raised to
            // mWaveMinHeight when smaller.
            float height = Math.max(mWaveMinHeight, available * s / max);
            float bottom = getHeight() - getPaddingBottom();
            mRect.set(left, bottom - height, left + mWaveWidth, bottom);
            // A bar's colour follows its left edge: progress 50 on 300 px puts the boundary at 150
            // px.
            mPaint.setColor(left < progressX ? mWaveProgressColor : mWaveBackgroundColor);
            canvas.drawRoundRect(mRect, mWaveCornerRadius, mWaveCornerRadius, mPaint);
            left += mWaveWidth + mWaveGap;
        }
    }
}

// Replacement of IndicatorSeekBar for this app: a horizontal seek bar (0..max, whole steps) drawn in code; a drag or setProgress reports onSeeking, with fromUser telling which.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    /** Speed modes of the app's speed bars and the step counts they give (same total delay). */
    private static final int MODE_MIRAGE = 1001, MODE_COMMON = 1002;
    private static final float MIRAGE_MAX = 100f, COMMON_MAX = 50f;

    public int mMode;
    private float max = 100f;
    private int progress;
    private OnSeekChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs only reach View, so isb_ attributes set in XML, such as isb_max or isb_progress,
     * are ignored here, while the library reads them; max stays 100 until setMax or setSpeedMode
     * is called.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFD7D7D7);
        progressPaint.setColor(0xFFF79A4D);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2f, 0f, 1f, 0x40000000);
    }

    public int getProgress() {
        return progress;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = Math.max(1f, max);
        if (progress > this.max) {
            change(Math.round(this.max), false);
        }
        invalidate();
    }

    public void setProgress(float progress) {
        change(Math.round(Math.max(0f, Math.min(max, progress))), false);
    }

    /** Mirage mode has 100 steps, common mode 50; another mode keeps the max. */
    public void setSpeedMode(int mode) {
        mMode = mode;
        if (mode == MODE_MIRAGE) {
            setMax(MIRAGE_MAX);
        } else if (mode == MODE_COMMON) {
            setMax(COMMON_MAX);
        }
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void change(int value, boolean fromUser) {
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    private float thumbRadius() {
        return Math.max(4f, Math.min(getHeight() / 2f, 10f * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the track, the progress and the thumb are drawn; the library's tick marks, tick
        // texts and indicator bubble are never shown here.
        float r = thumbRadius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f, half = r / 3f;
        float x = left + (right - left) * progress / max;
        canvas.drawRoundRect(left, cy - half, right, cy + half, half, half, trackPaint);
        canvas.drawRoundRect(left, cy - half, x, cy + half, half, half, progressPaint);
        canvas.drawCircle(x, cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void seekTo(float touchX) {
        change(progressAt(touchX), true);
    }

    /** The progress a touch at x gives: where x lies along the track. */
    private int progressAt(float x) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        float fraction = right <= left ? 0f : (x - left) / (right - left);
        return Math.round(Math.max(0f, Math.min(1f, fraction)) * max);
    }
}

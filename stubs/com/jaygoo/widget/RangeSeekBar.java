// Replacement of RangeSeekBar for this app: a one-thumb seek bar over [min, max] drawn in code; the thumb is the left SeekBar.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only one thumb, the left one, exists here, while the library's view also has a range mode with a
 * right thumb, plus steps and tick marks.
 */
public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private float min = 0f, max = 100f;
    private OnRangeChangedListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // The attributes are passed on to View but never read, so XML settings such as the range
        // or colours have no effect here, unlike the library, which reads its rsb_ attributes.
        super(context, attrs);
        trackPaint.setColor(0xFFD7D7D7);
        progressPaint.setColor(0xFFF79A4D);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2f, 0f, 1f, 0x40000000);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** The value is kept inside the new range. */
    public void setRange(float min, float max) {
        this.min = min;
        // A max below min is raised to min, giving an empty range, where the library's setRange
        // rejects a max not greater than min with an IllegalArgumentException.
        this.max = Math.max(min, max);
        change(leftSeekBar.progress, false);
        invalidate();
    }

    public void setProgress(float value) {
        change(value, false);
    }

    private void change(float value, boolean fromUser) {
        float clamped = Math.max(min, Math.min(max, value));
        if (clamped == leftSeekBar.progress) return;
        leftSeekBar.progress = clamped;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, clamped, max, fromUser);
    }

    private float radius() {
        return Math.max(4f, Math.min(getHeight() / 2f, 10f * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f, half = r / 3f;
        float x = max == min ? left : left + (right - left) * (leftSeekBar.progress - min) / (max - min);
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
                if (listener != null) listener.onStartTrackingTouch(this, true);
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void seekTo(float touchX) {
        float r = radius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        float fraction = right <= left ? 0f : Math.max(0f, Math.min(1f, (touchX - left) / (right - left)));
        change(min + fraction * (max - min), true);
    }
}

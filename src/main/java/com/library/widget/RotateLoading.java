/*
 * A view that draws a white 270° arc and turns it 10° per animation frame while started. start and
 * stop set the flag and the visibility. onDraw keeps scheduling the next frame until the flag is
 * cleared.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc: start() shows and turns it, stop() hides it and then tells the listener.
 */
public class RotateLoading extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;
    private boolean mStarted;
    private OnDismissedListener mListener;

    public interface OnDismissedListener {
        void onDismissed();
    }

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp in pixels; onDraw also insets the arc by this width.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnDismissedListener(OnDismissedListener listener) {
        mListener = listener;
    }

    public void start() {
        mStarted = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        mStarted = false;
        setVisibility(INVISIBLE);
        // The dismissal callback is posted to the view's queue, so it runs after stop() has
        // returned.
        post(() -> {
            if (mListener != null) {
                mListener.onDismissed();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarted) return;
        float inset = mPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the stroke inside the view's bounds.
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // The angle wraps modulo 360 and stays a multiple of 10 from 0 to 350, so 350 is followed
        // by 0.
        mAngle = (mAngle + 10) % 360;
        // Requests the next frame; once mStarted is false the early return ends this loop.
        postInvalidateOnAnimation();
    }
}

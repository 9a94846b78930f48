/*
 * Draws a grey full ring with a blue arc over it for progress 0..100, clamped by setProgerss,
 * starting at the top and running clockwise.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度(0..100)，从正上方顺时针
 */
public class CircleProgress extends View {
    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgerss(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        mPaint.setStrokeWidth(stroke);
        // Insetting by the whole stroke keeps the centred stroke inside the view with half a
        // stroke to spare.
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(0xFFD4D4D4);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFF519DFC);
        // -90° is the top; progress 25 sweeps 90°, from the top to the right side.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
    }
}

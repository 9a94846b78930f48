/*
 * Draws the ProgressBar as two thick round-capped horizontal lines instead of the platform
 * drawable: a grey track, then a colored segment whose length follows getProgress()/getMax(). Both
 * lines share one Paint whose stroke width equals the view height; the foreground color can change
 * at runtime, while the track color is fixed.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

public class RoundCornerProgressBar  extends ProgressBar {

    private int mBackgroundColor = 0xFFDEDEDE;

    private int mForegroundColor = 0xFF24B67D;

    /**
     * Extra inset, 10 dp, added at both ends on top of the view padding; each round cap extends
     * half the stroke width past its endpoint into this inset.
     */
    private float mPaddingRL = dp2px(10);

    private Paint mPaint = new Paint();

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mPaint.setAntiAlias(true);  // 抗锯齿
    }

    /**
     * super.onDraw is not called, so only the two lines below appear.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // draw unreached bar
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mBackgroundColor);
        int max_height = getHeight();
        int width = getWidth();
        mPaint.setStrokeWidth(max_height);
        canvas.drawLine(getPaddingLeft() + mPaddingRL, max_height / 2,
                width - getPaddingRight() - mPaddingRL, max_height / 2, mPaint);

        if (getProgress() > 0) {
            mPaint.setColor(mForegroundColor);

            // End x = start + track length × progress/max; e.g. width 300, no padding and a 30 px
            // inset give a track from 30 to 270, and progress 25 of 100 ends at 30 + 240 × 0.25 =
            // 90.
            canvas.drawLine(getPaddingLeft() + mPaddingRL, max_height / 2,
                    getPaddingLeft() + mPaddingRL + (width - getPaddingRight() - mPaddingRL - getPaddingLeft() - mPaddingRL) * (getProgress() * 1.0f / getMax()),
                    max_height / 2, mPaint);
        }
    }

    //设置前景色
    public void setForegroundColor(int foregroundColor) {
        mForegroundColor = foregroundColor;
        // invalidate() makes the new color appear on the next draw.
        invalidate();
    }

    private float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}

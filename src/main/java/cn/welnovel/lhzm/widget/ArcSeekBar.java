/*
 * Draws a 270° arc from the lower left, fills it with a sweep gradient of the colour stops, and
 * places a thumb at the progress point 0..100. A touch that lands on the ring starts tracking;
 * each move is turned into an angle by progressAt, then into progress by updateProgress, which
 * redraws and passes the listener the progress and the gradient colour under the thumb. getColor
 * and the drawn gradient both spread mColors evenly over the arc, so the reported colour matches
 * what is drawn.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆弧拖动条：从左下 135° 顺时针扫过 270°，进度 0..100。弧上是渐变色，getColor 取拇指处的颜色
 * (默认彩虹色，色温灯用 setArcColors 换成冷暖色)。
 */
public class ArcSeekBar extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int MAX = 100;

    /**
     * Always two or more stops: getColor reads index + 1 and onDraw divides by length - 1.
     */
    private int[] mColors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private int mProgress;
    /**
     * True only between a down that hit the ring and the matching up or cancel.
     */
    private boolean mTracking;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private OnProgressChangeListener mListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    /**
     * 颜色数组资源(color 引用或色值)，按顺序铺满整段圆弧
     */
    public void setArcColors(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, Color.WHITE);
        }
        array.recycle();
        if (colors.length > 0) {
            // A single colour is doubled to keep two stops; an empty array leaves the current
            // colours in place.
            mColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    /**
     * 当前进度在渐变色上对应的颜色
     */
    public int getColor() {
        return getColor((float) mProgress / MAX);
    }

    /**
     * 渐变色上 0..1 处的颜色
     */
    public int getColor(float fraction) {
        float position = Math.max(0f, Math.min(1f, fraction)) * (mColors.length - 1);
        // Capping the index keeps index + 1 in range at the end: with the seven default stops,
        // fraction 1 gives position 6, index 5 and ratio 1, the last red; fraction 0.5 gives
        // position 3, plain cyan.
        int index = Math.min((int) position, mColors.length - 2);
        return blend(mColors[index], mColors[index + 1], position - index);
    }

    private static int blend(int from, int to, float fraction) {
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    private void updateProgress(int progress, boolean fromUser) {
        progress = Math.max(0, Math.min(MAX, progress));
        // A drag that stays on the same value does not call the listener again, while setProgress
        // always does, even with an unchanged value.
        if (progress == mProgress && fromUser) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, getColor(), fromUser);
        }
    }

    private float strokeWidth() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    private float radius() {
        // A 300 px view gets a 30 px stroke and radius (300 - 45) / 2 = 127.5, so the thumb's
        // outer circle of 0.75 stroke just reaches the edge.
        return (Math.min(getWidth(), getHeight()) - strokeWidth() * 1.5f) / 2f;
    }

    /**
     * 触点对应的进度：以 135° 为起点量角度，落在底部缺口里的就近取两端
     */
    int progressAt(float x, float y) {
        // With y growing downwards atan2 measures clockwise, as drawArc does; relative is the
        // clockwise angle from the arc start, in 0..360.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double relative = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (relative > SWEEP_ANGLE) {
            // Touches in the 90° gap at the bottom snap to the nearer end, a tie going to 0:
            // straight below the centre gives relative 315, 45 from both ends, so progress 0.
            relative = relative - SWEEP_ANGLE < 360 - relative ? SWEEP_ANGLE : 0;
        }
        // Right of the centre is angle 0, relative 225, progress 83; straight above is relative
        // 135, progress 50.
        return (int) Math.round(relative / SWEEP_ANGLE * MAX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
                double distance = Math.sqrt(dx * dx + dy * dy);
                // Only touches within 1.5 strokes of the ring's centre line are taken; returning
                // false leaves the rest of the gesture to other views.
                if (Math.abs(distance - radius()) > strokeWidth() * 1.5f) {
                    return false;
                }
                mTracking = true;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                updateProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    updateProgress(progressAt(event.getX(), event.getY()), true);
                }
                return mTracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        mArcRect.set(cx - r, cy - r, cx + r, cy + r);
        float[] positions = new float[mColors.length];
        for (int i = 0; i < positions.length; i++) {
            // The stops cover only 270/360 of the sweep gradient, and the rotation below moves its
            // start to 135°, so they line up with the arc; seven stops sit at 0, 0.125 and so on
            // up to 0.75.
            positions[i] = i * (SWEEP_ANGLE / 360f) / (positions.length - 1);
        }
        SweepGradient gradient = new SweepGradient(cx, cy, mColors, positions);
        Matrix matrix = new Matrix();
        matrix.setRotate(START_ANGLE, cx, cy);
        gradient.setLocalMatrix(matrix);
        mArcPaint.setShader(gradient);
        mArcPaint.setStrokeWidth(strokeWidth());
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);

        // Progress 50 puts the thumb at 270°, the top of the ring.
        double thumbAngle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * mProgress / MAX);
        float tx = (float) (cx + r * Math.cos(thumbAngle)), ty = (float) (cy + r * Math.sin(thumbAngle));
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(Color.WHITE);
        // A white disc with the thumb colour drawn inside it.
        canvas.drawCircle(tx, ty, strokeWidth() * 0.75f, mThumbPaint);
        mThumbPaint.setColor(getColor());
        canvas.drawCircle(tx, ty, strokeWidth() * 0.5f, mThumbPaint);
    }

    public interface OnProgressChangeListener {
        /**
         * @param color 进度处的颜色
         */
        void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }
}

/*
 * Draws a hue bar running from red through the spectrum back to red, left to right, with a thumb
 * at mPosition, a fraction 0..1 of the width inside the padding. A touch or drag moves the thumb
 * and, when the colour under it changes, reports the new colour; setHorizontalPosition moves the
 * thumb to a colour's hue without calling the listener. The static helpers take the view as an
 * argument and use only its size and padding.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向色相条：从左到右色相 0°..360°，指示器下的颜色就是选中色。
 */
public class LinearColorPicker extends View {
    /**
     * Seven stops 60° apart, spread evenly by the gradient, matching the hue colorAt gives at each
     * position.
     */
    static final int[] HUE_COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    /** 指示器处的颜色 */
    public int mIndicatorColor = Color.RED;
    /**
     * Thumb position as a fraction of the bar; drawing uses this, not mIndicatorColor.
     */
    private float mPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerChangeListener mListener;

    public LinearColorPicker(Context context) {
        this(context, null);
    }

    public LinearColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        mListener = listener;
    }

    public int getColor() {
        return mIndicatorColor;
    }

    /**
     * 把指示器移到该颜色的色相处
     */
    public void setHorizontalPosition(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        mPosition = hsv[0] / 360f;
        // Only the hue is kept, so a dark or pale colour moves the thumb to its full-strength
        // form: dark red becomes pure red.
        mIndicatorColor = colorAt(mPosition);
        invalidate();
    }

    /**
     * 色相条上 position(0..1) 处的颜色
     */
    static int colorAt(float position) {
        position = Math.max(0f, Math.min(1f, position));
        // Position 1 maps to hue 0, so both ends give red; position 0.5 gives hue 180, cyan.
        return Color.HSVToColor(new float[]{position >= 1f ? 0f : position * 360f, 1f, 1f});
    }

    static float positionOf(View view, float x) {
        float bar = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        // With width 300 and padding 20 on each side the bar is 260 px, and x = 150 gives (150 -
        // 20) / 260 = 0.5; touches beyond the padding clamp to the ends.
        return bar <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - view.getPaddingLeft()) / bar));
    }

    static void drawBar(View view, Canvas canvas, Paint paint, float position) {
        float left = view.getPaddingLeft(), right = view.getWidth() - view.getPaddingRight();
        // The bar is a third of the height thick; the white thumb has radius height / 3 and the
        // colour inside it height / 4.
        float cy = view.getHeight() / 2f, half = view.getHeight() / 6f;
        paint.setShader(new LinearGradient(left, 0, right, 0, HUE_COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left, cy - half, right, cy + half, half, half, paint);
        paint.setShader(null);
        float x = left + (right - left) * position;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, view.getHeight() / 3f, paint);
        paint.setColor(colorAt(position));
        canvas.drawCircle(x, cy, view.getHeight() / 4f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null)
                    mListener.onStartTrackingTouch(this);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting also moves the thumb to the final x before the stop callback.
                moveTo(event.getX());
                if (mListener != null)
                    mListener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        mPosition = positionOf(this, x);
        int color = colorAt(mPosition);
        // The thumb is redrawn on every move, but the listener hears only when the colour actually
        // changes.
        invalidate();
        if (color != mIndicatorColor) {
            mIndicatorColor = color;
            if (mListener != null)
                mListener.onColorChanged(this, color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(this, canvas, mPaint, mPosition);
    }

    public interface OnColorPickerChangeListener {
        void onColorChanged(LinearColorPicker picker, int color);

        void onStartTrackingTouch(LinearColorPicker picker);

        void onStopTrackingTouch(LinearColorPicker picker);
    }
}

/*
 * A horizontal hue bar that stores its thumb as a fraction from 0 to 1 and turns touches into
 * color callbacks. Drawing, mapping x to a fraction and mapping a fraction to a color are all
 * handed to LinearColorPicker's static helpers. This view holds only the fraction and the
 * listener. During one touch the listener gets a start call, then one color change per event, then
 * a stop call.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 面板场景用的横向色相条，位置按比例(0..1)存取，与 LinearColorPicker 同一条色带。
 */
public class PanelLinearColorPicker extends View {
    private float mPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerChangeListener mListener;

    public PanelLinearColorPicker(Context context) {
        this(context, null);
    }

    public PanelLinearColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        mListener = listener;
    }

    /**
     * The value is clamped to 0..1, so 1.4 becomes 1, but nothing is redrawn; call
     * colorPickerInvalidate afterwards to show the new position.
     */
    public void setPosition(float percentage) {
        mPosition = Math.max(0f, Math.min(1f, percentage));
    }

    public void colorPickerInvalidate() {
        invalidate();
    }

    public float getColorPercentage() {
        return mPosition;
    }

    public int getColor() {
        return LinearColorPicker.colorAt(mPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This stops scrolling parents from taking over the horizontal drag.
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
                // The release or cancel position is applied before the stop callback, so the last
                // onColorChanged arrives before onStopTrackingTouch.
                moveTo(event.getX());
                if (mListener != null)
                    mListener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each call recomputes the fraction from x, redraws, and reports the color for the new
     * fraction.
     */
    private void moveTo(float x) {
        mPosition = LinearColorPicker.positionOf(this, x);
        invalidate();
        if (mListener != null)
            mListener.onColorChanged(this, getColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LinearColorPicker.drawBar(this, canvas, mPaint, mPosition);
    }

    public interface OnColorPickerChangeListener {
        void onColorChanged(PanelLinearColorPicker colorPicker, int color);

        void onStartTrackingTouch(PanelLinearColorPicker colorPicker);

        void onStopTrackingTouch(PanelLinearColorPicker colorPicker);
    }
}

/*
 * Draws a hue and saturation wheel and turns touches back into a colour. Each touch goes through
 * pickAt, which turns the offset from the centre into hue (the angle) and saturation (distance
 * divided by radius, capped at 1) and stores both. notifyColor then sends getColor() to every
 * subscribed observer in the order they subscribed. mHue and mSaturation are the only colour
 * state; onDraw, getColor and the observers all read them, and brightness is always 1.
 * setInitialColor also notifies, so an observer must subscribe before it if it should receive the
 * starting colour.
 */
package cn.welnovel.lhzm.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆形取色盘：角度是色相，离圆心的距离是饱和度(圆心为白)，亮度恒为 1。颜色取自触点，
 * 触点在盘外时取盘边上同一方向的点。
 */
public class ColorPickerView extends View {
    /**
     * SweepGradient starts on the positive x axis and runs clockwise on screen, the same direction
     * atan2 gives with y pointing down, so the drawn hue matches the picked hue; red at both ends
     * joins 0° and 360° without a seam.
     */
    private static final int[] HUE_COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final List<ColorObserver> mObservers = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue in degrees, kept in [0, 360).
     */
    private float mHue;
    /**
     * Saturation in [0, 1]; 0 is the white centre, 1 is the rim.
     */
    private float mSaturation;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void subscribe(ColorObserver observer) {
        mObservers.add(observer);
    }

    /**
     * Brightness is dropped, so a dark colour comes back bright: dark red (128, 0, 0) gives hue 0
     * and saturation 1, and getColor() then returns pure red. Observers see fromUser false.
     */
    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        mHue = hsv[0];
        mSaturation = hsv[1];
        invalidate();
        notifyColor(false, true);
    }

    public int getColor() {
        return Color.HSVToColor(new float[]{mHue, mSaturation, 1f});
    }

    private float radius() {
        // The wheel fills 90% of half the shorter side, so a 200 x 300 view gives a radius of 90.
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    /**
     * 触点(x, y)处的颜色，并记为当前色
     */
    int pickAt(float x, float y) {
        // Example on a 200 x 200 view (radius 90): a touch at (200, 100) gives dx 100, dy 0, hue
        // 0, and 100 / 90 is capped to saturation 1, a red point on the rim. A touch at (100, 145)
        // gives hue 90 and saturation 0.5.
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        mHue = hue < 0 ? hue + 360 : hue;
        float r = radius();
        // Before layout the radius is 0, and this guard avoids dividing by zero.
        mSaturation = r <= 0 ? 0 : Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy) / r);
        invalidate();
        return getColor();
    }

    private void notifyColor(boolean fromUser, boolean shouldPropagate) {
        int color = getColor();
        for (ColorObserver observer : mObservers)
            observer.onColor(color, fromUser, shouldPropagate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the parent handle the touch.
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag once it starts on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                pickAt(event.getX(), event.getY());
                notifyColor(true, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves notify with shouldPropagate false, so observers can tell intermediate
                // colours from the press and release colours.
                pickAt(event.getX(), event.getY());
                notifyColor(true, false);
                return true;
            case MotionEvent.ACTION_UP:
                pickAt(event.getX(), event.getY());
                notifyColor(true, true);
                return true;
        }
        // Other actions, cancel included, leave the colour as it is and get the default View
        // handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (r <= 0)
            return;
        // First pass paints the hue ring; the second overlays white fading to transparent toward
        // the rim, which gives saturation 0 at the centre.
        mPaint.setShader(new SweepGradient(cx, cy, HUE_COLORS, null));
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setShader(null);
        // The thumb position reverses pickAt: the angle is the hue and the distance is radius
        // times saturation.
        double angle = Math.toRadians(mHue);
        float tx = (float) (cx + r * mSaturation * Math.cos(angle)), ty = (float) (cy + r * mSaturation * Math.sin(angle));
        // A white disc of r/10 with the current colour inside at r/14 forms a ringed thumb.
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(tx, ty, r / 10f, mPaint);
        mPaint.setColor(getColor());
        canvas.drawCircle(tx, ty, r / 14f, mPaint);
    }
}

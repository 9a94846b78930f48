/*
 * Draws a circular colour image with a draggable knob and reports the image colour under the knob
 * to an OnColorChangedListener. onMeasure sizes the view to a square based on the available
 * height, rescales the bitmap to fit it and puts the knob at the centre. onTouchEvent moves the
 * knob, keeping it no more than bigCircle - rudeRadius from the centre by way of getLength,
 * getBorderPoint and getRadian. It then samples the pixel under the knob and redraws. onDraw and
 * touches rely on the state onMeasure sets.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;

public class ColorPickerView extends View {
    private Point mRockPosition,//实心圆位置
            centerPoint;//圆心
    private Paint mPaint;

    /**
     * Wheel image, decoded again and scaled to the measured size in onMeasure.
     */
    private Bitmap bitmapBack;//圆环

    //实心圆
    private int rudeRadius,
            bigCircle,
            length;
    /**
     * mCenterPaint fills the knob with the picked colour, mCenterStrokePaint draws its white rim,
     * and mOuterPaint draws a white ring over the wheel edge.
     */
    private Paint mCenterPaint, mCenterStrokePaint, mOuterPaint;
    private int centerColor;
    private Context context;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.color_picker);
        try {
            // Attribute index 1 gives the knob radius in dp (default 12), converted to px; index 0
            // gives the initial knob colour (default white).
            rudeRadius = Dp2PxUtil.dip2px(getContext(), ta.getInt(1, 12));
            centerColor = ta.getColor(0, Color.WHITE);
        } finally {
            ta.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mCenterPaint = new Paint();
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setColor(centerColor);
        mCenterPaint.setStyle(Paint.Style.FILL);

        mCenterStrokePaint = new Paint();
        mCenterStrokePaint.setAntiAlias(true);
        mCenterStrokePaint.setColor(Color.WHITE);
        mCenterStrokePaint.setStyle(Paint.Style.FILL);

        mOuterPaint = new Paint();
        mOuterPaint.setAntiAlias(true);
        mOuterPaint.setColor(Color.WHITE);
        // A stroke 2 * rudeRadius wide, centred on the wheel edge, covers the outer rudeRadius
        // band of the image; the knob centre is clamped to stay inside that band.
        mOuterPaint.setStrokeWidth(rudeRadius * 2);
        mOuterPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmapBack, 0, 0, mPaint);
        canvas.drawCircle(centerPoint.x, centerPoint.y, bigCircle, mOuterPaint);
        // The knob is a white disk 5 px larger, with the picked colour drawn on top.
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius + 5, mCenterStrokePaint);
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius, mCenterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Inside the allowed radius the knob follows the finger; outside it, the knob is
                // placed on the allowed circle along the line from the centre to the touch.
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                if (length <= (bigCircle - rudeRadius)) {
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                } else {
                    mRockPosition = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), bigCircle - rudeRadius);
                }
                // The colour is sampled from the bitmap rather than computed, so it matches the
                // image under the knob; onStart receives it on touch down.
                int pixel = bitmapBack.getPixel(mRockPosition.x, mRockPosition.y);
                mCenterPaint.setColor(pixel);
                if (listener != null)
                    listener.onStart(bitmapBack.getPixel(mRockPosition.x, mRockPosition.y));
                break;
            case MotionEvent.ACTION_MOVE:
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                if (length <= (bigCircle - rudeRadius)) {
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                } else {
                    mRockPosition = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), bigCircle - rudeRadius);
                }
                int pixel2 = bitmapBack.getPixel(mRockPosition.x, mRockPosition.y);
                mCenterPaint.setColor(pixel2);
                LogUtil.e("=bitmapBack="+Color.red(pixel2) + "=" + Color.green(pixel2) + "=" + Color.blue(pixel2));
                if (listener != null)
                    listener.onColorChange(pixel2);
                break;
            default:
        }
        // Every event, including up and cancel, triggers a redraw and is consumed.
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the height is used: an available height of 601 px gives bigCircle 300 and a 600 x
        // 600 view, whatever the width.
        int height = MeasureSpec.getSize(heightMeasureSpec) / 2;
        bigCircle = height;
        setMeasuredDimension(bigCircle * 2, bigCircle * 2);
        // The bitmap is decoded and rescaled on every measure pass, and the knob is reset to the
        // centre each time.
        bitmapBack = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_color_picker_view);
        bitmapBack = Bitmap.createScaledBitmap(bitmapBack, bigCircle * 2, bigCircle * 2, false);
        centerPoint = new Point(height, height);
        mRockPosition = new Point(centerPoint);
    }

    /**
     * Euclidean distance truncated to int: (3, 4) from (0, 0) gives 5.
     */
    public static int getLength(float x, float y, float x1, float y1) {
        return (int) Math.sqrt(Math.pow((x - x1), 2) + Math.pow((y - y1), 2));
    }

    /**
     * Returns the point at distance radius from the centre in the direction of outsidePoint.
     * Example: centre (100, 100), touch (100, 50), radius 80: getRadian gives -π/2, so the result
     * is (100, 20).
     */
    public static Point getBorderPoint(Point centrePoint, Point outsidePoint, int radius) {
        float radian = getRadian(centrePoint, outsidePoint);
        return new Point(centrePoint.x + (int) (radius * Math.cos(radian)),
                centrePoint.y + (int) (radius * Math.sin(radian)));
    }

    /**
     * acos of dx over the distance yields 0 to π, which cannot tell above from below. The angle is
     * therefore negated when the point lies above the centre (screen y grows downward), giving the
     * full -π to π range. onTouchEvent calls this only for points beyond the allowed radius, so
     * the distance is never zero there.
     */
    public static float getRadian(Point centrePoint, Point outsidePoint) {
        float lenA = outsidePoint.x - centrePoint.x;
        float lenB = outsidePoint.y - centrePoint.y;
        float lenC = (float) Math.sqrt(lenA * lenA + lenB * lenB);
        float radian = (float) Math.acos(lenA / lenC);
        if (outsidePoint.y < centrePoint.y)
            radian = -1 * radian;
        return radian;
    }


    /**
     * onStart gets the colour at touch down and onColorChange each colour during a drag; lifting
     * the finger sends nothing.
     */
    public interface OnColorChangedListener {
        void onStart(int color);

        void onColorChange(int color);
    }

    /**
     * Moves the knob back to the centre without changing mCenterPaint or notifying the listener.
     */
    public void setBallCentre() {
        mRockPosition.set(centerPoint.x, centerPoint.y);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //阻止父视图拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}

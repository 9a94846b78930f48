/*
 * Draws a gradient image as a colour palette with a two-ring marker over it, and reports the pixel
 * colour under the user's finger. setPickerType or setImgResource loads the image, stretches it to
 * the view's width, centres the marker and requests layout, and onMeasure then takes the view
 * height from the image. onTouchEvent clamps the touch point so the marker stays inside the image
 * and stores it in currentX/currentY. It then reads the pixel there, calls the listener and
 * redraws, and onDraw fills the marker with getColor. Until an image is loaded, touches are
 * consumed and nothing is drawn.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;

public class ColorPickerView2 extends View {

    private static final String TAG = "ColorPickerView2";
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 颜色选取器纯色
     */
    private Paint mPaintCore;
    /**
     * 颜色选取器外圈白色
     */
    private Paint mPaintFrame;

    /**
     * 渐变背景
     */
    private Bitmap bitmapBack;

    /**
     * 半径
     */
    private int circleRadius = 30;
    /**
     * 画布高度
     */
    private int heightSize;
    /**
     * 画布宽度
     */
    private int widthSize;

    /**
     * 监听器
     */
    private onColorChangedListener colorChangedListener;

    /**
     * 当前选取点的X坐标
     */
    private int currentX;
    /**
     * 当前选取点的Y坐标
     */
    private int currentY;

    public ColorPickerView2(Context context) {
        super(context);
        init();
    }

    public ColorPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        type = PickerType.RGB;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaintFrame = new Paint();
        mPaintFrame.setColor(Color.WHITE);
        mPaintFrame.setStyle(Paint.Style.FILL);
        mPaintFrame.setAntiAlias(true);
        mPaintCore = new Paint();
        mPaintCore.setStyle(Paint.Style.FILL);
        mPaintCore.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapBack != null) {
            canvas.drawBitmap(bitmapBack, 0, 0, mPaint);
            // A white disc is drawn first and a colour disc 5 px smaller on top, which leaves a 5
            // px white ring around the picked colour.
            canvas.drawCircle(currentX, currentY, circleRadius, mPaintFrame);
            int color = getColor();
            if (color == 0) {
                color = getResources().getColor(R.color.white);
            }
            mPaintCore.setColor(color);
            canvas.drawCircle(currentX, currentY, circleRadius - 5, mPaintCore);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image there is no pixel to read, but the event is still consumed.
        if (bitmapBack == null) {
            return true;
        }
        event.getRawX();
        event.getRawY();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Clamps each axis into [circleRadius, size - circleRadius]; e.g. with widthSize 1000 and
        // radius 30, a touch at x=10 becomes 30 and x=995 becomes 970.
        if (x < circleRadius) {
            x = circleRadius;
        }
        if (y < circleRadius) {
            y = circleRadius;
        }
        if (x > widthSize - circleRadius) {
            x = widthSize - circleRadius;
        }
        if (y > heightSize - circleRadius) {
            y = heightSize - circleRadius;
        }
        currentX = x;
        currentY = y;
        int color = bitmapBack.getPixel(x, y);
        if (this.colorChangedListener != null) {
            // The flag is true only when the finger lifts, so listeners can tell the final choice
            // from drag updates.
            this.colorChangedListener.onColorChanged(color, event.getAction() == MotionEvent.ACTION_UP);
        }
        LogUtil.e("DEBUG---widthSize:" + widthSize + "---heightSize=" + heightSize + "---currentX:" + currentX + "---currentY:" + currentY);
        invalidate();
        // Returning true keeps the move and up events of the same gesture coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the parent's spec, but once an image is loaded the height is the
        // image's height, replacing what super.onMeasure set.
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (bitmapBack != null) {
            heightSize = bitmapBack.getHeight();
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * 设置ColorPickerView的各种属性
     * 用于多次切换ColorPickerView的时候,使用
     */
    public void setPickerType(PickerType type) {
        // Once an image is loaded, later calls do nothing, so type and image are fixed by the
        // first call; RGB_CCT and RGB_LUM share the second image, while CCT and LUM load none.
        if (bitmapBack != null) {
            return;
        }
        this.type = type;
        if (type == PickerType.RGB) {
            setImgResource(R.mipmap.icon_color_picker);
        } else if (type == PickerType.RGB_CCT || type == PickerType.RGB_LUM) {
            setImgResource(R.mipmap.icon_color_picker2);
        }
    }

    /**
     * 设置图片
     */
    public void setImgResource(@DrawableRes int drawableId) {
        bitmapBack = BitmapFactory.decodeResource(getResources(), drawableId);
        if (widthSize == 0) {
            // Before the first measure widthSize is still 0, so the width is estimated as the
            // screen width minus 28 dp.
            widthSize = Dp2PxUtil.getScreenWidth(getContext()) - Dp2PxUtil.dip2px(getContext(), 28.0F);
        }
        // Only the width is stretched; the height is kept, and onMeasure later uses it as the view
        // height.
        bitmapBack = Bitmap.createScaledBitmap(bitmapBack, widthSize, bitmapBack.getHeight(), true);
        currentX = (bitmapBack.getWidth() / 2);
        currentY = bitmapBack.getHeight() / 2;
        requestLayout();
    }

    /**
     * 获取颜色选取器的颜色
     */
    public int getColor() {
        int pixel = 0;
        if (bitmapBack != null) {
            pixel = bitmapBack.getPixel(currentX, currentY);
        }
        return pixel == 0 ? 0xFF24FF29 : pixel;
    }

    public interface onColorChangedListener {
        void onColorChanged(int color, boolean isActionUp);
    }

    public void setColorChangedListener(onColorChangedListener colorChangedListener) {
        this.colorChangedListener = colorChangedListener;
    }

    /**
     * 用于解决与ScrollView等竖向滑动事件的冲突
     *
     * @param ev 事件
     * @return true
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs on every event before normal dispatch, so the parent cannot intercept any part
        // of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 用以判断当前需要颜色选取器的类型
     */
    public enum PickerType {
        RGB, RGB_CCT, RGB_LUM, CCT, LUM;
    }

    /**
     * Set to RGB by init and changed by setPickerType only while no image is loaded.
     */
    public PickerType type;
}

/*
 * Draws a brightness control as a left-hand arc the user drags along, plus a wide see-through
 * half-disc whose alpha and glow grow with the value. onTouchEvent turns the touch angle around
 * the view centre into a progress from 0 to 100 and an angle-based brightnessPercentage, then
 * invalidates. onDraw rebuilds all three arc paths from those fields and places a thumb image on
 * the arc. Listeners get throttled updates while dragging and one final value on release.
 * setProgress is ignored during a drag and for a second after it ends.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.BitmapUtil;

import com.library.utils.LogUtil;

/**
 * 调节亮度的控件，圆弧形
 */

public class BrightnessControlView extends View {

    private DisplayMetrics displayMetrics;

    /**
     * Receives progress through onArcProgress; the first argument carries currentProgress, not a
     * direction.
     */
    public SeekbarListener listener;

    public interface SeekbarListener {
        //回调当前进度值，isFinish 表示是否松手
        void onArcProgress(int direction, boolean isFinish);
    }

    private Paint arcPaintLeft; //圆弧画笔
    private Paint arcPaintProgress; //圆弧画笔
    private Paint arcPaintRight; //圆弧画笔

    private Path arcPathLeft; //圆弧路径
    private Path arcPathProgress;
    private Path arcPathRight;

    private RectF arcRectLeft;  //圆弧的外接矩形区域
    private RectF arcRectProgress;  //变化圆弧的外接矩形区域
    private RectF arcRectRight;  //外部圆弧的外接矩形区域

    /**
     * Holds the thumb angle scaled as angle * 100 / sweepAngle, so sweepAngle *
     * brightnessPercentage / 100 in onDraw gives the angle back; 175 means 140 degrees.
     */
    private float brightnessPercentage = 0; //用来内部计算当前百分比
    private float startAngle; //圆弧起始角度
    private float sweepAngle; //圆弧角度

    private float strokeWidthLeft;   //圆弧宽度
    private float strokeWidthRight;   //圆弧宽度

    private Bitmap mBitmap;   //背景图片
    private int bitmapSize;   //图片尺寸

    private Paint ovalPaint; //圆形画笔

    private int mProgressColor;
    private int mDiscColor;
    private int mProgressMin;
    private boolean isshadowlayer;
    private int type;

    public BrightnessControlView(Context context) {
        super(context);
        initAttrs(null);
        init();
    }

    /**
     * Minimum gap between drag callbacks, enforced by isCallback.
     */
    private int mDelayTime = 300;  //拖动时回调的最小间隔（毫秒）
    private long mLastBackTime;

    //处理进行回调间隔
    public boolean isCallback() {
        // Returns true and records the time when at least mDelayTime has passed since the last
        // accepted call; the first call always passes because mLastBackTime starts at 0.
        long cureTime = System.currentTimeMillis();
        if (cureTime - mLastBackTime >= mDelayTime) {
            mLastBackTime = cureTime;
            return true;
        }
        return false;
    }

    public BrightnessControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        // Attribute indices: 0 disc colour, 1 progress colour, 2 minimum progress (default 1), 3
        // thumb image type (default 1), 4 shadow on or off (default false). The one-argument
        // constructor passes null attrs, so all defaults apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BrightnessControlView);
        if (typedArray != null) {
            mProgressColor = typedArray.getColor(1, getResources().getColor(R.color.ct_gradient_color));
            mDiscColor = typedArray.getColor(0, getResources().getColor(R.color.ct_gradient_color));
            isshadowlayer = typedArray.getBoolean(4, false);
            mProgressMin = typedArray.getInteger(2, 1);
            type = typedArray.getInteger(3, 1);
            typedArray.recycle();
        }
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mHandler = new Handler();

        bitmapSize = 125;

        // Only types 1 and 2 load a thumb image, white or black, scaled to 125 by 125 pixels.
        if (type == 1) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.canvas_white);
            mBitmap = BitmapUtil.imageScale(bitmap, bitmapSize, bitmapSize);
        } else if (type == 2) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.canvas_black);
            mBitmap = BitmapUtil.imageScale(bitmap, bitmapSize, bitmapSize);
        }

        displayMetrics = getResources().getDisplayMetrics();

        // Android measures angles clockwise from three o'clock, so the span from 140 to 220
        // degrees is the left side of the circle, passing through nine o'clock.
        startAngle = 140f;
        sweepAngle = 80f;

        strokeWidthLeft = 40f;
        strokeWidthRight = 220f;

        //计算比例
        brightnessPercentage = (startAngle * 100) / sweepAngle;

        // 底部背景圆弧的参数
        arcPaintLeft = new Paint();
        arcPaintLeft.setColor(getResources().getColor(R.color.ct_gradient_bg));
        arcPaintLeft.setStyle(Paint.Style.STROKE);
        arcPaintLeft.setStrokeCap(Paint.Cap.ROUND);
        arcPaintLeft.setStrokeWidth(strokeWidthLeft);

        //中间变化圆弧的参数
        arcPaintProgress = new Paint();
        arcPaintProgress.setColor(mProgressColor);
        arcPaintProgress.setStyle(Paint.Style.STROKE);
        arcPaintProgress.setStrokeCap(Paint.Cap.ROUND);
        arcPaintProgress.setStrokeWidth(strokeWidthLeft);

        // The right arc has no round cap and a 220-pixel stroke, so it draws as a broad band
        // rather than a line.
        arcPaintRight = new Paint(); //当前圆弧的画笔初始化
        arcPaintRight.setColor(mDiscColor);
        arcPaintRight.setStyle(Paint.Style.STROKE);
        arcPaintRight.setStrokeWidth(strokeWidthRight);

        ovalPaint = new Paint();
        ovalPaint.setColor(Color.WHITE);
        ovalPaint.setStyle(Paint.Style.FILL);

        arcRectLeft = new RectF();
        arcRectProgress = new RectF();
        arcRectRight = new RectF();

        arcPathLeft = new Path();
        arcPathProgress = new Path();
        arcPathRight = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX = getX();   //获取左上角的X
        int width = getWidth();  //获取宽度
        int height = getHeight();  //获取控件高度
        int midWidth = width / 2;  //宽度的一半
        int midHeight = height / 2;  //高度的一半


        LogUtil.e("onDraw x:" + startX + " ,width：" + width + " ,height：" + height);

        //最小值 控制外部圆弧的大小 取宽和高的最小值，根据画笔的宽度 获取新的半径
        int radius = Math.min(midWidth, midHeight) - (int) strokeWidthLeft;

        //底部外圆弧
        arcRectLeft.set(midWidth - radius, midHeight - radius, midWidth + radius, midHeight + radius);
        // The radius is the smaller half-dimension minus 40, which keeps the 40-pixel stroke
        // inside the view; a 400 by 300 view gives centre (200, 150) and radius 110.
        arcPathLeft.reset();
        arcPathLeft.arcTo(arcRectLeft, startAngle, sweepAngle, false);

        canvas.drawPath(arcPathLeft, arcPaintLeft);

        //中间变化圆弧
        arcRectProgress.set(midWidth - radius, midHeight - radius, midWidth + radius, midHeight + radius);
        arcPathProgress.reset();
        // The progress sweep scales linearly: progress 50 gives 40 of the 80 degrees, ending at
        // 180.
        float sweepAnglePro = sweepAngle * currentProgress / 100;
        arcPathProgress.arcTo(arcRectProgress, startAngle, sweepAnglePro, false);

        canvas.drawPath(arcPathProgress, arcPaintProgress);

        //当前圆弧
        arcRectRight.set(midWidth - radius + midWidth / 2, midHeight - radius, midWidth + radius + midWidth / 2, midHeight + radius);
        // Same radius but centred a quarter of the width further right; starting at 90 and
        // sweeping 180 degrees draws its left half, from bottom through nine o'clock to top.
        arcPathRight.reset();
        arcPathRight.arcTo(arcRectRight, 90, 180, false);

        // Alpha runs from 10 at progress 0 to 210 at progress 100.
        arcPaintRight.setAlpha(10 + currentProgress * 2); //设置圆弧透明度  随着亮度的增加而增加

        // The glow radius equals the progress, and radius 0 removes the shadow; the x offset is an
        // eighth of the radius already on the paint, that is, the one set by the previous call.
        if (Build.VERSION.SDK_INT > 28 && isshadowlayer) {
            arcPaintRight.setShadowLayer(currentProgress, arcPaintRight.getShadowLayerRadius() / 8.0f, 0, arcPaintRight.getColor());
        } else {
            arcPaintRight.clearShadowLayer();
        }

        canvas.drawPath(arcPathRight, arcPaintRight);

        int haloOffset = bitmapSize; //图片尺寸，用于居中偏移

        //根据当前拖动的实际角度动态计算绘制图片的位置
        float angleX = midWidth + (float) Math.cos(Math.toRadians(sweepAngle * brightnessPercentage / 100)) * radius;
        float angleY = midHeight + radius * (float) Math.sin(Math.toRadians(sweepAngle * brightnessPercentage / 100));

        // Shifts by half the image size so the centre of the thumb lands on the arc point.
        canvas.drawBitmap(mBitmap, angleX - haloOffset / 2, angleY - haloOffset / 2, ovalPaint);
    }

    private boolean isTouch;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // DOWN and MOVE both update the value, so a tap on the arc jumps straight to it.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            isTouch = true;

            int midWidth = getWidth() / 2;  //宽度的一半
            int midHeight = getHeight() / 2;  //高度的一半

            // 获取逻辑宽度
            int maxWidth = displayMetrics.widthPixels;
            int maxHeight = displayMetrics.heightPixels;

            // The angle is measured around the point at half the view width and half the view
            // height.
            float diffX = event.getX() - midWidth;
            float diffY = event.getY() - midHeight;
            // atan2 of the offset from the view centre gives -180 to 180 degrees, folded into 0 to
            // 360 below so it can be compared with the 140 to 220 range.
            float angle = (float) Math.toDegrees(Math.atan2((double) diffY, (double) diffX)); // 反正切函数求出弧度，再转成角度

            if (angle < 0) {
                angle += 360;
            }

            // Touches up to 5 degrees past either end still count and are clamped to that end; any
            // other angle is ignored, with no redraw and no callback.
            if (angle >= (startAngle - 5) && angle <= (startAngle + sweepAngle + 5)) {
                if (angle < startAngle) {
                    angle = startAngle;
                }
                if (angle > startAngle + sweepAngle) {
                    angle = startAngle + sweepAngle;
                }
                brightnessPercentage = (angle * 100) / sweepAngle;
                // Maps 140..220 degrees to 0..100: angle 180 gives 1.25 * 40 = 50.
                int progress = (int) ((100 / sweepAngle) * (angle - startAngle));
                currentProgress = progress;
                // A zero result is raised to mProgressMin (default 1); with mProgressMin 0 it
                // stays 0.
                if (currentProgress == 0 && currentProgress != mProgressMin) {
                    currentProgress = mProgressMin;
                }
                // Drag updates go out at most once per 300 ms, with isFinish false.
                if (listener != null && isCallback()) {
                    listener.onArcProgress(currentProgress, false);
                }
                LogUtil.e(" angle:" + angle + " ,brightnessPercentage:" + brightnessPercentage + " ,progress:" + currentProgress);

                // Refreshes the glow before the redraw, using the same rule as onDraw; here the
                // gate is SDK above 29.
                if (Build.VERSION.SDK_INT > 29 && isshadowlayer) {
                    arcPaintRight.setShadowLayer(currentProgress, arcPaintRight.getShadowLayerRadius() / 8.0f, 0, arcPaintRight.getColor());
                } else {
                    arcPaintRight.clearShadowLayer();
                }

                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            //松手之后1秒再结束拖动状态
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing isTouch a second after release lets setProgress take effect again,
                    // so outside updates that arrive just after the drag don't move the thumb.
                    isTouch = false;
                }
            }, 1000);
            //反馈最终值
            if (listener != null) {
                // The final value is sent without throttling, with isFinish true.
                listener.onArcProgress(currentProgress, true);
            }
        }
        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }

    private Handler mHandler;

    private int currentProgress = 0;  //当前进度值

    //设置进度
    public void setProgress(int progress) {
        // Drops values set from outside while isTouch is set.
        if (isTouch) {
            //拖动中就不接受参数控制了
            return;
        }
        currentProgress = progress;
        // Reverses the touch mapping: progress 50 gives 50 / 1.25 + 140 = 180 degrees, stored as
        // 225.
        brightnessPercentage = (currentProgress / (100 / sweepAngle) + startAngle) * 100 / sweepAngle;
        LogUtil.e("setProgress ,progress:" + progress + " ,brightnessPercentage:" + brightnessPercentage);
        invalidate();
    }

    public int getProgress() {
        return currentProgress;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setSeekbarListener(SeekbarListener listener) {
        this.listener = listener;
    }
}

/*
 * Hand-drawn vertical slider: a rounded background with a border, a filled bar rising from the
 * bottom, and a bitmap thumb centred on the bar's top edge. Progress is an integer percentage in
 * mCurrentProgress; onDraw turns it into pixels through value2Percentage, and a drag turns finger
 * movement back into a percentage through Percentage2Value. Both conversions use mBgHeight, set in
 * onSizeChanged, so drawing and touch handling depend on a size being known. A listener gets
 * throttled updates while dragging and an unthrottled final value on release, and setBrogress
 * ignores outside values during a drag and for one second after it.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.BitmapUtil;

import com.library.utils.Dp2PxUtil;

/**
 * 介绍：  竖向拖动的进度条, 通过拖动浮标调节进度.
 */
public class ScrollLightView extends View {
    private static final String TAG = "ScrollLightView";
    private static final int DEFAULT_SOLID_COLOR_BG = 0xE4E4E4;
    private static final int DEFAULT_STROKE_COLOR = 0xEEEEEE;
    private static final int DEFAULT_PROCESS_COLOR = 0xffffff;//进度背景色
    private Bitmap mBitmap;
    Context mContext;
    private Paint mRectPaint1, mBitmapPaint;
    private Handler mHandler;
    /**
     * Minimum gap in milliseconds between non-final onProgress callbacks, enforced by isCallback.
     */
    private int mDelayTime = 300;

    /**
     * 进度条当前进度占比
     */
    private int mCurrentProgress;
    private int mStroke_color;
    private int mSolid_color_bg;
    private int mRadiusPixelSize;
    private int mStrokePixelSize;       //边框宽度

    private int mProcessColor;

    /**
     * view高度
     */
    int mViewHeight;
    int mViewWidth;
    /**
     * Pixel height of the filled bar, recomputed from mCurrentProgress at the start of each onDraw
     * and used as the base for each drag step.
     */
    private int mProcessPx;        //进度条高度

    private long mLastBackTime;
    OnProcgressListener mOnProcgressListener;
    private int mBitmapWidth;
    private int mBitmapHeight;
    /**
     * View height minus thumb height: the pixel span that maps to 0..100 percent.
     */
    private int mBgHeight;      //进度背景实际高度
    private int mBitmapTop;
    private int mBitmapBottom;
    /**
     * Bottom edge of the filled bar: view height minus half the thumb height.
     */
    int mProcessButtom;
    private int mBitmapLeft;
    private int mBitmapRight;
    private int mProcessMin;
    /**
     * Set on each move and cleared one second after release; while it is set, setBrogress drops
     * incoming values.
     */
    private boolean isTouch;
    /**
     * Half the thumb height, used as the top and bottom inset of the background, so the thumb
     * stays inside the view at both 0 and 100.
     */
    private int mBitmapH;

    public ScrollLightView(Context context) {
        this(context, null);
    }

    public ScrollLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ScrollLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAttr(attrs);
        init();
    }

    //init 把view属性赋值
    private void initAttr(AttributeSet attrs) {
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ScrollLightView);
        if (mTypedArray != null) {
            // Corner radius defaults to 30 dp and border width to 0 when the attributes are
            // absent.
            mRadiusPixelSize = mTypedArray.getDimensionPixelSize(2, Dp2PxUtil.dip2px(mContext,30));                          //圆角 单位:dp
            mStrokePixelSize = mTypedArray.getDimensionPixelSize(5, Dp2PxUtil.dip2px(mContext,0));

            mSolid_color_bg = mTypedArray.getColor(3, DEFAULT_SOLID_COLOR_BG);
            mStroke_color = mTypedArray.getColor(4, DEFAULT_STROKE_COLOR);
            mProcessColor = mTypedArray.getColor(0, getResources().getColor(R.color.ct_gradient_color));
            mProcessMin = mTypedArray.getColor(1, 1);
            mTypedArray.recycle();
        }
    }


    private void init() {


        mHandler = new Handler();
        mBitmapPaint = new Paint();
        mRectPaint1 = new Paint();
        mRectPaint1.setAntiAlias(true); // 抗锯齿

        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_block);
        // The scaled bitmap's width and height fix the thumb's hit box and mBitmapH.
        mBitmap = BitmapUtil.imageScale(mBitmap, 200, 80);
        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();
        mBitmapH = mBitmapHeight / 2;
    }

    /**
     * X坐标
     */
    int mLastX = 0;
    /**
     * Y坐标
     */
    int mLastY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:       //手指按下
                if (mOnProcgressListener != null) {
                    mOnProcgressListener.onStartScroll();
                }
                // The gesture is taken only when the press lands inside the thumb bounds stored by
                // the last onDraw; returning false means this view gets no further events for that
                // gesture, so pressing the track does not move the thumb. onStartScroll has
                // already fired for any press.
                if (mBitmapLeft <= x && x <= mBitmapRight && y >= mBitmapTop && y <= mBitmapBottom) {
                    // Keeps the parent, e.g. a scrolling container, from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mLastX = x;
                    mLastY = y;
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Until this runs, setBrogress ignores incoming values.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isTouch = false;
                    }
                }, 1000);
                if (mOnProcgressListener != null) {
                    // The final value is reported with isFinish true on every release or cancel,
                    // bypassing the throttle.
                    mOnProcgressListener.onProgress(mCurrentProgress, true);
                }
                // Returns false when the finger has not moved since the press or the last move;
                // otherwise the switch falls out to return true.
                if (mLastX == x && mLastY == y) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isTouch = true;
                int dy = y - mLastY;
                // Screen y grows downward, so moving up (dy < 0) raises the bar; e.g. mProcessPx
                // 200 and dy −30 give 230.
                int heightTemp = mProcessPx - dy;               //平移距离为 屏幕像素, 逆向平移
                // Downward moves are clamped to 0..mProcessButtom, upward moves only to at most
                // mBgHeight.
                if (dy > 0) {
                    heightTemp = heightTemp >= mProcessButtom ? mProcessButtom : heightTemp;
                    heightTemp = heightTemp <= 0 ? 0 : heightTemp;
                } else if (dy < 0) {
                    heightTemp = heightTemp >= mBgHeight ? mBgHeight : heightTemp;
                }

                int currentProgress = Percentage2Value(heightTemp);
                // A computed 0 is replaced by mProcessMin, so dragging to the bottom reports the
                // minimum rather than 0.
                currentProgress = currentProgress == 0 ? mProcessMin : currentProgress;         //最小进度值
                if (currentProgress != mCurrentProgress) {
                    mCurrentProgress = currentProgress;
                    invalidate();                                                   // 刷新，会执行onDraw()方法
                    // The view redraws on every change, but the listener hears at most one change
                    // per mDelayTime.
                    if (mOnProcgressListener != null && isCallback()) {
                        mOnProcgressListener.onProgress(mCurrentProgress, false);
                    }
                }
                mLastX = x;
                mLastY = y;
                // Returning false here does not stop later moves, because ACTION_DOWN already
                // returned true.
                return false;
            default:
                return false;
        }
        return true;
    }

    /**
     * 将像素高度换算成百分比进度值
     *
     * @param heightTemp
     */
    private int Percentage2Value(int heightTemp) {
        // Rounds to the nearest percent; e.g. heightTemp 150 with mBgHeight 400 gives 150/400 ×
        // 100 + 0.5 = 38.0, so 38.
        return (int) (heightTemp / Double.parseDouble(String.valueOf(mBgHeight)) * 100 + 0.5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {             //测量重新测量宽高
        super.onSizeChanged(w, h, oldw, oldh);
        mViewHeight = getHeight();
        mViewWidth = getWidth();       //宽度
        // Example: height 480 and thumb height 80 give mBitmapH 40, mProcessButtom 440 and
        // mBgHeight 400.
        mProcessButtom = mViewHeight - mBitmapH;
        mBgHeight = mViewHeight - mBitmapHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Continuing the example, progress 50 gives mProcessPx 400 × 0.5 = 200.
        mProcessPx = value2Percentage(mCurrentProgress);

        mRectPaint1.setColor(mSolid_color_bg);
        //绘制背景
        canvas.drawRoundRect(mStrokePixelSize, mBitmapH, mViewWidth - mStrokePixelSize, mViewHeight - mStrokePixelSize - mBitmapH, mRadiusPixelSize, mRadiusPixelSize, mRectPaint1);
        //绘制边框
        mRectPaint1.setColor(mStroke_color);
        mRectPaint1.setStyle(Paint.Style.STROKE);
        mRectPaint1.setStrokeWidth(mStrokePixelSize);
        int localStroke = mStrokePixelSize;
        mStrokePixelSize = 0;
        // The border spans the full width, with the same vertical inset as the background.
        canvas.drawRoundRect(0, mBitmapH, mViewWidth - 0, mViewHeight - 0 - mBitmapH, mRadiusPixelSize, mRadiusPixelSize, mRectPaint1);
        mStrokePixelSize = localStroke;

        //绘制进度
        mRectPaint1.setColor(mProcessColor);
        mRectPaint1.setStyle(Paint.Style.FILL);
        mRectPaint1.setStrokeWidth(mStrokePixelSize);
        // At progress 0 or 1 the bar's left and right edges both equal mStrokePixelSize.
        if (mCurrentProgress <= 1) {                //最小进度
            canvas.drawRoundRect(mStrokePixelSize, mBgHeight - mProcessPx + mBitmapH + mStrokePixelSize, mStrokePixelSize, mProcessButtom, mRadiusPixelSize, mRadiusPixelSize, mRectPaint1);
        } else if (mCurrentProgress > 1) {
            // Top = mBgHeight − mProcessPx + mBitmapH + stroke; in the example 400 − 200 + 40 =
            // 240, down to 440.
            canvas.drawRoundRect(mStrokePixelSize, mBgHeight - mProcessPx + mBitmapH + mStrokePixelSize, mViewWidth - mStrokePixelSize, mProcessButtom, mRadiusPixelSize, mRadiusPixelSize, mRectPaint1);
        }
        //绘制进度浮标
        mBitmapLeft = mViewWidth / 2 - mBitmapWidth / 2;
        // Thumb top = height − mProcessPx − thumb height, 480 − 200 − 80 = 200 in the example, so
        // its centre at 240 meets the bar's top.
        mBitmapTop = mViewHeight - mProcessPx - mBitmapHeight;
        canvas.drawBitmap(mBitmap, mBitmapLeft, mBitmapTop, mBitmapPaint);
        // Stored after drawing so onTouchEvent hit-tests against the thumb's current position.
        mBitmapRight = mBitmapLeft + mBitmapWidth;
        mBitmapBottom = mBitmapTop + mBitmapHeight;
    }

    public void setBrogress(int brogress) {
        if(isTouch) {
            return;
        }
        // Values are clamped to 0..100; postInvalidate allows calls from a non-UI thread.
        if (brogress < 0) {
            brogress = 0;
        }
        if (brogress > 100) {
            brogress = 100;
        }
        this.mCurrentProgress = brogress;
        postInvalidate();
    }

    public int getBrogress() {
        return this.mCurrentProgress;
    }

    /**
     * 将进度值转换成像素高度
     *
     * @param brogress
     * @return
     */
    private int value2Percentage(int brogress) {
        Float t = Float.valueOf(brogress);
        return (int) (mBgHeight * (t / 100));
    }

    /**
     * 设置回调防止抖动
     *
     * @return
     */
    public boolean isCallback() {

        long nowTime = System.currentTimeMillis();
        // E.g. calls at 1000, 1120 and 1310 ms return true, false, true: the second comes only 120
        // ms after the last accepted call.
        if (nowTime - mLastBackTime >= mDelayTime) {
            mLastBackTime = nowTime;
            return true;
        }
        return false;
    }

    public void setMinProcess(int minProcess) {
        // Replaces the value reported when a drag computes 0 percent.
        this.mProcessMin = minProcess;
    }

    public interface OnProcgressListener {

        void onProgress(int progress, boolean isFinish);

        void onStartScroll();
    }

    public void setOnProcgressListener(OnProcgressListener onProcgressListener) {
        this.mOnProcgressListener = onProcgressListener;
    }

    public boolean isTouch() {
        return isTouch;
    }

    private void calculateLoudRate() {
        mBgHeight = mProcessPx + getHeight() * mBgHeight;
        mBgHeight = mBgHeight / getHeight();
        mBgHeight = mBgHeight >= 1 ? 1 : mBgHeight;
        mBgHeight = mBgHeight <= 0 ? 0 : mBgHeight;
    }
}

/*
 * Draws a circular progress ring made of a background circle, a clockwise arc starting at the top
 * whose sweep is mProgress / mTargetNum of 360 degrees, and three centred lines of text. Colours,
 * text and the text size come from the RingProgressView styleable attributes, which initArray
 * reads once before building the paints. setDelayTime starts a CircleThread that raises mProgress
 * by one every second and sends it through circleHandler to setProgress, which triggers a redraw.
 * Each onDraw reports the progress to ProgressListener, and release interrupts the thread and
 * waits briefly for it to end.
 */
package cn.welnovel.lhzm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DeviceUtil;

public class RingProgressView extends View {
    private static final String TAG = "RingProgressView";
    /**
     * 开始
     */
    private Paint mStartCirclePaint;
    /**
     * 结束
     */
    private Paint mEndCirclePaint;
    /**
     * 圆环环
     */
    private Paint mRingCirclePaint;

    /**
     * 文字
     */
    private Paint mTextPaint;
    /**
     * 进度条圆环
     */
    private Paint mProgressPaint;

    /**
     * 进度条的宽度
     */
    private int mProgressWidth;
    /**
     * 总进度
     */
    private int mTargetNum;
    /**
     * 上部文字
     */
    private String mTopText;
    /**
     * 底部单位
     */
    private String mBottomUnitText;

    /**
     * 开始圆颜色
     */
    private int mStartCircleColor;

    /**
     * 结束圆颜色
     */
    private int mEndCircleColor;

    /**
     * 背景圆环颜色
     */
    private int mRingCircleColor;

    /**
     * 进度条颜色
     */
    private int mProgressColor;

    /**
     * Current progress in the same units as mTargetNum; CircleThread writes it from its own thread
     * and setProgress writes it on the main thread.
     */
    private int mProgress;

    //圆半径
    private int mRadius;

    // 文字大小
    private float mTextSize;
    // 文字颜色
    private int mTextColor;
    // 密度
    private float mDensity;
    // 进度条渐变色
    public static int[] SWEEP_GRADIENT_COLORS;

    /**
     * Half the view's current size, recomputed on every draw before the canvas is translated.
     */
    private int mCenterX;
    private int mCenterY;
    /**
     * 是否在后面显示%
     */
    private boolean mDisplayPercentageSymbol = false;

    /**
     * The running ticker, or null after release.
     */
    private CircleThread circleThread;
    /**
     * Messages with what == 1 carry an Integer progress, which is applied through setProgress; any
     * other what is ignored.
     */
    private Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                int temp = (int) msg.obj;
                Log.e(TAG, "temp : " + temp);
                setProgress(temp);
            }
        }
    };

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors reach this one, so initArray runs exactly once per instance.
     */
    public RingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initArray(context, attrs, defStyle);
    }

    // 初始化自定义属性
    private void initArray(Context context, AttributeSet attrs, int defStyle) {

        DisplayMetrics metrics = DeviceUtil.getDisplayMetrics(context);
        mDensity = metrics.density;

        // 获取自定义属性
        @SuppressLint("Recycle") TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RingProgressView,
                defStyle, 0);

        // Loops only over the attributes actually set in XML or style. Unset ones keep Java
        // defaults, such as mTextSize 0, which drawText treats as "size by radius".
        int n = attributes.getIndexCount();

        for (int i = 0; i < n; ++i) {

            int attr = attributes.getIndex(i);
            switch (attr) {
                case R.styleable.RingProgressView_textColor:// 字体颜色
                    // The fallback colour passed here applies only when a present attribute has no
                    // usable value, not when it is absent.
                    mTextColor = attributes.getColor(attr, ContextCompat.getColor(context, R.color.white));
                    break;
                case R.styleable.RingProgressView_textSize:
                    mTextSize =
                            attributes.getDimension(attr, 17 * mDensity);
                    break;
                case R.styleable.RingProgressView_endCircleColor:// 结束圆颜色
                    mEndCircleColor = attributes.getColor(attr, ContextCompat.getColor(context, R.color.white));
                    break;
                case R.styleable.RingProgressView_progressWidth:// 进度条宽度

                    // This width reaches only mEndCirclePaint in initPaint, because onDraw
                    // recomputes mProgressWidth before it draws anything.
                    mProgressWidth = attributes.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                                    getResources().getDisplayMetrics()));
                    break;
                case R.styleable.RingProgressView_progressColor:// 进度条颜色
                    mProgressColor = attributes.getColor(attr, ContextCompat.getColor(context, R.color.white));
                    break;
                case R.styleable.RingProgressView_startCircleColor:// 开始圆颜色
                    mStartCircleColor = attributes.getColor(attr, ContextCompat.getColor(context, R.color.white));
                    break;
                case R.styleable.RingProgressView_topText:// 上部文字
                    mTopText = attributes.getString(attr);
                    break;
                case R.styleable.RingProgressView_bottomUnitText:// 底部单位
                    mBottomUnitText = attributes.getString(attr);
                    break;
                case R.styleable.RingProgressView_ringCircleColor:// 背景圆环颜色
                    mRingCircleColor = attributes.getColor(attr, ContextCompat.getColor(context, R.color.blue_C5DDF9));
                    break;
            }

        }

        // Runs after the loop because the paints take the colours read above.
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
        //设置中心点为(0,0)
        canvas.translate(mCenterX, mCenterY);
        //设置圆的半径
        mRadius = (int) (Math.min(getWidth() / 2, getHeight() / 2) * 0.8);
        // The stroke is the larger of 6 dp and 10% of the radius. Example: with density 3 and
        // radius 80, 18 beats 8, so the stroke is 18; with radius 300, it is 30.
        if (mDensity * 6 < mRadius * 0.1) {
            mProgressWidth = (int) (mRadius * 0.1);
        } else {
            mProgressWidth = (int) (mDensity * 6);
        }
        //画背景圆圈
        drawRingCircle(canvas);
        //画进度条
        drawProgressArc(canvas);
        //画文字
        drawText(canvas);
    }

    private void drawRingCircle(Canvas canvas) {
        // A stroke is centred on the path, so the ring spreads half its width inside the radius
        // and half outside.
        mRingCirclePaint.setStrokeWidth(mProgressWidth);
        /**
         * 画圆
         * 圆心x坐标
         * 圆心y坐标
         * 圆的半径
         * paint对象
         */
        canvas.drawCircle(0, 0, mRadius, mRingCirclePaint);
    }

    private void drawStartCircle(Canvas canvas) {
        // A filled dot at the top of the ring whose diameter equals the stroke width.
        canvas.drawCircle(0, -mRadius, mProgressWidth / 2, mStartCirclePaint);
    }

    private void drawProgressArc(Canvas canvas) {
        mProgressPaint.setStrokeWidth(mProgressWidth);
        // A progress colour of 0, which means the attribute was unset, falls back to blue_519DFC.
        mProgressPaint.setColor(mProgressColor != 0 ? mProgressColor
                : ContextCompat.getColor(getContext(),R.color.blue_519DFC));
        RectF oval = new RectF();
        oval.top = -mRadius;
        oval.bottom = mRadius;
        oval.left = -mRadius;
        oval.right = mRadius;
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise. Example: progress 15
        // of 60 gives 0.25 * 360 = 90 degrees.
        canvas.drawArc(oval, -90, mProgress * 1.0f / (mTargetNum * 1.0f) * 360, false, mProgressPaint);
    }

    private void drawText(Canvas canvas) {
        //画上部文字
        RectF oval2 = new RectF();
        // The top label sits in a band from -0.67r to -0.45r. Its size is the band height, 0.22r,
        // and its baseline is the band's bottom. Example: r = 100 gives size 22 and baseline -45.
        oval2.top = (float) (-mRadius * 0.67);
        oval2.bottom = (float) (-mRadius * 0.45);
        mTextPaint.setTextSize((float) (-mRadius * 0.45 - (-mRadius * 0.67)));
        canvas.drawText(mTopText, -(mTextPaint.measureText(mTopText) / 2),
                oval2.bottom, mTextPaint);
        //画进行数
        RectF oval = new RectF();
        // The number's baseline is 0.2r below the centre; with no textSize attribute its size is
        // 0.4r.
        oval.bottom = (float) (mRadius * 0.2);
        if (mTextSize == 0) {
            mTextPaint.setTextSize((float) (mRadius * 0.2 - (-mRadius * 0.2)));
        } else {
            mTextPaint.setTextSize(mTextSize);
        }
        // Integer division truncates. Example: 7 of 60 gives 700 / 60 = 11.
        int progress = mProgress * 100 / mTargetNum;
        // When mDisplayPercentageSymbol is true the number is drawn alone, followed by a separate
        // "%" 5 px to the right, sized 0.2r when textSize is unset; when false, "%" is appended at
        // the number's size.
        String progressText = mDisplayPercentageSymbol ? String.valueOf(progress) : progress + "%";
        float progressHalfWidth = mTextPaint.measureText(progressText) / 2;
        canvas.drawText(progressText, -progressHalfWidth,
                oval.bottom, mTextPaint);
        if (mDisplayPercentageSymbol) {
            if (mTextSize == 0) {
                mTextPaint.setTextSize((float) (mRadius * 0.2));
            } else {
                mTextPaint.setTextSize(mTextSize);
            }
            canvas.drawText("%", progressHalfWidth + 5,
                    oval.bottom, mTextPaint);
        }
        //画底部单位
        RectF oval3 = new RectF();
        // The bottom unit has its baseline at 0.6r and the same 0.22r size as the top label.
        oval3.bottom = (float) (mRadius * 0.6);
        mTextPaint.setTextSize((float) (mRadius * 0.67 - mRadius * 0.45));
        canvas.drawText(mBottomUnitText, -(mTextPaint.measureText(mBottomUnitText) / 2),
                oval3.bottom, mTextPaint);
        // Called on every draw, not only when progress changes, and without a null check, so
        // setOnProgressListener has to be called before the view first draws.
        progressListener.onProgress(mProgress);
    }

    private void initPaint() {
        // The array is static, so each new instance overwrites it for all instances.
        SWEEP_GRADIENT_COLORS = new int[]{
                ContextCompat.getColor(getContext(),R.color.blue_519DFC),
                ContextCompat.getColor(getContext(),R.color.blue_519DFC)
        };

        mStartCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStartCirclePaint.setColor(mStartCircleColor);
        mStartCirclePaint.setStyle(Paint.Style.FILL);
        mEndCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEndCirclePaint.setColor(mEndCircleColor);
        mEndCirclePaint.setStyle(Paint.Style.STROKE);
        // Uses the attribute width, or 0 if it is unset, because onDraw's recalculated width comes
        // later.
        mEndCirclePaint.setStrokeWidth(mProgressWidth / 2);
        mRingCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingCirclePaint.setColor(mRingCircleColor);
        mRingCirclePaint.setStyle(Paint.Style.STROKE);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each end of the arc by half the stroke beyond the swept angle.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    private ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Interrupts the thread and waits up to 50 ms for it, then drops the reference whether or not
     * the thread has finished.
     */
    public void release() {
        if (circleThread != null) {
            circleThread.interrupt();
            try {
                circleThread.join(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        circleThread = null;
    }

    /**
     * postInvalidate lets this be called from any thread; the redraw happens later on the UI
     * thread.
     */
    public void setProgress(int Progress) {
        mProgress = Progress;
        Log.e(TAG, "this.mProgress : " + mProgress);
        postInvalidate();
    }

    /**
     * Number of ticks before CircleThread stops counting and jumps straight to mTargetNum.
     */
    private int mDelaySecond;

    /**
     * The same number is both the total and the seconds to reach it. Each call stops any running
     * thread before starting another.
     */
    public void setDelayTime(int targetNum) {
        mDelaySecond = targetNum;
        this.mTargetNum = targetNum;
        release();
        circleThread = new CircleThread();
        circleThread.start();
    }

    /**
     * Restarts with the current target. The new thread's count starts at 0 and overwrites
     * mProgress, so the ring drops back to 1 after a second unless mProgress already reached the
     * target, in which case the thread stops after one sleep.
     */
    public void setDelayTime() {
        release();
        circleThread = new CircleThread();
        circleThread.start();
    }

    /**
     * Each instance counts its own ticks in count, so a restarted thread always counts from zero.
     */
    private class CircleThread extends Thread {
        int count = 0;

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // The sleep comes first, so the first update arrives one second after start.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    count++;
                    // The check reads the value from the previous tick. Example: target 3 sends 1,
                    // 2 and 3, then exits on the fourth tick.
                    if (mProgress >= mTargetNum) {
                        break;
                    }
                    if (count < mDelaySecond) {
                        mProgress = count;
                    } else {
                        mProgress = mTargetNum;
                    }
                    msg.obj = mProgress;
                    circleHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // sleep clears the interrupt flag when it throws, so setting it again lets the
                    // while condition end the loop.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void setDisplayPercentageSymbol(boolean displayPercentageSymbol) {
        this.mDisplayPercentageSymbol = displayPercentageSymbol;
        // invalidate must be called on the UI thread, unlike setProgress, which uses
        // postInvalidate.
        invalidate();
    }
    public void setBottomUnitText(String bottomUnitText) {
        this.mBottomUnitText = bottomUnitText;
        invalidate();
    }

    public void setOnProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }
}

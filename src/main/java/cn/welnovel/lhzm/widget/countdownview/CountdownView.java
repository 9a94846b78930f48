/*
 * Counts down from a given number of milliseconds and draws the rest as hours:minutes:seconds.
 * start fixes an end time on the elapsed-realtime clock and posts mTick on the main looper. Each
 * tick recomputes the remaining time from that clock, repaints, and either reports onTick and
 * posts itself again, or on reaching 0 stops and reports onEnd. stop, start and detaching from the
 * window all remove the pending tick, so only one chain of ticks runs at a time.
 */
package cn.welnovel.lhzm.widget.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 倒计时：start(毫秒) 后每秒回调剩余毫秒并画出 时:分:秒，到 0 时回调 onEnd。剩余时间按开始时的
 * 系统时钟算，不随回调的延迟累积误差。
 */
public class CountdownView extends View {
    private static final long INTERVAL = 1000;

    /**
     * Taken from elapsedRealtime, so wall-clock changes do not shift the countdown.
     */
    private long mEndTime;
    /**
     * Last computed remainder; both onDraw and onMeasure format this value.
     */
    private long mRemain;
    private boolean mRunning;
    private OnCountdownEndListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find and cancel the posted tick.
     */
    private final Runnable mTick = this::tick;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mListener = listener;
    }

    public void start(long millisecond) {
        // Stopping first clears any pending tick, so restarting never leaves two chains running. A
        // non-positive duration just stops and never calls onEnd.
        stop();
        if (millisecond <= 0)
            return;
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mRemain = millisecond;
        mRunning = true;
        invalidate();
        // The first delay is capped by the duration: start(400) ticks once at 400 ms and ends.
        mHandler.postDelayed(mTick, Math.min(INTERVAL, millisecond));
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isStop() {
        return !mRunning;
    }

    /**
     * 剩余毫秒：结束时刻减现在，不小于 0
     */
    static long remainAt(long endTime, long now) {
        return Math.max(0, endTime - now);
    }

    /**
     * 剩余毫秒显示成 时:分:秒(不足一秒的部分向上取整)
     */
    static String format(long remain) {
        // Partial seconds round up: 1 ms shows "00:00:01" and 3 600 000 ms shows "01:00:00". Hours
        // are not wrapped at 24.
        long seconds = (remain + 999) / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private void tick() {
        // A tick that was already queued when stop ran exits here.
        if (!mRunning)
            return;
        mRemain = remainAt(mEndTime, SystemClock.elapsedRealtime());
        invalidate();
        // Example with start(2500): ticks at about 1000 ms (1500 left, onTick) and 2000 ms (500
        // left, onTick), then a 500 ms delay reaches 0 and calls onEnd. onTick is never called
        // with 0.
        if (mRemain == 0) {
            mRunning = false;
            if (mListener != null)
                mListener.onEnd(this);
            return;
        }
        if (mListener != null)
            mListener.onTick(mRemain);
        mHandler.postDelayed(mTick, Math.min(INTERVAL, mRemain));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * 高 48dp，宽为按该高度画出的 时:分:秒
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 48 dp with text at 60% of it. Width is measured on the current remainder,
        // which is "00:00:00" before start.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        mPaint.setTextSize(height * 0.6f);
        int width = (int) Math.ceil(mPaint.measureText(format(mRemain)));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextSize(getHeight() * 0.6f);
        // The baseline sits at 70% of the height, which roughly centres the digits vertically.
        canvas.drawText(format(mRemain), getWidth() / 2f, getHeight() * 0.7f, mPaint);
    }

    public interface OnCountdownEndListener {
        void onTick(long time);

        void onEnd(CountdownView cv);
    }
}

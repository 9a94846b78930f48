/*
 * Animated "now playing" bars: start posts mFrame, which picks new random heights for the four
 * bars, repaints, and posts itself again every 150 ms while mRunning is true. stop and detaching
 * clear the flag and remove the pending frame. onDraw only reads mHeights, as fractions of the
 * view height.
 */
package cn.welnovel.lhzm.widget.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 正在播放的跳动柱：start 后每 150 ms 换一次柱高，stop 后停住。
 */
public class AudioRectView extends View {
    private static final int BARS = 4;
    private static final long FRAME_MS = 150;

    /**
     * Fractions of the view height, shown before the first frame runs.
     */
    private final float[] mHeights = {0.3f, 0.6f, 0.9f, 0.5f};
    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < BARS; i++)
                mHeights[i] = 0.2f + mRandom.nextFloat() * 0.8f;
            invalidate();
            // A frame that runs after stop still repaints once but does not schedule another.
            if (mRunning)
                postDelayed(this, FRAME_MS);
        }
    };

    public AudioRectView(Context context) {
        this(context, null);
    }

    public AudioRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF225AEF);
    }

    public void start() {
        // The guard keeps a second start from launching a second chain of frames.
        if (mRunning)
            return;
        mRunning = true;
        post(mFrame);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar takes the middle 60% of its slot: a 200 px view gives 50 px slots and a first
        // bar from 10 to 40.
        float slot = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float top = getHeight() * (1 - mHeights[i]);
            canvas.drawRect(i * slot + slot * 0.2f, top, (i + 1) * slot - slot * 0.2f, getHeight(), mPaint);
        }
    }
}

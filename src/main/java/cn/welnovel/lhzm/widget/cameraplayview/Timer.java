/*
 * A stopwatch built on SystemClock.elapsedRealtime that adds a given starting amount.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.os.SystemClock;

/**
 * 录像计时：start 时带上已录的毫秒数，update 返回到现在为止的总毫秒数。
 */
public class Timer {
    private long mBase;
    private long mStartedAt;
    private boolean mRunning;

    public void start(long elapsed) {
        mBase = elapsed;
        mStartedAt = SystemClock.elapsedRealtime();
        mRunning = true;
    }

    public long update() {
        // Returns 0 before any start. Because stop folds the running time into mBase, calling
        // start(update()) after stop resumes the count.
        return mRunning ? mBase + SystemClock.elapsedRealtime() - mStartedAt : mBase;
    }

    public void stop() {
        mBase = update();
        mRunning = false;
    }
}

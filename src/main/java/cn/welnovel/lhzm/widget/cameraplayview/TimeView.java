/*
 * A label that shows a duration as hours:minutes:seconds and keeps the last value rounded down to
 * whole seconds.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 显示录像时长 时:分:秒，按整秒存取
 */
public class TimeView extends AppCompatTextView {
    private long mTime;

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long millis) {
        // Negative input counts as 0. For example, 3725400 ms gives 3725 s, shown as 01:02:05, and
        // getTime then returns 3725000.
        long seconds = Math.max(0, millis) / 1000;
        mTime = seconds * 1000;
        setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    public long getTime() {
        return mTime;
    }
}

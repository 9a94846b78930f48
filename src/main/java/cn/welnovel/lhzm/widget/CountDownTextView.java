/*
 * A text view that counts down, showing the seconds left and disabling itself while it runs. start
 * loads totalTimes, shows it and posts a runnable on a Handler. Each run takes one off the count
 * and reposts itself after the interval. At zero the view is re-enabled and a resource string is
 * shown. stop cancels the pending run and restores the text captured at construction, and start,
 * the last tick and stop each notify the CountDownListener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.welnovel.lhzm.R;

/**
 * 倒数时间的TextView
 */
public class CountDownTextView extends AppCompatTextView {

    //时间总数量
    private long totalTimes = 60;
    //时间间隔
    private long during = 1000;
    // 剩余时间时间
    private long residualTime;

    private String srcStr;

    private Handler handler;

    public long getTotalTimes() {
        return totalTimes;
    }

    // 设置总的时间数量
    public void setTotalTimes(long totalTimes) {
        this.totalTimes = totalTimes;
    }

    public CountDownTextView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Captures the text the view was created with, so stop can restore it.
        srcStr = getText()+"";
        handler = new Handler();
    }

    private Runnable runnablel = new Runnable() {
        @Override
        public void run() {
            changeStatus();
        }
    };

    //更改当前状态
    private void changeStatus() {
        residualTime -= 1;
        // E.g. with totalTimes 60, start shows "60s", each tick takes one off, and after 60 ticks
        // the count reaches 0 and the chain ends.
        if (residualTime == 0) {
            setEnabled(true);
            setText(getResources().getString(R.string.common_frame_190));
            if (downListener!=null){
                downListener.stop();
            }
        } else {
            setText( residualTime + "s");
            handler.postDelayed(runnablel, during);
        }
    }

    /**
     * 开始倒计时
     */
    public void start() {
        residualTime = totalTimes;
        setText( residualTime + "s");
        setEnabled(false);
        handler.postDelayed(runnablel, during);
        if (downListener!=null){
            downListener.start();
        }
    }

    /**
     * 结束倒计时
     */
    public void stop() {
        residualTime = 0;
        setEnabled(true);
        setText(srcStr);
        // Removing the pending run ends the chain; residualTime 0 also makes isStart return false.
        handler.removeCallbacks(runnablel);
        if (downListener!=null){
            downListener.stop();
        }
    }

    /**
     * 是否正在倒计时
     */
    public boolean isStart() {
        // Running means residualTime is non-zero; start sets it, and both the last tick and stop
        // bring it back to 0.
        return residualTime == 0?false:true;
    }

    public void setCountDownListener(CountDownListener downListener) {
        this.downListener = downListener;
    }

    private CountDownListener downListener;

    public interface CountDownListener{
        void start();
        void stop();
    }

}

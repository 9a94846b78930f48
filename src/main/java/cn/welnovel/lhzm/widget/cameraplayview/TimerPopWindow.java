/*
 * Non-focusable popup showing a recording timer. setTime seeds the starting value, and
 * showOnAnchor shows the popup with that value displayed. startRecord starts the timer from that
 * value along with a one-second main-thread tick, and changeShow both shows and starts. Each tick
 * copies the timer's update into the view and back into time; once time reaches MAX_TIME the tick
 * ends and OnTimeMaxListener is told. dismiss stops everything but keeps time, so a later start
 * continues from it unless setTime is called.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welnovel.lhzm.R;

import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TimerPopWindow extends RelativePopupWindow  {

    /**
     * Limit compared against time after each tick; reaching or passing it ends recording.
     */
    private static final long MAX_TIME = 7200000;
    /**
     * Shared by the view, the timer and the limit check; set by setTime and refreshed from the
     * view on each tick.
     */
    private long time;

    private TimeView timeview;
    private Context mContext;

    private Timer timer;

    private Subscription subscriptionTime;

    private OnTimeMaxListener mOnTimeMaxListener;

    public TimerPopWindow(Context context) {
        mContext = context;
        init();
    }


    private void init() {
        timer = new Timer();
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = null;
        // If the inflater service is missing, both the content view and timeview stay null. The
        // null content view then makes every public method only log, so timeview is never touched.
        if (mLayoutInflater != null) {
            contentView = mLayoutInflater.inflate(R.layout.pop_recoder_timer, null);
            timeview = (TimeView) contentView.findViewById(R.id.timeview);
        }
        setContentView(contentView);
    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        if (getContentView()!=null){
            super.showOnAnchor(anchor, vertPos, horizPos, x, y);
            timeview.setTime(time);
        }else {
            Logger.e("TimerPopWindow" + "--" + " showOnAnchor getContentView == null");
        }
    }

    /**
     * 开始录像
     */
    public void startRecord(){
        if (getContentView()!=null){
            timer.start(time);
            //每一秒更换一次时间显示
            subscriptionTime = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    timeview.setTime(timer.update());
                    time = timeview.getTime();
                    isQuitRecord();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Logger.e(throwable, "TimerPopWindow" + "--" + "subscriptionTime throwable = ");
                }
            });
        }else {
            Logger.e("TimerPopWindow" + "--" + " startRecord getContentView == null");
        }

    }

    /**
     * Calls the base showOnAnchor directly, so unlike the override it does not push time into
     * timeview before ticking starts.
     */
    public void changeShow( View anchor, int vertPos, int horizPos, int x, int y){
        if (getContentView()!=null){
            super.showOnAnchor(anchor, vertPos, horizPos, x, y);
            timer.start(time);
            //每一秒更换一次时间显示
            subscriptionTime = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    timeview.setTime(timer.update());
                    time = timeview.getTime();
                    isQuitRecord();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Logger.e(throwable, "TimerPopWindow" + "--" + "subscriptionTime throwable = ");
                }
            });
        }else {
            Logger.e("TimerPopWindow" + "--" + " changeShow getContentView == null");
        }

    }

    /**
     * Checked after every tick. At or past MAX_TIME it stops the timer and the tick before telling
     * the listener, so the callback sees recording already halted.
     */
    private void isQuitRecord(){
        if (time >= MAX_TIME){
            timer.stop();
            if (subscriptionTime != null && !subscriptionTime.isUnsubscribed()){
                subscriptionTime.unsubscribe();
            }
            if (mOnTimeMaxListener != null){
                mOnTimeMaxListener.onTimeMax();
            }
        }
    }

    @Override
    public void dismiss() {
        if (getContentView()!=null){
            super.dismiss();
            // The listener is dropped here, so a caller must set it again before the next
            // recording.
            setOnTimeMaxListener(null);
            timer.stop();
            if (subscriptionTime != null && !subscriptionTime.isUnsubscribed()){
                subscriptionTime.unsubscribe();
            }
        }else {
            Logger.e("TimerPopWindow" + "--" + " dismiss getContentView == null");
        }

    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setOnTimeMaxListener(OnTimeMaxListener mOnTimeMaxListener) {
        this.mOnTimeMaxListener = mOnTimeMaxListener;
    }

    public interface OnTimeMaxListener{
        void onTimeMax();
    }
}

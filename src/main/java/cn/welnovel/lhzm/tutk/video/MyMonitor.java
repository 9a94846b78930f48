/*
 * Gives the plain Monitor view the same touch wiring as the codec-based monitor. Clicks and long
 * presses are forwarded, together with this view, to an optional OnDownClickListener. Parents are
 * told not to intercept touches. Unlike the codec-based variant, attaching a camera keeps the
 * parent's default registration.
 */
package cn.welnovel.lhzm.tutk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.MonitorClickListener;

public class MyMonitor extends Monitor {

    public MyMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.SetOnMonitorClickListener(new MonitorClickListener(){

            @Override
            public void OnClick() {
                if(mDownListener!=null){
                    mDownListener.onDown(MyMonitor.this);
                }
            }

        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops ancestors from intercepting this gesture before the superclass handles it.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    private OnDownClickListener mDownListener;
    @Override
    public void onLongPress(MotionEvent event) {
        // The superclass runs first; the callback fires only if a listener has been set.
        super.onLongPress(event);
        if(mDownListener!=null){
            mDownListener.onLongDown(event, MyMonitor.this);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        return super.onTouch(v, event);
    }



    /**
     * 设置新的回调监听
     */
    public void setDownListener(OnDownClickListener listener){
        mDownListener=listener;
    }



}

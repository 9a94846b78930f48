/*
 * Wraps the camera's codec-based video view so that taps and long presses reach one optional
 * OnDownClickListener. Each callback passes this view along, so a single listener can tell several
 * monitors apart. Touches are claimed from the parent before normal dispatch. Attaching a camera
 * drops the IOTC listener registration that the parent makes. Until a listener is set, clicks and
 * long presses are handled by the parent class alone.
 */
package cn.welnovel.lhzm.tutk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.MonitorClickListener;
import com.tutk.IOTC.NewMediaCodecMonitor;

public class MyMediaCodecMonitor extends NewMediaCodecMonitor {

    public MyMediaCodecMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.SetOnMonitorClickListener(new MonitorClickListener(){

            @Override
            public void OnClick() {
                if(mDownListener!=null){
                    // Passing the outer instance rather than the anonymous listener gives the
                    // receiver the actual view that was tapped.
                    mDownListener.onDown(MyMediaCodecMonitor.this);
                }
            }

        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept this gesture, so a scrolling container cannot take
        // drags or long presses away from the video view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    private OnDownClickListener mDownListener;
    @Override
    public void onLongPress(MotionEvent event) {
        // The superclass handles the press first; the listener runs only when one has been set.
        super.onLongPress(event);
        if(mDownListener!=null){
            mDownListener.onLongDown(event, MyMediaCodecMonitor.this);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }



    /**
     * 设置新的回调监听
     */
    public void setDownListener(OnDownClickListener listener){
        mDownListener=listener;
    }



    @Override
    public void attachCamera(Camera camera, int avChannel) {
        // The parent registers this view as an IOTC listener; undo that right away.
        super.attachCamera(camera,avChannel);
        camera.unregisterIOTCListener(this);
    }
}

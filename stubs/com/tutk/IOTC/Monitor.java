// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC.Monitor): the software-decoding video view. It shows the
// stand-in camera's blank frame in its background colour and reports taps.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

public class Monitor extends SurfaceView implements View.OnTouchListener, GestureDetector.OnGestureListener {
    private final GestureDetector gestures;
    private MonitorClickListener clickListener;
    private Camera camera;
    private int backgroundColor;

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, this);
        setOnTouchListener(this);
    }

    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        clickListener = listener;
    }

    public void attachCamera(Camera camera, int avChannel) {
        this.camera = camera;
        camera.monitors.add(this);
    }

    public void deattachCamera() {
        if (camera != null) camera.monitors.remove(this);
        camera = null;
    }

    public void enableDither(boolean dither) {
    }

    public void setMonitorBackgroundColor(int color) {
        backgroundColor = color;
    }

    void blankFrame() {
        post(() -> setBackgroundColor(backgroundColor));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (clickListener != null) clickListener.OnClick();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}

// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC.NewMediaCodecMonitor): the hardware-decoding video view.
// The stand-in camera's blank frame sets its video size; the first frame after each attachCamera reports it ready; taps are reported.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;

public class NewMediaCodecMonitor extends SurfaceView implements IRegisterIOTCListener, View.OnTouchListener, GestureDetector.OnGestureListener {
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;
    private float maxZoom = 1;
    private MonitorClickListener clickListener;
    private MediaCodecListener codecListener;
    private Camera camera;
    private int backgroundColor;
    private volatile int videoWidth;
    private volatile int videoHeight;
    private volatile boolean framed;

    public NewMediaCodecMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, this);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        setOnTouchListener(this);
    }

    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        clickListener = listener;
    }

    public void setMediaCodecListener(MediaCodecListener listener) {
        codecListener = listener;
    }

    /**
     * The channel argument is ignored in this stub, unlike the TUTK SDK, where the view shows only
     * that channel's frames.
     */
    public void attachCamera(Camera camera, int avChannel) {
        this.camera = camera;
        framed = false; // a new connection: its first frame makes the view ready again
        camera.registerIOTCListener(this);
        camera.monitors.add(this);
    }

    public void deattachCamera() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera.monitors.remove(this);
        }
        camera = null;
    }

    /**
     * This is empty in this stub; in the TUTK SDK it drops the frames still waiting to be decoded.
     */
    public void cleanFrameQueue() {
    }

    /** Pinch zoom goes from 1 up to this many times the picture. */
    public void setMaxZoom(int level) {
        maxZoom = Math.max(1, level);
        zoom(getScaleX());
    }

    private void zoom(float scale) {
        scale = Math.max(1, Math.min(maxZoom, scale));
        setScaleX(scale);
        setScaleY(scale);
    }

    public void enableDither(boolean dither) {
    }

    public void setMonitorBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Nothing is decoded in this stub: the size is taken from the arguments, whereas the TUTK
     * monitor decodes frames with MediaCodec and takes the size from the decoded video.
     */
    void blankFrame(int width, int height) {
        boolean first = !framed;
        framed = true;
        videoWidth = width;
        videoHeight = height;
        post(() -> {
            setBackgroundColor(backgroundColor);
            if (first && codecListener != null) codecListener.monitorIsReady();
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pinch.onTouchEvent(event);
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

    @Override
    public void receiveFrameData(Camera camera, int avChannel, int videoWidth, int videoHeight, boolean isIframe) {
    }

    /**
     * This is empty in this stub; in the TUTK SDK it queues the frame for the MediaCodec decoder,
     * so here the camera's frame data never reaches the view.
     */
    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo, byte[] frameInfo, boolean isIframe, int codecId) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
    }

    @Override
    public void retStartChannel(Camera camera, int avChannel, int ret) {
    }

    @Override
    public void retStartListen(Camera camera, int avChannel, Boolean hasAudio) {
    }

    @Override
    public void debugSessionInfo(Camera camera, int sessionId) {
    }

    @Override
    public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void debugIOCtrlData(Camera camera, int avChannel, int type, int errorCode, byte[] data) {
    }
}

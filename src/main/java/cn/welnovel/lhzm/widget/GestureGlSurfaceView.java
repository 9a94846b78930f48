/*
 * A GLSurfaceView that turns touch gestures into changes on a SurfaceRender: pinch scales, double
 * tap animates to a preset scale, and a one-finger drag pans along one axis. onTouchEvent feeds
 * every event to the scale detector and sends it to the gesture detector only when no pinch is in
 * progress. Each handler converts pixel positions to the renderer's -1..1 range and then calls
 * requestRender, because drawing happens only on request. setSurfaceRender must be called before
 * touches arrive, since only the drag path checks mRenderer for null. When the measured size
 * matches the swapped screen size, pinch and double tap are ignored.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.shangyun.api.OnSingleTapListener;
import cn.welnovel.lhzm.shangyun.glsurfaceview.Cubic;
import cn.welnovel.lhzm.shangyun.glsurfaceview.SurfaceRender;
import cn.welnovel.lhzm.util.DeviceUtil;

import com.orhanobut.logger.Logger;

/**
 * openGL加载图片view
 */
//基于手势的视图操作：平移   双指缩放   双击缩放
public class GestureGlSurfaceView extends GLSurfaceView {

    private static final String TAG = "GestureGlSurfaceView";

    /**
     * Measured view size from onMeasure, compared in isFullScreen against the screen size captured
     * at construction.
     */
    private int mWidth;
    private int mHeight;

    private ScaleListener mScaleListener;//缩放手势监听
    private ScaleGestureDetector mScaleDetector;//缩放监听
    GestureListener mGestureListener;//手势监听
    GestureDetector mGestureDetector;

    Cubic mEasing = new Cubic();
    PointF mLastValidCenter; //最后的有效中心点
    /**
     * Self reference used by the zoomTo runnable to reach the renderer and schedule frames.
     */
    GestureGlSurfaceView mMyGLSurfaceView;
    private SurfaceRender mRenderer;//图片绘制

    private OnSingleTapListener mListener;

    private int mScreenWidth;
    private int mScreenHeight;

    public GestureGlSurfaceView(Context context) {
        this(context, null);
    }

    public GestureGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleListener = new ScaleListener();
        mScaleDetector = new ScaleGestureDetector(context, mScaleListener);


        mGestureListener = new GestureListener();
        // The final true makes the detector ignore multi-touch, so a pinch is not also read as a
        // double tap or drag.
        mGestureDetector = new GestureDetector(getContext(), mGestureListener, null, true);

        mLastValidCenter = new PointF();
        mMyGLSurfaceView = GestureGlSurfaceView.this;

        // Screen size is read once, so isFullScreen compares against the size at construction
        // time.
        mScreenWidth = DeviceUtil.getScreenWidth(MyApplication.getApp());
        mScreenHeight = DeviceUtil.getScreenHeight(MyApplication.getApp());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //get measure
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }


    //设置图片绘制
    public void setSurfaceRender(SurfaceRender renderer) {
        mRenderer = renderer;
        // GLSurfaceView requires the client version to be set before setRenderer, and the render
        // mode after it.
        this.setEGLContextClientVersion(2);//OpenGLES version
        this.setRenderer(renderer);
        Logger.e("GestureGlSurfaceView--setSurfaceRender---");
        this.setRenderMode(RENDERMODE_WHEN_DIRTY);//只有在请求时才会绘制
        setRenderFinish = true;
    }

    public boolean setRenderFinish;

    protected boolean isFullScreen() {
        // With a 1080x2340 portrait screen, a view measured as 2340x1080 counts as full screen
        // (landscape).
        return mWidth == mScreenHeight && mHeight == mScreenWidth;
    }

    //手指缩放回调（缩放倍数、比例）
    public boolean onScale(ScaleGestureDetector detector) {
        //如果是全屏（横屏），则不允许缩放
        if (isFullScreen()) {
            // Returning true here still consumes the pinch while doing nothing.
            return true;
        }

        float scaleFactor = detector.getScaleFactor();

        //centerX=-1 ( left) 0 (center ) 1(right)
        float centerX = detector.getFocusX() * 2 / mRenderer.getCurrentWidth() - 1;
        //centerY=-1 ( bottom) 0 (center) 1(top)
        float centerY = 1 - detector.getFocusY() * 2 / mRenderer.getCurrentHeight();
        //get正式的缩放值
        float absoluteScale = mRenderer.getAbsoluteScale();
        float maxZoomScale = mRenderer.getMaxZoomScale();
        float minZoomScale = mRenderer.getMinZoomScale();

        //按双指缩放
        //当前放大比例小于最大比例 + 放大
        //当前比例大于最小比例 + 缩小
        if (absoluteScale < maxZoomScale * 1
                && scaleFactor > 1.f
                || absoluteScale > minZoomScale
                && scaleFactor < 1.f) {
            Logger.d("GestureGlSurfaceView--onScale scaleFactor=" + scaleFactor + ",centerX=" + centerX + ",centerY=" + centerY);

            //正式按缩放比例缩放
            mRenderer.postScaleByAmount(scaleFactor, centerX, centerY);

            // Compares the scale read before postScaleByAmount, not the new one.
            if (absoluteScale <= mRenderer.getMaxZoomScale()) {
                //保证位置一直在合适的范围内
                mLastValidCenter = mRenderer.getAbsoluteTranslation();
            }

            requestRender();
        }

        // Returning true tells ScaleGestureDetector the factor was used, so the next factor is
        // measured from this event rather than accumulated.
        return true;
    }


    //屏幕触摸后回调
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //判断touch event是不是用于scale
        mScaleDetector.onTouchEvent(event);
        //不在缩放时： 判断touch event是不是用于移动
        if (!mScaleDetector.isInProgress()) {
            // Taps and drags are detected only between pinches, so a two-finger gesture does not
            // also pan.
            mGestureDetector.onTouchEvent(event);
        }
        // Every touch is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return GestureGlSurfaceView.this.onScale(detector);
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return GestureGlSurfaceView.this.onDoubleTap(event);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            return GestureGlSurfaceView.this.onScroll(e1, e2, dx, dy);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mListener != null) {
                mListener.onSingleTap();
            }
            // Returns the base class result after notifying the listener.
            return super.onSingleTapConfirmed(e);
        }
    }

    public void zoomTo(float scale, float newCenterX, float newCenterY, long duration) {
        Logger.d("GestureGlSurfaceView--zoomTo scale=" + scale
                + ",centerX=" + newCenterX
                + ",centerY=" + newCenterY
                + ",duration=" + duration);


        // 当前比例
        float originalScale = mRenderer.getAbsoluteScale();
        PointF originalCenter = mRenderer.getAbsoluteTranslation();
        float originalX = originalCenter.x;
        float originalY = originalCenter.y;

        // Wall-clock start time; each frame computes elapsed time from it.
        final long startTime = System.currentTimeMillis();

        //逐帧执行动画
        GestureGlSurfaceView.this.post(new Runnable() {
            @Override
            public void run() {
                //当前时间
                long t = System.currentTimeMillis();
                //动画开始后已经过的时间
                double deltaT = Math.min(duration, t - startTime);

                //scale
                float a = (float) mEasing.easeOut(deltaT, 0, scale - originalScale, duration);
                //x中心点
                float b = (float) mEasing.easeOut(deltaT, 0, newCenterX - originalX, duration);
                //y中心点
                float c = (float) mEasing.easeOut(deltaT, 0, newCenterY - originalY, duration);

                //新的比例
                float currentScale = originalScale + a;
                //新的中心点x
                float currentX = originalX + b;
                //新的中心点y
                float currentY = originalY + c;

                //update
                mMyGLSurfaceView.mRenderer.setAbsoluteScale(currentScale);
                mMyGLSurfaceView.mRenderer.setAbsoluteTranslation(currentX, currentY);
                //重新绘制
                mMyGLSurfaceView.requestRender();

                //未到duration时每10ms继续执行
                if (deltaT < duration) {
                    // Frames repeat every 10 ms until the elapsed time reaches duration; a 300 ms
                    // zoom runs about 30 frames.
                    mMyGLSurfaceView.postDelayed(this, 10);
                }
            }
        });
    }


    public boolean onDoubleTap(MotionEvent event) {
        if (isFullScreen()) {
            return true;
        }

        Logger.d("GestureGlSurfaceView--onDoubleTap");

        //双击的中心点x
        float x = event.getX();
        //双击的中心点y
        float y = event.getY();

        // 当前比例（加倍的基准）
        float currentY_Scale = mRenderer.getY_Scale();
        //当前中心坐标
        PointF center = mRenderer.getAbsoluteTranslation();



        //双击最小的缩放比例
        float MinScale = mRenderer.getMinZoomScale();
        //双击最大的缩放比例
        float viewMaxScale = mRenderer.getViewMaxScale();
        Logger.d("GestureGlSurfaceView--onDoubleTap--MinScale = " + mRenderer.getViewMinScale() + ", viewMaxScale = " + viewMaxScale);


        Logger.d("GestureGlSurfaceView--onDoubleTap--currentY_Scale = " + currentY_Scale);
        // 当前比例不等于最小缩放比例时缩放到最大比例，否则使用最小缩放比例
        float referenceScale = (currentY_Scale < MinScale || currentY_Scale != MinScale)
                ? viewMaxScale
                : MinScale;

        //按比例放大缩小
        float scale = referenceScale / currentY_Scale;
        //x换算到 -1~1 的坐标
        float centerX = 1 - 2 * x / mRenderer.getCurrentWidth();

        float centerY = 2 * y / mRenderer.getCurrentHeight() - 1;

        //按新比例换算中心点
        float newCenterX = (centerX + center.x) * scale;
        float newCenterY = (centerY + center.y) * scale;

        //把新的中心点限制在有效范围内
        PointF newCenter = mRenderer.getConstrainedTranslation(newCenterX, newCenterY, referenceScale);

        zoomTo(referenceScale, newCenter.x, newCenter.y, 300);

        //记录最后的有效中心点
        mLastValidCenter = newCenter;

        Logger.d("GestureGlSurfaceView--currentY_Scale = " + currentY_Scale + ", hou = " + mRenderer.getY_Scale());
        return false;
    }

    //屏幕拖动回调
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // Only single-finger drags pan, and e1 can be null when the gesture's down event was not
        // seen.
        if (e1 == null || e2 == null
                || e1.getPointerCount() > 1
                || e2.getPointerCount() > 1) {
            return false;
        }

        if (mScaleDetector.isInProgress()) {
            return false;
        }

        // With dx=10, dy=3, 3.33 > 2 chooses x; dy=0 makes the ratio infinite, so x; with both
        // zero each ratio is NaN and both flags are false.
        boolean scrollX = Math.abs(dx) / Math.abs(dy) > 2;
        boolean scrollY = Math.abs(dy) / Math.abs(dx) > 3;

        // Only scrollX is used below to pick the axis; when it is false the movement is applied
        // along y, for example with dx=10, dy=6.
        return scrollRenderImage(dx, dy, scrollX, scrollY);
    }

    //屏幕拖动实际执行方法，scrollX为true时只沿x方向移动，否则只沿y方向移动
    private boolean scrollRenderImage(float dx, float dy, boolean scrollX, boolean scrollY) {
        if (mRenderer == null) {
            return false;
        }

        float viewWidth = mRenderer.getCurrentWidth();
        float viewHeight = mRenderer.getCurrentHeight();

        //x方向滑动距离转换为-1-1
        float scrollXInViewCoords = 2 * dx / viewWidth;

        //y方向滑动距离转换为-1-1
        float scrollYInViewCoords = 2 * dy / viewHeight;

        Logger.d("GestureGlSurfaceView--scrollRenderImage dx=" + scrollXInViewCoords
                + ",width=" + viewWidth + ",dy=" + scrollYInViewCoords + ",height=" + viewHeight);
        if (scrollX) {
            scrollYInViewCoords = 0;
        } else {
            scrollXInViewCoords = 0;
        }
        //更改方向
        mRenderer.postTranslateByAmount(-scrollXInViewCoords, scrollYInViewCoords);
        mLastValidCenter = mRenderer.getAbsoluteTranslation();
        requestRender();

        return true;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        mListener = listener;
    }

}

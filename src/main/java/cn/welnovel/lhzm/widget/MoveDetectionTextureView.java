/*
 * A TextureView whose content the user can zoom with a pinch or double tap and drag with one
 * finger. Zoom is done partly by changing the view's height and partly by a Matrix transform.
 * Touches go to a GestureDetector first and, if it does not consume them, to a
 * ScaleGestureDetector. Every handler edits the shared mMatrix, re-clamps it with
 * borderAndCenterCheck and applies it through setTransform. Until setFrameWH is called with a
 * nonzero width, minHeight stays 0 and onMeasure does no resizing. In landscape, zoom gestures are
 * ignored and onMeasure brings the matrix scale back to 1.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.shangyun.api.OnSingleTapListener;
import cn.welnovel.lhzm.util.DeviceUtil;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;

public class MoveDetectionTextureView extends TextureView {

    private final static String TAG = "MoveDetectionTextureView";

    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;

    private Matrix mMatrix;

    //最大放大倍数
    private float mMaxScale = 4F * 1;
    //正常情况下放大比例
    private float mBaseScale = 1F * 1;
    /**
     * X scales up to this value are realised by making the view taller; above it, the matrix
     * scales the content. It is the largest allowed height divided by the 16:9 height for the
     * width: width 1080 gives 607.5, and a max height of 1215 gives 2.0.
     */
    private float mViewMaxScale = 1F;

    private int mWidth, mHeight;
    /**
     * minHeight is the 16:9 height of the width and stays 0 until setFrameWH runs. maxHeight is
     * the height the parent offered in the latest measure.
     */
    private int minHeight,maxHeight;
    private final float aspectRatio = 16 / 9f;
    /**
     * Acts only as a once-flag, so the first nonzero width fixes the zoom limits and later calls
     * change nothing.
     */
    private int mCurrentBitmapWidth = 0;
    private int mScreenHeight, mScreenWidth;

    private OnSingleTapListener mListener;
    /**
     * Self reference read by getMatrixRectF.
     */
    MoveDetectionTextureView textureView;

    public MoveDetectionTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MoveDetectionTextureView(Context context) {
        super(context);
        init(context);
    }

    public MoveDetectionTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * If the view was not measured yet (mWidth 0), it uses the screen width instead. The height
     * cap is then half of the screen height minus the status bar, and no layout is requested.
     */
    public void setFrameWH(int newWidth) {
        if(newWidth != 0){
            if(mCurrentBitmapWidth == 0){
                mCurrentBitmapWidth = newWidth;
                if(mWidth > 0) {
                    minHeight = (int) ((mWidth / aspectRatio));
                    mViewMaxScale = (maxHeight) / (mWidth / aspectRatio);
                    requestLayout();
                }else{
                    mWidth = DeviceUtil.getScreenWidth(MyApplication.getApp());
                    int  mHealfH= (DeviceUtil.getScreenHeight(MyApplication.getApp()) - DeviceUtil.getStatusBarHeight(MyApplication.getApp())) / 2;
                    minHeight = (int) ((mWidth / aspectRatio));
                    // Example: screen 1080×2340 with an 80 px status bar gives a cap of 1130, and
                    // 1130 / 607.5 ≈ 1.86.
                    mViewMaxScale = (mHealfH) / (mWidth / aspectRatio);
                }
            }
        }

    }

    private void init(Context context) {
        ScaleListener mScaleListener = new ScaleListener();
        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleListener);
        mMatrix = new Matrix();
        mGestureDetector = new GestureDetector(context, mSimpleOnGestureListener);

        textureView=this;

        // The scale detector only sees events the gesture detector did not handle; returning false
        // then lets the view's normal touch handling continue.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    mScaleGestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
    }

    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mListener != null)
                mListener.onSingleTap();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap toggles between scale 1 and maxLimit; taps past the limit step back down
            // to maxLimit with the y scale capped.
            if (mMatrix == null || isFullScreen()) {
                return true;
            }
            // Fallback used when mViewMaxScale is 0, which happens if maxHeight was 0 in
            // setFrameWH.
            float maxLimit = 1.2F;
            if (mViewMaxScale != 0)
                maxLimit = mViewMaxScale;

            float x_scale = getX_Scale();
            float y_scale = getY_Scale();

            Logger.d(TAG + "-x_scale = " + x_scale + ", y_cale = " + y_scale);

            float _y_scale = y_scale;
            // A relative tolerance lets scales that drift through repeated float postScale calls
            // still count as being at the limit; with a limit of 2 it is 0.0002.
            float tolerance = maxLimit * 1e-4F;
            if (x_scale < maxLimit - tolerance) {
                float _x_scale = maxLimit / x_scale;
                setRequestLayout(_x_scale, y_scale, e.getX(), e.getY());

            } else if (Math.abs(x_scale - maxLimit) <= tolerance) {
                float _x_scale = 1 / x_scale;
                setRequestLayout(_x_scale, _y_scale, e.getX(), e.getY());
            } else {
                float _x_scale = maxLimit / x_scale;

                // Cap on the y scale so that the layout growth and the matrix growth together stay
                // within mMaxScale.
                float viewMaxScale = mMaxScale / mViewMaxScale;

                float m_scale = _x_scale;
                if (y_scale * _x_scale >= viewMaxScale) {
                    m_scale = viewMaxScale / y_scale;
                }
                setMatrixScale(_x_scale, m_scale, e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only single-finger drags pan; multi-finger moves are left to the scale gesture.
            if (e1.getPointerCount() != e2.getPointerCount() || e1.getPointerCount() != 1) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated to move the content with the finger.
            mMatrix.postTranslate(-distanceX, -distanceY);
            borderAndCenterCheck();
            setTransform(mMatrix);
            return true;
        }
    };

    private boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mScreenWidth = DeviceUtil.getScreenWidth(MyApplication.getApp());
        mScreenHeight = DeviceUtil.getScreenHeight(MyApplication.getApp());
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        maxHeight=mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Example: width 1080 at x scale 1.5 gives 607.5 × 1.5 ≈ 911 px. That height is clamped to
        // the parent's height and to no less than minHeight, then forced with EXACTLY.
        if (minHeight > 0) {
            float x_scale = getX_Scale();
            float y_scale = getY_Scale();
            if (!isFullScreen()) {
                int width = mWidth;
                int height = (int) ((width / aspectRatio) * x_scale);
                if (height >= mHeight && mHeight != 0)
                    height = mHeight;
                if (height < minHeight && minHeight != 0)
                    height = minHeight;
                mHeight = height;
                mWidth = width;

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
            } else {

                // Undoes the current scale about the screen centre, so a landscape layout shows
                // the content at 1×.
                setMatrixScale(1/x_scale, 1/y_scale, mScreenWidth / 2, mScreenHeight / 2);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public boolean onScale(ScaleGestureDetector detector) {
            return MoveDetectionTextureView.this.onScale(detector);
        }
    }

    public boolean onScale(ScaleGestureDetector detector) {
        if (mMatrix != null && !isFullScreen()) {
            float scale = detector.getScaleFactor();
            float x_scale = getX_Scale();

            // Only acts when growing below mMaxScale or shrinking above mBaseScale. The factor is
            // clamped so x stays in [mBaseScale, mMaxScale]: for x 3.5 and factor 1.3 the product
            // 4.55 exceeds 4, so the factor becomes 4 / 3.5 ≈ 1.143.
            if ((x_scale < mMaxScale && scale > 1.0f) || (x_scale > mBaseScale && scale < 1.0f)) {
                if (x_scale * scale < mBaseScale) {
                    scale = mBaseScale / x_scale;
                }

                if (x_scale * scale > mMaxScale) {
                    scale = mMaxScale / x_scale;
                }
                postScaleByAmount(scale, x_scale, detector.getFocusX(), detector.getFocusY());
            }
        }
        return true;
    }

    /**
     * Below mViewMaxScale, zoom goes through setRequestLayout so the view height grows; at or
     * above it, only the matrix scales, with the y scale capped.
     */
    private void postScaleByAmount(float _scale, float x_scale, float focusX, float focusY) {
        float y_scale = getY_Scale();
        float _y_scale = y_scale;

        if (x_scale < mViewMaxScale) {
            if (x_scale * _scale > mViewMaxScale) {
                // When this step crosses the threshold, y gets only the part past it. Example: x
                // 1.5, threshold 2, factor 1.6 gives 1.6 × 1.5 / 2 = 1.2.
                _y_scale = _scale / (mViewMaxScale / x_scale);
            }
            setRequestLayout(_scale, _y_scale, focusX, focusY);

        } else {
            float viewMaxScale = mMaxScale / mViewMaxScale;

            float m_scale = (x_scale / mViewMaxScale) / y_scale * _scale;
            float addScale = 0.0F;
            if (y_scale * m_scale >= viewMaxScale) {
                float limit = viewMaxScale / y_scale;
                addScale = m_scale / limit;
                m_scale = limit;
            }
            setMatrixScale(_scale, m_scale, focusX, focusY);

            // A relayout is requested only when the y cap was hit.
            if (addScale > 0.0F)
                requestLayout();
        }
    }

    private float getX_Scale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float getY_Scale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_Y];
    }


    /**
     * Returns the view's bounds mapped through the matrix, i.e. where the content currently lies
     * on screen.
     */
    private RectF getMatrixRectF() {
        RectF rectF = new RectF();
        if (null != textureView) {
            rectF.set(0, 0, textureView.getWidth(), textureView.getHeight());
            mMatrix.mapRect(rectF);
        }
        return rectF;
    }


    private void setRequestLayout(float scale_x, float scale_y, float x, float y) {
        // A y factor below 1 is inverted (0.5 becomes 2), so the y scale never shrinks on this
        // path. The relayout then lets onMeasure recompute the height from the new x scale.
        setMatrixScale(scale_x, scale_y < 1 ? 1 / scale_y : scale_y, x, y);
        requestLayout();

    }

    private void setMatrixScale(float scale_x, float scale_y, float x, float y) {
        mMatrix.postScale(scale_x, scale_y, x, y);
        borderAndCenterCheck();
        setTransform(mMatrix);
    }

    /**
     * Along each axis, content at least as large as the view is pulled so that no gap shows at an
     * edge. Smaller content is centred: for a rect from 100 to 700 in a 1000 px view, the shift is
     * 500 − 700 + 300 = 100, giving 200..800.
     */
    private void borderAndCenterCheck() {
        RectF rectF = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        if (rectF.width() >= width) {
            if (rectF.left > 0) {
                deltaX = -rectF.left;
            }
            if (rectF.right < width) {
                deltaX = width - rectF.right;
            }
        }
        if (rectF.height() >= height) {
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
            if (rectF.bottom < height) {
                deltaY = height - rectF.bottom;
            }
        }
        if (rectF.width() < width) {
            deltaX = width / 2f - rectF.right + rectF.width() / 2f;
        }
        if (rectF.height() < height) {
            deltaY = height / 2f - rectF.bottom + rectF.height() / 2f;
        }

        mMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public void setTransform(Matrix transform) {
        super.setTransform(transform);
        Method m;
        try {
            // Invokes TextureView's non-public applyTransformMatrix by reflection; any exception
            // is printed and ignored, leaving only the super call's effect.
            m = TextureView.class.getDeclaredMethod("applyTransformMatrix");
            m.setAccessible(true);
            m.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnSingleTapListener(OnSingleTapListener l) {
        mListener = l;
    }

}

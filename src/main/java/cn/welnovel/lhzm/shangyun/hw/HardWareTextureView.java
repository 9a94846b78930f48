/*
 * Lets the user pinch, drag and double-tap to zoom a TextureView, and in portrait grows the view's
 * own measured height as the horizontal zoom grows. Touch events feed a GestureDetector (pan,
 * double tap, single tap) and a ScaleGestureDetector (pinch), and both edit the shared mMatrix.
 * Each edit is then clamped or centred by borderAndCenterCheck and pushed out through
 * setTransform. Height limits exist only after setFrameWH runs once mWidth is known from a measure
 * pass; until then onMeasure leaves the specs alone. In landscape, zoom gestures are ignored and
 * onMeasure scales the matrix back toward one.
 */
package cn.welnovel.lhzm.shangyun.hw;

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

public class HardWareTextureView extends TextureView {

    private static final String TAG = "HardWareTextureView";

    /**
     * Width-to-height ratio of 16:9, used to turn the view width into a base height.
     */
    private final float aspectRatio = 1.7777778F;

    /**
     * Both are set in onMeasure and setFrameWH; minHeight stays 0 until setFrameWH succeeds, which
     * keeps onMeasure from resizing.
     */
    private int maxHeight;
    private int minHeight;
    private float mBaseScale = 1.0f;
    /**
     * Upper bound for the horizontal zoom, four times the base scale of 1.
     */
    private float mMaxScale = mBaseScale * 4;
    /**
     * Horizontal zoom at which the portrait height reaches maxHeight; past it, zooming no longer
     * grows the view.
     */
    private float mViewMaxScale = 1.0f;

    private int mWidth;
    private int mHeight;
    private int mScreenWidth;
    private int mScreenHeight;

    private Matrix mMatrix;

    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private int mCurrentBitmapWidth = 0;

    private OnSingleTapListener mListener;
    HardWareTextureView textureView;

    public HardWareTextureView(Context context) {
        super(context);
        init(context);
    }

    public HardWareTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HardWareTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFrameWH(int w, int h) {
        // Only the first call with a non-zero width takes effect, because mCurrentBitmapWidth is
        // never reset.
        if (w == 0 || mCurrentBitmapWidth != 0) {
            return;
        }
        mCurrentBitmapWidth = w;
        if (mWidth > 0) {
            // Example: mWidth 1080 gives 1080 / 1.7777778 = 607.5, truncated to 607; with
            // maxHeight 1920, mViewMaxScale is about 3.16.
            minHeight = (int) (mWidth / aspectRatio);
            mViewMaxScale = maxHeight / (mWidth / aspectRatio);
            Logger.d(TAG + "--x_scale = " + getX_Scale() + ", minHeight = " + minHeight);
            requestLayout();
        }

    }

    private void init(Context context) {
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        mMatrix = new Matrix();
        mGestureDetector = new GestureDetector(context, mSimpleOnGestureListener);
        textureView = this;
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A consumed event is not passed to the pinch detector; onDown returning true
                // makes the listener claim the gesture so later events keep arriving.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                mScaleGestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    private boolean isFullScreen() {
        int orientation = getResources().getConfiguration().orientation;
        // Landscape is treated as full screen, where zoom gestures do nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Configuration mConfiguration = this.getResources().getConfiguration();
        mScreenWidth = DeviceUtil.getScreenWidth(MyApplication.getApp());
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            Logger.d(TAG + "--onConfigurationChanged--");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mScreenWidth = DeviceUtil.getScreenWidth(MyApplication.getApp());
        mScreenHeight = DeviceUtil.getScreenHeight(MyApplication.getApp());
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The parent's offered height becomes the cap for the zoomed height.
        maxHeight = mHeight;
        if (minHeight > 0) {
            float x_scale = getX_Scale();
            float y_scale = getY_Scale();
            if (!isFullScreen()) {
                // Height follows the zoom, e.g. width 1080 at x scale 1.5 gives 607.5 * 1.5 =
                // 911.25, cast to 911, then clamped to the range minHeight to maxHeight.
                mHeight = (int) (mWidth / aspectRatio * x_scale);
                if (mHeight >= maxHeight && maxHeight != 0) {
                    mHeight = maxHeight;
                }
                if (mHeight < minHeight && minHeight != 0) {
                    mHeight = minHeight;
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
            } else {
                // Multiplying by the inverse of the current scales brings both scales back to
                // about 1, around the screen centre.
                setMatrixScale(1 / x_scale, 1 / y_scale, mScreenWidth / 2, mScreenHeight / 2);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            return HardWareTextureView.this.onScale(scaleGestureDetector);
        }
    }

    public boolean onScale(ScaleGestureDetector detector) {
        if (mMatrix == null) {
            return true;
        }
        if (!isFullScreen()) {
            float scaleFactor = detector.getScaleFactor();
            float x_scale = getX_Scale();
            // A pinch is applied only if it moves the zoom toward the allowed range: growing while
            // below mMaxScale, or shrinking while above mBaseScale.
            if ((x_scale < mMaxScale && scaleFactor > 1) || (x_scale > mBaseScale && scaleFactor < 1)) {
                if (x_scale * scaleFactor < mBaseScale) {
                    scaleFactor = mBaseScale / x_scale;
                }
                // Example: x scale 3.5 with factor 1.5 would give 5.25, so the factor becomes 4 /
                // 3.5, about 1.143, landing exactly on 4.
                if (x_scale * scaleFactor > mMaxScale) {
                    scaleFactor = mMaxScale / x_scale;
                }
                postScaleByAmount(scaleFactor, x_scale, detector.getFocusX(), detector.getFocusY());
            }
        }
        return true;
    }

    private void postScaleByAmount(float factor, float x_scale, float focusX, float focusY) {
        float y_scale = getY_Scale();
        // Below mViewMaxScale the view height can still grow, so the layout is requested again;
        // the second argument sets the vertical factor.
        if (x_scale < mViewMaxScale) {
            if (x_scale * factor > mViewMaxScale) {
                setRequestLayout(factor, factor / (mViewMaxScale / x_scale), focusX, focusY);
            } else {
                setRequestLayout(factor, y_scale, focusX, focusY);
            }
        } else {
            // Past mViewMaxScale the height is fixed, so the zoom stays inside the matrix and only
            // a vertical clamp can trigger a layout.
            float w = mMaxScale / mViewMaxScale;
            // Example: mViewMaxScale 2, x scale 2, y scale 1, factor 1.5 gives factor_x 1.5; 1.5
            // is below w = 4 / 2 = 2, so both axes scale by 1.5.
            float factor_x = (x_scale / mViewMaxScale) / y_scale * factor;
            float factor_y = factor_x;
            boolean isReq = false;
            // clamp the vertical scale so it never exceeds the allowed maximum
            if (y_scale * factor_x >= w) {
                factor_y = (w / y_scale);
                factor_x = factor_x / factor_y;
                isReq = factor_x > 0;
            }
            setMatrixScale(factor, factor_y, focusX, focusY);
            if (isReq) {
                requestLayout();
            }
        }
    }

    /**
     * 获取x轴缩放大小
     */
    private float getX_Scale() {
        // MSCALE_X (and MSCALE_Y below) hold the pure scale only while the matrix has no rotation
        // or skew, which holds because only postScale and postTranslate are applied.
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 获取y轴缩放大小
     */
    private float getY_Scale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    /**
     * 根据当前图片的Matrix获得图片的范围
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        if (textureView != null) {
            // The view bounds are mapped through the matrix to get where the content currently
            // sits; textureView is set in init, so it is non-null after construction.
            rect.set(0, 0, textureView.getWidth(), textureView.getHeight());
            mMatrix.mapRect(rect);
        }

        return rect;
    }

    private void setRequestLayout(float scaleX, float scaleY, float focalX, float focalY) {
        // A vertical factor below 1 is inverted, e.g. 0.5 becomes 2, so this path never shrinks
        // vertically.
        if (scaleY < 1) {
            scaleY = 1 / scaleY;
        }
        setMatrixScale(scaleX, scaleY, focalX, focalY);
        // Re-measuring lets onMeasure recompute the height from the new x scale.
        requestLayout();
    }

    private void setMatrixScale(float scaleX, float scaleY, float focalX, float focalY) {
        // Order matters: scale about the focal point, then correct the translation, then apply, so
        // each frame shows an already-clamped matrix.
        mMatrix.postScale(scaleX, scaleY, focalX, focalY);
        borderAndCenterCheck();
        setTransform(mMatrix);
    }

    /**
     * 处理缩放后平移，始终让图片填充满屏幕
     */
    private void borderAndCenterCheck() {
        RectF rect = getMatrixRectF();

        float deltaX = 0, deltaY = 0;

        final int widths = getWidth();
        final int heights = getHeight();
        // if image matrix rect width or height >= tem view width or height ,
        // keep still
        if (rect.width() >= widths) {
            // When the content covers the axis, any gap at an edge is closed; e.g. left 100, right
            // 1180 in a 1080 view gives deltaX -100.
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < widths) {
                deltaX = widths - rect.right;
            }
        }

        if (rect.height() >= heights) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < heights) {
                deltaY = heights - rect.bottom;
            }
        }

        //若图宽度小于tem view宽度
        if (rect.width() < widths) {
            // Smaller content is centred instead: width 540 with right at 700 in a 1080 view gives
            // 540 - 700 + 270 = 110, moving left from 160 to 270.
            deltaX = widths / 2f - rect.right + rect.width() / 2f;
        }

        //若图高度小于tem view高度
        if (rect.height() < heights) {
            deltaY = heights / 2f - rect.bottom + rect.height() / 2f;
        }

        mMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public void setTransform(Matrix transform) {
        super.setTransform(transform);
        try {
            // After the public setter, TextureView's non-public applyTransformMatrix is invoked by
            // reflection; if the lookup or call throws, the error is printed and only the super
            // call's effect remains.
            Method m = TextureView.class.getDeclaredMethod("applyTransformMatrix");
            m.setAccessible(true);
            m.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only a one-finger drag pans; multi-finger moves fall through to super, which returns
            // false, so the pinch detector handles them.
            if (e1.getPointerCount() == e2.getPointerCount() && e1.getPointerCount() == 1) {
                mMatrix.postTranslate(-distanceX, -distanceY);
                borderAndCenterCheck();
                setTransform(mMatrix);
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mMatrix == null) {
                return true;
            }
            if (!isFullScreen()) {
                float scale = 1.2f;
                // mViewMaxScale starts at 1 and is only 0 when maxHeight was 0, so 1.2 is the
                // fallback target.
                if (mViewMaxScale != 0) {
                    scale = mViewMaxScale;
                }
                float x_scale = getX_Scale();
                float y_scale = getY_Scale();
                // Double tap cycles the zoom: below the target it zooms up to the target, at the
                // target it returns the x scale to 1, and above it zooms back down to the target.
                if (x_scale < scale) {
                    // Example: x scale 1 with target 2 gives factor 2; the re-layout then grows
                    // the height to 607 * 2 = 1214, or less if maxHeight is smaller.
                    setRequestLayout(scale / x_scale, y_scale, e.getX(), e.getY());
                } else if (x_scale == scale) {
                    setRequestLayout(1 / x_scale, y_scale, e.getX(), e.getY());
                } else {
                    float x = scale / x_scale;
                    float y = mMaxScale / mViewMaxScale;
                    // As in postScaleByAmount, the vertical factor is limited so the y scale ends
                    // at mMaxScale / mViewMaxScale.
                    if (y_scale * x >= y) {
                        y = y / y_scale;
                        setMatrixScale(x, y, e.getX(), e.getY());
                    } else {
                        setMatrixScale(x, x, e.getX(), e.getY());
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mListener != null) {
                mListener.onSingleTap();
            }
            // The listener fires only once the detector rules out a double tap.
            return super.onSingleTapConfirmed(e);
        }
    };

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        mListener = listener;
    }
}

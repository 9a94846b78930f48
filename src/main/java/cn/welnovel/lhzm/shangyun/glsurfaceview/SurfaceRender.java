/*
 * Holds the zoom and pan transform for video drawn through a GLSurfaceView, and passes each frame
 * with that transform to a GLSurfaceRender for drawing. update stores the latest VideoData and
 * records the first bitmap size; onSurfaceChanged records the surface size, and whichever of the
 * two arrives second runs updateUI for the initial layout. Every scale and translation method
 * reads and writes mTransformMatrix through the shared mMatrixValues array, and each ends by
 * clamping the translation with getConstrainedTranslation. In portrait the vertical scale is kept
 * at the horizontal scale times mViewMinScale, so a 16:9 frame fits the view's width; in landscape
 * both axes share one scale.
 */
package cn.welnovel.lhzm.shangyun.glsurfaceview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import cn.welnovel.lhzm.bean.VideoData;

import com.orhanobut.logger.Logger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceRender implements GLSurfaceView.Renderer {

    private static final String TAG = "SurfaceRender";

    /**
     * Created in onSurfaceCreated, which GLSurfaceView always calls before onDrawFrame, so the
     * draw call can use it without a null check.
     */
    private GLSurfaceRender mGLSurfaceRender;

    /**
     * Latest frame given to update; while it is null, onDrawFrame draws nothing.
     */
    private VideoData mVideoData;

    /**
     * Latched from the first update call whose sizes are both nonzero; later sizes are ignored.
     */
    private int mCurrentBitmapWidth = 0;
    private int mCurrentBitmapHeight = 0;

    /**
     * Copy of the surface size, used to turn pixel reference points into the [-1,1] range in
     * postScaleByYAxis.
     */
    private int mCurrentWidth = 0;
    private int mCurrentHeight = 0;

    private int mSurfaceViewWidth = 0;
    private int mSurfaceViewHeight = 0;

    //每次双指缩放的最小缩放比例
    private float mMinZoomScale = 1f;
    //每次双指缩放的最大缩放比例
    private float mMaxZoomScale = 4f;

    /**
     * Passed to GLSurfaceRender on every frame; its translation is clamped to plus or minus (scale
     * - 1), the overshoot a two-unit-wide view has at that scale.
     */
    protected Matrix mTransformMatrix;

    protected RectF mImageBoundsRect;

    /**
     * Each getter refills this array from the matrix, so a value read from it only holds until the
     * next getter call.
     */
    protected final float[] mMatrixValues = new float[9];

    public static final float mAllowableZoomOvershot = 1f;
    /**
     * 屏幕支持的最大缩放比例
     */
    private float mViewMaxScale = 1f;

    /**
     * 屏幕支持的最小缩放比例
     */
    private float mViewMinScale = 1f;

    /**
     * Used in portrait to work out how tall a frame is when it fills the view's width.
     */
    private final float mAspect = 16f / 9;

    private Context mContext;

    public SurfaceRender(Context context) {
        super();
        mContext = context;
        Logger.d("SurfaceRender--SurfaceRender");
        mTransformMatrix = new Matrix();
        mImageBoundsRect = new RectF();
    }

    /**
     * 当前屏幕的方向
     *
     * @return true->横屏，false->竖屏
     */
    private boolean isFullScreen() {
        // Reads the configuration on each call, so the result follows rotation without any stored
        // state.
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void update(VideoData videoData, int curBitmapWidth, int curBitmapHeight) {
        // Null data or a null Y plane is ignored, and the previous frame stays on screen.
        if (videoData == null || videoData.getyVideoData() == null) return;

        if (mCurrentBitmapWidth == 0 || mCurrentBitmapHeight == 0) {
            mCurrentBitmapHeight = curBitmapHeight;
            mCurrentBitmapWidth = curBitmapWidth;
            // Until onSurfaceChanged supplies the view size, the layout is deferred to that call.
            if (mSurfaceViewWidth != 0 && mSurfaceViewHeight != 0) {
                updateUI();
            }
        }

        this.mVideoData = videoData;
    }

    public void updateUI() {
        if (!isFullScreen()) {
            // Example: a 1080x1920 view gives 1080 / (16/9) = 607.5, so mViewMaxScale = 1920 /
            // 607.5 ≈ 3.16 and mViewMinScale ≈ 0.316.
            float bitmapHeightWithinAspect = mSurfaceViewWidth * 1f / mAspect;
            mViewMaxScale = mSurfaceViewHeight * 1f / bitmapHeightWithinAspect;
            mViewMinScale = 1f / mViewMaxScale;

            float absoluteScale = getAbsoluteScale();
            float y_Scale = getY_Scale();
            // The X scale is reset to 1 by 1/absoluteScale, and the Y factor brings the current Y
            // scale to mViewMinScale; e.g. a Y scale of 1 gets a factor of 0.316.
            float resetScale = mViewMinScale / y_Scale;

            postScaleByYAxis(1f / absoluteScale, resetScale, mSurfaceViewWidth / 2, mSurfaceViewHeight / 2);

            Logger.d("SurfaceRender--updateUI--y_scale = " + resetScale + ", mViewMaxScale = " + mViewMaxScale);
        } else {
            // In landscape, any X zoom is undone about the centre; postScaleByAmount then sets Y
            // to the same clamped value.
            float absoluteScale = getAbsoluteScale();
            postScaleByAmount(1f / absoluteScale, mCurrentWidth / 2, mCurrentHeight / 2);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.d("SurfaceRender--onSurfaceCreated");

        // A new GLSurfaceRender is created each time a surface is created, so GL state from an
        // earlier surface is not reused.
        mGLSurfaceRender = new GLSurfaceRender();
        mGLSurfaceRender.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mSurfaceViewWidth = width;
        mSurfaceViewHeight = height;
        mCurrentWidth = width;
        mCurrentHeight = height;

        // Runs the layout only if update already supplied a bitmap size; otherwise update runs it
        // later.
        if (mCurrentBitmapWidth != 0 && mCurrentBitmapHeight != 0) {
            updateUI();
        }

        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mVideoData == null) return;

        mGLSurfaceRender.onDrawFrame(gl, mVideoData, mVideoData.getWidth(), mVideoData.getHeight(), mTransformMatrix, mImageBoundsRect);
    }


    /**
     * Scales X by fTempScale and Y by f_Y_scale about a pivot. The pivot is the reference point
     * mapped to [-1,1] (X mirrored as 1 - 2x/width), shifted by the current translation and
     * multiplied by f_Y_scale over the current Y scale; Y is also multiplied by mViewMinScale.
     * With the reference point at the view centre, the mapped offsets are 0, so the pivot comes
     * from the translation alone.
     */
    public void postScaleByYAxis(final float fTempScale, final float f_Y_scale, final float fRefPointX, final float fRefPointY) {
        float newScale = f_Y_scale / getY_Scale();
        PointF trans = getAbsoluteTranslation();
        float offset_ImageViewX = 1 - 2 * fRefPointX / getCurrentWidth();
        float offset_ImageViewY = 2 * fRefPointY / getCurrentHeight() - 1;
        offset_ImageViewX += trans.x;
        offset_ImageViewY += trans.y;
        offset_ImageViewX *= newScale;
        offset_ImageViewY = offset_ImageViewY * newScale * mViewMinScale;
        mTransformMatrix.postScale(fTempScale, f_Y_scale, offset_ImageViewX, offset_ImageViewY);
        constrainTranslation();

    }

    /**
     * Scales both axes, then overwrites the X scale with its value clamped to [mMinZoomScale,
     * mMaxZoomScale]; e.g. 3 × 2 = 6 becomes 4. In portrait Y becomes 4 × 0.316 ≈ 1.26.
     */
    public void postScaleByAmount(final float f_Y_scale, final float fRefPointX, final float fRefPointY) {

        mTransformMatrix.postScale(f_Y_scale, f_Y_scale, fRefPointX, fRefPointY);

        mTransformMatrix.getValues(mMatrixValues);

        float scale = mMatrixValues[Matrix.MSCALE_X];
        float desiredScale = Math.max(mMinZoomScale * 1f / 1f, Math.min(scale, mMaxZoomScale * 1f));

        mMatrixValues[Matrix.MSCALE_X] = desiredScale;
        if (isFullScreen()) {
            mMatrixValues[Matrix.MSCALE_Y] = desiredScale;
        } else {
            mMatrixValues[Matrix.MSCALE_Y] = desiredScale * mViewMinScale;
        }
        mTransformMatrix.setValues(mMatrixValues);

        constrainTranslation();

    }

    /** Translate the image by (dx, dy). */
    public void postTranslateByAmount(float dx, float dy) {
        mTransformMatrix.getValues(mMatrixValues);
        mMatrixValues[Matrix.MTRANS_X] += dx;
        mMatrixValues[Matrix.MTRANS_Y] += dy;
        // The array overload writes the edited values back to the matrix, so no separate setValues
        // call is needed here.
        constrainTranslation(mMatrixValues);
    }

    /** Get the absolute value of the translation of the image. */
    public PointF getAbsoluteTranslation() {
        // Returns a new PointF each time, so callers can keep it across later matrix changes.
        PointF result = new PointF();
        mTransformMatrix.getValues(mMatrixValues);
        result.x = mMatrixValues[Matrix.MTRANS_X];
        result.y = mMatrixValues[Matrix.MTRANS_Y];
        return result;
    }

    /** Get the absolute scale of the image. */
    public float getAbsoluteScale() {
        mTransformMatrix.getValues(mMatrixValues);
        // X scale only; in portrait the Y scale is this value times mViewMinScale.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public float getY_Scale() {
        mTransformMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_Y];
    }


    public float getViewMaxScale() {
        return mViewMaxScale;
    }


    public float getViewMinScale() {
        return mViewMinScale;
    }

    public PointF getConstrainedTranslation(float x, float y) {
        return getConstrainedTranslation(x, y, getAbsoluteScale());
    }


    /**
     * Bounds come from the scale rather than the matrix, and both are at least 1, so at minimum
     * zoom the bound is 0 and any translation is forced to 0. Example in landscape at scale 2: X
     * bound is 1; Y becomes 2 × 1.0034 = 2.0068, giving a Y bound of 1.0068.
     */
    public PointF getConstrainedTranslation(float dx, float dy, float scale) {
        PointF result = new PointF();

        mTransformMatrix.getValues(mMatrixValues);

        float desiredScaleX = Math.max(scale * 1f, 1f);
        float desiredScaleY = scale;
        if (!isFullScreen()) {
            desiredScaleY = scale * mViewMinScale;
        }

        // empirical polynomial correction of the vertical bound
        desiredScaleY = desiredScaleY * (float) ((-0.001) * Math.pow(desiredScaleY, 4) +
                0.013 * Math.pow(desiredScaleY, 3) - 0.0574 * Math.pow(desiredScaleY, 2) +
                0.1028 * desiredScaleY + 0.9394);
        desiredScaleY = Math.max(desiredScaleY, 1f);

        // Negative offsets are clamped from below and others from above, so the result lies within
        // plus or minus the bound.
        if (dx < 0) {
            result.x = Math.max(dx, (1f - desiredScaleX));
        } else {
            result.x = Math.min(dx, (desiredScaleX - 1f));
        }

        if (dy < 0) {
            result.y = Math.max(dy, (1f - desiredScaleY));
        } else {
            result.y = Math.min(dy, (desiredScaleY - 1f));
        }

        return result;
    }

    /**
     * Set the absolute translation of the image.
     * 设置图像的绝对转换
     */
    public void setAbsoluteTranslation(float x, float y) {
        mTransformMatrix.getValues(mMatrixValues);
        mMatrixValues[Matrix.MTRANS_X] = x;
        mMatrixValues[Matrix.MTRANS_Y] = y;
        mTransformMatrix.setValues(mMatrixValues);
        constrainTranslation();
    }

    /**
     * Set the absolute scale of the image.
     * 设置图像的缩放的绝对比例
     */
    public void setAbsoluteScale(float s) {
        mTransformMatrix.getValues(mMatrixValues);
        mMatrixValues[Matrix.MSCALE_X] = s;
        if (isFullScreen()) {
            mMatrixValues[Matrix.MSCALE_Y] = s;
        } else {
            //说明已缩到最小
            if (s == mViewMaxScale) {
                mMatrixValues[Matrix.MSCALE_Y] = mMinZoomScale;
            } else {
                mMatrixValues[Matrix.MSCALE_Y] = s * mViewMinScale;
            }
        }
        mTransformMatrix.setValues(mMatrixValues);
        constrainTranslation();
    }

    /**
     * Ensure that the current matrix keeps the image contained by the clipping window.
     */
    private void constrainTranslation(float[] m) {
        // The arguments are read from m before getConstrainedTranslation refills mMatrixValues, so
        // a caller's edits to that array still reach the clamp.
        PointF overshoot = getConstrainedTranslation(m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
        m[Matrix.MTRANS_X] = overshoot.x;
        m[Matrix.MTRANS_Y] = overshoot.y;
        mTransformMatrix.setValues(m);
    }

    private void constrainTranslation() {
        mTransformMatrix.getValues(mMatrixValues);
        PointF overshoot = getConstrainedTranslation(mMatrixValues[Matrix.MTRANS_X], mMatrixValues[Matrix.MTRANS_Y]);
        mMatrixValues[Matrix.MTRANS_X] = overshoot.x;
        mMatrixValues[Matrix.MTRANS_Y] = overshoot.y;
        mTransformMatrix.setValues(mMatrixValues);
    }

    public int getCurrentWidth() {
        return mCurrentWidth;
    }

    public int getCurrentHeight() {
        return mCurrentHeight;
    }

    public float getMinZoomScale() {
        return mMinZoomScale;
    }

    public float getMaxZoomScale() {
        return mMaxZoomScale;
    }

}

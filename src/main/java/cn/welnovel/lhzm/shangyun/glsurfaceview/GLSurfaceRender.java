/*
 * Thin renderer that forwards GL surface lifecycle calls to one GLImagingProgram. Creation sets
 * the clear color and hints and builds the program, a change resizes the viewport, and each frame
 * uploads the YUV planes and then draws them.
 */
package cn.welnovel.lhzm.shangyun.glsurfaceview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;

import cn.welnovel.lhzm.bean.VideoData;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceRender {

    private GLImagingProgram mGLImagingProgram = new GLImagingProgram();

    /*
     * eglContext初始化
     */
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        //初始化 着色器程序
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0);
        gl10.glHint(GL10.GL_FOG_HINT, GL10.GL_FASTEST);
        gl10.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_FASTEST);
        gl10.glHint(GL10.GL_POINT_SMOOTH_HINT, GL10.GL_FASTEST);
        gl10.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_FASTEST);
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        // Must come after the GL context exists, because it compiles shaders and queries
        // locations.
        mGLImagingProgram.onCreate();
    }


    /*
     * EGLSurface的改变 （SurfaceView的变化 宽高）
     */

    public void onSurfaceChanged(GL10 gl10, float ratio, int width, int height) {
        mGLImagingProgram.onChanged(gl10, ratio, width, height);

    }

    public void onDrawFrame(GL10 gl10, VideoData videoData, int videoWidth, int videoHeight, Matrix matrix, RectF rect) {
        //绑定YUV纹理
        mGLImagingProgram.onBind(gl10, videoData, videoWidth, videoHeight);

        // Ratio 1 keeps the quad at full clip-space height before the Matrix is applied; the
        // aspect ratio is handled by the viewport set in onSurfaceChanged.
        mGLImagingProgram.onDraw(gl10,1,matrix,rect);
    }


}

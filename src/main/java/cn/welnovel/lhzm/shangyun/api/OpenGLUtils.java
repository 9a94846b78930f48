/*
 * Helpers for OpenGL ES rendering: copying Java arrays into direct, native-ordered NIO buffers
 * that GL calls can read, compiling shaders and linking them into a program, and building an
 * orthographic matrix that corrects for differing image and screen aspect ratios. Every GL call
 * here needs an EGL context that is current on the calling thread. createProgram relies on
 * getShader, which throws on a compile failure, and flip mirrors a matrix such as the one
 * getShowMatrix fills.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class OpenGLUtils {

    // create buffer methods

    public static IntBuffer getIntBuffer(int[] array){
        // GL reads from direct memory in native byte order; the position is reset to 0 so the
        // buffer is read from its start.
        ByteBuffer buffer = ByteBuffer.allocateDirect(array.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        IntBuffer intBuffer = buffer.asIntBuffer();
        intBuffer.put(array);
        intBuffer.position(0);
        return intBuffer;
    }

    public static FloatBuffer getFloatBuffer(float[] array){
        ByteBuffer buffer = ByteBuffer.allocateDirect(array.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(array);
        floatBuffer.position(0);
        return floatBuffer;
    }

    public static ByteBuffer getByteBuffer(byte[] array){
        // Single bytes have no byte order, so none is set.
        ByteBuffer buffer = ByteBuffer.allocateDirect(array.length);
        buffer.put(array);
        buffer.position(0);
        return buffer;
    }

    public static ShortBuffer getShortBuffer(short[] array){
        ByteBuffer buffer = ByteBuffer.allocateDirect(array.length * 2);
        buffer.order(ByteOrder.nativeOrder());
        ShortBuffer shortBuffer = buffer.asShortBuffer();
        shortBuffer.put(array);
        shortBuffer.position(0);
        return shortBuffer;
    }

    public static int getShader(int type, String strSource){
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, strSource);
        GLES20.glCompileShader(shader);
        int[] glStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, glStatus, 0);
        // A compile failure deletes the shader and then throws, so callers do not get 0 back from
        // a failed compile.
        if(glStatus[0] == 0){
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        if(shader==0){
            Logger.d("SurfaceRender--Error creating  shader.");
            throw new RuntimeException("Error creating  shader.");
        }
        return shader;
    }

    /**
     * Compile status is not checked here, so a failed compile still returns the shader handle.
     */
    public static int getShaderGLES30(int type, String strSource){
        int shader = GLES30.glCreateShader(type);

        // Add the source code to the shader and compile it
        GLES30.glShaderSource(shader, strSource);
        GLES30.glCompileShader(shader);

        return shader;
    }

    public static int createProgram(String vertex, String fragment){
        int vertexShader = getShader(GLES20.GL_VERTEX_SHADER, vertex);
        if(vertexShader == 0){
            return 0;
        }
        int fragmentShader;
        // If the fragment shader fails, the vertex shader that was already compiled is deleted
        // before the exception is rethrown.
        try {
            fragmentShader = getShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        } catch (RuntimeException e) {
            GLES20.glDeleteShader(vertexShader);
            throw e;
        }
        if(fragmentShader == 0){
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if(program != 0){

            // 绑定顶点程序和片段程序到program中
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);

            // 链接program, 即可以让GPU去运行头尾着色器代码，然后返回program句柄
            GLES20.glLinkProgram(program);
            int[] linstatus = new int[1];

            // 获取program链接状态, 如果为0, 表示链接失败, 释放program
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linstatus, 0);
            // A failed link deletes the program and returns 0. The shaders are deleted below in either case.
            if(linstatus[0] != GLES20.GL_TRUE){
                Log.d("OpenGLUtils", "link program error");
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // Deleting attached shaders only marks them; GL frees them once the program is deleted, so
        // the linked program keeps working.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    public static void getShowMatrix(float[] matrix,  int imgWidth, int imgHeight, int screenWidth, int screenHeight){
        // Leaves the matrix untouched when any dimension is zero or negative.
        if(imgHeight > 0 && imgWidth > 0 && screenWidth > 0 && screenHeight > 0) {
            float sWH = screenWidth / (float) screenHeight;
            float sWidthHeight = (float) imgWidth / imgHeight;
            float[] mProjectionMatrix = new float[16];
            float[] mViewMatrix = new float[16];

            // Example: a 1080x1920 screen (sWH 0.5625) and a 1920x1080 image (1.778) take this
            // branch, so x spans ±0.316 and vertices at x=±1 land near ±3.16 in clip space while y
            // keeps ±1.
            if (sWidthHeight > sWH) {
                Matrix.orthoM(mProjectionMatrix, 0, -sWH / sWidthHeight, sWH / sWidthHeight,
                        -1, 1, 1, 3);
            } else {
                Matrix.orthoM(mProjectionMatrix, 0, -1, 1, -sWidthHeight / sWH,
                        sWidthHeight / sWH, 1, 3);
            }
            // The eye sits at z=1 looking at the origin with +y up; with near 1 and far 3, the z=0
            // plane lies exactly on the near plane.
            Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 1, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
            // Writes projection × view into the caller's array.
            Matrix.multiplyMM(matrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        }
    }

    /**
     * Scales the given matrix in place and returns the same array; -1 on an axis mirrors it, and
     * with neither flag set the matrix is unchanged.
     */
    public static float[] flip(final float[] m, final boolean x, final boolean y) {
        if (x || y) {
            Matrix.scaleM(m, 0, x ? -1 : 1, y ? -1 : 1, 1);
        }
        return m;
    }
}

/*
 * Renders planar YUV video frames with OpenGL ES 2.0. onCreate compiles the shader program, fills
 * a direct vertex buffer and looks up attribute and sampler locations. onBind uploads the Y, U and
 * V planes as three luminance textures: it generates them on the first frame and re-uploads into
 * the same textures after that. onChanged fits the viewport to an aspect ratio, cropping texture T
 * coordinates when the scaled height overflows the surface. onDraw maps the quad corners through a
 * Matrix, binds the three textures to units 0–2 and draws a triangle strip. mVertices is state
 * shared by onChanged (T coordinates) and onDraw (positions), and onDraw relies on the buffer,
 * handles and current program that onCreate sets up.
 */
package cn.welnovel.lhzm.shangyun.glsurfaceview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import cn.welnovel.lhzm.bean.VideoData;
import cn.welnovel.lhzm.shangyun.api.OpenGLUtils;

import com.orhanobut.logger.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/*
 主要处理了shader着色器，YUV纹理的绑定与绘制
 *  */

public class GLImagingProgram {
    private static final String TAG = "GLImagingProgram";
    private Context mContext;
    /**
     * Direct, native-order float buffer that mirrors mVertices and is refilled from it on every
     * onDraw; GL reads vertex data from it starting at its current position.
     */
    private FloatBuffer mVertexBuffer;
    private int mPositionHandle;
    private int mTexCoordHandle;
    /**
     * Id of the linked program returned by createProgram, which also makes it the current program.
     */
    private int mProgram;

    /**
     * Sampler uniform locations for the chroma and luma textures; onCreate throws if any of the
     * three is -1.
     */
    private int uhandle;
    private int vhandle;
    private int yhandle;

    /**
     * 顶点数组（顶点坐标X，Y，Z，纹理坐标S，T)，以三角形带绘制为矩形
     */
    private float mVertices[] = {

            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,// 0.右下角

            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,// 1.左下角

            1.0f, 1.0f, 0.0f, 1.0f, 0.0f,// 2.右上角

            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,// 3.左上角

    };
    /**
     * One-element arrays that glGenTextures writes a new texture name into; onBind copies each
     * name into the matching mCurrent*TextureId.
     */
    int[] YTextures = new int[1];
    int[] UTextures = new int[1];
    int[] VTextures = new int[1];
    /**
     * A value of 0 means the textures have not been generated yet: onBind uses the Y id to choose
     * between generating and re-uploading, and onDraw draws nothing while it is 0.
     */
    private int mCurrentYTextureId = 0;
    private int mCurrentUTextureId = 0;
    private int mCurrentVTextureId = 0;


    private int mCurrentBitmapWidth = 1920;
    /**
     * Set by onChanged to the viewport height passed to glViewport.
     */
    private int mCurrentBitmapHeight = 1080;


    //设置顶点着色器，GLSL ES，也属于OpenGL ES的组成部分，语法类似C
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 vPosition;\n" + "attribute vec2 a_texCoord;\n"
            + "varying vec2 tc;\n" + "void main() {\n"
            + "gl_Position = vPosition;\n" + "tc = a_texCoord;\n"
            + "}\n";

    /**
     * 片元着色器：根据Y，U，V 分量计算出对应的RGB数值
     * mediump（中精度）,视频中Y的范围16~235
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"

            + "uniform sampler2D tex_y;\n" + "uniform sampler2D tex_u;\n"
            + "uniform sampler2D tex_v;\n" + "varying vec2 tc;\n"
            + "void main() {\n"

            + "vec4 c = vec4((texture2D(tex_y, tc).r - 16./255.) * 1.164);\n"

            + "vec4 U = vec4(texture2D(tex_u, tc).r - 128./255.);\n"

            + "vec4 V = vec4(texture2D(tex_v, tc).r - 128./255.);\n"

            + "c += V * vec4(1.596, -0.813, 0, 0);\n"

            + "c += U * vec4(0, -0.392, 2.017, 0);\n"

            + "c.a = 1.0;\n"

            + "gl_FragColor = c;\n"

            + "}\n";

    /**
     * Needs a current GL context; a RuntimeException is thrown if the program fails to link or any
     * sampler uniform is missing.
     */
    public void onCreate() {

        /* 创建着色器程序，返回mProgram为着色器程序的引用*/
        mProgram = createProgram();
        /*
    1.将顶点数据转化为ByteBuffer   申请内存空间,顶点坐标值的长度 = 顶点数组长度 * 4 (4是float占用的字节)
     */
        mVertexBuffer = ByteBuffer.allocateDirect(mVertices.length * 4)   //参数是字节数，创建缓冲器

                .order(ByteOrder.nativeOrder())               //按本机字节顺序修改此缓冲区的字节顺序

                .asFloatBuffer();                             //作为浮点缓冲区使用

        mVertexBuffer.put(mVertices); //  将顶点数组传入 mVertexBuffer

        // put left the position at the end of the 20 floats; it must go back to 0 so that later
        // reads start at the first vertex.
        mVertexBuffer.position(0);   //回到起始索引

        // These attribute names must match VERTEX_SHADER.
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        // The names must match the samplers in FRAGMENT_SHADER; GL returns -1 for a name that is
        // not an active uniform in the linked program.
        yhandle = GLES20.glGetUniformLocation(mProgram, "tex_y");
        if (yhandle == -1) {
            Logger.d(TAG + "--Could not get uniform location for tex_y");
            throw new RuntimeException("Could not get uniform location for tex_y");
        }
        uhandle = GLES20.glGetUniformLocation(mProgram, "tex_u");
        if (uhandle == -1) {
            Logger.d(TAG + "--Could not get uniform location for tex_u");
            throw new RuntimeException("Could not get uniform location for tex_u");
        }
        vhandle = GLES20.glGetUniformLocation(mProgram, "tex_v");
        if (vhandle == -1) {
            Logger.d(TAG + "--Could not get uniform location for tex_v");
            throw new RuntimeException("Could not get uniform location for tex_v");
        }
    }

    /**
     * The chroma planes are uploaded at half width and half height, e.g. a 1920x1080 frame gives a
     * 1920x1080 Y texture and 960x540 U and V textures; integer division rounds odd sizes down.
     */
    public void onBind(GL10 gl, VideoData videoData, int width, int height) {
        // All three ids are assigned together in the else branch, so the Y id alone decides
        // whether to re-upload or generate. If generating Y returns early, YTextures[0] is still 0
        // and the next frame tries again.
        if (mCurrentYTextureId != 0) {
            bindTexture(mCurrentYTextureId,
                    videoData.getyVideoData(),
                    width,
                    height);
            bindTexture(mCurrentUTextureId,
                    videoData.getuVideoData(),
                    width / 2,
                    height / 2);
            bindTexture(mCurrentVTextureId,
                    videoData.getvVideoData(),
                    width / 2,
                    height / 2);
        } else {
            //申请纹理
            genAndBindTexture(YTextures,
                    videoData.getyVideoData(),
                    width,
                    height);
            mCurrentYTextureId = YTextures[0];

            genAndBindTexture(UTextures,
                    videoData.getuVideoData(),
                    width / 2,
                    height / 2);
            mCurrentUTextureId = UTextures[0];

            genAndBindTexture(VTextures,
                    videoData.getvVideoData(),
                    width / 2,
                    height / 2);
            mCurrentVTextureId = VTextures[0];
        }
    }

    /**
     * 绑定纹理 （Y/U/V）OpenGL ES使用glTexImage2D定义2D纹理
     * 函数原型 ： public static native void glTexImage2D
     * (int target,        要生成纹理的环境目标
     * int level,       指定详细级别编号。0级是基本图像水平，n级是nth缩小版
     * int internalformat,        指定纹理中的颜色组件
     * int width,       指定纹理图像的宽度
     * int height,      指定纹理图像的高度
     * int border,      指定边框的宽度
     * int format,       指定像素数据的格式
     * int type,        指定像素数据的数据类型
     * Buffer pixels        指定内存中图像数据
     * );
     */
    private void bindTexture(int textureId, byte[] bytes, int width, int height) {
        // Any early return skips the upload silently, so the texture keeps the previous frame's
        // content.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (bytes == null || bytes.length <= 0) {
            return;
        }
        // GL_LUMINANCE with GL_UNSIGNED_BYTE reads one byte per texel, so the data must hold at
        // least width*height bytes; a 960x540 chroma plane needs 518400.
        if (bytes.length < width * height) {
            return;
        }
        // GL_MAX_TEXTURE_SIZE is queried on every call and bounds each dimension separately.
        int[] maxTexSize = new int[1];
        //检索整数值  确定每个纹理维数的最大尺寸
        GLES20.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxTexSize, 0);
        if (width > maxTexSize[0] || height > maxTexSize[0]) {
            return;
        }

        try {
            //绑定纹理 glBindTexture（int target, int texture）
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            //将图片作为纹理
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE,
                    GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(bytes));
        } catch (Exception e) {
            // Exceptions are only logged; the draw still goes ahead with whatever the texture
            // holds.
            Log.e("Exception", "Index out of bounds: " + e.getMessage());
        }
    }


    /**
     * 申请纹理，生成的纹理名称写入mTextures[0]，并上传纹理数据
     * 函数原型 :
     * glGenTextures(int n,//指定要生成的纹理数量
     * int[] textures,//指定包含生成的纹理名称的数组
     * int offset  //offset指数组中的位移
     * );
     */
    private void genAndBindTexture(int[] mTextures, byte[] bytes, int width, int height) {
        Log.e(TAG, "genAndBindTexture mTextures:" + mTextures.length + " ,data:" + (bytes == null ? 0 : bytes.length) + " ,width:" + width + " ,height:" + height);
        if (mTextures == null || mTextures.length <= 0) //负责纹理Id的数组
            //判断参数
            return;
        if (width <= 0 || height <= 0)
            return;
        if (bytes == null || bytes.length <= 0)
            return;
        if (bytes.length < width * height)
            return;
        int[] maxTexSize = new int[1];      //最大纹理尺寸
        //检索整数值  确定每个纹理维数的最大尺寸
        GLES20.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxTexSize, 0);
        if (width > maxTexSize[0] || height > maxTexSize[0]) {
            return;
        }
        // glGenTextures writes the new name into mTextures[0], and the texture is then bound so
        // the parameter and upload calls apply to it. A non-mipmapped min filter and CLAMP_TO_EDGE
        // keep a texture without mipmaps, including non-power-of-two sizes, complete in ES 2.0.
        try {
            //创建纹理 和返回纹理Id glGenTextures(int n, int[] textures, int offset)
            GLES20.glGenTextures(1, mTextures, 0);
            //绑定纹理glBindTexture（int target, int texture）
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);

            //表示在查询纹理中的一个纹元(像素)时所应采取的滤波方式  glTexParameterf(int target, int pname, float param)
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);//设置MIN采样方式

            //表示纹理放大时所应采取的滤波方式  glTexParameterf（int target, int pname, float param）
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);//设置MAG放大采样方式 LINEAR 线性采样

            //表示纹理在s轴上得到的纹理坐标在(0,1)之外时所应采取的行为 CLAMP_TO_EDGE 夹值
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);//设置横向(S轴)

            //类似与上面
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);// 设置纵向(t轴)

            //将图片作为纹理
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE,
                    GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(bytes));


        } catch (Exception e) {
            // If this fails after glGenTextures, the generated name is still in mTextures[0], and
            // onBind stores it.
            Log.e("Exception", "Index out of bounds: " + e.getMessage());
        }
    }


    /** 当SurfaceView绘制视图改变时调用
     * 视图的高度 = 视图宽度 / ratio
     *
     * @param gl
     * @param ratio       视频的宽高比
     * @param surfaceWidth SurfaceView的width
     * @param surfaceHeight SurfaceView的Height
     */
    public void onChanged(GL10 gl, float ratio, int surfaceWidth, int surfaceHeight) {


        //SurfaceView的宽除以视频的宽高比
        int surfaceViewHeight = (int) (surfaceWidth / ratio);

        // This is the height the full surface width needs at this ratio, truncated to int; e.g.
        // width 1280 and ratio 16/9 gives 720.
        mCurrentBitmapHeight = surfaceViewHeight;
        // Bottom edge of the viewport in surface pixels.
        int vStartHeight;
        // 每次先恢复纹理坐标T的初始值
        mVertices[4] = 1.0f;
        // The T coordinates of all four vertices are reset first so that repeated calls don't
        // compound the crop. The changes reach GL only on the next onDraw, which copies mVertices
        // into the buffer.
        mVertices[9] = 1.0f;
        mVertices[14] = 0.0f;
        mVertices[19] = 0.0f;

        //按比例算出的高度超过SurfaceView的高时，裁剪纹理坐标
        if (mCurrentBitmapHeight > surfaceHeight) {
            // When cropping, the viewport covers the whole surface height starting at the bottom.
            vStartHeight = 0;
            // Half of the overflow as a fraction of the scaled height. A 1080 height on a 720
            // surface gives 360 / 2160 = about 0.167, so T goes from 0..1 to about 0.167..0.833.
            float percentage = (float) ((mCurrentBitmapHeight - surfaceHeight) / (mCurrentBitmapHeight * 2.0));
            //纹理坐标T位于每个顶点的第5个值，间隔5
            for (int i = 4; i < mVertices.length; i += 5) {
                Logger.d(TAG + "--替换前---texCoords[" + i + "] = " + mVertices[i]);
                // Top vertices hold T = 0 and move down to percentage, and bottom vertices hold 1
                // and move up to 1 - percentage, so equal amounts are cut from top and bottom. The
                // exact comparison holds because the values were just reset.
                if (mVertices[i] == 0.0) {
                    mVertices[i] = percentage;
                } else {
                    mVertices[i] -= percentage;
                }
                Logger.d(TAG + "--替换后---texCoords[" + i + "] = " + mVertices[i]);
            }
            // The viewport height is clamped to the surface, since the overflow is now cropped in
            // texture space.
            mCurrentBitmapHeight = surfaceHeight;
        }
        //否则视口垂直居中
        else {
            // Letterboxing: a 720-high picture on a 1000-high surface starts at (1000 - 720) / 2 =
            // 140.
            vStartHeight = (surfaceHeight - mCurrentBitmapHeight) / 2;
        }

        Logger.d(TAG + "--onChanged: mCurrentBitmapHeight = " + mCurrentBitmapHeight);
      /*
                 public static native void glViewport    (int x,
                                                          int y,
                                                          int width,
                                                          int height)
                设置视口,x,y为视口左下角坐标,width,height为视口的宽度和高度
       */
        gl.glViewport(0, vStartHeight, surfaceWidth, mCurrentBitmapHeight);

    }

    /**
     *  @param gl
     *  @param ratio 顶点纵向坐标的范围
     */
    public void onDraw(GL10 gl, float ratio, Matrix matrix, RectF rect) {

        // Nothing is drawn until onBind has generated the Y texture.
        if (mCurrentYTextureId == 0)
            return;

        // 清除颜色 RGBA
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Quad corners as x/y pairs with a vertical extent of ±ratio, listed in the same vertex
        // order as mVertices so that each mapped pair lands on its vertex.
        float mapPoints[] = {
                1.0f, -ratio,// 0.右下角
                -1.0f, -ratio,// 1.左下角
                1.0f, ratio,// 2.右上角
                -1.0f, ratio// 3.左上角
        };

        // Applies the caller's Matrix to the four points in place, as 2D points.
        matrix.mapPoints(mapPoints);

        // Each vertex spans 5 floats, so the positions sit at offsets 0/1, 5/6, 10/11 and 15/16. Z
        // and the texture coordinates stay as onChanged left them.
        mVertices[0] = mapPoints[0];
        mVertices[1] = mapPoints[1];

        mVertices[5] = mapPoints[2];
        mVertices[6] = mapPoints[3];

        mVertices[10] = mapPoints[4];
        mVertices[11] = mapPoints[5];

        mVertices[15] = mapPoints[6];
        mVertices[16] = mapPoints[7];

        // The whole array is copied again, so the new positions and any T cropping from onChanged
        // both reach the buffer.
        mVertexBuffer.position(0); //回到起始索引
        mVertexBuffer.put(mVertices);
        mVertexBuffer.position(0);

        // Three floats of position per vertex, with a stride of 5 floats × 4 bytes = 20 bytes to
        // skip the texture coordinates.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT,           //将顶点属性数据与顶点着色器相关联
                false,
                5 * 4,
                mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);  //允许顶点属性数组

        // 纹理坐标从每个顶点的第4个值开始，每个顶点有2个纹理坐标
        mVertexBuffer.position(3);
        // With the buffer positioned at float 3, the pointer starts at the first S coordinate; the
        // stride is still 20 bytes.
        GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mTexCoordHandle); //允许顶点属性数组

        // Bind texture to fragment's sampler    0号纹理单元
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);  //激活纹理单元
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCurrentYTextureId);
        // A sampler uniform takes the texture unit index (0, 1 or 2 here), not the texture id.
        GLES20.glUniform1i(yhandle, 0);

        // Bind texture to fragment's sampler
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCurrentUTextureId);
        GLES20.glUniform1i(uhandle, 1);

        // Bind texture to fragment's sampler
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCurrentVTextureId);
        GLES20.glUniform1i(vhandle, 2);

        // 以三角形带绘制四个顶点
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // glFinish blocks until the GPU has finished this frame.
        GLES20.glFinish();
        // The attribute arrays are disabled again after each draw; the next onDraw re-enables
        // them.
        GLES20.glDisableVertexAttribArray(mPositionHandle);  //禁止顶点数组的句柄
        GLES20.glDisableVertexAttribArray(mTexCoordHandle);


    }

    /**
     * Create a representation of OpenGL ES program.
     * 编译顶点着色器和片元着色器，链接并使用程序，返回程序的引用
     */
    public static int createProgram() {
        // 加载顶点着色器
        int vertexShaderId = OpenGLUtils.getShader(GLES20.GL_VERTEX_SHADER,

                VERTEX_SHADER);

        // A shader that fails to compile makes this return 0 without throwing; only a link failure
        // reaches the exception below.
        if (vertexShaderId == 0) {
            return 0;
        }

        // 加载片元着色器

        int fragmentShaderId = OpenGLUtils.getShader(GLES20.GL_FRAGMENT_SHADER,

                FRAGMENT_SHADER);

        if (fragmentShaderId == 0) {
            return 0;
        }

        // 创建空的程序对象
        int program = GLES20.glCreateProgram();

        //glAttachShader用来绑定这两个着色器到程序里
        GLES20.glAttachShader(program, vertexShaderId);

        GLES20.glAttachShader(program, fragmentShaderId);

        // 链接程序对象
        GLES20.glLinkProgram(program);

        int[] link = new int[1];

        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link, 0);

        // A failed link deletes the program, and the 0 it leaves triggers the exception below.
        if (link[0] == 0) {
            //如果链接失败，就删除着色器程序
            GLES20.glDeleteProgram(program);
            program = 0;
        }

        if (program == 0) {
            Logger.d("GLImagingProgram--link program error");
            throw new RuntimeException("Error creating program.");
        }
        // The program is made current only here; onDraw never calls glUseProgram, so it relies on
        // this program staying current.
        GLES20.glUseProgram(program);

        return program;

    }

}

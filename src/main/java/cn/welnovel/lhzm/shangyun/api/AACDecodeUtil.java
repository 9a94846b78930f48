/*
 * Exposes a native AAC decoding library through static synchronized methods, so every call
 * serializes on the class lock; releaseAcc logs its caller tag and then runs the private native
 * release.
 */
package cn.welnovel.lhzm.shangyun.api;

import com.orhanobut.logger.Logger;

/**
 * 音频解码工具类
 */
public class AACDecodeUtil {

    static {
        // Runs when the class initializes, so each native method here is bound before first use; a
        // library that cannot be found throws UnsatisfiedLinkError.
        System.loadLibrary("AACDecode");
    }

    /**
     * aac解码
     *
     * @param aacBuffer
     * @param length
     * @return
     */
    public native synchronized static int aacDecode(byte[] aacBuffer, int length);


    /**
     * aac解码初始化
     *
     * @return
     */
    public native synchronized static int aacDecodeInit(Object decoder);

    /**
     * aac解码释放
     *
     * @return
     */
    private native synchronized static int aacRelease();//非公开函数，只不过供其他公开函数调用

    /**
     * 查找到aac解码器
     *
     * @return
     */
    public native synchronized static int findAACDecoder();

    /**
     * PCM 转g711a
     *
     * @return
     */
    public native synchronized static int PCM2G711a(byte[] input, byte[] output, int read);

    /**
     * Aac释放
     *
     * @return
     */
    public synchronized static int releaseAcc(String form) {
        Logger.e("AACDecodeUtil--from = " + form);
        return aacRelease();

    }
}

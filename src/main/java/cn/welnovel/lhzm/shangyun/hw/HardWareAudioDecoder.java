/*
 * Decodes ADTS AAC audio (mono, 16 kHz) to PCM with a MediaCodec, synchronously on the caller's
 * thread. initDecoder must return true before decode is called. Each decode call queues one
 * compressed chunk, then drains every PCM buffer that is ready to the callback. count tallies the
 * calls that found no output ready, and release stops and frees the codec.
 */
package cn.welnovel.lhzm.shangyun.hw;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import cn.welnovel.lhzm.shangyun.api.HardWareAudioCallBack;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public class HardWareAudioDecoder {

    private static final String TAG = "HardWareAudioDecoder";

    // 设置声道
    private static final int KEY_CHANNEL_COUNT = 1;

    // 设置采样率
    private static final int KEY_SAMPLE_RATE = 16000;

    private MediaCodec mDecoder;

    private static final long TIMEOUT_US = 1000;

    private HardWareAudioCallBack mHardWareAudioCallBack;

    private int count = 0;

    public HardWareAudioDecoder(){

    }

    /**
     * Returns false when createDecoderByType throws IOException; other exceptions from configure
     * or start are not caught here.
     */
    public boolean initDecoder() {
        try {
            mDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            final MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, KEY_CHANNEL_COUNT);
            format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_OUT_MONO);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, KEY_SAMPLE_RATE);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 48 * 1000);
            format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // 码流需要启用的AAC编码器所需要的编码参数
            byte[] data = new byte[]{0x14, 0x08};
            ByteBuffer csd = ByteBuffer.wrap(data);
            format.setByteBuffer("csd-0", csd);
            mDecoder.configure(format, null, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (mDecoder == null) {

            return false;
        }

        mDecoder.start();
        return true;
    }

    public void decode(byte[] data, int start, int length) {

        // Fetched on every call, so the arrays match the codec's buffers for the current call.
        ByteBuffer[] inputBuffers = mDecoder.getInputBuffers();

        ByteBuffer[] outputBuffers = mDecoder.getOutputBuffers();

        try {
            int inIndex = mDecoder.dequeueInputBuffer(TIMEOUT_US);

            // If no input buffer frees up within TIMEOUT_US (1 ms), this chunk is never queued and
            // is lost.
            if (inIndex >= 0) {

                ByteBuffer buffer = inputBuffers[inIndex];

                buffer.clear();

                // A chunk longer than the buffer's capacity throws here; the catch below logs it
                // and the call ends.
                buffer.put(data, start, length);
                //填充数据完成以后要按照索引的方式重新压入队列
                mDecoder.queueInputBuffer(inIndex, 0, length, 0, 0);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outIndex = mDecoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            // Any negative index counts, including buffer-changed and format-changed codes, and it
            // also skips the drain loop for this call.
            if (outIndex < 0) {
                count++;
            }
            while (outIndex >= 0) {
                ByteBuffer buffer = outputBuffers[outIndex];
                // The callback gets a new array for each output buffer, so it may keep that array.
                byte[] pcm = new byte[bufferInfo.size];
                buffer.get(pcm);      //数据取出后一定记得清空此Buffer MediaCodec是循环使用这些Buffer的，不清空下次会得到同样的数据
                buffer.clear();//数据取出后一定记得清空此Buffer MediaCodec是循环使用这些Buffer的，不清空下次会得到同样的数据
                if (mHardWareAudioCallBack != null) {
                    mHardWareAudioCallBack.HwRenderAudio(pcm, 0, bufferInfo.size);
                }
                // The buffer must be returned to the codec; otherwise later dequeues run out of
                // output buffers.
                mDecoder.releaseOutputBuffer(outIndex, false);
                outIndex = mDecoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            }
        } catch (Exception e) {
            Logger.e("HardWareAudioDecoder--Exception = " + e.toString());
            e.printStackTrace();
        }

    }


    public int getCount() {

        return count;

    }

    public void setHardWareAudioCallBack(HardWareAudioCallBack hardWareAudioCallBack) {
        this.mHardWareAudioCallBack = hardWareAudioCallBack;
    }

    public void release() {
        try {
            if (mDecoder != null) {
                mDecoder.stop();
                mDecoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

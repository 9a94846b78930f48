package cn.welnovel.lhzm.shangyun.api;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Software-path H.264 decoding of the camera stream through MediaCodec without a surface: each
 * decoded picture is written as I420 (Y, then U, then V) into the buffer given to decodeInit,
 * and the last one can be saved as a JPEG.
 */
public class H264DecodeUtil {
    private static final long TIMEOUT_US = 10000;
    private static MediaCodec codec;
    private static ByteBuffer outBuffer;
    private static byte[] lastI420;
    private static int lastWidth, lastHeight;

    /** 0 when the decoder is ready, -1 otherwise. */
    public static synchronized int decodeInit(ByteBuffer out) {
        decodeClose();
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, 0);
            codec.start();
            outBuffer = out;
            return 0;
        } catch (IOException | RuntimeException e) {
            decodeClose();
            return -1;
        }
    }

    /** Feeds one frame; the decoded size in bytes (0 when no picture is ready yet), -1 on error. */
    public static synchronized int decode(byte[] data, int size) {
        if (codec == null) return -1;
        try {
            int in = codec.dequeueInputBuffer(TIMEOUT_US);
            if (in >= 0) {
                ByteBuffer input = codec.getInputBuffer(in);
                input.clear();
                input.put(data, 0, size);
                codec.queueInputBuffer(in, 0, size, System.nanoTime() / 1000, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outIndex < 0) return 0;
            Image image = codec.getOutputImage(outIndex);
            int length = 0;
            byte[] i420 = null;
            if (image != null) {
                i420 = toI420(image);
                lastWidth = image.getWidth();
                lastHeight = image.getHeight();
                image.close();
            } else {
                // a decoder that gives no image leaves the picture in its output buffer, I420 of the output format's size
                MediaFormat format = codec.getOutputFormat();
                int w = format.getInteger(MediaFormat.KEY_WIDTH), h = format.getInteger(MediaFormat.KEY_HEIGHT);
                ByteBuffer output = codec.getOutputBuffer(outIndex);
                if (output != null && info.size >= w * h * 3 / 2) {
                    i420 = new byte[w * h * 3 / 2];
                    output.position(info.offset);
                    output.get(i420);
                    lastWidth = w;
                    lastHeight = h;
                }
            }
            if (i420 != null) {
                lastI420 = i420;
                if (outBuffer != null && outBuffer.capacity() >= i420.length) {
                    outBuffer.clear();
                    outBuffer.put(i420);
                    outBuffer.flip();
                }
                length = i420.length;
            }
            codec.releaseOutputBuffer(outIndex, false);
            return length;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static byte[] toI420(Image image) {
        int w = image.getWidth(), h = image.getHeight();
        byte[] out = new byte[w * h * 3 / 2];
        int offset = 0;
        Image.Plane[] planes = image.getPlanes();
        for (int p = 0; p < 3; p++) {
            int pw = p == 0 ? w : w / 2, ph = p == 0 ? h : h / 2;
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride(), pixelStride = planes[p].getPixelStride();
            for (int row = 0; row < ph; row++) {
                for (int col = 0; col < pw; col++) {
                    out[offset++] = buffer.get(row * rowStride + col * pixelStride);
                }
            }
        }
        return out;
    }

    public static synchronized void decodeClose() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
            codec = null;
        }
        outBuffer = null;
    }

    /** Writes the last decoded picture as a JPEG: 1 on success, 0 when there is none or it fails (as the live views read it). */
    public static synchronized int saveJPG(String path) {
        if (lastI420 == null) return 0;
        int w = lastWidth, h = lastHeight, ySize = w * h, q = ySize / 4;
        byte[] nv21 = new byte[ySize * 3 / 2];
        System.arraycopy(lastI420, 0, nv21, 0, ySize);
        for (int i = 0; i < q; i++) {
            nv21[ySize + 2 * i] = lastI420[ySize + q + i];
            nv21[ySize + 2 * i + 1] = lastI420[ySize + i];
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return new YuvImage(nv21, ImageFormat.NV21, w, h, null).compressToJpeg(new Rect(0, 0, w, h), 90, out) ? 1 : 0;
        } catch (IOException e) {
            return 0;
        }
    }
}

package cn.welnovel.lhzm.host;

import android.media.MediaFormat;

import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

/**
 * The phone's H.264 decoder (the platform's video/avc MediaCodec, which Robolectric's codec runs): a picture slice decodes
 * to the picture of the size the decoder was configured with, planar I420. The stand-in cameras' key frames carry a blank
 * picture, so it is blank (black); a parameter set or an empty buffer gives no picture.
 */
public final class PhoneVideoDecoder {
    private static final int MAX_PICTURE = 1920 * 1088 * 3 / 2;

    private PhoneVideoDecoder() {
    }

    public static void install() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, MAX_PICTURE,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    private int width, height;

                    @Override
                    public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                        width = format.getInteger(MediaFormat.KEY_WIDTH);
                        height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    }

                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        if (!picture(in) || width * height * 3 / 2 > MAX_PICTURE) return;
                        int y = width * height;
                        for (int i = 0; i < y; i++) out.put((byte) 16);
                        for (int i = 0; i < y / 2; i++) out.put((byte) 128);
                    }
                }));
    }

    /** Whether the buffer holds a slice (NAL unit type 1 or 5) after a start code. */
    private static boolean picture(ByteBuffer in) {
        for (int i = in.position(); i + 3 < in.limit(); i++)
            if (in.get(i) == 0 && in.get(i + 1) == 0 && in.get(i + 2) == 1) {
                int type = in.get(i + 3) & 0x1f;
                if (type == 1 || type == 5) return true;
            }
        return false;
    }
}

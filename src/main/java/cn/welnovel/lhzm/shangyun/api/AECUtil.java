package cn.welnovel.lhzm.shangyun.api;

import android.media.audiofx.AcousticEchoCanceler;

/**
 * Echo cancelling of the talk-back microphone through the platform's AcousticEchoCanceler.
 */
public class AECUtil {
    private static AcousticEchoCanceler canceler;

    public static boolean isDeviceSupport() {
        return AcousticEchoCanceler.isAvailable();
    }

    /** Attaches a canceler to the recording session; whether it ended up enabled. */
    public static synchronized boolean initAEC(int audioSessionId) {
        release();
        canceler = AcousticEchoCanceler.create(audioSessionId);
        if (canceler == null) return false;
        canceler.setEnabled(true);
        return canceler.getEnabled();
    }

    public static synchronized void release() {
        if (canceler != null) {
            canceler.setEnabled(false);
            canceler.release();
            canceler = null;
        }
    }
}

package cn.welnovel.lhzm.jobs.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.welnovel.lhzm.shangyun.api.Mp4VideoRecorder;

/** The phone's native MP4 recorder as far as the live views touch it: it records nothing. */
@Implements(Mp4VideoRecorder.class)
public class PhoneMp4Recorder {
    @Implementation
    protected void setVideoWith(int width, int height) {
    }

    @Implementation
    protected void release() {
    }
}

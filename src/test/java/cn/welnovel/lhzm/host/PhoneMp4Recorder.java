package cn.welnovel.lhzm.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.RandomAccessFile;

import cn.welnovel.lhzm.shangyun.api.Mp4VideoRecorder;

/**
 * The CS2 camera's native MP4 recorder: init opens the file at the path (the file type box, then a media box), the
 * frames and audio written go into the media box, stopRecord closes the file and answers 0 (done).
 */
@Implements(Mp4VideoRecorder.class)
public class PhoneMp4Recorder {
    private RandomAccessFile file;

    @Implementation
    protected void setVideoWith(int width, int height) {
    }

    @Implementation
    protected int init(String path) {
        try {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            file.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            file.write(new byte[]{0, 0, 0, 8, 'm', 'd', 'a', 't'});
            return 0;
        } catch (IOException e) {
            file = null;
            return -1;
        }
    }

    @Implementation
    protected void startRecord() {
    }

    @Implementation
    protected void writeFrameData(byte[] data, int dataLength) {
        write(data, dataLength);
    }

    @Implementation
    protected void writeListenData(byte[] data, int dataLength) {
        write(data, dataLength);
    }

    private void write(byte[] data, int length) {
        if (file == null) return;
        try {
            file.write(data, 0, length);
        } catch (IOException ignored) {
        }
    }

    /** Closes the file, its media box sized to the frames written. */
    @Implementation
    protected int stopRecord() {
        if (file == null) return -1;
        try {
            file.seek(16);
            file.writeInt((int) (file.length() - 16));
            file.close();
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            file = null;
        }
    }

    @Implementation
    protected void release() {
        stopRecord();
    }
}

// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC.Camera) for this app: a session to a stand-in camera
// (standin.camera.TutkCameraDevice) found by UID. Connect and channel start report to the listeners, each IO
// control is answered by the camera, a shown channel gets one blank frame, talk audio is captured and handed over,
// a recording is written to the file the app names and closed on stop.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tutk.IOTC.camera.InterfaceCtrl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.camera.StandinCameras;
import standin.camera.TutkCameraDevice;

public class Camera {
    private static final Map<Integer, Camera> SESSIONS = new ConcurrentHashMap<>();
    private static int nextSid = 0;
    /** Delay of a reply, as over a network. */
    static final long LINK_DELAY_MS = 50;
    static final int FRAME_WIDTH = 640;
    static final int FRAME_HEIGHT = 360;

    public boolean mEnableDither;
    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<>();
    final List<Object> monitors = new CopyOnWriteArrayList<>();
    private final ScheduledThreadPoolExecutor link = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "tutk-link");
        t.setDaemon(true);
        return t;
    });

    {
        // an idle link keeps no thread: a session left open ends its thread, the next reply starts one again
        link.setKeepAliveTime(1, TimeUnit.SECONDS);
        link.allowCoreThreadTimeOut(true);
    }
    private final Set<Integer> channels = new HashSet<>();
    private final Map<Integer, Integer> audioInputCodec = new HashMap<>();
    private TutkCameraDevice device;
    private String uid;
    private String acc;
    private String pwd;
    private int sid = -1;
    private volatile boolean speaking;
    private FileOutputStream recording;
    private InterfaceCtrl.SimpleCameraListener cameraListener;

    static Camera bySession(int sid) {
        return SESSIONS.get(sid);
    }

    String sessionUid() {
        return uid;
    }

    public static st_LanSearchInfo[] SearchLAN() {
        List<String> uids = StandinCameras.onLan(true);
        st_LanSearchInfo[] found = new st_LanSearchInfo[uids.size()];
        for (int i = 0; i < found.length; i++) {
            found[i] = new st_LanSearchInfo();
            found[i].UID = uids.get(i).getBytes(StandardCharsets.UTF_8);
            found[i].IP = "127.0.0.1".getBytes(StandardCharsets.UTF_8);
            found[i].port = 32761;
        }
        return found;
    }

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        if (listeners.contains(listener)) return false;
        return listeners.add(listener);
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        return listeners.remove(listener);
    }

    private void later(Runnable r) {
        link.schedule(r, LINK_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    public void connect(String uid) {
        this.uid = uid;
        final TutkCameraDevice dev = uid == null ? null : StandinCameras.tutk(uid);
        later(() -> {
            for (IRegisterIOTCListener l : listeners) l.receiveSessionInfo(this, 1);
            if (dev == null || !dev.online) {
                for (IRegisterIOTCListener l : listeners) l.receiveSessionInfo(this, 6);
                return;
            }
            synchronized (Camera.this) {
                device = dev;
                synchronized (SESSIONS) {
                    sid = nextSid++;
                }
                SESSIONS.put(sid, this);
            }
            for (IRegisterIOTCListener l : listeners) l.debugSessionInfo(this, sid);
            for (IRegisterIOTCListener l : listeners) l.receiveSessionInfo(this, 2);
        });
    }

    public void connect(String uid, String viewPwd) {
        this.pwd = viewPwd;
        connect(uid);
    }

    public void TK_connect(String uid, String acc, String pwd) {
        this.acc = acc;
        this.pwd = pwd;
        connect(uid);
    }

    /**
     * This stub only clears its own session state and tells no listener; the TUTK SDK also stops
     * the channels' threads and closes the IOTC session.
     */
    public synchronized void disconnect() {
        speaking = false;
        channels.clear();
        if (sid >= 0) SESSIONS.remove(sid);
        sid = -1;
        device = null;
    }

    public void TK_disconnect() {
        disconnect();
    }

    /** Starts an AV channel; the camera takes the first password it is given and refuses any other (code 5). */
    public void start(int channel, String acc, String pwd) {
        this.acc = acc;
        this.pwd = pwd;
        later(() -> {
            TutkCameraDevice dev;
            synchronized (Camera.this) {
                dev = device;
            }
            if (dev == null) return;
            for (IRegisterIOTCListener l : listeners) l.receiveChannelInfo(this, channel, 1);
            synchronized (dev) {
                if (dev.password == null) dev.password = pwd;
            }
            if (pwd == null || !pwd.equals(dev.password)) {
                for (IRegisterIOTCListener l : listeners) l.receiveChannelInfo(this, channel, 5);
                return;
            }
            synchronized (Camera.this) {
                channels.add(channel);
            }
            for (IRegisterIOTCListener l : listeners) l.retStartChannel(this, channel, channel);
            for (IRegisterIOTCListener l : listeners) l.debugChannelInfo(this, channel, channel);
            for (IRegisterIOTCListener l : listeners) l.receiveChannelInfo(this, channel, 2);
        });
    }

    public void TK_start(int channel) {
        start(channel, acc, pwd);
    }

    public synchronized void stop(int channel) {
        channels.remove(channel);
    }

    public void TK_stop(int channel) {
        stop(channel);
    }

    public synchronized boolean isSessionConnected() {
        return device != null;
    }

    public synchronized boolean isChannelConnected(int channel) {
        return device != null && channels.contains(channel);
    }

    public synchronized int getMSID() {
        return sid;
    }

    /** Every capability bit clear: everything supported. */
    public int getChannelServiceType(int channel) {
        return 0;
    }

    /** H.264 while the channel is up. */
    public int getVideoCodecId(int channel) {
        return isChannelConnected(channel) ? 78 : 0;
    }

    public synchronized int getAudioInputCodecId(int channel) {
        Integer codec = audioInputCodec.get(channel);
        return codec == null ? 0 : codec;
    }

    public synchronized void setAudioInputCodecId(int channel, int codec) {
        audioInputCodec.put(channel, codec);
    }

    /**
     * In this stub the camera answers every request, with a type one above the request's; in the
     * TUTK SDK the device decides whether to reply and with which type.
     */
    public void sendIOCtrl(int channel, int type, byte[] data) {
        final byte[] payload = data == null ? new byte[0] : data.clone();
        later(() -> {
            TutkCameraDevice dev;
            synchronized (Camera.this) {
                dev = device;
            }
            if (dev == null) return;
            byte[] reply = dev.answer(channel, type, payload);
            for (IRegisterIOTCListener l : listeners) l.receiveIOCtrlData(this, channel, type + 1, reply);
        });
    }

    /** Drops the IO controls not yet sent. */
    public void removeAllCmd() {
        link.getQueue().clear();
    }

    /** The camera streams no video: a shown channel gets one blank key frame. */
    public void TK_startShow(int channel, boolean avNoClearBuf, boolean runSoft, boolean isDropFrame) {
        later(() -> {
            if (!isChannelConnected(channel)) return;
            for (Object m : monitors) {
                if (m instanceof NewMediaCodecMonitor) ((NewMediaCodecMonitor) m).blankFrame(FRAME_WIDTH, FRAME_HEIGHT);
                else if (m instanceof Monitor) ((Monitor) m).blankFrame();
            }
            for (IRegisterIOTCListener l : listeners) {
                if (runSoft) l.receiveFrameData(this, channel, FRAME_WIDTH, FRAME_HEIGHT, true);
                else l.receiveFrameDataForMediaCodec(this, channel, new byte[0], 0, 0, new byte[24], true, 78);
                l.receiveFrameInfo(this, channel, 0, 1, 1, 1, 0);
            }
        });
    }

    /**
     * This is empty in this stub; in the TUTK SDK it stops receiving and decoding the channel's
     * video.
     */
    public void stopShow(int channel) {
    }

    /**
     * This stub receives no audio and only reports that the channel has none; the TUTK SDK starts
     * receiving and playing the camera's audio.
     */
    public void startListening(int channel, boolean recording) {
        later(() -> {
            for (IRegisterIOTCListener l : listeners) l.retStartListen(this, channel, false);
        });
    }

    /**
     * This is empty in this stub; in the TUTK SDK it stops the channel's audio playback.
     */
    public void stopListening(int channel) {
    }

    /** Captures the microphone and hands the talk audio to the camera until stopSpeaking. */
    public void startSpeaking(int channel) {
        if (speaking) return;
        speaking = true;
        Thread t = new Thread(() -> {
            int size = Math.max(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 640);
            AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            byte[] buf = new byte[640];
            try {
                rec.startRecording();
                while (speaking) {
                    int n = rec.read(buf, 0, buf.length);
                    TutkCameraDevice dev;
                    synchronized (Camera.this) {
                        dev = device;
                    }
                    // Only the byte count of each read reaches the camera in this stub; the TUTK
                    // SDK encodes the captured audio and sends it over the channel.
                    if (n > 0 && dev != null) dev.acceptTalkAudio(n);
                    Thread.sleep(40);
                }
            } catch (RuntimeException | InterruptedException e) {
                speaking = false;
            } finally {
                rec.release();
            }
        }, "tutk-talk");
        t.setDaemon(true);
        t.start();
    }

    public void stopSpeaking(int channel) {
        speaking = false;
    }

    /**
     * Records the channel's stream into the MP4 file at the path until stopRecording: the file type box, then the
     * frames in a media box (this camera's stream is the one blank key frame it shows).
     */
    public synchronized boolean startRecording(String path, boolean withAudio) {
        if (device == null || recording != null) return false;
        try {
            recording = new FileOutputStream(path);
            recording.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            recording.write(new byte[]{0, 0, 0, 16, 'm', 'd', 'a', 't', 0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0});
            return true;
        } catch (IOException e) {
            recording = null;
            return false;
        }
    }

    /** Ends the recording and closes its file. */
    public synchronized void stopRecording(int channel) {
        if (recording == null) return;
        try {
            recording.close();
        } catch (IOException ignored) {
        }
        recording = null;
    }

    public void TK_setCameraListener(InterfaceCtrl.SimpleCameraListener listener) {
        cameraListener = listener;
    }

    /** Writes the current (blank) frame as a PNG to the path. */
    public boolean setSnapshotByCurrentBitmap(Context context, int channel, String path) {
        if (!isChannelConnected(channel)) return false;
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
        if (cameraListener != null) cameraListener.OnSnapshotComplete();
        return true;
    }
}

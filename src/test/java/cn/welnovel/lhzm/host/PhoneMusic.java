package cn.welnovel.lhzm.host;

import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import cn.welnovel.lhzm.ui.fragment.music.MusicUtils;

/**
 * The phone's music: the songs on its storage (its Music folder) and the sound its media players play, as an app's
 * Visualizer captures it (Robolectric's captures only when a test triggers it): while enabled, at the rate the app asked,
 * the listener gets on the main thread the waveform (8-bit, 128 the silence) of the player playing, read at its position.
 * A song is heard when it is a PCM file (WAV, AIFF, AU) whatever its name, as the phone reads a file by its content; the
 * host has no decoder for other formats, which play silent. The players take any source: a PCM file lasts its length,
 * another 6 s (a camera clip's).
 */
@Implements(Visualizer.class)
public class PhoneMusic extends ShadowVisualizer {
    private static final Set<ShadowMediaPlayer> players = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private volatile int rate;
    private volatile Thread capturing;

    /** The phone's storage (which the app names /storage/emulated/0) and its players, heard from now on. */
    public static void prepare() {
        ReflectionHelpers.setStaticField(MusicUtils.class, "rootPath", Environment.getExternalStorageDirectory().getPath());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            AudioInputStream song = open(source);
            return new ShadowMediaPlayer.MediaInfo(song == null ? 6000 : (int) (song.getFrameLength() * 1000 / song.getFormat().getFrameRate()), 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The person puts the song file on the phone, in its Music folder; the file there. */
    public static File put(File song) throws IOException {
        File music = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        return Files.copy(song.toPath(), new File(music, song.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING).toFile();
    }

    /** The source's sound as 16-bit mono samples, null if it is no PCM file the host reads. */
    private static AudioInputStream open(DataSource source) {
        try {
            File file = new File(Uri.parse(ReflectionHelpers.getField(source, "dataSource")).getPath());
            AudioInputStream in = AudioSystem.getAudioInputStream(file);
            AudioFormat f = in.getFormat();
            return AudioSystem.getAudioInputStream(new AudioFormat(f.getSampleRate(), 16, 1, true, false), in);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }

    @Override
    @Implementation
    protected int setDataCaptureListener(Visualizer.OnDataCaptureListener listener, int rate, boolean waveform, boolean fft) {
        this.rate = rate;
        return super.setDataCaptureListener(listener, rate, waveform, fft);
    }

    @Override
    @Implementation
    protected int native_setEnabled(boolean enabled) {
        int result = super.native_setEnabled(enabled);
        if (!enabled || rate <= 0) {
            capturing = null;
        } else if (capturing == null) {
            Handler main = new Handler(Looper.getMainLooper());
            Thread thread = new Thread(() -> {
                while (capturing == Thread.currentThread()) {
                    try {
                        Thread.sleep(1000000L / rate);
                    } catch (InterruptedException e) {
                        return;
                    }
                    main.post(() -> {
                        if (native_getEnabled()) triggerDataCapture();
                    });
                }
            }, "visualizer");
            thread.setDaemon(true);
            capturing = thread;
            thread.start();
        }
        return result;
    }

    @Override
    @Implementation
    protected void native_release() {
        capturing = null;
        super.native_release();
    }

    @Override
    @Implementation
    protected int native_getWaveForm(byte[] waveform) {
        java.util.Arrays.fill(waveform, (byte) 128);
        ShadowMediaPlayer playing = null;
        synchronized (players) {
            for (ShadowMediaPlayer p : players) if (p.getState() == ShadowMediaPlayer.State.STARTED) playing = p;
        }
        AudioInputStream song = playing == null ? null : open(playing.getDataSource());
        if (song == null) return Visualizer.SUCCESS;
        try (AudioInputStream in = song) {
            in.skip((long) (playing.getCurrentPositionRaw() * in.getFormat().getFrameRate() / 1000) * 2);
            byte[] pcm = new byte[waveform.length * 2];
            int n = Math.max(0, in.readNBytes(pcm, 0, pcm.length)) / 2;
            ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < n; i++) waveform[i] = (byte) ((samples.getShort(2 * i) >> 8) + 128);
        } catch (IOException e) {
            return Visualizer.ERROR;
        }
        return Visualizer.SUCCESS;
    }
}

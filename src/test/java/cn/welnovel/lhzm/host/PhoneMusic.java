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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import cn.welnovel.lhzm.ui.fragment.music.MusicUtils;

/**
 * The phone's music: the songs on its storage (its Music folder) and the sound its media players play, as an app's
 * Visualizer captures it (Robolectric's captures only when a test triggers it): while enabled, at the rate the app asked by
 * the phone's clock, which the players play by (each window of a song is read once, however busy the machine), the listener
 * gets on the main thread the waveform (8-bit, 128 the silence) of the player playing, read at its position.
 * A song is heard when it is a PCM file (WAV, AIFF, AU) whatever its name, as the phone reads a file by its content; the
 * host has no decoder for other formats, which play silent. The players take any source: a PCM file lasts its length,
 * another 6 s (a camera clip's). A song is decoded once, as its player is prepared. The players and their captures end with
 * the app that started them ({@link #end}): a new process has none.
 */
@Implements(Visualizer.class)
public class PhoneMusic extends ShadowVisualizer {
    private static final Set<ShadowMediaPlayer> players = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static final Set<PhoneMusic> visualizers = Collections.newSetFromMap(new WeakHashMap<>());
    /** Each song's sound as the waveform its whole length (8-bit, 128 the silence). */
    private static final Map<DataSource, byte[]> songs = new ConcurrentHashMap<>();
    private volatile int rate;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable capture = new Runnable() {
        @Override
        public void run() {
            if (!native_getEnabled()) return;
            triggerDataCapture();
            main.postDelayed(this, 1000000L / rate);
        }
    };

    /** The phone's storage (which the app names /storage/emulated/0) and its players, heard from now on. */
    public static void prepare() {
        ReflectionHelpers.setStaticField(MusicUtils.class, "rootPath", Environment.getExternalStorageDirectory().getPath());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            AudioInputStream song = open(source);
            if (song == null) return new ShadowMediaPlayer.MediaInfo(6000, 0);
            try (AudioInputStream in = song) {
                byte[] pcm = in.readAllBytes(), wave = new byte[pcm.length / 2];
                for (int i = 0; i < wave.length; i++) wave[i] = (byte) (pcm[2 * i + 1] + 128);
                songs.put(source, wave);
                return new ShadowMediaPlayer.MediaInfo((int) (wave.length * 1000L / in.getFormat().getFrameRate()), 0);
            } catch (IOException e) {
                return new ShadowMediaPlayer.MediaInfo(6000, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The app that started the players ends: its players and their captures stop. */
    public static void end() {
        players.clear();
        songs.clear();
        for (PhoneMusic visualizer : visualizers) visualizer.main.removeCallbacks(visualizer.capture);
        visualizers.clear();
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
        main.removeCallbacks(capture);
        if (enabled && rate > 0) {
            visualizers.add(this);
            main.postDelayed(capture, 1000000L / rate);
        }
        return result;
    }

    @Override
    @Implementation
    protected void native_release() {
        main.removeCallbacks(capture);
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
        byte[] song = playing == null ? null : songs.get(playing.getDataSource());
        if (song == null || playing.getDurationRaw() <= 0) return Visualizer.SUCCESS;
        int at = (int) ((long) song.length * playing.getCurrentPositionRaw() / playing.getDurationRaw());
        if (at < song.length) System.arraycopy(song, at, waveform, 0, Math.min(waveform.length, song.length - at));
        return Visualizer.SUCCESS;
    }
}

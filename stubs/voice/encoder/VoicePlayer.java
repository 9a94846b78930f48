// Stand-in for the sound-wave Wi-Fi sender library (voice.encoder) for this app: plays a string of tone symbols
// (see DataEncoder) through AudioTrack, 50 ms a tone, the given number of times with a pause between, and lets
// the stand-in cameras hear it (standin.camera.SoundWaves).
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import standin.camera.SoundWaves;

public class VoicePlayer {
    static final int SAMPLE_RATE = 44100;
    static final int TONE_MS = 50;
    private int[] freqs = new int[0];
    private VoicePlayerListener listener;
    private volatile boolean playing;
    private Thread thread;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs.clone();
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    /** One tone as 16-bit PCM samples. */
    short[] tone(int freq) {
        short[] pcm = new short[SAMPLE_RATE * TONE_MS / 1000];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * Short.MAX_VALUE * 0.8);
        }
        return pcm;
    }

    public synchronized void play(String symbols, int playCount, int muteIntervalMs) {
        stop();
        playing = true;
        thread = new Thread(() -> {
            VoicePlayerListener l = listener;
            if (l != null) l.onPlayStart(this);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, SAMPLE_RATE * TONE_MS / 1000 * 2, AudioTrack.MODE_STREAM);
            try {
                track.play();
                for (int n = 0; n < playCount && playing; n++) {
                    for (int i = 0; i < symbols.length() && playing; i++) {
                        int symbol = Character.digit(symbols.charAt(i), 19);
                        if (symbol >= 0 && symbol < freqs.length) {
                            short[] pcm = tone(freqs[symbol]);
                            track.write(pcm, 0, pcm.length);
                        }
                    }
                    if (playing) SoundWaves.hear(symbols);
                    if (playing && n + 1 < playCount) Thread.sleep(muteIntervalMs);
                }
            } catch (InterruptedException ignored) {
                // stopped
            } finally {
                track.release();
                playing = false;
                l = listener;
                if (l != null) l.onPlayEnd(this);
            }
        }, "voice-player");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        playing = false;
        if (thread != null) thread.interrupt();
        thread = null;
    }
}

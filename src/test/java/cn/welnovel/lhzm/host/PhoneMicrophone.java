package cn.welnovel.lhzm.host;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The phone's microphone as an app's AudioRecord reads it: what the room around the phone sounds like, quiet or a sound
 * (a loud tone), delivered as a microphone does, a read of N samples taking N samples' time at the recorder's rate.
 */
public final class PhoneMicrophone {
    /** The sound's amplitude (16-bit samples); 0: quiet. */
    private static volatile int amplitude;

    private PhoneMicrophone() {
    }

    /** A sound starts (or stops) around the phone; the microphone hears it from its next read. */
    public static void sound(boolean on) {
        amplitude = on ? 8000 : 0;
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(1000L * sizeInShorts / Math.max(1, record.getSampleRate()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < sizeInShorts; i++) audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                return sizeInShorts;
            }
        });
    }
}

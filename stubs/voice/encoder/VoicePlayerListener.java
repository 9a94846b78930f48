// Stand-in for the sound-wave Wi-Fi sender library (voice.encoder): start and end of a play.
package voice.encoder;

public interface VoicePlayerListener {
    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}

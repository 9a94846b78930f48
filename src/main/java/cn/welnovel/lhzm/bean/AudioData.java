/*
 * Pairs a byte array of audio with a frame number in a mutable holder; setAudioData stores the
 * caller's array itself, so later writes to that array show through getAudioData.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class AudioData implements Serializable {

    private byte[] audioData;
    private int frameNumber;

    public byte[] getAudioData() {
        return audioData;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public int getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(int frameNumber) {
        this.frameNumber = frameNumber;
    }
}

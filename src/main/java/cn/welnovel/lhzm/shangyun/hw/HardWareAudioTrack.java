/*
 * Plays PCM through an AudioTrack and switches audio output between the speaker and wired or
 * Bluetooth headsets. The expected order is init, startPlayAudioTrack, then playAudioTrack for
 * each chunk, then stopPlayAudioTrack and release. setAudioMode(boolean) and the audio-focus
 * methods fetch the AudioManager from the application when needed and can be called on their own.
 * release resets the audio mode and clears both the track and the manager.
 */
package cn.welnovel.lhzm.shangyun.hw;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.shangyun.api.AECUtil;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.shangyun.api.SYSpeakerClient;

import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

public class HardWareAudioTrack {

    /**
     * These three are passed straight to AudioTrack as sample rate, channel configuration and PCM
     * encoding constants.
     */
    private int mFrequency;
    private int mChannel;
    private int mSampleBit;
    /**
     * Volatile so playback threads see changes; it is set to true only after play() succeeds on an
     * initialized track.
     */
    protected volatile boolean isStartAudioTrack = false;
    private AudioTrack mAudioTrack;
    private AudioManager audioManager;
    /**
     * Focus changes are only logged; playback is not paused or lowered.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.e("------onAudioFocusChange-----"+ focusChange);
        }
    };
    public HardWareAudioTrack(int frequency, int channel, int sampleBit) {
        this.mFrequency = frequency;
        this.mChannel = channel;
        this.mSampleBit = sampleBit;

    }

    public void init(SYSpeakerClient mSystemPlayer)
    {
        // Re-init first releases the old track, which also resets the audio mode and drops the
        // AudioManager.
        if(mAudioTrack != null)
        {
            release();
        }
        int minBuffSize = getMinBufferSize();
        Logger.e("SYCamera--minBuffSize = " + minBuffSize);
        // getMinBufferSize returns a negative error code for unsupported parameters; then no track
        // is built and mAudioTrack stays null.
        if(minBuffSize > 0) {
            if (AECUtil.isDeviceSupport()) {
                // Uses the AudioRecord's session ID so playback shares the capture session; 0 asks
                // the system to generate a new session.
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel,
                        mSampleBit, minBuffSize, AudioTrack.MODE_STREAM,
                        (mSystemPlayer.getAudioRecord() == null) ? 0 : mSystemPlayer.getAudioRecord().getAudioSessionId());
            } else {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel, mSampleBit, minBuffSize,AudioTrack.MODE_STREAM);
            }
        }
        if (mAudioTrack != null) {
            if(mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                // setVolume exists only from API 21, and it is applied only to a track that
                // initialized.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mAudioTrack.setVolume(AudioTrack.getMaxVolume());//设置音量
                }
            }
        }
        setAudioMode();
    }
    public void setAudioMode(){

    }
    /**
     * Uses the speaker only when neither a wired headset (given by the caller) nor a Bluetooth
     * headset is connected; both paths set MODE_IN_COMMUNICATION.
     */
    public void setAudioMode(boolean isHeadsetConnected) {
        LogUtil.e("---setAudioMode---HeadsetConnected:"+isHeadsetConnected+"  Bluetooth:"+CameraPlayUtil.isBluetoothHeadsetConnected());
        if(audioManager == null){
            audioManager = (AudioManager) MyApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
        }
        boolean isBluetoothConnect = CameraPlayUtil.isBluetoothHeadsetConnected();

            if (!isHeadsetConnected && !isBluetoothConnect) {
                openSpeaker();
            } else {
                closeSpeaker();
            }
    }

    /**
     * Starts SCO so audio goes to a connected Bluetooth headset; with the speakerphone off, other
     * audio goes to the earpiece or wired headset.
     */
    private void closeSpeaker() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (CameraPlayUtil.isBluetoothHeadsetConnected()) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
        audioManager.setSpeakerphoneOn(false);
    }
    private void openSpeaker() {
        // SCO is stopped first so the audio does not stay on the Bluetooth headset when switching
        // to the speaker.
        if (CameraPlayUtil.isBluetoothHeadsetConnected()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
    public boolean startPlayAudioTrack()
    {
        int audioState = mAudioTrack.getState();
        Logger.d("CameraPlayView--startPlayAudioTrack--state = " + audioState);
        if(audioState == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.play();
            isStartAudioTrack = true;
        }
        // If the track is not initialized, the flag keeps its earlier value rather than being set
        // to false.
        return isStartAudioTrack;
    }
    public void requestAudioFocus(){
        if(audioManager == null){
            audioManager = (AudioManager) MyApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
        }
        // The audio-focus API needs API level 8, so the call is skipped on older versions.
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        // Asks for lasting focus on the music stream, the same stream the track plays on.
        audioManager.requestAudioFocus(mAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
    public void abandonAudioFocus() {
        if (audioManager == null){
            audioManager = (AudioManager) MyApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
        }
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }
    public boolean stopPlayAudioTrack()
    {
        if(mAudioTrack != null) {
            int audioState = mAudioTrack.getState();
            Logger.i("CameraPlayView--stopPlayAudioTrack--state = " + audioState);
            if(audioState == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
            }
        }
        // Always clears the flag and returns false, even when no track exists.
        isStartAudioTrack = false;
        return isStartAudioTrack;
    }

    public void release()
    {
        if (mAudioTrack != null) {
            if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
            }
            mAudioTrack.release();
            mAudioTrack = null;
        }
        if(audioManager != null){
            // Mode and speakerphone are system-wide settings, so they are restored here for other
            // apps.
            audioManager.setMode(AudioManager.MODE_NORMAL);//普通模式
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager = null;
    }

    public void playAudioTrack(byte[] audioData, int offsetInBytes, int sizeInBytes)
    {
        if(audioData == null || audioData.length == 0) return;

        try {
            // In stream mode this write blocks until the data is queued; any exception, such as
            // when init built no track, is logged and the chunk is dropped.
            mAudioTrack.write(audioData, offsetInBytes, sizeInBytes);      //往track中写数据
        } catch (Exception e) {
            Log.e("MyAudioTrack", "AudioTrack Exception : " + e.toString());
        }
    }

    /**
     * 获取最小缓冲区
     */
    public int getMinBufferSize()
    {
        return AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
    }

}

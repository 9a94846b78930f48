/*
 * Captures 16 kHz mono 16-bit microphone audio and streams it to a connected camera over a P2P
 * session as G.711 A-law packets on channel 3. A caller sets the camera, then calls init or
 * speakerInit to build the shared AudioRecord. That recorder uses the voice-communication source
 * with echo cancellation when AECUtil reports support, and the plain microphone otherwise.
 * startReceiveAudioData then starts a worker thread that reads, converts and writes frames while
 * the session's outbound buffer stays below a fixed level. speakerStop ends the worker and stops
 * recording but keeps the recorder, while speakerDestroy also releases it, the echo canceller and
 * the camera reference.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.orhanobut.logger.Logger;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.SignalCode;

public class SYSpeakerClient {

    private static final String TAG = "SYSpeakerClient";
    /**
     * Built lazily by initAudioRecord and kept through speakerStop, so a later start reuses it. It
     * is released and nulled only when initialization fails or in speakerDestroy.
     */
    private AudioRecord audioRecord = null;
    private SYConnectCamera mSYConnectCamera;
    private SpeakerThread mSpeakerThread;
    /**
     * Set only when initAudioRecord has both an initialized recorder and a camera. It is cleared
     * by speakerInit before a retry and by speakerStop.
     */
    private boolean isSpeakerInitSuccess = false;

    private static final int SAMPLE_RATE = 16000;

    public void setCamera(SYConnectCamera camera) {
        mSYConnectCamera = camera;
    }

    public void init() {
        initAudioRecord();
    }

    private int getMinBufferSize() {
        return AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * Returns 1 on success, -5 when the platform gives no positive buffer size, -4 when the new
     * recorder is not initialized, and -6 when no camera is set. An existing recorder is reused,
     * so a repeat call only rechecks the camera.
     */
    private int initAudioRecord() {
        if (audioRecord == null) {
            int bufferSize = getMinBufferSize();
            Logger.d(TAG + "-- speakerSendData bufferSize = " + bufferSize);
            if (bufferSize <= 0) {
                return -5;
            }

            if (AECUtil.isDeviceSupport()) {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);


                boolean isEnabled = AECUtil.initAEC(audioRecord.getAudioSessionId());
                Logger.d(TAG + "--AcousticEchoCanceler isEnabled  = " + isEnabled);
                Logger.d(TAG + "--AcousticEchoCanceler CameraSpeakerTuTkClient sessionId = " + audioRecord.getAudioSessionId());
            } else {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            }
            if (audioRecord != null) {
                Logger.d(TAG + "-- audioRecord.getState() = " + audioRecord.getState());
            }

            // An uninitialized recorder cannot record, so it is released and nulled here, which
            // lets the next call build a fresh one.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return -4;
            }
        }
        // This check runs after recorder setup, so a -6 result still leaves a usable recorder in
        // place.
        if (mSYConnectCamera == null) {
            return -6;
        }
        isSpeakerInitSuccess = true;
        return 1;
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    public int speakerInit() {
        // Clearing the flag first means a failed retry reports false rather than a success left
        // over from an earlier call.
        isSpeakerInitSuccess = false;
        return initAudioRecord();
    }

    public boolean isSpeakerInitSuccess() {
        Logger.d(TAG + "--isSpeakerInitSuccess = " + isSpeakerInitSuccess);
        return isSpeakerInitSuccess;
    }

    public void startReceiveAudioData() {
        // Only one worker runs at a time; calls made while a worker exists are ignored until
        // speakerStop clears the reference.
        if (mSpeakerThread == null) {
            mSpeakerThread = new SpeakerThread();
            mSpeakerThread.start();
        }
    }

    /**
     * The flag on the worker is cleared first, the interrupt wakes it from any sleep, and join
     * waits at most 50 ms. The worker may therefore still be in a read or write when the recorder
     * is stopped below.
     */
    public void speakerStop() {
        isSpeakerInitSuccess = false;
        if (mSpeakerThread != null) {
            mSpeakerThread.stopSpeaker();
            try {
                mSpeakerThread.interrupt();
                mSpeakerThread.join(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mSpeakerThread = null;

        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();
        }
    }


    public void speakerDestroy() {
        // Returns early when neither a recorder nor a worker exists, so repeat calls do nothing.
        if (audioRecord == null && mSpeakerThread == null) return;

        speakerStop();
        AECUtil.release();

        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
        }
        setCamera(null);
    }

    private class SpeakerThread extends Thread {
        /**
         * Volatile so the loop sees the write from stopSpeaker, which runs on the caller's thread.
         */
        private volatile boolean isMicrophonePlay = false;

        public void stopSpeaker() {
            isMicrophonePlay = false;
        }

        @Override
        public void run() {
            isMicrophonePlay = true;
            int bufferSize = getMinBufferSize();
            // Copies the shared fields once, so speakerDestroy nulling them later does not affect
            // this loop, which keeps using the old objects.
            AudioRecord record = audioRecord;
            SYConnectCamera camera = mSYConnectCamera;

            if (record != null) {
                Logger.d(TAG + "-- audioRecord.getState() = " + record.getState());
            }
            if ((record != null) && (record.getState() == AudioRecord.STATE_INITIALIZED)) {
                record.startRecording();

                byte[] fromClient = new byte[bufferSize];

                int[] check_buf = new int[1];
                while (isMicrophonePlay && camera != null) {

                    // Asks how much data is still queued for sending on the session's channel 3. A
                    // negative result means the session is broken, so the camera handles the
                    // disconnect and the loop ends.
                    int check_result = PPCS_APIs.PPCS_Check_Buffer(camera.mHandleSessionID, (byte) 3, check_buf, null);
                    if (check_result < 0) {
                        Logger.d(TAG + "-PPCS_Check_Buffer CH = 0, check_result = " + check_result);
                        camera.exceptionDisconnect("startSpeaker");
                        break;
                    }

                    int writeSize = check_buf[0];
                    Logger.d(TAG + "--writeSize = " + writeSize);
                    // Below this level one buffer of PCM is read and sent. At or above it, the
                    // loop backs off for two seconds so the queue can drain.
                    if (writeSize < 262144) {
                        int nLen = record.read(fromClient, 0, fromClient.length);

                        // Waits 50 ms and retries when the session handle is negative or the read
                        // returned nothing, instead of spinning.
                        if (camera.mHandleSessionID < 0 || nLen <= 0) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (nLen > 0) {
                            // A-law stores each 16-bit sample in one byte, so a read of 1280 bytes
                            // yields 640 encoded bytes.
                            byte[] g711a = new byte[nLen / 2];
                            int nRet = AACDecodeUtil.PCM2G711a(fromClient, g711a, nLen);
                            // A failed conversion drops this frame and goes on to the next read.
                            if (nRet <= 0) {
                                continue;
                            }

                            byte[] sendCmd = SignalCode.packageSpeaker(g711a, g711a.length);
                            // Write errors are only logged and the loop carries on; only the
                            // buffer check above ends it on a broken session.
                            int ret = PPCS_APIs.PPCS_Write(camera.mHandleSessionID, (byte) 3, sendCmd, sendCmd.length);
                            if (ret >= 0) {
                                Logger.d(TAG + "avSendIOCtrl" + "(CMD_CID = 3, IOCtrl = 0xFA)  return " + ret);
                            } else {
                                if (-13 == ret) {
                                    Logger.d(TAG + String.format("ThreadWrite CH=%d, ret=%d, Session Closed TimeOUT!!\n", 3, ret));
                                } else if (-12 == ret) {
                                    Logger.d(TAG + String.format("ThreadWrite CH=%d, ret=%d, Session Remote Close!!\n", 3, ret));
                                } else {
                                    Logger.d(TAG + String.format("ThreadWrite CH=%d, ret=%d [%s]\n", 3, ret, camera.getErrorMessage(ret)));
                                }
                            }
                        }
                    } else {
                        if (writeSize == 0) {
                            Logger.d(TAG + "----writeSize = 0-----------------");
                        } else {
                            Logger.d(TAG + "----sleep-----------------");
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}

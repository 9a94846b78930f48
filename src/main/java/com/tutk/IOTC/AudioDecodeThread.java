/*
 * Decodes one channel's queued audio frames on a dedicated thread and routes the PCM output. run()
 * takes frames from the channel's AudioFrameQueue, configures the camera-wide decoder from the
 * first usable frame's flags, and passes each decoded buffer to the recorder, then to the output
 * listeners, or to an AudioPlayThread through the camera's AudioPacketHolder. writeAudioData() is
 * the playback-side entry point: it feeds the echo canceler and the packet holder. Both paths
 * report listen state to registered listeners at most about once per second. When the loop ends,
 * the decoder, packet holder and echo canceler are released, so a later thread can initialize them
 * again.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.libSLC.AcousticEchoCanceler;
import com.tutk.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AudioDecodeThread extends Thread {
    /**
     * Channel whose frame queue is drained; the loop keeps running only while this thread is the
     * channel's threadDecodeAudio.
     */
    private AVChannel channel;
    private final String debugTag;
    private final String logTag = "IOTCamera_ThreadDecodeAudio";
    private Camera camera;
    /**
     * Time of the last retStartListen broadcast from writeAudioData, used to throttle it to one
     * per 1000 ms.
     */
    private long lastNotifyTime;
    /**
     * Set by both run() and writeAudioData(), and reported to listeners as the listen result;
     * run() clears it at the start of each iteration.
     */
    private boolean hasAudioOutput = false;
    /**
     * Kept so that an AudioPlayThread created later starts with the current play state.
     */
    private boolean playAudio = false;
    /**
     * Volatile so that a stopRunning() call from another thread is seen by the loop in run().
     */
    private volatile boolean running = false;

    public AudioDecodeThread(AVChannel avChannel, Camera camera) {
        this.debugTag = "Debug_ThreadDecodeAudio" + "A";
        this.lastNotifyTime = 0L;
        this.channel = avChannel;
        this.camera = camera;
    }

    /**
     * Initializes the camera-wide decoder only when the camera's flag says it is not yet
     * initialized, and returns true only in that case. A false result can mean the decoder was
     * already set up, for example by another thread. Being synchronized, it pairs with
     * releaseAudio so a check and its update never interleave with a release.
     */
    private synchronized boolean initAudioDecoder(int sampleRate, int channelFlag, int dataBitsFlag, int codecId) {
        boolean initialized;
        initialized = false;
        if (!this.camera.isAudioInitialized()) {
            this.camera.getCodecHolder().audioDecoder.init(codecId, sampleRate, dataBitsFlag, channelFlag);
            this.camera.setAudioInitialized(true);
            initialized = true;
        }
        return initialized;
    }

    /**
     * Stops and releases the packet holder before the decoder, then clears the camera flag so that
     * the next initAudioDecoder call sets everything up again. It does nothing if the flag is
     * already clear.
     */
    private synchronized void releaseAudio() {
        if (this.camera.isAudioInitialized()) {
            if (this.camera.getAudioPacketHolder() != null) {
                this.camera.getAudioPacketHolder().stop();
                this.camera.getAudioPacketHolder().release();
                this.camera.setAudioPacketHolder((AudioPacketHolder) null);
            }
            this.camera.getCodecHolder().audioDecoder.release();
            this.camera.setAudioInitialized(false);
        }
    }

    /**
     * Only requests the stop; the loop sees it on its next check, then releases audio on its way
     * out.
     */
    public void stopRunning() {
        this.running = false;
    }

    @Override
    public void run() {
        LogUtils.I("IOTCamera_ThreadDecodeAudio", "===ThreadDecodeAudio run===");
        if (this.camera == null) {
            LogUtils.E("IOTCamera_ThreadDecodeAudio", "===ThreadDecodeAudio mCamera==null exit===");
            return;
        }
        System.gc();
        this.running = true;
        new SimpleDateFormat("yyyy-MM-dd-HH mm:ss|SSS").setTimeZone(TimeZone.getDefault());
        long lastListenNotify = 0L;
        // Defaults used until the first supported frame sets the real format; first stays true
        // until configuration succeeds.
        int sampleRate = 44100;
        int bitsPerSample = 0;
        int dataBitsFlag = 1;
        boolean first = true;
        byte[] outBuf = null;
        int channelFlag = 1;
        boolean audioInitialized = false;
        // Exits either on stopRunning() or as soon as the channel's threadDecodeAudio points to a
        // different thread, so a replaced thread winds down on its own.
        while (this.running && this == this.channel.threadDecodeAudio) {
            this.hasAudioOutput = false;
            int queued;
            if (this.channel == null || this.channel.AudioFrameQueue == null) {
                queued = 0;
            } else {
                queued = this.channel.AudioFrameQueue.getCount();
            }
            if (queued > 0) {
                AVFrame frame = this.channel.AudioFrameQueue.removeHead();
                if (frame == null) {
                    LogUtils.I(this.debugTag, "ThreadDecodeAudio avFrame == null");
                    continue;
                }
                int frmSize = frame.getFrmSize();
                if (frmSize > 0) {
                    this.channel.mAudioListenerCodec = frame.getCodecId();
                    // The format is configured only once per thread, and only if no decoder is
                    // active on the camera and the codec passes MediaCodecSupportCheck. Otherwise
                    // audioInitialized stays false and frames are skipped further down.
                    if (first && !this.camera.isAudioInitialized() && AVFrame.MediaCodecSupportCheck(this.channel.mAudioListenerCodec)) {
                        sampleRate = AVFrame.getSamplerate(frame.getFlags());
                        // flag bit 1 selects 16-bit samples, flag bit 0 selects stereo
                        if ((frame.getFlags() & 2) == 2) {
                            dataBitsFlag = 1;
                        } else {
                            dataBitsFlag = 0;
                        }
                        channelFlag = frame.getFlags() & 1;
                        int channels = channelFlag == 0 ? 1 : 2;
                        bitsPerSample = dataBitsFlag == 0 ? 8 : 16;
                        if (this.camera.getAudioRecorder(this.channel.getChannel()) != null) {
                            this.camera.getAudioRecorder(this.channel.getChannel()).setAudioEnvironment(sampleRate, channels, bitsPerSample);
                        }
                        audioInitialized = initAudioDecoder(sampleRate, channelFlag, dataBitsFlag, this.channel.mAudioListenerCodec);
                        StringBuilder initLog = new StringBuilder();
                        initLog.append("ThreadDecodeAudio bInitAudio  == ");
                        initLog.append(audioInitialized);
                        initLog.append(" nSamplerate == ");
                        initLog.append(sampleRate);
                        initLog.append(" nDatabits == ");
                        initLog.append(dataBitsFlag);
                        initLog.append(" mAVChannel.mAudioListenerCodec == ");
                        initLog.append(this.channel.mAudioListenerCodec);
                        LogUtils.I("IOTCamera_ThreadDecodeAudio", initLog.toString());
                        // The output buffer is sized by the decoder and reused for every decode,
                        // so it is only valid until the next decode call.
                        int outSize = this.camera.getCodecHolder().audioDecoder.getOutputBufferSize();
                        outBuf = new byte[outSize];
                        int framesPerSecond = outSize == 0 ? 0 : (channels * sampleRate * bitsPerSample) / 8 / outSize;
                        // A failed init or a zero-sized output buffer breaks out of the loop,
                        // which ends the thread through the release steps below.
                        if (!audioInitialized || outSize == 0) {
                            StringBuilder errorLog = new StringBuilder();
                            errorLog.append(" LiveView bInitAudio == ");
                            errorLog.append(audioInitialized);
                            errorLog.append(" nOutBuf == ");
                            errorLog.append(outBuf == null ? " null " : Integer.valueOf(outSize));
                            LogUtils.E("IOTCamera_ThreadDecodeAudio", errorLog.toString());
                            break;
                        }
                        first = false;
                    }
                    if (frame == null) {
                        continue;
                    }
                    byte[] frmData = frame.frmData;
                    if (frmData == null || frmData.length <= 0) {
                        continue;
                    }
                    // Reached when the decoder was already active or the codec was unsupported;
                    // the frame is dropped and logged.
                    if (!audioInitialized) {
                        StringBuilder skipLog = new StringBuilder();
                        skipLog.append("ThreadDecodeAudio audio bInitAudio:");
                        skipLog.append(audioInitialized);
                        skipLog.append("   mAudioListenerCodec:");
                        skipLog.append(this.channel.mAudioListenerCodec);
                        skipLog.append("   bFirst:");
                        skipLog.append(first);
                        LogUtils.E("IOTCamera_ThreadDecodeAudio", skipLog.toString());
                        continue;
                    }
                    int decodedLen = this.camera.getCodecHolder().audioDecoder.decode(frame.frmData, frmSize, outBuf);
                    LogUtils.I(this.debugTag, "ThreadDecodeAudio audio decode len = " + decodedLen + ", channel = " + this.channel.getChannel());
                    if (decodedLen > 0) {
                        if (this.camera.getAudioRecorder(this.channel.getChannel()) != null && this.camera.getAudioRecorder(this.channel.getChannel()).isRecording()) {
                            // The third argument is derived from the format. Example: 16000 Hz,
                            // 16-bit and 640 decoded bytes give 640 / ((16000/8000)*16) = 20.
                            this.camera.getAudioRecorder(this.channel.getChannel()).writeAudio(outBuf, decodedLen, decodedLen / ((sampleRate / 8000) * bitsPerSample));
                        }
                        // Output listeners take priority: if either one is set, the decoded audio
                        // goes only to them and not to the play thread.
                        if (this.camera.getAudioOutputListener() != null || this.camera.getSecondaryAudioOutputListener() != null) {
                            if (this.camera.getAudioOutputListener() != null) {
                                this.camera.getAudioOutputListener().didRecvAudioOutput(outBuf, decodedLen, this.channel.getChannel());
                            }
                            if (this.camera.getSecondaryAudioOutputListener() != null) {
                                this.camera.getSecondaryAudioOutputListener().didRecvAudioOutput(outBuf, decodedLen, this.channel.getChannel());
                            }
                        } else {
                            // The play thread is created lazily on the channel with the format
                            // found above, and starts in the current playAudio state.
                            if (this.channel.mThreadPlayAudio == null) {
                                this.channel.mThreadPlayAudio = new AudioPlayThread(this.camera, this.channel, sampleRate, channelFlag, dataBitsFlag);
                                this.channel.mThreadPlayAudio.setPlaying(this.playAudio);
                                this.channel.mThreadPlayAudio.start();
                            }
                            AudioPacketHolder packetHolder = this.camera.getAudioPacketHolder();
                            if (packetHolder != null) {
                                if (outBuf.length < decodedLen) {
                                    continue;
                                }
                                // The packet gets a copy because outBuf is overwritten by the next
                                // decode.
                                byte[] packetData = new byte[decodedLen];
                                System.arraycopy(outBuf, 0, packetData, 0, decodedLen);
                                packetHolder.addPacket(new AudioPacketHolder.AudioPacket(packetData, decodedLen));
                            }
                        }
                        int packetsPerSecond = (channelFlag == 0 ? 1 : 2) * sampleRate * (dataBitsFlag == 0 ? 8 : 16) / 8 / decodedLen;
                        this.hasAudioOutput = true;
                    }
                }
                if (frame != null) {
                    // Drops the frame's reference to its payload once it has been handled.
                    frame.frmData = null;
                }
                // A frame that produced no output triggers a false listen report, throttled to one
                // every 1000 ms through lastListenNotify.
                if (!this.hasAudioOutput && System.currentTimeMillis() - lastListenNotify > 1000) {
                    lastListenNotify = System.currentTimeMillis();
                    int listenerIndex = 0;
                    while (listenerIndex < this.camera.getIOTCListeners().size() && listenerIndex < this.camera.getIOTCListeners().size()) {
                        ((IRegisterIOTCListener) this.camera.getIOTCListeners().get(listenerIndex)).retStartListen(this.camera, this.channel.getChannel(), this.hasAudioOutput);
                        listenerIndex++;
                    }
                    int simpleIndex = 0;
                    while (simpleIndex < this.camera.getSimpleIOTCListeners().size() && simpleIndex < this.camera.getSimpleIOTCListeners().size()) {
                        ((InterfaceCtrl.SimpleIRegisterIOTCListener) this.camera.getSimpleIOTCListeners().get(simpleIndex)).retStartListen(this.camera, this.channel.getChannel(), this.hasAudioOutput);
                        simpleIndex++;
                    }
                }
            } else {
                // With an empty queue the listeners still get the current state at most once per
                // second, then the thread sleeps 4 ms so it does not spin.
                if (System.currentTimeMillis() - lastListenNotify > 1000) {
                    lastListenNotify = System.currentTimeMillis();
                    int listenerIndex = 0;
                    while (listenerIndex < this.camera.getIOTCListeners().size() && listenerIndex < this.camera.getIOTCListeners().size()) {
                        ((IRegisterIOTCListener) this.camera.getIOTCListeners().get(listenerIndex)).retStartListen(this.camera, this.channel.getChannel(), this.hasAudioOutput);
                        listenerIndex++;
                    }
                    int simpleIndex = 0;
                    while (simpleIndex < this.camera.getSimpleIOTCListeners().size() && simpleIndex < this.camera.getSimpleIOTCListeners().size()) {
                        ((InterfaceCtrl.SimpleIRegisterIOTCListener) this.camera.getSimpleIOTCListeners().get(simpleIndex)).retStartListen(this.camera, this.channel.getChannel(), this.hasAudioOutput);
                        simpleIndex++;
                    }
                }
                try {
                    sleep(4L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtils.E(this.debugTag, "ThreadDecodeAudio audio no Data");
            }
        }
        releaseAudio();
        // The echo canceler is closed and cleared so that writeAudioData opens a fresh one for the
        // next session.
        if (this.camera.getEchoCanceler() != null) {
            this.camera.getEchoCanceler().close();
            this.camera.setEchoCanceler((AcousticEchoCanceler) null);
        }
        LogUtils.I("IOTCamera_ThreadDecodeAudio", "===ThreadDecodeAudio exit===");
    }

    /**
     * Stores the flag for play threads created later and passes it on to a play thread that
     * already exists.
     */
    public void setPlayAudio(boolean play) {
        this.playAudio = play;
        AudioPlayThread mThreadPlayAudio = this.channel.mThreadPlayAudio;
        if (mThreadPlayAudio != null) {
            mThreadPlayAudio.setPlaying(this.playAudio);
        }
    }

    /**
     * Ignored unless playback is on. It expects the camera's AudioPacketHolder to be set, because
     * the holder is read for the canceler format and written at the end.
     */
    public void writeAudioData(byte[] data, int length, boolean skipEchoCancel) {
        if (this.playAudio && this.camera != null) {
            if (this.channel == null) {
                return;
            }
            // Playback data is passed to the echo canceler only when cancellation is enabled, a
            // capture source exists and the caller has not asked to skip it.
            if (this.camera.isEchoCancelEnabled() && this.camera.getAudioCapture() != null && !skipEchoCancel) {
                if (this.camera.getEchoCanceler() == null) {
                    this.camera.setEchoCanceler(new AcousticEchoCanceler());
                    // Opened lazily with the packet holder's sample rate; audio format value 3
                    // selects 8 bits and any other value selects 16.
                    this.camera.getEchoCanceler().Open(this.camera.getAudioPacketHolder().getSampleRate(), this.camera.getAudioPacketHolder().getAudioFormat() == 3 ? 8 : 16);
                }
                this.camera.getEchoCanceler().Capture(data, length);
            }
            // Marks output as present so that the throttled broadcast below reports true.
            this.hasAudioOutput = true;
            if (System.currentTimeMillis() - this.lastNotifyTime > 1000) {
                this.lastNotifyTime = System.currentTimeMillis();
                for (int i = 0; i < this.camera.getIOTCListeners().size() && i < this.camera.getIOTCListeners().size(); i++) {
                    ((IRegisterIOTCListener) this.camera.getIOTCListeners().get(i)).retStartListen(this.camera, this.channel.getChannel(), this.hasAudioOutput);
                }
                for (int i = 0; i < this.camera.getSimpleIOTCListeners().size() && i < this.camera.getSimpleIOTCListeners().size(); i++) {
                    ((InterfaceCtrl.SimpleIRegisterIOTCListener) this.camera.getSimpleIOTCListeners().get(i)).retStartListen(this.camera, this.channel.getChannel(), this.hasAudioOutput);
                }
            }
            this.camera.getAudioPacketHolder().write(data, 0, length);
        }
    }
}

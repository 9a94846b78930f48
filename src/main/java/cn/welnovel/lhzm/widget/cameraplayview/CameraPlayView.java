/*
 * Hosts a live camera feed and its overlays: a loading panel with a fake progress counter, a sleep
 * panel, and popups for recording time, alarm and stream quality. setIsHardDecode must run first;
 * it picks the texture view or the GL surface, registers this view as the camera's listener and
 * builds the speaker client and audio track. Camera callbacks then arrive: the first I-frame hides
 * the loading panel, starts audio and queries device settings, and later frames and audio packets
 * are played. A loading timeout or a failed connect leads to one reconnect attempt and then the
 * offline UI. Every delayed or posted callback checks isDestroy, which setDestroy sets before it
 * releases the players and nulls the camera and the handlers.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.AudioData;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.bean.VideoData;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.shangyun.api.HardWareAudioCallBack;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayAllFunctionUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayAudioUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayBitRateUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayConnectStatusHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayRecordMaxUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayRecordUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlaySpeakerUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayViewClickCallBack;
import cn.welnovel.lhzm.shangyun.api.OnSingleTapListener;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.shangyun.api.SYLocalRecorderClient;
import cn.welnovel.lhzm.shangyun.api.SYRegisterIOTListener;
import cn.welnovel.lhzm.shangyun.api.SYSpeakerClient;
import cn.welnovel.lhzm.shangyun.glsurfaceview.SurfaceRender;
import cn.welnovel.lhzm.shangyun.hw.HardWareAudioTrack;
import cn.welnovel.lhzm.shangyun.hw.HardWareTextureView;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.widget.GestureGlSurfaceView;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the camera listener, the hardware audio callback and the single-tap listener, so this
 * one object receives decoded frames, audio data, frame-size changes, bit rate and taps for either
 * decode path.
 */
public class CameraPlayView extends MyViewParentFrameLayout implements SYRegisterIOTListener, HardWareAudioCallBack, OnSingleTapListener {

    private static final String TAG = "CameraPlayView";

    /**
     * The audio track is built for 16000 Hz mono 16-bit PCM, so incoming audio bytes are played at
     * that format.
     */
    private static final int KEY_SAMPLE_RATE = 16000;

    @BindView(R.id.camera_play_layout)
    public RelativeLayout cameraPlayLayout;

    @BindView(R.id.glSurfaceView)
    GestureGlSurfaceView mGLSurfaceView;
    @BindView(R.id.textureView)
    public HardWareTextureView mTextureView;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    /**
     * The connection that every command and stream call goes through; it is set by setIsHardDecode
     * and nulled by setDestroy, so most methods check it for null first.
     */
    private SYConnectCamera mSYCamera;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Chooses the render path: true sends frames through mTextureView, false through
     * mGLSurfaceView and mRender.
     */
    private boolean isHardDecode = false;
    /**
     * Created only on the software path; renderVideo writes frames into it.
     */
    public SurfaceRender mRender;

    private HardWareAudioTrack mPlayerAudio;
    /**
     * Set once by setDestroy; each deferred callback reads it and returns early so nothing touches
     * released views or players.
     */
    private boolean isDestroy = false;
    /**
     * True between onStop and onResume; firstIFrameCallback then skips starting audio.
     */
    private  boolean isStop = false;
    /**
     * Last frame size reported by changePlayFrameWH; it is compared against new reports so the
     * texture view is resized only on a real change.
     */
    public int mFrameWidth;
    public int mFrameHeight;
    /**
     * Speech mode stored by startSpeakerCmd; startSpeaker and updateStopSpeakerUI read it, and
     * updateStopSpeakerUI resets it to false.
     */
    private boolean mIsFullDuplex = false;
    private SYSpeakerClient mSYSpeakerClient = null;
    private InterfaceCameraPlayConnectStatusHandle mInterfaceCameraPlayConnectStatusHandle;
    private InterfaceCameraPlayBitRateUIHandle mInterfaceCameraPlayBitRateUIHandle;
    private InterfaceCameraPlayRecordMaxUIHandle mRecordMaxUIHandle;
    @BindView(R.id.iv_anim_loading)
    ImageView ivAnimLoading;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.lly_sleep)
    LinearLayout llySleep;
    private AnimationDrawable mAnimLoading;

    /**
     * Shown percentage, reset to 0 by showLoading and raised 0 to 2 per tick while below 95, so it
     * can end at 95 or 96.
     */
    private int loadingProgress = 0;

    private Random rand = new Random();
    /**
     * Handle of the loading ticker; showLoading cancels the previous ticker before it starts a new
     * one, so only one ticker runs at a time.
     */
    private Subscription loadingSubscription;

    private ConnectThread mConnectThread;

    /**
     * Fair lock that serialises startAudioPlay and stopAudioPlay; setDestroy sets it to null,
     * after which both methods return at once.
     */
    protected Lock lock_audio_thread = new ReentrantLock(true);
    /**
     * Holds the last value returned by the audio track's start or stop call and is read across
     * threads, hence volatile.
     */
    protected volatile boolean isStartAudioTrack = false;
    public SpeakerAnimator speakerAnimator;

    public TimerPopWindow timerPopWindow;
    public boolean mIsReconnect = true;
    /**
     * Stream index sent with openReceiveVideoCmd when playback starts or restarts; it is changed
     * only through setVideoStream.
     */
    public int mCurrentVideoStream = 0;
    /**
     * Stream chosen in the sharpness popup; it is stored here, and mCurrentVideoStream is left
     * unchanged.
     */
    public int selectVideoStream = 0;

    private CameraPlayControlView mCameraPlayControlView;
    private CameraPlayHorizontalControlView mCameraPlayHorizontalControlView;
    private CameraPlayVerticalControlView mCameraPlayVerticalControlView;
    private InterfaceCameraPlayViewClickCallBack mInterfaceCameraPlayViewClickCallBack;

    private InterfaceCameraPlayRecordUIHandle mInterfaceCameraPlayRecordUIHandle;
    private InterfaceCameraPlaySpeakerUIHandle mInterfaceCameraPlaySpeakerUIHandle;
    private InterfaceCameraPlayAllFunctionUIHandle mInterfaceCameraPlayAllFunctionUIHandle;
    private InterfaceCameraPlayAudioUIHandle mInterfaceCameraPlayAudioUIHandle;
    private AlarmPopWindow mAlarmPopWindow;
    private SharpnessPopWindow mHDPopupWindow;
    /**
     * One-shot reconnect flag: showReconnectLoading uses it up, and startAVPlay and
     * getMediaStatusCmd set it back to true.
     */
    public boolean mReconnection = true;
    /**
     * Makes firstIFrameCallback send the time zone only on the first I-frame of this view's life.
     */
    public boolean isFirstSetTimeZone = true;
    /**
     * Becomes true on the first I-frame; audio toggling and onResume's audio restart do nothing
     * before that.
     */
    public boolean isReceiveFirstIFrame = false;

    public CameraPlayView(Context context) {
        super(context);
    }

    public CameraPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_layout;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * Sets up the popups and the loading animation, and ends by showing the loading panel. It
     * relies on ivAnimLoading being bound and holding an AnimationDrawable, or the cast fails.
     */
    @Override
    public void init(Context context) {
        mHDPopupWindow = new SharpnessPopWindow(mContext);
        speakerAnimator = new SpeakerAnimator(mContext);
        // 初始化录制计时窗口
        timerPopWindow = new TimerPopWindow(mContext);
        // When the timer popup reports its maximum, the record-max handler is told first, and the
        // recording is then stopped and kept (isDelete false).
        timerPopWindow.setOnTimeMaxListener(new TimerPopWindow.OnTimeMaxListener() {
            @Override
            public void onTimeMax() {
                if (mRecordMaxUIHandle != null) {
                    mRecordMaxUIHandle.onRecordMax();
                }
                stopRecord(false);
            }
        });
        // 报警提示
        mAlarmPopWindow = new AlarmPopWindow(mContext);
        // Releases the shared recorder singleton before this view uses it.
        SYLocalRecorderClient.getInstance().release();
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        mAnimLoading = (AnimationDrawable) ivAnimLoading.getDrawable();
        showLoading();
    }

    /**
     * Must be called before playback. It shows one of the two surfaces and wires the matching
     * decoder. With hard decode, the texture view is given this object as its audio callback, so
     * HwRenderAudio receives audio. It registers this view for camera callbacks, then creates the
     * speaker client before the audio track, because initAudioTrack hands that client to the
     * track.
     */
    public void setIsHardDecode(boolean isHardDecode, SYConnectCamera SYCamera) {
        this.isHardDecode = isHardDecode;
        this.mSYCamera = SYCamera;
        if (isHardDecode) {  // 硬解码
            mGLSurfaceView.setVisibility(GONE);
            mTextureView.setVisibility(VISIBLE);
            mTextureView.setOnSingleTapListener(this);
            mSYCamera.setHardWareDecoder(mTextureView, this);
        } else {  // 软解码

            mGLSurfaceView.setVisibility(VISIBLE);
            mTextureView.setVisibility(GONE);
            mGLSurfaceView.setOnSingleTapListener(this);
            mRender = new SurfaceRender(mContext);
            mGLSurfaceView.setSurfaceRender(mRender);
        }
        mSYCamera.setSYRegisterIOTCListener(this);

        mSYSpeakerClient = new SYSpeakerClient();
        mSYSpeakerClient.setCamera(mSYCamera);
        mSYSpeakerClient.init();

        initAudioTrack();
    }

    public void setInterfaceCameraPlayRecordMaxUIHandle(InterfaceCameraPlayRecordMaxUIHandle recordMaxUIHandle) {
        this.mRecordMaxUIHandle = recordMaxUIHandle;
    }

    public void setInterfaceCameraPlayViewClickCallBack(InterfaceCameraPlayViewClickCallBack viewClickCallBack) {
        this.mInterfaceCameraPlayViewClickCallBack = viewClickCallBack;
    }

    public void setCameraPlayHorizontalControlView(CameraPlayHorizontalControlView horizontalControlView) {
        this.mCameraPlayHorizontalControlView = horizontalControlView;
    }

    public void setCameraPlayVerticalControlView(CameraPlayVerticalControlView verticalControlView) {
        this.mCameraPlayVerticalControlView = verticalControlView;
    }

    public void setCameraPlayControlView(CameraPlayControlView cameraPlayControlView) {
        this.mCameraPlayControlView = cameraPlayControlView;
    }

    public void setInterfaceCameraPlayOffLineUIHandle(InterfaceCameraPlayConnectStatusHandle connectStatusHandle) {
        this.mInterfaceCameraPlayConnectStatusHandle = connectStatusHandle;
    }

    public void setInterfaceCameraPlayBitRateUIHandle(InterfaceCameraPlayBitRateUIHandle bitRateUIHandle) {
        this.mInterfaceCameraPlayBitRateUIHandle = bitRateUIHandle;
    }

    /**
     * 设置码流
     */
    public void setVideoStream(int streamVideo) {
        this.mCurrentVideoStream = streamVideo;
    }

    /**
     * Resets and shows the loading panel and starts a 300 ms main-thread ticker. Tick n fires at
     * about (n+1)*300 ms, so the timeout branch at tick 200 runs after about 60.3 s. At that point
     * it force-closes the connection and enters the reconnect path. Until then, the percentage
     * rises randomly to at least 95, after which only the animation is stopped; the ticker keeps
     * running until it is cancelled or times out.
     */
    public void showLoading() {
        llySleep.setVisibility(GONE);
        unSubscribe(loadingSubscription);
        loadingProgress = 0;
        llLoading.setVisibility(VISIBLE);
        tvLoading.setText(loadingProgress + "%");
        if (!mAnimLoading.isRunning()) {
            Logger.d("CameraPlayView--showLoading--");
            mAnimLoading.start();
        }
        loadingSubscription = Observable.interval(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isDestroy) {
                    return;
                }
                if (aLong >= 200) {
                    if (mSYCamera != null) {
                        mSYCamera.forceClose();
                    }
                    showReconnectLoading();
                    return;
                }
                if (loadingProgress < 95) {
                    loadingProgress += rand.nextInt(3);
                    tvLoading.setText(loadingProgress + "%");
                } else {
                    if (mAnimLoading != null) {
                        mAnimLoading.stop();
                        ivAnimLoading.clearAnimation();
                    }
                }
            }
        });
    }

    public boolean isShowLoading() {
        return llLoading.getVisibility() == VISIBLE;
    }

    /**
     * Posts its work to the main thread so it can be called from camera callbacks. The ticker is
     * cancelled before the isDestroy check, so it is stopped even during setDestroy.
     */
    public void dismissLoading() {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                unSubscribe(loadingSubscription);
                if (isDestroy) {
                    return;
                }
                if (mAnimLoading != null) {
                    mAnimLoading.stop();
                    ivAnimLoading.clearAnimation();
                }
                llLoading.setVisibility(GONE);
            }
        });
    }

    /**
     * On the first failure after the flag is rearmed, it shows loading and starts a background
     * connect. On the next failure it hides loading and calls the offline UI handler. It is
     * synchronized, so the loading timeout and connectStatus cannot both use up the flag at once.
     */
    public synchronized void showReconnectLoading() {
        if (mReconnection) {
            mReconnection = false;
            showLoading();
            reconnect();
        } else {
            dismissLoading();
            if (mInterfaceCameraPlayConnectStatusHandle != null) {
                mInterfaceCameraPlayConnectStatusHandle.changeOffLineUIHandle();
            }
        }
    }

    private void initAudioTrack() {
        mPlayerAudio = new HardWareAudioTrack(KEY_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mPlayerAudio.init(mSYSpeakerClient);
    }

    /**
     * 耳机状态改变
     *
     * @param state
     */
    public void setHeadsetPlug(boolean state) {
        if (mPlayerAudio != null) {
            mPlayerAudio.setAudioMode(state);
        }
    }

    public void requestAudioFocus() {
        if (mPlayerAudio != null) {
            mPlayerAudio.requestAudioFocus();
        }
    }

    public void abandonAudioFocus() {
        if (mPlayerAudio != null) {
            mPlayerAudio.abandonAudioFocus();
        }
    }

    /**
     * Resumes the GL surface only on the software path and only once its renderer is set. Audio
     * restarts only if a frame has already been received. It also resets the audio mode, asks an
     * online camera for its Wi-Fi signal strength and requests audio focus.
     */
    public void onResume() {
        isStop = false;
        if (!isHardDecode) {
            if (mGLSurfaceView != null && mGLSurfaceView.setRenderFinish) {
                mGLSurfaceView.onResume();
            }
        }
        if (isReceiveFirstIFrame) {
            startAudioPlay();
        }
        if(mPlayerAudio != null) {
            mPlayerAudio.setAudioMode();
        }
        if (mSYCamera != null && mSYCamera.isOnLine()) {
            mSYCamera.getDeviceWifiSignalStrength();
        }
        requestAudioFocus();
    }

    public void onPause() {
        Logger.d("CameraPlayView--onPause--");
        if (!isHardDecode) {
            if (mGLSurfaceView != null && mGLSurfaceView.setRenderFinish) {
                mGLSurfaceView.onPause();
            }
        }
    }

    /**
     * Marks the view stopped, stops audio and cancels any pending re-show of the recording timer
     * and the alarm popup.
     */
    public void onStop() {
        Logger.d("CameraPlayView--onStop--");
        isStop = true;
        stopAudioPlay();
        unSubscribe(changRecordingShowSubscribe);
        unSubscribe(changAlarmPopShowSubscribe);
    }

    public void reconnect() {
        mConnectThread = new ConnectThread();
        mConnectThread.start();
    }

    /**
     * Runs the connect call off the main thread and passes its status to the connect-status
     * handler. The field is cleared only when connect returns; the early returns leave it set.
     */
    private class ConnectThread extends Thread {
        @Override
        public void run() {
            if (isDestroy) {
                return;
            }
            mIsReconnect = true;
            if (mSYCamera == null || mDeviceInfo == null) {
                return;
            }
            int status = mSYCamera.connect(mDeviceInfo.getDeviceUiid(), "ConnectThread2");
            if (mInterfaceCameraPlayConnectStatusHandle != null) {
                mInterfaceCameraPlayConnectStatusHandle.connectStatus(status);
            }
            mConnectThread = null;
        }
    }

    /**
     * Status 0 starts the camera and posts an online event for this device code; status -1 goes to
     * showReconnectLoading; any other value is ignored.
     */
    public void connectStatus(int status) {
        if (isDestroy) {
            return;
        }
        Logger.d("CameraPlayView--reconnect--status = " + status);
        Logger.d("CameraPlayView--reconnect--mReconnection = " + mReconnection);
        switch (status) {
            case 0:
                mSYCamera.start();
                EventBus.getDefault().post(new CameraOnLineEvent(mDeviceInfo.getDeviceCode(), true));
                break;
            case -1:
                showReconnectLoading();
                break;
        }
    }

	@OnClick(R.id.wake_up_btn)
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.wake_up_btn:
                if (mCameraPlayControlView != null) {
                    mCameraPlayControlView.prepareSleepOrWake(0);
                }
                break;
        }
    }

    /**
     * 停止接收数据
     */
    public void stopReceiveStream() {
        if (mSYCamera != null) {
            mSYCamera.syncStopAVReceive("--stopReceiveStream--");
        }
    }

    /**
     * Waking (false) clears the buffer, which restarts the stream through clearBuffer's callback.
     * Sleeping queries the night, light, device, signal and timeout settings, but only when a
     * control view is attached that has no light info yet. The sleep panel's visibility then
     * follows the flag.
     */
    public void updateSleepUI(boolean isSleep) {
        if (!isSleep) {
            clearBuffer();
        } else {
            if (mCameraPlayControlView != null && mCameraPlayControlView.mCurrentLightInfo == null) {
                mSYCamera.getNightModeCmd();
                mSYCamera.getLightModeCmd();
                mSYCamera.getDeviceInfoCmd();
                mSYCamera.getDeviceWifiSignalStrength();
                mSYCamera.getTimeOutVoiceCmd();
            }
        }
        llySleep.setVisibility(isSleep ? VISIBLE : GONE);
    }

    /**
     * When the clear reports true, the stream is reopened with mCurrentVideoStream and video and
     * audio receiving start, unless the camera is already receiving. When it reports false, the
     * connection is dropped with exceptionDisconnect.
     */
    public void clearBuffer() {
        if (mSYCamera != null) {
            mSYCamera.clearBuffer().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean bool) {
                    if (isDestroy) {
                        return;
                    }
                    if (bool) {
                        if (mSYCamera == null || mSYCamera.isRunningReceiveVideo()) {
                            return;
                        }
                        Logger.d("CameraPlayView--startAVPlay--openReceiveVideoCmd");
                        mSYCamera.openReceiveVideoCmd(mCurrentVideoStream, "clearBuffer");
                        mSYCamera.startReceiveVideoData();
                        mSYCamera.startReceiveAudioData();
                    } else {
                        mSYCamera.exceptionDisconnect("--clearBuffer--");
                    }
                }
            });
        }
    }

    /**
     * 开始接受资源
     */
    public void startAVPlay(int time) {
        mReconnection = true;
        Observable.timer(time, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isDestroy) {
                    return;
                }
                if (mSYCamera == null || mSYCamera.isRunningReceiveVideo()) {
                    return;
                }
                Logger.d("CameraPlayView--startAVPlay--openReceiveVideoCmd");
                mSYCamera.openReceiveVideoCmd(mCurrentVideoStream, "startAVPlay");
                mSYCamera.startReceiveVideoData();
                mSYCamera.startReceiveAudioData();
            }
        });
    }
    /**
     * Closes the stream, releases the camera and unregisters this listener, then stops audio; the
     * camera reference itself is kept.
     */
    public void stopAVPlay() {
        if (mSYCamera != null) {
            mSYCamera.closeReceiveVideoCmd();
            mSYCamera.release();
            mSYCamera.setSYRegisterIOTCListener(null);
        }
        stopAudioPlay();
    }

    @Override
    public void setDestroy() {
        isDestroy = true;
        dismissLoading();
        HDPopupWindowDismiss();
        SYLocalRecorderClient.getInstance().release();
        if (mPlayerAudio != null) {
            mPlayerAudio.release();
            mPlayerAudio = null;
        }
        if (mSYSpeakerClient != null) {
            mSYSpeakerClient.speakerDestroy();
        }
        lock_audio_thread = null;
        super.setDestroy();
        setCameraPlayControlView(null);
        setCameraPlayHorizontalControlView(null);
        setCameraPlayVerticalControlView(null);
        setInterfaceCameraPlayAudioUIHandle(null);
        setInterfaceCameraPlayRecordUIHandle(null);
        setInterfaceCameraPlayAllFunctionUIHandle(null);
        setInterfaceCameraPlayOffLineUIHandle(null);
        setInterfaceCameraPlayBitRateUIHandle(null);
        setInterfaceCameraPlayRecordMaxUIHandle(null);
        mSYCamera = null;
        speakerAnimator = null;
        timerPopWindow = null;
        mAlarmPopWindow = null;
        mHDPopupWindow = null;
        mFrameWidth = 0;
        mFrameHeight = 0;
    }

    /**
     * 获取休眠唤醒状态
     */
    public void getMediaStatusCmd(int time) {
        mReconnection = true;
        Observable.timer(time, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isDestroy) {
                    return;
                }
                if (mSYCamera != null) {
                    mSYCamera.getMediaStatusCmd();
                }
            }
        });
    }

    @Override
    public void firstIFrameCallback() {
        Logger.d("CameraPlayView--firstIFrameCallback--");
        if (isDestroy) {
            return;
        }
        isReceiveFirstIFrame = true;
        dismissLoading();
        if (!isStop) {
            startAudioPlay();
        }
        if (mSYCamera != null) {
            mSYCamera.getNightModeCmd();
            mSYCamera.getAKeyAlarmCmd();
            mSYCamera.getLightModeCmd();
            mSYCamera.getDeviceInfoCmd();
            mSYCamera.getTimeOutVoiceCmd();
            mSYCamera.getDeviceWifiSignalStrength();
            if (isFirstSetTimeZone) {
                isFirstSetTimeZone = false;
                setTimeZone();
            }
        }
    }

    @Override
    public void changePlayFrameWH(final int width, final int height) {
        if (isDestroy) {
            return;
        }
        if (mFrameWidth != width || mFrameHeight != height) {
            mFrameWidth = width;
            mFrameHeight = height;
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (isDestroy) {
                        return;
                    }
                    mTextureView.setFrameWH(mFrameWidth, mFrameHeight);
                }
            });
        }
    }

    @Override
    public void decodeRetState(boolean isError) {
    }

    @Override
    public void renderVideo(List<VideoData> videoDataList) {
        if (mSYCamera != null && mSYCamera.isPlayVideo() && !isDestroy && !ListUtil.isEmpty(videoDataList)) {
            final VideoData ySuperVideoData = videoDataList.remove(0);
            if (ySuperVideoData.getyVideoData() != null && mGLSurfaceView != null) {
                mRender.update(ySuperVideoData, ySuperVideoData.getWidth(), ySuperVideoData.getHeight());
                if (!isDestroy && mGLSurfaceView != null) {
                    try {
                        mGLSurfaceView.requestRender();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Logger.d("CameraPlayView--renderVideo--e = " + e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void renderAudio(List<AudioData> audioDataList) {
        if (mSYCamera != null && mSYCamera.isPlayAudio() && !isDestroy && !ListUtil.isEmpty(audioDataList)) {
            AudioData audioData = audioDataList.remove(0);
            if (audioData.getAudioData() != null) {
                if (mPlayerAudio != null) {
                    mPlayerAudio.playAudioTrack(audioData.getAudioData(), 0, audioData.getFrameNumber());
                }
            }
        }
    }

    public void setInterfaceCameraPlayAudioUIHandle(InterfaceCameraPlayAudioUIHandle audioUIHandle) {
        this.mInterfaceCameraPlayAudioUIHandle = audioUIHandle;
    }

    public void setInterfaceCameraPlayAllFunctionUIHandle(InterfaceCameraPlayAllFunctionUIHandle functionUIHandle) {
        this.mInterfaceCameraPlayAllFunctionUIHandle = functionUIHandle;
    }

    /**
     * 播放拍摄声音
     */
    public void startOrStopPlayAudioTrack() {
        if (!isReceiveFirstIFrame) {
            return;
        }
        Logger.d("CameraPlayView--isStartAudioTrack = " + isStartAudioTrack);
        if (isStartAudioTrack) {
            stopAudioPlay();
        } else {
            startAudioPlay();
        }
    }

    /**
     * 声音未播放时开启播放
     */
    public void callOpenAudio() {
        if (!isStartAudioTrack) {
            startAudioPlay();
        }
    }

    /**
     * 开始播放拍摄声音
     */
    private synchronized void startAudioPlay() {
        // The lock is copied to a local first, so a null set by setDestroy after the check cannot
        // break the unlock. The camera is switched to audio first, then the track is started, and
        // the UI handler receives whatever the start call returned.
        Lock lock = lock_audio_thread;
        if (lock == null) {
            return;
        }
        lock.lock();
        if (mSYCamera != null) {
            mSYCamera.setPlayAudio(true);
        }
        if (mPlayerAudio != null) {
            isStartAudioTrack = mPlayerAudio.startPlayAudioTrack();
        }
        if (mInterfaceCameraPlayAudioUIHandle != null) {
            mInterfaceCameraPlayAudioUIHandle.changeAudioTrackUIHandle(isStartAudioTrack);
        }
        lock.unlock();
    }

    /**
     * 停止播放拍摄声音
     */
    public void stopAudioPlay() {
        // Mirrors startAudioPlay in reverse order: the track stops before the camera stops
        // delivering audio. It is not synchronized and relies only on the shared lock.
        Lock lock = lock_audio_thread;
        if (lock == null) {
            return;
        }
        lock.lock();
        if (mPlayerAudio != null) {
            isStartAudioTrack = mPlayerAudio.stopPlayAudioTrack();
        }
        if (mSYCamera != null) {
            mSYCamera.setPlayAudio(false);
        }
        if (mInterfaceCameraPlayAudioUIHandle != null) {
            mInterfaceCameraPlayAudioUIHandle.changeAudioTrackUIHandle(isStartAudioTrack);
        }
        lock.unlock();
    }

    @Override
    public void HwRenderAudio(byte[] data, int offset, int size) {
        if (mPlayerAudio != null) {
            mPlayerAudio.playAudioTrack(data, offset, size);
        }
    }

    public void setInterfaceCameraPlaySpeakerUIHandle(InterfaceCameraPlaySpeakerUIHandle speakerUIHandle) {
        this.mInterfaceCameraPlaySpeakerUIHandle = speakerUIHandle;
    }

    /**
     * 正在开启对讲
     */
    public synchronized void startSpeaker() {
        if (!mIsFullDuplex) {
            stopAudioPlay();
            if (speakerAnimator != null && cameraPlayLayout != null && !speakerAnimator.isShowing()) {
                speakerAnimator.showOnAnchor(cameraPlayLayout, 0, 0, 0, 0);
            }
        }
        int initResult = mSYSpeakerClient.speakerInit();
        Logger.d("CameraPlayView--initResult = " + initResult);
        if (initResult > 0 && mSYSpeakerClient != null) {
            mSYSpeakerClient.startReceiveAudioData();
        }
    }

    @Override
    public void receiveFrameInfo(float frameData) {
        // Rounds the reported rate half-up to one decimal, working from the float's exact binary
        // value; for example, 2.25 becomes 2.3 and 2.24 becomes 2.2.
        BigDecimal b = new BigDecimal(frameData);
        float bitRate = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        if (mInterfaceCameraPlayBitRateUIHandle != null) {
            mInterfaceCameraPlayBitRateUIHandle.frameBitRateUIHandle(bitRate);
        }
    }

    @Override
    public void releaseAacSuccess() {

    }

    @Override
    public void readTimeOut() {

    }

    /**
     * Stores the duplex mode for startSpeaker and updateStopSpeakerUI, and then sends the matching
     * speech type.
     */
    public void startSpeakerCmd(boolean isFullDuplex) {
        this.mIsFullDuplex = isFullDuplex;
        // 2：全双工，1：半双工
        int type = isFullDuplex ? 2 : 1;
        if (mSYCamera != null) {
            mSYCamera.startAudioSpeechCmd(type);
        }
    }

    /**
     * Stops the local speaker, sends the stop command only to an online camera, and then updates
     * the UI.
     */
    public synchronized void stopSpeaker() {
        if (mSYSpeakerClient != null) {
            mSYSpeakerClient.speakerStop();
        }
        if (mSYCamera != null && mSYCamera.isOnLine()) {
            mSYCamera.stopAudioSpeechCmd();
        }
        updateStopSpeakerUI();
    }

    /**
     * In half-duplex mode it hides the speaker animation and restarts camera audio one second
     * later. The restart is skipped if the view was destroyed or the camera is offline. It then
     * resets the mode to half-duplex for the next session.
     */
    public void updateStopSpeakerUI() {
        if (mInterfaceCameraPlaySpeakerUIHandle != null) {
            mInterfaceCameraPlaySpeakerUIHandle.stopSpeakerUIHandle();
        }
        if (!mIsFullDuplex) {
            if (speakerAnimator != null && speakerAnimator.isShowing()) {
                speakerAnimator.dismiss();
            }
            Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (isDestroy) {
                        return;
                    }
                    if (mSYCamera != null && !mSYCamera.isOnLine()) {
                        return;
                    }
                    startAudioPlay();
                }
            });
        }
        mIsFullDuplex = false;
    }

    public void setInterfaceCameraPlayRecordUIHandle(InterfaceCameraPlayRecordUIHandle recordUIHandle) {
        this.mInterfaceCameraPlayRecordUIHandle = recordUIHandle;
    }

    /**
     * 开始录音，并弹出计时
     */
    public synchronized void startRecord(final int bottom) {
        if (timerPopWindow != null && cameraPlayLayout != null && !timerPopWindow.isShowing()) {
            timerPopWindow.setTime(0);
            timerPopWindow.showOnAnchor(cameraPlayLayout, 0, 0, 0, getYOffset(bottom));
        }
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return SYLocalRecorderClient.getInstance().startRecording();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                Logger.d("CameraPlayView--startRecord--result = " + result);
                if (!result) {
                    recordFinish();
                    if (mInterfaceCameraPlayRecordUIHandle != null) {
                        mInterfaceCameraPlayRecordUIHandle.startRecordFailUIHandle(false);
                    }
                } else {
                    if (timerPopWindow != null) {
                        timerPopWindow.startRecord();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("CameraPlayView-startRecord--Exception" + throwable.getMessage());
                recordFinish();
                if (mInterfaceCameraPlayRecordUIHandle != null) {
                    mInterfaceCameraPlayRecordUIHandle.startRecordFailUIHandle(false);
                }
            }
        });
    }

    /**
     * @param isDelete 停止录音
     */
    public synchronized void stopRecord(boolean isDelete) {
        boolean result = SYLocalRecorderClient.getInstance().stopRecording();
        recordFinish();
        if (isDelete) {
            SYLocalRecorderClient.getInstance().deleteRecordingFile();
            if (mInterfaceCameraPlayRecordUIHandle != null) {
                mInterfaceCameraPlayRecordUIHandle.startRecordFailUIHandle(false);
            }
        } else {
            if (mInterfaceCameraPlayRecordUIHandle != null) {
                mInterfaceCameraPlayRecordUIHandle.recordResultUIHandle(result);
            }
        }

    }

    /**
     * Returns the value DeviceUtil.dp2px gives for bottom, negated when bottom is non-zero, so a
     * non-zero bottom moves the popup upward by that amount.
     */
    private int getYOffset(int bottom) {
        int offset = DeviceUtil.dp2px(MyApplication.getApp(), bottom);
        if (bottom != 0) {
            offset = -offset;
        }
        return offset;
    }

    Subscription changRecordingShowSubscribe;

    /**
     * Cancels any earlier pending re-show, so only the latest delay and offset take effect. It
     * acts only while recording with the timer popup visible, and after the delay re-shows the
     * popup at the new bottom offset.
     */
    public void changRecordingShow(final int delayShowTime, final int bottom) {
        unSubscribe(changRecordingShowSubscribe);
        if (SYLocalRecorderClient.getInstance().isRecording()) {
            if (timerPopWindow == null || cameraPlayLayout == null || !timerPopWindow.isShowing()) {
                return;
            }
            changRecordingShowSubscribe = Observable.timer(delayShowTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (isDestroy) {
                        return;
                    }
                    timerPopWindow.dismiss();
                    timerPopWindow.changeShow(cameraPlayLayout, 0, 0, 0, getYOffset(bottom));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Logger.d(throwable.toString());
                }
            });
        }
    }

    /**
     * Hides the timer popup unless the view is destroyed; recorder state is not touched here.
     */
    public void recordFinish() {
        if (isDestroy) {
            return;
        }
        if (timerPopWindow != null && timerPopWindow.isShowing()) {
            timerPopWindow.dismiss();
        }
    }

    public void showAlarmPop() {
        if (mAlarmPopWindow != null && cameraPlayLayout != null && !mAlarmPopWindow.isShowing()) {
            mAlarmPopWindow.showOnAnchor(cameraPlayLayout, 0, 0, 0, 0);
        }
    }

    public void dismissAlarmPop() {
        if (isDestroy) {
            return;
        }
        if (mAlarmPopWindow != null && mAlarmPopWindow.isShowing()) {
            mAlarmPopWindow.dismiss();
        }
    }

    Subscription changAlarmPopShowSubscribe;

    /**
     * Re-shows a visible alarm popup after 100 ms, replacing any re-show still pending; a hidden
     * popup is left alone.
     */
    public void changAlarmPopShow() {
        unSubscribe(changAlarmPopShowSubscribe);
        if (mAlarmPopWindow != null && cameraPlayLayout != null && mAlarmPopWindow.isShowing()) {
            changAlarmPopShowSubscribe = Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (isDestroy) {
                        return;
                    }
                    dismissAlarmPop();
                    showAlarmPop();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Logger.d(throwable.toString());
                }
            });
        }
    }

    /**
     * Landscape orientation is treated as full screen, which picks the vertical control view's
     * widgets.
     */
    private boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 弹出清晰度窗口
     */
    public void showSharpnessDialog() {
        int xOffset;
        View anchor;
        if (isFullScreen()) {
            anchor = mCameraPlayVerticalControlView.fullRlSharpnessBtn;
            xOffset = -98;
        } else {
            anchor = mCameraPlayHorizontalControlView.rlSharpnessBtn;
            xOffset = -94;
        }
        int width = anchor.getWidth();
        mHDPopupWindow.setOnSharpnessListener(new SharpnessPopWindow.OnSharpnessListener() {
            @Override
            public void onSharpness(final int type) {
                Logger.d("--type = " + type);
                if (type == mCurrentVideoStream) {
                    return;
                } else {
                    selectVideoStream = type;
                }
                if (mSYCamera == null) {
                    return;
                }
                if (mInterfaceCameraPlayAllFunctionUIHandle != null) {
                    mInterfaceCameraPlayAllFunctionUIHandle.changeAllFunctionUIHandle(false);
                }
                mSYCamera.openReceiveVideoCmd(type, "showSharpnessDialog");
            }
        });
        mHDPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCameraPlayVerticalControlView.fullIvSharpness.setImageResource(R.drawable.camera_sharpness_down_selector);
                mCameraPlayHorizontalControlView.ivSharpness.setImageResource(R.drawable.camera_sharpness_down_selector);
            }
        });
        if (!isDestroy && cameraPlayLayout != null) {
            if (mHDPopupWindow.isShowing()) {
                HDPopupWindowDismiss();
            } else {
                if (isFullScreen()) {
                    mCameraPlayVerticalControlView.fullIvSharpness.setImageResource(R.drawable.ic_camera_up_nor);
                } else {
                    mCameraPlayHorizontalControlView.ivSharpness.setImageResource(R.drawable.ic_camera_up_nor);
                }
                mHDPopupWindow.showAtLocation(anchor.getLeft(), xOffset, width, cameraPlayLayout);
            }
        }
    }

    public void HDPopupWindowDismiss() {
        if (mHDPopupWindow != null) {
            mHDPopupWindow.dismiss();
        }
    }

    /**
     * Sends the phone's time zone ID with first argument 0; nothing is sent when TimeZoneUtils
     * returns null.
     */
    private void setTimeZone() {
        TimeZoneDto timeZoneDto = TimeZoneUtils.getTimeZoneDto();
        Logger.d("-- timeZoneDto = " + timeZoneDto);
        if (timeZoneDto != null) {
            mSYCamera.setDeviceTimeZoneCmd(0, timeZoneDto.getTimeZoneID());
        }
    }

    public void setCameraNightMode(int condition) {
        if (mSYCamera != null) {
            mSYCamera.setNightModeCmd(condition);
        }
    }

    /**
     * Mode 1 closes the video stream before the command is sent; any other mode shows the loading
     * panel instead. Both then send the mode with its start and end times.
     */
    public void setCameraSleepOrWake(SYCameraSleepData sleepData) {
        Logger.d("CameraPlayView--sleepData = " + sleepData);
        if (mSYCamera != null) {
            int sleepStatus = sleepData.getMode();
            if (sleepStatus == 1) {
                mSYCamera.closeReceiveVideoCmd();
            } else {
                showLoading();
            }
            mSYCamera.setMediaStatusCmd(sleepStatus, sleepData.getStartTime(), sleepData.getEndTime());
        }
    }

    public void setAKeyAlarmCmd(int status) {
        Logger.d("CameraPlayView--status = " + status);
        if (mSYCamera != null) {
            mSYCamera.setAKeyAlarmCmd(status);
        }
    }

    @Override
    public void onSingleTap() {
        if (mInterfaceCameraPlayViewClickCallBack != null) {
            mInterfaceCameraPlayViewClickCallBack.onSingleTap();
        }
    }

    /**
     * Cancels the loading ticker and forgets its handle, so a later call does nothing until
     * showLoading starts a new ticker.
     */
    public void unSubscription() {
        if (loadingSubscription != null) {
            unSubscribe(loadingSubscription);
            loadingSubscription = null;
        }
    }

}

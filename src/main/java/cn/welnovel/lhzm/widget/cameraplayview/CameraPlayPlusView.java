/*
 * Plays the live stream of one camera. Video is decoded either in hardware onto a texture view or
 * in software through a GL surface renderer, and the view receives video frames, audio frames and
 * connection callbacks from the SYConnectCamera it is given. It also drives the loading, sleep,
 * recording-timer, alarm and sharpness overlays. setIsHardDecode must run before playback, because
 * it binds the camera, registers this view as its listener and builds the speaker client and audio
 * track. Loading times out into showReconnectLoading, which uses the one-shot mReconnection flag
 * to either start a ConnectThread or report the camera offline; startAVPlay and getMediaStatusCmd
 * set that flag again. Once setDestroy sets isDestroy, most deferred callbacks return without
 * touching views.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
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
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayPlusActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.widget.GestureGlSurfaceView;

import com.blankj.utilcode.util.SPUtils;
import com.cyvelia.paylib.utils.ToastUtil;
import com.library.utils.LogUtil;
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
 * 摄像头播放页面
 */
public class CameraPlayPlusView extends MyViewParentFrameLayout implements SYRegisterIOTListener, HardWareAudioCallBack,
        OnSingleTapListener {

    private static final String TAG = "CameraPlayPlusView";

    /**
     * Shown only in hardware-decode mode, where it is the decoder target and receives frame size
     * changes from changePlayFrameWH.
     */
    @BindView(R.id.textureView)
    public HardWareTextureView mTextureView;

    /**
     * Shown only in software-decode mode, where it draws through mRender; renderVideo requests a
     * redraw for each consumed frame.
     */
    @BindView(R.id.glSurfaceView)
    GestureGlSurfaceView mGLSurfaceView;

    @BindView(R.id.iv_anim_loading)
    ImageView ivAnimLoading;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    @BindView(R.id.tv_loading)
    TextView tvLoading;

    /**
     * Sleep overlay, shown by updateSleepUI(true) and hidden again whenever showLoading runs.
     */
    @BindView(R.id.lly_sleep)
    LinearLayout llySleep;

    @BindView(R.id.camera_play_layout) // 摄像头播放视频页
    public RelativeLayout cameraPlayLayout;

    /**
     * Created on the constructing thread; runs the 2-second stream restarts and the alarm popup
     * auto-dismiss.
     */
    private Handler mHandler = new Handler();
    private AnimationDrawable mAnimLoading;
    /**
     * Fixed by setIsHardDecode; onResume and onPause touch the GL view only when this is false.
     */
    private boolean isHardDecode = false;
    /**
     * Set once in setDestroy and never cleared, so every later check of it stays true.
     */
    private boolean isDestroy = false;
    /**
     * True from onStop until the next onResume; while it is true, firstIFrameCallback does not
     * start audio.
     */
    private boolean isStop = false;
    /**
     * Full-duplex talk mode chosen in startSpeakerCmd; when false, talking mutes stream audio and
     * shows the speaker animator. updateStopSpeakerUI resets it to false.
     */
    private boolean mIsFullDuplex = false;
    private HardWareAudioTrack mPlayerAudio;
    public SYConnectCamera mSYCamera;
    private SYSpeakerClient mSYSpeakerClient = null;
    /**
     * Assigned in reconnect and cleared by the thread itself once connect returns.
     */
    private ConnectThread mConnectThread;
    /**
     * Simulated progress shown as a percentage; it starts at 0 and stops growing once it reaches
     * 95 or more.
     */
    private int loadingProgress = 0;
    private Random rand = new Random();
    public boolean mIsReconnect = true;
    /**
     * Stream index passed to openReceiveVideoCmd on normal starts; it changes only through
     * setVideoStream.
     */
    public int mCurrentVideoStream = 0;
    /**
     * Last stream picked in the sharpness popup that differed from mCurrentVideoStream.
     */
    public int selectVideoStream = 0; // 选择的码流
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * One-shot permission to reconnect. showReconnectLoading consumes it; startAVPlay and
     * getMediaStatusCmd set it true again.
     */
    public boolean mReconnection = true; // 标记是否重连

    /**
     * Last frame size reported by the decoder, reset to 0 in setDestroy; changePlayFrameWH
     * compares against it to skip repeated sizes.
     */
    public int mFrameWidth;
    public int mFrameHeight;

    /**
     * Makes firstIFrameCallback send the time zone only for the first I-frame this view receives.
     */
    public boolean isFirstSetTimeZone = true;


    /**
     * Audio toggling and audio restore in onResume are ignored until this is set by
     * firstIFrameCallback.
     */
    public boolean isReceiveFirstIFrame = false; // 是否接收到第一个I帧 如果当前摄像头不在线 播放音频时进行判断

    /**
     * Fair lock that serializes startAudioPlay and stopAudioPlay; setDestroy sets it to null so
     * both become no-ops afterwards.
     */
    protected Lock lock_audio_thread = new ReentrantLock(true);
    /**
     * Holds the value returned by the audio track's start or stop call and is what the audio UI
     * handle is told.
     */
    protected volatile boolean isStartAudioTrack = false;// 是否开启音频线程 标记值
    private InterfaceCameraPlayRecordUIHandle mInterfaceCameraPlayRecordUIHandle;
    private InterfaceCameraPlayRecordMaxUIHandle mRecordMaxUIHandle;
    private InterfaceCameraPlayAudioUIHandle mInterfaceCameraPlayAudioUIHandle;
    private InterfaceCameraPlayAllFunctionUIHandle mInterfaceCameraPlayAllFunctionUIHandle;
    private InterfaceCameraPlaySpeakerUIHandle mInterfaceCameraPlaySpeakerUIHandle;
    private InterfaceCameraPlayViewClickCallBack mInterfaceCameraPlayViewClickCallBack;

    private CameraPlayControlPlusView mCameraPlayControlView;
    private CameraPlayHorizontalControlPlusView mCameraPlayHorizontalControlView;
    private CameraPlayVerticalControlPlusView mCameraPlayVerticalControlView;

    public SpeakerAnimator speakerAnimator;
    public TimerPopWindow timerPopWindow;

    private AlarmPopWindow mAlarmPopWindow;
    private SharpnessPopWindow mHDPopupWindow;

    /**
     * Progress ticker created by showLoading; it is replaced on each call and cancelled by
     * dismissLoading or unSubscription.
     */
    private Subscription loadingSubscription;
    Subscription changRecordingShowSubscribe, changAlarmPopShowSubscribe;
    public SurfaceRender mRender;
    private InterfaceCameraPlayConnectStatusHandle mInterfaceCameraPlayConnectStatusHandle;
    private InterfaceCameraPlayBitRateUIHandle mInterfaceCameraPlayBitRateUIHandle;

    /**
     * renderVideo leaves frames in the list without drawing while this is false, between onPause
     * and onResume.
     */
    private boolean isVisible;//当这个界面返回时,判断是否可见再刷新gl

    public CameraPlayPlusView(final Context context) {
        super(context);
    }

    public CameraPlayPlusView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayPlusView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayPlusView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                              final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_plus_layout;
    }

    @Override
    public void releaseAacSuccess() {
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * Builds the popups once and starts the loading UI at once. The recorder singleton is released
     * first so no earlier recording state is carried over. ivAnimLoading's drawable must be an
     * AnimationDrawable, or the cast fails.
     */
    @Override
    public void init(Context context) {
        mHDPopupWindow = new SharpnessPopWindow(mContext);
        speakerAnimator = new SpeakerAnimator(mContext);
        timerPopWindow = new TimerPopWindow(mContext);
        // When the timer hits its maximum, the max handle is told first; stopRecord(false) then
        // keeps the file and reports the stop result.
        timerPopWindow.setOnTimeMaxListener(new TimerPopWindow.OnTimeMaxListener() {
            @Override
            public void onTimeMax() {
                if (mRecordMaxUIHandle != null) {
                    mRecordMaxUIHandle.onRecordMax();
                }
                stopRecord(false);
            }
        });
        mAlarmPopWindow = new AlarmPopWindow(mContext);

        SYLocalRecorderClient.getInstance().release();
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        mAnimLoading = ((AnimationDrawable) ivAnimLoading.getDrawable());
        showLoading();
    }

    /**
     * 设置摄像头播放属性
     *
     * @param isHardDecode
     */
    public void setIsHardDecode(final boolean isHardDecode, SYConnectCamera mSYCamera) {
        // Hardware mode hands the texture view to the camera's decoder; software mode instead
        // creates a fresh SurfaceRender for the GL view. Both modes route single taps back to
        // onSingleTap.
        this.isHardDecode = isHardDecode;
        this.mSYCamera = mSYCamera;
        if (isHardDecode) {
            mGLSurfaceView.setVisibility(GONE);
            mTextureView.setVisibility(VISIBLE);
            mTextureView.setOnSingleTapListener(CameraPlayPlusView.this);
            this.mSYCamera.setHardWareDecoder(mTextureView, this); // 硬解码
        } else {
            mGLSurfaceView.setVisibility(VISIBLE);
            mTextureView.setVisibility(GONE);
            mGLSurfaceView.setOnSingleTapListener(CameraPlayPlusView.this);//软解码
            mRender = new SurfaceRender(mContext);
            mGLSurfaceView.setSurfaceRender(mRender);// 软解码
        }
        // The listener is registered after the render target is chosen, so frame callbacks find a
        // destination ready.
        this.mSYCamera.setSYRegisterIOTCListener(this);

        // The speaker client must exist before initAudioTrack, because the track is initialised
        // with it.
        mSYSpeakerClient = new SYSpeakerClient();
        mSYSpeakerClient.setCamera(mSYCamera);
        mSYSpeakerClient.init();
        initAudioTrack();
    }

    public void setInterfaceCameraPlayRecordMaxUIHandle(InterfaceCameraPlayRecordMaxUIHandle handle) {
        this.mRecordMaxUIHandle = handle;
    }

    public void setInterfaceCameraPlayViewClickCallBack(InterfaceCameraPlayViewClickCallBack handle) {
        this.mInterfaceCameraPlayViewClickCallBack = handle;
    }

    public void setCameraPlayHorizontalControlView(final CameraPlayHorizontalControlPlusView view) {
        this.mCameraPlayHorizontalControlView = view;
    }

    public void setCameraPlayVerticalControlView(final CameraPlayVerticalControlPlusView view) {
        this.mCameraPlayVerticalControlView = view;
    }

    public void setCameraPlayControlView(final CameraPlayControlPlusView view) {
        this.mCameraPlayControlView = view;
    }

    public void setInterfaceCameraPlayOffLineUIHandle(final InterfaceCameraPlayConnectStatusHandle handle) {
        this.mInterfaceCameraPlayConnectStatusHandle = handle;
    }

    public void setInterfaceCameraPlayBitRateUIHandle(final InterfaceCameraPlayBitRateUIHandle handle) {
        this.mInterfaceCameraPlayBitRateUIHandle = handle;
    }

    public void setVideoStream(final int videoStream) {
        this.mCurrentVideoStream = videoStream;
    }

    /**
     * Restarts the loading display from 0%, cancelling any earlier ticker so that only one runs at
     * a time.
     */
    public void showLoading() {
        llySleep.setVisibility(GONE);
        unSubscribe(loadingSubscription);
        loadingProgress = 0;
        llLoading.setVisibility(VISIBLE);
        tvLoading.setText(loadingProgress + "%");
        if (!mAnimLoading.isRunning()) {
            Logger.d("CameraPlayPlusView--showLoading--");
            mAnimLoading.start();
        }
        // Ticks every 300 ms on the main thread. The tick value counts from 0, so tick 200 arrives
        // after about 60 s; at that point the connection is force-closed and the
        // reconnect-or-offline decision is made.
        loadingSubscription = Observable.interval(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long value) {
                if (isDestroy) {
                    return;
                }
                if (value >= 200) {
                    if (mSYCamera != null) {
                        mSYCamera.forceClose();
                    }
                    showReconnectLoading("showLoading" + value);
                } else {
                    if (loadingProgress < 95) {
                        // Adds 0, 1 or 2 per tick. For example, 94 plus 2 gives 96, which shows
                        // the toast; later ticks fall into the else branch, so the toast appears
                        // only once per loading run.
                        loadingProgress += rand.nextInt(3);
                        tvLoading.setText(loadingProgress + "%");
                        if (loadingProgress >= 95) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.safe448));
                        }
                    } else {
                        // Past 95% the animation stops but the text stays, and the ticker keeps
                        // running until the 60-second timeout or a dismiss.
                        if (mAnimLoading != null) {
                            mAnimLoading.stop();
                            ivAnimLoading.clearAnimation();
                        }
                    }
                }
            }
        });
    }


    public boolean isShowLoading() {
        return llLoading.getVisibility() == VISIBLE;
    }

    /**
     * Posts to the main thread so that decoder and connection callbacks can call it from any
     * thread. The number only tags the log. The ticker is cancelled even after destroy; the views
     * are left alone in that case.
     */
    public void dismissLoading(final int from) {
        LogUtil.e("dismissLoading from:" + from);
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
     * Synchronized so that concurrent timeouts and failed connects consume the flag only once. The
     * first call after it is set shows fresh loading and reconnects; later calls hide loading and
     * switch the UI to offline.
     */
    public synchronized void showReconnectLoading(final String from) {
        if (mReconnection) {
            mReconnection = false;
            showLoading();
            reconnect();
        } else {
            dismissLoading(2);
            if (mInterfaceCameraPlayConnectStatusHandle != null) {
                LogUtil.e("CameraPlayPlusViewshowReconnectLoading from:" + from);
                mInterfaceCameraPlayConnectStatusHandle.changeOffLineUIHandle();
            }
        }
    }

    /**
     * Runs the blocking connect off the main thread and hands its status to the connect-status
     * handle. It does nothing after destroy or without both a camera and device info.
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
            final int status = mSYCamera.connect(mDeviceInfo.getDeviceUiid(), "ConnectThread");
            if (mInterfaceCameraPlayConnectStatusHandle != null) {
                mInterfaceCameraPlayConnectStatusHandle.connectStatus(status);
            }
            mConnectThread = null;
        }
    }

    /**
     * Builds the playback track with fixed parameters and binds it to the speaker client; this
     * must run after the speaker client exists.
     */
    private void initAudioTrack() {
        // 初始化AudioTrack
        mPlayerAudio = new HardWareAudioTrack(16000, 4, 2);
        mPlayerAudio.init(mSYSpeakerClient);
    }

    public void setHeadsetPlug(boolean isHeadsetPlug) {
        if (mPlayerAudio != null) {
            mPlayerAudio.setAudioMode(isHeadsetPlug);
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
     * Resumes GL only once its renderer has been set. After the first I-frame, audio follows the
     * per-device saved preference, keyed by "audio_track_state" plus the device code and
     * defaulting to on. A Wi-Fi signal query is sent only when the camera is online.
     */
    public void onResume() {
        isVisible = true;
        isStop = false;
        if (!isHardDecode) {
            if (mGLSurfaceView != null) {
                if (mGLSurfaceView.setRenderFinish) {
                    Logger.d("CameraPlayPlusView--onPause--");
                    mGLSurfaceView.onResume(); // 重新启动OpenGL
                }
            }
        }
        // 恢复播放
        if (isReceiveFirstIFrame) {
            boolean isStartTrack = SPUtils.getInstance().getBoolean("audio_track_state" + mDeviceInfo.getDeviceCode(), true);
            Logger.d("CameraPlayPlusView  onResume--isStartAudioTrack:" + isStartTrack);
            if (isStartTrack) {
                startAudioPlay();
            } else {
                stopAudioPlay();
            }
        }
        if (mPlayerAudio != null) {
            mPlayerAudio.setAudioMode();
        }
        if (mSYCamera != null) {
            if (mSYCamera.isOnLine()) {
                mSYCamera.getDeviceWifiSignalStrength();
            }
        }
        requestAudioFocus();
    }

    /**
     * Pausing GL only when its renderer is set mirrors the guard in onResume.
     */
    public void onPause() {
        isVisible = false;
        if (!isHardDecode) {
                if (mGLSurfaceView != null && mGLSurfaceView.setRenderFinish) {
                    Logger.d("CameraPlayPlusView--onPause--");
                    mGLSurfaceView.onPause(); // 清空GLSurfaceView的视图
                }
        }
    }

    /**
     * Stops audio without touching the saved preference, so onResume can restore it. Pending popup
     * repositioning is also cancelled.
     */
    public void onStop() {
        Logger.d("CameraPlayPlusView--onStop--");
        isStop = true;
        // 停止音频的播放
        stopAudioPlay();// 停止播放
        unSubscribe(changRecordingShowSubscribe);
        unSubscribe(changAlarmPopShowSubscribe);
    }

    /**
     * Each call starts a new thread; earlier threads are not stopped.
     */
    public void reconnect() {
        mConnectThread = new ConnectThread();
        mConnectThread.start();
    }

    /**
     * Status -1 goes through the one-shot reconnect decision. Status 0 starts the camera and posts
     * an online event for this device. Other values only log.
     */
    public void connectStatus(final int status) {
        if (isDestroy) {
            return;
        }
        Logger.d("CameraPlayPlusView--reconnect--status = " + status);
        Logger.d("CameraPlayPlusView--reconnect--mReconnection = " + mReconnection);
        if (status != -1) {
            if (status == 0) {
                mSYCamera.start(); // 上线调start
                EventBus.getDefault().post(new CameraOnLineEvent(mDeviceInfo.getDeviceCode(), true));
            }
        } else {
            showReconnectLoading("connectStatus" + status);
        }
    }

    /**
     * The wake button asks the control view to prepare a wake with argument 0; without a control
     * view the click does nothing.
     */
    @OnClick(R.id.wake_up_btn)
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.wake_up_btn:
                if (mCameraPlayControlView != null) {
                    mCameraPlayControlView.prepareSleepOrWake(0);
                }
                break;
        }
    }

    public void stopReceiveStream() {
        if (mSYCamera != null) {
            mSYCamera.syncStopAVReceive("--stopReceiveStream--");
        }
    }

    /**
     * When sleep begins and the control view has no light info yet, the device settings are
     * queried so the panel can fill in. Waking clears the buffer, which restarts the streams.
     */
    public void updateSleepUI(final boolean isSleep) {
        if (isSleep) {
            if (mCameraPlayControlView != null && mCameraPlayControlView.mCurrentLightInfo == null) {
                mSYCamera.getNightModeCmd();
                mSYCamera.getLightModeCmd();
                mSYCamera.getDeviceInfoCmd();
                mSYCamera.getDeviceWifiSignalStrength();
                mSYCamera.getTimeOutVoiceCmd();
            }
        } else {
            clearBuffer();
        }
        llySleep.setVisibility(isSleep ? VISIBLE : GONE);
    }

    /**
     * If the camera reports failure, an exception disconnect is raised. On success the video and
     * audio receivers are restarted on mCurrentVideoStream, but only if video is not already being
     * received.
     */
    public void clearBuffer() {
        if (mSYCamera != null) {
            mSYCamera.clearBuffer().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean value) {
                    if (isDestroy) {
                        return;
                    }
                    if (!value) {
                        mSYCamera.exceptionDisconnect("--clearBuffer--");
                    } else {
                        if (mSYCamera != null && !mSYCamera.isRunningReceiveVideo()) {
                            Logger.d("CameraPlayPlusView--startAVPlay--openReceiveVideoCmd");
                            mSYCamera.openReceiveVideoCmd(mCurrentVideoStream, "clearBuffer");
                            mSYCamera.startReceiveVideoData();
                            mSYCamera.startReceiveAudioData();
                        }
                    }
                }
            });
        }
    }

    /**
     * 开启视频和音频的显示
     */
    public void startAVPlay(final int delayTime) {
        // Sets the reconnect flag again. After the delay, streams open only if video is not
        // already running, and the activity's offline dialog is then dismissed.
        mReconnection = true;
        Observable.timer(delayTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long value) {
                if (isDestroy) {
                    return;
                }
                if (mSYCamera != null && !mSYCamera.isRunningReceiveVideo()) {
                    LogUtil.e("backgroundLongTime startAVPlay delayTime:" + delayTime);
                    Logger.d("CameraPlayPlusView--startAVPlay--openReceiveVideoCmd");
                    mSYCamera.openReceiveVideoCmd(mCurrentVideoStream, "startAVPlay");
                    mSYCamera.startReceiveVideoData();
                    mSYCamera.startReceiveAudioData();
                    if (getActivity() != null && getActivity().offlineDialog != null) {
                        getActivity().offlineDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Walks the ContextWrapper chain down to the first Activity and returns null when none is
     * found.
     */
    public SYCameraPlayPlusActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (SYCameraPlayPlusActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 停止音频和视频的显示
     */
    public void stopAVPlay() {
        // The listener is detached after release so that no further frame callbacks reach this
        // view; audio is then stopped through the locked path.
        if (mSYCamera != null) {
            mSYCamera.closeReceiveVideoCmd();
            mSYCamera.release();
            mSYCamera.setSYRegisterIOTCListener(null);
        }
        stopAudioPlay();// 停止播放
    }

    @Override
    public void setDestroy() {
        isDestroy = true;
        dismissLoading(4);//dismiss动画
        HDPopupWindowDismiss();
        SYLocalRecorderClient.getInstance().release();

        if (mPlayerAudio != null) {
            mPlayerAudio.release();
            mPlayerAudio = null;
        }

        if (mSYSpeakerClient != null) {
            mSYSpeakerClient.speakerDestroy();
        }
        // Once this is null, startAudioPlay and stopAudioPlay return at once, even when called
        // later from a timer.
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
     * 延迟后查询媒体状态和移动侦测报警
     *
     * @param delayMs 延迟毫秒值
     */
    public void getMediaStatusCmd(int delayMs) {
        // Also sets the reconnect flag again, like startAVPlay, before the delayed queries are
        // sent.
        mReconnection = true;
        Observable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long value) {
                if (isDestroy) {
                    return;
                }
                if (mSYCamera != null) {
                    mSYCamera.getMediaStatusCmd();
                    mSYCamera.getMoveSensitiveAlarm();
                }
            }
        });
    }

    @Override
    public void firstIFrameCallback() {
        Logger.d("CameraPlayPlusView--firstIFrameCallback--");
        if (isDestroy) {
            return;
        }
        isReceiveFirstIFrame = true;
        dismissLoading(5);
        // 针对在前台收到首帧回调时再播放音频
        if (!isStop) { // 非onStop() 继续刷新UI
            boolean isStartTrack = SPUtils.getInstance().getBoolean("audio_track_state" + mDeviceInfo.getDeviceCode(), true);
            Logger.d("CameraPlayPlusView  firstIFrameCallback--isStartAudioTrack:" + isStartTrack);
            if (isStartTrack) {
                startAudioPlay();
            } else {
                stopAudioPlay();
            }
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
    public void changePlayFrameWH(int frameWidth, int frameHeight) {
        if (isDestroy) {
            return;
        }
        if (mFrameWidth != frameWidth || mFrameHeight != frameHeight) {
            mFrameWidth = frameWidth;
            mFrameHeight = frameHeight;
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
    public void renderVideo(final List<VideoData> videoDatasTosync) {
        if (mSYCamera != null && mSYCamera.isPlayVideo()) {
            if (isDestroy) {
                return;
            }
            if (isVisible) {
                if (ListUtil.isEmpty(videoDatasTosync)) {
                    return;
                }
                final VideoData vd = videoDatasTosync.remove(0);
                if (vd.getyVideoData() == null || mGLSurfaceView == null || mRender == null) {
                    return;
                }
                mRender.update(vd, vd.getWidth(), vd.getHeight());
                if (!isDestroy && mGLSurfaceView != null) {
                    try {
                        // A NullPointerException from requestRender is logged instead of
                        // propagating into the caller's frame loop.
                        mGLSurfaceView.requestRender();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Logger.d("CameraPlayPlusView--renderVideo--e = " + e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void renderAudio(final List<AudioData> audioDatasTosync) {
        if (mSYCamera != null && mSYCamera.isPlayAudio()) {
            if (isDestroy) {
                return;
            }
            if (ListUtil.isEmpty(audioDatasTosync)) {
                return;
            }
            AudioData ad = audioDatasTosync.remove(0);
            if (ad.getAudioData() == null) {
                return;
            }
            if (mPlayerAudio != null) {
                mPlayerAudio.playAudioTrack(ad.getAudioData(), 0, ad.getFrameNumber());
            }
        }
    }

    public void setInterfaceCameraPlayAudioUIHandle(InterfaceCameraPlayAudioUIHandle handle) {
        this.mInterfaceCameraPlayAudioUIHandle = handle;
    }

    public void setInterfaceCameraPlayAllFunctionUIHandle(InterfaceCameraPlayAllFunctionUIHandle handle) {
        this.mInterfaceCameraPlayAllFunctionUIHandle = handle;
    }

    /**
     * Saves the opposite of the current state before switching. For example, while audio is
     * playing, it stores false and then stops, so onResume and the next first frame keep it muted.
     */
    public void startOrStopPlayAudioTrack() {
        if (!isReceiveFirstIFrame) { // 未接收到首帧不能调用
            return;
        }
        Logger.d("CameraPlayPlusView--isStartAudioTrack = " + isStartAudioTrack);
        SPUtils.getInstance().put("audio_track_state" + mDeviceInfo.getDeviceCode(), !isStartAudioTrack);
        if (isStartAudioTrack) {
            stopAudioPlay();
        } else {
            startAudioPlay();
        }
    }

    /**
     * Starts audio without saving the preference, so the stored on/off choice is unchanged.
     */
    public void callOpenAudio() {
        if (!isStartAudioTrack) {
            startAudioPlay();
        }
    }

    /**
     * 调整声音播放状态
     */
    private synchronized void startAudioPlay() {
        // The lock is copied to a local so that setDestroy setting the field to null cannot leave
        // the lock held. The camera flag is set before the track starts so that renderAudio
        // accepts frames; the UI shows the track's actual result.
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

    public void stopAudioPlay() {
        // The reverse order of startAudioPlay: the track stops before the camera flag is cleared.
        // It runs under the same lock, so a start and a stop cannot interleave.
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
    public void HwRenderAudio(byte[] audioByteArray, int offsetInBytes, int sizeInBytes) {
        if (mPlayerAudio != null) {
            mPlayerAudio.playAudioTrack(audioByteArray, offsetInBytes, sizeInBytes);
        }
    }

    public void setInterfaceCameraPlaySpeakerUIHandle(InterfaceCameraPlaySpeakerUIHandle handle) {
        this.mInterfaceCameraPlaySpeakerUIHandle = handle;
    }

    /**
     * In half-duplex mode, stream audio is muted and the talk animator is shown before capture
     * starts. Capture begins only when speakerInit returns a positive value.
     */
    public synchronized void startSpeaker() {
        if (!mIsFullDuplex) {  // 非双向通话 开启对讲停止视频的声音
            stopAudioPlay();
            if (speakerAnimator != null && cameraPlayLayout != null && !speakerAnimator.isShowing()) {
                speakerAnimator.showOnAnchor(cameraPlayLayout, 0, 0, 0, 0);
            }
        }

        final int initResult = mSYSpeakerClient.speakerInit();
        Logger.d("CameraPlayPlusView--initResult = " + initResult);
        if (initResult > 0) {

            if (mSYSpeakerClient != null) {
                mSYSpeakerClient.startReceiveAudioData();
            }
        }
    }

    @Override
    public void receiveFrameInfo(final float mbpsTotal) {
        // 码率保留一位小数后传递过去
        BigDecimal b = new BigDecimal(mbpsTotal);
        float mbpsRounded = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        if (mInterfaceCameraPlayBitRateUIHandle != null) {
            mInterfaceCameraPlayBitRateUIHandle.frameBitRateUIHandle(mbpsRounded);
        }
    }

    /**
     * Cleared when a decode restart is triggered and set again by the next successful decode, so
     * only one restart is pending at a time.
     */
    public boolean isDecodeRetSuccess = true;

    /**
     * Count of consecutive decode failures, reset to 0 by any success.
     */
    public int isDecodeRetFailNum;

    @Override
    public void decodeRetState(final boolean isSuccess) {
        LogUtil.e("decodeRetState status：" + isSuccess);

        if (isSuccess) {
            isDecodeRetSuccess = true;
            isDecodeRetFailNum = 0;
            return;
        }

        isDecodeRetFailNum++;

        if (!isDecodeRetSuccess) {
            return;
        }

        if (isDecodeRetFailNum <= 20) {
            return;
        }

        if (mSYCamera == null) {
            return;
        }

        LogUtil.e("decodeRetState isDecodeRetFailNum：" + isDecodeRetFailNum);

        isDecodeRetSuccess = false;
        mSYCamera.syncStopAVReceive("decodeRetState");
        mHandler.postDelayed(() -> {// 视频解码失败 重新开启视频和音频
            if (mSYCamera == null) {
                return;
            }
            mSYCamera.openReceiveVideoCmd(1, "decodeRetState");
            mSYCamera.startReceiveVideoData();
            mSYCamera.startReceiveAudioData();
        }, 2000);
    }

    /**
     * Kept as one instance so that removeCallbacks in dismissAlarmPop can cancel the pending
     * auto-dismiss.
     */
    public Runnable alarmPopRunnable = () -> dismissAlarmPop();

    @Override
    public void readTimeOut() {
        if (mSYCamera == null) {
            return;
        }

        mHandler.postDelayed(() -> {
            // 视频播放超时 重新开启视频和音频
            if (mSYCamera == null) {
                return;
            }

            LogUtil.e("CameraPlayPlusView readTimeOut ,isOnLine：" + mSYCamera.isOnLine());

            if (!mSYCamera.isOnLine()) {
                return;
            }

            mSYCamera.openReceiveVideoCmd(1, "readTimeOut");
            mSYCamera.startReceiveVideoData();
            mSYCamera.startReceiveAudioData();
        }, 2000);
    }

    public void setCameraGimbal(final int direction) {
        if (mSYCamera != null) {
            mSYCamera.setCameraGimbal(direction);
        }
    }


    /**
     * Sends 2 for full duplex and 1 otherwise, and stores the mode that startSpeaker and
     * updateStopSpeakerUI later read; call it before startSpeaker.
     */
    public void startSpeakerCmd(boolean isFullDuplex) {
        mIsFullDuplex = isFullDuplex;
        if (mSYCamera != null) {
            mSYCamera.startAudioSpeechCmd(isFullDuplex ? 2 : 1);
        }
    }

    /**
     * The stop command is sent only when the camera is online, but the UI is reset either way.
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
     * In half-duplex mode the animator closes, and stream audio restarts after 1 s unless the
     * camera is known to be offline. The mode then returns to half duplex for the next talk.
     */
    public void updateStopSpeakerUI() {
        if (mInterfaceCameraPlaySpeakerUIHandle != null) {
            mInterfaceCameraPlaySpeakerUIHandle.stopSpeakerUIHandle();
        }
        if (!mIsFullDuplex) { // 非双向通话 关闭对讲 继续播放视频的声音
            if (speakerAnimator != null && speakerAnimator.isShowing()) {
                speakerAnimator.dismiss();
            }
            Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long value) {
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

    public void setInterfaceCameraPlayRecordUIHandle(InterfaceCameraPlayRecordUIHandle handle) {
        this.mInterfaceCameraPlayRecordUIHandle = handle;
    }

    /**
     * 开始录像
     */
    public synchronized void startRecord(int xPos) {
        // The timer popup shows at once at zero. The recorder starts on an IO thread, and its
        // result returns on the main thread; failure or an exception hides the timer and reports a
        // failed start, while success starts the count.
        if (timerPopWindow != null && cameraPlayLayout != null && !timerPopWindow.isShowing()) {
            timerPopWindow.setTime(0L);
            timerPopWindow.showOnAnchor(cameraPlayLayout, 0, 0, 0, getYOffset(xPos));
        }
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return SYLocalRecorderClient.getInstance().startRecording();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                Logger.d("CameraPlayPlusView--startRecord--result = " + result);
                if (!result) {
                    recordFinish();
                    if (mInterfaceCameraPlayRecordUIHandle != null) {
                        mInterfaceCameraPlayRecordUIHandle.startRecordFailUIHandle(false);
                    }
                    return;
                }
                if (timerPopWindow != null) {
                    timerPopWindow.startRecord();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.e("CameraPlayPlusView-startRecord--Exception" + e.getMessage());
                recordFinish();
                if (mInterfaceCameraPlayRecordUIHandle != null) {
                    mInterfaceCameraPlayRecordUIHandle.startRecordFailUIHandle(false);
                }
            }
        });
    }

    /**
     * 停止视频录制
     */
    public synchronized void stopRecord(final boolean isMaxRecordStop) {
        // At maximum length the file is deleted and reported through the failure handle. Otherwise
        // the UI receives whether stopRecording succeeded.
        boolean isRecordFinish = SYLocalRecorderClient.getInstance().stopRecording();
        recordFinish();
        if (isMaxRecordStop) {
            SYLocalRecorderClient.getInstance().deleteRecordingFile();
            if (mInterfaceCameraPlayRecordUIHandle != null) {
                mInterfaceCameraPlayRecordUIHandle.startRecordFailUIHandle(false);
            }
        } else {
            if (mInterfaceCameraPlayRecordUIHandle != null) {
                mInterfaceCameraPlayRecordUIHandle.recordResultUIHandle(isRecordFinish);
            }
        }
    }

    /**
     * Converts the value as dp to px and negates it for any non-zero input; for example, 40 gives
     * the negated pixel value of 40 dp. An input of 0 gives dp2px(0) unnegated.
     */
    private int getYOffset(int xPos) {
        int yPos = DeviceUtil.dp2px(MyApplication.getApp(), xPos);
        return xPos != 0 ? -yPos : yPos;
    }

    /**
     * Cancels any pending reposition. While a recording runs with its timer shown, the timer is
     * moved to the new offset after the delay.
     */
    public void changRecordingShow(final int delay, final int xPos) {
        unSubscribe(changRecordingShowSubscribe);
        if (SYLocalRecorderClient.getInstance().isRecording()) {
            if (timerPopWindow != null && cameraPlayLayout != null && timerPopWindow.isShowing()) {
                changRecordingShowSubscribe = Observable.timer(delay, TimeUnit.MILLISECONDS
                        , AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long value) {
                        if (isDestroy) {
                            return;
                        }
                        timerPopWindow.dismiss();
                        timerPopWindow.changeShow(cameraPlayLayout, 0, 0, 0, getYOffset(xPos));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(throwable.toString());
                    }
                });
            }
        }
    }

    /**
     * 视频录制结束
     */
    public void recordFinish() {
        // Hides the recording timer, or does nothing after destroy.
        if (isDestroy) {
            return;
        }
        if (timerPopWindow != null && timerPopWindow.isShowing()) {
            timerPopWindow.dismiss();
        }
    }

    /**
     * Shows the alarm popup only if it is not already visible, and schedules its dismissal after 8
     * s.
     */
    public void showAlarmPop() {
        if (mAlarmPopWindow != null && cameraPlayLayout != null && !mAlarmPopWindow.isShowing()) {
            mAlarmPopWindow.showOnAnchor(cameraPlayLayout, 0, 0, 0, 0);
            mHandler.postDelayed(alarmPopRunnable, 8000);
        }
    }


    /**
     * Removing the runnable first means a following showAlarmPop starts a full new 8-second
     * window.
     */
    public void dismissAlarmPop() {
        if (isDestroy) {
            return;
        }
        mHandler.removeCallbacks(alarmPopRunnable);
        if (mAlarmPopWindow != null && mAlarmPopWindow.isShowing()) {
            mAlarmPopWindow.dismiss();
        }
    }

    /**
     * After 100 ms, a visible alarm popup is dismissed and shown again, which re-anchors it and
     * restarts its 8-second timer.
     */
    public void changAlarmPopShow() {
        unSubscribe(changAlarmPopShowSubscribe);
        if (mAlarmPopWindow != null && cameraPlayLayout != null && mAlarmPopWindow.isShowing()) {
            changAlarmPopShowSubscribe = Observable.timer(100, TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long value) {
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
     * Landscape is treated as full screen.
     */
    private boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Landscape anchors to the vertical control view's button and portrait to the horizontal
     * one's, so both control views must be set. The listeners are replaced on each call. Picking a
     * different stream disables the function UI and requests that stream without changing
     * mCurrentVideoStream. Calling this while the popup is shown closes it instead.
     */
    public void showSharpnessDialog() {
        View tmpView;
        int yOffset;
        if (isFullScreen()) {
            tmpView = mCameraPlayVerticalControlView.fullRlSharpnessBtn;
            yOffset = -98;
        } else {
            tmpView = mCameraPlayHorizontalControlView.rlSharpnessBtn;
            yOffset = -94;
        }
        int xOffset = tmpView.getWidth();
        mHDPopupWindow.setOnSharpnessListener(new SharpnessPopWindow.OnSharpnessListener() {
            @Override
            public void onSharpness(int type) {
                Logger.d("--type = " + type);
                if (type != mCurrentVideoStream) {
                    selectVideoStream = type;
                    if (mSYCamera != null) {
                        if (mInterfaceCameraPlayAllFunctionUIHandle != null) {
                            mInterfaceCameraPlayAllFunctionUIHandle.changeAllFunctionUIHandle(false);
                        }
                        mSYCamera.openReceiveVideoCmd(type, "showSharpnessDialog");
                    }
                }
            }
        });
        mHDPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both arrows are reset on dismiss because either orientation may have raised one.
                mCameraPlayVerticalControlView.fullIvSharpness.setImageResource(R.drawable.camera_sharpness_down_selector);
                mCameraPlayHorizontalControlView.ivSharpness.setImageResource(R.drawable.camera_sharpness_down_selector);
            }
        });
        if (!isDestroy && cameraPlayLayout != null) {
            if (mHDPopupWindow.isShowing()) {
                HDPopupWindowDismiss();
            } else { // 改变下拉或收起的箭头
                if (isFullScreen()) {
                    mCameraPlayVerticalControlView.fullIvSharpness.setImageResource(R.drawable.ic_camera_up_nor);
                } else {
                    mCameraPlayHorizontalControlView.ivSharpness.setImageResource(R.drawable.ic_camera_up_nor);
                }
                mHDPopupWindow.showAtLocation(tmpView.getLeft(), yOffset, xOffset, cameraPlayLayout);
            }
        }
    }

    public void HDPopupWindowDismiss() {
        if (mHDPopupWindow != null) {
            mHDPopupWindow.dismiss();
        }
    }

    /**
     * Unlike showLoading, this also drops the reference, so a later call finds nothing to cancel.
     */
    public void unSubscription() {
        if (loadingSubscription != null) {
            unSubscribe(loadingSubscription);
            loadingSubscription = null;
        }
    }

    /**
     * Sends the current time-zone ID only when one is available; nothing is sent when the lookup
     * returns null.
     */
    private void setTimeZone() {
        TimeZoneDto mTimeZoneDto = TimeZoneUtils.getTimeZoneDto();
        Logger.d("-- timeZoneDto = " + mTimeZoneDto);
        if (mTimeZoneDto != null) {
            mSYCamera.setDeviceTimeZoneCmd(0, mTimeZoneDto.getTimeZoneID());
        }
    }

    /**
     * 设置日夜模式
     *
     * @param type
     */
    public void setCameraNightMode(final int type) {
        // Forwarded only when a camera is bound.
        if (mSYCamera != null) {
            mSYCamera.setNightModeCmd(type);
        }
    }

    /**
     * 设置是否休眠
     *
     * @param sleepData
     */
    public void setCameraSleepOrWake(SYCameraSleepData sleepData) {
        // Mode 1 stops video reception before the sleep command is sent; any other mode shows
        // loading while the stream resumes. sleepData must be non-null whenever a camera is bound.
        Logger.d("CameraPlayPlusView--sleepData = " + sleepData);
        if (mSYCamera != null) {
            int status = sleepData.getMode();
            if (status == 1) {//开始休眠
                // 关闭视频的接收  休眠 停止播放
                mSYCamera.closeReceiveVideoCmd();
            } else {
                showLoading();
            }
            mSYCamera.setMediaStatusCmd(status, sleepData.getStartTime(), sleepData.getEndTime());
        }
    }

    /**
     * 设置智能安防开关
     *
     * @param status
     */
    public void setAKeyAlarmCmd(final int status) {
        // Forwarded only when a camera is bound.
        Logger.d("CameraPlayPlusView--status = " + status);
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
}

/*
 * Runs the live view for one camera, taken from the application's current device info, and
 * connects a central play view to four panels: the portrait control bar, the landscape overlay,
 * the control panel and the call panel. The activity is the callback target for the play view and
 * the panels, and it receives device replies as EventBus events on the main thread, routing each
 * one by its result code to the panels. Shared state includes the connection object, the alarm and
 * full-duplex flags, and several Rx timers. Each timer is cancelled before it is re-armed where
 * the code does so, and all of them are cancelled in onDestroy. In init, the layout is sized
 * first, then the views are wired together, then the connection is made and the screen receiver is
 * registered.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CameraLightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.CameraReconnectEvent;
import cn.welnovel.lhzm.event.CameraUpgradeStatusEvent;
import cn.welnovel.lhzm.event.CameraWiFiSignalStrengthEvent;
import cn.welnovel.lhzm.event.ClickDetectionEvent;
import cn.welnovel.lhzm.event.DetectionEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.HeadsetPlugEvent;
import cn.welnovel.lhzm.event.MotionDetectionAlarmEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.event.SYCameraAlarmEvent;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.event.SYCameraNightModeEvent;
import cn.welnovel.lhzm.event.SYCameraSetResultEvent;
import cn.welnovel.lhzm.event.SYCameraStringEvent;
import cn.welnovel.lhzm.event.ScreenStateReceiverEvent;
import cn.welnovel.lhzm.event.TimeOutVoiceGetEvent;
import cn.welnovel.lhzm.event.TimeOutVoiceSetEvent;
import cn.welnovel.lhzm.receiver.HeadsetPlugReceiver;
import cn.welnovel.lhzm.receiver.ScreenOffReceiver;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.shangyun.api.H264DecodeUtil;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayAllFunctionUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayAudioUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayBitRateUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayConnectStatusHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayControlVerticalCallback;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayRecordMaxUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayRecordUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlaySpeakerUIHandle;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayViewClickCallBack;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.shangyun.api.SYLocalRecorderClient;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.util.DeviceUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.util.permissions.CallBack;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayCallPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayControlPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayHorizontalControlPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayVerticalControlPlusView;
import cn.welnovel.lhzm.widget.dialog.CameraOfflineDialog;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.library.activity.BaseActivity;
import com.library.utils.AlbumNotifyHelper;
import com.library.utils.AppManager;
import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideRoundTransform;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Most of these interfaces are registered on cameraPlayView in initCameraPlayView, and the
 * vertical control callback is set on the vertical panel. The EasyPermissions callbacks handle the
 * three request codes declared below.
 */
public class SYCameraPlayPlusActivity extends BaseActivity implements InterfaceCameraPlayViewClickCallBack,
        InterfaceCameraPlayControlVerticalCallback, InterfaceCameraPlayAudioUIHandle,
        InterfaceCameraPlaySpeakerUIHandle, InterfaceCameraPlayRecordUIHandle, EasyPermissions.PermissionCallbacks,
        InterfaceCameraPlayAllFunctionUIHandle, InterfaceCameraPlayConnectStatusHandle,
        InterfaceCameraPlayBitRateUIHandle, InterfaceCameraPlayRecordMaxUIHandle {

    private final static String TAG = "SYCameraPlayActivity";
    /**
     * These request codes are read only by onPermissionsGranted and onPermissionsDenied. The
     * screenshot code only picks the text shown when a permission is permanently denied.
     */
    private final static int REQUEST_SPEAKER_PERMISSION = 1001;
    private final static int REQUEST_RECORD_PERMISSION = 1002;
    private final static int REQUEST_SCREENSHOT_PERMISSION = 1003;

    /**
     * Holds the mode the panels display. It is copied from setNightMode only when a night-mode
     * event arrives or when a 61506 result is non-negative, so a failed change leaves the
     * displayed mode as it was.
     */
    public int mCurrentNightMode;
    public DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * The five-second hide timer armed by startGoneTimer. It is cancelled by onSingleTap, by
     * showOrGoneHorizontalControlView and in onDestroy.
     */
    public Subscription timerSubscription;
    /**
     * The 1.5-second timer that resets panel state after a screenshot or after a recording
     * thumbnail is shown.
     */
    public Subscription screenshotTimerSubscription;

    @BindView(R.id.camera_play_view)
    public CameraPlayPlusView cameraPlayView;
    @BindView(R.id.play_frame_layout)
    FrameLayout playFrameLayout;
    @BindView(R.id.camera_play_horizontal_control_view)
    CameraPlayHorizontalControlPlusView cameraPlayHorizontalControlView;
    @BindView(R.id.camera_play_vertical_control_view)
    CameraPlayVerticalControlPlusView cameraPlayVerticalControlView;
    @BindView(R.id.camera_play_control_view)
    CameraPlayControlPlusView cameraPlayControlView;
    @BindView(R.id.camera_play_call_view)
    CameraPlayCallPlusView cameraPlayCallView;

    @BindView(R.id.lly_different_time_zone_hint)
    LinearLayout llyDifferentTimeZoneHint;
    @BindView(R.id.tv_butter_size)
    TextView tvButterSize;

    /**
     * Set by onSYCameraDeviceInfoEvent. Until it is non-null, onSYCameraUpgrade ignores upgrade
     * status events.
     */
    public SYCameraDeviceInfoEvent mCameraDeviceInfo;
    /**
     * A two-second delay before the offline dialog appears. An online event for this device
     * cancels it, so a brief drop never shows the dialog.
     */
    public Subscription delayShowReconnectLoading;
    /**
     * The two-minute background timer armed in onStop and cancelled in onResume and onDestroy.
     */
    public Subscription backgroundLongTimeSubscribe;
    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    public int setNightMode;

    /**
     * Either reused from ConnectTuTkClient or created in initSYCamera. The code reads it in
     * several handlers without checking it again, so those handlers assume device info was present
     * at init.
     */
    private SYConnectCamera mSYCamera;
    /**
     * The frame taken from the last finished recording. It is kept here so onDestroy can recycle
     * it.
     */
    private Bitmap mVideoBitmap;
    private int statusBarHeight;

    /**
     * Becomes true when the background timer fires and receiving has been stopped. onResume clears
     * it and restarts playback, and while it is true onCameraOnLineEvent does not start playback.
     */
    private boolean backgroundLongTime;
    private Subscription alarmCountDownSubscription;
    /**
     * The ten-second auto-hide for the time-zone hint. It is armed at most once, because its only
     * caller runs inside the isShowedTimeZoneHint guard, which sets that flag first.
     */
    private Subscription timeZoneHintSubscription;

    /**
     * Passed to the play view in initSYCamera. It chooses between the hardware and software paths
     * in saveJPG.
     */
    private boolean mIsHardDecode = false;

    /**
     * Created lazily on the first offline report and reused afterwards. Once it exists and the
     * device is offline, onBackPressed quits without the usual steps.
     */
    public CameraOfflineDialog offlineDialog;

    /**
     * Set by an alarm event with a positive time, toggled by a successful 61514 result, and
     * cleared when the alarm countdown ends. It keeps the landscape overlay visible and changes
     * the recording indicator layout.
     */
    public boolean mIsAlarm;
    /**
     * Copied from isFullDuplexPermission only after the microphone permission is confirmed.
     * stopSpeakerUIHandle clears it after reading it.
     */
    public boolean mIsFullDuplex = false;

    /**
     * True between onStart and onStop. alarmEvent uses it so the panel is only told to react while
     * the activity is visible.
     */
    private boolean isActivityInForeground;
    /**
     * Set by quit. After that, onDestroy does not stop playback a second time and reconnect events
     * are ignored.
     */
    private boolean isBackPressed = false;
    /**
     * Set the first time a 61468 string event arrives. From then on, 61466 results stop asking the
     * camera for its time zone.
     */
    private boolean isShowedTimeZoneHint = false;
    /**
     * Keeps the mode chosen in vertical_startSpeaker while the permission check or request is
     * pending. It becomes mIsFullDuplex only once access is granted.
     */
    private boolean isFullDuplexPermission = false; //全双工 声音权限
    /**
     * Written only by showOnlineStateDialog. The offline dialog's dismiss listener and
     * onBackPressed read it.
     */
    private boolean isDeviceOnline;
    private ScreenOffReceiver screenOffReceiver;
    /**
     * Read from the connection on each night-mode event and placed into the bit-rate text.
     */
    private int connectMode;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            finish();
        }
        // Can be null. initSYCamera then does nothing, and several event handlers return early on
        // null.
        this.mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        statusBarHeight = DeviceUtil.getStatusBarHeight(MyApplication.getApp());

        setCameraPlayLayoutPortrait();
        initCameraPlayView();
        initSYCamera();
        initScreenReceiver();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_sy_camera_play_plus;
    }

    /**
     * Listens for screen on and off with a plain registerReceiver, which onDestroy balances with
     * unregisterReceiver.
     */
    private void initScreenReceiver() {
        screenOffReceiver = new ScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOffReceiver, filter);
    }

    public SYConnectCamera getSYConnectCamera() {
        return mSYCamera;
    }

    /**
     * Reuses a connection that ConnectTuTkClient already holds for this device, or else creates
     * one and registers it under the device UIID and code. For a reused connection, the
     * IFrameNumber flag of the video thread is cleared if that thread exists. The initial action
     * then depends on the stored connect status.
     */
    private void initSYCamera() {
        if (mDeviceInfo != null) {
            MyApplication.getApp().cameraUpgrade = false;
            // An unread count above zero shows the detection hint. For example, a count of 3 gives
            // VISIBLE and a count of 0 gives GONE.
            cameraPlayControlView.view_detection_hint.setVisibility(mDeviceInfo.getDeviceVideoUnread() > 0 ? View.VISIBLE : View.GONE);
            updateDeviceName(mDeviceInfo.getDeviceName());
            mSYCamera = ConnectTuTkClient.getInstance().foundSYConnectCamera(mDeviceInfo);
            if (mSYCamera == null) {
                mSYCamera = new SYConnectCamera(true);
                ConnectTuTkClient.getInstance().addSYConnectCameraMap(mSYCamera, mDeviceInfo.getDeviceUiid(), mDeviceInfo.getDeviceCode());
            } else {
                if (mSYCamera.threadReceiveVideoData != null) {
                    mSYCamera.threadReceiveVideoData.IFrameNumber = false;
                }
            }
            cameraPlayView.setIsHardDecode(mIsHardDecode, mSYCamera);
            cameraPlayControlView.setSYConnectCamera(mSYCamera);

            Logger.d("--status = " + mDeviceInfo.getDeviceConnectStatus());

            // Status 0 asks the play view to reconnect, 2 asks for the media status with argument
            // 0, and 1 or any other value starts nothing here.
            switch (mDeviceInfo.getDeviceConnectStatus()) {
                case 0:
                    cameraPlayView.reconnect();
                    break;
                case 1:
                    break;
                case 2:
                    cameraPlayView.getMediaStatusCmd(0);
                    break;
            }
        }
    }

    /**
     * Gives each panel references to the activity and to the other panels so they can drive one
     * another. It ends by disabling the function buttons, which stay disabled until
     * changeAllFunctionUIHandle(true) runs.
     */
    private void initCameraPlayView() {
        registerHeadsetPlugReceiver();
        cameraPlayView.setInterfaceCameraPlayViewClickCallBack(this);
        cameraPlayView.setInterfaceCameraPlayAudioUIHandle(this);
        cameraPlayView.setInterfaceCameraPlaySpeakerUIHandle(this);
        cameraPlayView.setInterfaceCameraPlayRecordUIHandle(this);
        cameraPlayView.setInterfaceCameraPlayAllFunctionUIHandle(this);
        cameraPlayView.setInterfaceCameraPlayOffLineUIHandle(this);
        cameraPlayView.setInterfaceCameraPlayBitRateUIHandle(this);
        cameraPlayView.setInterfaceCameraPlayRecordMaxUIHandle(this);
        cameraPlayView.setCameraPlayHorizontalControlView(cameraPlayHorizontalControlView);
        cameraPlayView.setCameraPlayVerticalControlView(cameraPlayVerticalControlView);
        cameraPlayView.setCameraPlayControlView(cameraPlayControlView);

        cameraPlayVerticalControlView.setCameraPlayActivity(this);
        cameraPlayVerticalControlView.setCameraPlayControlView(cameraPlayControlView);
        cameraPlayVerticalControlView.setInterfaceCameraPlayControlVerticalCallback(this);
        cameraPlayControlView.setCameraPlayActivity(this);
        cameraPlayControlView.setCameraPlayView(cameraPlayView);
        cameraPlayControlView.setCameraPlayHorizontalControlView(cameraPlayHorizontalControlView);
        cameraPlayControlView.setCameraPlayVerticalControlView(cameraPlayVerticalControlView);
        cameraPlayHorizontalControlView.setCameraPlayActivity(this);
        cameraPlayHorizontalControlView.setCameraPlayVerticalControlView(cameraPlayVerticalControlView);
        cameraPlayCallView.setCameraPlayActivity(this);
        cameraPlayCallView.setCameraPlayControlView(cameraPlayControlView);
        cameraPlayCallView.setCameraPlayVerticalControlView(cameraPlayVerticalControlView);
        updateAllFunctionUI(false);
    }

    /**
     * Registered through AppUtils.registerBroadcast and removed in onDestroy when the receiver
     * exists.
     */
    private void registerHeadsetPlugReceiver() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter headsetPlugFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        AppUtils.registerBroadcast(mContext, mHeadsetPlugReceiver, headsetPlugFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenStateReceiverEvent(ScreenStateReceiverEvent event) {
        if (isFinishing())
            return;
        if (event.state) {
            if (mSYCamera != null && mSYCamera.isOnLine()) {
                LogUtil.e(TAG + " ScreenStateReceiverEvent state:" + event.state + ",isOnLine:" + mSYCamera.isOnLine());
                mSYCamera.openReceiveVideoCmd(0, "screenStateReceiverEvent");
                mSYCamera.startReceiveVideoData();
                mSYCamera.startReceiveAudioData();
            }
        } else {
            if (mSYCamera != null) {
                LogUtil.e(TAG + " ScreenStateReceiverEvent state:" + event.state + ",isOnLine:" + mSYCamera.isOnLine());
                mSYCamera.stopAVReceive("onStop");
            }
        }
    }

    /**
     * Sends the same code and flag to the vertical panel, the control panel and the landscape
     * panel, so all three change together.
     */
    private void updateAllFunctionUI(boolean b) {
        cameraPlayVerticalControlView.changBtnEnable(100, b);
        cameraPlayControlView.changBtnEnable(100, b);
        cameraPlayHorizontalControlView.changBtnEnable(100, b);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void headsetPlugEvent(HeadsetPlugEvent event) {
        if (isFinishing())
            return;
        cameraPlayView.setHeadsetPlug(event.isHeadsetConnected);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraPlayView != null) {
            cameraPlayView.onResume();
        }
        unSubscribe(backgroundLongTimeSubscribe);
        if (backgroundLongTime) {
            LogUtil.e("backgroundLongTime startAVPlay");
            backgroundLongTime = false;
            cameraPlayView.showLoading();
            if (mSYCamera.isOnLine()) {
                cameraPlayView.startAVPlay(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraPlayView.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityInForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        cameraPlayView.onStop();
        isActivityInForeground = false;
        unSubscribe(backgroundLongTimeSubscribe);
        backgroundLongTimeSubscribe = Observable.timer(2, TimeUnit.MINUTES, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                LogUtil.e("backgroundLongTime stopAVPlay");
                backgroundLongTime = true;
                if (cameraPlayView != null) {
                    mSYCamera.closeReceiveVideoCmd();
                    cameraPlayView.mSYCamera.stopAVReceive("onStop");
                }
            }
        });
    }

    /**
     * True while the local recorder is recording or while the call panel is visible. onBackPressed
     * uses it to ask before leaving.
     */
    public boolean isRecordingOrCall() {
        boolean isRecording;
        if (SYLocalRecorderClient.getInstance().isRecording()) {
            isRecording = true;
        } else {
            isRecording = isCall();
        }
        return isRecording;
    }

    /**
     * Decides whether the landscape overlay may be auto-hidden. During an alarm or a call it stays
     * visible.
     */
    private boolean isAlarmOrCall() {
        if (mIsAlarm) {
            return true;
        } else {
            return isCall();
        }
    }

    /**
     * Also counts an open speaker animation, so reconnect handling stops talk in both half- and
     * full-duplex modes.
     */
    public boolean isCallOrSpeaker() {
        return isCall() || (cameraPlayView.speakerAnimator != null && cameraPlayView.speakerAnimator.isShowing());
    }

    /**
     * The call panel is shown only by the full-duplex branch of startSpeakerUIHandle and hidden by
     * stopSpeakerUIHandle, so its visibility stands in for an active call.
     */
    public boolean isCall() {
        return cameraPlayCallView.getVisibility() == View.VISIBLE;
    }

    /**
     * While the camera is offline after the offline dialog was created, back quits at once,
     * skipping the rotate, popup and confirm steps below.
     */
    @Override
    public void onBackPressed() {
        if (this.offlineDialog != null && !isDeviceOnline) {
            if ((cameraPlayControlView.mLightModePopWindow != null) && (cameraPlayControlView.mLightModePopWindow.isShowing())) {
                cameraPlayControlView.mLightModePopWindow.dismiss();
            }
            quit();
            super.onBackPressed();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ((cameraPlayControlView.mLightModePopWindow != null) && (cameraPlayControlView.mLightModePopWindow.isShowing())) {
            cameraPlayControlView.mLightModePopWindow.dismiss();
        } else if (isRecordingOrCall()) {
            showExitHintDialog(5);
        } else {
            quit();
            super.onBackPressed();
        }
    }

    /**
     * isBackPressed is set first so onDestroy and reconnect handling see that the user is leaving.
     * The home screenshot is taken before playback stops, because saveHomeShowScreenshot needs the
     * camera online and a first I-frame received.
     */
    private void quit() {
        isBackPressed = true;
        saveHomeShowScreenshot();
        if (cameraPlayView != null) {
            cameraPlayView.stopAVPlay();
        }
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Configuration mConfiguration = this.getResources().getConfiguration(); // 获取屏幕配置
        cameraPlayView.HDPopupWindowDismiss();
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.e("横屏");
            DeviceUtil.hideNavigation(this);
            if ((cameraPlayControlView.mLightModePopWindow != null) && (cameraPlayControlView.mLightModePopWindow.isShowing())) {
                cameraPlayControlView.mLightModePopWindow.dismiss();
            }
            cameraPlayVerticalControlView.setVisibility(View.VISIBLE);
            cameraPlayVerticalControlView.cameraGimbalView.setUpdateSize();
            cameraPlayHorizontalControlView.setVisibility(View.GONE);
            setCameraPlayLayoutFullScreen();
            showOrGoneHorizontalControlView(false);
            DeviceUtil.setFullScreen(this, true);
            // In landscape, the recording indicator's second value is 60 during a full-duplex call
            // or an alarm, and 0 otherwise. Portrait only checks the alarm, because the call view
            // carries the call state there.
            if (mIsFullDuplex || mIsAlarm) {
                cameraPlayView.changRecordingShow(100, 60);
            } else {
                cameraPlayView.changRecordingShow(100, 0);
            }
            cameraPlayView.changAlarmPopShow();
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            Logger.e("竖屏");
            DeviceUtil.showNavigation(this);
            cameraPlayVerticalControlView.delayScreenshotUpdateUI();
            cameraPlayVerticalControlView.setVisibility(View.GONE);
            cameraPlayHorizontalControlView.setVisibility(View.VISIBLE);
            setCameraPlayLayoutPortrait();
            showOrGoneHorizontalControlView(true);
            DeviceUtil.setFullScreen(this, false);
            if (mIsAlarm) {
                cameraPlayView.changRecordingShow(100, 60);
            } else {
                cameraPlayView.changRecordingShow(100, 0);
            }
            cameraPlayView.changAlarmPopShow();
        }
        // The auto-hide timer restarts after each rotation unless an alarm or a call must keep the
        // overlay visible.
        if (!isAlarmOrCall()) {
            startGoneTimer();
        }
        goneTimeZoneHint();

    }

    private void setCameraPlayLayoutFullScreen() {
        // The parent's params are reused and set to MATCH_PARENT on both sides, so the video fills
        // the landscape screen.
        ViewGroup.LayoutParams layoutParams = playFrameLayout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        playFrameLayout.setLayoutParams(layoutParams);
    }

    private void setCameraPlayLayoutPortrait() {
        // Half of the screen height left after the status bar. For example, a screen height of
        // 2340 with a status bar of 80 gives (2340 − 80) / 2 = 1130 pixels, at the full screen
        // width.
        int width = DeviceUtil.getScreenWidth(MyApplication.getApp());
        int height = (DeviceUtil.getScreenHeight(MyApplication.getApp()) - statusBarHeight) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        playFrameLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        unSubscribe(alarmCountDownSubscription);
        unSubscribe(timeZoneHintSubscription);
        unSubscribe(timerSubscription);
        unSubscribe(screenshotTimerSubscription);
        unregisterReceiver(screenOffReceiver);
        unSubscribe(backgroundLongTimeSubscribe);
        unSubscribe(delayShowReconnectLoading);
        if (!isBackPressed) {
            if (cameraPlayView != null) {
                cameraPlayView.stopAVPlay();
            }
        }
        if (cameraPlayView != null) {
            cameraPlayView.unSubscription();
            cameraPlayView.setDestroy();
            cameraPlayView.abandonAudioFocus();
        }
        if (cameraPlayHorizontalControlView != null) {
            cameraPlayHorizontalControlView.setDestroy();
        }
        if (cameraPlayVerticalControlView != null) {
            cameraPlayVerticalControlView.setDestroy();
        }
        if (mVideoBitmap != null && !mVideoBitmap.isRecycled()) {
            mVideoBitmap.recycle();
            mVideoBitmap = null;
        }
        if(mHeadsetPlugReceiver != null){
            unregisterReceiver(mHeadsetPlugReceiver);
        }
        super.onDestroy();
    }

    @OnClick({R.id.play_frame_layout, R.id.close_time_zone_hint_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.play_frame_layout:
                onSingleTap();
                break;
            case R.id.close_time_zone_hint_btn:
                goneTimeZoneHint();
                break;
        }
    }

    @Override
    public void onSingleTap() {
        if (isFinishing()) {
            return;
        }
        boolean isShow = false;
        if (isFullScreen()) {
            isShow = cameraPlayVerticalControlView.verticalTopLayout.getVisibility() != View.VISIBLE;
            if (isShow || !isAlarmOrCall()) {
                showOrGoneView(isShow);
                startGoneTimer();
            }
        }
        cameraPlayView.HDPopupWindowDismiss();
        if (isShow) {
            return;
        }
        unSubscribe(timerSubscription);
    }

    private void showOrGoneView(boolean isShow) {
        cameraPlayVerticalControlView.showOrGoneView(isShow);
    }

    /**
     * Passes the opposite value to the vertical panel: true hides the landscape overlay and false
     * shows it. The pending hide timer is cancelled either way.
     */
    private void showOrGoneHorizontalControlView(boolean isShow) {
        unSubscribe(timerSubscription);
        cameraPlayVerticalControlView.showOrGoneView(!isShow);
    }

    /**
     * Restarts the five-second countdown. When it ends, the HD popup and the landscape overlay are
     * hidden, unless the activity is finishing.
     */
    public void startGoneTimer() {
        unSubscribe(timerSubscription);
        timerSubscription = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
                cameraPlayView.HDPopupWindowDismiss();
                showOrGoneView(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("CameraPlayView--startGoneTimer--throwable = " + throwable.toString());
            }
        });
    }

    private void startTimeZoneHintTimer() {
        // Hides the time-zone hint after ten seconds, unless the close button has already
        // cancelled the timer through goneTimeZoneHint.
        timeZoneHintSubscription = Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
                CameraPlayUtil.showOrGoneBottomView(llyDifferentTimeZoneHint, false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("CameraPlayView--startTimeZoneHintTimer--throwable = " + throwable.toString());
            }
        });
    }

    private void goneTimeZoneHint() {
        unSubscribe(timeZoneHintSubscription);
        CameraPlayUtil.showOrGoneBottomView(llyDifferentTimeZoneHint, false);
    }

    public void saveScreenshot() {
        // Writing the JPEG runs on the io scheduler so it stays off the main thread. The path
        // comes from CameraPlayUtil and is keyed by device code, and the result is reported
        // through screenshotComplete or screenshotFailed.
        Observable.just(1).observeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (SYCameraPlayPlusActivity.this.isFinishing()) {
                    return;
                }
                String screenshotPath = CameraPlayUtil.saveScreenshot(SYCameraPlayPlusActivity.this.mDeviceInfo.getDeviceCode());
                // A result of 0 or below is treated as a failure here.
                if (SYCameraPlayPlusActivity.this.saveJPG(screenshotPath) <= 0) {
                    screenshotFailed();
                    return;
                }
                screenshotComplete(screenshotPath);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable,"--saveScreenshot throwable=");
            }
        });
    }

    private void screenshotComplete(String photoPath) {
        // The media scanner runs first. Its callback then updates the panels through
        // updateScreenshotUI, which moves the work onto the UI thread, and asks AlbumNotifyHelper
        // to add the image with a 3000 ms value.
        MediaScannerConnection.scanFile(this, new String[]{photoPath}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (isFinishing()) {
                            return;
                        }
                        Logger.e("ExternalStorage", "Scanned " + path + ":");
                        updateScreenshotUI(path);
                        AlbumNotifyHelper.insertImageToMediaStore(mContext, path, 3000L);
                    }
                });
    }

    private void screenshotFailed() {
        // This is called from the io thread, so the UI work is posted. Portrait notifies the
        // control panel and the call panel, and landscape notifies the vertical panel.
        runOnUiThread(new Runnable() {
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (!isFullScreen()) {
                    cameraPlayControlView.screenshotFailed();
                    cameraPlayCallView.screenshotFailed();
                } else {
                    cameraPlayVerticalControlView.screenshotFailed();
                }
            }
        });
    }

    /**
     * Landscape orientation is what the class calls full screen. The screenshot and record
     * handlers use it to pick which panel to update.
     */
    private boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void updateScreenshotUI(String photoPath) {
        // Shows the new screenshot on the panel that matches the orientation, then starts the
        // 1.5-second timer that resets all four panels.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (!SYCameraPlayPlusActivity.this.isFullScreen()) {
                    cameraPlayHorizontalControlView.screenshotComplete(photoPath);
                    cameraPlayControlView.screenshotComplete();
                    cameraPlayCallView.screenshotComplete();
                } else {
                    cameraPlayVerticalControlView.screenshotComplete(photoPath);
                }
                startScreenshotTimer(true);
            }
        });
    }

    /**
     * A true value resets the screenshot UI on all four panels after 1.5 seconds. A false value,
     * used after a recording thumbnail is shown, calls recordFinish instead.
     */
    private void startScreenshotTimer(final boolean isScreenshot) {
        screenshotTimerSubscription = Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
                if (isScreenshot) {
                    cameraPlayHorizontalControlView.delayUpdateUI();
                    cameraPlayControlView.delayScreenshotUpdateUI();
                    cameraPlayCallView.delayScreenshotUpdateUI();
                    cameraPlayVerticalControlView.delayScreenshotUpdateUI();
                } else {
                    recordFinish();
                }
            }
        });
    }

    public void saveHomeShowScreenshot() {
        // Runs only when the camera is online and the play view has received its first I-frame, so
        // there is a frame to save. The file is keyed by device UIID, and the saveJPG result is
        // not checked.
        if (mSYCamera != null && mSYCamera.isOnLine()) {
            if (cameraPlayView.isReceiveFirstIFrame) {
                PermissionsManager instance = PermissionsManager.getInstance(SYCameraPlayPlusActivity.this);
                instance.requestPermission(new CallBack() {
                    @Override
                    public void result(List<PermResult> list, boolean b) {

                    }
                });
                if (Build.VERSION.SDK_INT < 33) {
                    if(EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        if (mDeviceInfo == null) {
                            return;
                        }
                    }
                }
                String screenshotPath = CameraPlayUtil.saveHomeShowScreenshot(mDeviceInfo.getDeviceUiid());
                saveJPG(screenshotPath);
            }
        }
    }

    /**
     * Returns 0 for an empty path. It returns -1 when the native call is missing or a null is hit,
     * and stays at 0 for any other exception, so saveScreenshot treats each of these cases as a
     * failure. Otherwise it returns the decoder's own result.
     */
    private int saveJPG(String screenshotPath) {
        int ret = 0;
        try {
            if (StringUtil.isEmpty(screenshotPath)){
                return 0;
            }
            if (mIsHardDecode) {
                // 硬解截图
                ret = CameraPlayUtil.hardDecodeSaveJPG(cameraPlayView,screenshotPath);
            } else {
                // 软解截图
                LogUtil.e("saveJPG screenshotPath:" + screenshotPath);
                ret = H264DecodeUtil.saveJPG(screenshotPath);
            }
            Logger.d("SYCameraPlayActivity--saveScreenshot ret = " + ret);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e(TAG, "JNI method failed: " + e.getMessage());
            ret = -1;
        } catch (NullPointerException e) {
            LogUtil.e(TAG, "Null pointer exception: " + e.getMessage());
            ret = -1;
        } catch (Exception e) {
            LogUtil.e("SYCameraPlayActivity  saveJPG Exception:" + e.toString());
        }
        return ret;
    }

    @Override
    public void changeAllFunctionUIHandle(final boolean isEnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                updateAllFunctionUI(isEnable);
                cameraPlayHorizontalControlView.updateSharpnessUI(cameraPlayView.mCurrentVideoStream);
                cameraPlayVerticalControlView.updateSharpnessUI(cameraPlayView.mCurrentVideoStream);
            }
        });
    }

    @Override
    public void vertical_changeVideoSharpness() {
        cameraPlayView.showSharpnessDialog();
    }

    @Override
    public void vertical_startSpeaker(boolean isFullDuplex) {
        this.isFullDuplexPermission = isFullDuplex;
        checkMicrophonePermission();
    }

    @Override
    public void vertical_stopSpeaker() {
        stopSpeaker();
    }

    /**
     * The call timers on the call panel and the vertical panel only run in full-duplex mode, so
     * they are stopped only then. The play view then stops the speaker.
     */
    private void stopSpeaker() {
        if (mIsFullDuplex) {
            cameraPlayCallView.stopTiming();
            cameraPlayVerticalControlView.stopTiming();
        }
        cameraPlayView.stopSpeaker();
    }

    @Override
    public void vertical_screenshot() {
        // The first argument false means the screenshot is taken once permission is held, and the
        // second argument chooses a screenshot rather than a recording.
        checkStoragePermission(false, true);
    }

    @Override
    public void vertical_audioOnOrOFF() {
        cameraPlayView.startOrStopPlayAudioTrack();
    }

    @Override
    public void vertical_startRecord() {
        checkStoragePermission(false, false);
    }

    public void checkMicrophonePermission() {
        // Has three paths. If the permission is granted, the talk command is sent at once. If it
        // was asked for before, a dialog offers the system settings. On the first ask, the request
        // is marked as made, and the command is sent only if access is granted.
        PermissionsManager instance = PermissionsManager.getInstance(this);
        if (instance.checkPermission(PermType.AUDIO)) {
            mIsFullDuplex = isFullDuplexPermission;
            cameraPlayView.startSpeakerCmd(mIsFullDuplex);
        } else {
            boolean requestedAudio = PermissionsUtils.isRequestedAudio();
            if (requestedAudio) {
                String s = getResources().getString(R.string.common_mix_053);
                PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, s, requestedAudio, () -> {
                    PermissionsUtils.manualSetPermission(SYCameraPlayPlusActivity.this);
                });
                permissionsDialog.show();
            } else {
                PermissionsUtils.setRequestedAudio();
                instance.requestPermission((list, b) -> {
                    if (b) {
                        mIsFullDuplex = isFullDuplexPermission;
                        cameraPlayView.startSpeakerCmd(mIsFullDuplex);
                    }
                }, PermType.AUDIO);
            }
        }
    }

    /**
     * When isSilenceDo is true, this only makes sure the permission is present or requested; it
     * never takes the screenshot or starts recording. Otherwise isScreenshot chooses between
     * saveScreenshot and startRecord(false).
     */
    public void checkStoragePermission(boolean isSilenceDo, boolean isScreenshot) {
        LogUtil.e(TAG + " checkStoragePermission isScreenshot:" + isScreenshot);
        PermissionsManager instance = PermissionsManager.getInstance(this);
        PermType[] storagePermis = instance.getStoragePermis();
        boolean g = instance.checkPermission(storagePermis);
        if (g) {
            if (isSilenceDo) {
                return;
            }
            if (isScreenshot) {
                saveScreenshot();
            } else {
                startRecord(false);
            }
        } else {
            String str = isSilenceDo ? getResources().getString(R.string.permission_021) : getResources().getString(R.string.permission_014);
            boolean requestedStorage = PermissionsUtils.isRequestedStorage();
            if (requestedStorage) { //如果第二次申请,直接提醒跳转权限页设置
                PermissionsDialog dialog = new PermissionsDialog(mContext, str, requestedStorage, new PermissionsDialog.OnClickMoreListener() {
                    @Override
                    public void onConfirm() {
                        PermissionsUtils.manualSetPermission(SYCameraPlayPlusActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            } else { // 如果第一次申请,直接申请权限
                PermissionsDialog dialog = new PermissionsDialog(mContext, str, requestedStorage, () -> {
                    PermissionsUtils.setRequestedStorage(); //标记为已申请
                    instance.requestPermission((list, b) -> {
                        if (isSilenceDo) {
                            return;
                        }
                        if (b) {
                            if (isScreenshot) {
                                saveScreenshot();
                            } else {
                                startRecord(false);
                            }
                        }
                    }, storagePermis);
                });
                dialog.show();
            }
        }
    }

    /**
     * Acts as a toggle. A recording in progress is stopped and isLeave is passed through.
     * Otherwise all four panels enter recording state first, and the play view starts with 100
     * during a landscape full-duplex call, or 0 in any other case.
     */
    public void startRecord(boolean isLeave) {
        if (SYLocalRecorderClient.getInstance().isRecording()) {
            cameraPlayView.stopRecord(isLeave);
        } else {
            cameraPlayControlView.startRecord();
            cameraPlayHorizontalControlView.startRecord();
            cameraPlayVerticalControlView.startRecord();
            cameraPlayCallView.startRecord();
            if (mIsFullDuplex && isFullScreen()) {
                cameraPlayView.startRecord(100);
            } else {
                cameraPlayView.startRecord(0);
            }
        }
    }

    @Override
    public void vertical_CameraMode(int progress) {
        cameraPlayView.setCameraNightMode(progress);
    }

    @Override
    public void vertical_alarm() {
        // Sends 0 while an alarm is active and 1 otherwise, so each press flips the state. The
        // reply comes back as result code 61514.
        cameraPlayView.setAKeyAlarmCmd(mIsAlarm ? 0 : 1);
    }

    @Override
    public void vertical_gimba(int gimbaStatus) {
        cameraPlayView.setCameraGimbal(gimbaStatus);
    }

    @Override
    public void mobile_tracking(int status) {
        // Only the status varies; the other four arguments are always 255.
        mSYCamera.setMoveSensitiveAlarm(status, 255, 255, 255, 255);
    }

    @Override
    public void changeAudioTrackUIHandle(final boolean isStartAudioTrack) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cameraPlayControlView.audioBtn.setImageResource(isStartAudioTrack ?
                        R.drawable.camera_audio_on_selector : R.drawable.camera_audio_off_selector);
                cameraPlayVerticalControlView.fullAudioBtn.setImageResource(isStartAudioTrack ?
                        R.drawable.camera_full_audio_on_selector : R.drawable.camera_full_audio_off_selector);
            }
        });
    }

    @Override
    public void startSpeakerUIHandle(boolean isSuccess) {
        if (isSuccess) {
            cameraPlayVerticalControlView.changBtnEnable(mIsFullDuplex ? 2 : 3, false);
            cameraPlayControlView.changBtnEnable(!mIsFullDuplex ? 3 : 2, false);
            if (mIsFullDuplex) {
                // During a landscape recording, the indicator's second value goes to 60 before it
                // is set to 100 further down.
                if (SYLocalRecorderClient.getInstance().isRecording() && isFullScreen()) {
                    cameraPlayView.changRecordingShow(0, 60);
                }
                showOrGoneHorizontalControlView(true);
                cameraPlayView.callOpenAudio();
                cameraPlayCallView.ivCloseCall.setImageResource(R.drawable.camera_calling_selector);
                CameraPlayUtil.showOrGoneBottomView(cameraPlayCallView, true);
                cameraPlayControlView.setVisibility(View.GONE);
                cameraPlayCallView.startTiming();
                cameraPlayVerticalControlView.startTiming();
                cameraPlayView.changRecordingShow(100, 100);
            }
        }
    }

    @Override
    public void stopSpeakerUIHandle() {
        if (mIsFullDuplex) {
            showOrGoneView(false);
            cameraPlayCallView.closeCallBtn.setEnabled(true);
            cameraPlayVerticalControlView.goneCallView();
            cameraPlayControlView.setVisibility(View.VISIBLE);
            CameraPlayUtil.showOrGoneBottomView(cameraPlayCallView, false);
            cameraPlayView.changRecordingShow(0, 0);
        }
        boolean isFullDuplex = mIsFullDuplex;
        mIsFullDuplex = false;
        cameraPlayVerticalControlView.changBtnEnable(isFullDuplex ? 2 : 3, true);
        cameraPlayControlView.changBtnEnable(!isFullDuplex ? 3 : 2, true);
        if (isFullDuplex) {
            cameraPlayControlView.ivCall.setEnabled(false);
            cameraPlayVerticalControlView.fullCallBtn.setEnabled(false);
        }
        cameraPlayControlView.speakerBtn.setEnabled(false);
        cameraPlayVerticalControlView.fullSpeakerBtn.setEnabled(false);
    }

    @Override
    public void startRecordFailUIHandle(boolean isStartSDK) {
        recordFinish();
    }

    @Override
    public void recordResultUIHandle(boolean isSuccess) {
        final String path = SYLocalRecorderClient.getInstance().getMp4FilePath();
        if (isSuccess && !TextUtils.isEmpty(path)) {
            Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (isFinishing()) {
                        return;
                    }
                    AlbumNotifyHelper.insertVideoToMediaStore(SYCameraPlayPlusActivity.this, path, 0L, 3000L);
                }
            });
            if (isFullScreen()) {
                cameraPlayVerticalControlView.recordComplete();
            } else {
                cameraPlayHorizontalControlView.recordComplete();
            }
            File file = new File(path);
            // If the file is missing, the handler returns before a thumbnail is made.
            if (!file.exists()) {
                return;
            }
            Observable.just(path).observeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String path) {
                    // getFrameAtTime with no argument returns a representative frame. The
                    // retriever is released in finally, even when reading fails.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    mVideoBitmap = null;
                    try {
                        retriever.setDataSource(SYCameraPlayPlusActivity.this.mContext, Uri.fromFile(new File(path)));
                        mVideoBitmap = retriever.getFrameAtTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return mVideoBitmap;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    if (mVideoBitmap != null) {
                        mVideoBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        byte[] result = os.toByteArray();
                        ImageView imageView = null;
                        if (isFullScreen()) {
                            imageView = cameraPlayVerticalControlView.fullIvRecordDoneShow;
                        } else {
                            imageView = cameraPlayHorizontalControlView.ivScreenshotShow;
                        }
                        Glide.with(mContext).load(result)
                                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 2.0F))
                                .into(imageView);
                    }
                    // Runs even when no frame could be read, so the record UI is always reset 1.5
                    // seconds after a thumbnail attempt.
                    startScreenshotTimer(false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LogUtil.e("---recordResultUIHandle---" + throwable);
                }
            });
        } else {
            recordFinish();
        }
    }

    @Override
    public void connectStatus(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                cameraPlayView.connectStatus(status);
            }
        });
    }

    /**
     * Each offline report restarts a two-second delay. The dialog appears only if no online event
     * for this device cancels the delay first.
     */
    @Override
    public void changeOffLineUIHandle() {
        unSubscribe(delayShowReconnectLoading);
        delayShowReconnectLoading = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showOnlineStateDialog(false);
            }
        });
    }

    @Override
    public void frameBitRateUIHandle(final float frameBitRate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder bitRateSb = new StringBuilder();
                if (frameBitRate == 0.0) {
                    bitRateSb.append(frameBitRate).append("KB/s");
                } else {
                    bitRateSb.append(frameBitRate).append(connectMode).append("KB/s");
                }
                if (cameraPlayHorizontalControlView != null && cameraPlayHorizontalControlView.tvSpeed != null) {
                    cameraPlayHorizontalControlView.tvSpeed.setText(bitRateSb.toString());
                }
                if (cameraPlayVerticalControlView != null && cameraPlayVerticalControlView.fullTvSpeed != null) {
                    cameraPlayVerticalControlView.fullTvSpeed.setText(bitRateSb.toString());
                }
            }
        });
    }

    /**
     * Each of the four panels schedules its own delayed reset of the record UI.
     */
    public void recordFinish() {
        cameraPlayControlView.delayRecordUpdateUI();
        cameraPlayHorizontalControlView.delayRecordUpdateUI();
        cameraPlayCallView.delayRecordUpdateUI();
        cameraPlayVerticalControlView.delayRecordUpdateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOnLineEvent(CameraOnLineEvent mCameraOnLineEvent) {
        if (isFinishing()) {
            return;
        }
        if (mCameraOnLineEvent == null) {
            return;
        }
        if (mCameraOnLineEvent.isDeviceOnLine()) {
            if (mDeviceInfo == null) {
                return;
            }
            if (mDeviceInfo.getDeviceCode().equals(mCameraOnLineEvent.getDeviceCode())) {
                Logger.d("SYCameraPlayActivity--onCameraOnLineEvent--event.isDeviceOnLine() = " + mCameraOnLineEvent.isDeviceOnLine());
                if (cameraPlayControlView != null) {
                    if (cameraPlayControlView.mSYCameraSleepData == null) {
                        cameraPlayView.getMediaStatusCmd(100);
                    } else {
                        if (!CameraPlayUtil.isCameraSleep(cameraPlayControlView.mSYCameraSleepData)) {
                            if (!backgroundLongTime) {
                                cameraPlayView.startAVPlay(100);
                            }
                        }
                    }
                }
                unSubscribe(delayShowReconnectLoading);
                showOnlineStateDialog(true);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraReconnectEvent(CameraReconnectEvent event) {
        if (isFinishing() || isBackPressed) {
            return;
        }
        if (event == null) {
            return;
        }
        if (mDeviceInfo == null) {
            return;
        }
        if (mDeviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
            if (!event.isReconnect()) {
                Logger.d("SYCameraPlayActivity--onCameraReconnectEvent--" + cameraPlayView.mIsReconnect);
                if (cameraPlayView.mIsReconnect) {
                    if (SYLocalRecorderClient.getInstance().isRecording()) {
                        cameraPlayView.stopRecord(false);
                    }
                    if (isCallOrSpeaker()) {
                        stopSpeaker();
                    }
                    cameraPlayView.dismissAlarmPop();
                    cameraPlayView.mIsReconnect = false;
                    cameraPlayView.showReconnectLoading("onCameraReconnectEvent");
                    updateAllFunctionUI(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraNightModeEvent(SYCameraNightModeEvent mSYCameraNightModeEvent) {
        if (isFinishing()) {
            return;
        }
        mCurrentNightMode = setNightMode = mSYCameraNightModeEvent.getMode();
        cameraPlayVerticalControlView.updateNightModeUI();
        cameraPlayCallView.updateNightModeUI();
        cameraPlayControlView.updateNightModeUI();
        connectMode = mSYCamera.getConnectMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraSleepData(SYCameraSleepData mSYCameraSleepData) {
        if (isFinishing()) {
            return;
        }
        if (mSYCameraSleepData != null) {
            cameraPlayControlView.updateSleepUI(mSYCameraSleepData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraAlarmEvent(SYCameraAlarmEvent mSYCameraAlarmEvent) {
        if (isFinishing()) {
            return;
        }
        if (mSYCameraAlarmEvent != null) {
            int alarmTime = mSYCameraAlarmEvent.getAlarmTime();
            mIsAlarm = alarmTime > 0;
            Logger.d("SYCameraPlayActivity--mIsAlarm = " + mIsAlarm);
            if (mIsAlarm) {
                alarmCountDown(alarmTime);
            }
            updateAlarmUI(mIsAlarm);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraLightInfo(CameraLightInfo mCameraLightInfo) {
        if (isFinishing()) {
            return;
        }
        if (mCameraLightInfo != null) {
            mCameraLightInfo.setSeriesCategory(mDeviceInfo.getSeriesCategory());
            cameraPlayControlView.updateLightUI(mCameraLightInfo);
            cameraPlayCallView.updateLightUI(mCameraLightInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraSetResultEvent(final SYCameraSetResultEvent mSetResultEvent) {
        if (isFinishing()) {
            return;
        }
        final int result = mSetResultEvent.getResult();
        LogUtil.e(TAG + " onSYCameraSetResultEvent ,eventCode：" + mSetResultEvent.getCode() + " ,result:" + result);
        switch (mSetResultEvent.getCode()) {
            case 61466:
                // The time zone is requested only until the hint has been evaluated once. The
                // string event with code 61468 then compares a time-zone ID with the phone's.
                if (!isShowedTimeZoneHint) {
                    if (mSYCamera != null) {
                        mSYCamera.getDeviceTimeZoneCmd();
                    }
                }
                break;
            case 61474:
                /** 告诉摄像机客户端户发起通话请求对方响应 */
                if (result == -2) {
                    // -2 gets its own message, and any other negative value gets the general one.
                    showToast(R.string.safe345);
                } else if (result < 0) {
                    showToast(R.string.safe343);
                } else {
                    // Talk starts only if a speaker button is focusable or a full-duplex call was
                    // requested. It then runs the same UI step as a successful speaker start.
                    if (cameraPlayControlView.speakerBtn.isFocusable() ||
                            cameraPlayVerticalControlView.fullSpeakerBtn.isFocusable()
                            || mIsFullDuplex) {
                        cameraPlayView.startSpeaker();
                        startSpeakerUIHandle(true);
                    }
                }
                break;
            case 61476:
                // A negative result returns without touching the buttons. The speaker buttons are
                // re-enabled only when no recording is running, which undoes what
                // stopSpeakerUIHandle disabled.
                if (result < 0) {
                    return;
                }
                if (cameraPlayControlView.speakerBtn != null && !cameraPlayControlView.speakerBtn.isEnabled()
                        && !SYLocalRecorderClient.getInstance().isRecording()) {
                    cameraPlayControlView.speakerBtn.setEnabled(true);
                    cameraPlayVerticalControlView.fullSpeakerBtn.setEnabled(true);
                }
                if (cameraPlayControlView.ivCall != null && !cameraPlayControlView.ivCall.isEnabled()) {
                    cameraPlayControlView.ivCall.setEnabled(true);
                    cameraPlayVerticalControlView.fullCallBtn.setEnabled(true);
                }
                break;
            case 61480:
                //媒体流变更
                if (result < 0) {
                    // On failure the play view goes back to its current stream and the function
                    // buttons are disabled. On success the selected stream is applied and the
                    // buttons are enabled.
                    cameraPlayView.setVideoStream(cameraPlayView.mCurrentVideoStream);
                    changeAllFunctionUIHandle(false);
                } else {
                    cameraPlayView.setVideoStream(cameraPlayView.selectVideoStream);
                    changeAllFunctionUIHandle(true);
                }
                break;
            case 61482:
                //关闭发送视频
                if (result < 0) {
                    Logger.d("SYCameraPlayActivity--关闭流失败--");
                } else {
                    Logger.d("SYCameraPlayActivity--关闭流成功--");
                    // Reception stops only when the device confirms, and the function buttons are
                    // then disabled.
                    cameraPlayView.stopReceiveStream();
                    changeAllFunctionUIHandle(false);
                }
                break;
            case 61502:
                // On failure the loading state for this request is dismissed and the control panel
                // is told to drop the change.
                if (result < 0) {
                    showToast(R.string.common_mix_123);
                    cameraPlayView.dismissLoading(1);
                    cameraPlayControlView.setSleepResult(false);
                } else {
                    cameraPlayControlView.setSleepResult(true);
                }
                break;
            case 61506:
                if (result < 0) {
                    showToast(R.string.common_mix_123);
                    return;
                }
                // Commits the requested mode only on success, so a failure leaves the displayed
                // mode unchanged.
                mCurrentNightMode = setNightMode;
                cameraPlayVerticalControlView.updateNightModeUI();
                cameraPlayCallView.updateNightModeUI();
                cameraPlayControlView.updateNightModeUI();
                break;
            case 61510:
                //打开关闭灯光模式
                if (result < 0) {
                    showToast(R.string.common_mix_123);
                    cameraPlayControlView.setLightInfoResult(false);
                } else {
                    // On success the control panel returns the committed light info, which the
                    // call panel then copies.
                    CameraLightInfo cameraLightInfo = cameraPlayControlView.setLightInfoResult(true);
                    cameraPlayCallView.updateLightUI(cameraLightInfo);
                }
                break;
            case 61514:
                if (result < 0) {
                    showToast(R.string.common_mix_123);
                } else {
                    // The flag flips only on success, but the countdown and UI are reapplied
                    // either way. For example, alarm off and success gives true, an eight-second
                    // countdown, and then false. Alarm off and failure cancels the countdown and
                    // redraws the off state.
                    mIsAlarm = !mIsAlarm;
                }
                if (mIsAlarm) {
                    alarmCountDown(8);
                } else {
                    unSubscribe(alarmCountDownSubscription);
                }
                updateAlarmUI(mIsAlarm);
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRenameEvent(DeviceRenameEvent mRenameEvent) {
        if (isFinishing()) {
            return;
        }
        if (mRenameEvent == null) {
            return;
        }
        if (TextUtils.isEmpty(mRenameEvent.getDeviceName())) {
            return;
        }
        mDeviceInfo.setDeviceName(mRenameEvent.getDeviceName());
        updateDeviceName(mRenameEvent.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraDeviceInfoEvent(SYCameraDeviceInfoEvent mCameraDeviceInfo) {
        if (isFinishing()) {
            return;
        }
        if (mCameraDeviceInfo != null) {
            this.mCameraDeviceInfo = mCameraDeviceInfo;
            cameraPlayControlView.getVersion(mCameraDeviceInfo.getFirmware_version());
            mSYCamera.getDeviceUpgradeStatusCmd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraUpgrade(CameraUpgradeStatusEvent mCameraUpdate) {
        if (isFinishing()) {
            return;
        }
        if (mCameraDeviceInfo == null) {
            return;
        }
        int status = mCameraUpdate.getStatus();
        // Every status value reaches checkFirmwareUpdate with the stored firmware version and the
        // device code.
        if (status <= 0) {
            cameraPlayHorizontalControlView.checkFirmwareUpdate(mCameraDeviceInfo.getFirmware_version(),
                    mDeviceInfo.getDeviceCode(), status);
        } else if (status >= 1 || status <= 4) {
            cameraPlayHorizontalControlView.checkFirmwareUpdate(mCameraDeviceInfo.getFirmware_version(),
                    mDeviceInfo.getDeviceCode(), status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickDetectionEvent(ClickDetectionEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null && mDeviceInfo != null) {
            if (event.uuid.equals(mDeviceInfo.getDeviceUiid())) {
                cameraPlayControlView.view_detection_hint.setVisibility(View.GONE);
                mDeviceInfo.setMoveDetection(false);
                //如果已读，清除未读状态，非删除
                mDeviceInfo.setDeviceVideoUnread(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetectionEvent(DetectionEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null && mDeviceInfo != null) {
            if (event.getUuid().equals(mDeviceInfo.getDeviceUiid())) {
                cameraPlayControlView.view_detection_hint.setVisibility(View.VISIBLE);
                mDeviceInfo.setMoveDetection(true);
                mDeviceInfo.setDeviceVideoUnread(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraStringEvent(SYCameraStringEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        String values = event.getValues();
        // Handled only the first time. The hint is shown, with its ten-second auto-hide, only when
        // both IDs are present and differ, ignoring case. An empty value or a missing local zone
        // leaves the hint hidden for the rest of the session.
        if (event.getCode() == 61468) {
            Logger.d("--timeZoneID = " + values);
            if (!isShowedTimeZoneHint) {
                isShowedTimeZoneHint = true;
                TimeZoneDto timeZoneDto = TimeZoneUtils.getTimeZoneDto();
                if (!TextUtils.isEmpty(values) && timeZoneDto != null) {
                    if (!timeZoneDto.getTimeZoneID().equalsIgnoreCase(values)) {
                        startTimeZoneHintTimer();
                        CameraPlayUtil.showOrGoneBottomView(llyDifferentTimeZoneHint, true);
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraWiFiSignalStrengthEvent(CameraWiFiSignalStrengthEvent event) {
        if (isFinishing()) {
            return;
        }
        if (cameraPlayHorizontalControlView != null) {
            cameraPlayHorizontalControlView.updateWifiStrengthUI(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent netWorkChangEvent) {
        if (netWorkChangEvent == null || isFinishing()) {
            return;
        }
        if (cameraPlayHorizontalControlView != null) {
            cameraPlayHorizontalControlView.showGoneWifiStrengthUI(netWorkChangEvent.isNetWorkStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paymentSuccessEvent(PaymentSuccessEvent mPaymentEvent) {
        if (isFinishing()) {
            return;
        }
        if (mDeviceInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mPaymentEvent.deviceCode)) {
            if (mDeviceInfo.getDeviceCode().equals(mPaymentEvent.deviceCode)) {
                mDeviceInfo.setUserBuyOrder(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeOutVoiceSetEvent(TimeOutVoiceSetEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.getResult() < 0) {
            showToast(R.string.common_mix_123);
            return;
        }
        cameraPlayControlView.updateTimeOutVoiceSetUI(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeOutVoiceGetEvent(TimeOutVoiceGetEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.getTo() < 0) {
            return;
        }
        cameraPlayControlView.updateTimeOutVoiceGetUI(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alarmEvent(MotionDetectionAlarmEvent event) {
        LogUtil.e(TAG + " MotionDetectionAlarmEvent:" + event);
        if (event.ack == 0) {
            cameraPlayControlView.updateMobileTracking(event.mt_mode, isActivityInForeground && event.cmd == 0);
        }
    }


    private void updateDeviceName(String deviceName) {
        // Each text view is null-checked because this also runs from initSYCamera during setup.
        if (cameraPlayHorizontalControlView != null && cameraPlayHorizontalControlView.tvDeviceName != null) {
            cameraPlayHorizontalControlView.tvDeviceName.setText(deviceName);
        }
        if (cameraPlayVerticalControlView != null && cameraPlayVerticalControlView.tvDeviceName != null) {
            cameraPlayVerticalControlView.tvDeviceName.setText(deviceName);
        }
    }

    private void updateAlarmUI(final boolean isAlarm) {
        // During an alarm, the popup shows and showOrGoneHorizontalControlView(!isFullScreen())
        // shows the overlay in landscape and hides it in portrait. Code 5 buttons are disabled on
        // all three panels while the alarm lasts. A running recording moves its indicator to 60
        // during the alarm and back to 0 after.
        if (isAlarm) {
            cameraPlayView.showAlarmPop();
            showOrGoneHorizontalControlView(!isFullScreen());
        } else {
            cameraPlayView.dismissAlarmPop();
            showOrGoneView(false);
        }
        cameraPlayHorizontalControlView.changBtnEnable(5, !isAlarm);
        cameraPlayControlView.changBtnEnable(5, !isAlarm);
        cameraPlayVerticalControlView.changBtnEnable(5, !isAlarm);
        if (SYLocalRecorderClient.getInstance().isRecording()) {
            cameraPlayView.changRecordingShow(0, isAlarm ? 60 : 0);
        }
    }

    /**
     * Cancels any earlier countdown, so only the newest timer is armed and kept in the field.
     */
    private void alarmCountDown(int countDown) {
        unSubscribe(alarmCountDownSubscription);
        alarmCountDownSubscription = Observable.timer(countDown, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        // The countdown reaching zero clears the alarm locally, without waiting
                        // for any device report.
                        mIsAlarm = false;
                        updateAlarmUI(false);
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        switch (requestCode) {
            case REQUEST_SPEAKER_PERMISSION:
                mIsFullDuplex = isFullDuplexPermission;
                cameraPlayView.startSpeakerCmd(mIsFullDuplex);
                break;
            case REQUEST_RECORD_PERMISSION:
                startRecord(false);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            String text = getString(R.string.common_mix_053);
            switch (requestCode) {
                case REQUEST_SPEAKER_PERMISSION:
                    text = getString(R.string.common_mix_053);
                    break;
                case REQUEST_RECORD_PERMISSION:
                    text = getString(R.string.common_mix_054);
                    break;
                case REQUEST_SCREENSHOT_PERMISSION:
                    text = getString(R.string.common_mix_055);
                    break;
            }
            CameraPlayUtil.showPermissionDialog(text, mContext);
        }
    }

    public void showExitHintDialog(int jump) {
        // The message depends on whether a recording is running. On confirm, a recording is
        // stopped with isLeave true and an active call is ended before the jump runs. Codes 0 and
        // 1 open the album, 2 to 4 open the named screens, and 5 goes back.
        int messageRes = SYLocalRecorderClient.getInstance().isRecording() ? R.string.safe276 : R.string.safe277;
        final NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(messageRes).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                if (SYLocalRecorderClient.getInstance().isRecording()) {
                    Logger.d("SYCameraPlayActivity--jump = " + jump);
                    startRecord(true);
                }
                if (cameraPlayCallView.getVisibility() == View.VISIBLE) {
                    stopSpeaker();
                }
                switch (jump) {
                    case 0:
                    case 1:
                        //跳转相册
                        cameraPlayVerticalControlView.startMyAlbumActivity(true);
                        break;
                    case 2:
                        //跳转移动侦测
                        cameraPlayControlView.startDeviceMoveDetectionActivity();
                        break;
                    case 3:
                        //跳转云空间
                        cameraPlayControlView.startStoragePayActivity();
                        break;
                    case 4:
                        cameraPlayHorizontalControlView.startSYSafetyLampSetActivity();
                        break;
                    case 5:
                        onBackPressed();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns false when no connection was set up, so callers need no null check.
     */
    public boolean isOnLine() {
        if (mSYCamera == null) {
            return false;
        }
        return mSYCamera.isOnLine();
    }

    private void showOnlineStateDialog(boolean isOnLine) {
        // isDeviceOnline is set before dismiss is called, so when the dialog is dismissed because
        // the camera is online, its listener sees true and keeps the activity open. While the
        // camera is offline, both confirming and dismissing call onBackPressed, which then quits
        // at once because the dialog exists.
        LogUtil.e("showOnlineStateDialog isOnline:" + isOnLine);
        isDeviceOnline = isOnLine;
        if (isOnLine) {
            if (offlineDialog != null) {
                offlineDialog.dismiss();
            }
        } else {
            if (offlineDialog == null) {
                offlineDialog = new CameraOfflineDialog(SYCameraPlayPlusActivity.this, new CameraOfflineDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        onBackPressed();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                offlineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Logger.d("SYCameraPlayActivity--onDismiss--");
                        if (!isDeviceOnline) {
                            onBackPressed();
                        }
                    }
                });
                offlineDialog.show();
            } else if (!offlineDialog.isShowing()) {
                offlineDialog.show();
            }
        }
    }

    @Override
    public void onRecordMax() {
        showToast(R.string.safe313);
    }

}

/*
 * Hosts the live view of one camera. It takes the selected device from the application, reuses or
 * registers an SYConnectCamera connection, and wires a CameraPlayView to four panels (control,
 * call, horizontal and vertical) that also call back into this activity. Device replies arrive in
 * two ways: as callback interfaces invoked by CameraPlayView, and as EventBus events delivered on
 * the main thread. Both are turned into button states, toasts and dialogs. Shared state sits in
 * fields such as mIsAlarm, mIsFullDuplex, the night-mode pair and the offline counter, and RxJava
 * timers hide overlays, end alarms, drop hints and reset screenshot or recording feedback after
 * fixed delays. Screenshots, recordings and talk-back first pass runtime permission checks, and
 * leaving goes through onBackPressed, which stops recording or calls and saves a home screenshot
 * before finishing.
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
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.event.SYCameraAlarmEvent;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.event.SYCameraNightModeEvent;
import cn.welnovel.lhzm.event.SYCameraSetResultEvent;
import cn.welnovel.lhzm.event.SYCameraStringEvent;
import cn.welnovel.lhzm.event.TimeOutVoiceGetEvent;
import cn.welnovel.lhzm.event.TimeOutVoiceSetEvent;
import cn.welnovel.lhzm.receiver.HeadsetPlugReceiver;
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
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayCallView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayControlView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayHorizontalControlView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayVerticalControlView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayView;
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
 * initCameraPlayView registers this instance as the handler for each of these callback interfaces,
 * so CameraPlayView and the vertical control panel report results and clicks back here.
 */
public class SYCameraPlayActivity extends BaseActivity implements InterfaceCameraPlayViewClickCallBack,
        InterfaceCameraPlayControlVerticalCallback, InterfaceCameraPlayAudioUIHandle, InterfaceCameraPlaySpeakerUIHandle,
        InterfaceCameraPlayRecordUIHandle, EasyPermissions.PermissionCallbacks, InterfaceCameraPlayAllFunctionUIHandle,
        InterfaceCameraPlayConnectStatusHandle, InterfaceCameraPlayBitRateUIHandle, InterfaceCameraPlayRecordMaxUIHandle {
    private static final String TAG = "SYCameraPlayActivity";
    /**
     * Read from MyApplication in init and changed later by the rename, detection and payment
     * events. When it is null, initSYCamera returns early and no connection is set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Comes from the ConnectTuTkClient registry, so the same connection object can be shared
     * beyond this activity. It stays null only when mDeviceInfo was null.
     */
    private SYConnectCamera mSYCamera;

    /**
     * setNightMode holds the mode last requested or reported, while mCurrentNightMode is the mode
     * the panels show. The current mode takes the requested value only after a successful
     * night-mode result or a SYCameraNightModeEvent.
     */
    public int setNightMode;
    public int mCurrentNightMode;
    /**
     * Set from SYCameraAlarmEvent, flipped by a successful alarm result and cleared when
     * alarmCountDown fires. While it is true, rotation and taps do not start the overlay hide
     * timer.
     */
    public boolean mIsAlarm;
    /**
     * Distinguishes a two-way call from one-way speaking. It takes isFullDuplexPermission once the
     * microphone permission is granted and is cleared in stopSpeakerUIHandle.
     */
    public boolean mIsFullDuplex = false;

    @BindView(R.id.play_frame_layout)
    FrameLayout playFrameLayout;
    @BindView(R.id.camera_play_view)
    CameraPlayView cameraPlayView;
    @BindView(R.id.camera_play_control_view)
    CameraPlayControlView cameraPlayControlView;
    @BindView(R.id.camera_play_call_view)
    CameraPlayCallView cameraPlayCallView;
    @BindView(R.id.camera_play_horizontal_control_view)
    CameraPlayHorizontalControlView cameraPlayHorizontalControlView;
    @BindView(R.id.camera_play_vertical_control_view)
    CameraPlayVerticalControlView cameraPlayVerticalControlView;

    @BindView(R.id.lly_different_time_zone_hint)
    LinearLayout llyDifferentTimeZoneHint;

    /**
     * Only assigned at declaration in this class, so saveJPG takes the H264DecodeUtil branch.
     */
    private boolean mIsHardDecode = false;
    /**
     * Set by quit, so that onDestroy does not stop playback a second time and
     * onCameraReconnectEvent ignores events that arrive after leaving.
     */
    private boolean isBackPressed = false;
    /**
     * Limits the time-zone comparison to one run per activity. The flag is set before comparing,
     * so an empty or unusable reply also ends it.
     */
    private boolean isShowedTimeZoneHint = false;

    public SYConnectCamera getSYConnectCamera() {
        return mSYCamera;
    }

    /**
     * Holds a frame of the last finished recording, used for its thumbnail and recycled in
     * onDestroy.
     */
    private Bitmap mVideoBitmap;
    /**
     * Created on the second offline report and then reused. Its existence, together with
     * isDeviceOnline being false, makes back leave at once.
     */
    private CameraOfflineDialog offlineDialog;
    /**
     * All four subscriptions are cancelled in onDestroy. alarmCountDown, startGoneTimer and
     * goneTimeZoneHint also cancel theirs before replacing or hiding.
     */
    private Subscription alarmCountDownSubscription;
    private Subscription timeZoneHintSubscription;

    private Subscription timerSubscription;
    public Subscription screenshotTimerSubscription;

    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * Read in init before the first portrait layout, which subtracts it from the screen height.
     */
    private int statusBarHeight;
    /**
     * Request codes that onPermissionsGranted and onPermissionsDenied switch on to choose the
     * follow-up action or the dialog text.
     */
    private static final int REQUEST_SPEAKER_PERMISSION = 1001;
    private static final int REQUEST_RECORD_PERMISSION = 1002;
    private static final int REQUEST_SCREENSHOT_PERMISSION = 1003;
    /**
     * Keeps the requested talk mode while a microphone permission request is pending, so the grant
     * callback starts the same mode.
     */
    private boolean isFullDuplexPermission = false;
    /**
     * Counts offline reports since the last online report; only the value 2 opens the offline
     * dialog.
     */
    private int offlineCount;
    private boolean isDeviceOnline;
    /**
     * Copied from the camera on each night-mode event and inserted into the bit-rate text.
     */
    private int connectMode;

    /**
     * Order matters: statusBarHeight must be set before setCameraPlayLayoutPortrait uses it, and
     * the panels are wired together before initSYCamera hands them the connection and starts it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        statusBarHeight = DeviceUtil.getStatusBarHeight(MyApplication.getApp());
        setCameraPlayLayoutPortrait();
        initCameraPlayView();
        initSYCamera();
    }

    private void initSYCamera() {
        // Without a device there is nothing to connect, so mSYCamera stays null and the views get
        // no connection.
        if (mDeviceInfo == null)
            return;
        // The detection dot shows when the device has any unread videos; onClickDetectionEvent and
        // onDetectionEvent switch it later.
        cameraPlayControlView.view_detection_hint.setVisibility(mDeviceInfo.getDeviceVideoUnread() > 0 ? View.VISIBLE : View.GONE);

        updateDeviceName(mDeviceInfo.getDeviceName());

        // An existing connection for this device is reused; otherwise a new one is created and
        // registered under the device UUID and code.
        mSYCamera = ConnectTuTkClient.getInstance().foundSYConnectCamera(mDeviceInfo);
        if (mSYCamera == null) {
            mSYCamera = new SYConnectCamera(false);
            ConnectTuTkClient.getInstance().addSYConnectCameraMap(mSYCamera, mDeviceInfo.getDeviceUiid(), mDeviceInfo.getDeviceCode());
        }
        // Both views must hold the connection before the switch below asks CameraPlayView to
        // reconnect or query media status.
        cameraPlayView.setIsHardDecode(mIsHardDecode, mSYCamera);
        cameraPlayControlView.setSYConnectCamera(mSYCamera);

        Logger.d("--status = " + mDeviceInfo.getDeviceConnectStatus());
        // Status 0 triggers a reconnect and status 2 a media-status query with argument 0. Any
        // other status does nothing here and leaves playback to later events such as
        // CameraOnLineEvent.
        switch (mDeviceInfo.getDeviceConnectStatus()) {
            case 0:
                cameraPlayView.reconnect();
                break;
            case 2:
                cameraPlayView.getMediaStatusCmd(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_sy_camera_play;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * Links every panel to the others and to this activity, then disables all functions. They stay
     * disabled until changeAllFunctionUIHandle(true) or a successful stream switch enables them.
     */
    private void initCameraPlayView() {
        registerHeadsetPlugReceiver();
        cameraPlayView.setInterfaceCameraPlayViewClickCallBack(SYCameraPlayActivity.this);
        cameraPlayView.setInterfaceCameraPlayAudioUIHandle(SYCameraPlayActivity.this);
        cameraPlayView.setInterfaceCameraPlaySpeakerUIHandle(SYCameraPlayActivity.this);
        cameraPlayView.setInterfaceCameraPlayRecordUIHandle(SYCameraPlayActivity.this);
        cameraPlayView.setInterfaceCameraPlayAllFunctionUIHandle(SYCameraPlayActivity.this);
        cameraPlayView.setInterfaceCameraPlayOffLineUIHandle(SYCameraPlayActivity.this);
        cameraPlayView.setInterfaceCameraPlayBitRateUIHandle(this);
        cameraPlayView.setInterfaceCameraPlayRecordMaxUIHandle(this);

        cameraPlayView.setCameraPlayHorizontalControlView(cameraPlayHorizontalControlView);
        cameraPlayView.setCameraPlayVerticalControlView(cameraPlayVerticalControlView);
        cameraPlayView.setCameraPlayControlView(cameraPlayControlView);

        cameraPlayVerticalControlView.setCameraPlayActivity(SYCameraPlayActivity.this);
        cameraPlayVerticalControlView.setCameraPlayControlView(cameraPlayControlView);
        cameraPlayVerticalControlView.setInterfaceCameraPlayControlVerticalCallback(SYCameraPlayActivity.this);

        cameraPlayControlView.setCameraPlayActivity(SYCameraPlayActivity.this);
        cameraPlayControlView.setCameraPlayView(cameraPlayView);
        cameraPlayControlView.setCameraPlayHorizontalControlView(cameraPlayHorizontalControlView);
        cameraPlayControlView.setCameraPlayVerticalControlView(cameraPlayVerticalControlView);

        cameraPlayHorizontalControlView.setCameraPlayActivity(SYCameraPlayActivity.this);
        cameraPlayHorizontalControlView.setCameraPlayVerticalControlView(cameraPlayVerticalControlView);

        cameraPlayCallView.setCameraPlayActivity(SYCameraPlayActivity.this);
        cameraPlayCallView.setCameraPlayControlView(cameraPlayControlView);
        cameraPlayCallView.setCameraPlayVerticalControlView(cameraPlayVerticalControlView);

        updateAllFunctionUI(false);
    }

    /**
     * Listens for headset plug and unplug broadcasts; the receiver is unregistered in onDestroy.
     */
    private void registerHeadsetPlugReceiver() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG); // 耳机插入和拔出
        AppUtils.registerBroadcast(mContext, mHeadsetPlugReceiver, intentFilter);
    }

    /**
     * Passes the new headset state to CameraPlayView; ignored once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void headsetPlugEvent(HeadsetPlugEvent event) {
        if (isFinishing()) return;
        cameraPlayView.setHeadsetPlug(event.isHeadsetConnected);
    }

    /**
     * Sends the same code 100 with the flag to the vertical, control and horizontal panels so they
     * stay in step. The call panel is not touched.
     */
    private void updateAllFunctionUI(boolean isEnable) {
        cameraPlayVerticalControlView.changBtnEnable(100, isEnable);
        cameraPlayControlView.changBtnEnable(100, isEnable);
        cameraPlayHorizontalControlView.changBtnEnable(100, isEnable);
    }

    /**
     * Lifecycle calls are forwarded to CameraPlayView; only onResume checks the view for null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != cameraPlayView) {
            cameraPlayView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraPlayView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        cameraPlayView.onStop();
    }

    /**
     * Drives the exit prompt in onBackPressed: true while a local recording runs or the call panel
     * is visible.
     */
    public boolean isRecordingOrCall() {
        return SYLocalRecorderClient.getInstance().isRecording() || isCall();
    }

    /**
     * While this is true, rotation does not start the overlay hide timer and taps in landscape can
     * show the overlay but not hide it.
     */
    private boolean isAlarmOrCall() {
        return mIsAlarm || isCall();
    }

    /**
     * Also counts one-way speaking, detected by CameraPlayView's speaker animator being shown.
     */
    public boolean isCallOrSpeaker() {
        return isCall() || (null != cameraPlayView.speakerAnimator && cameraPlayView.speakerAnimator.isShowing());
    }

    /**
     * A call is inferred only from the call panel's visibility, which startSpeakerUIHandle and
     * stopSpeakerUIHandle switch.
     */
    public boolean isCall() {
        return cameraPlayCallView.getVisibility() == View.VISIBLE;
    }

    /**
     * The checks run in priority order. While the camera is offline after the offline dialog was
     * created, back leaves at once, even in landscape or while recording. Otherwise, landscape
     * first rotates back to portrait, an open light-mode popup is closed next, and recording or a
     * call asks for confirmation. Confirming with jump 5 stops those and calls this method again.
     */
    @Override
    public void onBackPressed() {
        // offlineDialog exists only after a second offline report, so this branch needs that plus
        // a device that is still offline. Any light-mode popup is closed before leaving.
        if (offlineDialog != null && !isDeviceOnline) {
            if (null != cameraPlayControlView.mLightModePopWindow && cameraPlayControlView.mLightModePopWindow.isShowing()) {
                cameraPlayControlView.mLightModePopWindow.dismiss();
            }
            quit();
            super.onBackPressed();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (null != cameraPlayControlView.mLightModePopWindow && cameraPlayControlView.mLightModePopWindow.isShowing()) {
            cameraPlayControlView.mLightModePopWindow.dismiss();
        } else if (isRecordingOrCall()) {
            showExitHintDialog(5);
        } else {
            quit();
            super.onBackPressed();
        }
    }

    /**
     * The flag is set first so that onDestroy and reconnect events see it. The home screenshot is
     * then saved while the stream is still playing, and only after that is playback stopped and
     * the activity finished through AppManager.
     */
    private void quit() {
        isBackPressed = true;
        saveHomeShowScreenshot();
        if (null != cameraPlayView) {
            cameraPlayView.stopAVPlay();
        }
        AppManager.getAppManager().finishActivity(SYCameraPlayActivity.this);
    }

    /**
     * Handles rotation in place. Landscape shows the vertical overlay full screen with hidden
     * navigation; portrait restores the half-height player, the navigation bar and the horizontal
     * bar, and hides the overlay.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查屏幕的方向：纵向或横向
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        cameraPlayView.HDPopupWindowDismiss();
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            Logger.e("横屏");
            DeviceUtil.hideNavigation(this);
            if (null != cameraPlayControlView.mLightModePopWindow && cameraPlayControlView.mLightModePopWindow.isShowing()) {
                cameraPlayControlView.mLightModePopWindow.dismiss();
            }
            cameraPlayVerticalControlView.setVisibility(View.VISIBLE);
            cameraPlayHorizontalControlView.setVisibility(View.GONE);
            setCameraPlayLayoutFullScreen();
            showOrGoneHorizontalControlView(false);
            DeviceUtil.setFullScreen(SYCameraPlayActivity.this, true);
            // In landscape the recording indicator gets the value 60 during a call or an alarm; in
            // portrait only an alarm gives 60. Otherwise it gets 0.
            if (mIsFullDuplex || mIsAlarm) {
                cameraPlayView.changRecordingShow(100, 60);
            } else {
                cameraPlayView.changRecordingShow(100, 0);
            }

            cameraPlayView.changAlarmPopShow();
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            Logger.e("竖屏");
            DeviceUtil.showNavigation(this);
            cameraPlayVerticalControlView.delayScreenshotUpdateUI();
            cameraPlayVerticalControlView.setVisibility(View.GONE);
            cameraPlayHorizontalControlView.setVisibility(View.VISIBLE);
            setCameraPlayLayoutPortrait();
            showOrGoneHorizontalControlView(true);
            DeviceUtil.setFullScreen(SYCameraPlayActivity.this, false);

            if (mIsAlarm) {
                cameraPlayView.changRecordingShow(100, 60);
            } else {
                cameraPlayView.changRecordingShow(100, 0);
            }
            cameraPlayView.changAlarmPopShow();
        }

        // Without an alarm or call, the overlay hides after 5 seconds. The time-zone hint is
        // always dropped on rotation.
        if (!isAlarmOrCall()) {
            startGoneTimer();
        }
        goneTimeZoneHint();
    }

    /**
     * In landscape the player frame fills its parent in both directions.
     */
    private void setCameraPlayLayoutFullScreen() {
        ViewGroup.LayoutParams layoutParams = playFrameLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playFrameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Portrait height is half of what remains after the status bar. For example, a 2400-pixel
     * screen with an 80-pixel status bar gives (2400 - 80) / 2 = 1160 pixels at full width.
     * LinearLayout params are used, so the frame's parent has to be a LinearLayout.
     */
    private void setCameraPlayLayoutPortrait() {
        int width = DeviceUtil.getScreenWidth(MyApplication.getApp());
        int height = (DeviceUtil.getScreenHeight(MyApplication.getApp()) - statusBarHeight) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        playFrameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Cancels the four timers before the views are released, so no pending timer callback runs
     * against torn-down panels.
     */
    @Override
    public void onDestroy() {
        unSubscribe(alarmCountDownSubscription);
        unSubscribe(timeZoneHintSubscription);
        unSubscribe(timerSubscription);
        unSubscribe(screenshotTimerSubscription);

        // When leaving through back, quit has already stopped playback; it is stopped here only
        // for other exits.
        if (!isBackPressed)
            if (null != cameraPlayView) {
                cameraPlayView.stopAVPlay();
            }

        if (null != cameraPlayView) {
            cameraPlayView.unSubscription();
            cameraPlayView.setDestroy();
            cameraPlayView.abandonAudioFocus();
        }
        if (null != cameraPlayHorizontalControlView) {
            cameraPlayHorizontalControlView.setDestroy();
        }
        if (null != cameraPlayVerticalControlView) {
            cameraPlayVerticalControlView.setDestroy();
        }

        // The recording thumbnail bitmap is recycled only if it is still live, then dropped.
        if (null != mVideoBitmap && !mVideoBitmap.isRecycled()) {
            mVideoBitmap.recycle();
            mVideoBitmap = null;
        }

        if (null != mHeadsetPlugReceiver) {
            unregisterReceiver(mHeadsetPlugReceiver);
        }
        super.onDestroy();
    }

    /**
     * A tap on the player acts like onSingleTap. The close button hides the time-zone hint and
     * cancels its timer.
     */
    @OnClick({R.id.play_frame_layout, R.id.close_time_zone_hint_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.play_frame_layout:
                onSingleTap();
                break;
            case R.id.close_time_zone_hint_btn:
                goneTimeZoneHint();
                break;
            default:
                break;
        }
    }

    /**
     * Only landscape has an overlay to toggle; isShow is true when its top bar is hidden. Example:
     * landscape, overlay visible, no alarm. isShow is false, so the overlay hides, a timer starts
     * and is cancelled right below. Every tap that ends with isShow false, including every
     * portrait tap, leaves no hide timer pending.
     */
    @Override
    public void onSingleTap() {
        if (isFinishing())
            return;
        boolean isShow = false;
        if (isFullScreen()) {
            isShow = (cameraPlayVerticalControlView.verticalTopLayout.getVisibility() != View.VISIBLE);
            if (isShow || !isAlarmOrCall()) {
                showOrGoneView(isShow);
                startGoneTimer();
            }
        }
        cameraPlayView.HDPopupWindowDismiss();
        if (!isShow) {
            unSubscribe(timerSubscription);
        }
    }

    private void showOrGoneView(boolean isShow) {
        cameraPlayVerticalControlView.showOrGoneView(isShow);
    }

    /**
     * Passing true hides the vertical overlay and false shows it. It also cancels the hide timer,
     * so an overlay shown this way stays until something restarts the timer.
     */
    private void showOrGoneHorizontalControlView(boolean isShow) {
        unSubscribe(timerSubscription);
        cameraPlayVerticalControlView.showOrGoneView(!isShow);
    }

    /**
     * Keeps a single 5-second countdown: an earlier one is cancelled first, so repeated taps push
     * the hide back. When it fires, it closes the HD popup and hides the overlay.
     */
    public void startGoneTimer() {
        unSubscribe(timerSubscription);
        timerSubscription = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing())
                            return;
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

    /**
     * Runs at most once per activity, because onSYCameraStringEvent sets isShowedTimeZoneHint
     * before calling it. After 10 seconds the hint slides away, unless goneTimeZoneHint has
     * already cancelled the timer and hidden it.
     */
    private void startTimeZoneHintTimer() {
        timeZoneHintSubscription = Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing())
                            return;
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


    /**
     * The capture runs on an IO thread, using a path CameraPlayUtil builds from the device code. A
     * return value of 0 from saveJPG counts as failure and any other value as success. On success
     * the file is first handed to the media scanner, and only its completion callback updates the
     * UI.
     */
    public void saveScreenshot() {
        Observable.just(1).observeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (isFinishing()) return;
                String path = CameraPlayUtil.saveScreenshot(mDeviceInfo.getDeviceCode());
                int ret = saveJPG(path);
                if (ret == 0) {
                    screenshotFailed();
                } else {
                    screenshotComplete(path);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable,"--saveScreenshot throwable=");
            }
        });

    }

    /**
     * The scan callback may arrive off the main thread; updateScreenshotUI posts its own work to
     * the UI thread, and the file is also inserted into the media store.
     */
    private void screenshotComplete(final String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (isFinishing())
                    return;
                Logger.e("ExternalStorage", "Scanned " + path + ":");
                updateScreenshotUI(path);
                AlbumNotifyHelper.insertImageToMediaStore(mContext, path, 3000L);
            }
        });
    }

    /**
     * Posted to the UI thread. In portrait the control and call panels are reset; in landscape
     * only the vertical overlay is reset.
     */
    private void screenshotFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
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
     * Landscape is treated as full screen throughout this class.
     */
    private boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The panels for the current orientation show the result. The 1.5-second timer with true then
     * resets screenshot state on all four panels, whichever orientation is active.
     */
    private void updateScreenshotUI(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                if (!isFullScreen()) {
                    cameraPlayHorizontalControlView.screenshotComplete(path);
                    cameraPlayControlView.screenshotComplete();
                    cameraPlayCallView.screenshotComplete();
                } else {
                    cameraPlayVerticalControlView.screenshotComplete(path);
                }
                startScreenshotTimer(true);
            }
        });
    }

    /**
     * Shared by screenshots and recordings: after 1500 ms, true resets the screenshot UI on all
     * four panels and false calls recordFinish.
     */
    private void startScreenshotTimer(boolean isScreenshot) {
        screenshotTimerSubscription = Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing())
                            return;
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

    /**
     * Skipped unless the camera is online and CameraPlayView has received its first I-frame. Below
     * Android 13 it is also skipped without the write-storage permission, and it is skipped when
     * there is no device. The path is keyed by the device UUID, unlike saveScreenshot's device
     * code, and the save runs on the calling thread.
     */
    public void saveHomeShowScreenshot() {
        if (null != mSYCamera && mSYCamera.isOnLine()) {
            if (cameraPlayView.isReceiveFirstIFrame) {//有画面才截图
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !EasyPermissions.hasPermissions(SYCameraPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) || null == mDeviceInfo)
                    return;
                String path = CameraPlayUtil.saveHomeShowScreenshot(mDeviceInfo.getDeviceUiid());
                saveJPG(path);
            }
        }
    }

    /**
     * Chooses the capture method from the decoder flag and passes the result through unchanged;
     * callers treat 0 as failure.
     */
    private int saveJPG(String path) {
        int ret;
        if (mIsHardDecode) {
            ret = CameraPlayUtil.hardDecodeSaveJPG(cameraPlayView, path);
        } else {
            ret = H264DecodeUtil.saveJPG(path);
        }
        Logger.d("SYCameraPlayActivity--saveScreenshot ret = " + ret);
        return ret;
    }

    /**
     * Both labels are updated so that either orientation shows the same name. Each label is used
     * only if it has been bound.
     */
    private void updateDeviceName(String name) {
        if (null != cameraPlayHorizontalControlView && null != cameraPlayHorizontalControlView.tvDeviceName) {
            cameraPlayHorizontalControlView.tvDeviceName.setText(name);
        }
        if (null != cameraPlayVerticalControlView && null != cameraPlayVerticalControlView.tvDeviceName) {
            cameraPlayVerticalControlView.tvDeviceName.setText(name);
        }
    }

    /**
     * Posted with runOnUiThread so that callers on any thread can use it. Besides switching all
     * panels, it refreshes both sharpness indicators from CameraPlayView's current stream.
     */
    @Override
    public void changeAllFunctionUIHandle(final boolean isEnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                updateAllFunctionUI(isEnable);
                cameraPlayHorizontalControlView.updateSharpnessUI(cameraPlayView.mCurrentVideoStream);
                cameraPlayVerticalControlView.updateSharpnessUI(cameraPlayView.mCurrentVideoStream);
            }
        });
    }

    @Override
    public void mobile_tracking(int value) {

    }

    @Override
    public void vertical_gimba(int value) {

    }

    @Override
    public void vertical_changeVideoSharpness() {
        cameraPlayView.showSharpnessDialog();
    }

    /**
     * The requested mode waits in isFullDuplexPermission until the microphone check passes;
     * mIsFullDuplex changes only after that.
     */
    @Override
    public void vertical_startSpeaker(boolean isFullDuplex) {
        isFullDuplexPermission = isFullDuplex;
        checkMicrophonePermission();
    }

    @Override
    public void vertical_stopSpeaker() {
        stopSpeaker();
    }

    /**
     * Call timers run only in full-duplex mode, so they are stopped only then. The speaker itself
     * is always stopped through CameraPlayView.
     */
    private void stopSpeaker() {
        if (mIsFullDuplex) {
            cameraPlayCallView.stopTiming();
            cameraPlayVerticalControlView.stopTiming();
        }
        cameraPlayView.stopSpeaker();
    }

    /**
     * Screenshots and recordings both start with a storage permission check; the second argument
     * chooses which action runs once access is granted.
     */
    @Override
    public void vertical_screenshot() {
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

    /**
     * Takes one of three paths. If the permission is already granted, talking starts at once. If
     * it was asked for before and is still missing, a dialog leads to system settings. If it was
     * never asked for, that fact is recorded and the permission is requested, and talking starts
     * only on grant. Nothing starts on denial.
     */
    public void checkMicrophonePermission() {
        PermissionsManager manager = PermissionsManager.getInstance(this);
        if (manager.checkPermission(PermType.AUDIO)) {
            mIsFullDuplex = isFullDuplexPermission;
            cameraPlayView.startSpeakerCmd(mIsFullDuplex);
        } else {
            boolean isRequestPermission = PermissionsUtils.isRequestedAudio();
            if (isRequestPermission) {
                String showTxt = getResources().getString(R.string.common_mix_053);
                new PermissionsDialog(mContext, showTxt, true, () -> PermissionsUtils.manualSetPermission(this)).show();
            } else {
                PermissionsUtils.setRequestedAudio();
                manager.requestPermission((list, isGranted) -> {
                    if (isGranted) {
                        mIsFullDuplex = isFullDuplexPermission;
                        cameraPlayView.startSpeakerCmd(mIsFullDuplex);
                    }
                }, PermType.AUDIO);
            }
        }
    }

    /**
     * Follows the same three-path pattern for storage, with dialog text chosen by isJustCheck.
     * When the permission was asked for before, cancelling the dialog restores the control panel's
     * screenshot button. Otherwise confirming the dialog triggers the request, and a grant runs a
     * screenshot or a recording.
     */
    public void checkStoragePermission(boolean isJustCheck, boolean isScreenshot) {
        PermissionsManager manager = PermissionsManager.getInstance(this);
        if (manager.checkPermission(manager.getStoragePermis())) {
            if (isJustCheck) {

            } else {
                if (isScreenshot) {
                    saveScreenshot();
                } else {
                    startRecord(false);
                }
            }
        } else {
            String showTxt = getResources().getString(isJustCheck ? R.string.permission_021 : R.string.permission_014);
            boolean isRequestPermission = PermissionsUtils.isRequestedStorage();
            if (isRequestPermission) {
                new PermissionsDialog(mContext, showTxt, true, new PermissionsDialog.OnClickMoreListener() {
                    @Override
                    public void onConfirm() {
                        PermissionsUtils.manualSetPermission(SYCameraPlayActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        cameraPlayControlView.ivScreenshot.setImageResource(R.drawable.ic_camera_screenshot_nor);
                        cameraPlayControlView.ivScreenshotLoading.setVisibility(View.GONE);
                        cameraPlayControlView.screenshotComplete();
                    }
                }).show();
            } else {
                new PermissionsDialog(mContext, showTxt, false, () -> {
                    PermissionsUtils.setRequestedStorage();
                    manager.requestPermission((list, isGranted) -> {
                        if (isJustCheck) {

                        } else {
                            if (isGranted) {
                                if (isScreenshot) {
                                    saveScreenshot();
                                } else {
                                    startRecord(false);
                                }
                            }
                        }
                    }, manager.getStoragePermis());
                }).show();
            }
        }
    }

    /**
     * Toggles recording. While recording, it stops and passes isCallRecordStop through. Otherwise
     * all four panels switch to recording state, and recording starts with 100 during a landscape
     * call and with 0 in every other case. showExitHintDialog calls it only while recording, so
     * there it always stops.
     */
    public void startRecord(boolean isCallRecordStop) {
        if (SYLocalRecorderClient.getInstance().isRecording()) {
            cameraPlayView.stopRecord(isCallRecordStop);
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
    public void vertical_CameraMode(int mode) {
        cameraPlayView.setCameraNightMode(mode);
    }

    /**
     * Sends 0 to stop a running alarm and 1 to start one; mIsAlarm flips only when the device's
     * result arrives in onSYCameraSetResultEvent.
     */
    @Override
    public void vertical_alarm() {
        cameraPlayView.setAKeyAlarmCmd(mIsAlarm ? 0 : 1);
    }

    /**
     * Swaps the audio button images on both the control panel and the landscape overlay, on the UI
     * thread.
     */
    @Override
    public void changeAudioTrackUIHandle(final boolean isStartAudioTrack) {
        if (isFinishing())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cameraPlayControlView.audioBtn.setImageResource(isStartAudioTrack ? R.drawable.camera_audio_on_selector : R.drawable.camera_audio_off_selector);
                cameraPlayVerticalControlView.fullAudioBtn.setImageResource(isStartAudioTrack ? R.drawable.camera_full_audio_on_selector : R.drawable.camera_full_audio_off_selector);
            }
        });

    }

    /**
     * Disables code 2 on both panels when in full duplex and code 3 otherwise. A call then takes
     * over the screen: the recording indicator is adjusted if recording in landscape, the overlay
     * is shown in landscape or hidden in portrait, call audio opens, the control panel gives way
     * to the call panel, and both call timers start.
     */
    @Override
    public void startSpeakerUIHandle(boolean isOpenAudio) {
        if (isOpenAudio) {
            cameraPlayVerticalControlView.changBtnEnable(mIsFullDuplex ? 2 : 3, false);
            cameraPlayControlView.changBtnEnable(mIsFullDuplex ? 2 : 3, false);

            if (mIsFullDuplex) {
                if (SYLocalRecorderClient.getInstance().isRecording() && isFullScreen()) {
                    cameraPlayView.changRecordingShow(0, 60);
                }
                showOrGoneHorizontalControlView(!isFullScreen());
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

    /**
     * The full-duplex flag is copied to a local before being cleared, because the button codes and
     * the call-button lock below depend on the mode that just ended. The speaker buttons, and
     * after a call also the call buttons, stay disabled until a non-negative 61476 result in
     * onSYCameraSetResultEvent enables them again.
     */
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
        cameraPlayControlView.changBtnEnable(isFullDuplex ? 2 : 3, true);

        if (isFullDuplex) {
            cameraPlayControlView.ivCall.setEnabled(false);
            cameraPlayVerticalControlView.fullCallBtn.setEnabled(false);
        }
        cameraPlayControlView.speakerBtn.setEnabled(false);
        cameraPlayVerticalControlView.fullSpeakerBtn.setEnabled(false);
    }

    /**
     * A failed start resets the recording UI on all four panels, the same way a finished recording
     * does.
     */
    @Override
    public void startRecordFailUIHandle(boolean isRecordingStart) {
        recordFinish();
    }


    /**
     * A failed or pathless recording only resets the panels. Otherwise the MP4 is added to the
     * media store on an IO thread, and the done marker appears for the current orientation. If the
     * file exists, a frame is read on an IO thread and shown as a rounded thumbnail on the main
     * thread, after which startScreenshotTimer(false) calls recordFinish 1.5 seconds later.
     */
    @Override
    public void recordResultUIHandle(boolean result) {
        final String path = SYLocalRecorderClient.getInstance().getMp4FilePath();
        if (!result || TextUtils.isEmpty(path)) {
            recordFinish();
            return;
        }

        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (isFinishing())
                    return;
                AlbumNotifyHelper.insertVideoToMediaStore(SYCameraPlayActivity.this, path, 0L, 3000L);
            }
        });

        if (isFullScreen()) {
            cameraPlayVerticalControlView.fullIvRecordDoneShow.setVisibility(View.VISIBLE);
        } else {
            cameraPlayHorizontalControlView.recordComplete();
        }

        File file = new File(path);
        if (!file.exists())
            return;
        Observable.just(path).observeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String path) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // Cleared first, so a failed read leaves it null and no thumbnail is drawn.
                mVideoBitmap = null;
                try {
                    media.setDataSource(mContext, Uri.fromFile(new File(path)));
                    mVideoBitmap = media.getFrameAtTime();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // release sits in finally so the retriever is freed even when reading fails;
                    // it declares IOException, hence the inner catch.
                    try {
                        media.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return mVideoBitmap;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // The frame is encoded as lossless PNG bytes for Glide; the quality value of 100
                // has no effect for PNG.
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                if (null != mVideoBitmap) {
                    mVideoBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] byteArray = os.toByteArray();
                    ImageView imageView;
                    if (isFullScreen()) {
                        imageView = cameraPlayVerticalControlView.fullIvRecordDoneShow;
                    } else {
                        imageView = cameraPlayHorizontalControlView.ivScreenshotShow;
                    }
                    Glide.with(mContext).load(byteArray).
                            transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 2.0F))
                            .into(imageView);
                }

                startScreenshotTimer(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e("---recordResultUIHandle---" + throwable);
            }
        });


    }

    /**
     * Posted to the UI thread and handed straight back to CameraPlayView.
     */
    @Override
    public void connectStatus(int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                cameraPlayView.connectStatus(status);
            }
        });
    }

    /**
     * Reports one offline occurrence; showOnlineStateDialog decides whether the dialog appears.
     */
    @Override
    public void changeOffLineUIHandle() {
        showOnlineStateDialog(false);
    }

    @Override
    public void onRecordMax() {
        showToast(R.string.safe313);
    }

    /**
     * Joins realBitRate, connectMode and the unit with no separators, and sets the text on
     * whichever of the two speed labels is bound.
     */
    @Override
    public void frameBitRateUIHandle(final float realBitRate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder speedStr = new StringBuilder();
                speedStr.append(realBitRate).append(connectMode).append("KB/s");
                if (null != cameraPlayHorizontalControlView && null != cameraPlayHorizontalControlView.tvSpeed) {
                    cameraPlayHorizontalControlView.tvSpeed.setText(speedStr.toString());
                }
                if (null != cameraPlayVerticalControlView && null != cameraPlayVerticalControlView.fullTvSpeed) {
                    cameraPlayVerticalControlView.fullTvSpeed.setText(speedStr.toString());
                }
            }
        });
    }

    public void recordFinish() {
        cameraPlayControlView.delayRecordUpdateUI();
        cameraPlayHorizontalControlView.delayRecordUpdateUI();
        cameraPlayCallView.delayRecordUpdateUI();
        cameraPlayVerticalControlView.delayRecordUpdateUI();
    }

    /**
     * Acts only on online events for this device's code. Before any sleep data has reached the
     * control panel, a media-status query with 100 is sent; once sleep data exists, playback
     * starts directly unless the camera is asleep. In every matching case the offline counter and
     * dialog are reset afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOnLineEvent(CameraOnLineEvent cameraOnLineEvent) {
        if (isFinishing())
            return;
        if (null == cameraOnLineEvent || !cameraOnLineEvent.isDeviceOnLine()) {
            return;
        }
        if (null == mDeviceInfo)
            return;
        if (mDeviceInfo.getDeviceCode().equals(cameraOnLineEvent.getDeviceCode())) {
            Logger.d("SYCameraPlayActivity--onCameraOnLineEvent--event.isDeviceOnLine() = " + cameraOnLineEvent.isDeviceOnLine());
            if (null != cameraPlayControlView) {
                if (null == cameraPlayControlView.mSYCameraSleepData) {//第一次进来自动开启播放
                    cameraPlayView.getMediaStatusCmd(100);
                } else {
                    if (!CameraPlayUtil.isCameraSleep(cameraPlayControlView.mSYCameraSleepData)) {//不是休眠状态开启播放
                        cameraPlayView.startAVPlay(100);
                    }
                }
            }
            showOnlineStateDialog(true);
        }
    }

    /**
     * Events with isReconnect true are ignored, as are all events after quit. When CameraPlayView
     * still counts the stream as connected, recording, talking and the alarm popup are stopped.
     * The view is then marked disconnected, a loading view is shown and all functions are
     * disabled, so a repeat event finds mIsReconnect false and does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraReconnectEvent(CameraReconnectEvent cameraReconnectEvent) {
        if (isFinishing()||isBackPressed)
            return;
        if (null != cameraReconnectEvent && null != mDeviceInfo) {
            if (mDeviceInfo.getDeviceCode().equals(cameraReconnectEvent.getDeviceCode())) {
                if (cameraReconnectEvent.isReconnect()) {
                    return;
                }
                Logger.d("SYCameraPlayActivity--onCameraReconnectEvent--" + cameraPlayView.mIsReconnect);
                if (!cameraPlayView.mIsReconnect) {//离线
                } else {//在线--》离线
                    if (SYLocalRecorderClient.getInstance().isRecording()) {
                        cameraPlayView.stopRecord(false);
                    }
                    if (isCallOrSpeaker()) {
                        stopSpeaker();
                    }
                    cameraPlayView.dismissAlarmPop();
                    cameraPlayView.mIsReconnect = false;
                    cameraPlayView.showReconnectLoading();
                    updateAllFunctionUI(false);
                }
            }
        }
    }

    /**
     * A mode reported by the device overrides both the requested and the current mode, and the
     * three panels redraw from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraNightModeEvent(SYCameraNightModeEvent event) {
        if (isFinishing())
            return;
        mCurrentNightMode = setNightMode = event.getMode();
        cameraPlayVerticalControlView.updateNightModeUI();
        cameraPlayCallView.updateNightModeUI();
        cameraPlayControlView.updateNightModeUI();
        // connectMode is refreshed here, and frameBitRateUIHandle shows it in the speed text.
        connectMode = mSYCamera.getConnectMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraSleepData(SYCameraSleepData sleepData) {
        if (isFinishing())
            return;
        if (null != sleepData) {
            cameraPlayControlView.updateSleepUI(sleepData);
        }
    }

    /**
     * A positive alarm time turns the alarm on and schedules its end. For example, 30 ends it 30
     * seconds later through alarmCountDown. Zero or less marks it off in the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraAlarmEvent(SYCameraAlarmEvent cameraAlarmEvent) {
        if (isFinishing())
            return;
        if (null != cameraAlarmEvent) {
            int alarmTime = cameraAlarmEvent.getAlarmTime();
            mIsAlarm = alarmTime > 0;
            Logger.d("SYCameraPlayActivity--mIsAlarm = " + mIsAlarm);
            if (mIsAlarm) {
                alarmCountDown(alarmTime);
            }
            updateAlarmUI(mIsAlarm);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraLightInfo(CameraLightInfo cameraLightInfo) {
        if (isFinishing())
            return;
        if (null != cameraLightInfo) {
            cameraPlayControlView.updateLightUI(cameraLightInfo);
            cameraPlayCallView.updateLightUI(cameraLightInfo);
        }
    }

    /**
     * Dispatches device replies by command code. Where a case checks the result, 0 or more means
     * success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraSetResultEvent(SYCameraSetResultEvent setResultEvent) {
        if (isFinishing())
            return;
        int result = setResultEvent.getResult();
        switch (setResultEvent.getCode()) {
            case 61506://夜视模式
                if (result >= 0) {
                    // setNightMode becomes current only on success, so after a failure the panels
                    // keep showing the old mode.
                    mCurrentNightMode = setNightMode;
                    cameraPlayVerticalControlView.updateNightModeUI();
                    cameraPlayCallView.updateNightModeUI();
                    cameraPlayControlView.updateNightModeUI();
                } else {
                    showToast(R.string.common_mix_123);
                }
                break;
            case 61466://查询设备时区
                if (!isShowedTimeZoneHint && null != mSYCamera) {
                    mSYCamera.getDeviceTimeZoneCmd();
                }
                break;
            case 61474://开启音频
                if (result >= 0) {
                    // Talking starts only if a speaker button is still focusable or a call was
                    // requested. A result of -2 gets its own toast, and other failures a general
                    // one.
                    if (cameraPlayControlView.speakerBtn.isFocusable() || cameraPlayVerticalControlView.fullSpeakerBtn.isFocusable() || mIsFullDuplex) {
                        cameraPlayView.startSpeaker();
                        startSpeakerUIHandle(true);
                    }
                    //处理开启失败
                } else if (result == -2) {//设备忙
                    showToast(R.string.safe345);
                } else {
                    showToast(R.string.safe343);
                    //开启喊话失败
                }
                break;
            case 61476://恢复喊话和通话按钮
                if (result < 0) {
                    return;
                }
                // The speaker buttons are re-enabled only when no recording is running; the call
                // buttons are re-enabled regardless. The early return above skips both on failure.
                if (null != cameraPlayControlView.speakerBtn && !cameraPlayControlView.speakerBtn.isEnabled() && !SYLocalRecorderClient.getInstance().isRecording()) {
                    cameraPlayControlView.speakerBtn.setEnabled(true);
                    cameraPlayVerticalControlView.fullSpeakerBtn.setEnabled(true);
                }
                if (null != cameraPlayControlView.ivCall && !cameraPlayControlView.ivCall.isEnabled()) {
                    cameraPlayControlView.ivCall.setEnabled(true);
                    cameraPlayVerticalControlView.fullCallBtn.setEnabled(true);
                }
                break;
            case 61480://切换流
                // On success the selected stream becomes current and all functions are enabled. On
                // failure the current stream is set again and all functions are disabled.
                if (result >= 0) {//切换成功
                    cameraPlayView.setVideoStream(cameraPlayView.selectVideoStream);
                    changeAllFunctionUIHandle(true);
                } else {//切换失败
                    cameraPlayView.setVideoStream(cameraPlayView.mCurrentVideoStream);
                    changeAllFunctionUIHandle(false);
                }
                break;
            case 61482://关闭流
                if (result >= 0) {
                    cameraPlayView.stopReceiveStream();
                } else {
                    Logger.d("SYCameraPlayActivity--关闭流失败--");
                }
                break;
            case 61514://报警
                if (result >= 0) {
                    // mIsAlarm flips only on success. The countdown below then runs for 60 seconds
                    // while an alarm is on and is cancelled otherwise, and the UI follows the
                    // flag.
                    mIsAlarm = !mIsAlarm;
                } else {
                    showToast(R.string.common_mix_123);
                }
                if (mIsAlarm) {
                    alarmCountDown(60);
                } else {
                    unSubscribe(alarmCountDownSubscription);
                }
                updateAlarmUI(mIsAlarm);
                break;
            case 61502://设置休眠
                if (result >= 0) {
                    cameraPlayControlView.setSleepResult(true);
                } else {
                    showToast(R.string.common_mix_123);
                    cameraPlayView.dismissLoading();
                    cameraPlayControlView.setSleepResult(false);
                }

                break;
            case 61510://设置指示灯
                CameraLightInfo cameraLightInfo;
                // On success setLightInfoResult returns the new light state, which the call panel
                // then shows as well.
                if (result >= 0) {
                    cameraLightInfo = cameraPlayControlView.setLightInfoResult(true);
                    cameraPlayCallView.updateLightUI(cameraLightInfo);
                } else {
                    showToast(R.string.common_mix_123);
                    cameraPlayControlView.setLightInfoResult(false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * For a landscape alarm, showOrGoneHorizontalControlView(false) shows the overlay and cancels
     * its hide timer, so the overlay stays for the alarm; in portrait it is hidden. Button code 5
     * is disabled on three panels while the alarm lasts. A running recording's indicator gets 60
     * during an alarm and 0 otherwise.
     */
    private void updateAlarmUI(boolean isAlarm) {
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
     * Replaces any pending countdown. When it fires, the alarm is treated as over locally, without
     * waiting for a reply from the device.
     */
    private void alarmCountDown(int second) {
        unSubscribe(alarmCountDownSubscription);
        alarmCountDownSubscription = Observable.timer(second, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing())
                            return;
                        mIsAlarm = false;
                        updateAlarmUI(mIsAlarm);
                    }
                });
    }

    /**
     * Empty names are ignored. A non-empty name goes into the stored device info and onto both
     * labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRenameEvent(DeviceRenameEvent renameEvent) {
        if (isFinishing())
            return;
        if (null != renameEvent && !TextUtils.isEmpty(renameEvent.getDeviceName())) {
            mDeviceInfo.setDeviceName(renameEvent.getDeviceName());
            updateDeviceName(renameEvent.getDeviceName());
        }
    }

    public SYCameraDeviceInfoEvent mCameraDeviceInfo;

    /**
     * The event is kept for onSYCameraUpgrade, which reads its firmware version; the
     * upgrade-status query is sent only after it has been stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraDeviceInfoEvent(SYCameraDeviceInfoEvent SYCameraDeviceInfoEvent) {
        if (isFinishing())
            return;
        if (null != SYCameraDeviceInfoEvent) {
            this.mCameraDeviceInfo = SYCameraDeviceInfoEvent;
            cameraPlayControlView.getVersion(SYCameraDeviceInfoEvent.getFirmware_version());
            mSYCamera.getDeviceUpgradeStatusCmd();
        }
    }

    /**
     * Relies on mCameraDeviceInfo having been set by onSYCameraDeviceInfoEvent before this event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraUpgrade(CameraUpgradeStatusEvent upgradeEvent) {
        if (isFinishing())
            return;
        int status = upgradeEvent.getStatus();
        cameraPlayHorizontalControlView.checkFirmwareUpdate(mCameraDeviceInfo.getFirmware_version(),
                mDeviceInfo.getDeviceCode(), status);
    }

    /**
     * A click for this device's UUID hides the dot and clears the detection flag and unread count;
     * onDetectionEvent below sets them back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickDetectionEvent(ClickDetectionEvent detectionEvent) {
        if (isFinishing())
            return;
        if (null != detectionEvent && null != mDeviceInfo) {
            if (detectionEvent.uuid.equals(mDeviceInfo.getDeviceUiid())) {
                cameraPlayControlView.view_detection_hint.setVisibility(View.GONE);
                mDeviceInfo.setMoveDetection(false);
                mDeviceInfo.setDeviceVideoUnread(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetectionEvent(DetectionEvent detectionEvent) {
        if (isFinishing())
            return;
        if (null != detectionEvent && null != mDeviceInfo) {
            if (detectionEvent.getUuid().equals(mDeviceInfo.getDeviceUiid())) {
                cameraPlayControlView.view_detection_hint.setVisibility(View.VISIBLE);
                mDeviceInfo.setMoveDetection(true);
                mDeviceInfo.setDeviceVideoUnread(1);
            }
        }
    }

    /**
     * Handles only the first time-zone reply: the flag is set before checking, so an empty ID or
     * missing phone time-zone data also ends the check. A case-insensitive mismatch with the
     * phone's zone shows the hint and starts its 10-second timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraStringEvent(SYCameraStringEvent stringEvent) {
        if (isFinishing())
            return;
        if (null != stringEvent) {
            String timeZoneID = stringEvent.getValues();
            switch (stringEvent.getCode()) {
                case 61468://设备时区
                    Logger.d("--timeZoneID = " + timeZoneID);
                    if (!isShowedTimeZoneHint) {
                        isShowedTimeZoneHint = true;
                        TimeZoneDto timeZoneDto = TimeZoneUtils.getTimeZoneDto();
                        if (!TextUtils.isEmpty(timeZoneID) && null != timeZoneDto && !timeZoneDto.getTimeZoneID().equalsIgnoreCase(timeZoneID)) {
                            startTimeZoneHintTimer();
                            CameraPlayUtil.showOrGoneBottomView(llyDifferentTimeZoneHint, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 摄像机信号强度
     *
     * @param deviceWifiState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraWiFiSignalStrengthEvent(CameraWiFiSignalStrengthEvent deviceWifiState) {
        // Signal strength is shown only on the horizontal panel.
        if (isFinishing())
            return;
        if (null != cameraPlayHorizontalControlView) {
            cameraPlayHorizontalControlView.updateWifiStrengthUI(deviceWifiState);
        }
    }

    /**
     * The network status decides whether the horizontal panel shows the Wi-Fi strength at all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent networkChangEvent) {
        if (isFinishing())
            return;
        if (null != networkChangEvent && null != cameraPlayHorizontalControlView) {
            cameraPlayHorizontalControlView.showGoneWifiStrengthUI(networkChangEvent.isNetWorkStatus());
        }
    }


    /**
     * Marks a purchase on this device when the event's non-empty code matches the device code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paymentSuccessEvent(PaymentSuccessEvent event) {
        if (isFinishing())
            return;
        if (null != mDeviceInfo && !TextUtils.isEmpty(event.deviceCode) && mDeviceInfo.getDeviceCode().equals(event.deviceCode)) {
            mDeviceInfo.setUserBuyOrder(1);
        }
    }

    /**
     * A negative result shows the generic failure toast; otherwise the control panel shows the new
     * setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeOutVoiceSetEvent(TimeOutVoiceSetEvent timeOutVoiceSetEvent) {
        if (isFinishing())
            return;
        if (timeOutVoiceSetEvent.getResult() < 0) {
            showToast(R.string.common_mix_123);
        } else {
            cameraPlayControlView.updateTimeOutVoiceSetUI(timeOutVoiceSetEvent);
        }
    }

    /**
     * Same rule for reading the setting: a negative value shows the failure toast, anything else
     * updates the control panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeOutVoiceGetEvent(TimeOutVoiceGetEvent timeOutVoiceGetEvent) {
        if (isFinishing())
            return;
        if (timeOutVoiceGetEvent.getTo() < 0) {
            showToast(R.string.common_mix_123);
        } else {
            cameraPlayControlView.updateTimeOutVoiceGetUI(timeOutVoiceGetEvent);
        }
    }

    /**
     * Routes EasyPermissions grants by request code to the same action the check methods run on
     * success.
     */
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
            case REQUEST_SCREENSHOT_PERMISSION:
                saveScreenshot();
                break;
            default:
                break;
        }
    }

    /**
     * Only a permanent denial shows a dialog. Its text depends on the request code and defaults to
     * the speaker text.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            String showTxt = getString(R.string.common_mix_053);
            switch (requestCode) {
                case REQUEST_SPEAKER_PERMISSION:
                    showTxt = getString(R.string.common_mix_053);
                    break;
                case REQUEST_RECORD_PERMISSION:
                    showTxt = getString(R.string.common_mix_054);
                    break;
                case REQUEST_SCREENSHOT_PERMISSION:
                    showTxt = getString(R.string.common_mix_055);
                    break;
                default:
                    break;
            }
            CameraPlayUtil.showPermissionDialog(showTxt, mContext);
        }
    }

    /**
     * The message depends on whether a recording is running. Confirming stops the recording
     * through startRecord(true) and a visible call through stopSpeaker, and then jump selects the
     * follow-up: 0 and 1 share one target, 2 to 4 each call a different panel method, and 5 runs
     * onBackPressed again. Any other value only stops.
     */
    public void showExitHintDialog(final int jump) {
        int messageId = SYLocalRecorderClient.getInstance().isRecording() ? R.string.safe276 : R.string.safe277;
        NormalDialog normalDialog = new NormalDialog(SYCameraPlayActivity.this);
        normalDialog.setContent(messageId).setConfirmListener(new NormalDialog.onConfirmListener() {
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
                        cameraPlayVerticalControlView.startMyAlbumActivity();
                        break;
                    case 3:
                        cameraPlayControlView.startStoragePayActivity();
                        break;
                    case 4:
                        cameraPlayHorizontalControlView.startSYSafetyLampSetActivity();
                        break;
                    case 2:
                        cameraPlayControlView.startDeviceMoveDetectionActivity();
                        break;
                    case 5:
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            }
        });
        normalDialog.show();
    }

    /**
     * False when no connection exists.
     */
    public boolean isOnLine() {
        return null == mSYCamera ? false : mSYCamera.isOnLine();
    }

    /**
     * isDeviceOnline is set first, so the dialog's dismiss listener sees the new state. Only the
     * second offline report in a row opens the dialog: the first makes offlineCount 1 and returns,
     * the second makes it 2 and shows it, and a third makes it 3 and returns. An online report
     * resets the count and dismisses the dialog without leaving the screen.
     */
    private void showOnlineStateDialog(boolean isOnLine) {
        isDeviceOnline = isOnLine;
        if (isOnLine) {
            offlineCount = 0;
            if (null != offlineDialog) {
                offlineDialog.dismiss();
            }
        } else {
            // 第二次离线时才弹窗
            if (++offlineCount != 2)
                return;

            // The dialog is built once and reused. Confirming it, or dismissing it while still
            // offline, goes through onBackPressed, whose first branch now applies and leaves at
            // once.
            if (null == offlineDialog) {
                offlineDialog = new CameraOfflineDialog(this, new CameraOfflineDialog.OnClickListener() {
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
            } else {
                if (!offlineDialog.isShowing()) {
                    offlineDialog.show();
                }
            }

        }
    }
}

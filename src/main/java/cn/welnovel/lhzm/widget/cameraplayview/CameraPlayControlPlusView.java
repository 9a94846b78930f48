/*
 * Runs the function-button panel of a camera playback screen. Throttled click streams and
 * ButterKnife click and touch handlers turn taps into actions: most go to the vertical control
 * view's callback, and the rest go to the host activity, the playback view or the connected camera
 * object. The panel holds confirmed state next to pending state: sleep data and its clone, and
 * current and pending light info. A later result call (setSleepResult, setLightInfoResult) decides
 * which one is displayed. The setters must be called before user input arrives, and setDestroy
 * releases the popup and clears those references.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CameraLightInfo;
import cn.welnovel.lhzm.bean.CloudServiceDeviceListInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.TimeOutVoiceGetEvent;
import cn.welnovel.lhzm.event.TimeOutVoiceSetEvent;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.shangyun.api.SYLocalRecorderClient;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.ui.activity.payment.CloudSetmealListActivity;
import cn.welnovel.lhzm.ui.activity.payment.DeviceOrderDetailsActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayPlusActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.widget.CameraGimbalView;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentLinearLayout;
import cn.welnovel.lhzm.widget.dialog.CameraAlarmRemindDialog;

import com.blankj.utilcode.util.SPUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.cyvelia.paylib.utils.ToastUtil;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.UmengUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 摄像头播放页功能按钮View
 */
public class CameraPlayControlPlusView extends MyViewParentLinearLayout implements CameraGimbalView.OnMoveListener {

    @BindView(R.id.ll_sleep_btn)
    LinearLayout llSleepBtn;
    // 夜视模式
    @BindView(R.id.camera_mode_btn)
    ImageView cameraModeBtn;
    @BindView(R.id.ll_screenshot_btn)
    LinearLayout llScreenshotBtn;
    @BindView(R.id.iv_screenshot_loading)
    public ImageView ivScreenshotLoading;
    @BindView(R.id.iv_screenshot)
    public ImageView ivScreenshot;
    @BindView(R.id.tv_screenshot)
    TextView tvScreenshot;
    @BindView(R.id.ll_record_btn)
    LinearLayout llRecordBtn;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.audio_btn)
    public ImageView audioBtn;
    @BindView(R.id.ll_call_btn)
    LinearLayout llCallBtn;
    @BindView(R.id.iv_call)
    public ImageView ivCall;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.speaker_btn)
    public ImageView speakerBtn;
    @BindView(R.id.iv_paraphrase)
    ImageView ivParaphrase;
    @BindView(R.id.ll_cloud_service_btn)
    LinearLayout llCloudServiceBtn;
    @BindView(R.id.iv_cloud_service)
    ImageView ivCloudService;
    @BindView(R.id.tv_cloud_service)
    TextView tvCloudService;
    @BindView(R.id.ll_alarm_btn)
    LinearLayout llAlarmBtn;
    @BindView(R.id.ll_light_mode_btn)
    LinearLayout llLightModeBtn;
    @BindView(R.id.iv_light_mode)
    ImageView ivLightMode;
    @BindView(R.id.tv_light_mode)
    TextView tvLightMode;

    @BindView(R.id.camera_gimbal_btn)
    ImageView cameraGimbalBtn;
    @BindView(R.id.rl_more_time)
    RelativeLayout rlMoreTime;

    @BindView(R.id.tv_sleep)
    TextView tvSleep;
    @BindView(R.id.iv_sleep)
    ImageView ivSleep;
    @BindView(R.id.tv_exitvoice_time)
    TextView tvExitVoiceTime;

    @BindView(R.id.ll_function)
    View llFunction;
    @BindView(R.id.ll_camera_gimbal)
    View llCameraGimbal;
    @BindView(R.id.cameraGimbalView)
    CameraGimbalView cameraGimbalView;

    @BindView(R.id.ll_detection_btn)
    LinearLayout llDetectionBtn; // 移动侦测

    /**
     * Picker labels for the voice-exit timeout, 14 entries. Entry 0 is a localized string and
     * entries 1 to 13 run from "0.5h" to "12h". The picker handler subtracts one from the index
     * the dialog reports to get the exit tag, and setVoiceExitTime stores tag + 1 back into
     * valuePosition. So valuePosition always equals the last reported index and is reused as the
     * dialog's initial selection.
     */
    private String[] numbers = {StringUtil.getResName(mContext, "safe518"), "0.5h", "1h", "2h", "3h", "4h", "5h", "6h", "7h", "8h", "9h", "10h", "11h", "12h"};
    /**
     * Starts at 2, which setVoiceExitTime produces for tag 1 ("0.5h"). It holds until
     * updateTimeOutVoiceGetUI or a picker choice replaces it.
     */
    int valuePosition = 2;


    public LightModePopWindow mLightModePopWindow;


    /**
     * Last light state shown on the panel; it is only replaced through updateLightUI.
     */
    public CameraLightInfo mCurrentLightInfo;
    /**
     * Light state chosen in the popup and already sent to the camera. It becomes current only if
     * setLightInfoResult(true) is called.
     */
    public CameraLightInfo setLightInfo;
    public Handler handler = new Handler();
    /**
     * Confirmed sleep state from the camera. The clone below carries the requested mode until
     * setSleepResult reports the outcome.
     */
    public SYCameraSleepData mSYCameraSleepData;
    private SYCameraSleepData cloneSYCameraSleepData;
    private static final String TAG = "CameraPlayControlView";
    /**
     * Time of the last ACTION_DOWN on the hold-to-talk button, used to measure how long it was
     * held.
     */
    public long speakerTouchDownTime;
    @BindView(R.id.mobile_tracking_btn)
    public ImageView mobileTrackingBtn;

    @BindView(R.id.view_detection_hint)
    public View view_detection_hint;

    private CameraPlayHorizontalControlPlusView mCameraPlayHorizontalControlView;
    private CameraPlayVerticalControlPlusView mCameraPlayVerticalControlView;
    private SYCameraPlayPlusActivity mActivity;
    private CameraPlayPlusView mCameraPlayView;
    private SYConnectCamera mSYCamera;
    /**
     * Firmware version parsed in getVersion and handed to the light-mode popup.
     */
    private int deviceVersion;

    public CameraPlayControlPlusView(Context context) {
        super(context);
    }

    public CameraPlayControlPlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayControlPlusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayControlPlusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initAttrs(Context context, AttributeSet set) {

    }

    /**
     * Makes this view the gimbal's move listener so onDown and onUp forward directions. It also
     * subscribes the throttled click streams for screenshot, record and night mode.
     */
    @Override
    public void init(Context context) {
        cameraGimbalView.setOnMoveListener(this);
        setClickThrottle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_control_plus_layout;
    }

    public void setCameraPlayActivity(SYCameraPlayPlusActivity activity) {
        this.mActivity = activity;
    }

    public void setCameraPlayHorizontalControlView(CameraPlayHorizontalControlPlusView mCameraPlayHorizontalControlView) {
        this.mCameraPlayHorizontalControlView = mCameraPlayHorizontalControlView;
    }

    public void setCameraPlayVerticalControlView(CameraPlayVerticalControlPlusView mCameraPlayVerticalControlView) {
        this.mCameraPlayVerticalControlView = mCameraPlayVerticalControlView;
    }

    public void setCameraPlayView(CameraPlayPlusView mCameraPlayView) {
        this.mCameraPlayView = mCameraPlayView;
    }

    public void setSYConnectCamera(SYConnectCamera mSYCamera) {
        this.mSYCamera = mSYCamera;
    }

    /**
     * Stops the spinner started by the screenshot click. The loading image stays visible until
     * delayScreenshotUpdateUI hides it and restores the normal icon.
     */
    public void screenshotComplete() {
        ivScreenshotLoading.clearAnimation();
    }

    /**
     * On failure the spinner is stopped and the icon restored at once, with no separate delayed
     * step.
     */
    public void screenshotFailed() {
        screenshotComplete();
        delayScreenshotUpdateUI();
    }

    public void delayScreenshotUpdateUI() {
        ivScreenshot.setImageResource(R.drawable.camera_screenshot_selector);
        ivScreenshotLoading.setVisibility(GONE);
    }

    /**
     * Shows the recording icon. Command 4 disables the sleep and hold-to-talk buttons, but only
     * while the activity reports the camera online.
     */
    public void startRecord() {
        ivRecord.setImageResource(R.drawable.camera_recording_selector);
        changBtnEnable(4, false);
    }

    /**
     * Restores the record icon and re-enables via command 4. If the local recorder still reports
     * recording, the hold-to-talk button stays disabled.
     */
    public void delayRecordUpdateUI() {
        ivRecord.setImageResource(R.drawable.camera_record_selector);
        changBtnEnable(4, true);
    }

    // 更新日夜模式按钮(UI恢复)
    public void updateNightModeUI() {
        // The image reflects the activity's current night mode, so it also undoes an optimistic
        // change after a failed switch. Without an activity nothing changes.
        if (mActivity != null) {
            cameraModeBtn.setImageResource(CameraPlayUtil.getNightModeImage(mActivity.mCurrentNightMode, true));
        } // if
    } // updateNightModeUI

    /**
     * Two different tests are used here. Mode == 1 picks the sleep or wake label and icon, while
     * CameraPlayUtil.isCameraSleep decides whether the other controls are enabled. The data and
     * the activity are both dereferenced before the alarm check, so neither may be null. During an
     * alarm only the label and icon change. Otherwise all three panels get command 7, which
     * disables every control when asleep but always leaves the sleep button enabled. The playback
     * view's loading indicator is dismissed if the camera sleeps.
     */
    public void updateSleepUI(SYCameraSleepData mSYCameraSleepData) {
        this.mSYCameraSleepData = mSYCameraSleepData;
        boolean cameraSleep = CameraPlayUtil.isCameraSleep(mSYCameraSleepData);
        Logger.d("CameraPlayControlView--isSleep = " + cameraSleep);
        boolean isSleep = mSYCameraSleepData.getMode() == 1;
        tvSleep.setText(mActivity.getText(isSleep ? R.string.safe274 : R.string.safe269));
        ivSleep.setImageResource(isSleep ? R.drawable.camera_wake_selector : R.drawable.camera_sleep_selector);
        if (mActivity != null && mActivity.mIsAlarm) {
            return;
        } // if
        changBtnEnable(7, !cameraSleep);
        // 更新UI
        if (mCameraPlayView != null) {
            if (mCameraPlayView.isShowLoading() && cameraSleep) {
                mCameraPlayView.dismissLoading(3);
            } // if
            mCameraPlayView.updateSleepUI(cameraSleep);
        } // if

        if (mCameraPlayVerticalControlView != null) {
            mCameraPlayVerticalControlView.changBtnEnable(7, !cameraSleep);
        } // if
        if (mCameraPlayHorizontalControlView != null) {
            mCameraPlayHorizontalControlView.setSYCameraSleepData(mSYCameraSleepData);
            mCameraPlayHorizontalControlView.changBtnEnable(7, !cameraSleep);
        } // if
    } // updateSleepUI

    /**
     * On success the pending clone becomes the confirmed data. On failure the old data is
     * reapplied, which also re-enables the buttons that setCameraSleepOrWake disabled.
     */
    public void setSleepResult(boolean result) {
        if (result) {
            // 成功
            updateSleepUI(cloneSYCameraSleepData);
        } else {
            // 失败
            updateSleepUI(mSYCameraSleepData);
        } // if
    } // setSleepResult

    /**
     * 点击事件
     */
    private void setClickThrottle() {
        // 截图
        RxView.clicks(llScreenshotBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    // The screenshot request goes to the callback first. The spinner is shown only
                    // if storage permission is already granted, so a missing permission leaves the
                    // icon unchanged. The cast requires the hosting context to be a BaseActivity.
                    // throttleFirst drops further taps for two seconds after one is accepted.
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mCameraPlayVerticalControlView != null) {
                            if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                                mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_screenshot();
                                PermissionsManager mPermissionsManager = PermissionsManager.getInstance((BaseActivity) getContext());
                                if (mPermissionsManager.checkPermission(mPermissionsManager.getStoragePermis())) {
                                    ivScreenshot.setImageResource(R.drawable.ic_camera_screenshoting);
                                    ivScreenshotLoading.setVisibility(VISIBLE);
                                    Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate);
                                    ivScreenshotLoading.startAnimation(operatingAnim);

                                } // if
                            } // if
                        } // if
                    }
                });

        // 录像
        RxView.clicks(llRecordBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    // Only forwards the request; the recording icon changes later, when
                    // startRecord is called.
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mCameraPlayVerticalControlView != null) {
                            if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                                mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_startRecord();

                            } // if
                        } // if
                    }
                });

        // 夜视模式
        RxView.clicks(cameraModeBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    // The next mode is computed from the activity's current mode and saved in
                    // setNightMode before the command goes out, so the result handler can tell
                    // what was requested. Without an activity no command is sent, because the mode
                    // cannot be computed.
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mActivity != null) {
                            if (!HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
                                return;
                            } // if
                        } // if
                        if (mCameraPlayVerticalControlView != null) {
                            if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                                if (mActivity != null) {
                                    mActivity.setNightMode = CameraPlayUtil.getNightMode(mActivity.mCurrentNightMode);
                                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_CameraMode(mActivity.setNightMode);
                                } // if
                            } // if
                        } // if
                    }
                });
    }

    // 按住事件
    @OnTouch(R.id.speaker_btn)
    public boolean speakerTouch(View view, MotionEvent event) {
        // Always returns true, so this button consumes the whole gesture. When the device is not
        // controllable, the gesture is swallowed and nothing starts.
        if (mActivity != null) {
            if (!HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
                return true;
            } // if
        } // if
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.d("CameraPlayControlView--SPEAKER_TOUCH ACTION_DOWN---");
                speakerTouchDownTime = System.currentTimeMillis();
                speakerBtn.setFocusableInTouchMode(true);
                // Keeps the parent from taking over the touch stream, so a finger that drifts
                // while held does not end the talk session early.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    // Passes false, whereas the call button in UIClickIntercept passes true for
                    // the same callback.
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_startSpeaker(false);
                } // if
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Short holds still stop the speaker but also show a toast. For example, releasing
                // after 900 ms gives 900 < 1500, so the toast appears and then
                // vertical_stopSpeaker runs. Holds of 1500 ms or more skip the toast.
                long touchTime = System.currentTimeMillis() - speakerTouchDownTime;
                if (touchTime < 1500) {
                    speakerTouchDownTime = System.currentTimeMillis();
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.safe556));
                } // if
                Logger.d("CameraPlayControlView--SPEAKER_TOUCH ACTION_UP---");
                speakerBtn.setFocusable(false);
                // Hands touch interception back to the parent once the hold ends or is cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_stopSpeaker();
                } // if
                break;
        }
        return true;
    }

    /**
     * 云存储
     */
    public void startStoragePayActivity() {
        // Stores the camera connection in the application object so the next screen can reach it.
        // Requires an attached activity with device info. A userBuyOrder of 1 opens order details
        // with the device code, logo and name packed into a cloud-service record. Any other value
        // records an analytics event and opens the plan list with just the device code.
        MyApplication.getApp().setSYConnectCamera(mActivity.getSYConnectCamera());
        Bundle bundle = new Bundle();
        DevicelistInfo.DeviceInfo deviceInfo = mActivity.mDeviceInfo;
        if (deviceInfo.getUserBuyOrder() == 1) {
            CloudServiceDeviceListInfo.CloudServiceDeviceInfo cloudServiceDeviceInfo = new CloudServiceDeviceListInfo.CloudServiceDeviceInfo();
            cloudServiceDeviceInfo.setDeviceCode(deviceInfo.getDeviceCode());
            cloudServiceDeviceInfo.setLogo(deviceInfo.getLogo());
            cloudServiceDeviceInfo.setName(deviceInfo.getDeviceName());
            bundle.putSerializable("bundle_key_device_cloud_service", cloudServiceDeviceInfo);
            mActivity.startActivity(bundle, DeviceOrderDetailsActivity.class);

        } else {
            UmengUtils.detailsCloudServerClickEvent();
            bundle.putString("device_code", deviceInfo.getDeviceCode());
            mActivity.startActivity(bundle, CloudSetmealListActivity.class);
        } // if
    }

    /**
     * Besides opening the motion-detection screen, this clears the device's move-detection flag
     * and hides the hint dot, so the hint is not shown again for this device info.
     */
    public void startDeviceMoveDetectionActivity() {
        Bundle b = new Bundle();
        b.putSerializable("device_info", mActivity.mDeviceInfo);
        mActivity.startActivity(b, MoveDetectionActivity.class);
        if (mActivity.mDeviceInfo != null) {
            mActivity.mDeviceInfo.setMoveDetection(false);
        } // if
        view_detection_hint.setVisibility(GONE);
    }

    // UI点击事件
    @OnClick({R.id.audio_btn, R.id.iv_paraphrase, R.id.camera_gimbal_btn, R.id.mobile_tracking_btn, R.id.rl_more_time})
    public void UIClick(View view) {
        // These buttons are not throttled. Only the gimbal and mobile-tracking cases check
        // controllability; audio, the explanation popup and the time picker do not.
        switch (view.getId()) {
            case R.id.audio_btn:
                // 音频
                if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_audioOnOrOFF();
                    } // if
                } // if
                break;
            case R.id.iv_paraphrase:
                showPopupWindow(view);
                break;
            case R.id.camera_gimbal_btn:
                if (mActivity != null) {
                    if (!HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
                        return;
                    } // if
                }
                // The gimbal button's selected state decides which row is visible. Selected shows
                // the gimbal pad and hides the function row, and the next tap reverses both.
                cameraGimbalBtn.setSelected(!cameraGimbalBtn.isSelected());
                llCameraGimbal.setVisibility(cameraGimbalBtn.isSelected() ? View.VISIBLE : View.GONE);
                llFunction.setVisibility(cameraGimbalBtn.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.mobile_tracking_btn:
                // 移动跟踪
                if (mActivity != null) {
                    if (!HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
                        return;
                    } // if
                } // if
                if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                        // Requests the opposite of the shown state: selected sends 0, unselected
                        // sends 1. The button itself changes only when updateMobileTracking
                        // receives the result.
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.mobile_tracking(mobileTrackingBtn.isSelected() ? 0 : 1);
                    } // if
                } // if

                break;
            case R.id.rl_more_time:
                // The reported index minus one is both displayed and sent. For example, index 3
                // gives tag 2, which shows "1h" and sends 2 to the camera. The camera object must
                // be set by then.
                DialogUtil.showSelectHourDialog(getContext(), new DialogUtil.OnBtnSelecetTimeListener2() {
                    @Override
                    public void onSelectValue(int index) {
                        setVoiceExitTime((byte) (index - 1));
                        mSYCamera.setTimeOutVoiceCmd(index - 1);

                    }
                }, valuePosition, numbers);
                break;
        }
    }

    // 更新移动跟踪
    public void updateMobileTracking(int status, boolean isToast) {
        // Status 1 selects the button and any other value deselects it. The optional toast text
        // follows the new selected state.
        mobileTrackingBtn.setSelected(status == 1);
        if (isToast) {
            ToastUtil.showToast(mContext, getResources().getString((mobileTrackingBtn.isSelected()) ? R.string.safe547 : R.string.safe548));
        } // if
    } // updateMobileTracking

    /**
     * The popup is created focusable, so it takes input while open. The interceptor returning
     * false lets touches go through normal handling. Offsets depend on the system language:
     * Chinese uses (-130, -420), language codes ending in "th" use (-100, -450), and Japanese,
     * English and all others use (-110, -550).
     */
    private void showPopupWindow(View v) {
        // 布局文件
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_view_2, null);
        final PopupWindow windows = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        windows.setTouchable(true);
        windows.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        String lang = mContext.getResources().getConfiguration().locale.getLanguage();

        if (lang.equals(Locale.JAPANESE.getLanguage())) {
            windows.showAsDropDown(v, -110, -550);
        } else if (lang.equals(Locale.CHINESE.getLanguage())) {
            windows.showAsDropDown(v, -130, -420);
        } else {
            if (lang.endsWith("th")) {
                windows.showAsDropDown(v, -100, -450);
            } else if (lang.equals(Locale.ENGLISH.getLanguage())) {
                windows.showAsDropDown(v, -110, -550);
            } else {
                windows.showAsDropDown(v, -110, -550);
            }
        }

    }

    public void updateTimeOutVoiceSetUI(TimeOutVoiceSetEvent event) {

    }

    /**
     * Maps tags 0 to 13 to the same labels as the numbers array and sets valuePosition to tag + 1.
     * For example, tag 5 shows "4h" and sets 6. Tags outside 0 to 13 leave both the label and
     * valuePosition unchanged.
     */
    void setVoiceExitTime(byte exitTag) {
        LKLog.debug("lk_dev_wicom_pir --- setVoiceExitTime exitTag -> " + (int) exitTag);
        switch (exitTag) {
            case 0:
                tvExitVoiceTime.setText(mContext.getResources().getString(R.string.safe518));
                valuePosition = 1;
                break;
            case 1:
                tvExitVoiceTime.setText("0.5h");
                valuePosition = 2;
                break;
            case 2:
                tvExitVoiceTime.setText("1h");
                valuePosition = 3;
                break;
            case 3:
                tvExitVoiceTime.setText("2h");
                valuePosition = 4;
                break;
            case 4:
                tvExitVoiceTime.setText("3h");
                valuePosition = 5;
                break;
            case 5:
                tvExitVoiceTime.setText("4h");
                valuePosition = 6;
                break;
            case 6:
                tvExitVoiceTime.setText("5h");
                valuePosition = 7;
                break;
            case 7:
                tvExitVoiceTime.setText("6h");
                valuePosition = 8;
                break;
            case 8:
                tvExitVoiceTime.setText("7h");
                valuePosition = 9;
                break;
            case 9:
                tvExitVoiceTime.setText("8h");
                valuePosition = 10;
                break;
            case 10:
                tvExitVoiceTime.setText("9h");
                valuePosition = 11;
                break;
            case 11:
                tvExitVoiceTime.setText("10h");
                valuePosition = 12;
                break;
            case 12:
                tvExitVoiceTime.setText("11h");
                valuePosition = 13;
                break;
            case 13:
                tvExitVoiceTime.setText("12h");
                valuePosition = 14;
                break;
        }

    }


    @OnClick({R.id.ll_sleep_btn, R.id.ll_alarm_btn, R.id.ll_cloud_service_btn, R.id.ll_detection_btn, R.id.ll_light_mode_btn, R.id.ll_call_btn})
    public void UIClickIntercept(View view) {
        // Every button routed here is gated on controllability first, when an activity is
        // attached.
        if (mActivity != null) {
            if (!HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
                return;
            } // if
        } // if
        switch (view.getId()) {
            case R.id.ll_sleep_btn:
                // 睡眠/唤醒
                if (mSYCameraSleepData == null) { // First time no read sleep status
                    mSYCameraSleepData = new SYCameraSleepData(0, 0, 0);
                } // if
                // Mode 1 requests wake (0). Any other current mode, including 2, requests sleep
                // (1).
                int sleepOn = mSYCameraSleepData.getMode() == 1 ? 0 : 1;
                prepareSleepOrWake(sleepOn);
                break;
            case R.id.ll_call_btn:
                // 开启/关闭语音
                if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_startSpeaker(true);
                    } // if
                } // if
                break;
            case R.id.ll_cloud_service_btn:
                // 云存储
                if (mActivity != null) {
                    // Cloud service is limited to the main user's device, and it is refused with
                    // an exit-hint dialog (code 3) while recording or in a call.
                    if (!HomeUtil.isMainUserDevice(mActivity.mDeviceInfo)) {
                        mActivity.showToast(mActivity.getString(R.string.common_frame_103));
                        return;
                    } // if
                    if (mActivity.isRecordingOrCall()) {
                        mActivity.showExitHintDialog(3);
                        return;
                    } // if
                    startStoragePayActivity();
                } // if
                break;
            case R.id.ll_alarm_btn:
                // 报警
                if (mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                        // The alarm fires at once if one is already active or the per-device
                        // "AlarmRemind" preference is set. Otherwise the reminder dialog is shown
                        // first and the alarm fires from its callback. Either way the button is
                        // disabled afterwards; command 5 in changBtnEnable re-enables it.
                        if (mActivity.mIsAlarm || SPUtils.getInstance().getBoolean(mActivity.mDeviceInfo.getDeviceCode() + "AlarmRemind", false)) {
                            mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_alarm();
                            llAlarmBtn.setEnabled(false);
                        } else {
                            new CameraAlarmRemindDialog(mContext, mActivity.mDeviceInfo.getDeviceCode(), () -> {
                                mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_alarm();
                                llAlarmBtn.setEnabled(false);
                            }).show();
                        }
                    } // if
                } // if
                break;
            case R.id.ll_light_mode_btn:
                // 灯模式
                showLightModePop();
                break;
            case R.id.ll_detection_btn:// 移动侦测
                if (mActivity != null) {
                    // Motion detection uses a different gate than the other buttons, and it is
                    // blocked with exit-hint code 2 while recording or in a call.
                    if (!HomeUtil.isAllowWatchCloudVideo(mActivity.mDeviceInfo, mActivity)) {
                        return;
                    } // if
                    if (mActivity.isRecordingOrCall()) {
                        mActivity.showExitHintDialog(2);
                        return;
                    } // if
                    startDeviceMoveDetectionActivity();
                } // if
                break;

        } // switch
    }

    /**
     * 冲突提示框
     */
    private void showSleepConflictDialog() {
        // Proceeds only on confirm. If the dialog is dismissed, the pending clone is never sent
        // and the displayed state stays as it was.
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setContent(R.string.safe275)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        setCameraSleepOrWake();
                    } // confirmClick
                });
        dialog.show();
    } // showSleepConflictDialog

    /**
     * Order matters here. changBtnEnable(7, false) ends by re-enabling the sleep button, so it is
     * disabled explicitly afterwards to block a second request until setSleepResult arrives.
     * Without a playback view nothing is disabled or sent.
     */
    private void setCameraSleepOrWake() {
        if (mCameraPlayView != null) {
            changBtnEnable(7, false);
            llSleepBtn.setEnabled(false);
            if (mCameraPlayVerticalControlView != null) {
                mCameraPlayVerticalControlView.changBtnEnable(7, false);
            } // if
            if (mCameraPlayHorizontalControlView != null) {
                mCameraPlayHorizontalControlView.changBtnEnable(7, false);
            } // if
            mCameraPlayView.setCameraSleepOrWake(cloneSYCameraSleepData);
        } // if
    }

    /**
     * 设置是否进入休眠/唤醒
     *
     * @param mode: 0-唤醒; 1-休眠
     */
    public void prepareSleepOrWake(int mode) {
        // The clone carries the requested mode, so the confirmed data stays untouched until the
        // result comes back. Asking to sleep while the current mode is 2 opens the conflict dialog
        // instead of sending straight away.
        Logger.d("CameraPlayControlView--prepareSleepOrWake--mode = " + mode);
        if (mSYCameraSleepData == null) { // First time no read sleep status
            mSYCameraSleepData = new SYCameraSleepData(0, 0, 0);
        } // if
        cloneSYCameraSleepData = (SYCameraSleepData) mSYCameraSleepData.clone();
        cloneSYCameraSleepData.setMode(mode);
        if (mode == 1 && mSYCameraSleepData.getMode() == 2) { // 休眠时当前模式为2则弹窗提示冲突
            showSleepConflictDialog();
        } else {
            setCameraSleepOrWake();
        } // if else
    } // prepareSleepOrWake

    /**
     * Sets the panel's controls to one state. Command 3 leaves the hold-to-talk button as it is.
     * While the local recorder is recording, enabling still keeps hold-to-talk and sleep disabled.
     * Disabled mobile-tracking and gimbal buttons also switch to their inoperable images.
     */
    private void updateBtnUI(int cmd, boolean isBtnEnable) {
        Logger.d("CameraPlayControlView updateBtnUI isBtnEnable:" + isBtnEnable + " ,function:" + cmd);
        rlMoreTime.setEnabled(isBtnEnable);
        audioBtn.setEnabled(isBtnEnable);
        cameraModeBtn.setEnabled(isBtnEnable);
        llScreenshotBtn.setEnabled(isBtnEnable);
        if (cmd != 3) {
            speakerBtn.setEnabled(isBtnEnable);
        } // if
        mobileTrackingBtn.setEnabled(isBtnEnable);
        mobileTrackingBtn.setImageResource(isBtnEnable ? R.drawable.camera_mobile_teacking_selector : R.drawable.ic_camera_mobile_inoperable);
        cameraGimbalBtn.setEnabled(isBtnEnable);
        cameraGimbalBtn.setImageResource(isBtnEnable ? R.drawable.camera_gimbal_selector : R.mipmap.icon_camera_gimba_inoperable);
        llRecordBtn.setEnabled(isBtnEnable);
        llCallBtn.setEnabled(isBtnEnable);
        llSleepBtn.setEnabled(isBtnEnable);
        if (SYLocalRecorderClient.getInstance().isRecording() && isBtnEnable) {
            speakerBtn.setEnabled(false);
            llSleepBtn.setEnabled(false);
        } // if
        llAlarmBtn.setEnabled(isBtnEnable);
        llLightModeBtn.setEnabled(isBtnEnable);
    }


    /**
     * Command codes: 3 swaps the audio icon and updates all controls; 4 touches only sleep and
     * hold-to-talk, does nothing when offline and never enables talk while recording; 5 and 7
     * update all controls, then force alarm or sleep enabled respectively; 100 updates all. Other
     * codes are ignored. For example, (7, false) disables everything except the sleep button.
     */
    public void changBtnEnable(int cmd, boolean isBtnEnable) {
        Logger.d("CameraPlayControlView changBtnEnable isBtnEnable:" + isBtnEnable + " ,function:" + cmd);
        switch (cmd) {
            case 3:
                audioBtn.setImageResource(isBtnEnable ? R.drawable.camera_audio_on_selector : R.drawable.camera_audio_off_selector);
                updateBtnUI(cmd, isBtnEnable);
                break;
            case 4:
                if (!mActivity.isOnLine()) {
                    return;
                }
                llSleepBtn.setEnabled(isBtnEnable);
                if (SYLocalRecorderClient.getInstance().isRecording() && isBtnEnable) {
                    return;
                } // if
                speakerBtn.setEnabled(isBtnEnable);
                break;
            case 5:
                updateBtnUI(cmd, isBtnEnable);
                llAlarmBtn.setEnabled(true);
                break;
            case 7:
                updateBtnUI(cmd, isBtnEnable);
                llSleepBtn.setEnabled(true);
                break;
            case 100:
                updateBtnUI(cmd, isBtnEnable);
                break;
        } // switch
    }

    /**
     * The light-mode popup exists only after this runs, so showLightModePop does nothing before a
     * version arrives. Each call replaces the previous popup, and the activity's device info must
     * be set.
     */
    public void getVersion(String version) {
        deviceVersion = MeshLightUtils.getDeviceFirmwareVersion(version);
        mLightModePopWindow = new LightModePopWindow(mContext, deviceVersion, mActivity.mDeviceInfo.getSeriesCategory(), true);
    }

    /**
     * 更新灯模式UI
     */
    public void updateLightUI(CameraLightInfo data) {
        // A null value is ignored. Otherwise the value becomes the current light state and label,
        // and an open popup is refreshed to match.
        if (data != null) {
            Logger.d("CameraPlayControlView--cameraLightInfo = " + data);
            mCurrentLightInfo = data;
            tvLightMode.setText(CameraPlayUtil.getLightMode(data.getMode()));
            if (mLightModePopWindow != null) {
                if (mLightModePopWindow.isShowing()) {
                    mLightModePopWindow.updateUI(data);
                } // if
            } // if
        } // if
    } // updateLightUI

    public void updateTimeOutVoiceGetUI(TimeOutVoiceGetEvent timeOutVoiceGetEvent) {
        // The event's value is narrowed to a byte and then goes through the same mapping as a
        // picker choice.
        setVoiceExitTime((byte) timeOutVoiceGetEvent.getTo());
    }

    /**
     * Runs only when the popup, the playback view and its layout all exist, and only if the popup
     * is not already open. The timeout control is hidden while the popup is open and shown again
     * from the dismiss listener. Each change the popup reports is stored as pending and sent right
     * away through setLightInfo.
     */
    public void showLightModePop() {
        if (mLightModePopWindow != null && mCameraPlayView != null && mCameraPlayView.cameraPlayLayout != null) {
            if (!mLightModePopWindow.isShowing()) {
                // 部分定制款不支持调节手动模式
                if (HomeUtil.isCustomizedCamera()) {
                    mLightModePopWindow.hideManualAndDimmingMode();
                } // if
                mLightModePopWindow.setAnimation(R.style.pop_anim_style);
                mLightModePopWindow.setLightInfoChangListener(new LightModePopWindow.LightInfoChangListener() {
                    @Override
                    public void onChangListener(CameraLightInfo setLightInfo, int func) {
                        CameraPlayControlPlusView.this.setLightInfo = setLightInfo;
                        setLightInfo(func);

                        Logger.d("setLightInfo = " + CameraPlayControlPlusView.this.setLightInfo + ", lightFunction = " + func);
                    }
                });
                mLightModePopWindow.updateUI(mCurrentLightInfo);
                mLightModePopWindow.showAsDropDown(mCameraPlayView.cameraPlayLayout, 0, 0);
                rlMoreTime.setVisibility(GONE);
                mLightModePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rlMoreTime.setVisibility(VISIBLE);
                    }
                });
            } // if
        } // if
    } // showLightModePop

    /**
     * Each rejection shows a toast and calls setLightInfoResult(false), so the panel falls back to
     * the current light state. Requests are rejected when the camera is missing or offline, when
     * no pending info or a function of -1 is given, or when the open and close times match.
     * Otherwise only the command is sent, and the outcome must come back through
     * setLightInfoResult.
     */
    private void setLightInfo(int func) {
        if (mSYCamera == null || !mSYCamera.isOnLine()) {
            if (mActivity != null) {
                mActivity.showToast(R.string.common_mix_142);
            } // if
            setLightInfoResult(false);
        } else {
            if ((setLightInfo != null) && (func != -1)) {
                if (CameraPlayUtil.isOpenCloseTimeSame(setLightInfo, func)) {
                    if (mActivity != null) {
                        mActivity.showToast(R.string.socket102);
                    } // if
                    setLightInfoResult(false);
                } else {
                    mSYCamera.setLightModeCmd(setLightInfo.getLightInfo());
                }
            } else {
                if (mActivity != null) {
                    mActivity.showToast(R.string.common_mix_123);
                } // if
                setLightInfoResult(false);
            } // if else
        } // if else
    } // setLightInfo

    /**
     * Returns whichever light info is now displayed: the pending one on success, the previous one
     * on failure.
     */
    public CameraLightInfo setLightInfoResult(boolean result) {
        if (result) {
            updateLightUI(setLightInfo);
        } else {
            updateLightUI(mCurrentLightInfo);
        } // if
        return result ? setLightInfo : mCurrentLightInfo;
    } // setLightInfoResult

    /**
     * The popup is dismissed and released before the base teardown. The activity, sibling views
     * and camera are then cleared, so later calls that use them without a null check must not
     * happen after destroy.
     */
    @Override
    public void setDestroy() {
        if (mLightModePopWindow != null) {
            if (mLightModePopWindow.isShowing()) {
                mLightModePopWindow.dismiss();
            } // if
            mLightModePopWindow.release();
        } // if
        super.setDestroy();
        this.setSYConnectCamera(null);
        this.setCameraPlayActivity(null);
        this.setCameraPlayView(null);
        this.setCameraPlayHorizontalControlView(null);
        this.setCameraPlayVerticalControlView(null);
        mLightModePopWindow = null;
    }

    @Override
    public void onDown(int type) {
        // Forwards the gimbal direction type to the callback. This expects the vertical control
        // view and its callback to be set while the gimbal pad is usable.
        LogUtil.e("onDown action:" + type);
        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_gimba(type);
    }

    @Override
    public void onUp(int type) {
        // Release sends the same callback with the release type, so the receiver tells press and
        // release apart by type alone.
        LogUtil.e("onUp action:");
        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_gimba(type);
    }
}

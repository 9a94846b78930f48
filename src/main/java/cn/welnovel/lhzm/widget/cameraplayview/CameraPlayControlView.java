/*
 * Control panel for a camera's live view. It binds the panel's buttons and sends taps on
 * screenshot, record, night mode, talk, audio, alarm and call to the vertical control view's
 * callback, and it opens cloud-storage and motion-detection screens through the hosting activity.
 * Results come back through public update methods for sleep, light, voice timeout, night mode,
 * screenshot and recording, which repaint this panel and keep the play view and the horizontal and
 * vertical control views in step. Sleep and light changes keep a confirmed value and a pending
 * value, so a failed command can be rolled back. The activity, view and camera setters must run
 * before the controls are used, getVersion must run before the light popup can open, and
 * setDestroy clears every one of these references.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentLinearLayout;

import com.jakewharton.rxbinding3.view.RxView;
import com.library.utils.UmengUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CameraPlayControlView extends MyViewParentLinearLayout {
    private static final String TAG = "CameraPlayControlView";
    @BindView(R.id.audio_btn)
    public ImageView audioBtn;
    @BindView(R.id.iv_screenshot_loading)
    public ImageView ivScreenshotLoading;
    @BindView(R.id.ll_screenshot_btn)
    LinearLayout llScreenshotBtn;
    @BindView(R.id.iv_screenshot)
    public ImageView ivScreenshot;
    @BindView(R.id.tv_screenshot)
    TextView tvScreenshot;
    @BindView(R.id.ll_detection_btn)
    LinearLayout llDetectionBtn;
    @BindView(R.id.ll_cloud_service_btn)
    LinearLayout llCloudServiceBtn;
    @BindView(R.id.ll_record_btn)
    LinearLayout llRecordBtn;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.ll_call_btn)
    LinearLayout llCallBtn;
    @BindView(R.id.iv_call)
    public ImageView ivCall;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.iv_cloud_service)
    ImageView ivCloudService;
    @BindView(R.id.tv_cloud_service)
    TextView tvCloudService;
    @BindView(R.id.ll_sleep_btn)
    LinearLayout llSleepBtn;
    @BindView(R.id.ll_light_mode_btn)
    LinearLayout llLightModeBtn;
    @BindView(R.id.tv_sleep)
    TextView tvSleep;
    @BindView(R.id.iv_sleep)
    ImageView ivSleep;
    @BindView(R.id.ll_alarm_btn)
    LinearLayout llAlarmBtn;
    @BindView(R.id.iv_light_mode)
    ImageView ivLightMode;
    @BindView(R.id.tv_light_mode)
    TextView tvLightMode;
    @BindView(R.id.speaker_btn)
    public ImageView speakerBtn;
    @BindView(R.id.camera_mode_btn)
    ImageView cameraModeBtn;
    @BindView(R.id.iv_paraphrase)
    ImageView ivParaphrase;
    @BindView(R.id.tv_exitvoice_time)
    TextView tvExitVoiceTime;
    @BindView(R.id.rl_more_time)
    RelativeLayout rlMoreTime;
    @BindView(R.id.view_detection_hint)
    public View view_detection_hint;
    /**
     * Created only in getVersion; showLightModePop does nothing while this is null.
     */
    public LightModePopWindow mLightModePopWindow;
    /**
     * Last light state reported or accepted; the popup is reset to this and a failed change falls
     * back to it.
     */
    public CameraLightInfo mCurrentLightInfo;
    /**
     * Pending light state from the popup, held until setLightInfoResult either adopts or discards
     * it.
     */
    public CameraLightInfo setLightInfo;
    private CameraPlayHorizontalControlView mCameraPlayHorizontalControlView;
    private CameraPlayVerticalControlView mCameraPlayVerticalControlView;
    private CameraPlayView mCameraPlayView;
    private SYCameraPlayActivity mActivity;
    /**
     * Pending sleep request, cloned from mSYCameraSleepData with the new mode;
     * setSleepResult(true) adopts it.
     */
    private SYCameraSleepData cloneSYCameraSleepData;
    /**
     * Last confirmed sleep state; setSleepResult(false) repaints it so a rejected request is
     * undone.
     */
    public SYCameraSleepData mSYCameraSleepData;
    private SYConnectCamera mSYCamera;
    private int deviceVersion;

    /**
     * Labels for the voice-timeout picker; index 0 is the resource string and indexes 1 to 13 are
     * hour values, matching exit tags 0 to 13 in setVoiceExitTime.
     */
    private String[] numbers = {StringUtil.getResName(mContext, "safe518"), "0.5h", "1h", "2h", "3h", "4h", "5h", "6h", "7h", "8h", "9h", "10h", "11h", "12h"};
    /**
     * Preselected picker position, always the exit tag plus one; the starting 2 matches tag 1
     * ("0.5h") until the device reports a value.
     */
    int valuePosition = 2;

    public CameraPlayControlView(Context context) {
        super(context);
    }

    public CameraPlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Wires the throttled click streams for screenshot, record and night mode, which take those
     * buttons out of the ButterKnife click handlers.
     */
    @Override
    public void init(Context context) {
        setClickThrottle();
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_control_layout;
    }

    public void setCameraPlayActivity(SYCameraPlayActivity cameraPlayActivity) {
        this.mActivity = cameraPlayActivity;
    }

    public void setCameraPlayHorizontalControlView(CameraPlayHorizontalControlView mCameraPlayHorizontalControlView) {
        this.mCameraPlayHorizontalControlView = mCameraPlayHorizontalControlView;
    }

    public void setCameraPlayVerticalControlView(CameraPlayVerticalControlView mCameraPlayVerticalControlView) {
        this.mCameraPlayVerticalControlView = mCameraPlayVerticalControlView;
    }

    public void setCameraPlayView(CameraPlayView cameraPlayView) {
        this.mCameraPlayView = cameraPlayView;
    }

    public void setSYConnectCamera(SYConnectCamera mSYCamera) {
        this.mSYCamera = mSYCamera;
    }

    /**
     * Stops the spinner that the screenshot click started; a failure also restores the icon
     * through delayScreenshotUpdateUI.
     */
    public void screenshotComplete() {
        ivScreenshotLoading.clearAnimation();
    }

    public void screenshotFailed() {
        screenshotComplete();
        delayScreenshotUpdateUI();
    }

    public void delayScreenshotUpdateUI() {
        ivScreenshot.setImageResource(R.drawable.camera_screenshot_selector);
        ivScreenshotLoading.setVisibility(GONE);
    }

    /**
     * Shows the recording icon and, through mode 4 of changBtnEnable, disables sleep and speaker
     * while the activity is online.
     */
    public void startRecord() {
        ivRecord.setImageResource(R.drawable.camera_recording_selector);
        changBtnEnable(4, false);
    }

    /**
     * Restores the record icon and re-enables sleep, and the speaker too unless the local recorder
     * still reports recording.
     */
    public void delayRecordUpdateUI() {
        ivRecord.setImageResource(R.drawable.camera_record_selector);
        changBtnEnable(4, true);
    }

    /**
     * Repaints the night-mode icon from the activity's current mode; with no activity attached it
     * does nothing.
     */
    public void updateNightModeUI() {
        if (mActivity != null) {
            int modeType = mActivity.mCurrentNightMode;
            cameraModeBtn.setImageResource(CameraPlayUtil.getNightModeImage(modeType, false));
        }
    }

    /**
     * Requires non-null data, because getMode is read directly. Mode 1 picks the wake label and
     * icon and any other mode picks sleep. While the activity is in alarm state only the label and
     * icon change. Otherwise controls in all three views are enabled or disabled by the sleep
     * state, and a loading overlay is dismissed when the camera is asleep.
     */
    public void updateSleepUI(SYCameraSleepData cameraSleepData) {
        this.mSYCameraSleepData = cameraSleepData;
        boolean isSleep = CameraPlayUtil.isCameraSleep(cameraSleepData);
        Logger.d(TAG + "--isSleep = " + isSleep);
        int mode = cameraSleepData.getMode();
        boolean isWake = mode == 1;
        tvSleep.setText(isWake ? R.string.safe274 : R.string.safe269);
        ivSleep.setImageResource(isWake ? R.drawable.camera_wake_selector :
                R.drawable.camera_sleep_selector);
        if (mActivity != null && mActivity.mIsAlarm) {
            return;
        }
        changBtnEnable(7, !isSleep);
        if (mCameraPlayView != null) {
            if (mCameraPlayView.isShowLoading() && isSleep) {
                mCameraPlayView.dismissLoading();
            }
            mCameraPlayView.updateSleepUI(isSleep);
        }
        if (mCameraPlayVerticalControlView != null) {
            mCameraPlayVerticalControlView.changBtnEnable(7, !isSleep);
        }

        if (mCameraPlayHorizontalControlView != null) {
            mCameraPlayHorizontalControlView.setSYCameraSleepData(cameraSleepData);
            mCameraPlayHorizontalControlView.changBtnEnable(7, !isSleep);
        }
    }

    /**
     * Completes a request made through prepareSleepOrWake. Success adopts the pending clone.
     * Failure repaints the old state, which also re-enables the controls that setCameraSleepOrWake
     * disabled.
     */
    public void setSleepResult(boolean result) {
        if (result) {
            updateSleepUI(cloneSYCameraSleepData);
        } else {
            updateSleepUI(mSYCameraSleepData);
        }
    }

    /**
     * The cast to byte truncates the event value; tags outside 0 to 13 leave the label unchanged.
     */
    public void updateTimeOutVoiceGetUI(TimeOutVoiceGetEvent event) {
        byte to = (byte) event.getTo();
        setVoiceExitTime(to);
    }

    public void updateTimeOutVoiceSetUI(TimeOutVoiceSetEvent event) {

    }

    /**
     * throttleFirst passes the first tap and drops any further taps on the same button for 2
     * seconds, so one press cannot start two screenshots, recordings or mode switches.
     */
    private void setClickThrottle() {
        RxView.clicks(llScreenshotBtn).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    // The spinner starts only after the callback is invoked; screenshotComplete or
                    // screenshotFailed must clear it later.
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_screenshot();
                    ivScreenshot.setImageResource(R.drawable.ic_camera_screenshoting);
                    ivScreenshotLoading.setVisibility(VISIBLE);
                    ivScreenshotLoading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate));
                }
            }
        });

        RxView.clicks(llRecordBtn).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_startRecord();
                }
            }
        });

        RxView.clicks(cameraModeBtn).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The controllability check runs only when an activity is attached; without one
                // the tap goes on to the null checks below.
                if (mActivity != null && !HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
                    return;
                }
                if (mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null &&
                        mActivity != null) {
                    // The next night mode is worked out from the current one and stored on the
                    // activity before it is sent, so the pending value is available after the
                    // reply arrives.
                    mActivity.setNightMode = CameraPlayUtil.getNightMode(mActivity.mCurrentNightMode);
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_CameraMode(mActivity.setNightMode);
                }
            }
        });
    }

    /**
     * Press-and-hold talk: ACTION_DOWN starts the speaker and ACTION_UP or ACTION_CANCEL stops it.
     * The method returns true in every case, so the view keeps the whole gesture; when the device
     * is not controllable the touch is swallowed without any action.
     */
    @OnTouch(R.id.speaker_btn)
    public boolean speakerTouch(View v, MotionEvent event) {
        if (mActivity != null && !HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger.d(TAG + "--SPEAKER_TOUCH ACTION_DOWN---");
                speakerBtn.setFocusableInTouchMode(true);
                // Stops the parent from intercepting the rest of the gesture, so a small drag
                // cannot cancel the hold halfway; the flag is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_startSpeaker(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger.d(TAG + "--SPEAKER_TOUCH ACTION_UP---");
                speakerBtn.setFocusable(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_stopSpeaker();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Requires mActivity and its device info to be non-null. The camera connection is put on the
     * application object before either screen opens. A buy-order flag of 1 opens order details
     * with a device summary built from the device fields; any other value logs an analytics event
     * and opens the plan list with the device code.
     */
    public void startStoragePayActivity() {
        MyApplication.getApp().setSYConnectCamera(mActivity.getSYConnectCamera());
        Bundle bundle = new Bundle();
        DevicelistInfo.DeviceInfo mDeviceInfo = mActivity.mDeviceInfo;
        if (mDeviceInfo.getUserBuyOrder() == 1) {
            CloudServiceDeviceListInfo.CloudServiceDeviceInfo info = new CloudServiceDeviceListInfo.CloudServiceDeviceInfo();
            info.setDeviceCode(mDeviceInfo.getDeviceCode());
            info.setLogo(mDeviceInfo.getLogo());
            info.setName(mDeviceInfo.getDeviceName());
            bundle.putSerializable("bundle_key_device_cloud_service", info);
            mActivity.startActivity(bundle, DeviceOrderDetailsActivity.class);
        } else {
            UmengUtils.detailsCloudServerClickEvent();
            bundle.putString("device_code", mDeviceInfo.getDeviceCode());
            mActivity.startActivity(bundle, CloudSetmealListActivity.class);
        }
    }

    /**
     * The detection screen gets the device info, and then the move-detection flag is cleared and
     * the hint marker hidden, so the marker does not come back when this panel is shown again.
     */
    public void startDeviceMoveDetectionActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mActivity.mDeviceInfo);
        mActivity.startActivity(bundle, MoveDetectionActivity.class);
        if (mActivity.mDeviceInfo != null) {
            mActivity.mDeviceInfo.setMoveDetection(false);
        }
        view_detection_hint.setVisibility(View.GONE);
    }

    /**
     * Unlike UIClickIntercept, these three buttons skip the controllability check.
     */
    @OnClick({R.id.iv_paraphrase, R.id.audio_btn, R.id.rl_more_time})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.iv_paraphrase:
                showPopupWindow(view);
                break;
            case R.id.audio_btn:
                if (mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_audioOnOrOFF();
                }
                break;
            case R.id.rl_more_time:
                // The picker positions are one higher than the device exit tags, so the chosen
                // value is reduced by one both for the label and for the command. For example,
                // choosing position 4 shows "2h" and sends 3. This requires a camera to have been
                // set.
                DialogUtil.showSelectHourDialog(getContext(), new DialogUtil.OnBtnSelecetTimeListener2() {
                    @Override
                    public void onSelectValue(int result) {
                        setVoiceExitTime((byte) (result - 1));
                        mSYCamera.setTimeOutVoiceCmd(result - 1);
                    }
                }, valuePosition, numbers);
                break;
        }
    }

    /**
     * Opens a hint popup above the anchor with vertical offsets chosen by language. Japanese and
     * English use -600 and Chinese and Thai use -450; for any other language the popup is built
     * but never shown.
     */
    private void showPopupWindow(View view) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_window_view_2, null);
        PopupWindow pw = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setTouchable(true);
        // Returning false lets every touch go through normal dispatch, so the interceptor never
        // blocks input.
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        LKLog.debug("dev_adjust_position_for_window ==> " + language);
        //日语
        if (language.equals(Locale.JAPANESE.getLanguage())) {
            pw.showAsDropDown(view, -100, -600);
        }
        //中文
        else if (language.equals(Locale.CHINESE.getLanguage())) {
            pw.showAsDropDown(view, -100, -450);
        }
        //泰语
        else if (language.endsWith("th")) {
            pw.showAsDropDown(view, -100, -450);
        }
        //英语
        else if (language.equals(Locale.ENGLISH.getLanguage())) {
            pw.showAsDropDown(view, -100, -600);
        }
    }

    /**
     * Maps device exit tag n (0 to 13) to label numbers[n] and sets valuePosition to n + 1. For
     * example, tag 5 shows "4h" and sets position 6. Tags outside this range change nothing.
     */
    void setVoiceExitTime(byte exitTag) {
        LKLog.debug("lk_dev_wicom_pir --- setVoiceExitTime exitTag -> " + exitTag);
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
            default:
                break;
        }
    }

    /**
     * Every button here first passes the controllability check when an activity is attached.
     */
    @OnClick({R.id.ll_cloud_service_btn, R.id.ll_detection_btn, R.id.ll_light_mode_btn, R.id.ll_sleep_btn, R.id.ll_alarm_btn, R.id.ll_call_btn})
    public void UIClickIntercept(View v) {
        if (mActivity != null && !HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
            return;
        }

        switch (v.getId()) {

            case R.id.ll_alarm_btn:
                if (mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_alarm();
                    // Disabled after the alarm is triggered so it cannot fire again; mode 5 of
                    // changBtnEnable is what turns it back on.
                    llAlarmBtn.setEnabled(false);
                }
                break;
            case R.id.ll_call_btn:
                if (mCameraPlayVerticalControlView != null &&
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_startSpeaker(true);
                }
                break;
            case R.id.ll_cloud_service_btn:
                if (mActivity != null) {
                    // Cloud service is opened only for the main user's device, and it is blocked
                    // with an exit hint while recording or calling.
                    if (!HomeUtil.isMainUserDevice(mActivity.mDeviceInfo)) {
                        mActivity.showToast(mActivity.getString(R.string.common_frame_103));
                        return;
                    }
                    if (mActivity.isRecordingOrCall()) {
                        mActivity.showExitHintDialog(3);
                        return;
                    }
                    startStoragePayActivity();
                }
                break;
            case R.id.ll_detection_btn:
                if (mActivity != null) {
                    if (!HomeUtil.isAllowWatchCloudVideo(mActivity.mDeviceInfo, mActivity)) {
                        return;
                    }
                    if (mActivity.isRecordingOrCall()) {
                        mActivity.showExitHintDialog(2);
                        return;
                    }
                    startDeviceMoveDetectionActivity();
                }
                break;
            case R.id.ll_light_mode_btn:
                showLightModePop();
                // The voice-timeout row is hidden while the light popup is open; the popup's
                // dismiss listener shows it again.
                rlMoreTime.setVisibility(GONE);
                break;
            case R.id.ll_sleep_btn:
                // The sleep toggle asks for mode 0 when the current mode is 1, and for mode 1
                // otherwise. With no known state, a default object with mode 0 is created first,
                // so the first tap asks for mode 1.
                if (mSYCameraSleepData == null) {
                    mSYCameraSleepData = new SYCameraSleepData(0, 0, 0);
                }
                int mode = mSYCameraSleepData.getMode() == 1 ? 0 : 1;
                prepareSleepOrWake(mode);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to confirm before the pending sleep change is sent; cancelling leaves both
     * state and buttons as they were.
     */
    private void showSleepConflictDialog() {
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setContent(R.string.safe275).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                setCameraSleepOrWake();
            }
        });
        dialog.show();
    }

    /**
     * Disables the related controls in all three views until setSleepResult answers. Mode 7 of
     * changBtnEnable always re-enables the sleep button, so the line after it disables that button
     * again to block repeat taps. Nothing happens when the play view is absent.
     */
    private void setCameraSleepOrWake() {
        if (mCameraPlayView != null) {
            changBtnEnable(7, false);
            llSleepBtn.setEnabled(false);
            if (mCameraPlayVerticalControlView != null) {
                mCameraPlayVerticalControlView.changBtnEnable(7, false);
            }
            if (mCameraPlayHorizontalControlView != null) {
                mCameraPlayHorizontalControlView.changBtnEnable(7, false);
            }
            mCameraPlayView.setCameraSleepOrWake(cloneSYCameraSleepData);
        }
    }

    /**
     * The current state is cloned so that mSYCameraSleepData stays the confirmed value for
     * rollback. Asking for mode 1 while the current mode is 2 goes through the confirmation
     * dialog; every other case sends at once.
     */
    public void prepareSleepOrWake(int mode) {
        Logger.d(TAG + "--prepareSleepOrWake--mode = " + mode);
        if (mSYCameraSleepData == null) {
            mSYCameraSleepData = new SYCameraSleepData(0, 0, 0);
        }
        cloneSYCameraSleepData = (SYCameraSleepData) mSYCameraSleepData.clone();
        cloneSYCameraSleepData.setMode(mode);
        if (mode == 1 && mSYCameraSleepData.getMode() == 2) {
            showSleepConflictDialog();
        } else {
            setCameraSleepOrWake();
        }
    }

    /**
     * Turns the shared controls on or off together. Mode 3 leaves the speaker alone. While the
     * local recorder is recording, enabling still keeps speaker and sleep off. Mode 7 forces light
     * mode on, and modes 7 and 100 both stop before the detection and cloud-service buttons, which
     * those modes never change.
     */
    private void updateBtnUI(int mode, boolean enable) {
        rlMoreTime.setEnabled(enable);
        audioBtn.setEnabled(enable);
        cameraModeBtn.setEnabled(enable);
        llScreenshotBtn.setEnabled(enable);
        if (mode != 3) {
            speakerBtn.setEnabled(enable);
        }
        llRecordBtn.setEnabled(enable);
        llCallBtn.setEnabled(enable);
        llSleepBtn.setEnabled(enable);
        if (SYLocalRecorderClient.getInstance().isRecording() && enable) {
            speakerBtn.setEnabled(false);
            llSleepBtn.setEnabled(false);
        }
        llAlarmBtn.setEnabled(enable);
        if (mode == 7) {
            llLightModeBtn.setEnabled(true);
            return;
        }
        llLightModeBtn.setEnabled(enable);
        if (mode == 100) {
            return;
        }
        llDetectionBtn.setEnabled(enable);
        llCloudServiceBtn.setEnabled(enable);
    }

    /**
     * Modes 3, 5, 7 and 100 go through updateBtnUI: mode 3 also swaps the audio icon, mode 5
     * re-enables the alarm and mode 7 re-enables sleep. Mode 4 touches only sleep and speaker and
     * needs a non-null activity. Other values do nothing.
     */
    public void changBtnEnable(int mode, boolean enable) {
        switch (mode) {
            case 3:
                audioBtn.setImageResource(enable ? R.drawable.camera_audio_on_selector : R.drawable.camera_audio_off_selector);
                updateBtnUI(mode, enable);
                break;
            case 7:
                updateBtnUI(mode, enable);
                llSleepBtn.setEnabled(true);
                break;
            case 5:
                updateBtnUI(mode, enable);
                llAlarmBtn.setEnabled(true);
                break;
            case 4:
                // While the activity is offline, recording changes leave the buttons as they are.
                if (!mActivity.isOnLine()) {
                    return;
                }
                llSleepBtn.setEnabled(enable);
                // While recording, enabling keeps the speaker in its current state.
                if (SYLocalRecorderClient.getInstance().isRecording() && enable) {
                    return;
                }
                speakerBtn.setEnabled(enable);
                break;
            case 100:
                updateBtnUI(mode, enable);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the firmware version and builds the light popup, which must exist before
     * showLightModePop can do anything. Requires the activity and its device info to be set. A
     * version of 1056 or more also shows the voice-timeout row.
     */
    public void getVersion(String ver) {
        deviceVersion = MeshLightUtils.getDeviceFirmwareVersion(ver);
        int anInt = deviceVersion;
        mLightModePopWindow = new LightModePopWindow(mContext, anInt, mActivity.mDeviceInfo.getSeriesCategory(), false);
        if (anInt >= 1056) {
            rlMoreTime.setVisibility(VISIBLE);
        }
    }

    /**
     * A null state is ignored; otherwise it becomes the current state and refreshes the label and,
     * if it is open, the popup.
     */
    public void updateLightUI(CameraLightInfo cameraLightInfo) {
        if (cameraLightInfo != null) {
            Logger.d(TAG + "--cameraLightInfo = " + cameraLightInfo);
            mCurrentLightInfo = cameraLightInfo;
            tvLightMode.setText(CameraPlayUtil.getLightMode(cameraLightInfo.getMode()));
            if (mLightModePopWindow != null && mLightModePopWindow.isShowing()) {
                mLightModePopWindow.updateUI(cameraLightInfo);
            }
        }
    }

    /**
     * Returns silently when the popup has not been built, the anchor layout is missing or the
     * popup is already open, so repeated taps cannot stack popups.
     */
    public void showLightModePop() {
        if (mLightModePopWindow == null) return;
        if (mCameraPlayView == null || mCameraPlayView.cameraPlayLayout == null) return;
        if (mLightModePopWindow.isShowing()) return;
        if (HomeUtil.isCustomizedCamera()) {
            mLightModePopWindow.hideManualAndDimmingMode();
        }
        //设置pop的动画
        mLightModePopWindow.setAnimation(R.style.pop_anim_style);
        mLightModePopWindow.setLightInfoChangListener(new LightModePopWindow.LightInfoChangListener() {
            @Override
            public void onChangListener(CameraLightInfo cameraLightInfo, int lightFunction) {
                // Each change from the popup is stored as the pending state and checked and sent
                // at once by setLightInfo.
                setLightInfo = cameraLightInfo;
                setLightInfo(lightFunction);
                Logger.d("setLightInfo = " + setLightInfo + ", lightFunction = " + lightFunction);
            }
        });
        mLightModePopWindow.updateUI(mCurrentLightInfo);
        mLightModePopWindow.showAsDropDown(mCameraPlayView.cameraPlayLayout, 0, 0);
        mLightModePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the voice-timeout row hidden by the light-mode click, using the same
                // version threshold as getVersion.
                if (deviceVersion >= 1056) {
                    rlMoreTime.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Rejects the pending change, with a toast and a rollback through setLightInfoResult(false),
     * when the camera is missing or offline, when there is no pending state or the function is -1,
     * or when CameraPlayUtil reports identical open and close times. Otherwise only the command is
     * sent, and the result is applied later through setLightInfoResult.
     */
    private void setLightInfo(int lightFunction) {
        if (mSYCamera == null || !mSYCamera.isOnLine()) {
            if (mActivity != null) {
                mActivity.showToast(R.string.common_mix_142);
            }
            setLightInfoResult(false);
            return;
        }
        if (setLightInfo == null || lightFunction == -1) {
            if (mActivity != null) {
                mActivity.showToast(R.string.common_mix_123);
            }
            setLightInfoResult(false);
            return;
        }
        if (CameraPlayUtil.isOpenCloseTimeSame(setLightInfo, lightFunction)) {
            if (mActivity != null) {
                mActivity.showToast(R.string.socket102);
            }
            setLightInfoResult(false);
            return;
        }
        mSYCamera.setLightModeCmd(setLightInfo.getLightInfo());
    }

    /**
     * Success shows and returns the pending state, which updateLightUI also makes current. Failure
     * repaints and returns the previous current state.
     */
    public CameraLightInfo setLightInfoResult(boolean result) {
        if (result) {
            updateLightUI(setLightInfo);
            return setLightInfo;
        } else {
            updateLightUI(mCurrentLightInfo);
            return mCurrentLightInfo;
        }
    }

    /**
     * The popup is dismissed and released before the parent teardown, and then every collaborator
     * reference is cleared, so later callbacks find null fields and skip most of their work.
     */
    @Override
    public void setDestroy() {
        if (mLightModePopWindow != null) {
            if (mLightModePopWindow.isShowing()) {
                mLightModePopWindow.dismiss();
            }
            mLightModePopWindow.release();
        }
        super.setDestroy();
        setSYConnectCamera(null);
        setCameraPlayActivity(null);
        setCameraPlayView(null);
        setCameraPlayHorizontalControlView(null);
        setCameraPlayVerticalControlView(null);
        mLightModePopWindow = null;
    }
}

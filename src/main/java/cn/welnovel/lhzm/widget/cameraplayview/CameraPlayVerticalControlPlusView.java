/*
 * Portrait control overlay for a camera live view. It turns taps, presses and gimbal drags into
 * calls on an InterfaceCameraPlayControlVerticalCallback, and changes its own button icons,
 * enabled states and indicators when the host SYCameraPlayPlusActivity reports results. Most
 * device actions first pass HomeUtil.isControllable against the activity's device info. The
 * night-mode, record and screenshot buttons are throttled to one accepted click per two seconds.
 * The activity, callback and companion control view are supplied through setters before use and
 * are cleared again in setDestroy.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayControlVerticalCallback;
import cn.welnovel.lhzm.shangyun.api.SYLocalRecorderClient;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayPlusActivity;
import cn.welnovel.lhzm.ui.activity.user.album.CameraAlbumActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.widget.CameraGimbalView;
import cn.welnovel.lhzm.widget.dialog.CameraAlarmRemindDialog;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding3.view.RxView;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideRoundTransform;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CameraPlayVerticalControlPlusView extends MyViewParentFrameLayout implements CameraGimbalView.OnMoveListener {

    @BindView(R.id.vertical_top_layout)
    public RelativeLayout verticalTopLayout;
    @BindView(R.id.vertical_right_layout)
    RelativeLayout verticalRightLayout;
    @BindView(R.id.vertical_bottom_layout)
    public LinearLayout verticalBottomLayout;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.full_call_btn)
    public ImageView fullCallBtn;
    @BindView(R.id.full_alarm_btn)
    ImageView fullAlarmBtn;
    @BindView(R.id.full_audio_btn)
    public ImageView fullAudioBtn;
    @BindView(R.id.full_camera_mode_btn)
    ImageView fullCameraModeBtn;
    @BindView(R.id.full_screenshot_btn)
    public ImageView fullScreenshotBtn;
    @BindView(R.id.full_record_btn)
    public ImageView fullRecordBtn;
    @BindView(R.id.full_speaker_btn)
    public ImageView fullSpeakerBtn;
    @BindView(R.id.full_tv_speed)
    public TextView fullTvSpeed;
    @BindView(R.id.full_rl_sharpness_btn)
    public LinearLayout fullRlSharpnessBtn;
    @BindView(R.id.full_iv_sharpness)
    public ImageView fullIvSharpness;
    @BindView(R.id.full_tv_sharpness)
    TextView fullTvSharpness;
    @BindView(R.id.cameraGimbalView)
    public CameraGimbalView cameraGimbalView;
    @BindView(R.id.ll_cameraGimbalView)
    LinearLayout llCameraGimbalView;
    @BindView(R.id.full_chronometer)
    Chronometer fullChronometer;
    @BindView(R.id.lly_call_layout)
    LinearLayout llyCallLayout;
    @BindView(R.id.full_tv_call_hint)
    TextView fullTvCallHint;
    @BindView(R.id.full_iv_screenshot_loading)
    public ImageView fullIvScreenshotLoading;

    @BindView(R.id.full_iv_screenshot_done_show)
    ImageView fullIvScreenshotDoneShow;
    @BindView(R.id.full_iv_record_done_show)
    public ImageView fullIvRecordDoneShow;

    /**
     * Host activity that supplies device info, night mode, call, recording and online state.
     * setDestroy sets it to null, which is why most handlers check it before use.
     */
    private SYCameraPlayPlusActivity mActivity;

    public InterfaceCameraPlayControlVerticalCallback mInterfaceCameraPlayControlVerticalCallback;
    private CameraPlayControlPlusView mCameraPlayControlView;
    /**
     * Used only to post the delayed hiding of the controls after a gimbal release; onDown and
     * setDestroy clear anything still queued.
     */
    private Handler handler = new Handler();

    public CameraPlayVerticalControlPlusView(Context context) {
        super(context);
    }

    public CameraPlayVerticalControlPlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayVerticalControlPlusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayVerticalControlPlusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_control_vertical_plus_layout;
    }

    @Override
    public void init(Context context) {
        // Registers this view so gimbal drags arrive in onDown and onUp.
        cameraGimbalView.setOnMoveListener(this);
        // Placeholder speed shown until a real transfer rate is written into fullTvSpeed.
        fullTvSpeed.setText("0KB/s");
        // Must run after the views are bound, because it subscribes directly to the bound button
        // fields.
        setClickThrottle();

    }

    public void setCameraPlayActivity(SYCameraPlayPlusActivity syCameraPlayActivity) {
        this.mActivity = syCameraPlayActivity;
    }

    public void setCameraPlayControlView(CameraPlayControlPlusView cameraPlayControlView) {
        this.mCameraPlayControlView = cameraPlayControlView;
    }

    public void setInterfaceCameraPlayControlVerticalCallback(InterfaceCameraPlayControlVerticalCallback interfaceCameraPlayControlVerticalCallback) {
        this.mInterfaceCameraPlayControlVerticalCallback = interfaceCameraPlayControlVerticalCallback;
    }

    /**
     * Shows the screenshot thumbnail and stops the spinner that the screenshot click started. The
     * spinner itself stays visible until delayScreenshotUpdateUI hides it.
     */
    public void screenshotComplete(String screenshotPath) {
        fullIvScreenshotDoneShow.setVisibility(VISIBLE);
        // With an empty path or a missing file, no image is loaded, so the thumbnail becomes
        // visible with whatever drawable it already holds.
        if (!TextUtils.isEmpty(screenshotPath)) {
            File file = new File(screenshotPath);
            if (file.exists()) {
                // Center-crops the saved image and then rounds its corners with radius 2.0 before
                // placing it in the thumbnail.
                Glide
                        .with(mActivity)
                        .load(file)
                        .transform(new CenterCrop(mActivity), new GlideRoundTransform(mActivity, 2.0F))
                        .into(fullIvScreenshotDoneShow);
            }
        }
        fullIvScreenshotLoading.clearAnimation();
    }

    public void recordComplete() {
        // Only reveals the record indicator while the activity is alive; no image is set here.
        if (mActivity != null && !mActivity.isFinishing()) {
            fullIvRecordDoneShow.setVisibility(VISIBLE);
        }
    }

    public void screenshotFailed() {
        fullIvScreenshotLoading.clearAnimation();
        // On failure the idle state is restored at once rather than after a result is shown.
        delayScreenshotUpdateUI();
    }

    public void delayScreenshotUpdateUI() {
        fullScreenshotBtn.setImageResource(R.drawable.camera_full_screenshot_selector);
        fullIvScreenshotLoading.setVisibility(GONE);
        fullIvScreenshotDoneShow.setVisibility(GONE);
        // Clearing the drawable means a later screenshotComplete with no valid file cannot show an
        // earlier screenshot.
        fullIvScreenshotDoneShow.setImageDrawable(null);

    }

    public void startRecord() {
        fullRecordBtn.setImageResource(R.drawable.camera_full_recording_selector);
        // Type 4 in changBtnEnable disables the sharpness and speaker buttons for the length of
        // the recording.
        changBtnEnable(4, false);
    }

    public void delayRecordUpdateUI() {
        fullRecordBtn.setImageResource(R.drawable.camera_full_record_selector);
        fullIvRecordDoneShow.setVisibility(GONE);
        fullIvRecordDoneShow.setImageDrawable(null);
        // Re-enables through type 4, which still leaves the speaker disabled if recording or full
        // duplex is active.
        changBtnEnable(4, true);
    }

    public void startTiming() {
        llyCallLayout.setVisibility(VISIBLE);
        // Setting the base to the current elapsedRealtime makes the chronometer count from 00:00.
        fullChronometer.setBase(SystemClock.elapsedRealtime());
        fullChronometer.start();
    }

    public void stopTiming() {
        // Leaves the call bar visible with its frozen time but disabled; goneCallView later
        // re-enables and hides it.
        llyCallLayout.setEnabled(false);
        fullChronometer.stop();
    }

    public void goneCallView() {
        llyCallLayout.setEnabled(true);
        llyCallLayout.setVisibility(GONE);
    }

    public void updateNightModeUI() {
        if (mActivity != null) {
            // Maps the activity's current night mode to an icon through getNightModeImage.
            fullCameraModeBtn.setImageResource(getNightModeImage(mActivity.mCurrentNightMode));
        }
    }

    private void setClickThrottle() {
        // throttleFirst passes the first click and drops any further clicks within the next two
        // seconds.
        RxView.clicks(fullCameraModeBtn)
                .throttleFirst(2, TimeUnit.SECONDS)   // 2秒钟内只允许点击1次
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit ignored) throws Exception {
                        // The outer gate also passes when there is no activity, but the inner
                        // check then requires one, so nothing happens without an activity.
                        if (mActivity == null || HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
                            if (mInterfaceCameraPlayControlVerticalCallback != null && mActivity != null) {
                                // The next mode is derived from the current one and stored on the
                                // activity before the callback is asked to apply it.
                                mActivity.setNightMode = CameraPlayUtil.getNightMode(mActivity.mCurrentNightMode);
                                mInterfaceCameraPlayControlVerticalCallback.vertical_CameraMode(mActivity.setNightMode);
                            }
                        }
                    }
                });
        RxView.clicks(fullRecordBtn)
                .throttleFirst(2, TimeUnit.SECONDS)  // 2秒钟内只允许点击1次
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit ignored) throws Exception {
                        if (mInterfaceCameraPlayControlVerticalCallback != null) {
                            mInterfaceCameraPlayControlVerticalCallback.vertical_startRecord();
                        }
                    }
                });
        RxView.clicks(fullScreenshotBtn)
                .throttleFirst(2, TimeUnit.SECONDS)  // 2秒钟内只允许点击1次
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit ignored) throws Exception {
                        if (mInterfaceCameraPlayControlVerticalCallback != null) {
                            // The callback is always invoked first. The busy icon and rotating
                            // spinner appear only if storage permission is already granted;
                            // without it the button stays idle.
                            mInterfaceCameraPlayControlVerticalCallback.vertical_screenshot();
                            // Casts the view's context to BaseActivity, so this view must be
                            // hosted directly by such an activity or the click throws
                            // ClassCastException.
                            PermissionsManager mPermissionsManager = PermissionsManager.getInstance((BaseActivity) getContext());
                            if (mPermissionsManager.checkPermission(mPermissionsManager.getStoragePermis())) {
                                fullScreenshotBtn.setImageResource(R.drawable.ic_camera_full_screenshoting);
                                fullIvScreenshotLoading.setVisibility(VISIBLE);
                                fullIvScreenshotLoading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate));
                            }
                        }
                    }
                });
    }

    /**
     * Undoes the hold-to-talk setup: the button gives up focus and the parent may intercept
     * touches again.
     */
    public void stopSpeaker() {
        fullSpeakerBtn.setFocusable(false);
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    @OnTouch(R.id.full_speaker_btn)
    public boolean speakerTouch(View v, MotionEvent event) {
        Logger.d("---SYCameraPlayActivity---SPEAKER_TOUCH getAction = " + event.getAction());
        if (mActivity != null && !HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Logger.d("---SYCameraPlayActivity---SPEAKER_TOUCH ACTION_DOWN---");
                fullSpeakerBtn.setFocusableInTouchMode(true);
                // Stops the parent from taking over the gesture mid-press, which would keep UP
                // from ever arriving and leave talk running.
                getParent()
                        .requestDisallowInterceptTouchEvent(true);
                if (mInterfaceCameraPlayControlVerticalCallback != null) {
                    mInterfaceCameraPlayControlVerticalCallback.vertical_startSpeaker(false);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            // CANCEL is treated like UP so talk also ends when the gesture is aborted.
            case MotionEvent.ACTION_CANCEL: {
                Logger.d("---SYCameraPlayActivity---SPEAKER_TOUCH ACTION_UP---");
                stopSpeaker();
                if (mInterfaceCameraPlayControlVerticalCallback != null) {
                    mInterfaceCameraPlayControlVerticalCallback.vertical_stopSpeaker();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    public void enterAlbum(boolean isScreenshot) {
        if (mActivity != null && !mActivity.isFinishing()) {
            // The album cannot be opened during a call or speaker session; the activity shows hint
            // dialog 1 instead.
            if (mActivity.isCallOrSpeaker()) {
                mActivity.showExitHintDialog(1);
                return;
            }
            startMyAlbumActivity(isScreenshot);
        }
    }

    /**
     * Pauses the screenshot timer, resets the screenshot UI here and in the companion control
     * view, and finishes any recording before the album opens. show_camera_album is the inverse of
     * isScreenshot, so the record thumbnail passes true and the screenshot thumbnail passes false.
     */
    public void startMyAlbumActivity(boolean isScreenshot) {
        //暂停定时器
        unSubscribe(mActivity.screenshotTimerSubscription);
        delayScreenshotUpdateUI();
        if (mCameraPlayControlView != null)
            mCameraPlayControlView.delayScreenshotUpdateUI();
        mActivity.recordFinish();
        Bundle data = new Bundle();
        data.putBoolean("show_camera_album", !isScreenshot);
        mActivity.startActivity(data, CameraAlbumActivity.class);
    }


    @OnClick({R.id.full_back_btn, R.id.full_iv_screenshot_done_show, R.id.full_iv_record_done_show, R.id.full_rl_sharpness_btn, R.id.full_audio_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.full_back_btn:
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.full_iv_screenshot_done_show:
                enterAlbum(true);
                break;
            case R.id.full_iv_record_done_show:
                enterAlbum(false);
                break;
            case R.id.full_rl_sharpness_btn://清晰度设置
                if (mInterfaceCameraPlayControlVerticalCallback != null) {
                    mInterfaceCameraPlayControlVerticalCallback.vertical_changeVideoSharpness();
                }
                break;
            case R.id.full_audio_btn://开关声音
                if (mInterfaceCameraPlayControlVerticalCallback != null) {
                    mInterfaceCameraPlayControlVerticalCallback.vertical_audioOnOrOFF();
                }
                break;

        }
    }

    @OnClick({R.id.full_call_btn, R.id.full_alarm_btn, R.id.full_tv_call_hint, R.id.full_chronometer, R.id.iv_full_close_call})
    public void UIClickIntercept(View view) {
        // Call, alarm and stop-talk act only when the device is controllable, or when no activity
        // is set.
        if (mActivity == null || HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
            switch (view.getId()) {
                case R.id.full_call_btn://通话
                    if (mInterfaceCameraPlayControlVerticalCallback != null) {
                        mInterfaceCameraPlayControlVerticalCallback.vertical_startSpeaker(true);
                    }
                    break;
                case R.id.full_alarm_btn://警报
                    if (mInterfaceCameraPlayControlVerticalCallback != null) {
                        // The reminder dialog appears only when no alarm is running and the
                        // per-device preference key (device code + "AlarmRemind") is not true.
                        // Confirming it runs the same alarm-and-disable step as the else branch.
                        if (!mActivity.mIsAlarm && !SPUtils.getInstance().getBoolean(mActivity.mDeviceInfo.getDeviceCode() + "AlarmRemind", false)) {
                            new CameraAlarmRemindDialog(mContext, mActivity.mDeviceInfo.getDeviceCode(), () -> {
                                mInterfaceCameraPlayControlVerticalCallback.vertical_alarm();
                                // After triggering, the alarm button stays disabled until
                                // something enables it again, such as changBtnEnable type 5.
                                fullAlarmBtn.setEnabled(false);
                            }).show();
                        } else {
                            mInterfaceCameraPlayControlVerticalCallback.vertical_alarm();
                            fullAlarmBtn.setEnabled(false);
                        }
                    }
                    break;
                case R.id.full_tv_call_hint:
                case R.id.full_chronometer:
                // All three call-bar elements end the voice talk.
                case R.id.iv_full_close_call:
                    // 停止语音对讲
                    if (mInterfaceCameraPlayControlVerticalCallback != null) {
                        mInterfaceCameraPlayControlVerticalCallback.vertical_stopSpeaker();
                    }
                    break;
            }
        }
    }

    // 根据功能类型更新按钮的可用状态
    private void updateBtnUI(int type, boolean enable) {
        fullAudioBtn.setEnabled(enable);
        fullCameraModeBtn.setEnabled(enable);
        if (mActivity == null || !mActivity.isCall() || !enable) {
            fullCallBtn.setEnabled(enable);
            // Type 3 never touches the speaker. For other types, enabling is skipped while a local
            // recording runs.
            if (type != 3 && (!SYLocalRecorderClient.getInstance().isRecording() || !enable)) {
                fullSpeakerBtn.setEnabled(enable);
            }
            fullAlarmBtn.setEnabled(enable);
        }
        fullRecordBtn.setEnabled(enable);
        fullScreenshotBtn.setEnabled(enable);
        // Only types 7, 5 and 100 touch sharpness. Re-enabling is skipped while recording, so the
        // lock that startRecord applies stays in place.
        if (type == 7 || type == 5 || type == 100) {
            if (SYLocalRecorderClient.getInstance().isRecording() && enable) {
                return;
            }
            fullRlSharpnessBtn.setEnabled(enable);
        }
    }

    /**
     * 根据状态改变按钮的可点击状态
     *
     * @param type     功能类型
     * @param canClick 是否可点击
     */
    public void changBtnEnable(int type, boolean canClick) {
        // Types 0, 1, 10 and any unlisted value change nothing.
        Logger.d("changBtnEnable--function = " + type + ", isBtnEnable = " + canClick);

        switch (type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                fullCallBtn.setEnabled(canClick);
                fullAlarmBtn.setEnabled(canClick);
                fullAudioBtn.setEnabled(canClick);
                // Because && binds tighter than ||, disabling always applies, while enabling needs
                // both "not full duplex" and "not recording". Example: canClick true with
                // mIsFullDuplex true leaves the speaker as it is.
                if ((mActivity == null || !mActivity.mIsFullDuplex)
                        && !SYLocalRecorderClient.getInstance().isRecording() || !canClick) {
                    fullSpeakerBtn.setEnabled(canClick);
                }
                break;
            case 3:
                fullAudioBtn.setImageResource(canClick ? R.drawable.camera_full_audio_on_selector : R.drawable.camera_full_audio_off_selector);
                updateBtnUI(type, canClick);
                break;
            case 4:
                // When the device is offline, type 4 changes nothing.
                if (!mActivity.isOnLine()) {
                    return;
                }
                fullRlSharpnessBtn.setEnabled(canClick);
                // Sharpness always follows canClick. The speaker is disabled unconditionally, but
                // re-enabling is skipped under full duplex or during recording.
                if (((mActivity != null && mActivity.mIsFullDuplex) || SYLocalRecorderClient.getInstance().isRecording()) && canClick) {
                    return;
                }
                fullSpeakerBtn.setEnabled(canClick);
                break;
            case 5:
                updateBtnUI(type, canClick);
                // After updateBtnUI, the alarm is forced back on whatever canClick is, which
                // undoes the disable set by the alarm click.
                fullAlarmBtn.setEnabled(true);
                break;
            case 10:
                break;
            case 7:
                updateBtnUI(type, canClick);
                break;
            case 100:
                updateBtnUI(type, canClick);
                break;
        }
    }

    /**
     * 显示或隐藏控制栏
     *
     * @param isImg true 显示，false 隐藏
     */
    public void showOrGoneView(boolean isImg) {
        // Applies the same visibility flag to the top bar, bottom bar, right bar and gimbal.
        CameraPlayUtil.showOrGoneTopView(verticalTopLayout, isImg);
        CameraPlayUtil.showOrGoneBottomView(verticalBottomLayout, isImg);
        CameraPlayUtil.showOrGoneRightView(verticalRightLayout, isImg);
        CameraPlayUtil.showOrGoneBottomView(cameraGimbalView, isImg);
    }

    public void updateSharpnessUI(int lensStatus) {
        if (mActivity != null && !mActivity.isFinishing()) {
            // A lensStatus of 0 selects one label; any other value selects the other.
            fullTvSharpness.setText(mActivity.getText(lensStatus == 0 ? R.string.safe074 : R.string.safe073));
        }
    }

    public void setDestroy() {
        // Stops the chronometer and drops queued hide tasks before clearing references, so later
        // callbacks reach null checks instead of a finished activity.
        stopTiming();
        handler.removeCallbacksAndMessages(null);
        setCameraPlayActivity(null);
        setCameraPlayControlView(null);
        setInterfaceCameraPlayControlVerticalCallback(null);
        super.setDestroy();
    }

    @Override
    public void onDown(int degrees) {
        LogUtil.e("onDown action:" + degrees);
        if (mActivity == null || HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
            if (mActivity != null)
                mActivity.unSubscribe(mActivity.timerSubscription);
            handler.removeCallbacksAndMessages(null);
            if (mInterfaceCameraPlayControlVerticalCallback != null)
                mInterfaceCameraPlayControlVerticalCallback.vertical_gimba(degrees);
        }
    }

    @Override
    public void onUp(int degrees) {
        LogUtil.e("onUp action:");
        if (mActivity != null && !HomeUtil.isControllable(mActivity.mDeviceInfo, mActivity)) {
            return;
        }
        // On release, the controls and the HD popup are hidden after 5000 ms. Another onDown
        // within that time cancels the hide.
        handler.postDelayed(() -> {
            showOrGoneView(false);
            mActivity.cameraPlayView.HDPopupWindowDismiss();
        }, 5 * 1000);
        // The release degrees are sent as well, with the same callback as the drag start.
        if (mInterfaceCameraPlayControlVerticalCallback != null)
            mInterfaceCameraPlayControlVerticalCallback.vertical_gimba(degrees);
    }

    private int getNightModeImage(int nightMode) {
        // Mode 1 and mode 2 get their own icons; any other value keeps this default drawable.
        int nightModeImage = R.drawable.camera_mode_auto_plus_selector;
        switch (nightMode) {
            case 1:
                nightModeImage = R.drawable.camera_full_mode_on_selector;
                break;
            case 2:
                nightModeImage = R.drawable.camera_mode_off_plus_selector;
                break;
        }
        return nightModeImage;
    }
}

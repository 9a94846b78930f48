/*
 * Control strip shown during a call, with screenshot, record, camera-mode, light-mode and hang-up
 * buttons plus a call timer. Screenshot, record and mode clicks are throttled through RxView and
 * handed to the callback of the vertical control view. Light-mode and hang-up clicks arrive
 * through the generated binding's UIClick. The host must inject the activity and both control
 * views through the setters; until then every handler finds a null reference and does nothing. The
 * host drives the UI back through the screenshot, record and timing methods, and setDestroy stops
 * the timer and drops all three references.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CameraLightInfo;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayPlusActivity;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;

import com.jakewharton.rxbinding3.view.RxView;
import com.library.activity.BaseActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 通话自定义View
 *
 */
public class CameraPlayCallPlusView extends MyViewParentFrameLayout {
    @BindView(R.id.call_iv_light_mode)
    ImageView callIvLightMode;
    @BindView(R.id.call_tv_light_mode)
    TextView callTvLightMode;
    @BindView(R.id.call_ll_light_mode_btn)
    LinearLayout callLlLightModeBtn;
    @BindView(R.id.call_iv_screenshot)
    public ImageView callIvScreenshot;
    @BindView(R.id.call_iv_screenshot_loading)
    public ImageView callIvScreenshotLoading;
    @BindView(R.id.call_tv_screenshot)
    TextView callTvScreenshot;
    @BindView(R.id.call_ll_screenshot_btn)
    LinearLayout callLlScreenshotBtn;
    @BindView(R.id.call_iv_record)
    ImageView callIvRecord;
    @BindView(R.id.call_tv_record)
    TextView callTvRecord;
    @BindView(R.id.call_ll_record_btn)
    LinearLayout callLlRecordBtn;
    @BindView(R.id.call_iv_camera_mode)
    ImageView callIvCameraMode;
    @BindView(R.id.call_tv_camera_mode)
    TextView callTvCameraMode;
    @BindView(R.id.call_ll_camera_mode_btn)
    LinearLayout callLlCameraModeBtn;
    @BindView(R.id.close_call_btn)
    public LinearLayout closeCallBtn;
    @BindView(R.id.iv_close_call)
    public ImageView ivCloseCall;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_call_hint)
    TextView tvCallHint;

    /**
     * The activity and the two control views are set only through the setters and cleared in
     * setDestroy, so every use below checks them for null first.
     */
    private SYCameraPlayPlusActivity mActivity;
    private CameraPlayVerticalControlPlusView mCameraPlayVerticalControlView;
    private CameraPlayControlPlusView mCameraPlayControlView;

    public CameraPlayCallPlusView(Context context) {
        super(context);
    }

    public CameraPlayCallPlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayCallPlusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayCallPlusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_call_plus_layout;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * init subscribes to the button views, so they must already be bound when it runs.
     */
    @Override
    public void init(Context context) {
        setClickThrottle();
    }

    public void setCameraPlayActivity(SYCameraPlayPlusActivity activity) {
        mActivity = activity;
    }

    public void setCameraPlayVerticalControlView(CameraPlayVerticalControlPlusView VerticalControlView) {
        mCameraPlayVerticalControlView = VerticalControlView;
    }

    public void setCameraPlayControlView(CameraPlayControlPlusView playControlView) {
        mCameraPlayControlView = playControlView;
    }

    /**
     * 截图成功
     */
    public void screenshotComplete() {
        // This only stops the rotation started by the screenshot click; the spinner stays visible
        // and the icon stays in its busy state until delayScreenshotUpdateUI runs.
        callIvScreenshotLoading.clearAnimation();
    }

    /**
     * 收到失败
     */
    public void screenshotFailed() {
        // On failure the busy UI is reset at once instead of waiting for a delayed update.
        screenshotComplete();
        delayScreenshotUpdateUI();
    }

    /**
     * 延迟修改截图UI
     */
    public void delayScreenshotUpdateUI() {
        // Restores the normal screenshot icon and hides the spinner, undoing the click handler's
        // busy state.
        callIvScreenshot.setImageResource(R.drawable.camera_screenshot_selector);
        callIvScreenshotLoading.setVisibility(View.GONE);
    }

    public void startRecord() {
        callIvRecord.setImageResource(R.drawable.camera_recording_selector);
    }

    public void delayRecordUpdateUI() {
        callIvRecord.setImageResource(R.drawable.camera_record_selector);
    }

    /**
     * 开始计时
     */
    public void startTiming(){
        // Setting the base to the current elapsedRealtime makes the display count up from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

    }

    public void stopTiming(){
        // The hang-up button is disabled once timing stops; startTiming does not enable it again.
        closeCallBtn.setEnabled(false);
        chronometer.stop();
    }

    public void updateNightModeUI() {
        if (mActivity != null) {
            // The icon is derived from the activity's current night mode, so nothing changes if no
            // activity is set.
            callIvCameraMode.setImageResource(CameraPlayUtil.getNightModeImage(mActivity.mCurrentNightMode, true));
        }
    }

    public void updateLightUI(CameraLightInfo cameraLightInfo) {
        if (cameraLightInfo != null) {
            // A null info object leaves the label unchanged.
            callTvLightMode.setText(CameraPlayUtil.getLightMode(cameraLightInfo.getMode()));
        }
    }

    /**
     * throttleFirst passes the first click and drops any others for the next 2 seconds; taps at 0
     * s, 1 s and 2.5 s give two actions, at 0 s and 2.5 s. The subscriptions are kept for the
     * lifetime of the views.
     */
    private void setClickThrottle() {
        //截图
        RxView.clicks(callLlScreenshotBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit object) throws Exception {
                        if (mCameraPlayVerticalControlView != null) {
                            if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                                // The screenshot callback is always invoked once the references
                                // are set. The busy icon and spinner are shown only if storage
                                // permission is already granted, so without permission the UI
                                // stays unchanged.
                                mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_screenshot();
                                PermissionsManager permissionsManager = PermissionsManager.getInstance((BaseActivity) getContext());
                                if (permissionsManager.checkPermission(permissionsManager.getStoragePermis())) {
                                    callIvScreenshot.setImageResource(R.drawable.ic_camera_screenshoting);
                                    callIvScreenshotLoading.setVisibility(View.VISIBLE);
                                    // A fresh rotation animation is loaded for each accepted
                                    // click; screenshotComplete clears it.
                                    Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate);
                                    callIvScreenshotLoading.startAnimation(operatingAnim);
                                }
                            }
                        }
                    }
                });
        //录制
        RxView.clicks(callLlRecordBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit object) throws Exception {
                        if (mCameraPlayVerticalControlView != null) {
                            if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                                // Only the request is forwarded; the recording icon changes when
                                // the host calls startRecord or delayRecordUpdateUI.
                                mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_startRecord();
                            }
                        }
                    }
                });

        // MODE 模式
        RxView.clicks(callLlCameraModeBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit object) throws Exception {
                        if (mCameraPlayVerticalControlView != null) {
                            if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                                if (mActivity != null) {
                                    // The next mode is computed from the activity's current mode
                                    // and stored in setNightMode before the callback receives it.
                                    // mCurrentNightMode is not changed here, so updateNightModeUI
                                    // shows the new icon only after the host updates it.
                                    mActivity.setNightMode = CameraPlayUtil.getNightMode(mActivity.mCurrentNightMode);
                                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_CameraMode(mActivity.setNightMode);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * These two buttons are wired by the generated binding's debouncing listeners instead of the
     * Rx throttle used above.
     */
    @OnClick({R.id.call_ll_light_mode_btn, R.id.close_call_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.call_ll_light_mode_btn:
                if (mCameraPlayControlView != null) {
                    // The popup belongs to the horizontal control view, so this does nothing until
                    // setCameraPlayControlView has been called.
                    mCameraPlayControlView.showLightModePop();
                }
                break;
            case R.id.close_call_btn:
                if (mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                        // Hanging up only asks the callback to stop the speaker; the timer is
                        // stopped separately, through stopTiming.
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_stopSpeaker();
                    }
                }
                break;
        }
    }

    @Override
    public void setDestroy() {
        // The chronometer is stopped and the hang-up button disabled first. The parent teardown
        // runs next, and the references are nulled last, so any later click handler finds them
        // null and does nothing.
        stopTiming();
        super.setDestroy();
        setCameraPlayActivity(null);
        setCameraPlayControlView(null);
        setCameraPlayVerticalControlView(null);
    }
}

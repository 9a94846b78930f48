/*
 * Runs the control bar for a camera video call: the light-mode, screenshot, record, night-mode and
 * hang-up buttons, plus a call timer. Presses are handed to collaborators: light mode goes to the
 * control view's popup, and the other buttons go to the callback held by the vertical control
 * view. Results come back from outside through public methods such as screenshotComplete and
 * startRecord, which reset icons. The activity and both control views arrive through setters and
 * can be null; every click path checks them first. setDestroy stops the timer and drops those
 * references.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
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
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayActivity;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 描述：摄像头视频通话控制按钮
 */
public class CameraPlayCallView extends MyViewParentFrameLayout {

    /**
     * CameraPlayCallView_ViewBinding assigns these fields; it lives in the same package, so it can
     * write these package-private fields directly.
     */
    @BindView(R.id.call_iv_light_mode)
    ImageView callIvLightMode;
    @BindView(R.id.call_tv_light_mode)
    TextView callTvLightMode;
    @BindView(R.id.call_ll_light_mode_btn)
    LinearLayout callLlLightModeBtn;

    @BindView(R.id.call_iv_screenshot)
    ImageView callIvScreenshot;
    /**
     * A spinner overlay that the screenshot click shows and rotates; delayScreenshotUpdateUI hides
     * it again.
     */
    @BindView(R.id.call_iv_screenshot_loading)
    ImageView callIvScreenshotLoading;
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

    /**
     * Left public, unlike the other bound views, so code outside the package can reach the hang-up
     * button; stopTiming disables it.
     */
    @BindView(R.id.close_call_btn)
    public LinearLayout closeCallBtn;
    @BindView(R.id.iv_close_call)
    public ImageView ivCloseCall;
    /**
     * Shows the call duration, counted from the base set in startTiming.
     */
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.tv_call_hint)
    TextView tvCallHint;


    /**
     * Null until setCameraPlayControlView runs; only the light-mode click uses it.
     */
    private CameraPlayControlView mCameraPlayControlView;
    /**
     * Its callback receives the screenshot, record, night-mode and hang-up requests from this bar.
     */
    private CameraPlayVerticalControlView mCameraPlayVerticalControlView;

    /***************业务相关***************/
    private SYCameraPlayActivity mActivity;

    public CameraPlayCallView(Context context) {
        super(context);
    }

    public CameraPlayCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayCallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_call_layout;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * Builds the throttled subscriptions, which attach listeners to the screenshot, record and
     * night-mode buttons, so those fields must already be bound.
     */
    @Override
    public void init(Context context) {
        // 防止连续点击
        setClickThrottle();
    }

    public void setCameraPlayActivity(SYCameraPlayActivity activity) {
        this.mActivity = activity;
    }

    public void setCameraPlayVerticalControlView(CameraPlayVerticalControlView mCameraPlayVerticalControlView) {
        this.mCameraPlayVerticalControlView = mCameraPlayVerticalControlView;
    }

    public void setCameraPlayControlView(CameraPlayControlView mCameraPlayControlView) {
        this.mCameraPlayControlView = mCameraPlayControlView;
    }

    /**
     * Only stops the spinner's rotation; it leaves the spinner visible and the icon unchanged.
     */
    public void screenshotComplete() {
        callIvScreenshotLoading.clearAnimation();
    }

    /**
     * On failure, stops the spin and then restores the idle icon and hides the spinner.
     */
    public void screenshotFailed() {
        screenshotComplete();
        delayScreenshotUpdateUI();
    }

    /**
     * Undoes what the screenshot click set: restores the idle icon and hides the spinner.
     */
    public void delayScreenshotUpdateUI() {
        callIvScreenshot.setImageResource(R.drawable.camera_screenshot_selector);
        callIvScreenshotLoading.setVisibility(View.GONE);
    }

    /**
     * Swaps in the recording icon; delayRecordUpdateUI swaps back to the idle one.
     */
    public void startRecord() {
        callIvRecord.setImageResource(R.drawable.camera_recording_selector);
    }

    public void delayRecordUpdateUI() {
        callIvRecord.setImageResource(R.drawable.camera_record_selector);
    }

    public void startTiming() {
        // Sets the base to the current elapsed time so the display starts from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    public void stopTiming() {
        // A disabled button delivers no clicks, so UIClick receives no further hang-up presses
        // after timing stops.
        closeCallBtn.setEnabled(false);
        chronometer.stop();
    }

    /***************使用SY功能相关***************/

    public void updateNightModeUI() {
        if (mActivity != null) {
            // The false argument is passed unchanged to CameraPlayUtil.getNightModeImage.
            callIvCameraMode.setImageResource(CameraPlayUtil.getNightModeImage(mActivity.mCurrentNightMode, false));
        }
    }

    public void updateLightUI(CameraLightInfo lightInfo) {
        // A null lightInfo leaves the current label in place.
        if (lightInfo != null) {
            callTvLightMode.setText(CameraPlayUtil.getLightMode(lightInfo.getMode()));
        }
    }

    /**
     * Both buttons reach this method through the binding class's click listeners, not through the
     * Rx throttle.
     */
    @OnClick({R.id.call_ll_light_mode_btn, R.id.close_call_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.call_ll_light_mode_btn:
                if (mCameraPlayControlView != null) {
                    mCameraPlayControlView.showLightModePop();
                }
                break;
            // Hanging up is only forwarded as vertical_stopSpeaker; the timer and the button state
            // change only when stopTiming is called.
            case R.id.close_call_btn:
                // 挂断
                if (mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_stopSpeaker();
                    }
                }
                break;
        }
    }

    /**
     * 设置界面点击事件不能多次点击
     */
    private void setClickThrottle() {
        // 截屏
        RxView.clicks(callLlScreenshotBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // throttleFirst lets the first click through and drops the rest for 2 seconds. The
                // icon and spinner change only when a callback exists, and they stay that way
                // until outside code calls screenshotComplete, screenshotFailed or
                // delayScreenshotUpdateUI.
                if (mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView != null) {
                        if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                            mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_screenshot();
                            callIvScreenshot.setImageResource(R.drawable.ic_camera_screenshoting);
                            callIvScreenshotLoading.setVisibility(View.VISIBLE);
                            callIvScreenshotLoading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate));
                        }
                    }
                }
            }
        });
        // 录制
        RxView.clicks(callLlRecordBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                        // Only forwards the request; outside code sets the recording icon later
                        // through startRecord.
                        mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_startRecord();
                    }
                }

            }
        });
        // 夜晚模式
        RxView.clicks(callLlCameraModeBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mCameraPlayVerticalControlView != null) {
                    if (mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null) {
                        if (mActivity != null) {
                            // Derives the requested mode from mCurrentNightMode and stores it in
                            // the activity's setNightMode before passing it on. mCurrentNightMode
                            // itself is not changed here.
                            mActivity.setNightMode = CameraPlayUtil.getNightMode(mActivity.mCurrentNightMode);
                            mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_CameraMode(mActivity.setNightMode);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setDestroy() {
        // Runs first because it dereferences closeCallBtn and chronometer.
        stopTiming();
        super.setDestroy();
        // Once these are null, the click handlers find no collaborator and skip their work.
        setCameraPlayActivity(null);
        setCameraPlayControlView(null);
        setCameraPlayVerticalControlView(null);
    }
}

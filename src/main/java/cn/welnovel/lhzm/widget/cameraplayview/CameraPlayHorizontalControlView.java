/*
 * Landscape control overlay for the camera playback screen. It forwards toolbar, album, sharpness
 * and orientation taps to the hosting play activity or to the companion vertical control view, and
 * shows screenshot, recording, Wi-Fi signal and sharpness feedback that the host pushes in. The
 * host must call setCameraPlayActivity and setCameraPlayVerticalControlView before taps do
 * anything, and many methods return early while the activity is null or finishing.
 * checkFirmwareUpdate asks the server for newer firmware and keeps the result for the settings
 * screen. It shows an upgrade dialog on every check when the upgrade is forced, otherwise at most
 * once per day per device code, and in both cases only while noAskAgainStatus is not positive.
 * setDestroy clears both references before the parent's teardown.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.event.CameraWiFiSignalStrengthEvent;
import cn.welnovel.lhzm.shangyun.api.SYLocalRecorderClient;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYSafetyLampSetActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog11;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.glide.GlideRoundTransform;
import com.orhanobut.logger.Logger;

import java.io.File;

//横屏
public class CameraPlayHorizontalControlView extends MyViewParentFrameLayout {

    /**
     * API client built from the shared Http instance; only checkFirmwareUpdate uses it.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Companion portrait control view; sharpness and album taps are delegated to it, and it is
     * null before setCameraPlayVerticalControlView and after setDestroy.
     */
    private CameraPlayVerticalControlView mCameraPlayVerticalControlView;
    /**
     * Result of the last successful firmware check, null until one arrives; it is passed on to the
     * safety lamp settings screen.
     */
    private FirmwareUpgradeInfo mFirmwareUpdateInfo;
    /**
     * Host activity that supplies device info, online state, toasts and navigation; null before
     * setCameraPlayActivity and after setDestroy.
     */
    private SYCameraPlayActivity mActivity;

    @BindView(R.id.iv_update_hint)
    ImageView ivUpdateHint;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.horizontal_top_layout)
    public RelativeLayout horizontalTopLayout;
    @BindView(R.id.tv_sharpness)
    TextView tvSharpness;
    @BindView(R.id.iv_sharpness)
    public ImageView ivSharpness;
    @BindView(R.id.rl_sharpness_btn)
    public LinearLayout rlSharpnessBtn;
    @BindView(R.id.tv_speed)
    public TextView tvSpeed;

    @BindView(R.id.horizontal_bottom_layout)
    public LinearLayout horizontalBottomLayout;
    @BindView(R.id.iv_screenshot_show)
    public ImageView ivScreenshotShow;
    @BindView(R.id.tv_screenshot_hint)
    TextView tvScreenshotHint;
    @BindView(R.id.layout_screenshot_hint)
    LinearLayout layoutScreenshotHint;
    @BindView(R.id.full_screen_land_btn)
    ImageView fullScreenLandBtn;
    @BindView(R.id.iv_wifi_strength)
    ImageView ivWifiStrength;
    /**
     * Upgrade dialog most recently built by showUpdateDialog; a later check that forbids prompting
     * dismisses it.
     */
    private CommonCenterDialog11 commonCenterDialog;
    /**
     * Sleep settings supplied by the host and forwarded unchanged to the safety lamp screen; may
     * be null.
     */
    private SYCameraSleepData mSYCameraSleepData;

    public CameraPlayHorizontalControlView(Context context) {
        super(context);
    }

    public CameraPlayHorizontalControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlayHorizontalControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraPlayHorizontalControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_play_control_horizontal_layout;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public void init(Context context) {
        // The public speed label starts at a zero reading until the host writes a real one.
        tvSpeed.setText("0KB/s");
    }

    public void setCameraPlayActivity(SYCameraPlayActivity a) {
        mActivity = a;
    }

    public void setCameraPlayVerticalControlView(CameraPlayVerticalControlView v) {
        mCameraPlayVerticalControlView = v;
    }

    public void setSYCameraSleepData(SYCameraSleepData v) {
        mSYCameraSleepData = v;
    }

    /**
     * Opens safety lamp settings with the device info, the last firmware result (null if no check
     * has succeeded) and the sleep data. It first saves the home screenshot and publishes the
     * current camera connection on the application object, and does nothing if no activity is
     * attached.
     */
    public void startSYSafetyLampSetActivity() {
        if (mActivity == null) {
            return;
        }
        mActivity.saveHomeShowScreenshot();
        MyApplication.getApp().setSYConnectCamera(mActivity.getSYConnectCamera());
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera_device_info", mActivity.mCameraDeviceInfo);
        bundle.putSerializable("firmware_update_info", mFirmwareUpdateInfo);
        bundle.putSerializable("camera_sleep_data", mSYCameraSleepData);
        mActivity.startActivity(bundle, SYSafetyLampSetActivity.class);
    }

    /**
     * Single handler for the five click ids wired by the generated binding class; every branch
     * tolerates a missing activity or vertical view.
     */
    @OnClick({R.id.to_album_btn, R.id.rl_sharpness_btn, R.id.toolbar_back, R.id.toolbar_right, R.id.full_screen_land_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                if (mActivity != null) mActivity.onBackPressed();
                break;
            case R.id.toolbar_right:
                if (mActivity!= null){
                    // Only the main user of the device may open settings; any other user gets a
                    // toast instead.
                    if (!HomeUtil.isMainUserDevice(mActivity.mDeviceInfo)){
                        mActivity.showToast(mActivity.getString(R.string.common_frame_103));
                        return;
                    }
                    // While recording or in a call, exit hint dialog mode 4 is shown instead of
                    // leaving the screen.
                    if (mActivity.isRecordingOrCall()){
                        mActivity.showExitHintDialog(4);
                        return;
                    }
                    startSYSafetyLampSetActivity();
                }
                break;
            case R.id.rl_sharpness_btn:
                // The sharpness change runs through the vertical view's callback, so both
                // orientations share one handler.
                if (mCameraPlayVerticalControlView != null && mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback != null)
                    mCameraPlayVerticalControlView.mInterfaceCameraPlayControlVerticalCallback.vertical_changeVideoSharpness();
                break;
            case R.id.to_album_btn:
                if (mCameraPlayVerticalControlView != null) mCameraPlayVerticalControlView.enterAlbum();
                break;
            case R.id.full_screen_land_btn:
                // Landscape is requested only from portrait; tapping while already landscape does
                // nothing.
                if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (mActivity != null)
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the saved-screenshot hint and thumbnail. The image loads only when the path is
     * non-empty and the file exists; otherwise the thumbnail view becomes visible with whatever
     * drawable it already holds.
     */
    public void screenshotComplete(String imagePath) {
        if (mActivity == null || mActivity.isFinishing()) return;
        layoutScreenshotHint.setVisibility(VISIBLE);
        tvScreenshotHint.setText(mActivity.getString(R.string.common_mix_214));
        ivScreenshotShow.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                // Center-crops first, then rounds the corners with radius 2, so the rounding
                // applies to the cropped image.
                Glide.with(mActivity).load(imageFile).transform(new CenterCrop(mActivity), new GlideRoundTransform(mActivity, 2)).into(ivScreenshotShow);
            }
        }
    }

    /**
     * Hides the hint strip and drops the thumbnail bitmap, undoing both screenshotComplete and
     * recordComplete.
     */
    public void delayUpdateUI() {
        layoutScreenshotHint.setVisibility(GONE);
        ivScreenshotShow.setImageDrawable(null);

    }

    /**
     * Code 4 disables the sharpness button for the duration of the recording; delayRecordUpdateUI
     * re-enables it.
     */
    public void startRecord() {
        changBtnEnable(4, false);
    }

    public void delayRecordUpdateUI() {
        delayUpdateUI();
        changBtnEnable(4, true);
    }

    /**
     * Reuses the screenshot hint strip with recording text; the thumbnail is left as it is.
     */
    public void recordComplete() {
        if (mActivity == null || mActivity.isFinishing()) return;
        tvScreenshotHint.setText(mActivity.getString(R.string.safe098));
        layoutScreenshotHint.setVisibility(VISIBLE);
    }

    public void showGoneWifiStrengthUI(boolean isVisible) {
        ivWifiStrength.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * A negative result leaves the icon unchanged. Otherwise the signal maps to five icons: -85
     * gives level 0 and -70 gives level 1, both with a weak-signal toast; -60 gives level 2, -40
     * gives level 3, and anything above -35 gives level 4.
     */
    public void updateWifiStrengthUI(CameraWiFiSignalStrengthEvent empty) {
        if (empty.getResult() < 0) return;
        showGoneWifiStrengthUI(true);
        if (empty.getStrength() < -80) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_0);
            if (mActivity != null) mActivity.showToast(mActivity.getString(R.string.safe492));
        } else if (empty.getStrength() <= -67 && empty.getStrength() >= -80) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_1);
            if (mActivity != null) mActivity.showToast(mActivity.getString(R.string.safe492));
        } else if (empty.getStrength() <= -57 && empty.getStrength() > -67) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_2);
        } else if (empty.getStrength() <= -35 && empty.getStrength() > -57) {
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_3);
        } else {
            Logger.d("---ic_wifi_strength_4---");
            ivWifiStrength.setImageResource(R.drawable.ic_wifi_strength_4);
        }
    }

    /**
     * Offline, the sharpness button is disabled whatever code is passed. Codes 4, 5, 7 and 100
     * toggle the sharpness button, code 7 also shows or hides the fullscreen button, and any other
     * code changes nothing. Re-enabling is refused while the local recorder is running, so the
     * button stays disabled until recording ends. mActivity must be set before calling.
     */
    public void changBtnEnable(int whichNotEnable, boolean isEnable) {
        if (!mActivity.isOnLine()) {
            rlSharpnessBtn.setEnabled(false);
            return;
        }
        if (whichNotEnable == 7) {
            fullScreenLandBtn.setVisibility(isEnable ? VISIBLE : GONE);
        }
        if (whichNotEnable == 7 || whichNotEnable == 5 || whichNotEnable == 4 || whichNotEnable == 100) {
            if (SYLocalRecorderClient.getInstance().isRecording() && isEnable) return;
            rlSharpnessBtn.setEnabled(isEnable);
        }
    }

    public void updateSharpnessUI(int s) {
        if (mActivity == null || mActivity.isFinishing()) return;
        // A value of 0 selects one label and any other value selects the other.
        tvSharpness.setText(s == 0 ? mActivity.getText(R.string.safe074) : mActivity.getText(R.string.safe073));
    }

    /**
     * description ：查询设备最新固件
     */
    public void checkFirmwareUpdate(String devicePlat, String deviceCode, int noAskAgainStatus) {
        // The device platform is converted to the form the firmware endpoint expects before the
        // request is sent.
        String newDevicePlat = MeshLightUtils.getRequestFirmwareVersion(devicePlat);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), newDevicePlat, deviceCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // A reply that arrives after the activity is gone is dropped and not stored.
                if (mActivity == null || mActivity.isFinishing()) return;
                mFirmwareUpdateInfo = firmwareUpgradeInfo;
                ivUpdateHint.setVisibility(firmwareUpgradeInfo.isNeedUpgrade() ? VISIBLE : GONE);
                if (firmwareUpgradeInfo.isNeedUpgrade()) {
                    // An isForce value of exactly 1 marks a forced upgrade, which prompts on every
                    // check and skips the daily limit.
                    boolean isForceUpgrade = firmwareUpgradeInfo.getFirmwareVersion().getIsForce() == 1;
                    boolean isNotify = isForceUpgrade;
                    if (!isNotify) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A missing key reads as 0, so the difference is the full epoch time and
                        // the first check for a device always prompts.
                        long diffTimeMillis = currentTimeMillis - SPUtils.getInstance().getLong(deviceCode + "today_is_prompt", 0);
                        // 86,400,000 ms is one day. The timestamp is written only when a prompt
                        // is due, even if the dialog is then suppressed below.
                        if (diffTimeMillis > 86400000L) {//单位毫秒,距离上次提醒的时间
                            SPUtils.getInstance().put(deviceCode + "today_is_prompt", currentTimeMillis);
                            isNotify = true;
                        }
                    }
                    if (isNotify) {
                        // With status 0 or below, the dialog is shown. With a positive status, no
                        // new dialog is shown and any earlier one is dismissed.
                        if (noAskAgainStatus <= 0) {//状态0：可以弹框
                            showUpdateDialog(firmwareUpgradeInfo,isForceUpgrade);
                        } else if ((noAskAgainStatus >= 1 || noAskAgainStatus <= 4) && commonCenterDialog != null) {//状态大于0：不允许弹框
                            commonCenterDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void fail(int errCode) {
            }
        });
    }

    //显示升级弹框
    private void showUpdateDialog(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isForceUpgrade) {
        firmwareUpgradeInfo.getFirmwareVersion();
        // The release notes come from the eight localized contents, chosen by MeshLightUtils for
        // the current language.
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = firmwareUpgradeInfo.getFirmwareVersion();
        String nameByLanguage = MeshLightUtils.getNameByLanguage(firmwareVersionBean.getContent(), firmwareVersionBean.getContentEn(),
                firmwareVersionBean.getContentJp(), firmwareVersionBean.getContentDe(),firmwareVersionBean.getContentFr(),
                firmwareVersionBean.getContentEs(), firmwareVersionBean.getContentIt(), firmwareVersionBean.getContentRu());
        // A forced upgrade appends an extra paragraph after a blank line.
        String msg = isForceUpgrade? nameByLanguage+"\n\n"+getResources().getString(R.string.remote155): nameByLanguage;
        // The previous dialog is closed before the field is replaced, so only one upgrade dialog
        // is on screen.
        if (commonCenterDialog != null && commonCenterDialog.isShowing()) commonCenterDialog.dismiss();
        commonCenterDialog = new CommonCenterDialog11(mContext, getResources().getString(R.string.remote154),
                msg, getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog11.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirm launches the upgrade screen with this response's info, captured by the
                // closure, rather than with the mFirmwareUpdateInfo field.
                MyApplication.getApp().setSYConnectCamera(mActivity.getSYConnectCamera());
                Bundle bundle = new Bundle();
                bundle.putSerializable("camera_device_info", mActivity.mCameraDeviceInfo);
                bundle.putSerializable("firmware_update_info", firmwareUpgradeInfo);
                mActivity.startActivity(bundle, SYCameraUpgradeActivity.class);
                commonCenterDialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Cancelling a forced upgrade also finishes the play activity, so playback cannot
                // continue without upgrading.
                if (isForceUpgrade) {
                    commonCenterDialog.dismiss();
                    AppManager.getAppManager().finishActivity(mActivity);
                } else {
                    commonCenterDialog.dismiss();
                }
            }
        });
        // A forced dialog cannot be dismissed by touching outside it; only its two buttons close
        // it.
        if (isForceUpgrade) commonCenterDialog.setCanceledOnTouchOutside(false);
        commonCenterDialog.show();
    }

    @Override
    public void setDestroy() {
        // Dropping both references makes later callbacks fall into their null guards.
        setCameraPlayActivity(null);
        setCameraPlayVerticalControlView(null);
        super.setDestroy();
    }
}

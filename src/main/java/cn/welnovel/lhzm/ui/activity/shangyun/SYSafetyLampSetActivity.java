/*
 * Shows a settings screen for the camera held in the application object, and hides most controls
 * when that connection reports the device offline. Values passed in the launch bundle are used
 * first: sleep state, device info and the firmware check result. Whatever is missing is requested
 * from the camera or the server, and replies posted as main-thread bus events fill the same
 * fields. UIClick forwards those cached fields in bundles to the sub-screens it opens, after a
 * sleep-mode check that blocks some of them. Removing the device goes through a confirmation
 * dialog, a server call, a camera reset and a posted RemoveDeviceEvent, then closes the play
 * screens and this one.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.MotionDetectionAlarmEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SYCameraAreaDetectionEvent;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.event.SYCameraNetWorkStatusEvent;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商云摄像机设置
 */
public class SYSafetyLampSetActivity extends BaseActivity {
    /**
     * Request code for the rename screen; onActivityResult matches it to read the new name back.
     */
    private static final int DEVICE_RENAME_REQUEST_CODE = 101;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_push_time)
    TextView tvPushTime;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_sdcard_status)
    TextView tvSdcardStatus;
    @BindView(R.id.firmware_upgrade)
    View firmwareUpgrade;
    @BindView(R.id.camera_set_btn)
    RelativeLayout cameraSetBtn;
    @BindView(R.id.line0)
    View line0;
    @BindView(R.id.camera_set_motion_detection_btn)
    RelativeLayout cameraSetMotionDetectionBtn;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.area_motion_detection_btn)
    RelativeLayout areaMotionDetectionBtn;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.info_push_set_btn)
    RelativeLayout infoPushSetBtn;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.lly_device_online_show)
    LinearLayout llyDeviceOnlineShow;
    @BindView(R.id.tv_device_not_online_hint)
    TextView tvDeviceNotOnlineHint;
    @BindView(R.id.tv_device_connect_wifi)
    TextView tvDeviceConnectWifi;
    @BindView(R.id.tv_set_motion_detection)
    TextView tvSetMotionDetection;

    /**
     * Camera connection taken from the application object; when it is null, init sends no commands
     * and skips the online check.
     */
    private SYConnectCamera mSYConnectCamera;
    /**
     * Device record taken from the application object; its code identifies the device in the
     * firmware and removal requests, and its name is updated after a rename.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Last known sleep state, from the launch bundle or a later bus event; mode 1 makes UIClick
     * refuse four of the buttons.
     */
    private SYCameraSleepData mSYCameraSleepData;
    /**
     * Device info holding the firmware version, from the bundle or onSYCameraDeviceInfoEvent; each
     * time it arrives through the event, a firmware check starts.
     */
    private SYCameraDeviceInfoEvent mCameraDeviceInfo;
    /**
     * Server answer to the firmware check; its isNeedUpgrade flag decides whether the upgrade
     * entry is visible, and it is forwarded to the upgrade screen.
     */
    private FirmwareUpgradeInfo mFirmwareUpgradeInfo;
    /**
     * Area detection and network replies cached by their subscribers; they are forwarded as they
     * are, null included, when the matching sub-screen is opened.
     */
    private SYCameraAreaDetectionEvent mAreaDetectionEvent;
    private SYCameraNetWorkStatusEvent mNetWorkStatusEvent;

    /**
     * API proxies are created once per activity from the shared Http client; requestApi serves the
     * firmware check and mDeviceApi the removal.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_sy_safety_lamp_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Any of the three values may be absent; a null device info or firmware result makes init
        // fetch it instead.
        if (bundle != null) {
            mSYCameraSleepData = (SYCameraSleepData) bundle.getSerializable("camera_sleep_data");
            mCameraDeviceInfo = (SYCameraDeviceInfoEvent) bundle.getSerializable("camera_device_info");
            mFirmwareUpgradeInfo = (FirmwareUpgradeInfo) bundle.getSerializable("firmware_update_info");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.safe029));

        // Device and connection come from the application object, not the intent, so this screen
        // relies on them having been set there before it starts.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        mSYConnectCamera = MyApplication.getApp().getSYConnectCamera();

        if (mDeviceInfo != null) {
            tvDeviceName.setText(mDeviceInfo.getDeviceName());
        }

        if (mSYConnectCamera != null) {
            // Offline: return before any command is sent and before the 30-camera layout switch
            // below, leaving the offline hint in place of the hidden rows.
            if (!mSYConnectCamera.isOnLine()) {
                //设备不在线.
                updateNoOnlineUI();
                return;
            }
            // Three cases. With no device info, the camera is asked for it and the firmware check
            // follows in onSYCameraDeviceInfoEvent. With info but no firmware result, the server
            // is queried now. With both present, the cached upgrade flag is applied.
            if (mCameraDeviceInfo == null) {
                mSYConnectCamera.getDeviceInfoCmd();
            } else if (mFirmwareUpgradeInfo == null) {
                checkFirmwareUpdate(mCameraDeviceInfo.getFirmware_version(), mCameraDeviceInfo.getFirmware_num());
            } else {
                if (mFirmwareUpgradeInfo.isNeedUpgrade()) {
                    firmwareUpgrade.setVisibility(View.VISIBLE);
                } else {
                    firmwareUpgrade.setVisibility(View.GONE);
                }
            }
            // Requested on every online start, since neither area detection nor network status
            // comes in the bundle; the replies are handled by the matching subscribers.
            mSYConnectCamera.getDetectionRegionCmd();
            mSYConnectCamera.getDeviceNetWorkStatusCmd();
            mSYConnectCamera.getMoveSensitiveAlarm();
        }
        // When HomeUtil.is30Camera accepts the series category, the motion alarm entry and its
        // divider are shown in place of the area detection entry.
        if (mDeviceInfo != null && HomeUtil.is30Camera(mDeviceInfo.getSeriesCategory())) {
            cameraSetMotionDetectionBtn.setVisibility(View.VISIBLE);
            line0.setVisibility(View.VISIBLE);
            areaMotionDetectionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the camera, area and push entries with their dividers and the online block, then shows
     * the not-online hint; rows not listed here keep their layout visibility.
     */
    private void updateNoOnlineUI() {
        cameraSetBtn.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        areaMotionDetectionBtn.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        infoPushSetBtn.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        llyDeviceOnlineShow.setVisibility(View.GONE);
        tvDeviceNotOnlineHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Hands this activity to AppManager.finishActivity before the default back handling runs.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.camera_set_btn, R.id.camera_set_motion_detection_btn, R.id.info_push_set_btn, R.id.device_name_set_btn,
            R.id.format_sdcard_btn, R.id.area_motion_detection_btn, R.id.device_info_btn, R.id.firmware_upgrade_btn,
            R.id.remove_device_btn
    })
    public void UIClick(View view) {
        // Sleep mode is mode 1. For example, in that mode tapping firmware upgrade only shows a
        // toast and returns, while rename, device info or removal still go through the switch.
        if (mSYCameraSleepData != null && mSYCameraSleepData.getMode() == 1) {
            //睡眠模式
            if (view.getId() == R.id.camera_set_btn ||
                    view.getId() == R.id.camera_set_motion_detection_btn ||
                    view.getId() == R.id.info_push_set_btn ||
                    view.getId() == R.id.firmware_upgrade_btn) {
                showToast(R.string.safe555);
                return;
            }
        }

        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.camera_set_btn:
                // Forwards the cached sleep state and device info under the same keys that
                // onGetBundle reads here.
                Bundle bundle = new Bundle();
                bundle.putSerializable("camera_sleep_data", mSYCameraSleepData);
                bundle.putSerializable("camera_device_info", mCameraDeviceInfo);
                startActivity(bundle, SYCameraSetActivity.class);
                break;
            case R.id.camera_set_motion_detection_btn:
                Bundle detectionAlarmBundle = new Bundle();
                // Both motion screens receive the same cached area detection reply, which is null
                // if it has not arrived yet.
                detectionAlarmBundle.putSerializable("area_detection", mAreaDetectionEvent);
                startActivity(detectionAlarmBundle, CameraMotionDetectionAlarmActivity.class);
                break;
            case R.id.info_push_set_btn:
                startActivity(DeviceMessagePushActivity.class);
                break;
            case R.id.device_name_set_btn:
                // The new name comes back through onActivityResult under
                // DEVICE_RENAME_REQUEST_CODE.
                startForResult(DEVICE_RENAME_REQUEST_CODE, DeviceRenameActivity.class);
                break;
            case R.id.area_motion_detection_btn:
                Bundle detectionBundle = new Bundle();
                detectionBundle.putSerializable("area_detection", mAreaDetectionEvent);
                startActivity(detectionBundle, SYCameraAreaDetectionActivity.class);
                break;
            case R.id.device_info_btn:
                Bundle infoBundle = new Bundle();
                infoBundle.putSerializable("network_status", mNetWorkStatusEvent);
                infoBundle.putSerializable("camera_device_info", mCameraDeviceInfo);
                // The 30-camera check picks between the two info screens; both receive the network
                // status and device info caches.
                if (HomeUtil.is30Camera(mDeviceInfo.getSeriesCategory())) {
                    startActivity(infoBundle, CameraInfoPlusActivity.class);
                } else {
                    startActivity(infoBundle, CameraInfoActivity.class);
                }
                break;
            case R.id.firmware_upgrade_btn:
                Bundle firmwareBundle = new Bundle();
                firmwareBundle.putSerializable("camera_device_info", mCameraDeviceInfo);
                firmwareBundle.putSerializable("firmware_update_info", mFirmwareUpgradeInfo);
                startActivity(firmwareBundle, SYCameraUpgradeActivity.class);
                break;
            case R.id.remove_device_btn:
                if (mDeviceInfo == null) {
                    return;
                }
                String removeMsg;
                String removeBtn;
                // A buy-order value of 1 selects a different message and confirm label; any other
                // value uses the standard removal text.
                if (mDeviceInfo.getUserBuyOrder() == 1) {
                    removeMsg = getString(R.string.safe392);
                    removeBtn = getString(R.string.safe393);
                } else {
                    removeMsg = getString(R.string.safe296);
                    removeBtn = getString(R.string.common_group_024);
                }
                showRemoveDeviceDialog(removeMsg, removeBtn);
                break;
        }
    }

    /**
     * Builds a fresh dialog on each call; confirming runs removeDevice, and the dialog is not
     * shown once the activity is finishing.
     */
    private void showRemoveDeviceDialog(String content, String confirmTxt) {
        NormalDialog mRemoveDeviceDialog = new NormalDialog(this);
        mRemoveDeviceDialog.setContent(content)
                .setConfirmTxt(confirmTxt)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        removeDevice();
                    }
                });
        if (!isFinishing()) {
            mRemoveDeviceDialog.show();
        }

    }

    /**
     * 移除摄像机.
     */
    private void removeDevice() {
        // Without a device code the request cannot name the device, so a toast is shown and
        // nothing is sent.
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getDeviceCode())) {
            showToast(R.string.common_mix_270);
            return;
        }
        showLoading();
        mDeviceApi.removeWifiDevice(Http.getUserCode(), mDeviceInfo.getDeviceCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {
                        // The reply may arrive after the screen started finishing; then nothing is
                        // touched, including the loading state.
                        if (isFinishing()) {
                            return;
                        }
                        // Order on success: reset the camera connection, confirm to the user, post
                        // RemoveDeviceEvent with the device code, close both play screens, then
                        // leave this screen.
                        if (mSYConnectCamera != null) {
                            mSYConnectCamera.restoreDevice();
                        }
                        dismissLoading();
                        showToast(R.string.common_group_045);

                        EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceInfo.getDeviceCode()));
                        AppManager.getAppManager().finishActivity(SYCameraPlayActivity.class);
                        AppManager.getAppManager().finishActivity(SYCameraPlayPlusActivity.class);
                        onBackPressed();
                    }

                    @Override
                    public void fail(int errCode) {
                        // On failure the device and screen stay as they were; only the loading
                        // state is cleared, and the error code is shown and logged.
                        dismissLoading();
                        ToastUtils.showToast(mContext, errCode);
                        Logger.e("--removeDevice--code = " + errCode);
                    }
                });
    }

    /**
     * 检查固件版本.
     */
    private void checkFirmwareUpdate(String versionCode, String firmwareNum) {
        Logger.e("--checkFirmwareUpdate--version = " + versionCode);
        // MeshLightUtils turns the version string into the module code sent to the server;
        // mDeviceInfo is read directly below, so it must be non-null here.
        String firmwareModuleCode = MeshLightUtils.getRequestFirmwareVersion(versionCode);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), firmwareModuleCode, mDeviceInfo.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo response) {
                        if (isFinishing()) {
                            return;
                        }
                        // Cached so the upgrade button can pass it to SYCameraUpgradeActivity.
                        mFirmwareUpgradeInfo = response;
                        Logger.e("--checkFirmwareUpdate--response = " + response);
                        if (response.isNeedUpgrade()) {
                            firmwareUpgrade.setVisibility(View.VISIBLE);
                        } else {
                            firmwareUpgrade.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void fail(int errCode) {
                        // A failed check hides the upgrade entry.
                        firmwareUpgrade.setVisibility(View.GONE);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraSleepData(SYCameraSleepData sleepData) {
        // Only non-null states replace the cache, so UIClick keeps deciding by the last real
        // value.
        if (isFinishing()) return;
        if (sleepData != null) {
            mSYCameraSleepData = sleepData;
        }
    }

    /**
     * 获取摄像机信息回调.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraDeviceInfoEvent(SYCameraDeviceInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            // Each event replaces the cache and starts a new server check, so a repeated event
            // sends a repeated request.
            mCameraDeviceInfo = event;
            checkFirmwareUpdate(mCameraDeviceInfo.getFirmware_version(), mCameraDeviceInfo.getFirmware_num());
        }
    }

    /**
     * 区域检测事件.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraAreaDetectionEvent(SYCameraAreaDetectionEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            mAreaDetectionEvent = event;
        }
    }

    /**
     * 网络状态事件.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraNetWorkStatusEvent(SYCameraNetWorkStatusEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            mNetWorkStatusEvent = event;
            // An empty SSID keeps whatever the wifi label showed before, while the event itself is
            // still cached.
            if (!TextUtils.isEmpty(event.getWifi_ssid())) {
                tvDeviceConnectWifi.setText(mNetWorkStatusEvent.getWifi_ssid());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alarmEvent(final MotionDetectionAlarmEvent event) {
        // Only ack 0 is handled; md_mode 1 picks socket038 and any other mode picks socket039.
        // Other ack values change nothing.
        if (event.ack == 0) {
            //设置动检告警值返回
            tvSetMotionDetection.setText(getResources().getString(event.md_mode == 1 ? R.string.socket038 : R.string.socket039));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data from the rename request updates both the label and
        // mDeviceInfo; an empty name is ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == DEVICE_RENAME_REQUEST_CODE) {
                String deviceName = data.getStringExtra("device_name");
                if (!TextUtils.isEmpty(deviceName)) {
                    tvDeviceName.setText(deviceName);
                    mDeviceInfo.setDeviceName(deviceName);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceApi = null;
    }
}

/*
 * Shows a camera device's settings screen, reading SD card status and firmware version from the
 * device and offering rename, removal, firmware, info, push, environment and SD format actions.
 * init takes deviceDto from MyApplication and fills the name and Wi-Fi labels. initCamera then
 * attaches mListener to the static shared mCamera and either starts the request path at once or
 * reconnects the camera. Replies to those requests update sdStatus and the SD label, and the
 * firmware reply leads to a server check that shows or hides firmwareUpgrade. sdStatus decides
 * whether formatting is offered, and onDestroy detaches mListener only if it is still the
 * installed listener.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.dialog.SelectActionSheetDialog;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.ui.activity.home.DeviceFirmwareUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.DeviceMessagePushActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.tutk.IOTC.Packet;

import org.greenrobot.eventbus.EventBus;

public class DeviceSafeLightSetActivity extends BaseActivity {
    private static final int DEVICE_RENAME_REQUEST_CODE = 101;
    private static final int PUSHINTERVAL = 1001;
    /**
     * Static, so every instance of this screen and the delayed reconnect runnable share whichever
     * camera initCamera stored last.
     */
    public static MyCamera mCamera;
    public DevicelistInfo.DeviceInfo deviceDto;

    @BindView(R.id.firmware_upgrade)
    View firmwareUpgrade;
    private FirmwareUpgradeInfo mFirmwareUpgradeInfo;
    @BindView(R.id.tv_sd_status)
    TextView mTvSdStatus;
    private String mWifiSsid;
    private int sdStatus;

    @BindView(R.id.tv_device_connect_wifi)
    TextView tvDeviceConnectWifi;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @BindView(R.id.tv_push_time)
    TextView tvPushTime;
    private Handler mHandler = new Handler();
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private boolean fistInto = true;
    private boolean isFirmwareUpgrade = false;
    /**
     * Dispatches each camera reply by avIndex. Every branch checks the exact data length before
     * copying bytes, so replies of any other length are ignored. dismissLoading runs first for
     * every reply, including the avIndex 2 kick, which ends any spinner started by the format
     * action.
     */
    private MyCamera.OnReceiveDataListener mListener = new MyCamera.OnReceiveDataListener() {
        @Override
        public void onReceiveDataByte(MyCamera camera, int avIndex, byte[] data) {
            DeviceSafeLightSetActivity.this.dismissLoading();
            if (avIndex == 2) {
                DeviceSafeLightSetActivity.mCamera.commandGetSDInfo();
                DeviceSafeLightSetActivity.mCamera.commandGetDeviceInfo();
            } else if (avIndex == 8229) {
                LogUtil.e("sd卡信息数据长度=" + data.length);
                if (data.length == 12) {
                    byte[] result = new byte[4];
                    System.arraycopy(data, 0, result, 0, 4);
                    // The first 4 bytes are read as a little-endian int. A value of 1 selects
                    // common_mix_079 and is the only value that lets ll_format_sd open the format
                    // sheet.
                    DeviceSafeLightSetActivity.this.sdStatus = Packet.byteArrayToInt_Little(result);
                    LogUtil.e("插卡状态=" + DeviceSafeLightSetActivity.this.sdStatus);
                    if (DeviceSafeLightSetActivity.this.mTvSdStatus == null) {
                        return;
                    }
                    // setText is posted to the UI thread. sdStatus is read only when the runnable
                    // runs, so a newer reply arriving first decides the text shown.
                    DeviceSafeLightSetActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (DeviceSafeLightSetActivity.this.sdStatus == 1) {
                                DeviceSafeLightSetActivity.this.mTvSdStatus.setText(R.string.common_mix_079);
                            } else {
                                DeviceSafeLightSetActivity.this.mTvSdStatus.setText(R.string.common_mix_078);
                            }
                        }
                    });
                }
            } else if (avIndex == 8221) {
                if (data.length == 232) {
                    byte[] ver = new byte[32];
                    // Bytes 128 to 159 of the 232-byte reply hold the version text, decoded with
                    // the platform default charset and trimmed of padding. Bytes 200 to 231 are
                    // decoded the same way but are only logged.
                    System.arraycopy(data, 128, ver, 0, 32);
                    String version = new String(ver);
                    LogUtil.e("固件版本=" + version);
                    byte[] verNum = new byte[32];
                    System.arraycopy(data, 200, verNum, 0, 32);
                    String number = new String(verNum);
                    LogUtil.e("固件号=" + number.trim());
                    // deviceDto is non-null here, because mListener is attached only after init
                    // has confirmed deviceDto exists.
                    DeviceSafeLightSetActivity.this.checkFirmwareUpdate(version.trim(), DeviceSafeLightSetActivity.this.deviceDto.getDeviceCode());
                }
            } else if (avIndex == 8197) {
                LogUtil.e("获取设备消息推送设置反馈数据长度" + data.length);
                // The 8-byte reply holds two little-endian ints, a switch and a time. They are
                // only logged, and nothing on screen changes.
                if (data.length == 8) {
                    byte[] type = new byte[4];
                    System.arraycopy(data, 0, type, 0, 4);
                    byte[] time = new byte[4];
                    System.arraycopy(data, 4, time, 0, 4);
                    LogUtil.e("推送开关=" + Packet.byteArrayToInt_Little(type) + "----时间=" + Packet.byteArrayToInt_Little(time));
                }
            } else if (avIndex == 897 && data.length == 8) {
                // Byte 4 carries the SD card format result, 0 meaning success
                int res = data[4] & 255;
                LogUtil.e("===格式化sdk===" + data.length + "=====" + res);
                // Replies with avIndex 897 but a length other than 8 match no branch, so they only
                // dismiss loading.
                String message = DeviceSafeLightSetActivity.this.getString(res == 0 ? R.string.safe164 : R.string.safe165);
                DialogUtil.showNormalConfirmDialog(DeviceSafeLightSetActivity.this, message, null);
            }
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_device_set;
    }

    @Override
    protected void onGetBundle(Bundle child) {
        // Reads extras from the launching bundle: a missing boolean gives false, and a missing
        // string or info gives null.
        this.isFirmwareUpgrade = child.getBoolean("wifi_device_firmware_upgrade");
        this.mWifiSsid = child.getString("wifi_device_wifi_name");
        this.mFirmwareUpgradeInfo = (FirmwareUpgradeInfo) child.getSerializable("firmware_update_info");
    }

    @Override
    protected void init(Bundle child) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getString(R.string.safe029));
        // 8 is the value of View.GONE, so the badge starts hidden unless the launcher passed true.
        this.firmwareUpgrade.setVisibility(this.isFirmwareUpgrade ? View.VISIBLE : 8);
        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
        this.deviceDto = deviceInfo;
        // With no current device the labels keep their layout defaults and no listener is
        // attached. onViewClicked can then see a null deviceDto in the branches that do not check
        // it.
        if (deviceInfo == null) {
            return;
        }
        initView();
        initCamera();
    }

    private void initView() {
        if (!StringUtil.isEmpty(this.deviceDto.getDeviceName())) {
            this.tvDeviceName.setText(this.deviceDto.getDeviceName());
        }
        if (!StringUtil.isEmpty(this.mWifiSsid)) {
            this.tvDeviceConnectWifi.setText(this.mWifiSsid);
        }
    }

    private void initCamera() {
        mCamera = ConnectTuTkClient.getInstance().foundCamera(this.deviceDto);
        MyCamera myCamera = mCamera;
        // When there is no camera or its session is down, nothing is requested, so sdStatus stays
        // 0 and formatting is never offered.
        if (myCamera != null && myCamera.isSessionConnected()) {
            mCamera.registerIOTCListener(mCamera.mIOTCListener);
            mCamera.setOnReceiveDataListener(this.mListener);
            if (mCamera.isChannelConnected(mCamera.mSelectedChannel) && mCamera.isSessionConnected()) {
                // Calls the camera's data listener directly with avIndex 2 and null data. In
                // mListener that runs the branch that requests SD and device info without touching
                // data.
                mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
                return;
            }
            // Channel not ready: reconnect the camera after a short delay
            mCamera.stop(mCamera.mSelectedChannel);
            mCamera.disconnect();
            // After 100 ms the IOTC listener is registered again, and connect then start are
            // called with the same UID, channel, account and password. The runnable reads the
            // static mCamera when it runs, not when it is posted.
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceSafeLightSetActivity.mCamera.registerIOTCListener(DeviceSafeLightSetActivity.mCamera.mIOTCListener);
                    DeviceSafeLightSetActivity.mCamera.connect(DeviceSafeLightSetActivity.mCamera.mUID);
                    DeviceSafeLightSetActivity.mCamera.start(DeviceSafeLightSetActivity.mCamera.mSelectedChannel, DeviceSafeLightSetActivity.mCamera.mAcc, DeviceSafeLightSetActivity.mCamera.getPassword());
                }
            }, 100L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because init already requests the device info
        if (!this.fistInto && mCamera != null && mCamera.isSessionConnected()) {
            mCamera.commandGetDeviceInfo();
        }
        // Cleared after the first resume, so only later resumes, such as returning from the
        // firmware screen, refresh the device info.
        this.fistInto = false;
    }

    @Override
    public void onDestroy() {
        // Detaches only when the camera still holds this screen's listener, so a listener
        // installed later by another screen on the shared camera is left in place.
        if (mCamera != null && mCamera.mDataListener == this.mListener) {
            mCamera.setOnReceiveDataListener(null);
        }
        super.onDestroy();
    }

    @OnClick({R.id.ll_device_name_setting, R.id.ll_device_info, R.id.ll_device_firmware, R.id.ll_environment_setting, R.id.btn_remove_device, R.id.ll_camera_setting, R.id.ll_device_info_push, R.id.ll_format_sd})
    public void onViewClicked(View view2) {
        Bundle bundle = new Bundle();
        switch (view2.getId()) {
            case R.id.btn_remove_device:
                if (this.deviceDto == null) {
                    return;
                }
                String title = getString(R.string.safe296);
                String btnText = getString(R.string.common_group_024);
                // A device with getUserBuyOrder() equal to 1 gets safe392 and safe393 instead of
                // the default title and button text.
                if (this.deviceDto.getUserBuyOrder() == 1) {
                    title = getString(R.string.safe392);
                    btnText = getString(R.string.safe393);
                }
                showRemoveDeviceDialog(title, btnText);
                return;
            case R.id.ll_camera_setting:
                // Uncontrollable devices get a toast and are not navigated. This branch does not
                // check deviceDto for null itself.
                if (!HomeUtil.isControllable(this.deviceDto)) {
                    this.mContext.showToast(this.mContext.getString(R.string.common_mix_141));
                    return;
                } else {
                    bundle.putSerializable("device_dto", this.deviceDto);
                    startActivity(bundle, CameraSettingActivity.class);
                    return;
                }
            case R.id.ll_device_firmware:
                bundle.putSerializable("device_dto", this.deviceDto);
                // The firmware info comes from the launch bundle or from the latest
                // checkFirmwareUpdate reply. When it is null, only device_dto is passed.
                FirmwareUpgradeInfo firmwareUpgradeInfo = this.mFirmwareUpgradeInfo;
                if (firmwareUpgradeInfo != null) {
                    bundle.putString("device_version", firmwareUpgradeInfo.getFirmwareVersion().getVersion());
                    bundle.putSerializable("firmware_update_info", this.mFirmwareUpgradeInfo);
                }
                startActivity(bundle, DeviceFirmwareUpgradeActivity.class);
                return;
            case R.id.ll_device_info:
                bundle.putSerializable("device_dto", this.deviceDto);
                startActivity(bundle, DeviceInfoActivity.class);
                return;
            case R.id.ll_device_info_push:
                startActivity(DeviceMessagePushActivity.class);
                return;
            case R.id.ll_device_name_setting:
                // The new name comes back through onActivityResult under request code 101.
                startForResult(DEVICE_RENAME_REQUEST_CODE, DeviceRenameActivity.class);
                return;
            case R.id.ll_environment_setting:
                if (!HomeUtil.isControllable(this.deviceDto)) {
                    this.mContext.showToast(this.mContext.getString(R.string.common_mix_141));
                    return;
                } else {
                    bundle.putSerializable("device_dto", this.deviceDto);
                    startActivity(bundle, EnvironmentSetActivity.class);
                    return;
                }
            case R.id.ll_format_sd:
                // Only sdStatus 1, set by an 8229 reply, opens the sheet. Any other value ignores
                // the tap.
                if (this.sdStatus == 1) {
                    new SelectActionSheetDialog(this.mContext).setTopAndBottomText(getString(R.string.common_mix_132), null).setListener(new SelectActionSheetDialog.OnClickCallbackListener() {
                        @Override
                        public void onClickCallback(int index) {
                            // Index 0 is the sheet's top action. The spinner it starts is
                            // dismissed by the next camera reply of any kind, and that includes
                            // the 897 format result.
                            if (index == 0 && DeviceSafeLightSetActivity.mCamera != null) {
                                DeviceSafeLightSetActivity.this.showLoading();
                                DeviceSafeLightSetActivity.mCamera.commandClearSDData();
                            }
                        }
                    }).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void showRemoveDeviceDialog(String msg, String btnTxt) {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(msg).setConfirmTxt(btnTxt).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                DeviceSafeLightSetActivity deviceSafeLightSetActivity = DeviceSafeLightSetActivity.this;
                deviceSafeLightSetActivity.removeRequest(deviceSafeLightSetActivity.deviceDto);
            }
        });
        // The dialog is not shown if the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void removeRequest(DevicelistInfo.DeviceInfo info) {
        this.mContext.showLoading();
        this.mDeviceApi.removeWifiDevice(Http.getUserCode(), info.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo result) {
                DeviceSafeLightSetActivity.this.dismissLoading();
                // Broadcasts the removed device's code so other screens can drop it, then closes
                // this screen. On failure the screen stays open and a toast shows for the error
                // code.
                EventBus.getDefault().post(new RemoveDeviceEvent(info.getDeviceCode()));
                DeviceSafeLightSetActivity.this.finish();
            }

            @Override
            public void fail(int code) {
                DeviceSafeLightSetActivity.this.dismissLoading();
                ToastUtils.showToast(DeviceSafeLightSetActivity.this.mContext, code);
            }
        });
    }

    private void checkFirmwareUpdate(String version, String deviceCode) {
        LogUtil.e("=version==" + version);
        // The raw device version is converted by MeshLightUtils before it is sent. A failed
        // request changes nothing, so the badge keeps its current visibility.
        String requestVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        this.mRequestApi.checkFirmwareUpdate(Http.getUserCode(), requestVersion, deviceCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo info) {
                // Stored even when info is null, which replaces any info from the launch bundle,
                // so a later firmware click then passes no version extras.
                DeviceSafeLightSetActivity.this.mFirmwareUpgradeInfo = info;
                if (info != null && info.isNeedUpgrade()) {
                    DeviceSafeLightSetActivity.this.firmwareUpgrade.setVisibility(View.VISIBLE);
                } else {
                    DeviceSafeLightSetActivity.this.firmwareUpgrade.setVisibility(8);
                }
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any returned intent with a non-empty device_name updates both
        // the label and deviceDto.
        if (data != null && requestCode == DEVICE_RENAME_REQUEST_CODE) {
            String name = data.getStringExtra("device_name");
            if (!TextUtils.isEmpty(name)) {
                this.tvDeviceName.setText(name);
                this.deviceDto.setDeviceName(name);
            }
        }
    }
}

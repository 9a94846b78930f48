/*
 * A variant of the camera details screen that shows a UUID instead of the manufacturer. The
 * serialized device-info and network-status events from the launch bundle fill the model, serial,
 * firmware and MAC views. The UUID comes from the device record held by MyApplication. A server
 * request using that record's device code fills the HL code and colour temperature. onGetBundle
 * must store the events before init reads them, and init must load the device record before
 * getDeviceInfo uses it.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.event.SYCameraNetWorkStatusEvent;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

public class CameraInfoPlusActivity extends BaseActivity {
    private SYCameraDeviceInfoEvent mCameraDeviceInfo;
    private SYCameraNetWorkStatusEvent mNetWorkStatusEvent;
    /**
     * Device record from the application object. It supplies both the UUID and the device code.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.tv_device_uuid)
    TextView tvDeviceUuid;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;
    @BindView(R.id.tv_device_wifi_mac_address)
    TextView tvDeviceWifiMacAddress;
    @BindView(R.id.tv_hl_code)
    TextView tvHlCode;
    @BindView(R.id.tv_cct)
    TextView tvCct;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A null bundle leaves both events null. init then skips the views that depend on them.
        if (bundle != null) {
            mCameraDeviceInfo = (SYCameraDeviceInfoEvent) bundle.getSerializable("camera_device_info");
            mNetWorkStatusEvent = (SYCameraNetWorkStatusEvent) bundle.getSerializable("network_status");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.remote061));

        // Loaded here because both the UUID below and getDeviceInfo read it.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();

        if (mCameraDeviceInfo != null) {
            tvDeviceModel.setText(mCameraDeviceInfo.getDevice_model());
            tvDeviceId.setText(mCameraDeviceInfo.getSerial_number());
            // The UUID is shown only when the camera event is present, even though its value comes
            // from the application's device record and not from the event.
            tvDeviceUuid.setText(mDeviceInfo.getDeviceUiid());
            tvFirmwareVersion.setText(mCameraDeviceInfo.getFirmware_version());
        }

        if (mNetWorkStatusEvent != null) {
            tvDeviceWifiMacAddress.setText(mNetWorkStatusEvent.getMac());
        }

        getDeviceInfo();
    }

    public void getDeviceInfo() {
        // An empty or null device code skips the request and leaves the last two views as they are
        // in the layout.
        if (TextUtils.isEmpty(mDeviceInfo.getDeviceCode())) return;
        mDeviceApi.getDeviceInfo(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo mDeviceSingleInfo) {
                if (mDeviceSingleInfo != null) {
                    Logger.d("mDeviceSingleInfo = " + mDeviceSingleInfo);
                    DeviceSingleInfo.DeviceClassInfoBean mDeviceClassInfo = mDeviceSingleInfo.getDeviceClassInfo();
                    DeviceSingleInfo.DeviceInfoBean mViewDeviceInfo = mDeviceSingleInfo.getDeviceInfo();
                    // Unlike the other details screen, both parts of the reply must be present. If
                    // either is missing, neither view changes.
                    if (mDeviceClassInfo != null && mViewDeviceInfo != null) {
                        // Adding the value to an empty string makes it a String before setText is
                        // called.
                        tvHlCode.setText("" + mViewDeviceInfo.getHleCode());
                        tvCct.setText(mDeviceClassInfo.getColorTemperature());
                    }
                }
            }

            @Override
            public void fail(int responseCode) {
                Logger.d("--getDeviceInfo--code = " + responseCode);
                // Shows the failure code as a toast. The views keep their previous text.
                ToastUtils.showToast(mContext,responseCode);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Removes the activity from AppManager's list, then the default handling finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick(R.id.toolbar_back)
    public void UIClick(View v) {
        // Only the back view sends clicks here.
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cleared after the base class has done its cleanup.
        mDeviceApi = null;
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_info_plus;
    }
}

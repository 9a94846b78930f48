/*
 * Lists the sigmesh Wi-Fi lamps in the current device's small group and reads the Wi-Fi settings
 * stored on the tapped lamp over Bluetooth mesh. A tap first checks that Bluetooth is on, then
 * checks the Bluetooth and location permissions, and then getWifiInfo sends the request with a
 * six-second timeout. The reply arrives as a SigmeshLightConfigEvent on the main thread, which
 * cancels the timeout and opens one of two Wi-Fi setup screens. clickDeviceInfo carries the tapped
 * device from the click to the request, and mHandler holds the timeout that the reply and
 * onDestroy clear.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.ConfigWifiListAdapter;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightConfigEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.ConfigWifiListActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * smallGroup内的WiFi设备列表,选择设备进行配网
 *
 */
public class DeviceConfigWifiListActivity extends BaseActivity {

    private static final String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private ConfigWifiListAdapter mDeviceAdapter;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Used for the load timeout; removeCallbacksAndMessages(null) on it clears everything it has
     * pending.
     */
    private Handler mHandler = new Handler();
    /**
     * Filtered subset of the group that backs the adapter, so adapter positions index into this
     * list.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;

    @Override
    protected int getViewId() {
        return R.layout.activity_device_upgrade_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        groupDeviceList = new ArrayList();
        // With no current device info, neither the list nor the click listener is set up, so the
        // screen stays empty and taps do nothing.
        if (mDeviceDto != null) {

            // Keeps only devices whose connect model counts as a sigmesh Wi-Fi lamp; a group of
            // five devices with two such lamps shows two rows.
            List<DevicelistInfo.DeviceInfo> deviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            for (DevicelistInfo.DeviceInfo deviceInfo : deviceList) {
                if (HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                    groupDeviceList.add(deviceInfo);
                }
            }

            //组内设备列表
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(layoutManager);
            mDeviceAdapter = new ConfigWifiListAdapter(groupDeviceList);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        }
    }


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Kept in a field because getWifiInfo reads it later, possibly from an asynchronous
            // permission callback.
            clickDeviceInfo = (DevicelistInfo.DeviceInfo) adapter.getItem(position);
            if(clickDeviceInfo==null){
                return;
            }

            checkBluPermissions();

        }
    };

    /**
     * The Bluetooth on check runs first and stops the flow if it fails; when permissions are
     * already granted the request is sent at once, otherwise a dialog explains why they are
     * needed.
     */
    private void checkBluPermissions() {
        if(!checkBluState()){
            return;
        }
        if (PermissionsManager.getInstance(mContext).isAcceptBluAndLoactionPermis()) {
            getWifiInfo();
            return;
        }
        String content = getResources().getString(R.string.w_sigmesh018);
        // When Bluetooth permission was requested before, the dialog action opens the manual
        // settings path instead of asking again.
        boolean isOpenSet = PermissionsUtils.isRequestedBluetooth();
        final PermissionsDialog dialog = new PermissionsDialog(mContext, content, isOpenSet, () -> {
            if (isOpenSet) {
                PermissionsUtils.manualSetPermission(DeviceConfigWifiListActivity.this);
            } else {
                requiresBluPermission();
            }
        });
        dialog.show();
    }

    private void requiresBluPermission() {
        // Marked as requested before asking, so the next refusal leads the dialog to the manual
        // settings path.
        PermissionsUtils.setRequestedBluetooth();
        PermissionsManager manager = PermissionsManager.getInstance(DeviceConfigWifiListActivity.this);
        // If the user refuses, nothing further happens and the tapped device simply stays stored.
        manager.requestPermission((permissions, isAccept) -> {
            if (isAccept) {
                getWifiInfo();
            }
        }, manager.getBluAndLocationPermis());
    }

    /**
     * Returns whether Bluetooth is on; when it is off it also shows a dialog whose action opens
     * the Bluetooth settings, and the caller stops there.
     */
    private boolean checkBluState() {
        final boolean isBluOpen = BluetoothManager.isBluetoothEnabled();
        if (!isBluOpen) {
            {
                String content = mContext.getResources().getString(R.string.w_sigmesh018);
                PermissionsDialog dialog = new PermissionsDialog(mContext, content, true,
                        () -> PermissionsUtils.manualSetBluService(mContext));
                dialog.show();
            }
        }
        return isBluOpen;
    }

    public void getWifiInfo() {
        showLoading();
        // Timeout: unless a reply event clears mHandler within 6000 ms, the loading view is
        // dismissed and a toast is shown; the mesh request itself is not cancelled.
        mHandler.postDelayed(() -> {
            dismissLoading();
            showToast(R.string.common_mix_137);
        }, 6000);
        // The target node is set from the tapped device first, then the Wi-Fi config read is sent.
        SigmeshUtils.setNode(clickDeviceInfo);
        SigmeshClient.getInstance().getConfigWifi();
    }


    private DevicelistInfo.DeviceInfo clickDeviceInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightConfigEvent(SigmeshLightConfigEvent event) {
        LogUtil.e("DeviceUpgradeListActivity SigmeshLightConfigEvent, param:" + event.param.toString());
        // Clears the client activity's pending handler work before the isFront check, so this
        // happens even when this screen is not in front.
        if (SigmeshClient.getInstance().sigMeshActivity != null) {
            SigmeshClient.getInstance().sigMeshActivity.mHandler.removeCallbacksAndMessages(null);
        }
        // In the background, the event leaves this screen's timeout and loading view in place and
        // starts no navigation.
        if (!isFront) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        String ssid = event.param.ssid;
        String pass = event.param.pass;
        Bundle bundle = new Bundle();
        // An empty SSID opens the Wi-Fi entry screen with the sigmesh config type and index 0;
        // otherwise the reported SSID and password are passed to the list screen.
        if (StringUtil.isEmpty(ssid)) {
            bundle.putString(
                    "wifi_light_type",
                    "config_wifi_to_sigmesh_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            bundle.putString("configure_wifi_ssid", ssid);
            bundle.putString("configure_wifi_pass", pass);
            startActivity(bundle, ConfigWifiListActivity.class);
        }
    }


    @Override
    public void onDestroy() {
        // Drops any pending timeout so it cannot show a toast after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }
}

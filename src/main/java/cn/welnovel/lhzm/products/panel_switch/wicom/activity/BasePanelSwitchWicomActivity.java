/*
 * Base activity for panel-switch screens that takes the current device from the application at
 * init and keeps its two online flags, direct device and gateway, current from EventBus events
 * handled on the main thread. Status events, mesh offline events and network changes first update
 * a flag, then call setDeviceInfoStatus. For one product type, that method recomputes both flags
 * from network and Bluetooth state. The check helpers show a toast and return false so callers can
 * abort an action.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.util.NetUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.library.activity.BaseActivity;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePanelSwitchWicomActivity extends BaseActivity {
    protected DevicelistInfo.DeviceInfo mDeviceInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
    }

    /**
     * A device counts as online if either flag is set; a null device counts as offline and also
     * shows the toast.
     */
    public boolean isDeviceOnLine() {
        if (mDeviceInfo == null || (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine())) {
            showToast(R.string.common_mix_142);
            return false;
        }
        return true;
    }

    /**
     * Same either-flag rule for the device behind a key, without a toast; a null key returns
     * false.
     */
    public boolean isSwitchDeviceOnLine(SmartPanelConfigInfo.SwitchInfo switchInfo) {
        if (switchInfo == null) {
            return false;
        }
        return switchInfo.isDeviceOnLine() || switchInfo.isGatewayOnLine();
    }

    public boolean isNetworkConnected() {
        if (!NetUtils.isNetworkConnected()) {
            showToast(R.string.common_mix_330);
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent statusEvent) {
        if (mDeviceInfo != null && statusEvent != null) {
            // Events for other mesh addresses are ignored; isGateway selects which flag the
            // connection state is written to.
            if (Integer.parseInt(mDeviceInfo.getMeshAddress()) == statusEvent.getMeshAddress()) {
                if (statusEvent.isGateway()) {
                    mDeviceInfo.setGatewayOnLine(statusEvent.isConnected());
                } else {
                    mDeviceInfo.setDeviceOnLine(statusEvent.isConnected());
                }
                setDeviceInfoStatus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent meshDeviceEvent) {
        if (mDeviceInfo == null || meshDeviceEvent == null) {
            return;
        }
        if (meshDeviceEvent.getDeviceEvent() == null || meshDeviceEvent.getDeviceEvent().getArgs() == null) {
            return;
        }
        // The event's args are cast to the Telink DeviceInfo, and only status 4 changes anything
        // here.
        DeviceInfo deviceInfo = (DeviceInfo) meshDeviceEvent.getDeviceEvent().getArgs();
        switch (deviceInfo.status) {
            // device went offline
            case 4:
                mDeviceInfo.setDeviceOnLine(false);
                setDeviceInfoStatus();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (mDeviceInfo != null && event != null) {
            // Losing the network marks the gateway offline. Regaining it sets no flag here and
            // leaves any recomputation to setDeviceInfoStatus.
            if (!event.isNetWorkStatus()) {
                mDeviceInfo.setGatewayOnLine(false);
            }
            setDeviceInfoStatus();
        }
    }

    /**
     * For product type 0x11 panels that are not common panels, both event-set flags are
     * overridden. With a network connection, the gateway and device are both online. Without one,
     * the gateway is offline and the device stays online only if Bluetooth is supported and
     * enabled. For example, no network and Bluetooth off gives both false, so isDeviceOnLine then
     * shows its toast. Other devices keep the flags the events set.
     */
    public synchronized void setDeviceInfoStatus() {
        if (mDeviceInfo.getProductType() == 0x11 &&
                !SmartPanelUtil.isCommonPanel(mDeviceInfo.getSeriesCategory())) {
            mDeviceInfo.setDeviceOnLine(true);
            boolean isConnected = NetworkUtils.isConnected();
            boolean isBleOpen = BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported();
            if (!isConnected) {
                mDeviceInfo.setGatewayOnLine(false);
                if (!isBleOpen) {
                    mDeviceInfo.setDeviceOnLine(false);
                }
            } else {
                mDeviceInfo.setGatewayOnLine(true);
            }
        }
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
    }
}

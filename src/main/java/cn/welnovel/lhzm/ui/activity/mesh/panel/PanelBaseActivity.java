/*
 * Base screen for smart-panel pages. On init it loads the device record from the application and
 * logs it. It keeps that record's direct and gateway online flags current from connectivity and
 * mesh EventBus events, handled on the main thread. Each handler updates a flag, then calls
 * setDeviceInfoStatus, which can override the flags for one kind of panel. Subclasses use the
 * check methods before acting; these show a toast when the panel is offline or there is no
 * network.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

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

public abstract class PanelBaseActivity extends BaseActivity {
    protected DevicelistInfo.DeviceInfo mDeviceInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The record comes from shared application state and may be null, so every handler below
        // checks it before use.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
    }

    /**
     * 判断 智慧面板是否在线
     */
    public boolean isDeviceOnLine() {
        // The panel counts as reachable over either link, directly or through its gateway. When
        // both are down, or the record is null, the user sees a toast and the method returns
        // false.
        if (mDeviceInfo != null && (mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine())) {
            return true;
        }
        showToast(R.string.common_mix_142);
        return false;
    }

    /**
     * Same two-link test applied to one switch entry, but it stays silent: no toast on false.
     */
    public boolean isSwitchDeviceOnLine(SmartPanelConfigInfo.SwitchInfo info) {
        if (info != null && ((info.isDeviceOnLine() || info.isGatewayOnLine()))) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有网络
     */
    public boolean isNetworkConnected() {
        if (NetUtils.isNetworkConnected()) {
            return true;
        } else {
            showToast(R.string.common_mix_330);
            return false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Events for other devices are skipped by comparing the numeric mesh address.
        // Integer.parseInt throws NumberFormatException if the stored address is not a decimal
        // number.
        if (mDeviceInfo != null && event != null && Integer.parseInt(mDeviceInfo.getMeshAddress()) == event.getMeshAddress()) {
            if (event.isGateway()) {
                mDeviceInfo.setGatewayOnLine(event.isConnected());
            } else {
                mDeviceInfo.setDeviceOnLine(event.isConnected());
            }
            setDeviceInfoStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        if (mDeviceInfo == null || event == null || event.getDeviceEvent() == null || event.getDeviceEvent().getArgs() == null) {
            return;
        }

        int status = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        // Only this status clears the direct-online flag; any other status leaves both flags
        // unchanged.
        if (status != 4) {
            return;
        }
        mDeviceInfo.setDeviceOnLine(false);
        setDeviceInfoStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (mDeviceInfo == null || event == null) {
            return;
        }
        // Losing the network clears the gateway flag. Regaining it does not set the flag here,
        // though setDeviceInfoStatus may.
        if (!event.isNetWorkStatus()) {
            mDeviceInfo.setGatewayOnLine(false);
        }
        setDeviceInfoStatus();
    }

    /**
     * 设备 在线状态
     */
    public synchronized void setDeviceInfoStatus() {
        // For product type 17 when the panel is not a common panel, the flags are rebuilt from
        // local state. No network and no Bluetooth marks both links offline. No network with
        // Bluetooth on leaves the device online and the gateway offline. With a network, both are
        // online.
        if (mDeviceInfo.getProductType() == 17
                && !SmartPanelUtil.isCommonPanel(mDeviceInfo.getSeriesCategory())) {
            mDeviceInfo.setDeviceOnLine(true);
            boolean status = NetworkUtils.isConnected();
            //忽略定位
            boolean isBlu = BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported();
            if (!status) {
                mDeviceInfo.setGatewayOnLine(false);
                if (!isBlu) {
                    mDeviceInfo.setDeviceOnLine(false);
                }
            } else {
                mDeviceInfo.setGatewayOnLine(true);
            }
        }

        Logger.d("--mDeviceInfo = " + mDeviceInfo);
    }


}

/*
 * Keeps the shared device record of panel switch activities and its device and gateway online
 * flags current. init fills the record from the application, and until then every event handler
 * returns early. Three main-thread EventBus handlers each adjust a flag from an online-status,
 * mesh-device or network-change event and then call setDeviceInfoStatus to recompute. The device
 * and network checks show a toast when they return false.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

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

public abstract class BasePanelSwitchTelinkActivity extends BaseActivity {

    protected DevicelistInfo.DeviceInfo mDeviceInfo;        //设备信息

    @Override
    protected void init(Bundle bundle) {
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
    }

    /**
     * 当前设备是否在线(包括主设备，子设备)
     * @return
     */
    public boolean isDeviceOnLine(){
        // Either flag is enough to count as online; only when both are false, or no record exists,
        // does it show the toast and return false.
        if (mDeviceInfo == null || (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine())){
            showToast(R.string.common_mix_142);
            return false;
        }else {
            return true;
        }
    }

    /**
     * 开关即时软件的在线状态
     * @param switchInfo
     * @return
     */
    public boolean isSwitchDeviceOnLine(SmartPanelConfigInfo.SwitchInfo switchInfo){
        // Same either-flag rule as isDeviceOnLine, applied to one switch, but without a toast.
        if (switchInfo == null || (!switchInfo.isDeviceOnLine() && !switchInfo.isGatewayOnLine())){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 判断手机是否有网络连接
     * @return
     */
    public boolean isNetworkConnected(){
        if (!NetUtils.isNetworkConnected()){
            showToast(R.string.common_mix_330);
            return false;
        }
        return true;
    }

    /**
     * 设备在离线通知
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDeviceInfo == null) {
            return;
        }

        if (event == null) {
            return;
        }

        // Events for other mesh addresses are ignored; the stored address is a string, so parseInt
        // throws NumberFormatException if it is not a decimal integer.
        if ((Integer.parseInt(mDeviceInfo.getMeshAddress()) != event.getMeshAddress())) {
            return;
        }

        // isGateway picks which of the two flags takes the connected state.
        if (event.isGateway()) {
            mDeviceInfo.setGatewayOnLine(event.isConnected());
        } else {
            mDeviceInfo.setDeviceOnLine(event.isConnected());
        }

        // set device status
        setDeviceInfoStatus();
    }


    /**
     * 设备动作状态监听
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event){
        if (mDeviceInfo == null) {
            return;
        }

        if (event == null) {
            return;
        }

        if (event.getDeviceEvent() == null) {
            return;
        }

        if (event.getDeviceEvent().getArgs() == null) {
            return;
        }

        // The cast assumes args is a Telink DeviceInfo; any other type throws ClassCastException.
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();

        if (deviceInfo.status == 4){
            //代表此时设备断开
            mDeviceInfo.setDeviceOnLine(false);
            //  set device status
            setDeviceInfoStatus();
        }
    }

    /**
     * 网络状态变化监听
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event){
        if (mDeviceInfo == null) {
            return;
        }

        if (event == null) {
            return;
        }

        // Losing the network clears only the gateway flag; regaining it sets nothing here and
        // leaves the decision to setDeviceInfoStatus.
        if (!event.isNetWorkStatus()){
            mDeviceInfo.setGatewayOnLine(false);
        }

        // set device status
        setDeviceInfoStatus();
    }

    /**
     * set device info status
     */
    public synchronized void setDeviceInfoStatus() {
        // mDeviceInfo is used without a null check, so callers must check it first, as the three
        // handlers do. Only product type 17 outside the common panel series is recomputed; other
        // devices keep the flags the handlers set.
        if (mDeviceInfo.getProductType() == 17 &&
                !SmartPanelUtil.isCommonPanel(mDeviceInfo.getSeriesCategory())) {
            // Starts from online and then downgrades: with no network the gateway goes offline,
            // and the device too unless Bluetooth is enabled and supported; with network both stay
            // online.
            mDeviceInfo.setDeviceOnLine(true);
            boolean isNetWorkStatus = NetworkUtils.isConnected();
            boolean isBluetoothStatus = false;
            if (BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported()) {
                isBluetoothStatus = true;
            }
            if (!isNetWorkStatus) {
                mDeviceInfo.setGatewayOnLine(false);
                if (!isBluetoothStatus) {
                    mDeviceInfo.setDeviceOnLine(false);
                }
            } else {
                mDeviceInfo.setGatewayOnLine(true);
            }
        }

        Logger.d("--mDeviceInfo = " + mDeviceInfo);
    }
}

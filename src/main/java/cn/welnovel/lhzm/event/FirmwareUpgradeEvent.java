/*
 * Mutable event bundling a firmware upgrade readiness flag, a version string and the device info
 * record from the device list. The constructor takes the version before the device info, the
 * reverse of the field order, so arguments go as state, version, device. Each field has a plain
 * getter and setter.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.DevicelistInfo;

public class FirmwareUpgradeEvent {


    // 升级状态
    private boolean upgradeState;
    // 设备信息
    private DevicelistInfo.DeviceInfo deviceInfo;
    //设备版本号
    private String version;

    /** 固件升级接口参数:就绪情况 (true 就绪, false 未就绪) */
    public FirmwareUpgradeEvent(boolean upgradeState, String version, DevicelistInfo.DeviceInfo deviceInfo) {
        this.upgradeState = upgradeState;
        this.deviceInfo = deviceInfo;
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(boolean upgradeState) {
        this.upgradeState = upgradeState;
    }

    public DevicelistInfo.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}

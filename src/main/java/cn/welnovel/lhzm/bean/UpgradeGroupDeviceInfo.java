/*
 * Pairs a DevicelistInfo.DeviceInfo with a MeshLightDeviceInfo, plus public flags that callers
 * update directly.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.bean.DevicelistInfo;
import java.io.Serializable;

public class UpgradeGroupDeviceInfo implements Serializable {

    /**
     * isRead and needUpgrade are not constructor parameters, so both start false.
     */
    public boolean isRead;
    public boolean isReadComplete;
    public MeshLightDeviceInfo meshLightDeviceInfo;
    public DevicelistInfo.DeviceInfo deviceInfo;
    public boolean needUpgrade;

    public UpgradeGroupDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo, MeshLightDeviceInfo meshLightDeviceInfo, boolean isReadComplete) {
        this.deviceInfo = deviceInfo;
        this.meshLightDeviceInfo = meshLightDeviceInfo;
        this.isReadComplete = isReadComplete;
    }
}

package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.bean.DevicelistInfo;
import java.io.Serializable;

public class UpgradeGroupDeviceInfo implements Serializable {

    public String isRead;
    public boolean isReadComplete;
    public String meshLightDeviceInfo;
    public DevicelistInfo.DeviceInfo deviceInfo;
    public boolean needUpgrade;

    public UpgradeGroupDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo, String isRead, boolean isReadComplete) {
        this.deviceInfo = deviceInfo;
        this.isRead = isRead;
        this.isReadComplete = isReadComplete;
    }
}

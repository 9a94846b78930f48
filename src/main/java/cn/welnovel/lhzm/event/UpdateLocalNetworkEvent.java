/*
 * Carries a list of offline device codes, stored by reference as passed; the constructor also
 * accepts null.
 */
package cn.welnovel.lhzm.event;

import java.util.List;

/**
 * 更新局域网状态事件，更新设备离线状态
 */
public class UpdateLocalNetworkEvent {

    /**
     * 离线设备列表
     */
    public List<String> offlineDeviceCodes = null;

    public UpdateLocalNetworkEvent(List<String> offlineDeviceCodes) {
        this.offlineDeviceCodes = offlineDeviceCodes;
    }
}

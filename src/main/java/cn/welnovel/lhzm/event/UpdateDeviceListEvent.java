/*
 * Holds no data; its type is the whole message.
 */
package cn.welnovel.lhzm.event;

/**
 * 更新设备列表事件
 */
public class UpdateDeviceListEvent {

    public UpdateDeviceListEvent() {
    }
}

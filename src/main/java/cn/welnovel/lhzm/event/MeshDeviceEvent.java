/*
 * Wraps one com.telink.bluetooth DeviceEvent, keeping the given reference and returning it from
 * getDeviceEvent.
 */
package cn.welnovel.lhzm.event;

import com.telink.bluetooth.event.DeviceEvent;

public class MeshDeviceEvent {

    private DeviceEvent deviceEvent;

    public MeshDeviceEvent(DeviceEvent deviceEvent) {
        this.deviceEvent = deviceEvent;
    }

    public DeviceEvent getDeviceEvent() {
        return deviceEvent;
    }
}

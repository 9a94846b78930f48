// Stand-in for the Telink BLE mesh SDK for this app: a change of a lamp's link status (connected, login,
// logout, mesh update, OTA, firmware read), carried in the DeviceInfo's status.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.Event;

public class DeviceEvent extends Event<String> {
    public static final String STATUS_CHANGED = "com.telink.bluetooth.light.EVENT_STATUS_CHANGED";

    public DeviceEvent(DeviceInfo args) {
        super(STATUS_CHANGED, args);
    }

    @Override
    public DeviceInfo getArgs() {
        return (DeviceInfo) args;
    }
}

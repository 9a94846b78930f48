// Stand-in for the Telink BLE mesh SDK for this app: a scan result, or the end of a scan.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.Event;

public class LeScanEvent extends Event<String> {
    public static final String LE_SCAN = "com.telink.bluetooth.light.EVENT_LE_SCAN";
    public static final String LE_SCAN_TIMEOUT = "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT";
    public static final String LE_SCAN_COMPLETED = "com.telink.bluetooth.light.EVENT_LE_SCAN_COMPLETED";

    public LeScanEvent(String type, DeviceInfo args) {
        super(type, args);
    }

    @Override
    public DeviceInfo getArgs() {
        return (DeviceInfo) args;
    }
}

// Stand-in for the Telink BLE mesh SDK for this app: the settings of a scan, mesh update, auto-connect or
// notification refresh, read by the stand-in LightAdapter.
package com.telink.bluetooth.light;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Parameters {
    String meshName;
    String password;
    String outOfMeshName;
    int timeoutSeconds = 10;
    String newMeshName;
    String newPassword;
    byte[] ltk;
    final List<DeviceInfo> devices = new ArrayList<>();
    boolean autoEnableNotification;
    int refreshRepeatCount = 1;
    long refreshInterval;

    public static LeScanParameters createScanParameters() {
        return new LeScanParameters();
    }

    public static LeUpdateParameters createUpdateParameters() {
        return new LeUpdateParameters();
    }

    void setDevices(DeviceInfo... list) {
        devices.clear();
        devices.addAll(Arrays.asList(list));
    }
}

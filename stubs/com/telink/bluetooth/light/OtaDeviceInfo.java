// Stand-in for the Telink BLE mesh SDK for this app: the lamp being upgraded and the OTA progress in percent.
package com.telink.bluetooth.light;

public class OtaDeviceInfo extends DeviceInfo {
    public int progress;
}

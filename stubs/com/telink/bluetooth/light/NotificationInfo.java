// Stand-in for the Telink BLE mesh SDK for this app: one notification: opcode, sender address, parameters.
package com.telink.bluetooth.light;

public class NotificationInfo {
    public int opcode;
    public int src;
    public byte[] params;
    public DeviceInfo deviceInfo;
}

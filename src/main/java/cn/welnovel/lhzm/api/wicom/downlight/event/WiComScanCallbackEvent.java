/*
 * Packages one BLE scan hit: the device, a data string and the signal strength, with the device's
 * name copied at construction.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

import android.bluetooth.BluetoothDevice;

public class WiComScanCallbackEvent {
    public BluetoothDevice bluetoothDevice;
    public String s;
    public int rssi;

    /**
     * Leaves rssi at 0; bluetoothDevice must be non-null because its name is read here.
     */
    public WiComScanCallbackEvent(BluetoothDevice bluetoothDevice, String data) {
        this.bluetoothDevice = bluetoothDevice;
        this.name = bluetoothDevice.getName();
        this.s = data;
    }

    public WiComScanCallbackEvent(BluetoothDevice bluetoothDevice, String data, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.name = bluetoothDevice.getName();
        this.s = data;
        this.rssi = rssi;
    }

    /**
     * Assigned by both constructors even though it is declared after them; it is null when the
     * device reports no name.
     */
    public String name;

    @Override
    public String toString() {
        return "WiComScanCallbackEvent{" +
                "bluetoothDevice=" + bluetoothDevice +
                ", s='" + s + '\'' +
                ", rssi=" + rssi +
                ", name='" + name + '\'' +
                '}';
    }
}

/*
 * Pairs a Bluetooth device with an RSSI value and a power-state value that were taken together,
 * and nothing in the class changes them after construction.
 */
package cn.welnovel.lhzm.bean;

import android.bluetooth.BluetoothDevice;
import java.io.Serializable;

public class ScannedDeviceInfo implements Serializable {

    private BluetoothDevice bluetoothDevice;
    /**
     * Stored exactly as passed in, with no range check or conversion.
     */
    private int rssi;
    private int powerState;

    public ScannedDeviceInfo(BluetoothDevice bluetoothDevice, int rssi, int powerState) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
        this.powerState = powerState;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public int getPowerState() {
        return powerState;
    }
}

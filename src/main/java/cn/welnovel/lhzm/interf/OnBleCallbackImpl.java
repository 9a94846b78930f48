/*
 * Covers all six callbacks of BluManager.OnBleCallbackLisListener: scan result, scan failure,
 * connect, send, device response and configure options. Any method later added to that listener
 * needs an empty override here as well, or this class stops compiling.
 */
package cn.welnovel.lhzm.interf;

import android.bluetooth.BluetoothDevice;

import selsaria.espressif.BluManager;

/** Does nothing on every BLE callback; screens override only the ones they need. */
public class OnBleCallbackImpl implements BluManager.OnBleCallbackLisListener {
    @Override
    public void onScanBleCallback(BluetoothDevice device, String serialNumber) {
    }

    @Override
    public void onScanFail(int errorMode) {
    }

    @Override
    public void connectResult(int code) {
    }

    @Override
    public void sendDataResult(int code, byte[] data) {
    }

    @Override
    public void devicesResponse(int code, byte[] data) {
    }

    @Override
    public void configureOptionsResult(int code) {
    }
}

package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.bluetooth.BluetoothDevice;

/**
 * Reports scan results and whether the connection succeeded.
 */
public interface BleCallBack {
    /**
     * 扫描设备回调
     *
     * @param device
     * @param rssi
     * @param scanRecord
     */
    void onScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * 连接是否成功的回调
     *
     * @param connectSuccess true : 连接成功
     *                       反之 : 连接失败
     */
    void onConnectDevice(boolean connectSuccess);
}

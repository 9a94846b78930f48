// Stand-in for the OTA66 firmware-update SDK for this app: what an update reports back.
package com.ota66.sdk.firware;

import android.bluetooth.BluetoothGatt;

public interface UpdateFirewareCallBack {
    void onConnected(boolean isConnected);

    void onConnectChange(BluetoothGatt gatt, int status, int newState);

    void onError(int errorCode);

    /** Percent sent, 0 to 100. */
    void onProcess(float process);

    void onUpdateComplete();
}

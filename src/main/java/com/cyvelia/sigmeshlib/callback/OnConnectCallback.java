package com.cyvelia.sigmeshlib.callback;

import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;

/**
 * Hears the link to the mesh proxy going up (true) or down (false).
 */
public interface OnConnectCallback {

    void onChangeConnectStatu(ExtendedBluetoothDevice device, boolean result);
}

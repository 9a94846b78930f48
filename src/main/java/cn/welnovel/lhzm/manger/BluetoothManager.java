/*
 * Static checks on the default BluetoothAdapter: support means an adapter exists, and enabled also
 * needs it switched on.
 */
package cn.welnovel.lhzm.manger;

import android.bluetooth.BluetoothAdapter;

/**
 * State of the phone's Bluetooth.
 */
public class BluetoothManager {

    public static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A phone with no adapter reports false here instead of throwing.
        return adapter != null && adapter.isEnabled();
    }
}

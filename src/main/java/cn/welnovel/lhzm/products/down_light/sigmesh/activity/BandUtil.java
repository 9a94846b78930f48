/*
 * Singleton around Android's BLE scanner. scanDevice starts one scan with a shared ScanCallback,
 * and stopScanDevice ends it and clears the MAC filter. The callback is static, so it outlives any
 * screen that set it, while the filter belongs to the single instance. The scanning flag keeps a
 * second start from registering the same callback twice.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

/**
 * BLE scan for lamps waiting for a firmware upgrade. Results go to the callback set with
 * setBleCallBack: all of them, or, once setMac named the lamp, only that lamp and its OTA address
 * (last byte + 1) until the scan is stopped.
 */
public class BandUtil {
    private static BandUtil bandUtil;
    private static BleCallBack bleCallBack;
    private final Context context;
    private String mac;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = result.getDevice().getAddress();
            // With no filter every result passes. With a filter, the address must equal the MAC or
            // the OTA address derived from it, both compared ignoring case.
            if (mac != null && !mac.equalsIgnoreCase(address) && !BleUtils.getOTAMac(mac.toUpperCase()).equalsIgnoreCase(address)) return;
            if (bleCallBack != null) {
                bleCallBack.onScanDevice(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            }
        }
    };

    private BandUtil(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BandUtil getBandUtil(Context context) {
        // The first caller's context is the one kept; later contexts are ignored.
        if (bandUtil == null) bandUtil = new BandUtil(context);
        return bandUtil;
    }

    public static void setBleCallBack(BleCallBack callBack) {
        bleCallBack = callBack;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    private BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public void scanDevice() {
        BluetoothLeScanner scanner = scanner();
        // Returns quietly when Bluetooth is missing or off, or when a scan is already running.
        if (scanner == null || scanning) return;
        scanning = true;
        scanner.startScan(scanCallback);
    }

    public void stopScanDevice() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null && scanning) scanner.stopScan(scanCallback);
        // The flag and the filter reset even when Bluetooth is now off, so the next scan starts
        // clean and unfiltered.
        scanning = false;
        mac = null;
    }
}

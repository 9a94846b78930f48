package cn.welnovel.lhzm.host;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

/**
 * The phone's BLE advertiser: what the app advertises goes on the air, where the stand-in devices
 * around hear it (BleLamps.heard).
 */
@Implements(BluetoothLeAdvertiser.class)
public class PhoneBluetoothLeAdvertiser extends ShadowBluetoothLeAdvertiser {
    @Implementation
    @Override
    protected void startAdvertising(AdvertiseSettings settings, AdvertiseData advertiseData, AdvertiseCallback callback) {
        super.startAdvertising(settings, advertiseData, callback);
        BleLamps.heard(advertiseData);
    }
}

package cn.welnovel.lhzm.host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The phone's Bluetooth device: a connection goes to the device of that address, also from a
 * BluetoothDevice read back from a parcel (an intent's extra), which Robolectric makes anew.
 */
@Implements(BluetoothDevice.class)
public class PhoneBluetoothDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    private void reach() {
        BleLamps.reach(this, device.getAddress());
    }

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
        reach();
        return super.connectGatt(context, autoConnect, callback);
    }

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport) {
        reach();
        return super.connectGatt(context, autoConnect, callback, transport);
    }

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport, int phy) {
        reach();
        return super.connectGatt(context, autoConnect, callback, transport, phy);
    }

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport, int phy,
                                        Handler handler) {
        reach();
        return super.connectGatt(context, autoConnect, callback, transport, phy, handler);
    }
}

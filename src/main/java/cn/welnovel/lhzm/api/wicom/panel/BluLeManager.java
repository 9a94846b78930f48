/*
 * Wraps one BluetoothAdapter for BLE advertising, scanning and a GATT link to a device that
 * exposes service ff10. init must run first, because it creates the handler and fetches the
 * adapter and advertiser that the other methods use. A connection moves through a chain of
 * callbacks: connect, discover services, store the ff12 write and ff11 notify characteristics,
 * write the 0x2902 descriptor, request MTU 136, then signal onStartWrite so that writes may begin.
 * A single BleListener, set by startScan, receives both scan results and every connection
 * callback, so startScan must be called before connectBle for those callbacks to reach anyone.
 */
package cn.welnovel.lhzm.api.wicom.panel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;

import cn.welnovel.lhzm.util.ByteUtil;

import com.library.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class BluLeManager {
    private static final String TAG = "BluLeManager";

    /**
     * Creates the instance on the first call and returns the stored one after that.
     */
    public static BluLeManager getInstance() {
        if (null == mInstance) {
            if (null == mInstance) {
                mInstance = new BluLeManager();
            }
        }
        return mInstance;
    }

    private static volatile BluLeManager mInstance;
    /**
     * A non-null value marks the manager as already initialized.
     */
    private static Context sContext;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * Created in init on the calling thread's Looper; startAdvertising posts its delayed start
     * here.
     */
    private Handler handler;
    /**
     * The same callback is used for every start and stop call, which is how stopAdvertising finds
     * the advertisement to stop.
     */
    private AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            LogUtil.e(TAG + " 开启广播成功");
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            LogUtil.e(TAG + " 开启广播失败 errorCode:" + errorCode);
        }
    };

    /**
     * Later calls return at once, so only the first context is used. The no-argument Handler needs
     * a Looper on the calling thread, so call this from a thread that has one, such as the main
     * thread.
     */
    public void init(Context mContext) {
        if (null != sContext) return;
        handler = new Handler();
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained.
        sContext = mContext.getApplicationContext();
        BluetoothManager bluetoothManager = (BluetoothManager) sContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
    }

    public void stopAdvertising() {
        LogUtil.e(TAG + " " + "BluLeManager,      stopAdvertising");
        mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
    }

    public AdvertiseSettings createAdvSettings() {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        builder.setConnectable(true); //是否可连接
        // The timeout is in milliseconds, so each advertisement stops by itself after 3 seconds.
        builder.setTimeout(3000); //时间
        return builder.build();
    }

    /**
     * Parameters for the AdvertisingSet API; startAdvertising uses AdvertiseSettings instead.
     */
    public AdvertisingSetParameters createAdvSetParameters() {
        AdvertisingSetParameters.Builder builder = new AdvertisingSetParameters.Builder();
        builder.setInterval(AdvertisingSetParameters.INTERVAL_LOW);
        builder.setTxPowerLevel(AdvertisingSetParameters.TX_POWER_HIGH);
        builder.setConnectable(true);
        return builder.build();
    }

    public AdvertiseData createAdvertiseData(byte[] serviceData) {
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        // Leaving the name out keeps room in the 31-byte legacy advertising packet for the
        // manufacturer data.
        builder.setIncludeDeviceName(false);
        builder.addManufacturerData(0x0d00, serviceData);
        return builder.build();
    }

    public AdvertiseData createScanResponseData(byte[] serviceData) {
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        builder.setIncludeDeviceName(false);
        builder.addManufacturerData(0x0e00, serviceData);
        return builder.build();
    }

    /**
     * Passes each result straight to the current listener; results that arrive before a listener
     * is set are dropped.
     */
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            String mac = result.getDevice().getAddress();
            if (bleListener != null) bleListener.onScanResult(result);
        }
    };

    /**
     * Replaces the listener even when scanning cannot start: the scanner is null while Bluetooth
     * is off, and the method then returns silently. No filters or settings are given, so every
     * nearby advertiser is reported.
     */
    public void startScan(BleListener bleListener) {
        this.bleListener = bleListener;
        LogUtil.e(TAG + " ," + " 扫描设备");
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (null == bluetoothLeScanner) return;
        bluetoothLeScanner.startScan(scanCallback);
    }

    /**
     * Does nothing until startScan has obtained a scanner.
     */
    public void stopScan() {
        if (null != bluetoothLeScanner)
            bluetoothLeScanner.stopScan(scanCallback);
    }

    /**
     * Stops the current advertisement first, because starting again with the same callback while
     * it is active fails with ADVERTISE_FAILED_ALREADY_STARTED; the new start runs on the handler
     * 100 ms later.
     */
    public void startAdvertising(String msg) {
        stopAdvertising();
        handler.postDelayed(() -> {
            byte[] data = ByteUtil.hexStringToByteArray(msg);
            LogUtil.e(TAG + " BluLeManager,      startAdvertising:" + Arrays.toString(data));
            mBluetoothLeAdvertiser.startAdvertising(createAdvSettings(), createAdvertiseData(data), mAdvertiseCallback);
        }, 100);
    }


    /**
     * autoConnect false makes a direct attempt. Each call creates a new callback object, but all
     * of them share mGatt, isConnect and the listener.
     */
    public void connectBle(Context context, String mac) {
        LogUtil.e(TAG + " ," + "   连接设备 mac:" + mac);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                LogUtil.e(TAG + " ," + "   连接设备--->" + " 成功");
                // isConnect makes discovery run only once per connection, so a repeated connected
                // report before a disconnect only refreshes mGatt.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    mGatt = gatt;
                    if (isConnect) return;
                    isConnect = true;
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Resetting the flag lets the next connection start discovery; close releases
                    // this client.
                    isConnect = false;
                    gatt.close();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                LogUtil.e(TAG + " ," + "   发现服务");
                // If discovery fails or no service matches ff10, nothing further happens and
                // onStartWrite is never called.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        String uuid = service.getUuid().toString();
                        LogUtil.e(TAG + " ," + "service uuid:" + uuid);
                        if (uuid.equalsIgnoreCase(PRIMARY_SERVICE)) {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                String cuuid = characteristic.getUuid().toString();
                                LogUtil.e(TAG + " ," + "characteristic uuid:" + cuuid);
                                if (cuuid.equalsIgnoreCase(CHARACTERISTIC_WRITE)) {
                                    writeCharacteristic = characteristic;
                                }
                                if (cuuid.equalsIgnoreCase(CHARACTERISTIC_NOTIY)) {
                                    notifyCharacteristic = characteristic;
                                    // This enables delivery only on the phone side; the descriptor
                                    // write below is what makes the device send notifications.
                                    gatt.setCharacteristicNotification(notifyCharacteristic, true);
                                    setCharacteristicNotification(gatt, notifyCharacteristic);
                                }
                            }
                            // Stops after the first matching service.
                            return;
                        }
                    }
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                LogUtil.e(TAG + " ," + "   设置MTU 136");
                // Runs after the descriptor write, whatever its status. An MTU of 136 leaves 133
                // bytes of payload per write after the 3-byte ATT header, and the device may grant
                // less.
                gatt.requestMtu(136);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                LogUtil.e(TAG + " ," + "   设置MTU 136 --->" + "成功");
                // Only a successful MTU change starts the writing phase; on failure the chain ends
                // here.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (null != bleListener) bleListener.onStartWrite(gatt);
                }

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Reports each write's result as a boolean, together with the characteristic's
                // current bytes, and passes mGatt, the most recently connected GATT.
                super.onCharacteristicWrite(gatt, characteristic, status);
                if (null != bleListener)
                    bleListener.onWriteStatus(mGatt, BluetoothGatt.GATT_SUCCESS == status, characteristic.getValue());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Notifications are enabled only on ff11, so its bytes arrive here and go to
                // onDevResp.
                if (null != bleListener) bleListener.onDevResp(gatt, characteristic.getValue());
            }
        });
    }

    /**
     * The most recently connected GATT, used by disconnect and onCharacteristicWrite.
     */
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic notifyCharacteristic,writeCharacteristic;
    /**
     * The 16-bit UUIDs ff12, ff11 and ff10 expanded onto the Bluetooth base UUID.
     */
    private static final String CHARACTERISTIC_WRITE = "0000ff12-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTERISTIC_NOTIY = "0000ff11-0000-1000-8000-00805f9b34fb";
    private static final String PRIMARY_SERVICE = "0000ff10-0000-1000-8000-00805f9b34fb";

    /**
     * Does nothing until a connection has set mGatt.
     */
    public void disconnect() {
        LogUtil.e(TAG + " disconnect ");
        if (null != mGatt) {
            mGatt.disconnect();
            mGatt.close();
        }
    }


    /**
     * Writes ENABLE_NOTIFICATION_VALUE to the 0x2902 client configuration descriptor; when that
     * write completes it triggers onDescriptorWrite, which continues the chain with the MTU
     * request.
     */
    private void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null) {
            return;
        }
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        for (BluetoothGattDescriptor descriptor : descriptors) {
            LogUtil.e(TAG + " ," + "descriptor:" + descriptor.getUuid().toString());
            if (descriptor.getUuid().toString().contains("2902")) {
                LogUtil.e(TAG + " ," + "setValue");
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }


    /**
     * Call only after onStartWrite, because the write characteristic is found during discovery.
     * Android runs one GATT operation at a time, so wait for onWriteStatus before sending the next
     * write.
     */
    public void writeCharacteristic(BluetoothGatt gatt, byte[] value) {
        LogUtil.e(TAG + " OTA 写数据：" + "value " + ByteUtil.bytes2HexString(value));
        writeCharacteristic.setValue(value);
        gatt.writeCharacteristic(writeCharacteristic);
    }


    /**
     * One listener serves both scanning and the connection; only startScan sets it.
     */
    private BleListener bleListener;
    /**
     * True from the first connected report until a disconnected one.
     */
    private boolean isConnect;

    /**
     * onScanResult fires for each scan hit, onStartWrite once the MTU is set, onWriteStatus for
     * each completed write, and onDevResp for each notification.
     */
    public interface BleListener {
        void onScanResult(ScanResult scanResult);

        void onStartWrite(BluetoothGatt gatt);

        void onWriteStatus(BluetoothGatt gatt, boolean isSuccess, byte[] value);

        void onDevResp(BluetoothGatt gatt, byte[] value);
    }
}

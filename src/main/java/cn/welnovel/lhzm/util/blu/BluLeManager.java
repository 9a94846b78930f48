/*
 * Wraps the platform Bluetooth LE adapter for three jobs: short connectable advertisements
 * carrying manufacturer data, scanning, and a GATT session with one device. Advertising goes
 * through a Handler. startAdvertising cancels pending posts, stops the current advertisement and
 * posts a start 100 ms later, and one shared AdvertiseCallback serves both start and stop. The
 * GATT side is a fixed chain of callbacks: connect, discover services, enable notifications on the
 * notify characteristic, request an MTU of 136, then tell the listener it may write. Scanning and
 * the GATT session share one BleListener field, which the latest startScan or connectBle call
 * replaces.
 */
package cn.welnovel.lhzm.util.blu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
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

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.util.ByteUtil;

import com.library.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class BluLeManager extends Object {
    /**
     * Made by getInstance on its first call. The constructor runs init, which reads the
     * application context from MyApplication.
     */
    private static volatile BluLeManager mInstance;

    private BluetoothAdapter bluetoothAdapter;
    private static Context sContext;
    private BluetoothLeScanner bluetoothLeScanner;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    private static final String TAG = "BluLeManager";
    /**
     * The gatt from the latest connected event; disconnect closes it.
     */
    private BluetoothGatt mGatt;
    private static final String PRIMARY_SERVICE = "00001910-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTERISTIC_WRITE = "00002b11-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTERISTIC_NOTIY = "00002b10-0000-1000-8000-00805f9b34fb";
    /**
     * Filled in during service discovery, and writeCharacteristic depends on it, so writes must
     * wait until onStartWrite has been called.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Set on the first connected event so that discovery runs once per session, and cleared on
     * disconnect.
     */
    private boolean isConnect;
    private Handler handler;

    public static BluLeManager getInstance() {
        if (mInstance == null) {
            mInstance = new BluLeManager();
        }
        return mInstance;
    }

    public BluLeManager() {
        if (bluetoothAdapter == null) init();
    }

    public void init() {
        // Handler() binds to the looper of the thread that runs init, so the delayed advertising
        // start runs on that thread.
        handler=new Handler();
        sContext = MyApplication.getApp();
        BluetoothManager bluetoothManager = (BluetoothManager) sContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // 获取蓝牙适配器
        bluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
    }

    /**
     * 启动蓝牙广播
     */
    public void startAdvertising(String data) {
        // 必须要先停止当前的广播
        handler.removeCallbacksAndMessages(null);
        stopAdvertising();
        // Calls within 100 ms of each other collapse into one, because the earlier post was
        // removed above and only the latest data gets advertised. The hex string is turned back
        // into raw bytes inside the post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 开始广播
                byte[] bytes = ByteUtil.hexStringToByteArray(data);
                LogUtil.e(TAG + " BluLeManager,      startAdvertising:" + Arrays.toString(bytes));
                if (cn.welnovel.lhzm.manger.BluetoothManager.isBluetoothEnabled()) {
                    // The advertiser is fetched again on every start, and a null result simply
                    // skips the start.
                    mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
                    if (mBluetoothLeAdvertiser != null) {
                        mBluetoothLeAdvertiser.startAdvertising(createAdvSettings(), createAdvertiseData(bytes), mAdvertiseCallback);
                    }
                }
            }
        }, 100L);
    }

    /**
     * 停止蓝牙广播
     */
    public void stopAdvertising() {
        LogUtil.e(TAG + " BluLeManager,      stopAdvertising");
        if (cn.welnovel.lhzm.manger.BluetoothManager.isBluetoothEnabled()) {
            mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (mBluetoothLeAdvertiser != null) {
                // The platform finds the advertisement to stop through the callback object, which
                // is why start and stop share mAdvertiseCallback.
                mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
            }
        }
    }

    public AdvertiseSettings createAdvSettings() {
        AdvertiseSettings.Builder mSettingsbuilder = new AdvertiseSettings.Builder();
        mSettingsbuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        mSettingsbuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        mSettingsbuilder.setConnectable(true);
        // The timeout is in milliseconds, so each advertisement ends on its own after 3 seconds
        // even if stopAdvertising is never called.
        mSettingsbuilder.setTimeout(3000);
        return mSettingsbuilder.build();
    }


    public AdvertisingSetParameters createAdvSetParameters() {
        AdvertisingSetParameters.Builder builder =
                new AdvertisingSetParameters.Builder();
        // The interval is in units of 0.625 ms, so 160 means 100 ms; the tx power value is in dBm.
        builder.setInterval(160);
        builder.setTxPowerLevel(1);
        builder.setConnectable(true);
        return builder.build();
    }


    public AdvertiseData createAdvertiseData(byte[] data) {
        AdvertiseData.Builder mDataBuilder = new AdvertiseData.Builder();
        mDataBuilder.setIncludeDeviceName(false);
        // The whole frame goes into one manufacturer-specific field under id 0x0D00, with the
        // device name left out. A frame too large for the advertising payload makes the start fail
        // through onStartFailure.
        mDataBuilder.addManufacturerData(0x0D00, data);
        return mDataBuilder.build();
    }

    /**
     * Same layout as createAdvertiseData but under id 0x0E00, for use as a scan response.
     */
    public AdvertiseData createScanResponseData(byte[] data) {
        AdvertiseData.Builder mDataBuilder = new AdvertiseData.Builder();
        mDataBuilder.setIncludeDeviceName(false);
        mDataBuilder.addManufacturerData(0x0E00, data);
        return mDataBuilder.build();
    }


    /**
     * 广播回调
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
            // A failure is only logged, and the caller of startAdvertising is not told about it.
            LogUtil.e(TAG + " 开启广播失败 errorCode:" + errorCode);
        }
    };

    /**
     * Receives scan hits and the GATT session's events. onStartWrite marks the point from which
     * writeCharacteristic may be used.
     */
    public interface BleListener {
        void onScanResult(ScanResult result);

        void onStartWrite(BluetoothGatt gatt);

        void onWriteStatus(BluetoothGatt gatt, boolean status, byte[] dataValue);

        void onDevResp(BluetoothGatt gatt, byte[] dataValue);
    }

    private BleListener bleListener;

    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            LogUtil.e(TAG + " onScanResult,address:" + result.getDevice().getAddress());
            if (bleListener!=null){
                bleListener.onScanResult(result);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are only logged and are not passed to the listener.
            super.onBatchScanResults(results);
            for (ScanResult result : results) {
                LogUtil.e(TAG + " onBatchScanResults,address:" + result.getDevice().getAddress());
            }
        }
    };

    /**
     * Returns without scanning when the adapter has no scanner, but the listener has already been
     * replaced by then.
     */
    public void startScan(BleListener bleListener) {
        this.bleListener=bleListener;
        LogUtil.e(TAG + " ,  扫描设备");
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) return;
        bluetoothLeScanner.startScan(scanCallback);
    }


    public void stopScan() {
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanCallback);
        }
    }

    public void connectBle(Context context,String bleAddress,BleListener bleListener){
        this.bleListener=bleListener;
        connectBle(context,bleAddress);
    }


    /**
     * autoConnect false asks for a direct connection attempt. The callback below drives the whole
     * setup chain and forwards results to whichever listener is current when each event fires.
     */
    public void connectBle(Context context,String bleAddress) {
        LogUtil.e(TAG + " ,   连接设备 mac:" + bleAddress);
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(bleAddress);
        bluetoothDevice.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                LogUtil.e(TAG + " ,   连接设备---> "+"成功");
                // On a repeat connected event only mGatt is refreshed and discovery is not started
                // again.
                if (newState == 2)//BluetoothProfile.STATE_CONNECTED
                {
                    mGatt = gatt;
                    if (isConnect) {
                        return;
                    }
                    isConnect = true;
                    gatt.discoverServices();
                } else if (newState == 0)//STATE_DISCONNECTED
                {
                    isConnect = false;
                    // The gatt that dropped is closed, so a later connection needs a new
                    // connectBle call.
                    gatt.close();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                LogUtil.e(TAG + " ,   发现服务");
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> services = gatt.getServices();
                    // Only the first service with the primary UUID is searched, and the break
                    // below skips any later ones.
                    for (BluetoothGattService service : services) {
                        String uuid = service.getUuid().toString();
                        LogUtil.e(TAG + " ,service uuid:" + uuid);
                        if (uuid.equalsIgnoreCase(PRIMARY_SERVICE)) {
                            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                            for (BluetoothGattCharacteristic characteristic : characteristics) {
                                String characteristicUuid = characteristic.getUuid().toString();
                                LogUtil.e(TAG + " ,characteristic uuid:" + characteristicUuid);
                                if (characteristicUuid.equalsIgnoreCase(CHARACTERISTIC_WRITE)) {
                                    writeCharacteristic = characteristic;
                                }
                                if (characteristicUuid.equalsIgnoreCase(CHARACTERISTIC_NOTIY)) {
                                    notifyCharacteristic = characteristic;
                                    // Enabling the notification locally routes changes to
                                    // onCharacteristicChanged. The descriptor write that follows
                                    // tells the device to send them, and its completion starts the
                                    // MTU request.
                                    gatt.setCharacteristicNotification(notifyCharacteristic, true);
                                    setCharacteristicNotification(gatt, notifyCharacteristic);
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                // Any descriptor write completion, whatever its status, moves the chain on to the
                // MTU request.
                LogUtil.e(TAG + " ,   设置MTU 136");
                gatt.requestMtu(136);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                LogUtil.e(TAG + " ,   设置MTU 136 --->成功");
                // onStartWrite is called only after a successful MTU change; on failure the chain
                // stops and the listener hears nothing.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (bleListener != null) {
                        bleListener.onStartWrite(gatt);
                    }
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                LogUtil.e(TAG + ", 发送数据是否成功状态 status:");
                if (bleListener != null) {
                    // Passes mGatt, the gatt from the latest connected event, together with the
                    // value that was written.
                    bleListener.onWriteStatus(mGatt,status == BluetoothGatt.GATT_SUCCESS, characteristic.getValue());
                }
            }


            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (bleListener != null) {
                    bleListener.onDevResp(gatt, characteristic.getValue());
                }
            }
        });
    }


    public void disconnect() {
        LogUtil.e(TAG + " disconnect ");
        // Cleared first so that the next connected event runs discovery again.
        isConnect = false;
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
        }
    }


    /**
     * 监听值改变
     *
     * @param characteristic
     */
    private void setCharacteristicNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null) {
            return;
        }

        // Matches any descriptor whose UUID text contains 2902, the standard Client Characteristic
        // Configuration descriptor. If none matches, no descriptor write happens and onStartWrite
        // is never reached.
        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
            LogUtil.e(TAG + " ,descriptor:" + descriptor.getUuid().toString());
            if (descriptor.getUuid().toString().contains("2902")) {
                LogUtil.e(TAG + " ,setValue");
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    public void writeCharacteristic(BluetoothGatt gatt, byte[] value) {
        LogUtil.e(TAG + " OTA 写数据：" + "value " + ByteUtil.bytes2HexString(value));
        // Relies on writeCharacteristic having been set during discovery. The value is set on that
        // shared characteristic object before the write is queued.
        writeCharacteristic.setValue(value);
        gatt.writeCharacteristic(writeCharacteristic);
    }


}

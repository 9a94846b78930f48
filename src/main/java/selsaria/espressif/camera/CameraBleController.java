/*
 * Manages one BLE GATT link to a device chosen by MAC address, through a lazily created singleton.
 * connectBle stores the adapter, context, address and listener, cancels pending retries, closes
 * any earlier link and connects. The callback then discovers services and takes the write and
 * notify characteristics from the first matching primary service. It enables notifications by
 * writing a descriptor, and that write's callback requests an MTU of 136; a successful MTU change
 * with a write characteristic present fires onStartWrite, after which sends may start. Status 62
 * or 133 schedules reconnects one second apart on the main-thread handler, and disconnect cancels
 * them and clears all link state.
 */
package selsaria.espressif.camera;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class CameraBleController {
    private static final String TAG = "CameraBleController";
    /**
     * volatile makes double-checked locking in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile CameraBleController mInstance;
    public BluetoothAdapter bluetoothAdapter;
    public Context context;
    public String connMac;
    private BluetoothGatt connBluetoothGatt;
    private static final String PRIMARY_SERVICE = "00001910-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTERISTIC_WRITE = "00002b11-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTERISTIC_NOTIY = "00002b10-0000-1000-8000-00805f9b34fb";
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BleListener bleListener;

    /**
     * The lock is taken only while no instance exists; the second null check stops two racing
     * threads from each creating one.
     */
    public static CameraBleController getInstance() {
        if (mInstance == null) {
            synchronized (CameraBleController.class) {
                if (mInstance == null) {
                    mInstance = new CameraBleController();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each callback is invoked from gattCallback: onStartWrite after the MTU step, onWriteStatus
     * after each characteristic write, onDevResp for each notification.
     */
    public interface BleListener {

        /**
         * isSuss is true only when the write status equals GATT_SUCCESS; value is the
         * characteristic's current value.
         */
        void onWriteStatus(BluetoothGatt gatt, boolean isSuss, byte[] value);

        void onStartWrite(BluetoothGatt gatt);

        void onDevResp(BluetoothGatt gatt, byte[] value);
    }

    /**
     * @param adapter     蓝牙适配器
     * @param context     一般上下文
     * @param mac         连接设备
     * @param bleListener 监听数据
     */
    public void connectBle(BluetoothAdapter adapter, Context context, String mac, BleListener bleListener) {
        this.bluetoothAdapter = adapter;
        this.context = context;
        this.connMac = mac;
        this.bleListener = bleListener;
        // Cancelling pending retries first stops a delayed connect() left by an earlier link from
        // opening a second connection, because connect reads connMac when it runs.
        mHandler.removeCallbacksAndMessages(null);
        if (connBluetoothGatt != null) {
            connBluetoothGatt.close();
        }
        // Resetting the counter gives each connectBle call its own full set of retries.
        reConnectionNum = 0;//重连次数归零
        connect();
    }

    /**
     * Retries are posted to the main looper, and removeCallbacksAndMessages(null) clears every
     * pending one at once.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private int reConnectionNum = 0;
    /**
     * Retries are allowed while reConnectionNum < 5, so the counts 0 to 4 each permit one, five in
     * all.
     */
    private int maxConnectionNum = 5;

    /**
     * Needs connectBle to have set bluetoothAdapter, connMac and context first; autoConnect false
     * asks for a direct connection attempt.
     */
    public void connect() {
        Log.e(TAG, "连接设备 mac:" + connMac + " ,reConnectionNum:" + reConnectionNum);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(connMac);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M onward the LE transport is forced for the connection.
            connBluetoothGatt = device.connectGatt(this.context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            connBluetoothGatt = device.connectGatt(this.context, false, gattCallback);
        }
    }

    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.e(TAG, "连接状态---> newState：" + newState + " ,status:" + status);
            // On GATT_SUCCESS, a connected state starts service discovery, and a disconnected
            // state only cleans up without retrying.
            if (status == BluetoothGatt.GATT_SUCCESS) {//连接状态
                if (newState == BluetoothGatt.STATE_CONNECTED) {//已连接
                    // Keeping the callback's gatt lets disconnect act on the live link.
                    connBluetoothGatt = gatt;
                    gatt.discoverServices();//开始发现服务
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {//断开连接
                    disconnect();
                }
            } else if (status == 62) {//特殊BLE重连原因
                disconnect();
                if (reConnectionNum < maxConnectionNum) {
                    reConnectionNum += 1;
                    mHandler.postDelayed(() -> {
                        connect();
                    }, 1000);
                }
            } else if (status == 133) {//特殊BLE重连原因
                disconnect();
                if (reConnectionNum < maxConnectionNum) {
                    reConnectionNum += 1;
                    mHandler.postDelayed(() -> {
                        connect();
                    }, 1000);
                }
            } else {
                // Any other failure status closes the link with no retry.
                disconnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.e(TAG, "发现服务");
            // If the primary service or the notify characteristic is missing, no descriptor is
            // written, no MTU request follows, and onStartWrite is never called.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                //遍历gatt中的服务，只处理第一个匹配的主服务
                for (BluetoothGattService service : gatt.getServices()) {
                    String uuidString = service.getUuid().toString();
                    Log.e(TAG, "service uuid:" + uuidString);
                    if (uuidString.equalsIgnoreCase(PRIMARY_SERVICE)) {
                        List<BluetoothGattCharacteristic> cs = service.getCharacteristics();
                        for (BluetoothGattCharacteristic c : cs) {
                            String uuidStr = c.getUuid().toString();
                            Log.e(TAG, "characteristic uuid:" + uuidStr);
                            if (uuidStr.equalsIgnoreCase(CHARACTERISTIC_WRITE)) {
                                //写操作
                                writeCharacteristic = c;
                            }
                            if (uuidStr.equalsIgnoreCase(CHARACTERISTIC_NOTIY)) {//开启通知
                                notifyCharacteristic = c;
                                // Notifications are enabled locally here and on the device by the
                                // descriptor write below, whose completion drives the MTU request.
                                gatt.setCharacteristicNotification(notifyCharacteristic, true);
                                setCharacteristicNotification(gatt, notifyCharacteristic);
                            }
                        }
                        // Stops after the first service whose UUID matches, ignoring any later
                        // ones.
                        break;
                    }
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.e(TAG, "设置MTU 136");
            //设置蓝牙通信数据包大小
            gatt.requestMtu(136);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.e(TAG, "设置MTU 136 --->成功 ,writeCharacteristic == null:" + (writeCharacteristic != null) + " ,mtu:" + mtu);
            // All three conditions must hold, so a failed MTU change or a missing write
            // characteristic leaves the listener waiting with no call.
            if (status == BluetoothGatt.GATT_SUCCESS && writeCharacteristic != null && bleListener != null) {
                bleListener.onStartWrite(gatt);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.e(TAG, ", 发送数据是否成功状态 status:");
            //发送完成后需要一个结果反馈
            if (bleListener != null)
                bleListener.onWriteStatus(connBluetoothGatt, status == BluetoothGatt.GATT_SUCCESS, characteristic.getValue());

        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (bleListener != null)
                bleListener.onDevResp(gatt, characteristic.getValue());
        }


    };


    /**
     * Writes ENABLE_NOTIFICATION_VALUE to every descriptor whose UUID string contains "2902"; a
     * null gatt returns without writing.
     */
    private void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null) return;
        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
            Log.e(TAG, " ,descriptor:" + descriptor.getUuid().toString());
            if (descriptor.getUuid().toString().contains("2902")) {
                Log.e(TAG, " ,setValue");
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }


    //断开连接
    public void disconnect() {
        // Cancels pending retries; otherwise does nothing when no link is held. Clearing the
        // characteristics makes later send calls skip the write.
        Log.e(TAG, " disconnect ");
        mHandler.removeCallbacksAndMessages(null);
        if (connBluetoothGatt != null) {
            connBluetoothGatt.disconnect();
            connBluetoothGatt.close();
            // Nulling the link makes a repeated disconnect, or the close in connectBle, skip this
            // block.
            connBluetoothGatt = null;
            writeCharacteristic = null;
            notifyCharacteristic = null;
        }
    }


    /*
     * @发送wifi 账号密码给低成本设备
     * */
    public void sendWifiInfoToDevice(BluetoothGatt gatt, String ssid, String pwd) {

        // Frame as hex text: "DE", "00", "00", the SSID bytes, "00", the password bytes, "00";
        // e.g. ssid "ab" and pwd "1" give "DE0000616200" + "3100", sent as 8 bytes DE 00 00 61 62
        // 00 31 00. getBytes uses the platform default charset.
        StringBuilder sendString = new StringBuilder();
        sendString.append("DE");
        String cmd = "00";
        sendString.append(cmd);
        // This field stays "00" whatever the SSID and password lengths.
        String resLen = "00";
        sendString.append(resLen);
        byte[] ssidArray = ssid.getBytes();
        for (byte arrayByte : ssidArray) {
            // Masking with 0xFF maps negative bytes to 0–255, so toHexString yields one or two
            // digits and the single-digit case is padded; e.g. 10 gives "a", sent as "0a", and -1
            // gives "ff".
            String arrayByteStr = Integer.toHexString(arrayByte & 0xFF);
            if (arrayByteStr.length() == 1) sendString.append('0');
            sendString.append(arrayByteStr);
        }
        sendString.append("00");
        byte[] ssidArray2 = pwd.getBytes();
        for (byte arrayByte : ssidArray2) {
            String arrayByteStr = Integer.toHexString(arrayByte & 0xFF);
            if (arrayByteStr.length() == 1) sendString.append('0');
            sendString.append(arrayByteStr);
        }
        sendString.append("00");
        byte[] sendData = hexToByteArray(sendString.toString());

        Log.e(TAG, " OTA 写数据：length " + sendData.length);

        // Without a discovered write characteristic, or after disconnect clears it, nothing is
        // sent and no onWriteStatus follows.
        if (writeCharacteristic != null) {
            writeCharacteristic.setValue(sendData);
            gatt.writeCharacteristic(writeCharacteristic);
        }
    }

    /*
     * 发送 DA 01 命令给设备
     * */
    public void sendPositionToDevice(BluetoothGatt gatt) {

        // Sends the two bytes 0xDA 0x01.
        StringBuilder sendString = new StringBuilder();
        sendString.append("DA");
        String resLen = "01";
        sendString.append(resLen);
        // Logs the ASCII codes of the hex text against the decoded bytes: [68, 65, 48, 49] versus
        // [-38, 1].
        Log.e(TAG, "BluLeManager onStartWrite:" + Arrays.toString(sendString.toString().getBytes()) + " ,hexToByteArray:" + Arrays.toString(hexToByteArray(sendString.toString())));
        byte[] sendData = hexToByteArray(sendString.toString());

        Log.e(TAG, " OTA 写数据：value " + bytes2HexString(sendData));

        if (writeCharacteristic != null) {
            writeCharacteristic.setValue(sendData);
            gatt.writeCharacteristic(writeCharacteristic);
        }
    }


    /***
     * 字节数组转成大写16进制字符串。
     */
    public String bytes2HexString(byte[] b) {
        // Each byte becomes two upper-case hex digits; e.g. {-38, 1} gives "DA01", and an empty
        // array gives "".
        String ret = "";
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            //整数转成16进制字符串
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            //大写
            strBuf.append(hex.toUpperCase());
        }
        ret = strBuf.toString();
        return ret;
    }

    /***
     * 16进制字符串转换为字节
     */
    public byte[] hexToByteArray(String hex) {
        // Reads the text as digit pairs; an odd length throws at the last pair, a non-hex pair
        // throws NumberFormatException, and values above 0x7F wrap in the cast, e.g. "DE" (222)
        // becomes -34. An empty string gives an empty array.
        byte[] outBt = new byte[hex.length() / 2];
        for (int i = 0; i <= hex.length() - 1; i = i + 2) {
            String hexStr = hex.substring(i, i + 2);
            int hexInt = Integer.parseInt(hexStr, 16);
            outBt[i / 2] = (byte) hexInt;
        }
        return outBt;
    }


}

/*
 * Keeps one GATT connection to a single BLE device and feeds it hex frames one at a time.
 * connect(data) splits the payload into frames, queues them and opens GATT, with a 25-second
 * timeout timer. When connected, services are discovered and the service whose UUID contains
 * "fff0" provides a write characteristic ("fff3") and a notify characteristic ("fff4"). Once
 * notifications are enabled, the client is marked connected and a send thread starts. That thread
 * writes each frame, starts a 5-second reply timer, and waits on mWriteLock until the write
 * callback or remove() wakes it. Notifications reach the listener as lowercase hex. Disconnects,
 * failures and reply timeouts reach the listener as null data through the same callback.
 */
package selsaria.espressif.pro;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import selsaria.espressif.pro.bean.BluClientData;
import selsaria.espressif.pro.bean.BluClinentStatu;
import selsaria.espressif.protrocol.UniqueBlockingQueue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ProClient {

    private static final String TAG = "ProClient";
    private BluetoothGatt mBluetoothGatt;
    private BluetoothAdapter mBluetoothAdapter;
    String mAddress;

    ExecutorService mThreadPool;
    private BluetoothGattService mAbleService;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    Lock mWriteLock;

    private Context mContext;
    private boolean isUnbind = false;
    private Subscription mSubscribe;
    /**
     * Counts retries after status 133. They are capped by maxConnectionNum, and the 25-second
     * timeout forces the count to 5 so that its synthetic 133 takes the failure path.
     */
    private int reConnectionNum = 0;
    private int maxConnectionNum = 5;

    ProBluListener mProBluListener;
    public final BluClinentStatu mBluClinentStatu;
    public final BluClientData mBluClientData;
    /**
     * DISCONNECT while a first connect is pending, which lets connect() start the timeout; the
     * failure path sets it to CONNECTED. It is passed on through status().
     */
    int connectMode = 0;
    public static final int DISCONNECT = 0;
    public static final int CONNECTED = 1;
    /**
     * A sentinel frame that remove() queues so the blocked send thread returns from take() and
     * leaves its loop.
     */
    public static final String exit = "exit";
    private Subscription mSubscriptionData;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.e(TAG, "onConnectionStateChange: status=" + status + "--newState=" + newState + "---gatt:+" + gatt.getDevice().getAddress() + "--" + ProClient.this.hashCode());
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    //连接成功  搜索服务
                    gatt.discoverServices();
                    // A successful connection resets the retry budget for later failures.
                    reConnectionNum = 0;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                    //连接断开  关闭GATT
                    if (mSubscribe != null) {

                        // Cancels the 25-second connect timeout.
                        mSubscribe.unsubscribe();
                    }
                    mBluClinentStatu.status = DISCONNECT;
                    // An unexpected disconnect is reported to the listener while the client is
                    // still running.
                    mBluetoothGatt.close();
                    // isRun is false only after remove(), so a disconnect the owner asked for is
                    // not reported back as null data.
                    if (isRun) {
                        disConnectListen();
                    }
                }

            } else {

                // Status 133 is retried up to 5 times with a 500 ms pause. Any other failure
                // status, or the sixth 133, closes GATT and reports a disconnect.
                if (status == 133 && reConnectionNum < maxConnectionNum) {
                    reConnectionNum++;
                    SystemClock.sleep(500);
                    connect();
                } else {
                    {
                        //连接失败  关闭GATT
                        mBluetoothGatt.disconnect();
                        SystemClock.sleep(100);
                        mBluetoothGatt.close();
                        if (mSubscribe != null) {
                            mSubscribe.unsubscribe();
                        }
                        // Switches to CONNECTED mode so that a later connect() does not start
                        // another timeout timer.
                        connectMode = CONNECTED;
                        disConnectListen();
                    }
                }

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> supportedGattServices = gatt.getServices();
                for (BluetoothGattService service : supportedGattServices) {  //遍历所有服务

                    UUID uuid = service.getUuid();
                    // Services are matched by the substring "fff0" of the UUID string, so every
                    // matching service is set up in turn.
                    if (uuid.toString().contains("fff0")) {

                        enableNotification(gatt, uuid);
                    }
                }

            }
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Only notifications from the characteristic chosen in enableNotification count as
            // replies.
            if (!characteristic.equals(mNotifyCharacteristic)) {
                return;
            }


            // A reply arrived, so the 5-second no-reply timer from timeData() is cancelled.
            if (mSubscriptionData != null) {
                mSubscriptionData.unsubscribe();
                mSubscriptionData = null;
            }

            byte[] value = characteristic.getValue();
            String s = bytesToHex(value);
            // The same BluClientData object is reused for every callback, so listeners see its
            // data field change under them.
            mBluClientData.data = s;
            Log.e(TAG, mAddress + "onCharacteristicChanged:设备数据响应" + s);


            if (mProBluListener != null) {
                mProBluListener.data(mBluClientData, ProClient.this);
            }


        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.e(TAG, "开启监听是否成功 " + status);
            // A successful descriptor write means notifications are on, which is the point at
            // which the client counts as connected.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (mSubscribe != null) {
                    mSubscribe.unsubscribe();
                }
                // The send thread is created only once per client, even if notifications are
                // enabled again.
                if (mThreadPool == null) {
                    mThreadPool = Executors.newCachedThreadPool();
                    mThreadPool.execute(mSendRunable);
                }
                mBluClinentStatu.status = CONNECTED;
                if (mProBluListener != null) {
                    mProBluListener.status(mBluClinentStatu, ProClient.this, connectMode);

                }

            }
        }


        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.e(TAG, "设置MTU  status：" + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            //写入数据成功进行唤醒下一个

            if (status == BluetoothGatt.GATT_SUCCESS) {

                // Set by the send thread when an unbind frame is queued. After that write
                // succeeds, the connection is closed and reported as lost.
                if (isUnbind) {
                    SystemClock.sleep(10);
                    mBluetoothGatt.close();
                    disConnectListen();
                }
                synchronized (mWriteLock) {
                    // Wakes the send thread, which is waiting after its write, so the next frame
                    // can go out.
                    mWriteLock.notifyAll();

                }


            }
            Log.e(TAG, "onCharacteristicWrite 发送数据是否成功状态 " + status);
        }
    };

    private boolean isRun = true;
    Runnable mSendRunable = new Runnable() {
        @Override
        public void run() {
            while (isRun) {
                try {
                    String take = null;

                    {

                        take = mUniqueBlockingQueue.take();
                        if (TextUtils.equals(exit, take)) {
                            break;
                        }
                        // A frame containing "FBFBFB1A" but not "FFFFFFFF" marks the client for
                        // closing after the write.
                        if (take.contains("FBFBFB1A")) {
                            if (!take.contains("FFFFFFFF")) {
                                isUnbind = true;
                            }
                        }
                        SystemClock.sleep(100);
                        // A frame taken while not connected is dropped, not re-queued.
                        if (!isConnected()) {
                            continue;
                        }
                        synchronized (mWriteLock) {

                            // The reply timer starts before the write, so a missing notification
                            // still produces a null-data callback after 5 seconds.
                            timeData();
                            if (mWriteCharacteristic != null && mBluetoothGatt != null) {
                                mWriteCharacteristic.setValue(hexToByteArray(take));
                                mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
                            }

                            Log.e(TAG, "writeDataToDevice: 发送数据" + take + "\n" + "状态" + mBluClinentStatu);

                            // Holds the next frame back until onCharacteristicWrite succeeds or
                            // remove() wakes it; a write that never succeeds leaves the thread
                            // waiting.
                            mWriteLock.wait();
                        }
                    }

                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
        }
    };

    public static long time = 0;

    public ProClient(BluetoothAdapter bluetoothAdapter, Context context, String address, ProBluListener proBluListener) {
        mBluetoothAdapter = bluetoothAdapter;

        mContext = context;
        this.mAddress = address;

        mProBluListener = proBluListener;
        mBluClinentStatu = new BluClinentStatu();
        mBluClinentStatu.address = address;
        mBluClientData = new BluClientData();
        mBluClientData.address = address;
        time = System.currentTimeMillis();

        mWriteLock = new ReentrantLock(true);
        mUniqueBlockingQueue = new UniqueBlockingQueue<>(100);

    }

    public interface ProBluListener {
        void data(BluClientData bluClientData, ProClient proBluClient);

        void status(BluClinentStatu bluClinentStatu, ProClient proClient, int mode);

    }

    /**
     * Queues the frames before opening GATT, so they go out once the send thread starts after
     * notifications are enabled.
     */
    public synchronized void connect(String data) {

        this.connectMode = DISCONNECT;
        dataProcess(data);
        connect();
    }

    public synchronized void connect() {
        // Any earlier GATT handle is disconnected and closed first, so a retry never leaves two
        // connections open.
        if (mBluetoothGatt != null) {

            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }

        BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mAddress);
        if (remoteDevice == null) {
            return;
        }

        // On API 23 and later, the LE transport is requested explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mBluetoothGatt = remoteDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);


        } else {
            mBluetoothGatt = remoteDevice.connectGatt(mContext, false, mGattCallback);
        }
        // The timer runs on the main thread. When it fires, it closes GATT and feeds status 133
        // with the retry count at 5 into the connection callback, which forces the failure branch.
        if (mSubscribe == null && connectMode == DISCONNECT) {
            mSubscribe = Observable.timer(25, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // 连接超时：关闭GATT并按失败处理
                    reConnectionNum = 5;

                    mBluetoothGatt.disconnect();
                    SystemClock.sleep(10);
                    mBluetoothGatt.close();

                    mGattCallback.onConnectionStateChange(mBluetoothGatt, 133, 133);

                }
            });
        }


    }

    /**
     * Null data is the disconnect signal: BleController removes this client and wakes its worker
     * when it sees it.
     */
    private void disConnectListen() {
        mBluClinentStatu.status = DISCONNECT;
        mBluClientData.data = null;
        if (mProBluListener != null) {
            mProBluListener.data(mBluClientData, ProClient.this);
        }
    }

    private UniqueBlockingQueue<String> mUniqueBlockingQueue;

    /**
     * Converts each byte to two lowercase hex digits; negative bytes are shifted by 256 first. For
     * example, {0x0A, (byte)0xFF} gives 10 → "0a" and -1 + 256 = 255 → "ff", so the result is
     * "0aff".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }


    /**
     * Picks the characteristics whose UUID strings contain "fff3" (write) and "fff4" (notify); if
     * several match, the last one wins. It then enables notifications locally and on the device.
     */
    private void enableNotification(BluetoothGatt mBluCliengGatt, UUID uuid) {

        if (mBluCliengGatt == null) {
            return;
        }
        mAbleService = mBluCliengGatt.getService(uuid);
        if (mAbleService == null) {
            return;
        }
        List<BluetoothGattCharacteristic> characteristics = mAbleService.getCharacteristics();


        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic.getUuid().toString().contains("fff3")) {
                mWriteCharacteristic = mAbleService.getCharacteristic(characteristic.getUuid());
            }
        }

        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic.getUuid().toString().contains("fff4")) {
                mNotifyCharacteristic = mAbleService.getCharacteristic(characteristic.getUuid());

                if (mNotifyCharacteristic == null) {
                    return;
                }
                if (mNotifyCharacteristic != null) {
                    mBluCliengGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                }
            }
        }
        setCharacteristicNotification(mBluCliengGatt, mNotifyCharacteristic);
    }

    private void setCharacteristicNotification(BluetoothGatt mBluCliengGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {

        if (mBluCliengGatt == null) {
            return;
        }


        List<BluetoothGattDescriptor> bluetoothGattDescriptors = bluetoothGattCharacteristic.getDescriptors();
        for (BluetoothGattDescriptor bluetoothGattDescriptor : bluetoothGattDescriptors) {
            // 0x2902 is the standard Client Characteristic Configuration descriptor; writing the
            // enable value to it makes the device send notifications.
            if (bluetoothGattDescriptor.getUuid().toString().contains("2902")) {
                bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluCliengGatt.writeDescriptor(bluetoothGattDescriptor);
            }
        }

    }

    private void dataProcess(String data) {

        // The payload is comma-separated "prefix-hex" items, and only the part after the first "-"
        // is queued. For example, "a-0102,b-0304" queues "0102" and then "0304"; an item without
        // "-" throws ArrayIndexOutOfBoundsException.
        String[] split = data.split(",");
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            String[] split1 = s.split("-");
            String hexPart = split1[1];
            mUniqueBlockingQueue.add(hexPart);
            Log.e(TAG, "dataProcess: " + hexPart);
        }
    }

    public synchronized void writeDataToDevice(String data) {
        if (mBluetoothGatt == null) {
            return;
        }
        // Uses the same cap as BleController: 8 or more pending frames are discarded before new
        // ones are added.
        if (mUniqueBlockingQueue.size() >= 8) {
            mUniqueBlockingQueue.clear();
        }
        // Frames are queued only while connected; otherwise the data is silently dropped.
        if (isConnected() && mUniqueBlockingQueue != null) {
            dataProcess(data);
        }

    }

    public boolean readRssi(String address) {
        return mBluetoothGatt != null && mBluetoothGatt.readRemoteRssi();
    }


    /**
     * Steps, in order: stop the loop flag, empty the queue, wake a send thread blocked after a
     * write, then queue the exit sentinel for a thread blocked in take(). shutdownNow() also
     * interrupts the pool.
     */
    public synchronized void remove() {
        isRun = false;
        if (mUniqueBlockingQueue != null) {
            mUniqueBlockingQueue.clear();
            synchronized (mWriteLock) {
                mWriteLock.notifyAll();

            }

            mUniqueBlockingQueue.add(exit);
        }


        if (mThreadPool != null) {
            mThreadPool.shutdownNow();
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            // Checked before the status is set to DISCONNECT below, so close() runs here only if
            // notifications were never confirmed.
            if (!isConnected()) {
                mBluetoothGatt.close();
            }
            mBluClinentStatu.status = DISCONNECT;
            this.mWriteCharacteristic = null;
            this.mNotifyCharacteristic = null;
        }

        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (mSubscriptionData != null) {
            mSubscriptionData.unsubscribe();
        }

        mContext = null;

        mProBluListener = null;

    }

    /**
     * Reads two hex digits per byte. For example, "0aff" gives {10, (byte)255 = -1}; an odd-length
     * string throws StringIndexOutOfBoundsException on its last pair.
     */
    static byte[] hexToByteArray(String hex) {
        byte[] bts = new byte[hex.length() / 2];
        int end = hex.length() - 1;
        for (int i = 0; i <= end; i += 2) {
            bts[(i / 2)] = ((byte) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return bts;
    }

    public synchronized boolean isConnected() {
        return mBluClinentStatu.status == CONNECTED;
    }


    /**
     * Calls the hidden BluetoothGatt.refresh() through reflection and returns false if there is no
     * handle or the call fails.
     */
    private boolean refresh() {
        Method localMethod;
        boolean isResfreshGatt = false;
        try {
            if (mBluetoothGatt != null) {
                localMethod = BluetoothGatt.class.getMethod("refresh");
                if (localMethod != null) {
                    localMethod.setAccessible(true);
                    isResfreshGatt = (Boolean) localMethod.invoke(mBluetoothGatt);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return isResfreshGatt;
    }

    /**
     * Replaces any pending reply timer with a new 5-second one on the main thread. If no
     * notification cancels it, the listener gets null data, which BleController treats as a lost
     * device.
     */
    public void timeData() {

        if (mSubscriptionData != null) {
            mSubscriptionData.unsubscribe();
            mSubscriptionData = null;
        }

        //5秒内没有返回唤醒下一个
        if (mSubscriptionData == null) {
            mSubscriptionData = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {

                    mBluClientData.data = null;
                    if (mProBluListener != null) {
                        mProBluListener.data(mBluClientData, ProClient.this);
                    }

                }
            });
        }

    }
}

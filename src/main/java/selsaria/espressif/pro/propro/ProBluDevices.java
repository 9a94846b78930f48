/*
 * Manages one BLE link to the device at a given address. It connects over GATT and drives setup
 * through the callback chain: link up, service discovery, notification descriptor write, then MTU
 * request. The device is marked CONNECTED only once the MTU change succeeds. Outgoing hex text is
 * turned into queue entries, with payloads over 100 bytes cut into 100-byte packets. A pooled
 * sender thread writes these entries one at a time, waiting on mWriteLock's monitor until a write
 * callback or a close wakes it. Status and received data sit in mBluClinentStatu and
 * mBluClientData and are pushed to the ProBluListener, while a 25-second timer and up to five
 * retries handle stalled or failed connects.
 */
package selsaria.espressif.pro.propro;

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
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import selsaria.espressif.pro.bean.BluClientData;
import selsaria.espressif.pro.bean.BluClinentStatu;
import selsaria.espressif.protrocol.UniqueBlockingQueue;
import selsaria.espressif.util.BluUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ProBluDevices {
    private static final String TAG = "ProBluDevices";
    /**
     * Used only as an object monitor: the sender waits on it after each accepted write, and
     * onCharacteristicWrite, closeGatt and closeConnec call notifyAll on it to release that wait.
     */
    Lock mWriteLock;
    ExecutorService mThreadPool;
    /**
     * Shared status holder whose status field (DISCONNECT, CONNECTED or START_CONN) drives connect
     * decisions and the sender loop; this same instance is passed to the listener on every status
     * dispatch.
     */
    public final BluClinentStatu mBluClinentStatu;
    /**
     * Holds the last accepted notification payload as hex; onCharacteristicChanged compares new
     * payloads against it to drop quick repeats.
     */
    public final BluClientData mBluClientData;
    public static final int DISCONNECT = 0;
    public static final int CONNECTED = 1;
    public static final int START_CONN = 2;//开始连接
    public static final String exit = "exit";//退出线程
    /**
     * Payload size in bytes above which dataProcess splits data into packets; each packet it
     * builds is also 100 bytes long.
     */
    private static final int supportedMTU = 100;
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    private int mMtu;
    private BluetoothDevice device;
    /**
     * Future of the current sender, kept so connect(String) can interrupt it before starting
     * another.
     */
    private Future<?> threadPoolSubmit;

    public ProBluDevices(BluetoothAdapter bluetoothAdapter, Context context, String address, int mtu, ProBluListener proBluListener) {
        this.mBluetoothAdapter = bluetoothAdapter;
        this.mContext = context;
        this.mAddress = address;
        this.mMtu = mtu;
        this.mProBluListener = proBluListener;
        mBluClinentStatu = new BluClinentStatu();
        mBluClinentStatu.address = address;
        mBluClientData = new BluClientData();
        mBluClientData.address = address;
        mWriteLock = new ReentrantLock(true);//true是公平锁
        mUniqueBlockingQueue = new UniqueBlockingQueue<>(100);
        mThreadPool = Executors.newCachedThreadPool();
    }

    /**
     * Type 1 switches notify and write matching to fff6 and fff7 while keeping the fff0 service;
     * any other type leaves the current values unchanged. The values are read at service
     * discovery, so this must be called before that to take effect.
     */
    public void setUUID(int type){
        Log.e(TAG, " setUUID： " + type);
        if (type == 1){
            PRIMARY_SERVICE = "fff0";
            CHARACTERISTIC_NOTIFY = "fff6";
            CHARACTERISTIC_WRITE = "fff7";
        }
    }

    /**
     * The queue is emptied and the old sender interrupted first, so only this call's data is
     * pending. While START_CONN, the data waits for onMtuChanged to start the sender; when
     * CONNECTED, a fresh sender is submitted now; otherwise a new connection is started.
     */
    public synchronized void connect(String data) {
        mUniqueBlockingQueue.clear();
        if (threadPoolSubmit != null) {
            // cancel(true) interrupts the sender, which then leaves its loop through
            // InterruptedException or its isInterrupted check.
            boolean cancel = threadPoolSubmit.cancel(true);
            Log.e(TAG, " threadPoolSubmit.cancel() ,result： " + cancel);
        }
        dataProcess(data);
        if (getConnectStatu() == START_CONN || getConnectStatu() == CONNECTED) {
            if (getConnectStatu() == CONNECTED)
                threadPoolSubmit = mThreadPool.submit(mSendRunable);
            return;
        } else {
            connect();
        }
    }
    //Data process, and put the processed data into the queue to be sent
    //数据处理，并将处理的数据放入队列中，待发送
    private synchronized void dataProcess(String data) {
        // Null or empty input queues nothing and leaves time_comm unchanged.
        if (TextUtils.isEmpty(data)) return;
        time_comm = System.currentTimeMillis();
        String[] datas = data.split(",");
        for (int i = 0; i < datas.length; i++) {
            // Input is a comma-separated list of entries, and only the text after the first '-' of
            // each is used as hex, e.g. "a-0102,b-0304" queues 0102 and 0304.
            String datai = datas[i].split("-")[1];
            Log.e(TAG, "dataProcess data:" + data);
            byte[] dataArray = BluUtil.hexToByteArray(datai);
            Log.e(TAG, "dataProcess:长度 " + dataArray.length + " 数据：" + bytesToHex(dataArray));
            // Above 100 bytes, the first 8 bytes act as a header repeated in every packet, and the
            // rest is body sent in slices of up to 89 bytes. Each packet is 8 header bytes, 3
            // packet bytes (slice length, packet count, 1-based packet number) and the slice.
            if (dataArray.length > supportedMTU) {//判断如果长度大于100就要进行分包
                int headLength = 11;
                int curPackBodyLen = 89; //除去包头的，每次发送的数据长度

                byte[] hearder = new byte[8];
                System.arraycopy(dataArray, 0, hearder, 0, 8);
                byte[] bodyByte = new byte[dataArray.length - 8];
                System.arraycopy(dataArray, 8, bodyByte, 0, dataArray.length - 8);
                int msgLength = bodyByte.length;

                Log.e(TAG, "dataProcess1: body长度：" + msgLength + "   curPackBodyLen:" + curPackBodyLen + "  headLength:" + headLength);
//                总包数
                int totalNum = (int) Math.ceil(msgLength / (double) curPackBodyLen);
                int curPackLen = msgLength % (headLength);
                for (int j = 0; j < totalNum; j++) {
                    int bodyOffset = j * curPackBodyLen;
                    int lastLen = msgLength - bodyOffset;
                    Log.e(TAG, "dataProcess1:剩余字节数 ：" + lastLen);
                    if (lastLen > 0) {
                        // Always 100 bytes, so a short last slice is followed by zero bytes and
                        // only pack[0] gives its real length.
                        byte[] sendByte = new byte[100];
                        //包头
                        byte[] pack = new byte[3];
                        //0 消息长度  pack[0]
                        //1 总包数  pack[1]
                        //2 当前包  pack[2]
                        pack[0] = lastLen >= curPackBodyLen ? (byte) curPackBodyLen : (byte) lastLen;
                        pack[1] = (byte) totalNum;
                        pack[2] = (byte) (j + 1);

                        //完成拼接包头的字节数组
                        System.arraycopy(hearder, 0, sendByte, 0, 8);
                        //完成拼接消息包头的字节数组
                        System.arraycopy(pack, 0, sendByte, 8, 3);
                        //完成添加消息体的字节数组
                        System.arraycopy(bodyByte, bodyOffset, sendByte, 11, pack[0]);
                        String sendData = BluUtil.bytesToHex(sendByte);
                        mUniqueBlockingQueue.add(sendData);
                        Log.e(TAG, "dataProcess1:当前包号：" + (j + 1) + "  分包长度：" + pack[0] + " 分包数据：" + sendData);
                    }
                }
            } else {//否则直接放入队列
                // Data of 100 bytes or less is queued as the hex text given, while split packets
                // are queued re-encoded by BluUtil.bytesToHex.
                mUniqueBlockingQueue.add(datai);
                Log.e(TAG, "dataProcess: " + datai + "--address:" + mAddress);
            }
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Any earlier handle is disconnected and closed first so only one exists, a direct connect
     * (autoConnect false) is made, and status moves to START_CONN; setup then continues in
     * mGattCallback.
     */
    public synchronized void connect() {
        disconnectFlag = false;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
        device = mBluetoothAdapter.getRemoteDevice(mAddress);
        Log.e(TAG, "------连接设备  connect--------device:" + (device == null));
        if (device == null) return;
        // From API 23 the LE transport is requested explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        }
        setConnectStatu(START_CONN);
        //连接超时后主动回调断开
        if (mSubscribe == null)
            mSubscribe = Observable.timer(25, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mSubscribe = null;
                            Log.e(TAG, "call: 链接超时离线,主动回调onConnectionStateChange:" + mAddress);
                            // Status 8 is not GATT_SUCCESS and state 133 is not
                            // STATE_DISCONNECTED, so this takes the retry branch: reconnect while
                            // reConnectionNum is below 5, otherwise closeGatt.
                            mGattCallback.onConnectionStateChange(mBluetoothGatt, 8, 133);
                        }
                    });
    }

    /**
     * True only when a device has been resolved and it has no bond (BOND_NONE); false before
     * connect() resolves one.
     */
    public boolean getBondState() {
        return device != null && device.getBondState() == BluetoothDevice.BOND_NONE;
    }

    private Subscription mSubscribe = null;

    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Picks the write and notify characteristics of the given service by substring match on their
     * UUID text and enables local notification delivery. It then writes the notify descriptor,
     * whose callback continues setup with the MTU request.
     */
    private void enableNotification(BluetoothGatt gatt, UUID UUID_VALUE) {
        if (gatt == null) return;
        BluetoothGattService gattService = gatt.getService(UUID_VALUE);
        if (gattService == null) return;
        List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
        for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
            // If several characteristics match, the last one wins.
            if (characteristic.getUuid().toString().contains(CHARACTERISTIC_WRITE)) {
                Log.e(TAG, gatt.getDevice().getAddress() + "  setCharacteristicNotification: " + characteristic.getUuid().toString());

                mWriteCharacteristic = gattService.getCharacteristic(characteristic.getUuid());
            }
        }

        for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
            if (characteristic.getUuid().toString().contains(CHARACTERISTIC_NOTIFY)) {
                Log.e(TAG, gatt.getDevice().getAddress() + "  setCharacteristicNotification: " + characteristic.getUuid().toString());
                mNotifyCharacteristic = gattService.getCharacteristic(characteristic.getUuid());
                if (mNotifyCharacteristic == null) return;

                if (mNotifyCharacteristic != null) {
                    gatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                }

            }
        }
        // Runs even if no notify characteristic matched; the null check there then stops setup at
        // this step.
        setCharacteristicNotification(gatt, mNotifyCharacteristic);
    }

    /**
     * Writes ENABLE_NOTIFICATION_VALUE to each descriptor whose UUID text contains 2902, the
     * standard client characteristic configuration descriptor, so the device starts sending
     * notifications.
     */
    private void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristicx) {
        if (gatt == null || characteristicx == null) return;
        List<BluetoothGattDescriptor> descriptors = characteristicx.getDescriptors();
        for (BluetoothGattDescriptor descriptor : descriptors) {
            Log.e(TAG, "Uuid:" + descriptor.getUuid());
            if (descriptor.getUuid().toString().contains("2902")) {
                Log.e(TAG, gatt.getDevice().getAddress() + "  setCharacteristicNotification 2902: " + descriptor.getUuid().toString());
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Setup runs in this order: connected, then discoverServices, onServicesDiscovered, descriptor
     * write, onDescriptorWrite, requestMtu, and finally onMtuChanged, which sets CONNECTED and
     * starts the sender.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        private final Object lock = new Object();
        private final Object lockc = new Object();
        private int laststatus = 999;
        private int lastnewstatus = 999;
        private long lastConnectionStateChangeTime = 0;
        private long lastChractTime = 0;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            synchronized (lock) {
                try {
                    long currentTime = System.currentTimeMillis();

                    // A callback with the same status and newState as the previous one within 2
                    // seconds is dropped, so a duplicate from the stack or the timeout does not
                    // close or reconnect twice.
                    if (laststatus == status && lastnewstatus == newState && currentTime - lastConnectionStateChangeTime < 2 * 1000) {
                        Log.e(TAG, "onConnectionStateChange: status=" + status + "--newState=" + newState);
                        return;
                    }

                    laststatus = status;
                    lastnewstatus = newState;
                    lastConnectionStateChangeTime = currentTime;

                } finally {
                    lock.notify();
                }
            }
            Log.e(TAG, "onConnectionStateChange: status=" + status + "--newState=" + newState + "--" + ProBluDevices.this.toString() + " reConnectionNum:=" + reConnectionNum);
            //status:返回的是操作的结果
            if (status == BluetoothGatt.GATT_SUCCESS) {//连接操作成功
                //newState：返回的是连接的状态
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A successful link resets the retry count, so later failures get the full
                    // five retries.
                    reConnectionNum = 0;
                    SystemClock.sleep(200);
                    //连接成功执行的动作，在这个方法执行发现服务。
                    boolean discoverServices = gatt.discoverServices();
                    Log.e(TAG, "   服务列表:" + discoverServices);
                    // Only the link step is covered by the timeout; discovery and MTU steps run
                    // without it.
                    if (mSubscribe != null) {
                        mSubscribe.unsubscribe();
                        mSubscribe = null;
                        Log.e(TAG, "   取消订阅:" + discoverServices);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    //断开连接
                    closeGatt();
                }
            } else {//状态操作失败
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    closeGatt();
                } else {
                    //未达到最大重连次数则断开后重连，否则关闭
                    if (reConnectionNum < maxConnectionNum) {
                        disconnectGatt();
                        reConnectionNum++;
                        SystemClock.sleep(100);
                        connect();
                    } else {
                        closeGatt();
                    }

                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (BluetoothGattService service : gatt.getServices()) {
                    UUID service_uuid = service.getUuid();
                    // Every matching service is set up in turn, so a later match can overwrite
                    // characteristics chosen from an earlier one.
                    if (service_uuid.toString().contains(PRIMARY_SERVICE)) {
                        Log.e(TAG, mAddress + "onServicesDiscovered:" + service_uuid.toString());
                        enableNotification(gatt, service_uuid);
                    }
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            //设备返回的数据
            if (!characteristic.equals(mNotifyCharacteristic)) return;

            synchronized (lockc) {
                try {
                    long currentTime = System.currentTimeMillis();

                    String data = BluUtil.bytesToHex(characteristic.getValue());
                    // The same payload within 2 seconds of the last accepted one is dropped; a
                    // different payload, or the same one later, is stored and dispatched.
                    if (mBluClientData.data != null && mBluClientData.data.equals(data) && currentTime - lastChractTime < 2 * 1000) {
                        Log.e(TAG, "onCharacteristicChanged: 重复重复 " + data);
                        return;
                    }
                    mBluClientData.data = data;
                    lastChractTime = currentTime;
                    Log.e(TAG, mAddress + " onCharacteristicChanged:设备数据响应:" + data);
                    dispatchDataListener();
                } finally {
                    lockc.notify();
                }
            }
        }

        //开启监听结果回调，此处去设置最大传输单元长度。
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // An mMtu of 0 means request 200; the request is made whatever the descriptor write
            // status.
            int mtu = mMtu == 0 ? 200 : mMtu;
            Log.e(TAG, mAddress + " 开启监听是否成功 " + status + " mtu:" + mtu);
            gatt.requestMtu(mtu);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Status becomes CONNECTED before the sender is submitted because the sender loop
                // runs only while isConnected is true.
                if (mSubscribe != null) mSubscribe.unsubscribe();
                //此处设置开启发送线程，而不是连接成功就发送
                setConnectStatu(CONNECTED);//修改设备连接状态
                Log.e(TAG, "mUniqueBlockingQueue.size(): " + mUniqueBlockingQueue.size() + "  mtu=" + mtu);
                threadPoolSubmit = mThreadPool.submit(mSendRunable);
                dispatchStatuListener();
            } else {
                // A failed MTU change ends the connection instead of retrying.
                closeGatt();
            }
            Log.e(TAG, "onMtuChanged: " + status + "  mtu=" + mtu);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Every write result, successful or not, wakes the sender so it can continue.
            synchronized (mWriteLock) {
                mWriteLock.notifyAll();
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mProBluListener.dataSuccess(ProBluDevices.this);
            }
            Log.e(TAG, mAddress + "  onCharacteristicWrite 发送数据是否成功状态 " + status);
        }

    };


    /**
     * Drains the queue one entry at a time while the device is CONNECTED, waiting for each
     * accepted write's callback before sending the next.
     */
    Runnable mSendRunable = new Runnable() {
        @Override
        public void run() {
            while (isConnected()) {
                try {
                    String data = "";
                    // The queue is read only when non-empty, so an idle loop carries an empty
                    // string and just sleeps, polling every 100 ms.
                    if (!mUniqueBlockingQueue.isEmpty()) {
                        data = mUniqueBlockingQueue.take();
                        Log.e(TAG, "run 11: " + data + "  address" + mAddress);
                    }
                    // A payload holding this marker sets disconnectFlag as it is sent.
                    if (data.contains("65387925"))
                        disconnectFlag = true;

                    // The exit entry queued by closeGatt ends the loop.
                    if (TextUtils.equals(exit, data))
                        break;
                    SystemClock.sleep(100);
                    // SystemClock.sleep does not throw on interrupt but keeps the interrupt flag,
                    // so the cancel from connect(String) is caught by this check.
                    if (!isConnected() || Thread.currentThread().isInterrupted())
                        break;
                    if (data.length() > 0) {
                        synchronized (mWriteLock) {
                            boolean written = false;
                            // If either handle is missing or writeCharacteristic returns false,
                            // the entry is not retried and the loop moves on without waiting.
                            if (mWriteCharacteristic != null && mBluetoothGatt != null) {
                                mWriteCharacteristic.setValue(BluUtil.hexToByteArray(data));
                                written = mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
                            }
                            Log.e(TAG, "run 44: " + "发送数据" + data + "\n状态" + mBluClinentStatu + "  address:" + mAddress);
                            // Waits with no timeout until onCharacteristicWrite, closeGatt or
                            // closeConnec calls notifyAll.
                            if (written)
                                mWriteLock.wait();
                        }
                    }

                } catch (InterruptedException e) {
                    // Interruption during take or wait ends the sender.
                    break;
                } catch (Exception e) {
                    // Any other error is printed and the loop goes on with the next entry.
                    e.printStackTrace();
                }
            }
            Log.e(TAG, "run: 退出队列" + "  " + mAddress);
        }
    };

    /**
     * Time of the last non-empty dataProcess call, in epoch milliseconds.
     */
    public long time_comm = 0;
    /**
     * Cleared by connect() and set by disConnec or when the sender sends a payload holding the
     * marker.
     */
    public boolean disconnectFlag = false;
    private UniqueBlockingQueue<String> mUniqueBlockingQueue;

    private BluetoothGatt mBluetoothGatt;
    private String PRIMARY_SERVICE     = "fff0";
    private String CHARACTERISTIC_NOTIFY = "fff4";
    private String CHARACTERISTIC_WRITE  = "fff3";
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private String                  waitingsend               = "";
    private boolean                 isRun                     = true;
    /**
     * Retries used since the last successful link or close, capped by maxConnectionNum.
     */
    private int                     reConnectionNum           = 0;
    private int                     maxConnectionNum          = 5;
    String mAddress;
    ProBluListener mProBluListener;

    /**
     * Only asks the stack to disconnect; cleanup follows in onConnectionStateChange when the
     * disconnect callback arrives.
     */
    public synchronized void disConnec() {
        disconnectFlag = true;
        disconnectGatt();
    }

    /**
     * Closes the handle and sets DISCONNECT at once without waiting for a callback, then wakes a
     * sender blocked on a write so it sees the status and exits; no status is dispatched to the
     * listener here.
     */
    public synchronized void closeConnec() {
        closeBluetoothGatt();
        setConnectStatu(DISCONNECT);
        synchronized (mWriteLock) {
            mWriteLock.notifyAll();
        }
    }

    //关闭
    private synchronized void closeGatt() {
        Log.e(TAG, "closeGatt");
        // Status goes to DISCONNECT first so the sender loop stops, and the cache refresh runs
        // while the handle is still open, before it is closed.
        setConnectStatu(DISCONNECT);
        refreshDeviceCache();
        SystemClock.sleep(100);
        closeBluetoothGatt();
        if (mSubscribe != null) mSubscribe.unsubscribe();
        mSubscribe = null;
        // Pending data is discarded and replaced by exit, and any write wait is released, so the
        // sender leaves its loop.
        if (mUniqueBlockingQueue != null) {
            mUniqueBlockingQueue.clear();
            mUniqueBlockingQueue.add(exit);
            synchronized (mWriteLock) {
                mWriteLock.notifyAll();
            }
            Log.e(TAG, "disConnect: 添加队列元素exit " + mAddress);
        }
        dispatchStatuListener();
    }

    public synchronized boolean isConnected() {
        if (mBluClinentStatu == null) return false;
        return mBluClinentStatu.status == CONNECTED;
    }

    /**
     * Passes the shared status object itself, so the listener holds a reference that later status
     * changes update.
     */
    public synchronized void dispatchStatuListener() {
        if (mProBluListener != null) {
            mProBluListener.status(mBluClinentStatu, this);
        }
    }

    public synchronized void dispatchDataListener() {
        if (mProBluListener != null) {
            mProBluListener.data(mBluClientData, this);
        }
    }

//    get or set the status
    public synchronized int getConnectStatu() {
        return mBluClinentStatu.status;
    }


    //修改设备连接状态
    public synchronized void setConnectStatu(int status) {
        Log.e(TAG, "setConnectStatu: 修改连接状态:" + mBluClinentStatu.status + "-->" + status + " address:" + mAddress);
        mBluClinentStatu.status = status;
    }

    //关闭链接
    private synchronized void disconnectGatt() {
        if (mBluetoothGatt != null) {
            Log.e(TAG, "disconnectGatt: " + mAddress);
            mBluetoothGatt.disconnect();
        }
    }

    //清除缓存
    private synchronized void refreshDeviceCache() {
        try {
            Method localMethod = BluetoothGatt.class.getMethod("refresh", new Class[0]);
            if (localMethod != null) {
                final BluetoothGatt localBluetoothGatt = mBluetoothGatt;
                if (localBluetoothGatt != null) {
                    ((Boolean) localMethod.invoke(localBluetoothGatt, new Object[0])).booleanValue();
                }
            }
        } catch (Exception localException) {
            Log.e(TAG, "refreshDeviceCache: " + mAddress, localException);
            localException.printStackTrace();
        }
    }

    //断开关闭
    private synchronized void closeBluetoothGatt() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            // Nulling the handle also resets the retry count, so the next connection attempt
            // starts with all retries available.
            reConnectionNum = 0;

            Log.e(TAG, "closeBluetoothGatt: " + mAddress);
        }
    }

    /**
     * Data is accepted only while CONNECTED with an open handle; otherwise it is dropped with just
     * a log line.
     */
    public synchronized void writeDataToDevice(String data) {
        if (mBluetoothGatt == null || !isConnected()) {
            Log.e(TAG, mAddress + " writeDataToDevice: mBluetoothGatt == null" );
            return;
        }
        // With 8 or more entries pending, the backlog is cleared first so older data gives way to
        // the new.
        if (mUniqueBlockingQueue.size() >= 8) {
            mUniqueBlockingQueue.clear();
            Log.e(TAG, mAddress + " writeDataToDevice: 清除队列" + mUniqueBlockingQueue.size());
        }
        if (isConnected())
            dataProcess(data);
    }

}

/*
 * Queues Bluetooth send and connect requests and handles them one at a time on a background
 * worker. send() writes straight to an already connected client unless the request has isBind set;
 * otherwise the request goes through connect() into the queue. The worker reuses or creates a
 * ProBluDevices for the address, then connects or writes, and then blocks on mWriteLock's monitor
 * until status() or dataSuccess() reports the same address. The listener forwards statuses and
 * write results to the registered callback, and passes non-empty received data to the Dispatcher.
 * Clients are kept in an address-keyed map that close() and isConnected() read.
 */
package selsaria.espressif.pro.propro;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import selsaria.espressif.OnBleLowcostCallbackLisListener;
import selsaria.espressif.pro.bean.BluClientData;
import selsaria.espressif.pro.bean.BluClientSend;
import selsaria.espressif.pro.bean.BluClinentStatu;
import selsaria.espressif.protrocol.Dispatcher;
import selsaria.espressif.protrocol.UniqueBlockingQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class BleControllers {
    //蓝牙连接队列
    public UniqueBlockingQueue<BluClientSend> mConnectQueue = null;
    BluetoothAdapter bluetoothAdapter;
    Context context;
    Dispatcher mDispatcher;
    /**
     * This is a fair lock held while the worker handles one request. The worker waits on this
     * object's monitor, which the callbacks below notify; it is separate from lock() and unlock().
     */
    private ReentrantLock mWriteLock = new ReentrantLock(true);
    //处理蓝牙连接和发送的执行器
    ExecutorService mExecutorService;

    Handler mHandler = new Handler(Looper.getMainLooper());
    private String TAG = "BleControllers";
    /**
     * Address the worker is blocked on, or null when no request is waiting; read and written only
     * inside mWriteLock's monitor.
     */
    String currentAddress;
    /**
     * Synchronized so that the worker thread and callers can share it; insertion order means
     * close(null) visits clients in the order they were first stored.
     */
    public Map<String, ProBluDevices> mStringProClientHashMap = Collections.synchronizedMap(new LinkedHashMap<String, ProBluDevices>());
    /**
     * May be null until setDeviceStatu() is called, so every use checks it first.
     */
    OnBleLowcostCallbackLisListener mOnBleLowcostCallbackLisListener;

    public BleControllers(BluetoothAdapter bluetoothAdapter, Context context,Dispatcher dispatcher) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.context = context;
        this.mDispatcher=dispatcher;
        // This replaces the field's initial lock, and it must come before execute() below, because
        // the worker locks and waits on whichever object the field holds.
        mWriteLock = new ReentrantLock(true);
        mConnectQueue = new UniqueBlockingQueue<BluClientSend>(1000);
        mExecutorService = Executors.newCachedThreadPool();
        // The worker starts at once, so requests added right after construction are handled.
        mExecutorService.execute(mConnectRunnable);
    }
    /**
     * The loop ends only when this is false or when take() is interrupted.
     */
    boolean isRun = true;
    private Runnable mConnectRunnable = () -> {
        try {
            // Each pass locks, takes one request, handles it, unlocks, and then pauses for 20 ms
            // before the next one.
            while (isRun) {
                mWriteLock.lock();
                BluClientSend send = mConnectQueue.take();
                Log.e(TAG, "run: " + send);
                // Exceptions from handleConnection() are printed and the loop continues; finally
                // releases the lock in every case.
                try {
                    handleConnection(send);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mWriteLock.unlock();
                }
                SystemClock.sleep(20);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    };

    /**
     * 处理连接请求
     */
    private void handleConnection(BluClientSend send) throws InterruptedException {
        // A null result means this address has no client yet.
        ProBluDevices proClient = mStringProClientHashMap.get(send.address);
        // This records which device the worker is waiting on, for status() to match; set before
        // connecting or writing, so no callback comes before it.
        synchronized (mWriteLock) {
            currentAddress=send.address;
        }
        if (proClient == null || !proClient.isConnected()) {
            Log.e(TAG, "------------proClient 为空或断开连接-------------"+"mStringProClientHashMap.size()" + ":" + mStringProClientHashMap.size());
            if (proClient == null) {

                // A new client gets the request's mtu and the shared listener, so its callbacks
                // reach status(), data() and dataSuccess() below.
                proClient=new ProBluDevices(bluetoothAdapter,context,send.address,send.mtu,mProBluListener);

            }
            //设置uuid
            proClient.setUUID(send.lightType);
            //进行连接
            proClient.connect(send.data);
            // A client is stored only after connect() returns, so if setUUID() or connect()
            // throws, a newly built client is not kept.
            mStringProClientHashMap.put(send.address, proClient);
        }else {
            Log.e(TAG, "------------直接发送-------------"+mStringProClientHashMap.size());
            // A client that is already connected gets the payload written directly.
            proClient.writeDataToDevice(send.data);

        }
        Log.e(TAG, "run: 发送线程"+Thread.currentThread());
        //阻塞该线程
        synchronized (mWriteLock) {
            // A matching callback clears currentAddress, also one that came before this wait.
            while (currentAddress != null)
                mWriteLock.wait();
        }
    }

    /**
     * Registers the app callback, replacing any earlier one.
     */
    public void setDeviceStatu(OnBleLowcostCallbackLisListener onBleLowcostCallbackLisListener) {
        mOnBleLowcostCallbackLisListener = onBleLowcostCallbackLisListener;
    }


    //连接状态监听
    ProBluListener mProBluListener = new ProBluListener() {

        @Override
        public void status(BluClinentStatu status, ProBluDevices client) {
            // Holding the monitor makes clearing currentAddress and notifying atomic with the
            // worker's check of it.
            synchronized (mWriteLock){
                // A status for a different device leaves the worker waiting.
                if (TextUtils.equals(currentAddress,status.address)) {
                    currentAddress = null;
                    mWriteLock.notifyAll();
                }
                // Every status is forwarded, matching or not, while the monitor is still held.
                if (mOnBleLowcostCallbackLisListener != null) {
                    mOnBleLowcostCallbackLisListener.onDeviceStatu(status);
                }
                // Returns for a connected client or one with disconnectFlag set; otherwise, when
                // fewer than 3 requests are queued, the loop below counts stored clients that are
                // connected or report connect status 2.
                if ((client.isConnected()) || client.disconnectFlag) {
                    return;
                }
                if (mConnectQueue.size() < 3) {
                    int i = 0;
                    for (String address : new ArrayList<>(mStringProClientHashMap.keySet())) {
                        ProBluDevices target = mStringProClientHashMap.get(address);
                        if (target.isConnected() || target.getConnectStatu() == 2) {
                            i++;
                        }
                    }
                    if (i < 3) {
                    }
                }
            }
        }

        @Override
        public void data(BluClientData data, ProBluDevices client) {
            Log.e(TAG, "data: "+Thread.currentThread().toString() );
            synchronized (mWriteLock){
                Log.e(TAG, "data: "+data.data );
                // Null or empty payloads are dropped; otherwise the address and the data are
                // joined by "-", so data "01" from address X becomes "X-01".
                if (!TextUtils.isEmpty(data.data)){
                    mDispatcher.addRespData(data.address+"-"+data.data);
                }

            }

        }

        @Override
        public void dataSuccess(ProBluDevices client) {
            // This is set to true unconditionally inside the block, so onWriteStatu() always
            // receives true.
            boolean notify = false;
            synchronized (mWriteLock) {
                notify = true;
                // The worker is released only when the write finished on the device it is waiting
                // on.
                if (TextUtils.equals(currentAddress, client.mAddress)) {
                    currentAddress = null;
                    mWriteLock.notifyAll();
                }
            }
            // Reported outside the monitor, unlike in status().
            if (mOnBleLowcostCallbackLisListener != null) {
                mOnBleLowcostCallbackLisListener.onWriteStatu(client.mAddress, notify);
            }
        }
    };



    /**
     * 向mac地址为 address 的蓝牙发送 data数据
     *
     * @param blueClientSend
     */
    public synchronized void send(BluClientSend blueClientSend) {
        Log.e(TAG, "send data");
        int size = mConnectQueue.size();
        Log.e(TAG, "send: " + size);
        ProBluDevices proBluDevices = mStringProClientHashMap.get(blueClientSend.address);
        Log.e(TAG, "bluClientSend: " + blueClientSend);
        // isBind requests always go through the queue even when the device is connected; the
        // worker then finds the client connected and writes to it there.
        if (proBluDevices != null && proBluDevices.isConnected()&&!blueClientSend.isBind) {
            Log.e(TAG, "isConnected：" + proBluDevices.isConnected() + " ,bondState:" + proBluDevices.getBondState());
            proBluDevices.writeDataToDevice(blueClientSend.data);
            Log.e(TAG, "send: 向设备直接发送数据" + blueClientSend);
        } else {
            connect(blueClientSend);
        }

    }
    /**
     * 建立连接
     */
    public void connect(BluClientSend blueClientSend) {
        // Only enqueues the request; connecting and writing happen later on the worker thread.
        mConnectQueue.add(blueClientSend);
    }

    /**
     * 关闭连接
     */
    public synchronized void close(String addres) {
        // A null address closes every client; otherwise only the matching one is closed. Connected
        // clients are disconnected before closeConnec().
        // The key set is copied (under the map's lock) so the worker may add a client meanwhile.
        if (addres == null) {
            for (String address : new ArrayList<>(mStringProClientHashMap.keySet())) {
                ProBluDevices proBluDevices = mStringProClientHashMap.get(address);
                if (proBluDevices == null) {
                    continue;
                }
                Log.e(TAG, "isConnected: " + proBluDevices.isConnected());
                Log.e(TAG, "close: " + proBluDevices.mBluClinentStatu);
                if (proBluDevices.isConnected()) {
                    proBluDevices.disConnec();
                }
                // Closed clients stay in the map, so a later request for this address reuses the
                // same object in handleConnection().
                proBluDevices.closeConnec();
            }
        } else {
            // Keys are compared with TextUtils.equals against the given address rather than looked
            // up directly.
            for (String address : new ArrayList<>(mStringProClientHashMap.keySet())) {
                ProBluDevices proBluDevices = mStringProClientHashMap.get(address);
                if (proBluDevices == null) {
                    continue;
                }
                if (TextUtils.equals(address, addres)) {
                    Log.e(TAG, "isConnected: " + proBluDevices.isConnected());
                    Log.e(TAG, "close: " + proBluDevices.mBluClinentStatu);
                    if (proBluDevices.isConnected()) {
                        proBluDevices.disConnec();
                    }
                    proBluDevices.closeConnec();
                }
            }
        }
    }

    /**
     * 是否已连接
     */
    public boolean isConnected(String addres) {
        if (addres == null) {
            // A null address reports not connected without searching.
            return false;
        } else {
            for (String address : new ArrayList<>(mStringProClientHashMap.keySet())) {
                ProBluDevices proBluDevices = mStringProClientHashMap.get(address);
                if (proBluDevices == null) {
                    continue;
                }
                if (TextUtils.equals(address, addres)) {
                    Log.e(TAG, "isConnected: " + proBluDevices.isConnected());
                    // Reports the first matching client's state; an address with no stored client
                    // falls through to false.
                    return proBluDevices.isConnected();
                }
            }
        }
        return false;
    }



}

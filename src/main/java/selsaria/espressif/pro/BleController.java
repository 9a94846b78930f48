/*
 * Runs one background worker that takes queued requests one at a time and sends each to a device:
 * the first request for an address creates and connects a ProClient, and later ones are written to
 * that existing client. After each send, the worker waits on the mWriteLock monitor until the
 * shared listener gets a reply, timeout or disconnect from the address it is serving. Replies go
 * to the Dispatcher as "address-data", and an empty reply removes that address's client. The
 * worker and the listener share currentAddress and the client map, and both read and change them
 * while holding the mWriteLock monitor.
 */
package selsaria.espressif.pro;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import selsaria.espressif.pro.bean.BluClientData;
import selsaria.espressif.pro.bean.BluClientSend;
import selsaria.espressif.pro.bean.BluClinentStatu;
import selsaria.espressif.protrocol.Dispatcher;
import selsaria.espressif.protrocol.UniqueBlockingQueue;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BleController {

    /**
     * Pending requests for the worker, with a capacity of 100; both connect() and send() add to
     * it.
     */
    private final UniqueBlockingQueue<BluClientSend> mConnectQueue;
    BluetoothAdapter bluetoothAdapter;
    Context context;
    int maxConn = 3;

    /**
     * The address of the request the worker is waiting on; the listener wakes the worker only for
     * data from this address.
     */
    String currentAddress;
    Lock mWriteLock;
    ExecutorService mExecutorService;

    /**
     * Holds one client per address, in the order they were added; the synchronized wrapper lets
     * the worker, the listener and remove() share it.
     */
    Map<String, ProClient> mStringProClientHashMap = Collections.synchronizedMap(new LinkedHashMap<>());

    Dispatcher mDispatcher;
    boolean isRun=true;
    Runnable mConnectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The lock is held by this worker thread for its whole life; the waits below use
                // the same object's monitor, not the Lock.
                mWriteLock.lock();
                while (isRun) {

                    {

                        // Blocks until a request is queued.
                        BluClientSend take = mConnectQueue.take();

                        Log.e(TAG, "run: " + take);
                        synchronized (mWriteLock) {
                            ProClient proClient = mStringProClientHashMap.get(take.address);

                            if (proClient == null) {
                                proClient = new ProClient(bluetoothAdapter, context, take.address, mProBluListener);
                                proClient.connect(take.data);
                                currentAddress = take.address;

                                mStringProClientHashMap.put(take.address, proClient);
                            } else {
                                proClient.writeDataToDevice(take.data);
                                currentAddress = take.address;

                            }
                            // Releases the monitor so data() can enter, and sleeps until data()
                            // calls notifyAll for currentAddress. There is no timeout here;
                            // ProClient's timers and disconnect reports deliver that wake-up.
                            mWriteLock.wait();

                            // Leaves a 100 ms gap before the next request is taken.
                            SystemClock.sleep(100);
                        }
                    }


                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mWriteLock.unlock();
            }
        }
    };


    public BleController(BluetoothAdapter bluetoothAdapter, Context context, Dispatcher mDispatcher) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.context = context;
        this.mDispatcher = mDispatcher;
        mWriteLock = new ReentrantLock(true);
        mConnectQueue = new UniqueBlockingQueue<>(100);
        mExecutorService = Executors.newCachedThreadPool();
        // The worker starts at construction, so requests may be queued right away.
        mExecutorService.execute(mConnectRunnable);
    }


    public void connect(BluClientSend bluClientSend) {

        // Once 8 or more requests are pending, all of them are dropped before the new one is
        // added. For example, with 8 queued, one more connect leaves only that one.
        if (mConnectQueue.size() >= 8) {
            mConnectQueue.clear();
        }
        mConnectQueue.add(bluClientSend);

    }


    public void send(BluClientSend bluClientSend) {
        int size = mConnectQueue.size();
        connect(bluClientSend);

    }

    /**
     * Takes the client out of the map and shuts it down, so the next request for this address
     * creates a new one.
     */
    public synchronized void remove(String address) {
        ProClient proClient = mStringProClientHashMap.remove(address);
        if (proClient != null) {
            proClient.remove();
            Log.e(TAG, "remove:已存在的设备进行离线设备进行删除");
        }
    }

    public synchronized void close(String address) {
        // Only a null address does anything: every client is shut down, but its entry stays in the
        // map.
        if (address == null) {
            // Iterating a synchronized map's key set needs the map's own lock held by hand.
            synchronized (mStringProClientHashMap) {
                Set<String> strings = mStringProClientHashMap.keySet();
                for (String s : strings) {
                    ProClient proClient = mStringProClientHashMap.get(s);
                    if (proClient != null) {
                        proClient.remove();
                    }
                }
            }
        }

    }


    ProClient.ProBluListener mProBluListener = new ProClient.ProBluListener() {
        @Override
        public void data(BluClientData bluClientData, ProClient proClient) {
            Log.e(TAG, "data: " + Thread.currentThread().toString());
            synchronized (mWriteLock) {

                // Empty data is how ProClient reports a disconnect, failure or 5-second reply
                // timeout, so the client is dropped.
                if (TextUtils.isEmpty(bluClientData.data)) {
                    remove(bluClientData.address);
                }

                if (TextUtils.equals(currentAddress, bluClientData.address)) {
                    mWriteLock.notifyAll();
                }

                Log.e(TAG, "data:数据返回 唤醒所有" + bluClientData);
                // Empty data is used only to wake the worker and is never forwarded.
                if (TextUtils.isEmpty(bluClientData.data)) {
                    return;
                }
                mDispatcher.addRespData(bluClientData.address + "-" + bluClientData.data);

            }
        }

        @Override
        public void status(BluClinentStatu bluClinentStatu, ProClient proClient, int connectMode) {

        }

    };
    private String TAG = "BleController";

    /**
     * Returns 0 for an unknown address; otherwise the client's status, which ProClient sets to 0
     * for disconnected or 1 for connected.
     */
    public int getDevicesStatu(String address) {
        ProClient proClient = mStringProClientHashMap.get(address);
        if (proClient == null) {
            return 0;
        }


        return proClient.mBluClinentStatu.status;
    }
}

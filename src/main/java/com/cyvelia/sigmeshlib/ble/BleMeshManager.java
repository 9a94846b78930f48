/*
 * Drives one BluetoothGatt at a time. enqueue() opens it on the main handler. The GATT callbacks
 * then walk through connect, MTU request, service discovery, enabling notifications and ready.
 * sendPdu() appends to mQueue, and next() writes the head only when no write is pending.
 * onCharacteristicWrite removes that head and starts the next one. Queue and link flags are
 * touched from both caller and GATT threads, mostly under the object lock. A drop resets all link
 * state and retries connects that never succeeded. A drop that nobody asked for is reported as
 * link loss.
 */
package com.cyvelia.sigmeshlib.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.UUID;

import no.nordicsemi.android.log.LogSession;
import no.nordicsemi.android.log.Logger;

/**
 * GATT link to a mesh lamp: through the Mesh Provisioning service while it is unprovisioned, the
 * Mesh Proxy service after. PDUs are written to the service's Data In characteristic one at a
 * time; Data Out notifications come back as onDataReceived. Callbacks run on the main thread.
 */
public class BleMeshManager extends BluetoothGattCallback {
    public static final UUID MESH_PROVISIONING_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    public static final UUID MESH_PROXY_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    static final UUID PROVISIONING_DATA_IN = UUID.fromString("00002adb-0000-1000-8000-00805f9b34fb");
    static final UUID PROVISIONING_DATA_OUT = UUID.fromString("00002adc-0000-1000-8000-00805f9b34fb");
    static final UUID PROXY_DATA_IN = UUID.fromString("00002add-0000-1000-8000-00805f9b34fb");
    static final UUID PROXY_DATA_OUT = UUID.fromString("00002ade-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Requested after connecting; if granted, each write carries up to 66 bytes.
     */
    private static final int MTU = 69;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<byte[]> mQueue = new LinkedList<>();
    private BleMeshManagerCallbacks mCallbacks;
    private LogSession mLogSession;
    private BluetoothGatt mGatt;
    private BluetoothDevice mDevice;
    private BluetoothGattCharacteristic mDataIn;
    /**
     * The default ATT MTU (20-byte writes) until onMtuChanged reports a larger one.
     */
    private int mMtu = 23;
    /**
     * mWriting marks a write awaiting onCharacteristicWrite. mUserDisconnect separates an
     * asked-for close from link loss and blocks retries.
     */
    private boolean mConnected, mReady, mProvisioningComplete, mWriting, mUserDisconnect, mClearCache;
    private int mRetries, mRetryDelay;
    /**
     * One Runnable instance, so close() can cancel a pending retry with removeCallbacks.
     */
    private final Runnable mRetryOpen = () -> open(mDevice);

    public BleMeshManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setGattCallbacks(BleMeshManagerCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setLogger(LogSession logSession) {
        mLogSession = logSession;
    }

    /**
     * A connection attempt, run by enqueue(); retry(count, delay) tries again after failures.
     */
    public class ConnectRequest {
        private final BluetoothDevice device;

        ConnectRequest(BluetoothDevice device) {
            this.device = device;
        }

        /**
         * Stored on the manager, not the request. connect() resets it, so retry(2, d) allows 3
         * attempts in all.
         */
        public ConnectRequest retry(int count, int delayMs) {
            mRetries = count;
            mRetryDelay = delayMs;
            return this;
        }

        public void enqueue() {
            // Posted, so open() always runs on the main thread.
            mHandler.post(() -> open(device));
        }
    }

    public class DisconnectRequest {
        public void enqueue() {
            mHandler.post(BleMeshManager.this::close);
        }
    }

    public ConnectRequest connect(BluetoothDevice device) {
        mRetries = 0;
        return new ConnectRequest(device);
    }

    public DisconnectRequest disconnect() {
        return new DisconnectRequest();
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isDeviceReady() {
        return mReady;
    }

    /**
     * Whether the lamp is reached through its proxy service, that is, it is provisioned.
     */
    public boolean isProvisioningComplete() {
        return mProvisioningComplete;
    }

    /**
     * Largest PDU one write can carry.
     */
    public int getMaximumPacketSize() {
        // Minus the 3-byte ATT write header: 23 gives 20, 69 gives 66.
        return mMtu - 3;
    }

    /**
     * The lamp's services change after a reset; the next connection discovers them anew.
     */
    public void setClearCacheRequired() {
        // Consumed at the next disconnect in onConnectionStateChange.
        mClearCache = true;
    }

    public synchronized void sendPdu(byte[] pdu) {
        // Queued even before the link is ready; ready() then starts sending. Reopening or a drop
        // clears the queue.
        mQueue.add(pdu);
        next();
    }

    private void log(String message) {
        if (mLogSession != null) {
            Logger.d(mLogSession, message);
        }
    }

    private synchronized void open(BluetoothDevice device) {
        // Reopening discards the old GATT and any PDUs still queued for it.
        if (mGatt != null) {
            mGatt.close();
            mConnected = mReady = mWriting = false;
            mDataIn = null;
            mQueue.clear();
        }
        mDevice = device;
        // Cleared, so a later drop counts as link loss and may be retried.
        mUserDisconnect = false;
        mCallbacks.onDeviceConnecting(device);
        log("Connecting to " + device.getAddress());
        mGatt = device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
    }

    private synchronized void close() {
        mHandler.removeCallbacks(mRetryOpen);
        if (mGatt == null) return;
        mUserDisconnect = true;
        // While connected, only disconnect is called; the disconnect callback then closes the
        // GATT. Otherwise it is closed at once.
        if (mConnected) {
            mCallbacks.onDeviceDisconnecting(mDevice);
            mGatt.disconnect();
        } else {
            mGatt.close();
            mGatt = null;
        }
    }

    private void next() {
        // At most one write in flight, and nothing is written before ready() sets mDataIn.
        if (mWriting || mDataIn == null || mGatt == null || mQueue.isEmpty()) return;
        // peek, not poll: the head stays queued until onCharacteristicWrite reports it with its
        // result.
        mDataIn.setValue(mQueue.peek());
        mDataIn.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        mWriting = mGatt.writeCharacteristic(mDataIn);
        if (!mWriting) {
            // A write that fails to start drops its PDU. The rest wait until the next sendPdu() or
            // ready().
            mQueue.poll();
            mHandler.post(() -> mCallbacks.onError(mDevice, "PDU not written", BluetoothGatt.GATT_FAILURE));
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            mConnected = true;
            mHandler.post(() -> mCallbacks.onDeviceConnected(mDevice));
            // If the MTU request can't start, discovery begins now; otherwise onMtuChanged starts
            // it.
            if (!gatt.requestMtu(MTU)) gatt.discoverServices();
            return;
        }
        // Taken before the reset, to tell a lost link from a failed connect attempt.
        boolean wasConnected = mConnected;
        synchronized (this) {
            mConnected = mReady = mWriting = false;
            mDataIn = null;
            mQueue.clear();
        }
        // Only attempts that never connected and weren't closed by the caller are retried. The
        // post-decrement takes mRetries below zero once retries are used up.
        if (!wasConnected && !mUserDisconnect && mRetries-- > 0) {
            gatt.close();
            mHandler.postDelayed(mRetryOpen, mRetryDelay);
            return;
        }
        if (mClearCache) {
            mClearCache = false;
            // Uses reflection; a failure is only logged.
            try {
                // hidden BluetoothGatt.refresh(): drops the cached services
                gatt.getClass().getMethod("refresh").invoke(gatt);
            } catch (Exception e) {
                log("Service cache not cleared: " + e);
            }
        }
        gatt.close();
        synchronized (this) {
            // Leaves mGatt alone if open() has already replaced it with a newer connection.
            if (mGatt == gatt) mGatt = null;
        }
        boolean linkLoss = wasConnected && !mUserDisconnect;
        mHandler.post(() -> {
            if (linkLoss) mCallbacks.onLinkLossOccurred(mDevice);
            mCallbacks.onDeviceDisconnected(mDevice);
        });
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // On failure the 23-byte default stays; discovery goes on either way.
        if (status == BluetoothGatt.GATT_SUCCESS) mMtu = mtu;
        gatt.discoverServices();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService proxy = gatt.getService(MESH_PROXY_UUID);
        BluetoothGattService provisioning = gatt.getService(MESH_PROVISIONING_UUID);
        // The proxy service wins when a lamp offers both.
        BluetoothGattService service = proxy != null ? proxy : provisioning;
        UUID in = proxy != null ? PROXY_DATA_IN : PROVISIONING_DATA_IN;
        UUID out = proxy != null ? PROXY_DATA_OUT : PROVISIONING_DATA_OUT;
        BluetoothGattCharacteristic dataOut = service == null ? null : service.getCharacteristic(out);
        if (service == null || service.getCharacteristic(in) == null || dataOut == null) {
            mHandler.post(() -> mCallbacks.onDeviceNotSupported(mDevice));
            gatt.disconnect();
            return;
        }
        // Provisioned exactly when the proxy service is present; onDescriptorWrite uses this to
        // pick Data In again.
        mProvisioningComplete = proxy != null;
        mHandler.post(() -> mCallbacks.onServicesDiscovered(mDevice, false));
        gatt.setCharacteristicNotification(dataOut, true);
        BluetoothGattDescriptor cccd = dataOut.getDescriptor(CCCD);
        if (cccd != null) {
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // A started descriptor write defers ready() to onDescriptorWrite. Without a CCCD, or
            // if the write can't start, ready() runs now.
            if (gatt.writeDescriptor(cccd)) return;
        }
        ready(service.getCharacteristic(in));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BluetoothGattService service = descriptor.getCharacteristic().getService();
        // Runs whatever the write status.
        ready(service.getCharacteristic(mProvisioningComplete ? PROXY_DATA_IN : PROVISIONING_DATA_IN));
    }

    private void ready(BluetoothGattCharacteristic dataIn) {
        synchronized (this) {
            mDataIn = dataIn;
            mReady = true;
            // Under the same lock as sendPdu(), so PDUs queued before readiness start going out at
            // once.
            next();
        }
        mHandler.post(() -> mCallbacks.onDeviceReady(mDevice));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] pdu;
        synchronized (this) {
            // Removes the head that next() only peeked, then sends the following one.
            pdu = mQueue.poll();
            mWriting = false;
            next();
        }
        // Read at callback time, so the reported size matches the MTU now in force.
        int mtu = getMaximumPacketSize();
        if (pdu != null && status == BluetoothGatt.GATT_SUCCESS) {
            mHandler.post(() -> mCallbacks.onDataSent(mDevice, mtu, pdu));
        } else if (pdu != null) {
            mHandler.post(() -> mCallbacks.onError(mDevice, "PDU not written", status));
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Copied out at once, before the next notification replaces the characteristic's value.
        byte[] pdu = characteristic.getValue();
        int mtu = getMaximumPacketSize();
        if (pdu != null) {
            mHandler.post(() -> mCallbacks.onDataReceived(mDevice, mtu, pdu));
        }
    }
}

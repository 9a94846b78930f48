/*
 * A singleton that owns the app's Bluetooth LE work. One scan callback sorts found devices by name
 * prefix, strip check or neither into three listener families. Two Link instances each hold one
 * GATT connection with a one-at-a-time write queue: mWifiLink wraps writes in BluFi frames and
 * reads answers from custom data frames, while mWiComLink writes raw bytes and parses
 * notifications with WiComParseUtil. Strip requests pass through a Dispatcher to two controllers,
 * and camera work is handed to CameraBleController.
 */
package selsaria.espressif;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.blankj.utilcode.util.Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

import selsaria.espressif.camera.CameraBleController;
import selsaria.espressif.pro.BleController;
import selsaria.espressif.pro.propro.BleControllers;
import selsaria.espressif.protrocol.Dispatcher;
import selsaria.espressif.protrocol.LowcostDevicesUtil;
import selsaria.espressif.protrocol.LowcostProtrocol;
import selsaria.espressif.request.pro_light.BaseReqMode;
import selsaria.espressif.response.pro_light.CMD_SCAN_DEV_ECHO;
import selsaria.espressif.util.UUIDUtils;
import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.OnWiComCallbackLisListener;
import selsaria.espressif.wicom.bean.Raw;

/**
 * The app's BLE links: the scan, the Wi-Fi light's setup link (BluFi frames), the WiCom link
 * (frames of WiComParseUtil), the pro strips (through Dispatcher and the controllers) and the
 * camera's setup link. Results come back on the main thread.
 */
public class BluManager {

    /**
     * Hears the scan for Wi-Fi lights and the Wi-Fi light's setup link; 0 is success.
     */
    public interface OnBleCallbackLisListener {
        /**
         * serialNumber is the advertised name with the filter prefix cut off.
         */
        void onScanBleCallback(BluetoothDevice device, String serialNumber);

        void onScanFail(int errorCode);

        /**
         * 0 once notifications are on and the write characteristic is ready; -1 on any disconnect
         * or when the BluFi service or its characteristics are missing.
         */
        void connectResult(int code);

        /**
         * Sent once per DATA write, with the payload as given rather than the framed bytes.
         */
        void sendDataResult(int code, byte[] data);

        /**
         * 0 only after the connect-AP frame is written; -1 for each SSID, password or connect
         * frame that fails.
         */
        void configureOptionsResult(int code);

        /**
         * The body of a custom data frame that the light notified.
         */
        void devicesResponse(int code, byte[] data);
    }

    /**
     * The BluFi GATT service; frames are written to ff01 and received as ff02 notifications.
     */
    static final UUID BLUFI_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    static final UUID BLUFI_WRITE = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    static final UUID BLUFI_NOTIFY = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /**
     * BluFi frame types: (subtype << 2) | 0 for control, | 1 for data.
     */
    static final byte CTRL_CONNECT_AP = 3 << 2;
    /**
     * SSID is (2 << 2) | 1 = 9, the password frame is 13, the custom frame 0x4D and connect-AP 12.
     */
    static final byte DATA_STA_SSID = (2 << 2) | 1;
    static final byte DATA_STA_PASSWORD = (3 << 2) | 1;
    static final byte DATA_CUSTOM = (0x13 << 2) | 1;
    /**
     * Requested right after connecting; service discovery follows whatever the answer.
     */
    private static final int MTU = 230;

    /**
     * volatile, so the double-checked getInstance never sees a half-built instance.
     */
    private static volatile BluManager instance;

    /**
     * Main-thread handler that scan results, GATT events and the scan timeout are posted through.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Which controller the pro strips go through: true BleController, false BleControllers.
     */
    public boolean flage;
    public BleController mBleController;
    public BleControllers mBleControllers;
    public OnBleLowcostCallbackLisListener mOnBleLowcostCallbackLisListener;
    /**
     * Built and started in the constructor and shared by both strip controllers.
     */
    private final Dispatcher mDispatcher;
    private final Context mContext;
    /**
     * Null when the device has no Bluetooth service; startScan then reports failure.
     */
    private final BluetoothAdapter mAdapter;

    private OnBleCallbackLisListener mOnBleCallbackLisListener;
    private OnWiComCallbackLisListener mOnWiComCallbackLisListener;
    /**
     * While empty, no device is matched as a Wi-Fi light.
     */
    private String mFilter = "";
    /**
     * Scan length in ms, 10 s by default.
     */
    private long mScanTime = 10 * 1000;
    /**
     * Lets stopScan skip the scanner when no scan is running, so stopping twice is harmless.
     */
    private boolean mScanning;
    /**
     * Kept as one Runnable instance, so removeCallbacks can cancel the pending timeout.
     */
    private final Runnable mStopScan = this::stopScan;

    /**
     * BluFi link to a Wi-Fi light; its events become OnBleCallbackLisListener codes, 0 for success
     * and -1 for failure.
     */
    private final Link mWifiLink = new Link(BLUFI_SERVICE, BLUFI_WRITE, BLUFI_NOTIFY) {
        @Override
        void connected(boolean ok) {
            if (mOnBleCallbackLisListener != null) mOnBleCallbackLisListener.connectResult(ok ? 0 : -1);
        }

        @Override
        void written(Write write, boolean ok) {
            if (mOnBleCallbackLisListener == null) return;
            if (write.kind == Write.DATA) {
                mOnBleCallbackLisListener.sendDataResult(ok ? 0 : -1, write.payload);
            } else if (write.kind == Write.CONFIGURE_END || !ok) {
                mOnBleCallbackLisListener.configureOptionsResult(ok ? 0 : -1);
            }
        }

        @Override
        void received(byte[] value) {
            // Only custom data frames carry the light's answers.
            if (value.length >= 4 && value[0] == DATA_CUSTOM && mOnBleCallbackLisListener != null) {
                // Byte 3 is the frame's body length, capped by the bytes present: a 10-byte frame
                // claiming 8 yields 6.
                int len = Math.min(value[3] & 0xff, value.length - 4);
                byte[] data = new byte[len];
                System.arraycopy(value, 4, data, 0, len);
                mOnBleCallbackLisListener.devicesResponse(0, data);
            }
        }
    };

    /**
     * WiCom link: writes raw payloads and parses each notification into Raw messages.
     */
    private final Link mWiComLink = new Link(UUIDUtils.UUID_LOST_SERVICE, UUIDUtils.UUID_LOST_WRITE, UUIDUtils.UUID_LOST_NOTIFY) {
        @Override
        void mtu(boolean ok) {
            if (mOnWiComCallbackLisListener != null) mOnWiComCallbackLisListener.onSetMtuStatus(ok);
        }

        @Override
        void connected(boolean ok) {
            if (mOnWiComCallbackLisListener != null) mOnWiComCallbackLisListener.connectWicomResult(ok ? 0 : -1);
        }

        @Override
        void written(Write write, boolean ok) {
            if (mOnWiComCallbackLisListener != null) mOnWiComCallbackLisListener.sendDataResult(ok ? 0 : -1, write.payload);
        }

        @Override
        void received(byte[] value) {
            ArrayList<Raw> raws = new ArrayList<>(WiComParseUtil.parser(value));
            if (mOnWiComCallbackLisListener == null) return;
            // A notification that yields no message is reported as a parse error with -1.
            if (raws.isEmpty()) {
                mOnWiComCallbackLisListener.parseDataError(-1);
            }
            for (Raw raw : raws) {
                mOnWiComCallbackLisListener.devicesResponse(0, raw);
            }
        }
    };

    private BluManager() {
        // The application context from Utils.getApp backs the GATT connections and both
        // controllers.
        mContext = Utils.getApp();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
        mDispatcher = new Dispatcher(this);
        mBleController = new BleController(mAdapter, mContext, mDispatcher);
        mBleControllers = new BleControllers(mAdapter, mContext, mDispatcher);
        // The dispatcher is started once, here, and runs for the singleton's life.
        mDispatcher.start();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static BluManager getInstance() {
        if (instance == null) {
            synchronized (BluManager.class) {
                if (instance == null) {
                    instance = new BluManager();
                }
            }
        }
        return instance;
    }

    // region scan

    public void setOnBleCallbackLisListener(OnBleCallbackLisListener listener) {
        mOnBleCallbackLisListener = listener;
    }

    /**
     * Names of the Wi-Fi lights start with filter; what follows it is the light's serial number.
     */
    public void setFilter(String filter) {
        mFilter = filter == null ? "" : filter;
    }

    public void setScanTime(long scanTime) {
        mScanTime = scanTime;
    }

    /**
     * Scans for scanTime ms: Wi-Fi lights go to OnBleCallbackLisListener, pro strips to the strip
     * listener as found-device echoes, every other named device to the WiCom listener, with its
     * serial number.
     */
    public void startScan() {
        // No adapter, Bluetooth off or no LE scanner all end in onScanFail(-1), called on the
        // caller's thread, not posted.
        BluetoothLeScanner scanner = mAdapter == null || !mAdapter.isEnabled() ? null : mAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            if (mOnBleCallbackLisListener != null) mOnBleCallbackLisListener.onScanFail(-1);
            return;
        }
        // Ends any earlier scan and its timeout first, so one scan runs with one timer.
        stopScan();
        mScanning = true;
        scanner.startScan(mScanCallback);
        // The scan stops itself after mScanTime ms unless stopScan runs first.
        mHandler.postDelayed(mStopScan, mScanTime);
    }

    public void stopScan() {
        // The timer is removed before the check, so it is cancelled even when the scan already
        // failed.
        mHandler.removeCallbacks(mStopScan);
        if (!mScanning) return;
        mScanning = false;
        // The scanner is fetched again and may be null if Bluetooth went off meanwhile; the stop
        // is then skipped.
        BluetoothLeScanner scanner = mAdapter == null ? null : mAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Prefers the advertised name over the device's cached name; devices with neither are
            // ignored.
            String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                    ? result.getScanRecord().getDeviceName() : device.getName();
            if (name == null) return;
            // A WiCom lamp's serial number is the service data of its service.
            byte[] data = result.getScanRecord() == null ? null : result.getScanRecord().getServiceData(new ParcelUuid(UUIDUtils.UUID_LOST_SERVICE));
            // Null when the advertisement carries no data for that service.
            String serial = data == null ? null : new String(data, StandardCharsets.US_ASCII);
            mHandler.post(() -> {
                // The filter prefix is checked first, then the strip check; only devices matching
                // neither reach the WiCom listener.
                if (!mFilter.isEmpty() && name.startsWith(mFilter)) {
                    if (mOnBleCallbackLisListener != null)
                        mOnBleCallbackLisListener.onScanBleCallback(device, name.substring(mFilter.length()));
                } else if (LowcostDevicesUtil.isLowcost(device)) {
                    // A strip without service data is dropped.
                    if (data != null && mOnBleLowcostCallbackLisListener != null)
                        mOnBleLowcostCallbackLisListener.onScanBleLowCallback(stripFound(device, data, result.getRssi()));
                } else if (mOnWiComCallbackLisListener != null) {
                    // Reports the advertised serial number, or the name when none was advertised.
                    mOnWiComCallbackLisListener.onScanBleWiComCallback(device, serial == null ? name : serial, result.getRssi());
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Marks the scan stopped so stopScan skips the scanner; the pending timeout still runs
            // later and does nothing.
            mScanning = false;
            mHandler.post(() -> {
                if (mOnBleCallbackLisListener != null) mOnBleCallbackLisListener.onScanFail(errorCode);
            });
        }
    };

    /**
     * A pro strip found: its service data is the scan frame LowcostDevicesUtil reads (marker, 01, its
     * rolling code, zero while unbound, its serial number in 16 ASCII bytes), then its version in ASCII.
     */
    private static CMD_SCAN_DEV_ECHO stripFound(BluetoothDevice device, byte[] data, int rssi) {
        // The first 24 bytes become hex and the rest is appended as text; 30 bytes give 48 hex
        // characters followed by a 6-character version.
        int frame = Math.min(data.length, 24);
        CMD_SCAN_DEV_ECHO echo = (CMD_SCAN_DEV_ECHO) LowcostDevicesUtil.parseLowcostDatas(LowcostDevicesUtil.bytes2HexString(Arrays.copyOf(data, frame))
                + new String(data, frame, data.length - frame, StandardCharsets.US_ASCII));
        echo.cmdResponse = LowcostProtrocol.CmdType.CMD_SCAN_DEV_ECHO;
        echo.macAddress = device.getAddress();
        // A rolling code of eight zero hex digits means the strip is unbound.
        echo.isBind = !echo.deviceCode.equals("00000000");
        echo.rssi = rssi;
        return echo;
    }
    // endregion

    // region Wi-Fi light setup link

    public void connect(BluetoothDevice device) {
        mWifiLink.connect(device);
    }

    /**
     * Sends data (the light's JSON) as one custom data frame; sendDataResult follows.
     */
    public void sendData(String data) {
        // One frame per call, with the UTF-8 text as the body after the 4-byte header.
        mWifiLink.write(new Write(Write.DATA, data.getBytes(StandardCharsets.UTF_8), DATA_CUSTOM));
    }

    /**
     * Gives the light the network to join: SSID, password, then connect; configureOptionsResult
     * follows.
     */
    public void configureOptionsNetworkStation(String ssid, String password) {
        // The three writes are queued together under the link's lock, so no other write lands
        // between them; a null password is sent as an empty frame.
        mWifiLink.write(new Write(Write.CONFIGURE, ssid.getBytes(StandardCharsets.UTF_8), DATA_STA_SSID),
                new Write(Write.CONFIGURE, (password == null ? "" : password).getBytes(StandardCharsets.UTF_8), DATA_STA_PASSWORD),
                new Write(Write.CONFIGURE_END, new byte[0], CTRL_CONNECT_AP));
    }

    /**
     * Only disconnects; the GATT object stays until close(), and the disconnect event reports
     * connected(false).
     */
    public void disconne() {
        mWifiLink.disconnect();
    }

    /**
     * Releases the GATT and drops queued writes without reporting them.
     */
    public void close() {
        mWifiLink.close();
    }
    // endregion

    // region WiCom link

    public void setOnWiComCallbackLisListener(OnWiComCallbackLisListener listener) {
        mOnWiComCallbackLisListener = listener;
        // The parser is given the same listener.
        WiComParseUtil.setOnWiComCallbackLisListener(listener);
    }

    public void connectWiCom(BluetoothDevice device) {
        mWiComLink.connect(device);
    }

    /**
     * Encodes raw with the parser the WiCom listener picks and writes it; sendDataResult follows.
     */
    public void sendWiComData(Raw raw) {
        // A null encoding is dropped with no sendDataResult.
        byte[] data = WiComParseUtil.parser(raw);
        if (data != null) {
            sendWiComData(data);
        }
    }

    public void sendWiComData(byte[] data) {
        // The type byte is not used, because this link is not on the BluFi service, so frame()
        // writes the payload unchanged.
        mWiComLink.write(new Write(Write.DATA, data, (byte) 0));
    }

    public void disWiComconnect() {
        mWiComLink.disconnect();
    }

    public void closeWiCom() {
        mWiComLink.close();
    }
    // endregion

    // region pro strips

    public void setOnBleLowcostCallbackLisListener(OnBleLowcostCallbackLisListener listener) {
        mOnBleLowcostCallbackLisListener = listener;
        // The plural controller reports strip status to this same listener.
        mBleControllers.setDeviceStatu(listener);
    }

    /**
     * Queues a request for a strip; Dispatcher packs it and hands it to the controller.
     */
    public void startAdvertising(BaseReqMode baseReqMode) {
        mDispatcher.addReqData(baseReqMode);
    }

    /**
     * Drops the strip requests not yet sent.
     */
    public void clearQueue() {
        // Empties both the dispatcher's pending requests and the controller's pending connections.
        mDispatcher.reqBlockingQueue.clear();
        mBleControllers.mConnectQueue.clear();
    }

    /**
     * Closes the link to the strip at mac, or to every strip when mac is null.
     */
    public void closeBlu(String mac) {
        // A null mac closes everything in both controllers; otherwise BleController only gets
        // remove(mac).
        mBleControllers.close(mac);
        if (mac == null) {
            mBleController.close(null);
        } else {
            mBleController.remove(mac);
        }
    }
    // endregion

    // region camera

    public void connCameraBleDevice(Context context, String mac, CameraBleController.BleListener listener) {
        // The camera controller is its own singleton; this manager passes it the adapter.
        CameraBleController.getInstance().connectBle(mAdapter, context, mac, listener);
    }

    public void disconnectCameraBleDevice() {
        CameraBleController.getInstance().disconnect();
    }
    // endregion

    static class Write {
        /**
         * On the Wi-Fi link, DATA reports through sendDataResult, CONFIGURE reports only on
         * failure and CONFIGURE_END closes a network setup.
         */
        static final int DATA = 0, CONFIGURE = 1, CONFIGURE_END = 2;
        final int kind;
        final byte[] payload;
        /**
         * BluFi frame type byte, ignored on other links.
         */
        final byte type;

        Write(int kind, byte[] payload, byte type) {
            this.kind = kind;
            this.payload = payload;
            this.type = type;
        }
    }

    /**
     * One GATT link: connects, asks for a larger MTU, turns on notifications and writes one
     * frame at a time. A link on the BluFi service wraps each payload in a BluFi frame.
     */
    abstract class Link extends BluetoothGattCallback {
        /**
         * The service and characteristics this link needs before it can be ready.
         */
        private final UUID service, write, notify;
        /**
         * Writes waiting to go out; while writing is true, the head is the write in flight.
         */
        private final LinkedList<Write> queue = new LinkedList<>();
        private BluetoothGatt gatt;
        private BluetoothGattCharacteristic writer;
        /**
         * True while a characteristic write awaits onCharacteristicWrite, because GATT runs one
         * write at a time.
         */
        private boolean writing;
        /**
         * BluFi sequence number, reset on connect; cast to a byte it wraps from 255 to 0.
         */
        private int seq;

        Link(UUID service, UUID write, UUID notify) {
            this.service = service;
            this.write = write;
            this.notify = notify;
        }

        void mtu(boolean ok) {
        }

        abstract void connected(boolean ok);

        abstract void written(Write write, boolean ok);

        abstract void received(byte[] value);

        synchronized void connect(BluetoothDevice device) {
            // Closes any earlier connection first, so a link holds one GATT at a time.
            close();
            seq = 0;
            // autoConnect false makes a direct connection attempt over LE.
            gatt = device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
        }

        synchronized void disconnect() {
            if (gatt != null) gatt.disconnect();
        }

        synchronized void close() {
            if (gatt != null) gatt.close();
            gatt = null;
            writer = null;
            writing = false;
            // Queued writes are dropped without written() callbacks.
            queue.clear();
        }

        synchronized void write(Write... ws) {
            queue.addAll(Arrays.asList(ws));
            // Sends only if the link is ready and idle; otherwise the writes wait for ready() or
            // the previous write's callback.
            next();
        }

        private void next() {
            // Called with the link's lock held; it returns while a write is in flight, before the
            // link is ready, after close or with nothing queued.
            if (writing || writer == null || gatt == null || queue.isEmpty()) return;
            // Uses peek, not poll, so the write stays at the head until its callback removes it.
            byte[] value = frame(queue.peek());
            writer.setValue(value);
            // False means the write never started, so no onCharacteristicWrite will come for it.
            writing = gatt.writeCharacteristic(writer);
            if (!writing) {
                Write failed = queue.poll();
                if (failed.kind == Write.CONFIGURE) {
                    // The rest of that network's frames go with it.
                    while (!queue.isEmpty() && queue.peek().kind != Write.DATA) {
                        if (queue.poll().kind == Write.CONFIGURE_END) break;
                    }
                }
                mHandler.post(() -> written(failed, false));
                // Moves straight on to the next queued write.
                next();
            }
        }

        private byte[] frame(Write w) {
            // Reference comparison holds because mWifiLink is built with this very constant.
            if (service != BLUFI_SERVICE) return w.payload;
            // type, frame control (0: no checksum, no encryption, one fragment), sequence, length
            byte[] value = new byte[4 + w.payload.length];
            value[0] = w.type;
            value[2] = (byte) seq++;
            // The length takes one byte and value[1] stays 0: a 20-byte payload gives a 24-byte
            // frame with value[3] = 20.
            value[3] = (byte) w.payload.length;
            System.arraycopy(w.payload, 0, value, 4, w.payload.length);
            return value;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                // If the MTU request can't be sent, discovery starts at once; otherwise
                // onMtuChanged starts it.
                if (!g.requestMtu(MTU)) g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (this) {
                    writer = null;
                    writing = false;
                    queue.clear();
                }
                mHandler.post(() -> connected(false));
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            boolean ok = status == BluetoothGatt.GATT_SUCCESS;
            mHandler.post(() -> mtu(ok));
            // Discovery runs whether or not the MTU change succeeded.
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService s = g.getService(service);
            BluetoothGattCharacteristic n = s == null ? null : s.getCharacteristic(notify);
            // A missing service or characteristic ends in connected(false), but the GATT stays
            // open.
            if (s == null || s.getCharacteristic(write) == null || n == null) {
                mHandler.post(() -> connected(false));
                return;
            }
            g.setCharacteristicNotification(n, true);
            // The same UUIDUtils descriptor UUID is used on both links.
            BluetoothGattDescriptor d = n.getDescriptor(UUIDUtils.UUID_LOST_CONFIG);
            if (d != null) {
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // When the descriptor write starts, ready() waits for onDescriptorWrite; otherwise
                // it runs now.
                if (g.writeDescriptor(d)) return;
            }
            ready(s);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // ready() runs whatever the descriptor write's status.
            ready(g.getService(service));
        }

        private void ready(BluetoothGattService s) {
            synchronized (this) {
                writer = s.getCharacteristic(write);
                // Sends any writes queued before the link was ready.
                next();
            }
            mHandler.post(() -> connected(true));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            Write done;
            synchronized (this) {
                // The head is the write that just finished; removing it before next() lets the
                // following write start.
                done = queue.poll();
                writing = false;
                next();
            }
            // Null when close() emptied the queue while the write was in flight.
            if (done != null) {
                boolean ok = status == BluetoothGatt.GATT_SUCCESS;
                mHandler.post(() -> written(done, ok));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // The value is read on this callback's thread, before the post.
            byte[] value = c.getValue();
            if (value != null) {
                mHandler.post(() -> received(value));
            }
        }
    }
}

package cn.welnovel.lhzm.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Supplier;

import standin.ble.ProStripLamp;
import standin.ble.SigLamp;
import standin.ble.TelinkLamp;
import standin.ble.WiComLamp;
import standin.ble.WifiBulb;
import standin.ble.XinchipPanel;

/**
 * The radio between the app and the stand-in lamps under Robolectric: turns Bluetooth on, advertises
 * every attached lamp to the scans the app runs (every ADVERTISE_MS on the main looper), and serves
 * each GATT connection the app opens to a lamp: its services, the frames written to it handed to the
 * lamp, the lamp's answers notified back; each bound WiCom device reports its light state to the app linked to its network
 * every WICOM_REPORT_MS. Callbacks reach the app on the main looper, as from the stack.
 */
public final class BleLamps {
    public static final long ADVERTISE_MS = 500;
    /**
     * How often a bound WiCom device reports its light state over its network to the app linked to it: the app counts a
     * WiCom device that has not reported for 50 s offline (HomeUtil.intervalSetDeviceState).
     */
    static final long WICOM_REPORT_MS = 30_000;
    /** How long a lamp takes to accept a connection (main-looper time): the app sets up its own timeout first. */
    static final long CONNECT_MS = 300;
    private static final UUID CCCD = uuid16(0x2902);
    private static final UUID MESH_PROVISIONING = uuid16(0x1827), PROVISIONING_IN = uuid16(0x2ADB), PROVISIONING_OUT = uuid16(0x2ADC);
    private static final UUID MESH_PROXY = uuid16(0x1828), PROXY_IN = uuid16(0x2ADD), PROXY_OUT = uuid16(0x2ADE);

    /** One lamp on the air: what it advertises now (null: nothing), and how it serves a connection. */
    private static final class Radio {
        final String mac;
        final Supplier<byte[]> advert;
        final Function<BluetoothGatt, Serve> serve;

        Radio(String mac, Supplier<byte[]> advert, Function<BluetoothGatt, Serve> serve) {
            this.mac = mac;
            this.advert = advert;
            this.serve = serve;
        }
    }

    /** The GATT service a connection finds and the lamp behind its write characteristic. */
    private static final class Serve {
        final UUID service, write, notify;
        final Object lamp;
        final Function<byte[], List<byte[]>> answer;

        Serve(UUID service, UUID write, UUID notify, Object lamp, Function<byte[], List<byte[]>> answer) {
            this.service = service;
            this.write = write;
            this.notify = notify;
            this.lamp = lamp;
            this.answer = answer;
        }
    }

    private static final List<Radio> RADIOS = new ArrayList<>();
    private static final List<Link> LINKS = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static Handler handler;
    private static final Runnable ADVERTISE = BleLamps::advertiseNow;
    private static final Runnable WICOM_REPORT = BleLamps::reportWiComNow;

    private BleLamps() {
    }

    /** A WiCom lamp: its name tells whether it is bound, its serial number is the service data of fff0. */
    public static WiComLamp attach(WiComLamp lamp) {
        WiComLamp.attach(lamp);
        String mac = lamp.mac();
        on(new Radio(mac, () -> {
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setName(lamp.advertisedName());
            return advert(lamp.advertisedName(), WiComLamp.SERVICE, lamp.serialNumber.getBytes(StandardCharsets.US_ASCII), null);
        }, gatt -> new Serve(WiComLamp.SERVICE, WiComLamp.WRITE, WiComLamp.NOTIFY, lamp, lamp::handle)), lamp.advertisedName());
        return lamp;
    }

    public static ProStripLamp attach(ProStripLamp lamp) {
        ProStripLamp.attach(lamp);
        on(new Radio(lamp.mac, () -> advert(lamp.name, ProStripLamp.SERVICE, lamp.scanData(), null),
                gatt -> new Serve(ProStripLamp.SERVICE, ProStripLamp.WRITE, ProStripLamp.NOTIFY, lamp, lamp::handle)), lamp.name);
        return lamp;
    }

    /** A Xinchip panel switch: found by the scan frame it advertises as a pro strip's; it takes no connection and hears adverts. */
    public static XinchipPanel attach(XinchipPanel panel) {
        XinchipPanel.attach(panel);
        on(new Radio(panel.mac, () -> advert(panel.name, ProStripLamp.SERVICE, panel.scanData(), null), gatt -> null), panel.name);
        return panel;
    }

    /** What the phone advertises (PhoneBluetoothLeAdvertiser): the devices that listen for it hear it. */
    static void heard(AdvertiseData data) {
        byte[] frame = data == null ? null : data.getManufacturerSpecificData().get(XinchipPanel.MANUFACTURER);
        if (frame == null) return;
        XinchipPanel.hearAll(frame);
        for (WiComLamp lamp : WiComLamp.attached()) {
            byte[] report = lamp.hearPanel(frame);
            // a lamp a panel switched reports its state over its WiCom network to the lamp the app is linked to
            if (report != null) for (Link link : LINKS) if (link.serve.lamp instanceof WiComLamp && link.inNetworkOf(lamp)) link.report(report);
        }
    }

    /**
     * A SIG mesh lamp named name: in the provisioning service (0x1827) until provisioned, in the proxy
     * service (0x1828) after, with its address after a 0xFF (manufacturer data) byte. The nRF Mesh
     * stand-in answers its PDUs, so what is written over GATT is only taken.
     */
    public static SigLamp attach(SigLamp lamp, String name) {
        SigLamp.attach(lamp);
        on(new Radio(lamp.mac, () -> lamp.isProvisioned() ? advert(name, MESH_PROXY, lamp.proxyServiceData(), lamp.mac)
                : advert(name, MESH_PROVISIONING, lamp.provisioningServiceData(), null),
                gatt -> lamp.isProvisioned() ? new Serve(MESH_PROXY, PROXY_IN, PROXY_OUT, lamp, pdu -> Collections.emptyList())
                        : new Serve(MESH_PROVISIONING, PROVISIONING_IN, PROVISIONING_OUT, lamp, pdu -> Collections.emptyList())), null);
        return lamp;
    }

    /**
     * A lamp left in its OTA mode (an update that broke off): it advertises its name alone and takes no
     * connection here (the OTA SDK stand-in sends the image with no radio). Sent a whole image, it starts
     * as the SIG lamp it is, at its own address own, not yet provisioned.
     */
    public static void attachInOtaMode(String mac, String own, String name) {
        Radio ota = new Radio(mac, () -> advert(name, null, null, null), gatt -> null);
        on(ota, name);
        SigLamp.inOtaMode(mac, () -> {
            RADIOS.remove(ota);
            attach(new SigLamp(own, new UUID(0x0102030405060708L, Long.parseLong(own.replace(":", ""), 16) << 16), 0x0211, 1),
                    name.replace("-OTA", ""));
        });
    }

    public static WifiBulb attach(WifiBulb bulb) {
        // it advertises its set-up until it has joined the network (again after a reset)
        on(new Radio(bulb.mac, () -> bulb.joined ? null : advert(bulb.name, WifiBulb.SERVICE, null, null),
                gatt -> new Serve(WifiBulb.SERVICE, WifiBulb.WRITE, WifiBulb.NOTIFY, bulb, bulb::handle)), bulb.name);
        return bulb;
    }

    /** Telink lamps are reached by the Telink SDK stand-in alone. */
    public static TelinkLamp attach(TelinkLamp lamp) {
        return TelinkLamp.attach(lamp);
    }

    public static void detachAll() {
        RADIOS.clear();
        LINKS.clear();
        WiComLamp.detachAll();
        ProStripLamp.detachAll();
        SigLamp.detachAll();
        TelinkLamp.detachAll();
        XinchipPanel.detachAll();
        if (handler != null) handler.removeCallbacks(ADVERTISE);
        if (handler != null) handler.removeCallbacks(WICOM_REPORT);
    }

    /** A device object made anew for a lamp's address (read from a parcel) connects to that lamp. */
    static void reach(ShadowBluetoothDevice device, String mac) {
        for (Radio radio : RADIOS) {
            if (radio.mac.equalsIgnoreCase(mac)) device.setGattConnectionInterceptor(gatt -> connect(gatt, radio.serve.apply(gatt)));
        }
    }

    private static void on(Radio radio, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(radio.mac);
        if (name != null) shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> connect(gatt, radio.serve.apply(gatt)));
        RADIOS.add(radio);
        if (handler != null) handler.removeCallbacks(ADVERTISE);
        if (handler != null) handler.removeCallbacks(WICOM_REPORT);
        handler = new Handler(Looper.getMainLooper());
        handler.post(ADVERTISE);
        handler.postDelayed(WICOM_REPORT, WICOM_REPORT_MS);
    }

    /** Each bound WiCom device reports its light state to the app linked to a lamp of its network. */
    private static void reportWiComNow() {
        for (Link link : LINKS) {
            if (!(link.serve.lamp instanceof WiComLamp)) continue;
            for (WiComLamp lamp : WiComLamp.attached()) if (lamp.wid != 0 && link.inNetworkOf(lamp)) link.report(lamp.stateReport());
        }
        if (!RADIOS.isEmpty()) handler.postDelayed(WICOM_REPORT, WICOM_REPORT_MS);
    }

    /** Hands every lamp's advertisement to the scans running now whose filters it matches. */
    private static void advertiseNow() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        for (Radio radio : new ArrayList<>(RADIOS)) {
            byte[] bytes = radio.advert.get();
            if (bytes == null) continue;
            BluetoothDevice device = adapter.getRemoteDevice(radio.mac);
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(bytes), -50, SystemClock.elapsedRealtimeNanos());
            if (scanner != null) {
                for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                    if (scan.scanCallback() != null
                            && (scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
            }
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -50, bytes);
            }
        }
        if (!RADIOS.isEmpty()) handler.postDelayed(ADVERTISE, ADVERTISE_MS);
    }

    /** Flags, the complete local name, manufacturer data (the address), one 16-bit service UUID and its service data. */
    private static byte[] advert(String name, UUID service, byte[] serviceData, String mac) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(2);
        b.write(0x01);
        b.write(0x06);
        if (name != null) {
            byte[] n = name.getBytes(StandardCharsets.UTF_8);
            b.write(n.length + 1);
            b.write(0x09);
            b.write(n, 0, n.length);
        }
        if (mac != null) {
            b.write(7);
            b.write(0xFF);
            for (String part : mac.split(":")) b.write(Integer.parseInt(part, 16));
        }
        if (service == null) return b.toByteArray();
        int u = (int) (service.getMostSignificantBits() >>> 32) & 0xFFFF;
        b.write(3);
        b.write(0x03);
        b.write(u);
        b.write(u >> 8);
        if (serviceData != null) {
            b.write(serviceData.length + 3);
            b.write(0x16);
            b.write(u);
            b.write(u >> 8);
            b.write(serviceData, 0, serviceData.length);
        }
        return b.toByteArray();
    }

    /** Gives a new connection the lamp's service, puts the lamp between the stack and the app, and connects. */
    private static void connect(BluetoothGatt gatt, Serve serve) {
        if (serve == null) return;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(serve.service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(serve.write,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(serve.notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(gatt, shadow.getGattCallback(), serve, notify));
        String mac = gatt.getDevice().getAddress();
        handler.postDelayed(() -> shadow.notifyConnection(mac), CONNECT_MS);
    }

    /** The lamp's side of one connection: what the stack reports passes to the app later, on the main looper. */
    private static final class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final Serve serve;
        private final BluetoothGattCharacteristic notify;
        private volatile boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, Serve serve, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.serve = serve;
            this.notify = notify;
            LINKS.add(this);
        }

        /** The lamp behind this link, or one bound to the same user (its WiCom network). */
        boolean inNetworkOf(WiComLamp lamp) {
            WiComLamp linked = (WiComLamp) serve.lamp;
            return linked == lamp || (linked.wid != 0 && linked.wid == lamp.wid);
        }

        /** A frame the lamp sends unasked, notified to the app while it listens. */
        void report(byte[] frame) {
            handler.post(() -> {
                if (!notifying) return;
                notify.setValue(frame);
                app.onCharacteristicChanged(gatt, notify, frame);
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) LINKS.remove(this);
            handler.post(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            handler.post(() -> app.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CCCD) && descriptor.getCharacteristic() == notify) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            handler.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            List<byte[]> answers = Collections.emptyList();
            if (characteristic.getUuid().equals(serve.write) && characteristic.getValue() != null) {
                byte[] frame = characteristic.getValue().clone();
                synchronized (serve.lamp) {
                    answers = serve.answer.apply(frame);
                }
            }
            handler.post(() -> app.onCharacteristicWrite(gatt, characteristic, status));
            for (byte[] answer : answers) {
                handler.post(() -> {
                    if (!notifying) return;
                    notify.setValue(answer);
                    app.onCharacteristicChanged(gatt, notify, answer);
                });
            }
        }
    }

    private static UUID uuid16(int id) {
        return new UUID(((long) id << 32) | 0x1000L, 0x800000805F9B34FBL);
    }
}

// Stand-in for the Telink BLE mesh SDK for this app: scans, links, logs in to, updates and upgrades the
// stand-in lamps (standin.ble.TelinkLamp) and sends them the app's commands; their answers come back as
// NotificationEvents, link changes as DeviceEvents, both through TelinkApplication on the main thread.
package com.telink.bluetooth.light;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.telink.bluetooth.TelinkApplication;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.LeScanEvent;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.util.Event;
import com.telink.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ble.TelinkLamp;

public class LightAdapter {
    static final int STATUS_CONNECTED = 1, STATUS_LOGIN = 3, STATUS_LOGOUT = 4;
    static final int STATUS_UPDATE_MESH_COMPLETED = 10, STATUS_UPDATE_MESH_FAILURE = 12;
    static final int STATUS_OTA_COMPLETED = 50, STATUS_OTA_FAILURE = 51, STATUS_OTA_PROGRESS = 52;
    static final int STATUS_GET_FIRMWARE_COMPLETED = 60;
    static final int MODE_IDLE = 1, MODE_SCAN = 2, MODE_CONNECT = 4, MODE_AUTO_CONNECT = 8, MODE_UPDATE_MESH = 16, MODE_OTA = 32;
    private static final String SERVICE_CONNECTED = "com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED";
    /** Time a link step (connect, login, one OTA block) takes, and a lamp takes to answer. */
    private static final long STEP_MS = 100, ANSWER_MS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int mode = MODE_IDLE;
    /** Bumped by each new operation, so the steps of an abandoned one do nothing. */
    private int session;
    private TelinkLamp linked;
    private boolean loggedIn, notify;
    private String meshName, password;
    private Parameters refresh;

    public void start(LightService service) {
        later(0, session, () -> dispatch(new Event<>(SERVICE_CONNECTED, null)));
    }

    int getMode() {
        return mode;
    }

    void idleMode(boolean disconnect) {
        session++;
        mode = MODE_IDLE;
        if (disconnect) unlink();
    }

    public void startScan(Parameters params, LightService service) {
        final int s = ++session;
        mode = MODE_SCAN;
        List<TelinkLamp> found = new ArrayList<>();
        for (TelinkLamp lamp : TelinkLamp.attached()) {
            if (lamp.meshName.equals(params.meshName) || lamp.meshName.equals(params.outOfMeshName)) found.add(lamp);
        }
        if (params instanceof LeScanParameters && ((LeScanParameters) params).singleMode && found.size() > 1) {
            found = found.subList(0, 1);
        }
        long at = STEP_MS;
        for (TelinkLamp lamp : found) {
            DeviceInfo info = info(lamp);
            later(at += STEP_MS, s, () -> dispatch(new LeScanEvent(LeScanEvent.LE_SCAN, info)));
        }
        boolean none = found.isEmpty();
        later(params.timeoutSeconds * 1000L, s, () -> {
            mode = MODE_IDLE;
            dispatch(new LeScanEvent(none ? LeScanEvent.LE_SCAN_TIMEOUT : LeScanEvent.LE_SCAN_COMPLETED, null));
        });
    }

    public void stopLeScan() {
        if (mode == MODE_SCAN) idleMode(false);
    }

    void connect(String mac, int timeoutSeconds) {
        final int s = ++session;
        mode = MODE_CONNECT;
        unlink();
        TelinkLamp lamp = TelinkLamp.byMac(mac);
        if (lamp == null) {
            DeviceInfo info = new DeviceInfo();
            info.macAddress = mac;
            later(timeoutSeconds * 1000L, s, () -> status(info, STATUS_LOGOUT));
            return;
        }
        later(STEP_MS, s, () -> {
            linked = lamp;
            status(info(lamp), STATUS_CONNECTED);
        });
    }

    void login(byte[] name, byte[] pwd) {
        final int s = session;
        later(STEP_MS, s, () -> {
            if (linked == null) return;
            if (Arrays.equals(Strings.stringToBytes(linked.meshName, 16), name)
                    && Arrays.equals(Strings.stringToBytes(linked.password, 16), pwd)) {
                loggedIn(s);
            } else {
                TelinkLamp lamp = linked;
                unlink();
                status(info(lamp), STATUS_LOGOUT);
            }
        });
    }

    void enableNotification() {
        notify = true;
    }

    void autoConnect(Parameters params) {
        final int s = ++session;
        mode = MODE_AUTO_CONNECT;
        unlink();
        notify = params.autoEnableNotification;
        for (TelinkLamp lamp : TelinkLamp.attached()) {
            if (!lamp.inMesh(params.meshName, params.password)) continue;
            later(STEP_MS, s, () -> {
                linked = lamp;
                status(info(lamp), STATUS_CONNECTED);
            });
            later(2 * STEP_MS, s, () -> loggedIn(s));
            return;
        }
    }

    void autoRefreshNotify(Parameters params) {
        refresh = params;
        if (loggedIn) refresh(session);
    }

    void updateMesh(Parameters params) {
        final int s = ++session;
        mode = MODE_UPDATE_MESH;
        long at = 0;
        for (DeviceInfo device : params.devices) {
            later(at += 3 * STEP_MS, s, () -> {
                TelinkLamp lamp = TelinkLamp.byMac(device.macAddress);
                if (lamp == null || !lamp.inMesh(params.meshName, params.password)) {
                    status(copy(device), STATUS_UPDATE_MESH_FAILURE);
                    return;
                }
                if (lamp == linked) unlink();
                lamp.join(params.newMeshName, params.newPassword, device.meshAddress);
                status(info(lamp), STATUS_UPDATE_MESH_COMPLETED);
            });
        }
        later(at + STEP_MS, s, () -> mode = MODE_IDLE);
    }

    void startOta(byte[] firmware) {
        final int s = ++session;
        final TelinkLamp lamp = linked;
        if (lamp == null || !loggedIn || firmware == null || firmware.length < 6) {
            DeviceInfo info = lamp == null ? new DeviceInfo() : info(lamp);
            later(STEP_MS, s, () -> status(info, STATUS_OTA_FAILURE));
            return;
        }
        mode = MODE_OTA;
        // No firmware bytes are sent. Progress advances in fixed STEP_MS blocks, and the lamp's
        // new version is read from bytes 2 to 5 of the image.
        for (int i = 1; i <= 10; i++) {
            OtaDeviceInfo ota = new OtaDeviceInfo();
            fill(ota, lamp);
            ota.progress = i * 10;
            otaStep(i * STEP_MS, s, lamp, () -> status(ota, STATUS_OTA_PROGRESS));
        }
        final String old = lamp.firmware;
        otaStep(11 * STEP_MS, s, lamp, () -> {
            lamp.firmware = new String(firmware, 2, 4);
            status(info(lamp), STATUS_OTA_COMPLETED);
        });
        // The lamp restarts on its new firmware, which drops the link.
        later(16 * STEP_MS, s, () -> {
            mode = MODE_IDLE;
            unlink();
            status(info(lamp), STATUS_LOGOUT);
            if (lamp.networkUpgrade[0] == 1) passOn(lamp, old);
        });
    }

    /** A block of the OTA: with the phone's Bluetooth off or the link dropped, the OTA stops there, as for a lamp out of reach. */
    private void otaStep(long delayMs, int s, TelinkLamp lamp, Runnable step) {
        later(delayMs, s, () -> {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled() && linked == lamp && loggedIn) {
                step.run();
                return;
            }
            session++;
            mode = MODE_IDLE;
            unlink();
            status(info(lamp), STATUS_OTA_FAILURE);
        });
    }

    /**
     * A lamp whose network upgrade is on passes its new firmware on over the mesh to the lamps of its mesh on
     * its old one: each reports taking it (0xDB state 2) and, once on it, its new version (state 0).
     */
    private void passOn(TelinkLamp from, String old) {
        long at = 0;
        for (TelinkLamp lamp : TelinkLamp.attached()) {
            if (lamp == from || !lamp.inMesh(from.meshName, from.password) || !lamp.firmware.equals(old)) continue;
            handler.postDelayed(() -> notification(lamp, lamp.upgradeState(2)), at += 20 * STEP_MS);
            handler.postDelayed(() -> {
                lamp.firmware = from.firmware;
                notification(lamp, lamp.upgradeState(0));
            }, at += 20 * STEP_MS);
        }
    }

    boolean sendCommand(byte opcode, int address, byte[] params) {
        if (linked == null || !loggedIn) return false;
        final int s = session;
        for (TelinkLamp lamp : TelinkLamp.attached()) {
            if (!lamp.inMesh(meshName, password)) continue;
            boolean addressed = address == 0 ? lamp == linked : lamp.isAddressedBy(address);
            if (!addressed) continue;
            // Answers come from the lamp's own handle() after a fixed ANSWER_MS delay. Nothing
            // goes over the air.
            for (byte[] answer : lamp.handle(opcode & 0xFF, params == null ? new byte[0] : params)) {
                later(ANSWER_MS, s, () -> notification(lamp, answer));
            }
        }
        return true;
    }

    private void loggedIn(int s) {
        if (linked == null) return;
        loggedIn = true;
        meshName = linked.meshName;
        password = linked.password;
        status(info(linked), STATUS_LOGIN);
        DeviceInfo firmware = info(linked);
        firmware.firmwareRevision = linked.firmware;
        later(STEP_MS, s, () -> status(firmware, STATUS_GET_FIRMWARE_COMPLETED));
        if (refresh != null) refresh(s);
    }

    /** Each lamp of the mesh reports its status, refreshRepeatCount times, refreshInterval apart. */
    private void refresh(int s) {
        for (int i = 0; i < Math.max(1, refresh.refreshRepeatCount); i++) {
            later(STEP_MS + i * refresh.refreshInterval, s, () -> {
                if (!loggedIn) return;
                for (TelinkLamp lamp : TelinkLamp.attached()) {
                    if (lamp.inMesh(meshName, password)) notification(lamp, lamp.onlineStatus());
                }
            });
        }
    }

    private void notification(TelinkLamp lamp, byte[] answer) {
        if (!notify || !loggedIn) return;
        NotificationInfo n = new NotificationInfo();
        n.opcode = answer[0] & 0xFF;
        n.src = lamp.meshAddress;
        n.params = Arrays.copyOfRange(answer, 1, answer.length);
        n.deviceInfo = info(lamp);
        NotificationEvent event = NotificationEvent.of(n);
        if (event != null) dispatch(event);
    }

    private void unlink() {
        linked = null;
        loggedIn = false;
        notify = false;
    }

    private void status(DeviceInfo info, int status) {
        info.status = status;
        dispatch(new DeviceEvent(info));
    }

    private static DeviceInfo info(TelinkLamp lamp) {
        DeviceInfo info = new DeviceInfo();
        fill(info, lamp);
        return info;
    }

    private static void fill(DeviceInfo info, TelinkLamp lamp) {
        info.macAddress = lamp.mac;
        info.serialNumber = lamp.serialNumber;
        info.meshName = lamp.meshName;
        info.meshAddress = lamp.meshAddress;
    }

    private static DeviceInfo copy(DeviceInfo d) {
        DeviceInfo info = new DeviceInfo();
        info.macAddress = d.macAddress;
        info.serialNumber = d.serialNumber;
        info.meshName = d.meshName;
        info.meshAddress = d.meshAddress;
        return info;
    }

    private void later(long delayMs, int s, Runnable r) {
        handler.postDelayed(() -> {
            if (s == session) r.run();
        }, delayMs);
    }

    private static void dispatch(Event<String> event) {
        TelinkApplication app = TelinkApplication.getInstance();
        if (app != null) app.dispatchEvent(event);
    }
}

package cn.welnovel.lhzm.host;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.welnovel.lhzm.api.ApiSocketClient;
import cn.welnovel.lhzm.shangyun.api.UdpBroadCastClient;
import cn.welnovel.lhzm.widget.esptouch.EsptouchTask;
import standin.ble.ProStripLamp;
import standin.ble.SigLamp;
import standin.ble.TelinkLamp;
import standin.ble.WiComLamp;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;
import standin.lan.CameraLanResponder;
import standin.lan.LanWifiDevices;
import standin.lan.SmartConfigDevice;
import standin.lan.SoftApDevice;

/**
 * The user's devices around the phone at the start, factory-new: each put on the air (or the LAN)
 * through its stand-in and known to the cloud stand-in as a product the maker built, so the person
 * adds it through the app's own add screens. Product type, series category and connect model as
 * AppConfig numbers them.
 */
public final class DevicesAround {
    private static final String TELINK_MESH = "telink_mesh1", TELINK_PASSWORD = "123";
    private final List<String> onAir = new ArrayList<>();
    private final List<AutoCloseable> lan = new ArrayList<>();

    /** Puts every device on the air and the LAN and records each with the cloud. */
    public static DevicesAround putOnAir(CloudServer cloud) throws IOException {
        DevicesAround devices = new DevicesAround();
        devices.bluetooth(cloud);
        devices.lan(cloud);
        return devices;
    }

    private void bluetooth(CloudServer cloud) {
        for (int i = 1; i <= 2; i++) {
            String mac = "A4:C1:38:10:00:0" + i;
            telink(cloud, mac, "Telink downlight " + i, 4, 1);
            mac = "A4:C1:38:20:00:0" + i;
            telink(cloud, mac, "Telink light strip " + i, 8, 2);
            mac = "A4:C1:38:A1:00:0" + i;
            telink(cloud, mac, "Telink mining lamp " + i, 10, 10);
            TelinkLamp.byMac(mac).barnFirmware = TelinkLamp.byMac(mac).modeFirmware = true;
            mac = "A4:C1:38:A2:00:0" + i;
            telink(cloud, mac, "Telink panel switch " + i, 17, 19);
            mac = "A4:C1:38:30:00:0" + i;
            // the unprovisioned beacon's UUID carries the lamp's MAC in bytes 8-13, where the app reads it
            BleLamps.attach(new SigLamp(mac, new UUID(0x0102030405060708L, Long.parseLong(mac.replace(":", ""), 16) << 16), 0x0211, 1),
                    "MK-MESHLIGHT" + i);
            record(cloud, mac, "SIG mesh lamp " + i, 4, 1, 5);
            mac = "A4:C1:38:40:00:0" + i;
            BleLamps.attach(new WiComLamp(mac, "WICOM-DOWN-" + i, "WCM-DOWN-" + i, "V1.0"));
            String code = cloud.addProduct("WCM-DOWN-" + i, mac.replace(":", ""), "WiCom downlight " + i, 4, 28, 7);
            onAir.add(String.format("  %-26s %-18s device code %s", "WiCom downlight " + i, mac, code));
            mac = "A4:C1:38:50:00:0" + i;
            BleLamps.attach(new ProStripLamp(mac, "BTL-PRO-203" + i));
            record(cloud, mac, "Pro light strip " + i, 8, 25, 2);
            mac = "A4:C1:38:70:00:0" + i;
            BleLamps.attach(new ProStripLamp(mac, "BTL-PRO-207" + i));
            record(cloud, mac, "Mirage light strip " + i, 8, 27, 2);
        }
    }

    private void lan(CloudServer cloud) throws IOException {
        for (int i = 1; i <= 2; i++) {
            StandinCameras.tutk("TK-CAM-000" + i);
            StandinCameras.putOnLan("TK-CAM-000" + i);
            record(cloud, "TK-CAM-000" + i, "TUTK camera " + i, 1, 1, 2);
            StandinCameras.p2p("SY-CAM-000" + i);
            StandinCameras.putOnLan("SY-CAM-000" + i);
            record(cloud, "SY-CAM-000" + i, "CS2 camera " + i, 1, 12, 2);
        }
        lan.add(CameraLanResponder.start());
        UdpBroadCastClient.searchTarget = InetAddress.getByName(CameraLanResponder.ADDRESS);
        lan.add(LanWifiDevices.start());
        System.setProperty("localwifi.group", LanWifiDevices.ADDRESS);
        SoftApDevice softAp = SoftApDevice.start("A4C138600001");
        lan.add(softAp::close);
        ApiSocketClient.softApHost = SoftApDevice.ADDRESS;
        record(cloud, "A4C138600001", "Wi-Fi bulb (soft-AP)", 18, 1, 1);
        SmartConfigDevice smartConfig = SmartConfigDevice.start(new byte[]{(byte) 0xA4, (byte) 0xC1, 0x38, 0x60, 0x00, 0x02},
                InetAddress.getByName(SoftApDevice.ADDRESS));
        lan.add(smartConfig::close);
        EsptouchTask.setTarget(smartConfig.target());
        record(cloud, "A4C138600002", "Wi-Fi socket (smart config)", 6, 4, 1);
    }

    /**
     * A Telink lamp's serial number is its MAC's digits; the cloud holds it as the lamp's serial number and
     * MAC, as the app matches both to the serial number its scan reads.
     */
    private void telink(CloudServer cloud, String mac, String name, int productType, int seriesCategory) {
        String serial = mac.replace(":", "");
        BleLamps.attach(new TelinkLamp(mac, serial, TELINK_MESH, TELINK_PASSWORD, 0, "V1.0"));
        onAir.add(String.format("  %-26s %-18s device code %s", name, mac, cloud.addProduct(serial, serial, name, productType, seriesCategory, 2)));
    }

    private void record(CloudServer cloud, String serialOrMac, String name, int productType, int seriesCategory, int connectModel) {
        String code = cloud.addProduct(serialOrMac, name, productType, seriesCategory, connectModel);
        onAir.add(String.format("  %-26s %-18s device code %s", name, serialOrMac, code));
    }

    public void print(PrintStream out) {
        out.println("on the air and the LAN (factory-new, known to the cloud):");
        for (String line : onAir) out.println(line);
    }

    public void close() {
        for (AutoCloseable closeable : lan) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // the session ends
            }
        }
    }
}

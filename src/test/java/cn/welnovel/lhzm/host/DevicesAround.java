package cn.welnovel.lhzm.host;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.welnovel.lhzm.shangyun.api.UdpBroadCastClient;
import cn.welnovel.lhzm.widget.esptouch.EsptouchTask;
import standin.ble.InductorWiComLamp;
import standin.ble.ProStripLamp;
import standin.ble.SigLamp;
import standin.ble.TelinkLamp;
import standin.ble.WiComLamp;
import standin.ble.WiComPanel;
import standin.ble.WiComRemote;
import standin.ble.WifiBulb;
import standin.ble.XinchipPanel;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;
import standin.lan.CameraLanResponder;
import standin.lan.LanWifiDevices;
import standin.lan.SmartConfigDevice;
import standin.lan.SoftApDevice;
import standin.iot.ThingShadow;

/**
 * The user's devices around the phone at the start, factory-new: each put on the air (or the LAN)
 * through its stand-in and known to the cloud stand-in as a product the maker built, so the person
 * adds it through the app's own add screens. Product type, series category and connect model as
 * AppConfig numbers them; a lamp carries its family's series where the app's routing reads one, else series 2 (RGB light):
 * series 1 is the TUTK camera's, which the app routes to the camera's screens and cloud-storage guide.
 */
public final class DevicesAround {
    private static final String TELINK_MESH = "telink_mesh1", TELINK_PASSWORD = "123";
    /** One Telink lamp of each other family the app routes: name, product type, series category, firmware (1 barn, 2 mode, 3 both). */
    private static final Object[][] TELINK_FAMILIES = {{"Telink top light", 2, 2, 0}, {"Telink flood light", 9, 2, 0},
            {"Telink wall pack", 11, 2, 0}, {"Telink bulb", 18, 2, 0}, {"Telink panel light", 19, 2, 0}, {"Telink string light", 20, 2, 0},
            {"Telink linear light", 16, 2, 2}, {"Telink linear high bay", 12, 8, 1}, {"Telink dimming mining lamp", 10, 8, 1},
            {"Telink barn lamp", 5, 2, 1}, {"Telink inductor lamp", 1, 3, 2}};
    /** The WiCom families beside the downlight, two of each: name, serial number's tag (no "B": the app takes a name with one for a bound lamp's), product type, series category. */
    private static final Object[][] WICOM_FAMILIES = {{"WiCom wall pack", "WALL", 11, 2}, {"WiCom table lamp", "DESK", 21, 2},
            {"WiCom light strip", "STRIP", 8, 25}, {"WiCom high-voltage strip", "HVSTRIP", 8, 2}, {"WiCom plant lamp", "PLANT", 8, 26},
            {"WiCom inductor lamp", "PIR", 1, 3}};
    /** The password of the phone's Wi-Fi network (AppHost.WIFI_SSID), which the Wi-Fi devices join. */
    public static final String HOME_WIFI_PASSWORD = "homewifi1";
    /** The firmware the first pro strip (series 25) leaves the factory with: the level from which the app counts it new. */
    public static final String PRO_STRIP_FIRMWARE = "1.0.28";
    private final List<String> onAir = new ArrayList<>();
    private final List<AutoCloseable> lan = new ArrayList<>();
    private final Map<String, SoftApDevice> setUpDevices = new HashMap<>();

    /** Puts every device on the air and the LAN and records each with the cloud. */
    public static DevicesAround putOnAir(CloudServer cloud) throws IOException {
        DevicesAround devices = new DevicesAround();
        devices.bluetooth(cloud);
        devices.lan(cloud);
        // a product the maker built of a type the app routes to no add screen of its own (a mirage lamp), none around
        devices.record(cloud, "A4C138C00001", "Mirage lamp (none around)", 27, 27, 2);
        return devices;
    }

    private void bluetooth(CloudServer cloud) {
        for (int i = 1; i <= 2; i++) {
            String mac = "A4:C1:38:10:00:0" + i;
            telink(cloud, mac, "Telink downlight " + i, 4, 2);
            mac = "A4:C1:38:20:00:0" + i;
            telink(cloud, mac, "Telink light strip " + i, 8, 2);
            mac = "A4:C1:38:A1:00:0" + i;
            telink(cloud, mac, "Telink mining lamp " + i, 10, 10);
            TelinkLamp.byMac(mac).barnFirmware = TelinkLamp.byMac(mac).modeFirmware = true;
            mac = "A4:C1:38:A2:00:0" + i;
            telink(cloud, mac, "Telink panel switch " + i, 17, 19);
            mac = "A4:C1:38:A3:00:0" + i;
            telink(cloud, mac, "Telink remote " + i, 7, 6);
            telink(cloud, "A4:C1:38:A4:00:0" + i, "Telink mini remote " + i, 7, 7);
            mac = "A4:C1:38:30:00:0" + i;
            // the unprovisioned beacon's UUID carries the lamp's MAC in bytes 8-13, where the app reads it
            BleLamps.attach(new SigLamp(mac, new UUID(0x0102030405060708L, Long.parseLong(mac.replace(":", ""), 16) << 16), 0x0211, 1),
                    "MK-MESHLIGHT" + i);
            record(cloud, mac, "SIG mesh lamp " + i, 4, 2, 5);
            mac = "A4:C1:38:40:00:0" + i;
            BleLamps.attach(new WiComLamp(mac, "WICOM-DOWN-" + i, "WCM-DOWN-" + i, "1000"));
            String code = cloud.addProduct("WCM-DOWN-" + i, mac.replace(":", ""), "WiCom downlight " + i, 4, 28, 7);
            onAir.add(String.format("  %-26s %-18s device code %s", "WiCom downlight " + i, mac, code));
            // a WiCom panel switch (three keys, series 20): its keys are bound in the WiCom lamps
            wicom(cloud, new WiComPanel("A4:C1:38:D8:00:0" + i, "WICOM-PANEL-" + i, "WCM-PANEL-" + i, "1000"), "WiCom panel switch " + i, 17, 20);
            for (int f = 0; f < WICOM_FAMILIES.length; f++) {
                String tag = (String) WICOM_FAMILIES[f][1], familyMac = String.format("A4:C1:38:4%X:00:0%d", f + 1, i);
                int productType = (int) WICOM_FAMILIES[f][2];
                // an inductor lamp (product type 1) answers the PIR frames too
                wicom(cloud, productType == 1 ? new InductorWiComLamp(familyMac, "WICOM-" + tag + "-" + i, "WCM-" + tag + "-" + i, "1000")
                        : new WiComLamp(familyMac, "WICOM-" + tag + "-" + i, "WCM-" + tag + "-" + i, "1000"),
                        WICOM_FAMILIES[f][0] + " " + i, productType, (int) WICOM_FAMILIES[f][3]);
            }
            // a WiCom remote controller (series 6): its keys are bound in the lamps
            wicom(cloud, new WiComRemote("A4:C1:38:D7:00:0" + i, "WICOM-REMOTE-" + i, "WCM-REMOTE-" + i, "1000"), "WiCom remote " + i, 7, 6);
            // the first pro strip carries its series' newer firmware (its rhythm page's Phone mode modes and sensitivity), the app
            // offering a pro strip no upgrade
            strip(cloud, "A4:C1:38:50:00:0" + i, "BTL-PRO-203" + i, "Pro light strip " + i, 25, "0", i == 1 ? PRO_STRIP_FIRMWARE : null);
            strip(cloud, "A4:C1:38:70:00:0" + i, "BTL-PRO-207" + i, "Mirage light strip " + i, 27, "0", null);
            // a pickup-music strip is a pro strip the cloud knows by customized code 5; the first carries that firmware too (its rhythm page's sensitivity slider)
            strip(cloud, "A4:C1:38:80:00:0" + i, "BTL-PRO-208" + i, "Pickup music strip " + i, 25, "5", i == 1 ? PRO_STRIP_FIRMWARE : null);
            // an HZ mini strip is a pro strip the cloud knows by customized code 1
            strip(cloud, "A4:C1:38:90:00:0" + i, "BTL-PRO-209" + i, "HZ mini strip " + i, 25, "1", null);
            xinchipPanel(cloud, "A4:C1:38:D1:00:0" + i, "BTL-PRO-217" + i, "Xinchip panel switch " + i);
        }
        // a SIG lamp left in OTA mode: it advertises a name with "OTA" from its MAC + 1; the cloud knows it by its own MAC
        BleLamps.attachInOtaMode("A4:C1:38:30:00:04", "A4:C1:38:30:00:03", "MK-MESHLIGHT-OTA");
        record(cloud, "A4:C1:38:30:00:03", "SIG mesh lamp 3 (OTA mode)", 4, 2, 5);
        for (int f = 0; f < TELINK_FAMILIES.length; f++) {
            String mac = String.format("A4:C1:38:B%X:00:01", f);
            telink(cloud, mac, (String) TELINK_FAMILIES[f][0], (int) TELINK_FAMILIES[f][1], (int) TELINK_FAMILIES[f][2]);
            TelinkLamp.byMac(mac).barnFirmware = ((int) TELINK_FAMILIES[f][3] & 1) != 0;
            TelinkLamp.byMac(mac).modeFirmware = ((int) TELINK_FAMILIES[f][3] & 2) != 0;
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
            StandinCameras.p2p("SY-PLUS-000" + i);
            StandinCameras.putOnLan("SY-PLUS-000" + i);
            record(cloud, "SY-PLUS-000" + i, "CS2 plus camera " + i, 1, 34, 2);
        }
        lan.add(CameraLanResponder.start());
        UdpBroadCastClient.searchTarget = InetAddress.getByName(CameraLanResponder.ADDRESS);
        lan.add(LanWifiDevices.start());
        System.setProperty("localwifi.group", LanWifiDevices.ADDRESS);
        for (int i = 1; i <= 2; i++) {
            wifiLight(cloud, "A4:C1:38:60:00:0" + i, "WL00" + i, "Wi-Fi bulb " + i, 18, 2);
            wifiLight(cloud, "A4:C1:38:C1:00:0" + i, "WT00" + i, "Wi-Fi top light " + i, 2, 2);
            wifiLight(cloud, "A4:C1:38:C2:00:0" + i, "WP00" + i, "Wi-Fi panel light " + i, 19, 2);
            wifiLight(cloud, "A4:C1:38:C3:00:0" + i, "WS00" + i, "Wi-Fi light strip " + i, 8, 2);
            wifiLight(cloud, "A4:C1:38:C4:00:0" + i, "WG00" + i, "Wi-Fi grow lamp " + i, 8, 26).kind = ThingShadow.GROW_LAMP;
            // a socket or gateway set up by smart config takes on the home network the address it answers, where it listens on port 9000
            wifiDevice(cloud, "A4C13862000" + i, "127.0.0." + (3 + i), "Wi-Fi socket " + i, 6, 5, ThingShadow.SOCKET);
            wifiDevice(cloud, "A4C13863000" + i, "127.0.0." + (5 + i), "Wi-Fi gateway " + i, 13, 1, ThingShadow.GATEWAY);
            // a USB socket (series 4): its screen shows the USB tab beside the socket's
            wifiDevice(cloud, "A4C13864000" + i, "127.0.0." + (7 + i), "USB socket " + i, 6, 4, ThingShadow.SOCKET);
        }
    }

    /** A Wi-Fi light (connect model 1) in its BLE set-up mode, advertising its serial number, by which the cloud knows it. */
    private WifiBulb wifiLight(CloudServer cloud, String mac, String serial, String name, int productType, int seriesCategory) {
        String code = cloud.addProduct(serial, name, productType, seriesCategory, 1);
        WifiBulb light = BleLamps.attach(new WifiBulb(mac, serial, code, AppHost.WIFI_SSID, HOME_WIFI_PASSWORD));
        onAir.add(String.format("  %-26s %-18s device code %s", name + " (BLE set-up)", serial, code));
        return light;
    }

    /** A Wi-Fi device out of set-up mode until the person puts it there (setUp); all hear smart config on one air. */
    private void wifiDevice(CloudServer cloud, String mac, String address, String name, int productType, int seriesCategory, String kind)
            throws IOException {
        String code = cloud.addProduct(mac, name, productType, seriesCategory, 1);
        byte[] macBytes = new byte[6];
        for (int b = 0; b < 6; b++) macBytes[b] = (byte) Integer.parseInt(mac.substring(2 * b, 2 * b + 2), 16);
        SmartConfigDevice smartConfig = SmartConfigDevice.start(macBytes, InetAddress.getByName(address));
        lan.add(smartConfig::close);
        EsptouchTask.setTarget(smartConfig.target());
        SoftApDevice device = SoftApDevice.start(address, mac.toLowerCase(), code, kind, AppHost.WIFI_SSID, HOME_WIFI_PASSWORD, smartConfig);
        smartConfig.listen(false);
        lan.add(device);
        setUpDevices.put(code, device);
        setUpDevices.put(mac, device);
        onAir.add(String.format("  %-26s %-18s device code %s", name + " (P" + productType + "-" + seriesCategory + ")", mac, code));
    }

    /**
     * The person holds the set-up button of the Wi-Fi device of that device code or MAC: it waits for smart config,
     * or (accessPoint) opens its own network. False if no such device.
     */
    public boolean setUp(String codeOrMac, boolean accessPoint) {
        SoftApDevice device = setUpDevices.get(codeOrMac.toUpperCase());
        if (device == null) device = setUpDevices.get(codeOrMac);
        if (device == null) return false;
        device.setUpMode(accessPoint);
        return true;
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

    /** A WiCom lamp known to the cloud by its serial number and MAC (connect model 7). */
    private void wicom(CloudServer cloud, WiComLamp lamp, String name, int productType, int seriesCategory) {
        BleLamps.attach(lamp);
        String code = cloud.addProduct(lamp.serialNumber, lamp.address, name, productType, seriesCategory, 7);
        onAir.add(String.format("  %-26s %-18s device code %s", name, lamp.mac(), code));
    }

    /** A pro strip found by the serial number it advertises; the cloud holds that and its MAC (and firmware, null: the factory default). */
    private void strip(CloudServer cloud, String mac, String advertisedName, String name, int seriesCategory, String customizedCode, String firmware) {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp(mac, advertisedName));
        strip.mirageStrip = seriesCategory == 27;
        String code = cloud.addProduct(strip.serialNumber, strip.mac, name, 8, seriesCategory, 2);
        cloud.setCustomizedCode(code, customizedCode);
        if (firmware != null) {
            strip.firmware = "V" + firmware;
            cloud.setFirmwareVersion(code, firmware);
        }
        onAir.add(String.format("  %-26s %-18s device code %s", name, mac, code));
    }

    /** A Xinchip panel switch (one key, series 21) found by the serial number it advertises; the cloud knows it by chip maker 4. */
    private void xinchipPanel(CloudServer cloud, String mac, String advertisedName, String name) {
        XinchipPanel panel = BleLamps.attach(new XinchipPanel(mac, advertisedName, 1));
        String code = cloud.addProduct(panel.serialNumber, panel.mac, name, 17, 21, 2);
        cloud.setChipMaker(code, 4, "XC_V1.0.0");
        onAir.add(String.format("  %-26s %-18s device code %s", name, mac, code));
    }

    private void record(CloudServer cloud, String serialOrMac, String name, int productType, int seriesCategory, int connectModel) {
        String code = cloud.addProduct(serialOrMac, name, productType, seriesCategory, connectModel);
        onAir.add(String.format("  %-26s %-18s device code %s", name, serialOrMac, code));
    }

    public void print(PrintStream out) {
        out.println("on the air and the LAN (factory-new, known to the cloud; Wi-Fi " + AppHost.WIFI_SSID + ", password " + HOME_WIFI_PASSWORD + "):");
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

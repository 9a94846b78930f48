// Stand-in Xinchip panel switch (product type 17, chip maker 4) for the app's advertising link (util.blu.AdvertiseClient):
// a panel the host attaches (address, advertised name containing "BTL-PRO") that advertises the scan frame the app's
// strip scan reads (marker, 01, a zero rolling code, its serial number, its version in ASCII, as a pro strip's), and
// hears the frames the phone advertises (manufacturer data 0x0D00: pid, the panel's address, key, op, 4 parameter bytes).
// A frame for its address sets its state: op 1/0 switches that key on/off (key 1: all its switch keys, which are 19 on,
// one a switch), op 0xFF presses that
// scene key, key 0x12 with op 12/13 starts/stops its countdown; a pid heard again (the same advert) is taken once.
package standin.ble;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XinchipPanel {
    /** The manufacturer id under which the app advertises a panel's frame. */
    public static final int MANUFACTURER = 0x0D00;
    private static final int COUNTDOWN_KEY = 0x12, ALL_KEYS = 1, FIRST_SWITCH_KEY = 19;
    private static final List<XinchipPanel> ATTACHED = new CopyOnWriteArrayList<>();

    /** "AA:BB:CC:DD:EE:FF". */
    public final String mac;
    public final String name;
    /** 16 characters: "SN", the MAC's digits, "00". */
    public final String serialNumber;
    /** The switch keys' state as the app last switched them, by key. */
    public final Map<Integer, Boolean> keys = new TreeMap<>();
    /** The scene key last pressed (0 none) and whether the countdown runs. */
    public int sceneKey;
    public boolean countdown;
    private int lastPid = -1;

    public XinchipPanel(String mac, String name, int switches) {
        this.mac = mac.toUpperCase();
        this.name = name;
        serialNumber = "SN" + this.mac.replace(":", "") + "00";
        for (int i = 0; i < switches; i++) keys.put(FIRST_SWITCH_KEY + i, false);
    }

    public static XinchipPanel attach(XinchipPanel panel) {
        ATTACHED.add(panel);
        return panel;
    }

    public static void detachAll() {
        ATTACHED.clear();
    }

    public static List<XinchipPanel> attached() {
        return ATTACHED;
    }

    /** What the panel advertises: marker, 01, a zero rolling code, its serial number, then its version, all as bytes. */
    public byte[] scanData() {
        String frame = "FBFBFB" + "01" + "00000000";
        byte[] ascii = (serialNumber + "V1.0").getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] out = new byte[frame.length() / 2 + ascii.length];
        for (int i = 0; i < frame.length() / 2; i++) out[i] = (byte) Integer.parseInt(frame.substring(2 * i, 2 * i + 2), 16);
        System.arraycopy(ascii, 0, out, frame.length() / 2, ascii.length);
        return out;
    }

    /** Every attached panel hears a frame the phone advertised under MANUFACTURER. */
    public static void hearAll(byte[] frame) {
        for (XinchipPanel panel : ATTACHED) panel.hear(frame);
    }

    /** One advertised frame: pid (1), address (6), key (1), op (1), parameters (4). */
    public synchronized void hear(byte[] frame) {
        if (frame == null || frame.length < 9) return;
        StringBuilder address = new StringBuilder();
        for (int i = 1; i <= 6; i++) address.append(String.format(i < 6 ? "%02X:" : "%02X", frame[i] & 0xFF));
        if (!address.toString().equals(mac)) return;
        int pid = frame[0] & 0xFF, key = frame[7] & 0xFF, op = frame[8] & 0xFF;
        if (pid == lastPid) return;
        lastPid = pid;
        if (key == COUNTDOWN_KEY && (op == 12 || op == 13)) {
            countdown = op == 12;
        } else if (op == 0xFF) {
            sceneKey = key;
            if (key == COUNTDOWN_KEY) countdown = true;
        } else if (op == 0 || op == 1) {
            if (key == ALL_KEYS) {
                for (Map.Entry<Integer, Boolean> k : keys.entrySet()) k.setValue(op == 1);
            } else {
                keys.put(key, op == 1);
            }
        }
    }
}

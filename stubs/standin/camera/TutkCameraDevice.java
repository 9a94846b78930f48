// Stand-in camera on the TUTK IOTC/AV link (used by the com.tutk.IOTC.Camera stand-in): it keeps its settings and
// answers each IO-control request the app sends with the reply type (request + 1); a setting written is the
// setting read back; it tells its identity (id, maker, model, firmware, MACs) in the app's device-info layout.
// It streams no video and counts the talk audio it is sent.
package standin.camera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class TutkCameraDevice {
    public final String uid;
    public volatile boolean online = true;
    public volatile String password;
    public volatile String firmwareVersion = "V1.0.00";
    public final String firmwareNumber = "100";
    public final String manufacturer = "standin";
    public final String model = "TK-CAM";
    public final String wiredMac = "02:00:00:00:01:00";
    public final String wirelessMac;
    public volatile boolean sdCardInserted = true;
    public volatile int sdUsedMb = 0;
    public final int sdTotalMb = 30_000;
    public volatile long talkAudioBytes;
    /** Last payload of each set request, keyed by the request type. */
    private final Map<Integer, byte[]> stored = new HashMap<>();
    private int upgradeState;
    /** Per-channel byte settings: stream quality, brightness, contrast, video mode, environment mode. */
    private final Map<Integer, Integer> levels = new HashMap<>();

    TutkCameraDevice(String uid) {
        this.uid = uid;
        wirelessMac = String.format("02:00:00:00:02:%02X", uid.hashCode() & 0xff);
        levels.put(800, 1);
        levels.put(1540, 3);
        levels.put(1544, 3);
        levels.put(880, 0);
        levels.put(864, 0);
        stored.put(804, le(0, 5));
        stored.put(8194, le(1));
        stored.put(8198, le(1, 5));
        stored.put(8226, lightInfo());
        byte[] zone = new byte[132];
        byte[] id = TimeZone.getDefault().getID().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(id, 0, zone, 4, Math.min(id.length, 127));
        stored.put(8250, zone);
    }

    /** Default lamp record: off, brightness 100, mode 1, the rest zero (13 little-endian ints). */
    private static byte[] lightInfo() {
        int[] v = new int[13];
        v[1] = 100;
        v[2] = 1;
        return le(v);
    }

    static byte[] le(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private static int intAt(byte[] d, int off) {
        return d != null && d.length >= off + 4 ? ByteBuffer.wrap(d, off, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() : 0;
    }

    /** Channel int then a level byte, as the app reads stream quality, brightness, contrast and video mode. */
    private static byte[] channelLevel(int channel, int level) {
        byte[] d = new byte[8];
        System.arraycopy(le(channel), 0, d, 0, 4);
        d[4] = (byte) level;
        return d;
    }

    /** Environment mode reply as the app reads it: channel int, result byte, then the mode byte (offset 5). */
    private static byte[] environment(int channel, int mode) {
        byte[] d = channelLevel(channel, 0);
        d[5] = (byte) mode;
        return d;
    }

    /** Answers one request; returns the reply payload (sent as type + 1). */
    public synchronized byte[] answer(int channel, int type, byte[] data) {
        switch (type) {
            case 800: case 1540: case 1544: case 880: case 864: // set quality / brightness / contrast / video mode / environment
                levels.put(type, data[4] & 0xff);
                return type == 864 ? environment(channel, levels.get(864)) : le(0, channel);
            case 1542: return channelLevel(channel, levels.get(1544));
            case 802: return channelLevel(channel, levels.get(800));
            case 1538: return channelLevel(channel, levels.get(1540));
            case 882: return channelLevel(channel, levels.get(880));
            case 866: return environment(channel, levels.get(864));
            case 810: return le(channel, 139); // audio format: channel, codec (G.711)
            case 806: return stored.get(804);
            case 8192: return stored.get(8194);
            case 8196: return stored.get(8198);
            case 8224: return stored.get(8226).clone();
            case 8248: return stored.get(8250).clone();
            case 8208: case 8212: case 8216: {
                byte[] s = stored.get(type + 2);
                return s == null ? new byte[0] : s.clone();
            }
            case 8250:
                stored.put(type, Arrays.copyOf(data, 132));
                return new byte[]{0, 0, 0, 0};
            case 8226:
                if (data.length == 52) stored.put(type, data.clone());
                return le(0);
            case 804: case 8194: case 8198: case 8210: case 8214: case 8218:
                stored.put(type, data.clone());
                return le(0);
            case 818: { // password: old (32 bytes), new (32 bytes)
                String old = text(data, 0, 32);
                if (password != null && !password.equals(old)) return le(-1);
                password = text(data, 32, 32);
                return le(0);
            }
            case 8228: return le(sdCardInserted ? 1 : 0, sdUsedMb, sdTotalMb);
            case 896: // format the card
                sdUsedMb = 0;
                return le(channel, 0);
            case 8220: { // device info: id, manufacturer, model, version, wired MAC, wireless MAC, firmware number
                byte[] info = new byte[232];
                put(info, 0, uid, 32);
                put(info, 32, manufacturer, 64);
                put(info, 96, model, 32);
                put(info, 128, firmwareVersion, 32);
                put(info, 160, wiredMac, 20);
                put(info, 180, wirelessMac, 20);
                put(info, 200, firmwareNumber, 32);
                return info;
            }
            case 8238: // start firmware upgrade
                upgradeState = 1;
                return le(0);
            case 8240: { // upgrade result: finished
                int done = upgradeState;
                upgradeState = 0;
                return le(done == 0 ? 0 : 1);
            }
            case 8242: return le(upgradeState);
            case 32784: { // Wi-Fi: SSID (48 bytes), quality, signal (dBm), noise
                byte[] d = new byte[60];
                byte[] ssid = "standin-wifi".getBytes(StandardCharsets.UTF_8);
                System.arraycopy(ssid, 0, d, 0, ssid.length);
                System.arraycopy(le(80, -50, -90), 0, d, 48, 12);
                return d;
            }
            default:
                return le(0, channel);
        }
    }

    private static void put(byte[] d, int off, String text, int len) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, d, off, Math.min(b.length, len));
    }

    private static String text(byte[] d, int off, int len) {
        if (d.length < off) return "";
        byte[] b = Arrays.copyOfRange(d, off, Math.min(d.length, off + len));
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }

    public int intSetting(int setType, int offset) {
        synchronized (this) {
            return intAt(stored.get(setType), offset);
        }
    }

    public synchronized void acceptTalkAudio(int length) {
        talkAudioBytes += length;
    }
}

// Stand-in camera on the CS2 PPCS P2P link (used by the com.p2p.pppp_api.PPCS_APIs stand-in): it reads each command
// packet the app writes on channel 0 (16-byte header: magic, length, count, code; then the body) and writes back the
// echo packet (code + 1). A set stores its body and the matching get (set code + 2) reads it back. Opening the video
// (61479) streams blank key frames on channel 1 (32-byte frame header, then the frame) until it is closed (61481);
// no audio is streamed; talk audio written on channel 3 is counted.
package standin.camera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class P2pCameraDevice {
    public final String did, mac;
    public volatile boolean online = true;
    public volatile String firmwareVersion = "1.0.0";
    public volatile long talkAudioBytes;
    private final Map<Integer, byte[]> stored = new HashMap<>();
    private int upgradePercent = -1;

    P2pCameraDevice(String did) {
        this.did = did;
        mac = String.format("02%010X", did.hashCode() & 0xFFFFFFFFL).replaceAll("(..)(?=.)", "$1:"); // its own, from its DID
        stored.put(61483, le(0));              // video mirror
        stored.put(61487, new byte[]{1, 1, 2, 0}); // pir switch, md switch, md sensitivity
        stored.put(61491, le(0, 0, 100, 100));  // detection region
        stored.put(61495, le(60));             // push interval (s)
        stored.put(61501, le(0, 0, 0));        // media status
        stored.put(61505, le(0));              // night mode
        stored.put(61509, new byte[68]);       // light mode
        stored.put(61513, le(0));              // one-key alarm
        stored.put(61517, le(1));              // status lamp
        stored.put(61539, le(30));             // voice timeout
        stored.put(61558, new byte[]{0, 0, 0, 2, 0, 0, 0}); // move sensitivity
        byte[] zone = new byte[132];
        byte[] id = TimeZone.getDefault().getID().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(id, 0, zone, 4, Math.min(id.length, 127));
        stored.put(61465, zone);
    }

    /** The little-endian ints a set command stored (as its get reads them back). */
    public synchronized int[] storedInts(int code) {
        ByteBuffer b = ByteBuffer.wrap(stored.get(code)).order(ByteOrder.LITTLE_ENDIAN);
        int[] values = new int[b.remaining() / 4];
        for (int i = 0; i < values.length; i++) values[i] = b.getInt();
        return values;
    }

    static byte[] le(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private static void text(ByteBuffer b, String s, int width) {
        byte[] t = Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), width);
        b.put(t);
    }

    /** One command packet in, its echo packet out (null: no echo). */
    public synchronized byte[] answer(byte[] packet) {
        if (packet.length < 16) return null;
        ByteBuffer in = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        int magic = in.getInt(0);
        int code = in.getInt(12);
        byte[] body = Arrays.copyOfRange(packet, 16, packet.length);
        byte[] reply;
        switch (code) {
            case 61451: { // device info
                ByteBuffer b = ByteBuffer.allocate(352).order(ByteOrder.LITTLE_ENDIAN);
                text(b, "camera", 32);
                text(b, did, 32);
                text(b, "standin", 16);
                text(b, did, 32);
                text(b, firmwareVersion, 32);
                text(b, "app", 32);
                text(b, firmwareVersion, 32);
                text(b, "standin", 32);
                text(b, "", 16);
                text(b, "", 64);
                text(b, did, 32);
                reply = b.array();
                break;
            }
            case 61443: { // network status
                ByteBuffer b = ByteBuffer.allocate(168).order(ByteOrder.LITTLE_ENDIAN);
                text(b, mac, 32);
                text(b, "standin-wifi", 32);
                text(b, "", 32);
                b.putInt(1).putInt(4);
                text(b, "127.0.0.1", 16);
                text(b, "255.0.0.0", 16);
                text(b, "127.0.0.1", 16);
                text(b, "127.0.0.1", 16);
                reply = b.array();
                break;
            }
            case 61533: { // Wi-Fi: result, SSID (36), signal
                ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                b.putInt(0);
                text(b, "standin-wifi", 36);
                b.putInt(-50);
                reply = b.array();
                break;
            }
            case 61459: // start upgrade
                upgradePercent = 0;
                reply = le(0);
                break;
            case 61461: { // upgrade status: percent, status (short each); each query moves it on by half
                ByteBuffer b = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                if (upgradePercent >= 0) upgradePercent = Math.min(100, upgradePercent + 50);
                b.putShort((short) Math.max(upgradePercent, 0)).putShort((short) (upgradePercent == 100 ? 2 : upgradePercent >= 0 ? 1 : 0));
                if (upgradePercent == 100) upgradePercent = -1;
                reply = b.array();
                break;
            }
            case 61558: // move sensitivity: byte 0 = 1 reads, 0 writes bytes 2..6 (a byte sent as 0xFF keeps its setting); the answer's byte 0 is the request's
                if (body.length >= 7 && body[0] == 0)
                    for (int i = 2; i < 7; i++) if (body[i] != (byte) 0xFF) stored.get(code)[i] = body[i];
                reply = Arrays.copyOfRange(stored.get(code), 0, 7).clone();
                if (body.length > 0) reply[0] = body[0];
                break;
            default:
                if (stored.containsKey(code)) { // a set
                    byte[] old = stored.get(code);
                    stored.put(code, Arrays.copyOf(body, Math.max(old.length, body.length)));
                    reply = le(0);
                } else if (stored.containsKey(code - 2) && (code & 1) == 1) { // the matching get
                    reply = stored.get(code - 2).clone();
                } else {
                    reply = le(0);
                }
        }
        ByteBuffer out = ByteBuffer.allocate(16 + reply.length).order(ByteOrder.LITTLE_ENDIAN);
        out.putInt(magic).putInt(reply.length).putInt(1).putInt(code + 1).put(reply);
        return out.array();
    }

    /** Whether the command packet opens (true) or closes (false) the video stream; null for any other command. */
    public Boolean videoOpened(byte[] packet) {
        int code = packet.length < 16 ? 0 : ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).getInt(12);
        return code == 61479 ? Boolean.TRUE : code == 61481 ? Boolean.FALSE : null;
    }

    /** One blank key frame as the camera streams it on channel 1. */
    public byte[] frame() {
        byte[] frame = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00}; // an IDR slice start
        ByteBuffer out = ByteBuffer.allocate(32 + frame.length).order(ByteOrder.LITTLE_ENDIAN);
        out.put(3, (byte) 0xF8).putShort(8, (short) 1280).putShort(10, (short) 720).putInt(20, frame.length)
                .putLong(24, System.currentTimeMillis());
        out.position(32);
        out.put(frame);
        return out.array();
    }

    public synchronized void acceptTalkAudio(int length) {
        talkAudioBytes += length;
    }
}

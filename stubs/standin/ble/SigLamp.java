// Stand-in lamps for the nRF Mesh library stand-in (no.nordicsemi.android.mesh.MeshManagerApi): a SIG mesh
// lamp the host attaches (address, device UUID, vendor company and model) that is provisioned into a network,
// answers the config messages (composition, TTL, transmit, app key, bind, subscriptions, reset) and the app's
// vendor light message (on/off, brightness, colour temperature, colour, scene recall, rhythm, follow-light mode) with its
// state report, keeps its countdown (set, delete, read), its timers (set, delete, read), its power-on state (set, read) and
// the follow-light group the app gives it.
package standin.ble;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SigLamp {
    private static final List<SigLamp> ATTACHED = new CopyOnWriteArrayList<>();
    /** The lamps left in OTA mode, by the address their OTA mode advertises: each starts again once sent a whole image. */
    private static final Map<String, Runnable> IN_OTA_MODE = new ConcurrentHashMap<>();
    /** The app's vendor light message (SigMeshParseUtil opcode 16) and the lamp's state report (17). */
    private static final int OP_LIGHT = 16, OP_LIGHT_STATE = 17;
    /** The app's follow-light group message (SigMeshParseUtil opcode 4: group address, index, count) and its answer (5). */
    private static final int OP_GROUP_INDEX = 4, OP_GROUP_INDEX_ACK = 5;
    /** The app's countdown message (opcode 20: end time in UTC seconds, cmd 0 set, 1 delete, 2 read, address, func) and its answer (21). */
    private static final int OP_TIMER = 20, OP_TIMER_STATE = 21;
    /** The app's timer message (opcode 22: cmd_ack 0 set, 1 delete, 2 read all, then 7-byte timers) and its answer (23). */
    private static final int OP_ALARM = 22, OP_ALARM_STATE = 23;
    /** The app's power-on state message (opcode 32: cmd 0 set, 2 read, address, mode, lum, ct, rgb lum, red, green, blue) and its answer (33). */
    private static final int OP_ON_STATE = 32, OP_ON_STATE_ACK = 33;
    private static final int GENERIC_ON_OFF_SERVER = 0x1000;

    public final String mac;
    public final UUID uuid;
    public final int companyId;
    /** Vendor model identifier as the network keeps it: company << 16 | model number. */
    public final int vendorModelId;

    private byte[] netKey;
    private int unicast = -1;
    private final Map<Integer, byte[]> appKeys = new LinkedHashMap<>();
    private final Set<Integer> bound = new LinkedHashSet<>();
    private final Map<Integer, Set<Integer>> subscriptions = new LinkedHashMap<>();
    private int transmit;

    public boolean on = true;
    public int lum = 100;
    public int ct = 50;
    public int red = 255, green = 255, blue = 255;
    public boolean rgbMode;
    /** The scene the lamp runs (recalled with func 0xF5), 0 none. */
    public int scene;
    /** The rhythm the lamp runs (func 0xF9): 0xCC to its own microphone (the controller's), 0xCD to the phone's frames (func 0xF2), 0 none (0xCE). */
    public int rhythm;
    /** The countdown: its end in UTC seconds (0 none) and what it does then (0 off, else on). */
    public long countdownEnd;
    public int countdownFunc;
    /** The follow-light group the lamp holds: the group's address, its zero-based place among them and their count. */
    public int followGroup = -1, followIndex = -1, followTotal;
    /** The follow-light mode the lamp runs (func 0xF3): its marquee type (215 the white modes) and scene id, -1 none. */
    public int followType = -1, followScene = -1;
    /** The timers by id, each as the app sends it: start and end (UTC minutes of the day), id | enabled << 7, func, repeat days. */
    public final Map<Integer, byte[]> timers = new TreeMap<>();
    /** The power-on state: mode (1 white, 2 colour; 129, 130 the last state), lum, ct, rgb lum, red, green, blue. */
    public final byte[] onState = {(byte) 129, 100, 50, 100, (byte) 255, (byte) 255, (byte) 255};

    public SigLamp(String mac, UUID uuid, int companyId, int vendorModelNumber) {
        this.mac = mac;
        this.uuid = uuid;
        this.companyId = companyId;
        this.vendorModelId = companyId << 16 | vendorModelNumber;
    }

    public static SigLamp attach(SigLamp lamp) {
        ATTACHED.add(lamp);
        return lamp;
    }

    public static void detachAll() {
        ATTACHED.clear();
        IN_OTA_MODE.clear();
    }

    /** A lamp in OTA mode at otaMac: restart runs once the OTA SDK has sent it a whole image. */
    public static void inOtaMode(String otaMac, Runnable restart) {
        IN_OTA_MODE.put(otaMac.toUpperCase(), restart);
    }

    /** The OTA SDK sent a whole image to otaMac: a lamp in OTA mode there leaves it. */
    public static void imageSent(String otaMac) {
        Runnable restart = otaMac == null ? null : IN_OTA_MODE.remove(otaMac.toUpperCase());
        if (restart != null) restart.run();
    }

    public static List<SigLamp> attached() {
        return ATTACHED;
    }

    public static SigLamp byUuid(UUID uuid) {
        for (SigLamp l : ATTACHED) if (l.uuid.equals(uuid)) return l;
        return null;
    }

    public int elementCount() {
        return 1;
    }

    public boolean isProvisioned() {
        return netKey != null;
    }

    public int unicast() {
        return unicast;
    }

    public boolean inNetwork(byte[] key) {
        return netKey != null && Arrays.equals(netKey, key);
    }

    public void provision(byte[] key, int address) {
        netKey = key;
        unicast = address;
    }

    public boolean isAddressedBy(int dst) {
        if (dst == unicast || dst == 0xFFFF) return true;
        for (Set<Integer> s : subscriptions.values()) if (s.contains(dst)) return true;
        return false;
    }

    /** Advertised in the provisioning service: the device UUID and 2 bytes of OOB information. */
    public byte[] provisioningServiceData() {
        return ByteBuffer.allocate(18).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    /** Advertised in the proxy service once provisioned: its node identity. */
    public byte[] proxyServiceData() {
        byte[] random = Arrays.copyOf(hash(uuid.toString().getBytes()), 8);
        return nodeIdentity(netKey, unicast, random);
    }

    /** Node identity: type 1, an 8-byte hash of network key, random and address, the 8 random bytes. */
    public static byte[] nodeIdentity(byte[] key, int address, byte[] random) {
        byte[] h = hash(key, random, new byte[]{(byte) (address >> 8), (byte) address});
        byte[] out = new byte[17];
        out[0] = 1;
        System.arraycopy(h, 0, out, 1, 8);
        System.arraycopy(random, 0, out, 9, 8);
        return out;
    }

    /** Network identity: the first 8 bytes of a hash of the network key. */
    public static byte[] networkId(byte[] key) {
        return Arrays.copyOf(hash(key), 8);
    }

    /** Handles one access message; returns the access payloads (opcode, parameters) it sends back. */
    public List<byte[]> handle(int opcode, byte[] p) {
        List<byte[]> out = new ArrayList<>();
        switch (opcode) {
            case 0x8008: { // composition data get
                ByteBuffer b = ByteBuffer.allocate(20);
                b.put((byte) 0x02).put((byte) 0).put(le(companyId)).put(le(0)).put(le(0)).put(le(10)).put(le(0x02));
                b.put(le(0)).put((byte) 2).put((byte) 1).put(le(0x0000)).put(le(GENERIC_ON_OFF_SERVER));
                out.add(concat(b.array(), le(companyId), le(vendorModelId & 0xFFFF)));
                break;
            }
            case 0x800C:
                out.add(new byte[]{(byte) 0x80, 0x0E, 5});
                break;
            case 0x8024:
                transmit = p.length > 0 ? p[0] & 0xFF : 0;
                out.add(new byte[]{(byte) 0x80, 0x25, (byte) transmit});
                break;
            case 0x00: // app key add: indexes in 3 bytes, then the key
                if (p.length >= 19) {
                    appKeys.put((p[1] & 0xFF) >> 4 | (p[2] & 0xFF) << 4, Arrays.copyOfRange(p, 3, 19));
                    out.add(new byte[]{(byte) 0x80, 0x03, 0, p[0], p[1], p[2]});
                }
                break;
            case 0x803D: { // model app bind: element, app key index, model
                int model = model(p, 4);
                int status = !hasModel(model) ? 0x02 : !appKeys.containsKey(u16(p, 2)) ? 0x03 : 0;
                if (status == 0) bound.add(model);
                out.add(concat(new byte[]{(byte) 0x80, 0x3E, (byte) status}, p));
                break;
            }
            case 0x801B: case 0x801C: case 0x8020: { // subscription add / delete / virtual add
                boolean virtual = opcode == 0x8020;
                int model = model(p, virtual ? 18 : 4);
                int address = virtual ? 0x8000 | u16(hash(Arrays.copyOfRange(p, 2, 18)), 0) & 0x3FFF : u16(p, 2);
                int status = hasModel(model) ? 0 : 0x02;
                if (status == 0) {
                    Set<Integer> s = subscriptions.get(model);
                    if (s == null) subscriptions.put(model, s = new LinkedHashSet<>());
                    if (opcode == 0x801C) s.remove(address);
                    else s.add(address);
                }
                out.add(concat(new byte[]{(byte) 0x80, 0x1F, (byte) status, p[0], p[1], (byte) address, (byte) (address >> 8)},
                        Arrays.copyOfRange(p, virtual ? 18 : 4, p.length)));
                break;
            }
            case 0x8049: // node reset: answers, then leaves the network
                out.add(new byte[]{(byte) 0x80, 0x4A});
                netKey = null;
                unicast = -1;
                appKeys.clear();
                bound.clear();
                subscriptions.clear();
                break;
            default:
                if (opcode > 0xFFFF && bound.contains(vendorModelId)) vendor((opcode >> 16) & 0x3F, p, out);
                break;
        }
        return out;
    }

    /** Light message: func, brightness, colour temperature or red, green, blue; 0xFF keeps a value. */
    private void vendor(int op, byte[] p, List<byte[]> out) {
        if (op == OP_GROUP_INDEX && p.length >= 4) {
            followGroup = u16(p, 0);
            followIndex = p[2] & 0xFF;
            followTotal = p[3] & 0xFF;
            out.add(concat(vendorOpCode(OP_GROUP_INDEX_ACK), Arrays.copyOf(p, 4)));
            return;
        }
        if (op == OP_TIMER && p.length >= 7) {
            long now = System.currentTimeMillis() / 1000;
            if (countdownEnd != 0 && countdownEnd <= now) { // the countdown ran out: the lamp did what it was set to
                on = countdownFunc != 0;
                countdownEnd = 0;
            }
            int cmd = p[4] & 0xFF;
            if (cmd == 0) {
                countdownEnd = u32(p, 0);
                countdownFunc = p[6] & 0xFF;
            } else if (cmd == 1) countdownEnd = 0;
            out.add(concat(vendorOpCode(OP_TIMER_STATE), ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    .putInt((int) countdownEnd).array(), new byte[]{p[4], p[5], (byte) countdownFunc}));
            return;
        }
        if (op == OP_ALARM && p.length >= 1) {
            int cmd = p[0] & 0xFF;
            List<byte[]> answer = new ArrayList<>();
            for (int at = 1; at + 7 <= p.length; at += 7) {
                byte[] t = Arrays.copyOfRange(p, at, at + 7);
                int id = t[4] & 0x7F;
                if (cmd == 0) {
                    timers.put(id, t);
                    answer.add(t);
                } else if (cmd == 1) {
                    timers.remove(id);
                    answer.add(new byte[]{0, 0, 0, 0, (byte) id, 0, 0}); // the emptied slot
                }
            }
            if (cmd == 2) answer.addAll(timers.values());
            answer.add(0, new byte[]{p[0]});
            out.add(concat(vendorOpCode(OP_ALARM_STATE), concat(answer.toArray(new byte[0][]))));
            return;
        }
        if (op == OP_ON_STATE && p.length >= 9) {
            if (p[0] == 0) System.arraycopy(p, 2, onState, 0, 7);
            out.add(concat(vendorOpCode(OP_ON_STATE_ACK), new byte[]{p[0], p[1]}, onState));
            return;
        }
        // the rhythm message (MO_ONOFF_MUSIC_CFG) may come short: func 0xF9, run, then what it carries
        if (op != OP_LIGHT || p.length < 5 && (p.length < 2 || (p[0] & 0xFF) != 0xF9)) return;
        if (p.length < 5) p = Arrays.copyOf(p, 5);
        int func = p[0] & 0xFF, l = p[1] & 0xFF, c = p[2] & 0xFF;
        boolean setLum = l >= 1 && l <= 100;
        if (func != 0xF5 && func != 0xFB && func != 0xFA) scene = 0; // a light set by hand leaves the scene
        if (func == 0xF5) { // recall scene: id
            on = true;
            scene = l;
            if (l >= 1 && l <= 8) { // its own scene (MeshLightUtils.getFactoryScene)
                int[] f = cn.welnovel.lhzm.util.MeshLightUtils.getFactoryScene(l);
                rgbMode = f[0] == 3;
                lum = f[1];
                if (rgbMode) {
                    red = f[3];
                    green = f[4];
                    blue = f[5];
                } else ct = f[2];
            }
        } else if (func == 0xF9) { // rhythm: run 0xCC, 0xCD or 0xCE
            if (l == 0xCC || l == 0xCD) on = true;
            if (l == 0xCC || l == 0xCD || l == 0xCE) rhythm = l == 0xCE ? 0 : l;
        } else if (func == 0xF2) { // a phone frame: brightness, colour index (three times), effect; followed in the phone's rhythm
            if (rhythm == 0xCD && setLum) lum = l;
        } else if (func == 0xF3) { // a follow-light mode: its brightness, marquee type, scene id, speed
            on = true;
            followType = c;
            followScene = p[3] & 0xFF;
        } else if (func == 0x00) on = false;
        else if (func == 0xFF || func == 0xF8) { // F8: the colour brightness, a level lights the lamp
            on = true;
            if (setLum) lum = l;
        } else if (func == 0xFE) {
            on = true;
            rgbMode = false;
            if (setLum) lum = l;
            if (c != 0xFF) ct = c;
        } else if (func == 0xFD) {
            on = true;
            rgbMode = true;
            if (setLum) lum = l;
            red = c;
            green = p[3] & 0xFF;
            blue = p[4] & 0xFF;
        }
        int stat = on ? (rgbMode ? 2 : 1) | (scene != 0 ? 4 : 0) : 0;
        out.add(concat(vendorOpCode(OP_LIGHT_STATE), new byte[]{(byte) stat, (byte) (on ? lum : 0),
                (byte) (rgbMode ? red : ct), (byte) green, (byte) blue, (byte) scene, 0, 0}));
    }

    private byte[] vendorOpCode(int op) {
        return new byte[]{(byte) (0xC0 | op), (byte) companyId, (byte) (companyId >> 8)};
    }

    private boolean hasModel(int model) {
        return model == 0x0000 || model == GENERIC_ON_OFF_SERVER || model == vendorModelId;
    }

    private static int model(byte[] p, int at) {
        return p.length - at >= 4 ? u16(p, at) << 16 | u16(p, at + 2) : p.length - at >= 2 ? u16(p, at) : -1;
    }

    private static long u32(byte[] p, int at) {
        return (long) u16(p, at) | (long) u16(p, at + 2) << 16;
    }

    private static int u16(byte[] p, int at) {
        return (p[at] & 0xFF) | (p[at + 1] & 0xFF) << 8;
    }

    private static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    private static byte[] concat(byte[]... parts) {
        ByteBuffer b = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(x -> x.length).sum());
        for (byte[] x : parts) b.put(x);
        return b.array();
    }

    private static byte[] hash(byte[]... parts) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            for (byte[] x : parts) d.update(x);
            return d.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

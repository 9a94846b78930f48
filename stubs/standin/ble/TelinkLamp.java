// Stand-in lamps for the Telink BLE mesh SDK stand-in (com.telink.bluetooth.light.LightAdapter): a lamp the
// host attaches (address, serial, factory mesh name/password, firmware) keeps the state the app's commands
// set and answers each with the notification the app's MeshBack reads.
package standin.ble;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TelinkLamp {
    private static final List<TelinkLamp> ATTACHED = new CopyOnWriteArrayList<>();

    public final String mac;
    public final String serialNumber;
    private final String factoryName, factoryPassword;
    private final int factoryAddress;
    public String meshName, password;
    public int meshAddress;
    public String firmware;

    /**
     * Linear, high-bay, mining and inductor lamps: their 0xF8 commands carry a function in the high nibble of
     * the first byte (0 read a mode's settings, 1 write them, 2 read the current mode, 3 switch to a mode) and
     * the mode in the low nibble; other lamps keep timers on 0xF8.
     */
    public boolean modeFirmware;
    public int mode;
    private final Map<Integer, byte[]> modeSettings = new TreeMap<>();

    /**
     * Barn, mining and high-bay lamps: a mode (0 manual, 1 auto timer, 2 timers 1-5) switched with opcode
     * 0xCC, and on 0xF8 the sub-commands 0 read, 1 and 2 write a timer, 3 set the manual light. A microwave
     * mining lamp is both a barn and a mode lamp (its two screens read it with the two command sets).
     */
    public boolean barnFirmware;
    public int barnMode;
    private final Map<Integer, byte[]> barnTimers = new TreeMap<>();

    public boolean on = true;
    public int brightness = 100;
    public int temperature = 50;
    public int red = 255, green = 255, blue = 255;
    public boolean rgbMode;
    public int sceneId = 255;
    /** Music mode (0xD2 0xFE on, 0xFF off): the lamp's light follows the rhythm values the phone sends. */
    public boolean music;
    /** The power-on state (type 0/2 the last state, 1/3 the default; cct, lum, rgb lum, r g b), factory: the last state. */
    public byte[] powerState = {0, 50, 100, 100, (byte) 255, (byte) 255, (byte) 255};
    public final Set<Integer> groups = new LinkedHashSet<>();
    private final Map<Integer, byte[]> scenes = new TreeMap<>();
    /** A panel switch's scenes, each key's part (scene id << 8 | key): brightness, r g b, colour temperature, 0. */
    private final Map<Integer, byte[]> panelScenes = new TreeMap<>();
    private final Map<Integer, byte[]> timers = new TreeMap<>();
    private final Map<Integer, byte[]> countdowns = new TreeMap<>();
    private long clockOffsetMs;
    /** A panel switch's keys and the lamp address each is bound to. */
    private final Map<Integer, Integer> panelKeys = new TreeMap<>();
    /** A panel switch's keys bound to a group and the addresses of the group's lamps each key holds. */
    private final Map<Integer, Set<Integer>> panelGroupLamps = new TreeMap<>();
    /** Remote keys bound in this lamp, by the remote's address and the key (address << 8 | key): the binding's bytes. */
    private final Map<Integer, byte[]> remoteKeys = new TreeMap<>();
    /** The end of the countdown a remote's key started (ms since the epoch, 0: none); the lamp goes off then. */
    private volatile long countdownEnd;
    private static final java.util.Timer COUNTDOWNS = new java.util.Timer("telink-lamp-countdowns", true);
    /** The countdowns started (0xF1), by index: when each ends (ms since the epoch). */
    private final Map<Integer, Long> countdownEnds = new java.util.concurrent.ConcurrentHashMap<>();
    /** The network upgrade (0xFC): on (1) or off, the window's start hour, minute, end hour, minute; when on, a firmware it takes it passes on to the lamps of its mesh on its old one. */
    public byte[] networkUpgrade = new byte[5];

    public TelinkLamp(String mac, String serialNumber, String meshName, String password, int meshAddress, String firmware) {
        this.mac = mac;
        this.serialNumber = serialNumber;
        this.factoryName = this.meshName = meshName;
        this.factoryPassword = this.password = password;
        this.factoryAddress = this.meshAddress = meshAddress;
        this.firmware = firmware;
    }

    /** Puts the lamp in radio range. */
    public static TelinkLamp attach(TelinkLamp lamp) {
        ATTACHED.add(lamp);
        return lamp;
    }

    public static void detachAll() {
        ATTACHED.clear();
    }

    public static List<TelinkLamp> attached() {
        return ATTACHED;
    }

    public static TelinkLamp byMac(String mac) {
        for (TelinkLamp lamp : ATTACHED) if (lamp.mac.equalsIgnoreCase(mac)) return lamp;
        return null;
    }

    public boolean inMesh(String name, String pwd) {
        return meshName.equals(name) && password.equals(pwd);
    }

    /** dst 0xFFFF is every lamp, 0x8000 and up a group, else one lamp's address. */
    public boolean isAddressedBy(int dst) {
        if (dst == 0xFFFF) return true;
        if ((dst & 0x8000) != 0) return groups.contains(dst);
        return dst == meshAddress;
    }

    public void join(String name, String pwd, int address) {
        meshName = name;
        password = pwd;
        meshAddress = address;
    }

    /** Applies a command; returns the notifications sent back, each its opcode then its parameters. */
    public List<byte[]> handle(int opcode, byte[] p) {
        List<byte[]> out = new ArrayList<>();
        int sub = p.length > 0 ? p[0] & 0xFF : -1;
        switch (opcode) {
            case 0xD0: // on/off, modes, power-on state
                if (sub == -1 || sub == 0x01 || sub == 0x10) {
                    on = true;
                    if (sub == 0x01) rgbMode = false;
                    if (sub == 0x10) rgbMode = true;
                    out.add(onlineStatus());
                } else if (sub == 0x00) {
                    on = false;
                    out.add(onlineStatus());
                } else if (sub == 0x22 && p.length >= 7) { // on in colour mode: 0, 0, r g b, brightness
                    red = p[3] & 0xFF;
                    green = p[4] & 0xFF;
                    blue = p[5] & 0xFF;
                    brightness = p[6] & 0xFF;
                    rgbMode = on = true;
                    out.add(onlineStatus());
                } else if (sub == 0x23 && p.length >= 8) { // power-on state: type, lum, rgb lum, r g b, cct
                    powerState = new byte[]{p[1], p[7], p[2], p[3], p[4], p[5], p[6]};
                } else if (sub == 0x27 && p.length >= 2) { // run a dynamic scene (249: the lamp's own rhythm)
                    sceneId = p[1] & 0xFF;
                    on = true;
                    out.add(onlineStatus());
                } else if (sub == 0x24) { // read it: answered 0xFB 0xA5, type, lum, rgb lum, r g b, cct
                    byte[] s = powerState;
                    out.add(msg(0xFB, 0xA5, s[0] & 0xFF, s[2] & 0xFF, s[3] & 0xFF, s[4] & 0xFF, s[5] & 0xFF, s[6] & 0xFF, s[1] & 0xFF));
                }
                break;
            case 0xD2: // brightness 0-100 (0xFE/0xFF start and stop music mode)
                if (sub == 0xFE || sub == 0xFF) music = sub == 0xFE;
                if (sub >= 0 && sub <= 100) {
                    if (sceneId == 249) sceneId = 255; // a brightness ends the lamp's own rhythm (MusicRhythmManage.stopController)
                    brightness = sub;
                    on = sub > 0;
                    out.add(onlineStatus());
                }
                break;
            case 0xE2: // 4: colour r g b; 5: colour temperature
                if (sub == 0x04 && p.length >= 4) {
                    red = p[1] & 0xFF;
                    green = p[2] & 0xFF;
                    blue = p[3] & 0xFF;
                    rgbMode = on = true;
                    out.add(onlineStatus());
                } else if (sub == 0x05 && p.length >= 2) {
                    temperature = p[1] & 0xFF;
                    rgbMode = false;
                    on = true;
                    out.add(onlineStatus());
                }
                break;
            case 0xE4: // set clock: year (little endian), month, day, hour, minute, second
                if (p.length >= 7) setClock(p, 0);
                break;
            case 0xE8: { // read clock
                int[] t = clock();
                out.add(msg(0xE9, t[0] & 0xFF, t[0] >> 8, t[1], t[2], t[3], t[4], t[5]));
                break;
            }
            case 0xD7: // 1: join group, 0: leave it (0xFFFF: all), address low byte first; answered with its groups
                if (p.length >= 3) {
                    int group = (p[1] & 0xFF) | (p[2] & 0xFF) << 8;
                    if (sub == 0x01) groups.add(group);
                    else if (group == 0xFFFF) groups.clear();
                    else groups.remove(group);
                    out.add(groupIds());
                }
                break;
            case 0xDD: // read groups
                out.add(groupIds());
                break;
            case 0xEE: // 1: store scene, 0: delete it (a panel's: a key's part of the scene, the key last)
                if (sub == 0x01 && p.length >= 9) panelScenes.put((p[1] & 0xFF) << 8 | p[8] & 0xFF, slice(p, 2, 6));
                else if (sub == 0x00 && p.length >= 3) panelScenes.remove((p[1] & 0xFF) << 8 | p[2] & 0xFF);
                else if (sub == 0x01 && p.length >= 2) scenes.put(p[1] & 0xFF, slice(p, 2, 6));
                else if (sub == 0x00 && p.length >= 2) {
                    if ((p[1] & 0xFF) == 0xFF) scenes.clear();
                    else scenes.remove(p[1] & 0xFF);
                }
                break;
            case 0xEF: // run scene: one it holds at its values, else its own scene (MeshLightUtils.getFactoryScene)
                if (sub >= 0) {
                    sceneId = sub;
                    on = true;
                    if (scenes.containsKey(sub)) {
                        runScene(scenes.get(sub));
                    } else if (sub >= 1 && sub <= 8) {
                        int[] f = cn.welnovel.lhzm.util.MeshLightUtils.getFactoryScene(sub);
                        rgbMode = f[0] == 3;
                        brightness = f[1];
                        if (rgbMode) {
                            red = f[3];
                            green = f[4];
                            blue = f[5];
                        } else temperature = f[2];
                    }
                    out.add(onlineStatus());
                }
                break;
            case 0xC0: { // read one scene ([0x10, id], id 0: all) or all ([]); none held: one all-zero answer
                // A scene is stored as brightness, r g b, colour temperature, mode; it is answered as id, r, b,
                // brightness, colour temperature, g, mode, 0, then the number of scenes held.
                int want = p.length >= 2 ? p[1] & 0xFF : 0;
                if (p.length >= 3) { // a panel key's part of a scene ([0x10, id, key]): the same, the key in place of the 0 (id 0: none held)
                    byte[] v = panelScenes.get(want << 8 | p[2] & 0xFF);
                    int id = v == null ? 0 : want;
                    out.add(sceneAnswer(id, v == null ? new byte[6] : v, p[2] & 0xFF, panelScenes.size()));
                    break;
                }
                for (Map.Entry<Integer, byte[]> e : scenes.entrySet()) {
                    if (want != 0 && want != e.getKey()) continue;
                    out.add(sceneAnswer(e.getKey(), e.getValue(), 0, scenes.size()));
                }
                if (out.isEmpty()) out.add(msg(0xC1, 0, 0, 0, 0, 0, 0, 0, 0, 0));
                break;
            }
            case 0xCC: // barn lamp: switch mode
                if (barnFirmware && sub >= 0) barnMode = sub;
                break;
            case 0xF8: // timers: 1 set, 2 enable, 3 disable, 0 delete, 4 read (id 0xFF: the ids held)
                // a microwave mining lamp has both: the barn commands are two bytes or more, led by 0-3
                if (barnFirmware && (!modeFirmware || p.length >= 2 && (p[0] & 0xFF) <= 3)) {
                    barnCommand(p, out);
                    break;
                }
                if (modeFirmware) {
                    modeCommand(p, out);
                    break;
                }
                if (p.length < 2) break;
                int index = p[1] & 0xFF;
                if (sub == 0x01) timers.put(index, slice(p, 1, 10));
                else if (sub == 0x00) timers.remove(index);
                else if ((sub == 0x02 || sub == 0x03) && timers.containsKey(index)) timers.get(index)[1] = (byte) (sub == 0x02 ? 1 : 0);
                else if (sub == 0x04 && index == 0xFF) { // the ids of the timers held
                    byte[] m = new byte[11];
                    m[0] = (byte) 0xF9;
                    int i = 1;
                    for (int id : timers.keySet()) if (i < m.length) m[i++] = (byte) id;
                    out.add(m);
                } else if (sub == 0x04) {
                    byte[] t = timers.containsKey(index) ? timers.get(index) : slice(p, 1, 1);
                    byte[] m = new byte[11];
                    m[0] = (byte) 0xF9;
                    System.arraycopy(t, 0, m, 1, Math.min(10, t.length));
                    out.add(m);
                }
                break;
            case 0xF0: // countdown: 1 set (index, action, action, brightness, seconds, extra seconds; a panel's: then its switch ids), 2 cancel
                if (sub == 0x01 && p.length >= 9) countdowns.put(p[1] & 0xFF, slice(p, 1, Math.min(p.length - 1, 9)));
                else if (sub == 0x02 && p.length >= 2) countdowns.remove(p[1] & 0xFF);
                if (p.length >= 2) countdownEnds.remove(p[1] & 0xFF);
                break;
            case 0xF1: // start the countdown set (index): at its end the lamp does its action (brightness byte 254 on, 255 off)
                if (sub >= 0 && countdowns.containsKey(sub)) startCountdown(sub, countdowns.get(sub));
                break;
            case 0xF2: // read countdown: 0x10 as set, 0x21 the time left (0: none running)
                if (p.length >= 2) {
                    byte[] c = countdowns.get(p[1] & 0xFF);
                    byte[] m = new byte[10];
                    m[0] = (byte) 0xF3;
                    m[1] = p[1];
                    if (c != null) System.arraycopy(c, 1, m, 2, c.length - 1);
                    if (c != null && sub == 0x21) { // the seconds left, split as the app sets them (18 hours, then the rest)
                        Long end = countdownEnds.get(p[1] & 0xFF);
                        long left = end == null ? 0 : Math.max(0, (end - System.currentTimeMillis() + 999) / 1000);
                        long first = left > 18 * 3600 ? 18 * 3600 : 0;
                        m[5] = (byte) first;
                        m[6] = (byte) (first >> 8);
                        m[7] = (byte) (left - first);
                        m[8] = (byte) ((left - first) >> 8);
                    }
                    out.add(m);
                }
                break;
            case 0xEC: // panel key binding: 1 bind a lamp to a key (key, address low byte first), 0 unbind, 2 read
                // a remote's key bound in a lamp: the same sub-commands with the remote's address and, on 1, the binding
                // (a gateway pads the parameters with zeros: a remote's binding has a control type, a read an address)
                if (sub == 0x01 && p.length >= 6 && p[4] != 0 || sub == 0x02 && p.length >= 4 && (p[2] != 0 || p[3] != 0)
                        || sub == 0x03 && p.length >= 5) {
                    remoteCommand(p, out);
                } else if ((sub == 0x01 || sub == 0x00) && p.length >= 4) {
                    if (sub == 0x00) remoteCommand(p, out);
                    if (sub == 0x01) panelKeys.put(p[1] & 0xFF, (p[2] & 0xFF) | (p[3] & 0xFF) << 8);
                    else panelKeys.remove(p[1] & 0xFF);
                } else if (sub == 0x02 && p.length >= 2) { // answered 0xF7: 2, key, the bound address (0: none)
                    int bound = panelKeys.containsKey(p[1] & 0xFF) ? panelKeys.get(p[1] & 0xFF) : 0;
                    out.add(msg(0xF7, 0x02, p[1] & 0xFF, bound & 0xFF, bound >> 8, 0, 0, 0, 0, 0, 0));
                } else if (sub >= 0x04 && sub <= 0x0A && p.length >= 2) {
                    panelGroupCommand(p, out);
                }
                break;
            case 0xF5: { // device info, answered 0xF6: 0 the firmware's mesh id (0, low byte first) and version, 1 and 2 the serial number's halves
                int half = (serialNumber.length() + 1) / 2;
                String text = sub == 0 ? "\0\0" + firmware : sub == 1 ? serialNumber.substring(0, half) : serialNumber.substring(half);
                byte[] m = new byte[text.length() + 1];
                m[0] = (byte) 0xF6;
                System.arraycopy(text.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, m, 1, text.length());
                if (sub >= 0 && sub <= 2) out.add(m);
                break;
            }
            case 0xFC: // network upgrade: [1, 0xFF, 0xC9, on, window] set; [] read, answered 0xF6 0xFE 0xC9, on, window, network state << 7 | state, version
                if (sub == 0x01 && p.length >= 8) networkUpgrade = slice(p, 3, 5);
                else if (sub == -1) out.add(msg(0xF6, 0xFE, 0xC9, networkUpgrade[0], networkUpgrade[1], networkUpgrade[2], networkUpgrade[3], networkUpgrade[4], 0, version() >> 8, version() & 0xFF));
                break;
            case 0xE3: // leave the user's mesh: back to the factory mesh, settings cleared
                join(factoryName, factoryPassword, factoryAddress);
                groups.clear();
                scenes.clear();
                panelScenes.clear();
                timers.clear();
                countdowns.clear();
                countdownEnds.clear();
                barnTimers.clear();
                panelKeys.clear();
                panelGroupLamps.clear();
                remoteKeys.clear();
                networkUpgrade = new byte[5];
                break;
            default:
                break;
        }
        return out;
    }

    /** The 0xDB report of a network upgrade this lamp takes (state 2 taking it, 0 done): address, state, 0, 0, version. */
    public byte[] upgradeState(int state) {
        return msg(0xDB, meshAddress, state, 0, 0, version() >> 8, version() & 0xFF);
    }

    /** The firmware's version digits in two bytes, each hex digit one of them (V2.0: 0x0020). */
    private int version() {
        String digits = firmware.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(Math.max(0, digits.length() - 4)), 16);
    }

    /** The 0xD4 answer: the low byte of each group the lamp is in. */
    private byte[] groupIds() {
        byte[] ids = new byte[groups.size() + 1];
        ids[0] = (byte) 0xD4;
        int i = 1;
        for (int g : groups) ids[i++] = (byte) g;
        return ids;
    }

    /** A scene the lamp holds (brightness, r g b, colour temperature, mode), null if none. */
    public byte[] scene(int id) {
        return scenes.get(id);
    }

    /** A scene's answer: id, r, b, brightness, colour temperature, g, mode, the byte after (0, or a panel's key), the number held. */
    private static byte[] sceneAnswer(int id, byte[] v, int after, int held) {
        return msg(0xC1, id, v[1] & 0xFF, v[3] & 0xFF, v[0] & 0xFF, v[4] & 0xFF, v[2] & 0xFF, v[5] & 0xFF, after, held);
    }

    /** A panel key's part of a scene (brightness, r g b, colour temperature, 0), null if none. */
    public byte[] panelScene(int id, int key) {
        return panelScenes.get(id << 8 | key);
    }

    /** A timer the lamp holds (id, state, then the set command's bytes), null if none. */
    public byte[] timer(int id) {
        return timers.get(id);
    }

    /** The settings a mode lamp holds for one mode (a linear lamp's timer: 6 << 8 | its id), as last written (the auto record keeps what a shorter write leaves; null: never written). */
    public byte[] modeSettings(int m) {
        return modeSettings.get(m);
    }

    /** A barn lamp's timer (start hour, minute, end hour, minute, brightness, colour temperature), null if unset. */
    public byte[] barnTimer(int id) {
        return barnTimers.get(id);
    }

    /**
     * A barn lamp's 0xF8 command. A timer write is [1 or 2, start hour, minute, end hour, minute, id, brightness,
     * colour temperature] (times all 0 on 2: delete); a read [0, id] is answered 0xF9 0x81, mode, the timer's
     * fields in that order; an unset timer's times are 0xFF, the unset auto timer's all 0 (as the app writes an empty one). Id 0xDD reads the current mode: in manual mode
     * the start hour is the light on (1) or off and the manual brightness and colour temperature follow.
     */
    private void barnCommand(byte[] p, List<byte[]> out) {
        if (p.length < 2) return;
        int sub = p[0] & 0xFF;
        if ((sub == 0x01 || sub == 0x02) && p.length >= 8) {
            int id = p[5] & 0xFF;
            if (sub == 0x02 && p[1] == 0 && p[2] == 0 && p[3] == 0 && p[4] == 0) barnTimers.remove(id);
            else barnTimers.put(id, new byte[]{p[1], p[2], p[3], p[4], p[6], p[7]});
        } else if (sub == 0x03 && p.length >= 4) {
            on = p[1] == 1;
            brightness = p[2] & 0xFF;
            temperature = p[3] & 0xFF;
            out.add(onlineStatus());
        } else if (sub == 0x00) {
            int id = p[1] & 0xFF;
            byte[] t = barnTimers.get(id == 0xDD && barnMode == 1 ? 0 : id);
            if (id == 0xDD && barnMode == 0) t = new byte[]{(byte) (on ? 1 : 0), -1, -1, -1, (byte) brightness, (byte) temperature};
            if (t == null) t = id == 0 || id == 0xDD ? new byte[6] : new byte[]{-1, -1, -1, -1, 0, 0};
            out.add(msg(0xF9, 0x81, barnMode, t[0] & 0xFF, t[1] & 0xFF, t[2] & 0xFF, t[3] & 0xFF, id, t[4] & 0xFF, t[5] & 0xFF));
        }
    }

    /**
     * A panel key's group lamps: 4 adds up to eight lamp addresses (one byte each, 0 unused), 5 removes one,
     * 0x0A clears them; 6 to 9 read the addresses 0-63, 64-127, 128-191, 192-255, answered 0xF7 with the
     * sub-command, the key and eight bytes, bit i of byte j clear where address 64 * (sub - 6) + 8j + i is held.
     */
    private void panelGroupCommand(byte[] p, List<byte[]> out) {
        int sub = p[0] & 0xFF, key = p[1] & 0xFF;
        Set<Integer> lamps = panelGroupLamps.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (sub == 0x04) {
            for (int i = 2; i < p.length; i++) if (p[i] != 0) lamps.add(p[i] & 0xFF);
        } else if (sub == 0x05 && p.length >= 3) {
            lamps.remove(p[2] & 0xFF);
        } else if (sub == 0x0A) {
            lamps.clear();
        } else if (sub >= 0x06 && sub <= 0x09) {
            byte[] m = msg(0xF7, sub, key, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF);
            for (int address : lamps) {
                int bit = address - 64 * (sub - 0x06);
                if (bit >= 0 && bit < 64) m[3 + bit / 8] &= (byte) ~(1 << (bit % 8));
            }
            out.add(m);
        }
    }

    /** The binding (control type, then its values) this lamp holds for a remote's key, null if none. */
    public byte[] remoteKey(int remoteAddress, int key) {
        return remoteKeys.get(remoteAddress << 8 | key);
    }

    /**
     * A remote's key in this lamp: [sub-command, key, remote's address low byte first, ...]. 1 binds the key to
     * the bytes that follow (control type 1: the group, then its address's low byte); 0 unbinds it (key 0xFF:
     * every key of that remote, remote 0xFFFF: every remote); 2 reads it, answered 0xF7 2, the key (0: none
     * held), the remote's address and the binding's first three bytes; 3 is a press of the key (press).
     */
    private void remoteCommand(byte[] p, List<byte[]> out) {
        int sub = p[0] & 0xFF, key = p[1] & 0xFF, remote = (p[2] & 0xFF) | (p[3] & 0xFF) << 8;
        if (sub == 0x01) {
            remoteKeys.put(remote << 8 | key, slice(p, 4, p.length - 4));
        } else if (sub == 0x00) {
            remoteKeys.keySet().removeIf(k -> (remote == 0xFFFF || k >> 8 == remote) && (key == 0xFF || (k & 0xFF) == key));
        } else if (sub == 0x02) {
            byte[] held = remoteKey(remote, key);
            byte[] b = slice(held == null ? new byte[0] : held, 0, 3);
            out.add(msg(0xF7, 0x02, held == null ? 0 : key, p[2] & 0xFF, p[3] & 0xFF, b[0] & 0xFF, b[1] & 0xFF, b[2] & 0xFF));
        } else if (sub == 0x03) {
            press(remote, key, p, out);
        }
    }

    /**
     * A press of a remote's key with an action, taken when the lamp holds that key (key 1 and the night light's
     * action 12: any key of the remote): 0 off, 1 on, 7 toggle, 16 colour r g b; 8 runs the scene a key is
     * bound to (0x08, the scene's id: a scene key, the night light); 1 on the white-light key 17 (bound 1,
     * brightness, colour temperature) sets that white light; 9 on a countdown key (9, the countdown's id) starts
     * that countdown, the lamp going off at its end; 12 runs the night light (scene 0xF1).
     */
    private void press(int remote, int key, byte[] p, List<byte[]> out) {
        byte[] held = remoteKey(remote, key);
        int action = p[4] & 0xFF;
        boolean bound = remoteKeys.keySet().stream().anyMatch(k -> k >> 8 == remote);
        if (held == null && !((key == 1 || action == 0x0C) && bound)) return;
        if (held != null && held[0] == 0x08 && action == 0x08 || action == 0x0C) {
            int id = action == 0x0C ? 0xF1 : held[1] & 0xFF;
            byte[] v = scenes.get(id); // brightness, r g b, colour temperature, mode
            sceneId = id;
            on = true;
            if (v != null) runScene(v);
        } else if (key == 17 && held != null && held[0] == 0x01 && action == 0x01) {
            brightness = held[1] & 0xFF;
            temperature = held[2] & 0xFF;
            on = true;
            rgbMode = false;
        } else if (held != null && held[0] == 0x09 && action == 0x09) {
            byte[] c = countdowns.get(held[1] & 0xFF); // index, type, type, brightness, seconds, extra seconds
            if (c == null) return;
            long seconds = (c[4] & 0xFF | (c[5] & 0xFF) << 8) + (c[6] & 0xFF | (c[7] & 0xFF) << 8);
            countdownEnd = System.currentTimeMillis() + seconds * 1000;
            long end = countdownEnd;
            COUNTDOWNS.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    if (countdownEnd == end) on = false;
                }
            }, seconds * 1000);
            return;
        } else if (action == 0x00 || action == 0x01 || action == 0x07) {
            on = action == 0x07 ? !on : action == 0x01;
        } else if (action == 0x10 && p.length >= 8) {
            red = p[5] & 0xFF;
            green = p[6] & 0xFF;
            blue = p[7] & 0xFF;
            rgbMode = on = true;
        } else {
            return;
        }
        out.add(onlineStatus());
    }

    /** Starts a countdown set (index, type, type, action, seconds, extra seconds): at its end, unless set again or cancelled, the lamp goes on (254) or off. */
    private void startCountdown(int index, byte[] c) {
        long seconds = (c[4] & 0xFF | (c[5] & 0xFF) << 8) + (c[6] & 0xFF | (c[7] & 0xFF) << 8);
        long end = System.currentTimeMillis() + seconds * 1000;
        countdownEnds.put(index, end);
        COUNTDOWNS.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                if (countdownEnds.remove(index, end)) on = (c[3] & 0xFF) == 0xFE;
            }
        }, seconds * 1000);
    }

    /** Sets the light to a scene it holds (brightness, r g b, colour temperature, mode): colour where r g b are not all 0. */
    private void runScene(byte[] v) {
        brightness = v[0] & 0xFF;
        red = v[1] & 0xFF;
        green = v[2] & 0xFF;
        blue = v[3] & 0xFF;
        temperature = v[4] & 0xFF;
        rgbMode = red != 0 || green != 0 || blue != 0;
    }

    /** A mode lamp's 0xF8 command; the answers are 0xF9 with the function and mode first. */
    private void modeCommand(byte[] p, List<byte[]> out) {
        if (p.length == 0) return;
        int function = (p[0] >> 4) & 0x0F, m = p[0] & 0x0F;
        // a linear lamp's timers (mode 6) are held each under its id, the first byte of its settings
        int key = m == 6 && p.length > 1 ? 6 << 8 | p[1] & 0xFF : m;
        if (function == 1) {
            // the auto record is 9 bytes (times, delay, brightness, colour temperature, lux, style): the inductor
            // lamp's screen writes its first 7 over the record the lamp holds
            byte[] settings = m == 1 ? modeSettings.getOrDefault(1, new byte[9]) : new byte[p.length - 1];
            System.arraycopy(p, 1, settings, 0, Math.min(settings.length, p.length - 1));
            modeSettings.put(key, settings);
        } else if (function == 3) {
            mode = m;
        } else if (function == 2) {
            out.add(msg(0xF9, 0x20 | mode));
        } else if (function == 0) {
            byte[] settings = modeSettings.containsKey(key) ? modeSettings.get(key) : new byte[9]; // factory: all 0
            if (key != m && !modeSettings.containsKey(key)) settings[0] = p[1]; // an unset timer: its id, state 0
            byte[] answer = new byte[settings.length + 2];
            answer[0] = (byte) 0xF9;
            answer[1] = (byte) m;
            System.arraycopy(settings, 0, answer, 2, settings.length);
            out.add(answer);
        }
    }

    /**
     * The 0xDC status as the app's OnlineStatusEvent readers take it: address, online, then either the
     * brightness (100 or less), colour temperature, scene, timing id; or in colour mode 100 + brightness and r g b.
     */
    public byte[] onlineStatus() {
        int level = on ? brightness : 0;
        if (on && rgbMode) return msg(0xDC, meshAddress, 1, 100 + level, red, green, blue);
        return msg(0xDC, meshAddress, 1, level, temperature, sceneId, 255);
    }

    private void setClock(byte[] p, int at) {
        Calendar c = Calendar.getInstance();
        c.set((p[at] & 0xFF) | (p[at + 1] & 0xFF) << 8, (p[at + 2] & 0xFF) - 1, p[at + 3] & 0xFF,
                p[at + 4] & 0xFF, p[at + 5] & 0xFF, p[at + 6] & 0xFF);
        clockOffsetMs = c.getTimeInMillis() - System.currentTimeMillis();
    }

    /** Year, month, day, hour, minute, second of the lamp's clock. */
    private int[] clock() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffsetMs);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private static byte[] slice(byte[] p, int from, int len) {
        byte[] out = new byte[len];
        System.arraycopy(p, from, out, 0, Math.max(0, Math.min(len, p.length - from)));
        return out;
    }

    private static byte[] msg(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) out[i] = (byte) v[i];
        return out;
    }
}

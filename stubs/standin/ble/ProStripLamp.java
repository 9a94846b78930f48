// Stand-in pro/pickup light strip for the app's strip link (selsaria.espressif.pro and protrocol): a strip the
// host attaches (address, advertised name containing "BTL-PRO", service data of fff0 its scan frame) that
// serves GATT service fff0 (write fff3, notify fff4), keeps the state the app's frames set (DIY scenes included, which it runs
// by id, and an HZ strip's coloured light and its modes and auto cycles) and answers each with the echo LowcostDevicesUtil parses.
// Frames are "FBFBFB", command, 4-byte rolling code, payload; a bound strip takes only its own rolling code (and the HZ
// configuration read, which the app sends with an empty one).
package standin.ble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProStripLamp {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    private static final String MARK = "FBFBFB", BIND = "434D7521", UNBIND = "65387925";
    private static final List<ProStripLamp> ATTACHED = new CopyOnWriteArrayList<>();

    /** "AA:BB:CC:DD:EE:FF". */
    public final String mac;
    public final String name;
    /** 16 characters: "SN", the MAC's digits, "00". */
    public final String serialNumber;
    /** Rolling code of the user the strip is bound to; null while unbound. */
    public String nrc;
    public String group = "0000";
    /** The firmware the strip carries ("V" and its version), which it advertises; the cloud's record of the product holds it too. */
    public String firmware = "V1.0";

    public boolean on = true;
    public int mode = 2, scene = 2, brightness = 100, speed, ct = 50;
    public String switchMode = "00", extraScene = "00";
    /** A mirage strip: its DIY frames carry the run mode and group length too. */
    public boolean mirageStrip;
    /** The DIY scenes the strip holds, by id: what the app saved (speed, mode, colours and the rest as sent). */
    public final Map<Integer, String> diyScenes = new TreeMap<>();
    /** Colours of the current mode: the first, then those of the append frames. */
    public final List<String> colors = new ArrayList<>();
    private final Map<Integer, String[]> appended = new TreeMap<>();
    /** An HZ strip's coloured light: each block's colour and brightness (hex), by index from 1, and whether it is lit. */
    public final Map<Integer, String> colourLight = new TreeMap<>(Map.of(1, "FF000064", 2, "00FF0064", 3, "0000FF64"));
    public boolean colourLightOn = true;
    /**
     * An HZ strip's modes, by id from 1: a name, then for each block of the coloured light its switch type, scene type and
     * start point (hex); the types are those of the app's HZ scene list (Morning 1/1, Reading 2/2, Relax 3/1, Night 4/2).
     */
    public final Map<Integer, String[]> hzModes = new TreeMap<>(Map.of(1, new String[]{"Sunrise", "0101" + "0000", "0202" + "0010", "0301" + "0020"},
            2, new String[]{"Evening", "0402" + "0000", "0301" + "0010", "0402" + "0020"}, 3, new String[]{"Study", "0202" + "0000", "0202" + "0010", "0101" + "0020"}));
    /** An HZ strip's auto cycles, by id: mode count, switch time, then the mode ids (hex). */
    public final Map<Integer, String> hzCycles = new TreeMap<>(Map.of(1, "02" + "05" + "0102"));
    /** What an HZ strip runs: a mode (0: none) or an auto cycle (0: none), with its brightness and speed. */
    public int hzMode, hzCycle, hzLum = 100, hzSpeed = 50;
    /** A pickup strip's music sensitivity (0-100), as the app last sent it. */
    public int sensitivity = 46;
    private final Map<Integer, String> timers = new TreeMap<>();
    private String countdown = "00000000" + "00";
    private String powerOn = "00" + "FFFFFF" + "32" + "64";
    /** Mirage set-up: bead count (2 bytes), RGB order, chip protocol, five node bytes, segment count. */
    private String mirage = "0096" + "00" + "00" + "0000000000" + "00";
    private long clockOffsetMs;

    /** The colour order the strip drives its beads in (mirage set-up): 0 RGB, 1 RBG, 2 GRB, 3 GBR, 4 BRG, 5 BGR. */
    public int order() {
        return Integer.parseInt(mirage.substring(4, 6), 16);
    }

    public ProStripLamp(String mac, String name) {
        this.mac = mac.toUpperCase();
        this.name = name;
        serialNumber = "SN" + this.mac.replace(":", "") + "00";
        colors.add("FFFFFF");
    }

    /** What the strip advertises: marker, 01, its rolling code (zero while unbound), serial number, then its version in ASCII. */
    public byte[] scanData() {
        StringBuilder frame = new StringBuilder(MARK + "01" + (nrc == null ? "00000000" : nrc));
        for (char c : serialNumber.toCharArray()) frame.append(two(c));
        for (char c : firmware.toCharArray()) frame.append(two(c));
        return bytes(List.of(frame.toString())).get(0);
    }

    public static ProStripLamp attach(ProStripLamp lamp) {
        ATTACHED.add(lamp);
        return lamp;
    }

    public static void detachAll() {
        ATTACHED.clear();
    }

    public static List<ProStripLamp> attached() {
        return ATTACHED;
    }

    /** Handles one frame written to fff3; returns the frames notified on fff4. */
    public List<byte[]> handle(byte[] frame) {
        List<String> out = new ArrayList<>();
        String f = hex(frame);
        int at = f.indexOf(MARK);
        if (at < 0 || f.length() < at + 16) return new ArrayList<>();
        f = f.substring(at);
        String cmd = f.substring(6, 8), code = f.substring(8, 16), p = f.substring(16) + "0".repeat(40);
        if (cmd.equals("1A")) {
            // bind (magic 434D7521, then the user's rolling code) takes an unbound strip; unbind needs its code
            String magic = p.substring(0, 8);
            boolean ok = magic.equals(BIND) ? nrc == null : magic.equals(UNBIND) && code.equals(nrc);
            if (ok) nrc = magic.equals(BIND) ? p.substring(8, 16) : null;
            out.add(echo("1B", code, ok ? "00" : "01"));
            return bytes(out);
        }
        // the HZ configuration is read with an empty rolling code (ProLampClient.getColourLightConfig)
        if (nrc != null && !code.equals(nrc) && !(cmd.equals("B0") && code.equals("00000000"))) return new ArrayList<>();
        switch (cmd) {
            case "0A": { // group, mode << 4 | scene, brightness, speed (2), switch mode, append flag, colour, extra scene
                int ms = Integer.parseInt(p.substring(4, 6), 16);
                if (ms >> 4 == 0 && (ms & 0xF) <= 1) {
                    on = (ms & 0xF) == 1;
                } else {
                    on = true;
                    mode = ms >> 4;
                    scene = ms & 0xF;
                    // white light (mode 3): the colour's red is its brightness, its green its colour temperature (255: as it was)
                    int red = Integer.parseInt(p.substring(16, 18), 16), green = Integer.parseInt(p.substring(18, 20), 16);
                    if (mode == 3) ct = green == 255 ? ct : green;
                    brightness = mode != 3 ? Integer.parseInt(p.substring(6, 8), 16) : red == 255 ? brightness : red;
                    speed = Integer.parseInt(p.substring(8, 12), 16);
                    switchMode = p.substring(12, 14);
                    colors.clear();
                    colors.add(p.substring(16, 22));
                    extraScene = p.substring(22, 24);
                    appended.clear();
                    // a DIY scene the strip holds (switch mode 1C, its id the extra scene) runs at its own speed, brightness and colour
                    String diy = switchMode.equals("1C") ? diyScenes.get(Integer.parseInt(extraScene, 16)) : null;
                    if (diy != null) runDiy(diy);
                }
                out.add(echo("0B", code, "00"));
                out.add(status(code)); // the strip notifies its new state
                break;
            }
            case "0C": { // group, total, index, two colours
                appended.put(Integer.parseInt(p.substring(6, 8), 16), new String[]{p.substring(8, 14), p.substring(14, 20)});
                while (colors.size() > 1) colors.remove(1);
                for (String[] two : appended.values()) {
                    colors.add(two[0]);
                    colors.add(two[1]);
                }
                break;
            }
            case "A2": { // mode, then the colours after the first, two per append frame
                int extra = colors.size() / 2;
                out.add(echo("A3", code, group + two((mode << 4) | scene) + two(brightness) + four(speed) + switchMode
                        + (extra > 0 ? "01" : "00") + colors.get(0) + (on ? "01" : "00")));
                for (int i = 0; i < extra; i++) {
                    String c2 = 2 + 2 * i < colors.size() ? colors.get(2 + 2 * i) : "000000";
                    out.add(echo("A5", code, group + two(extra) + two(i + 1) + colors.get(1 + 2 * i) + c2));
                }
                break;
            }
            case "AA":
                out.add(status(code));
                break;
            case "0E": // group, 0000, seconds (4), action
                countdown = p.substring(8, 18);
                out.add(echo("0F", code, "00" + "000000" + countdown));
                break;
            case "10":
                out.add(echo("11", code, countdown));
                break;
            case "12": { // group, 0000, enable << 7 | index, mode, repeat, action, start (2), end (2)
                String t = p.substring(8, 24);
                timers.put(Integer.parseInt(t.substring(0, 2), 16) & 0x7F, t);
                out.add(echo("13", code, "00" + t.substring(6, 8) + t.substring(0, 2) + "00" + t));
                break;
            }
            case "14": {
                int i = 0;
                for (String t : timers.values()) out.add(echo("15", code, two(timers.size()) + two(++i) + "0000" + t));
                if (timers.isEmpty()) out.add(echo("15", code, "0000"));
                break;
            }
            case "18": // group, 0000, UTC seconds (4)
                clockOffsetMs = Long.parseLong(p.substring(8, 16), 16) * 1000 - System.currentTimeMillis();
                out.add(echo("19", code, "00"));
                break;
            case "A0": // group, mode, colour, ct, brightness: the state at power-on
                powerOn = p.substring(4, 16);
                out.add(echo("A1", code, "00"));
                break;
            case "A6":
                out.add(echo("A7", code, powerOn + "00"));
                break;
            // a bead count of FFFF keeps the set-up (a read; with an order, the order alone, which the app sends a strip it adds), any
            // other sets it; an order of FF keeps the strip's (a chip set-up sends none)
            case "1C": {
                String order = p.startsWith("FF", 4) ? mirage.substring(4, 6) : p.substring(4, 6);
                if (!p.startsWith("FFFF")) mirage = p.substring(0, 20);
                mirage = mirage.substring(0, 4) + order + mirage.substring(6);
                out.add(echo("1D", code, mirage));
                break;
            }
            case "F8": { // DIY scene; pro: speed (2), action, id, ...; mirage: 00, action, speed (2), id, ...
                String action = mirageStrip ? p.substring(2, 4) : p.substring(4, 6);
                int id = Integer.parseInt(mirageStrip ? p.substring(8, 10) : p.substring(6, 8), 16);
                boolean ok = true;
                if (action.equals("00")) diyScenes.put(id, f.substring(16)); // save
                else if (action.equals("01")) ok = diyScenes.remove(id) != null; // delete
                // 03 runs the scene sent (a preview, id FF) or, on a mirage strip, the one it holds by id
                String run = action.equals("03") ? (id == 0xFF ? f.substring(16) : diyScenes.get(id)) : null;
                if (run != null) {
                    on = true;
                    mode = 1;
                    scene = 0xC;
                    switchMode = "1C";
                    extraScene = two(id);
                    runDiy(run);
                }
                out.add(echo("F9", code, (mirageStrip ? "" : "00") + two(id) + (ok ? "00" : "01")));
                if (run != null) out.add(status(code));
                break;
            }
            case "F6": // action (0 set, 2 read), 00, sensitivity
                if (p.startsWith("00")) sensitivity = Integer.parseInt(p.substring(4, 6), 16);
                out.add(echo("F7", code, p.substring(0, 2) + "00" + two(sensitivity)));
                break;
            case "06":
                group = p.substring(0, 4);
                out.add(echo("07", code, "00"));
                break;
            case "08":
                out.add(echo("09", code, group));
                break;
            case "B3": // length, total, current, block index, colour, brightness, on: one block of the coloured light
                colourLight.put(Integer.parseInt(p.substring(6, 8), 16), p.substring(8, 16));
                colourLightOn = p.substring(16, 18).equals("01");
                out.add(echo("B4", code, "010101" + "00"));
                break;
            case "B5": { // the coloured light: length, total, current, block count, each block's colour and brightness, on
                StringBuilder blocks = new StringBuilder(two(colourLight.size()));
                for (String block : colourLight.values()) blocks.append(block);
                blocks.append(colourLightOn ? "01" : "00");
                out.add(echo("B6", code, two(blocks.length() / 2) + "0101" + blocks));
                break;
            }
            case "B0": // the HZ configuration, in packets of 9 bytes: header, block colours, modes, auto cycles
                out.addAll(packets("B1", code, hzConfig()));
                break;
            case "B9": // length, total, current, mode, auto cycle, brightness, speed, on: run a mode or a cycle
                hzMode = Integer.parseInt(p.substring(6, 8), 16);
                hzCycle = Integer.parseInt(p.substring(8, 10), 16);
                hzLum = Integer.parseInt(p.substring(10, 12), 16);
                hzSpeed = Integer.parseInt(p.substring(12, 14), 16);
                on = true;
                out.add(echo("BA", code, "010101" + "00"));
                break;
            case "B7": { // length, total, current, cycle id, mode count, switch time, the mode ids: save an auto cycle
                int count = Integer.parseInt(p.substring(8, 10), 16);
                hzCycles.put(Integer.parseInt(p.substring(6, 8), 16), p.substring(8, 12 + 2 * count));
                out.add(echo("B8", code, "010101" + "00"));
                break;
            }
            case "BF": { // length, total, current, cycle id: delete an auto cycle
                boolean ok = hzCycles.remove(Integer.parseInt(p.substring(6, 8), 16)) != null;
                out.add(echo("C0", code, "010101" + (ok ? "00" : "01")));
                break;
            }
            default:
                break;
        }
        return bytes(out);
    }

    /**
     * Runs a DIY scene as saved (the F8 payload): its speed, its switch mode and, from its first colour that is not the switch-on
     * colour, the brightness and colour (lum, red, green, blue; lum FF: white light, its brightness next).
     */
    private void runDiy(String diy) {
        speed = Integer.parseInt(mirageStrip ? diy.substring(4, 8) : diy.substring(0, 4), 16);
        switchMode = mirageStrip ? diy.substring(10, 12) : diy.substring(8, 10);
        for (int c = mirageStrip ? 18 : 12; c + 8 <= diy.length(); c += 8) {
            int lum = Integer.parseInt(diy.substring(c, c + 2), 16);
            if (lum > 100 && lum != 0xFF) continue;
            brightness = lum <= 100 ? lum : Integer.parseInt(diy.substring(c + 2, c + 4), 16);
            if (lum <= 100) colors.set(0, diy.substring(c + 2, c + 8));
            break;
        }
    }

    /** An HZ strip's configuration as LowcostDevicesUtil.handleColourLightConfigSet reads it. */
    private String hzConfig() {
        StringBuilder c = new StringBuilder("0102030405" + "64" + four(300) + two(colourLight.size()));
        for (int block : colourLight.keySet()) c.append(four(block));
        c.append(two(hzModes.size()));
        for (String[] mode : hzModes.values()) {
            StringBuilder name = new StringBuilder();
            for (char ch : mode[0].toCharArray()) name.append(two(ch));
            c.append(name).append("0".repeat(40 - name.length()));
            for (int i = 1; i <= colourLight.size(); i++) c.append(i < mode.length ? mode[i] : "00000000");
        }
        c.append(two(hzCycles.size()));
        hzCycles.forEach((id, cycle) -> c.append(two(id)).append(cycle));
        return c.toString();
    }

    /** A long answer in numbered packets: marker, command, rolling code, length, total, current, 9 bytes of the payload. */
    private static List<String> packets(String cmd, String code, String payload) {
        List<String> out = new ArrayList<>();
        int total = (payload.length() + 17) / 18;
        for (int i = 0; i < total; i++) {
            String part = payload.substring(18 * i, Math.min(payload.length(), 18 * i + 18));
            out.add(echo(cmd, code, two(part.length() / 2) + two(total) + two(i + 1) + part));
        }
        return out;
    }

    /** The status notify (AB): mode << 4 | scene (0: off), brightness, r, g, b, white brightness, ct, timer on, countdown on. */
    private String status(String code) {
        boolean timerOn = false;
        for (String t : timers.values()) timerOn |= (Integer.parseInt(t.substring(0, 2), 16) & 0x80) != 0;
        return echo("AB", code, two(on ? (mode << 4) | scene : 0) + two(brightness) + colors.get(0) + two(brightness) + two(ct)
                + (timerOn ? "01" : "00") + (countdown.endsWith("01") ? "01" : "00"));
    }

    /** When the countdown set ends, UTC seconds; 0 when none is set. */
    public long countdownEnd() {
        return Long.parseLong(countdown.substring(0, 8), 16);
    }

    /** The strip's clock, UTC seconds. */
    public long clock() {
        return (System.currentTimeMillis() + clockOffsetMs) / 1000;
    }

    /** Marker, command, rolling code, payload; at least 20 bytes, zero-filled. */
    private static String echo(String cmd, String code, String payload) {
        String s = MARK + cmd + code + payload;
        return s.length() >= 40 ? s : s + "0".repeat(40 - s.length());
    }

    private static String two(int v) {
        return String.format("%02X", v & 0xFF);
    }

    private static String four(int v) {
        return String.format("%04X", v & 0xFFFF);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x & 0xFF));
        return s.toString();
    }

    private static List<byte[]> bytes(List<String> frames) {
        List<byte[]> out = new ArrayList<>();
        for (String h : frames) {
            byte[] b = new byte[h.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
            out.add(b);
        }
        return out;
    }
}

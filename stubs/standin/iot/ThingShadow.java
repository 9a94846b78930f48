// Device shadow of one thing on the stand-in IoT broker, with the stand-in Wi-Fi device (light, socket or gateway)
// behind it. An update's desired state is merged into the shadow and answered on update/accepted; an online device
// applies it and reports it (a second update/accepted with the reported state). A get is answered on get/accepted
// with the desired and reported state and the version. The app's direct commands (flat JSON with dst, src, seq:
// values to set, or "read") reach the device on its update topic or over the LAN (standin.lan.LanWifiDevices); a
// light turns its "switch" command (on, off, white, colour, scene or a grow lamp's channels) into its state's brightness, temperature and colour. join(kind) powers a device up: it reports
// what a light (or grow lamp, with its four channels and its scenes; each with its power-on state), socket or gateway of the app's parsers reports (connection,
// version, state). Asked to upgrade, a gateway or light installs the firmware the cloud offers for it (ShadowBroker.offerFirmware).
// A gateway is in the Telink mesh whose name and password (hex) the app gives it in "mcfg": its shadow's "mesh"
// holds the status record (address, online, state) of each stand-in Telink lamp of that mesh it reaches, as the
// app's MeshUtil.splitStringByMeshInfos reads it; the app's commands for a lamp ({"req": hex} on
// meshgateway/devsub/<thing>, see GatewayClient) are carried to the lamps they address, whose answers go back
// on meshgateway/devpub/<thing> ({"resp": hex}, as JsonParser.parseGatewayPublishTo* reads it).
package standin.iot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ble.TelinkLamp;

public class ThingShadow {
    private final ShadowBroker broker;
    public final String name;
    private final JSONObject desired = new JSONObject();
    private final JSONObject reported = new JSONObject();
    private int version;
    /** A light's brightness before it was switched off. */
    private int lastLum = 100;
    /** A grow lamp's channels: white, warm, 600 nm red, 730 nm infrared; and their levels before it was switched off. */
    private static final String[] CHANNELS = {"white", "warm", "r600nm", "ir730nm"};
    private final JSONObject lastChannels = new JSONObject();
    /** Whether the device is on line to apply what is desired. */
    public volatile boolean online = true;
    /** The kind of device it powered up as (join). */
    private volatile String kind;

    ThingShadow(ShadowBroker broker, String name) {
        this.broker = broker;
        this.name = name;
    }

    private String topic(String suffix) {
        return "$aws/things/" + name + "/shadow/" + suffix;
    }

    static void merge(JSONObject into, JSONObject from) {
        for (String key : from.keySet()) {
            Object v = from.get(key);
            Object old = into.get(key);
            if (v == null) into.remove(key);
            else if (v instanceof JSONObject && old instanceof JSONObject) merge((JSONObject) old, (JSONObject) v);
            else into.put(key, v instanceof JSONObject ? JSON.parseObject(((JSONObject) v).toJSONString()) : v);
        }
    }

    private void publish(String suffix, JSONObject state) {
        JSONObject doc = new JSONObject();
        doc.put("state", state);
        doc.put("version", version);
        doc.put("timestamp", System.currentTimeMillis() / 1000);
        broker.publish(topic(suffix), doc.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    synchronized void update(byte[] payload) {
        JSONObject doc;
        try {
            doc = JSON.parseObject(new String(payload, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            doc = null;
        }
        JSONObject state = doc == null ? null : doc.getJSONObject("state");
        if (state == null && doc != null && doc.containsKey("dst")) {
            JSONObject reply = command(doc);
            if (reply != null) report(reply);
            return;
        }
        if (state == null) {
            broker.publish(topic("update/rejected"), "{\"code\":400,\"message\":\"Missing required node: state\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        version++;
        JSONObject want = state.getJSONObject("desired");
        JSONObject have = state.getJSONObject("reported");
        if (want != null) merge(desired, want);
        if (have != null) {
            JSONObject values = JSON.parseObject(have.toJSONString());
            for (String key : ENVELOPE) values.remove(key);
            merge(reported, values);
        }
        publish("update/accepted", state);
        if (want != null && online) report(want);
        if (want != null && online && GATEWAY.equals(kind) && want.containsKey("mcfg")) reportMesh();
        if (want != null && online && want.getIntValue("up") == 1) upgrade();
    }

    /**
     * Asked to upgrade ("up": 1), the device fetches the firmware the cloud offers for it: a gateway reports it done
     * (up 2), a light its progress at 100 with the new version (up 3); with none offered it reports failure (up 0).
     */
    private void upgrade() {
        report(upgraded());
    }

    private JSONObject upgraded() {
        String offered = broker.firmware(name);
        JSONObject state = new JSONObject();
        if (offered == null) {
            state.put("up", 0);
        } else {
            state.put("up_st", 100);
            state.put("up", GATEWAY.equals(kind) ? 2 : 3);
            state.put("ver", offered);
        }
        return state;
    }

    /** The device applies the desired values and reports them. */
    private void report(JSONObject applied) {
        JSONObject state = new JSONObject();
        state.put("reported", JSON.parseObject(applied.toJSONString()));
        JSONObject doc = new JSONObject();
        doc.put("state", state);
        broker.publish(topic("update"), doc.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    synchronized void get() {
        if (GATEWAY.equals(kind) && online && reported.containsKey("mcfg")) reported.put("mesh", meshStatus());
        JSONObject state = new JSONObject();
        if (!desired.isEmpty()) state.put("desired", JSON.parseObject(desired.toJSONString()));
        state.put("reported", JSON.parseObject(reported.toJSONString()));
        publish("get/accepted", state);
    }

    private static final java.util.List<String> ENVELOPE = java.util.Arrays.asList("dst", "src", "seq", "setpts", "read");

    /**
     * A direct command from the app: its values are applied (or, for "read", nothing changes) and the device answers
     * with its whole state, addressed back to the sender; asked to upgrade ("up": 1), with the upgrade's outcome.
     * Null while the device is off line.
     */
    public synchronized JSONObject command(JSONObject cmd) {
        if (!online) return null;
        JSONObject applied = new JSONObject();
        for (String key : cmd.keySet()) {
            if (!ENVELOPE.contains(key) && !key.equals("switch")) applied.put(key, cmd.get(key));
        }
        if (cmd.getIntValue("up") == 1) applied.putAll(upgraded());
        if (GROW_LAMP.equals(kind)) {
            // A grow lamp keeps the scenes and timers set (plscn, plalm; "" deletes one) and reports them as scene and alarm.
            if (applied.containsKey("plscn")) applied.put("scene", applied.remove("plscn"));
            if (applied.containsKey("plalm")) applied.put("alarm", applied.remove("plalm"));
        }
        merge(reported, applied);
        if (cmd.containsKey("switch")) switchLight(cmd.getString("switch"));
        JSONObject saved = GROW_LAMP.equals(kind) ? null : applied.getJSONObject("scene");
        if (saved != null && saved.getString("run") != null) switchLight("scn," + saved.getString("run").split(",")[0]);
        JSONObject reply = JSON.parseObject(reported.toJSONString());
        reply.put("src", name);
        reply.put("dst", cmd.getString("src"));
        if (cmd.containsKey("seq")) reply.put("seq", cmd.get("seq"));
        return reply;
    }

    /**
     * A light's "switch" command "type,r,g,b,lum": "off" sets the brightness to 0; "on" to the lum given or, for 0,
     * the last brightness it had (100 at first), taking a colour other than black as well; "cw" is white light of
     * brightness r and colour temperature g; "rgb" is the colour r, g, b at brightness lum; "lum" is brightness r and
     * "led" the levels r, g, b, lum of a grow lamp's four channels (-1 leaves one as it is; off and on keep them);
     * "scn" (or "eft") runs the light's scene (effect) r, which it reports as its "scn" ("eft"): a light runs the scene
     * it keeps (r, g, b, then lum and cct, or FF and an effect id): its colour at lum, its white light (lum, cct) when
     * r, g, b are 0, or its effect (no one colour); as it does a scene saved with "run". A white light drops
     * its colour and a coloured one its temperature, as the app's parser tells the two apart by which it reports;
     * either ends a running scene.
     */
    private void switchLight(String command) {
        String[] v = command.split(",");
        JSONObject state = reported.getJSONObject("state");
        if (state == null) reported.put("state", state = new JSONObject());
        int[] n = new int[5];
        for (int i = 1; i < Math.min(v.length, 5); i++) n[i] = Integer.parseInt(v[i].trim());
        if (v[0].equals("off")) {
            if (state.getIntValue("lum") > 0) lastLum = state.getIntValue("lum");
            state.put("lum", 0);
            for (String channel : CHANNELS) {
                if (!state.containsKey(channel)) continue;
                if (state.getIntValue(channel) > 0 || lastChannels.isEmpty()) lastChannels.put(channel, state.getIntValue(channel));
                state.put(channel, 0);
            }
        } else if (v[0].equals("led")) {
            for (int i = 0; i < CHANNELS.length; i++) if (n[i + 1] >= 0) state.put(CHANNELS[i], n[i + 1]);
        } else if (v[0].equals("cw")) {
            state.put("lum", n[1]);
            state.put("ct", n[2]);
            state.remove("red");
            state.remove("green");
            state.remove("blue");
            state.remove("scn");
            state.remove("eft");
        } else if (v[0].equals("scn") || v[0].equals("eft")) {
            state.remove(v[0].equals("scn") ? "eft" : "scn");
            state.put(v[0], n[1]);
            if (state.getIntValue("lum") == 0) state.put("lum", n[4] > 0 ? n[4] : lastLum);
            JSONObject scenes = reported.getJSONObject("scene");
            String scene = v[0].equals("scn") && !GROW_LAMP.equals(kind) && scenes != null ? scenes.getString(String.valueOf(n[1])) : null;
            if (scene != null && scene.length() >= 10) {
                int[] s = new int[5];
                for (int i = 0; i < 5; i++) s[i] = Integer.parseInt(scene.substring(2 * i, 2 * i + 2), 16);
                String[] keys = {"red", "green", "blue", "ct"};
                for (String key : keys) state.remove(key);
                if (s[3] == 0xFF) return;
                state.put("lum", s[3]);
                if (s[0] + s[1] + s[2] == 0) state.put("ct", s[4]);
                else for (int i = 0; i < 3; i++) state.put(keys[i], s[i]);
            }
        } else if (v[0].equals("lum")) {
            state.put("lum", n[1]);
        } else if (v[0].equals("rgb")) {
            state.put("red", n[1]);
            state.put("green", n[2]);
            state.put("blue", n[3]);
            state.put("lum", n[4]);
            state.remove("ct");
            state.remove("scn");
            state.remove("eft");
        } else {
            if (v[0].equals("on") && state.containsKey(CHANNELS[0])) state.putAll(lastChannels);
            state.put("lum", n[4] > 0 ? n[4] : lastLum);
            if (n[1] + n[2] + n[3] > 0) {
                state.put("red", n[1]);
                state.put("green", n[2]);
                state.put("blue", n[3]);
            }
        }
    }

    /**
     * A grow lamp's own scenes at power-up, the app's default ids 123-127 (picking, maturity, growth, nursery, full
     * power): white, warm, 600 nm, 730 nm levels, days, start hour and minute, end hour and minute, id.
     */
    private static final JSONObject GROW_SCENES = JSON.parseObject("{\"123\":\"1e1e64320a060012007b\",\"124\":\"2828643214060012007c\","
            + "\"125\":\"50323c1e1e060012007d\",\"126\":\"643214000a060012007e\",\"127\":\"6464646401060012007f\"}");

    /** Kinds of device a thing can be: what it reports when it powers up and joins the broker. */
    public static final String LIGHT = "light", GROW_LAMP = "grow lamp", SOCKET = "socket", GATEWAY = "gateway";

    /** The device powers up and reports its state as a device of its kind does (see the app's shadow parsers). */
    public ThingShadow join(String kind) {
        JSONObject state;
        if (kind.equals(SOCKET)) {
            state = JSON.parseObject("{\"firmwave\":{\"connected\":\"true\",\"socket\":\"off\",\"usb\":\"off\",\"safe\":\"0\",\"ver\":\"1.1.12\",\"fver\":\"1\"}}");
        } else if (kind.equals(GATEWAY)) {
            state = JSON.parseObject("{\"conn\":\"true\",\"led\":\"on\",\"ver\":\"1.0.0\",\"fwid\":\"1\"}");
        } else if (kind.equals(GROW_LAMP)) {
            state = JSON.parseObject("{\"conn\":\"true\",\"ver\":\"1.0.0\",\"fwid\":\"1\",\"state\":{\"lum\":100,\"white\":100,\"warm\":0,\"r600nm\":0,\"ir730nm\":0}}");
            if (!reported.containsKey("scene")) state.put("scene", GROW_SCENES);
        } else {
            state = JSON.parseObject("{\"conn\":\"true\",\"ver\":\"1.0.0\",\"fwid\":\"1\",\"state\":{\"lum\":100,\"ct\":50}}");
        }
        // a light's power-on state (type, ctLum, ct, rgbLum, r, g, b): its last state, until the app sets one it keeps
        if (!kind.equals(SOCKET) && !kind.equals(GATEWAY) && !reported.containsKey("poweron")) state.put("poweron", "129,100,50,100,0,0,0");
        online = true;
        this.kind = kind;
        synchronized (this) {
            merge(reported, state);
        }
        report(state);
        if (kind.equals(GATEWAY)) broker.subscribe("gateway-" + name, "meshgateway/devsub/" + name, (topic, payload) -> meshCommand(payload));
        return this;
    }

    /** The stand-in Telink lamps of the mesh named in the gateway's "mcfg" (name and password in hex). */
    private synchronized List<TelinkLamp> meshLamps() {
        List<TelinkLamp> lamps = new ArrayList<>();
        JSONObject mcfg = reported.getJSONObject("mcfg");
        if (mcfg == null || mcfg.getString("name") == null || mcfg.getString("pass") == null) return lamps;
        String meshName = fromHex(mcfg.getString("name")), password = fromHex(mcfg.getString("pass"));
        for (TelinkLamp lamp : TelinkLamp.attached()) if (lamp.inMesh(meshName, password)) lamps.add(lamp);
        return lamps;
    }

    /** Each reached lamp's status record: address, online, then its state (TelinkLamp.onlineStatus without the opcode). */
    private String meshStatus() {
        StringBuilder hex = new StringBuilder();
        for (TelinkLamp lamp : meshLamps()) {
            byte[] status = lamp.onlineStatus();
            hex.append(hex(Arrays.copyOfRange(status, 1, status.length)));
        }
        return hex.toString();
    }

    private void reportMesh() {
        JSONObject state = new JSONObject();
        state.put("mesh", meshStatus());
        synchronized (this) {
            merge(reported, state);
        }
        report(state);
    }

    /**
     * A command the app sends a lamp through the gateway: 3 random bytes, source and destination address (little
     * endian), opcode, the vendor's two bytes and 10 bytes of parameters. Each lamp it addresses applies it; their
     * answers go back to the app and the gateway reports the mesh's new status.
     */
    private void meshCommand(byte[] payload) {
        String req = JSON.parseObject(new String(payload, StandardCharsets.UTF_8)).getString("req");
        if (!online || req == null || req.length() < 20) return;
        byte[] b = bytes(req);
        int dst = (b[5] & 0xFF) | (b[6] & 0xFF) << 8;
        byte[] params = new byte[b.length - 10];
        System.arraycopy(b, 10, params, 0, params.length);
        for (TelinkLamp lamp : meshLamps()) {
            if (!lamp.isAddressedBy(dst)) continue;
            for (byte[] answer : lamp.handle(b[7] & 0xFF, params)) {
                // 7 bytes of the gateway's own, then the mesh packet: 3 bytes sequence, source (high byte first),
                // destination, opcode, vendor, parameters.
                byte[] resp = new byte[17 + answer.length - 1];
                resp[10] = (byte) (lamp.meshAddress >> 8);
                resp[11] = (byte) lamp.meshAddress;
                resp[14] = answer[0];
                resp[15] = 0x11;
                resp[16] = 0x02;
                System.arraycopy(answer, 1, resp, 17, answer.length - 1);
                JSONObject doc = new JSONObject();
                doc.put("resp", hex(resp));
                broker.publish("meshgateway/devpub/" + name, doc.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        }
        reportMesh();
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder hex = new StringBuilder();
        for (byte v : b) hex.append(String.format("%02X", v & 0xFF));
        return hex.toString();
    }

    private static String fromHex(String hex) {
        return new String(bytes(hex), StandardCharsets.UTF_8);
    }

    /** The device reports a state of its own (e.g. a button pressed on it). */
    public void deviceReports(String reportedJson) {
        report(JSON.parseObject(reportedJson));
    }

    public synchronized JSONObject reported() {
        return JSON.parseObject(reported.toJSONString());
    }
}

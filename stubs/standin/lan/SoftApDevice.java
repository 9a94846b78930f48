// Stand-in Wi-Fi device (socket, light or gateway) in soft-AP mode for cn.welnovel.lhzm.api.ApiSocketClient: a TCP
// server on 127.0.0.3:9000 (point ApiSocketClient.softApHost there), or on port 9000 of the address it has on the
// home network (the one its smart config answers). It takes the app's JSON (code "199": region,
// host, name, ...), keeps it, answers {"code":"200","bssid":<its MAC>} and waits for the app's {"code":"201"}.
// A device started with its thing name and kind then joins the stand-in Wi-Fi network when the SSID and password it
// was given (in the request, else by its smart config) are that network's, and, with a host given, powers up on the
// stand-in IoT broker (standin.iot.ThingShadow.join) two seconds later, the time it takes to reach the cloud.
// Held in its compatible mode (setUpMode(true)) it opens its own network, named accessPointName(), which a phone
// joins (accessPoint(name): the device whose address stands for the network's gateway, 192.168.4.1), until it joins
// the home network.
package standin.lan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.iot.ShadowBroker;

public final class SoftApDevice implements AutoCloseable {
    public static final String ADDRESS = "127.0.0.3";
    public static final int PORT = 9000;
    private static final List<SoftApDevice> STARTED = new CopyOnWriteArrayList<>();
    public final String address;
    public final String mac;
    private final ServerSocket server;
    private volatile JSONObject received;
    private volatile boolean acknowledged;
    private String thing, kind, networkSsid, networkPassword;
    private SmartConfigDevice smartConfig;
    private volatile boolean accessPointOn;

    private SoftApDevice(String address, String mac) throws IOException {
        this.mac = mac;
        this.address = address;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), PORT));
        Thread t = new Thread(this::serve, "standin-softap");
        t.setDaemon(true);
        t.start();
    }

    /** mac: 12 hex digits. */
    public static SoftApDevice start(String mac) throws IOException {
        return new SoftApDevice(ADDRESS, mac);
    }

    /**
     * The device's thing name on the IoT broker, its kind (ThingShadow.LIGHT, SOCKET, GATEWAY), the stand-in network
     * within its reach and, if it also listens for smart config, that listener (the credentials it learnt).
     */
    public static SoftApDevice start(String mac, String thing, String kind, String networkSsid, String networkPassword,
                                     SmartConfigDevice smartConfig) throws IOException {
        return start(ADDRESS, mac, thing, kind, networkSsid, networkPassword, smartConfig);
    }

    /** As above, listening on the address given (the one it has on the home network). */
    public static SoftApDevice start(String address, String mac, String thing, String kind, String networkSsid,
                                     String networkPassword, SmartConfigDevice smartConfig) throws IOException {
        SoftApDevice device = new SoftApDevice(address, mac);
        device.thing = thing;
        device.kind = kind;
        device.networkSsid = networkSsid;
        device.networkPassword = networkPassword;
        device.smartConfig = smartConfig;
        if (smartConfig != null) smartConfig.reach(networkSsid, networkPassword);
        STARTED.add(device);
        return device;
    }

    /**
     * The person holds the device's set-up button: it waits for smart config (accessPoint false, its indicator
     * blinking fast) or opens its own network (true, blinking slowly), leaving the other mode.
     */
    public void setUpMode(boolean accessPoint) {
        if (smartConfig != null) smartConfig.listen(!accessPoint);
        accessPointOn = accessPoint;
    }

    /** The name of its own network: HomeLinking_ and its MAC's last four digits. */
    public String accessPointName() {
        return "HomeLinking_" + mac.substring(mac.length() - 4).toUpperCase(Locale.ROOT);
    }

    public boolean accessPointOn() {
        return accessPointOn;
    }

    /** The device whose own network of that name is on the air, or null. */
    public static SoftApDevice accessPoint(String name) {
        for (SoftApDevice device : STARTED) if (device.accessPointOn && device.accessPointName().equals(name)) return device;
        return null;
    }

    /** The names of the devices' own networks on the air. */
    public static List<String> accessPoints() {
        List<String> names = new java.util.ArrayList<>();
        for (SoftApDevice device : STARTED) if (device.accessPointOn) names.add(device.accessPointName());
        return names;
    }

    /** The last request the device took, or null. */
    public JSONObject received() {
        return received;
    }

    public boolean acknowledged() {
        return acknowledged;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                s.setSoTimeout(20000);
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                JSONObject req = readJson(in);
                if (req == null || !"199".equals(req.getString("code"))) continue;
                received = req;
                acknowledged = false;
                out.write(("{\"code\":\"200\",\"bssid\":\"" + mac + "\"}").getBytes(StandardCharsets.UTF_8));
                out.flush();
                JSONObject ack = readJson(in);
                acknowledged = ack != null && "201".equals(ack.getString("code"));
                if (acknowledged) joinNetwork(req);
            } catch (SocketException e) {
                return;
            } catch (IOException | RuntimeException e) {
                // a broken exchange is dropped
            }
        }
    }

    private void joinNetwork(JSONObject req) {
        if (thing == null) return;
        String ssid = req.containsKey("ssid") ? req.getString("ssid") : smartConfig == null ? null : smartConfig.ssid();
        String pwd = req.containsKey("ssid") ? req.getString("pwd") : smartConfig == null ? null : smartConfig.password();
        String host = req.getString("host");
        if (networkSsid.equals(ssid) && networkPassword.equals(pwd == null ? "" : pwd) && host != null && !host.isEmpty()
                && ShadowBroker.get().isUp()) {
            // on the network, it leaves set-up mode: no smart config, no network of its own
            if (smartConfig != null) smartConfig.listen(false);
            accessPointOn = false;
            Thread t = new Thread(() -> {
                try {
                    Thread.sleep(2000);
                    ShadowBroker.get().thing(thing).join(kind);
                } catch (InterruptedException ignored) {
                    // switched off before it reached the cloud
                }
            }, "standin-softap-join");
            t.setDaemon(true);
            t.start();
        }
    }

    /** Reads one JSON object (up to its closing brace). */
    private static JSONObject readJson(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        int depth = 0;
        int c;
        while ((c = in.read()) != -1) {
            text.append((char) c);
            if (c == '{') depth++;
            if (c == '}' && --depth == 0) break;
        }
        if (depth != 0 || text.length() == 0) return null;
        return JSON.parseObject(new String(text.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws IOException {
        STARTED.remove(this);
        server.close();
    }
}

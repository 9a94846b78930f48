// Stand-in Wi-Fi device waiting for smart config (cn.welnovel.lhzm.widget.esptouch.EsptouchTask): it listens on a
// loopback UDP port (point EsptouchTask.setTarget at target()), reads the data from the datagram lengths (guide
// 1000, then index 512 + i and value 64 + byte; data = ssid length, password length, bssid length, ssid, password,
// bssid, extra), and at the guide of each round after it has all of it answers the sender with
// [data length, its 6-byte MAC, its IPv4]. All such devices share one port, the air: each hears every datagram.
// It hears only while in set-up mode (from the start, until listen(false)); given the network within its reach
// (reach), it answers only credentials of that network, as it answers from the network it joined.
package standin.lan;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SmartConfigDevice implements AutoCloseable {
    private static final List<SmartConfigDevice> LISTENING = new CopyOnWriteArrayList<>();
    private static DatagramSocket air;
    private final byte[] mac;
    private final byte[] ip;
    private final DatagramSocket socket;
    private volatile String ssid;
    private volatile String password;
    private volatile boolean listening = true;
    private volatile String reachSsid, reachPassword;
    private final byte[] data = new byte[256];
    private final boolean[] have = new boolean[256];
    private int index = -1;

    private SmartConfigDevice(byte[] mac, InetAddress ip) throws IOException {
        this.mac = mac.clone();
        this.ip = ip.getAddress();
        synchronized (LISTENING) {
            if (air == null || air.isClosed()) {
                DatagramSocket opened = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                air = opened;
                Thread t = new Thread(() -> listen(opened), "standin-smartconfig");
                t.setDaemon(true);
                t.start();
            }
            socket = air;
            LISTENING.add(this);
        }
    }

    /** mac: 6 bytes; ip: the address the device takes on the network (e.g. SoftApDevice.ADDRESS). */
    public static SmartConfigDevice start(byte[] mac, InetAddress ip) throws IOException {
        return new SmartConfigDevice(mac, ip);
    }

    /** In set-up mode (true) it hears smart config; out of it (false) it does not. */
    public void listen(boolean on) {
        if (on && !listening) Arrays.fill(have, false);
        listening = on;
    }

    /** The network within its reach: it answers only when the credentials it heard are that network's. */
    public void reach(String ssid, String password) {
        reachSsid = ssid;
        reachPassword = password;
    }

    public InetSocketAddress target() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), socket.getLocalPort());
    }

    public String ssid() {
        return ssid;
    }

    public String password() {
        return password;
    }

    private static void listen(DatagramSocket socket) {
        byte[] buf = new byte[1500];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                continue;
            }
            for (SmartConfigDevice device : LISTENING) if (device.listening) device.hear(p);
        }
    }

    private void hear(DatagramPacket p) {
        int len = p.getLength();
        if (len == 1000) {
            index = -1;
            int total = complete(data, have);
            if (total > 0) {
                answer(p, data, total);
                Arrays.fill(have, false); // the next round is heard afresh
            }
        } else if (len >= 512 && len < 1000) {
            index = len - 512;
        } else if (len >= 64 && len < 512 && index >= 0 && index < data.length) {
            data[index] = (byte) (len - 64);
            have[index] = true;
            index = -1;
        }
    }

    private static int complete(byte[] data, boolean[] have) {
        if (!have[0] || !have[1] || !have[2]) return -1;
        int total = 3 + (data[0] & 0xff) + (data[1] & 0xff) + (data[2] & 0xff);
        for (int i = 0; i < total; i++) if (!have[i]) return -1;
        for (int i = total; i < have.length && have[i]; i++) total = i + 1; // extra data
        return total;
    }

    private void answer(DatagramPacket from, byte[] data, int total) {
        int s = data[0] & 0xff;
        int w = data[1] & 0xff;
        ssid = new String(data, 3, s, StandardCharsets.UTF_8);
        password = new String(data, 3 + s, w, StandardCharsets.UTF_8);
        if (reachSsid != null && !(reachSsid.equals(ssid) && reachPassword.equals(password))) return; // it could not join
        byte[] reply = new byte[11];
        reply[0] = (byte) total;
        System.arraycopy(mac, 0, reply, 1, 6);
        System.arraycopy(ip, 0, reply, 7, 4);
        try {
            socket.send(new DatagramPacket(reply, reply.length, from.getSocketAddress()));
        } catch (IOException ignored) {
            // the sender has gone
        }
    }

    /** It stops listening; the air closes with its last device. */
    @Override
    public void close() {
        synchronized (LISTENING) {
            LISTENING.remove(this);
            if (LISTENING.isEmpty()) socket.close();
        }
    }
}

// Stand-in Wi-Fi lights and sockets on the LAN link of com.cyvelia.localwifilib (LocalWifiService): they listen on
// 127.0.0.2:19325 (start it, and run the app with -Dlocalwifi.group=127.0.0.2) instead of the multicast group, apply
// each command JSON addressed to them ("dst": a device's code, or a group's for each lamp of the group) and answer to the app's port with their state (see ThingShadow);
// the same devices are behind the stand-in IoT shadows. An encrypted command (AES-CBC with the key the devices share
// with the app's com.cyvelia.localwifilib.util.AESUtil) is answered encrypted, as a zero-terminated text.
package standin.lan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvelia.localwifilib.util.AESUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

public final class LanWifiDevices implements AutoCloseable {
    public static final String ADDRESS = "127.0.0.2";
    public static final int PORT = 19325;
    private final DatagramSocket socket;
    private final Thread thread;

    private LanWifiDevices() throws IOException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(ADDRESS), PORT));
        thread = new Thread(this::serve, "standin-lan-devices");
        thread.setDaemon(true);
        thread.start();
    }

    public static LanWifiDevices start() throws IOException {
        return new LanWifiDevices();
    }

    private void serve() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(in);
                String text = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                boolean encrypted = !text.startsWith("{");
                if (encrypted) text = new String(cipher(Cipher.DECRYPT_MODE).doFinal(in.getData(), 0, in.getLength()), StandardCharsets.US_ASCII);
                JSONObject cmd = text.startsWith("{") ? JSON.parseObject(text) : null;
                if (cmd == null || cmd.getString("dst") == null) continue;
                for (ThingShadow device : ShadowBroker.get().addressed(cmd.getString("dst"))) {
                    JSONObject reply = device.command(cmd);
                    if (reply == null) continue;
                    byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
                    if (encrypted) out = cipher(Cipher.ENCRYPT_MODE).doFinal(java.util.Arrays.copyOf(out, out.length + 1));
                    socket.send(new DatagramPacket(out, out.length, in.getAddress(), PORT));
                }
            } catch (SocketException e) {
                return;
            } catch (IOException | RuntimeException | GeneralSecurityException e) {
                // a packet that is not a command is ignored
            }
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
        cipher.init(mode, new SecretKeySpec(AESUtil.INSTANCE.getPASSWORD().getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(AESUtil.INSTANCE.getVIPARA().getBytes(StandardCharsets.US_ASCII)));
        return cipher;
    }

    @Override
    public void close() {
        socket.close();
    }
}

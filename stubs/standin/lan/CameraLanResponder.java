// Stand-in P2P cameras on the LAN for the camera search (cn.welnovel.lhzm.shangyun.api.UdpBroadCastClient): listens
// on 127.0.0.4:15565 (point UdpBroadCastClient.searchTarget there); on a search packet (16-byte header, code 0xF051)
// each CS2 camera on the LAN (standin.camera.StandinCameras.onLan(false)), from its own address 127.0.5.N, connects to the
// searcher's TCP port 15566 and sends its
// 368-byte info: the header, then account, project, model, LAN IP, mask, gateway, WAN IP, WAN gateway, MAC, SSID
// and its DID (fields of 32, 32, 16, 32, 32, 32, 32, 32, 16, 64, 32 bytes).
package standin.lan;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.camera.StandinCameras;

public final class CameraLanResponder implements AutoCloseable {
    public static final String ADDRESS = "127.0.0.4";
    public static final int SEARCH_PORT = 15565;
    public static final int REPORT_PORT = 15566;
    private final DatagramSocket socket;

    private CameraLanResponder() throws IOException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(ADDRESS), SEARCH_PORT));
        Thread t = new Thread(this::listen, "standin-camera-lan");
        t.setDaemon(true);
        t.start();
    }

    public static CameraLanResponder start() throws IOException {
        return new CameraLanResponder();
    }

    private void listen() {
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                continue;
            }
            if (p.getLength() < 16) continue;
            ByteBuffer header = ByteBuffer.wrap(buf, 0, 16).order(ByteOrder.LITTLE_ENDIAN);
            if (header.getInt(12) != 0xF051) continue;
            byte[] head = Arrays.copyOf(buf, 16);
            java.util.List<String> cameras = StandinCameras.onLan(false);
            for (int i = 0; i < cameras.size(); i++) report(p.getAddress(), head, cameras.get(i), "127.0.5." + (i + 1));
        }
    }

    /** The camera at its own LAN address (the searcher keeps one report per address) sends its info. */
    private static void report(InetAddress searcher, byte[] header, String did, String lanIp) {
        ByteBuffer b = ByteBuffer.allocate(368).order(ByteOrder.LITTLE_ENDIAN);
        b.put(header);
        String[] fields = {"standin", "standin", "camera", lanIp, "255.0.0.0", "127.0.0.1", "127.0.0.1", "127.0.0.1",
                "020000000001", "standin-wifi", did};
        int[] widths = {32, 32, 16, 32, 32, 32, 32, 32, 16, 64, 32};
        for (int i = 0; i < fields.length; i++) b.put(Arrays.copyOf(fields[i].getBytes(StandardCharsets.UTF_8), widths[i]));
        try (Socket s = new Socket(searcher, REPORT_PORT, InetAddress.getByName(lanIp), 0)) {
            OutputStream out = s.getOutputStream();
            out.write(b.array());
            out.flush();
            Thread.sleep(100);
        } catch (IOException | InterruptedException e) {
            // the searcher has stopped listening
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}

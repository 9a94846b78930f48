/*
 * Runs EsptouchTask against a UDP socket on the loopback address that acts as the receiving
 * device. A listener thread rebuilds the credential bytes from the lengths of the datagrams the
 * task sends, then replies to the sender of the next datagram. The test checks both what that
 * thread heard and what the task returned. A second test interrupts a task before it runs.
 */
package cn.welnovel.lhzm.widget.esptouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.welnovel.lhzm.widget.esptouch.util.ByteUtil;
import cn.welnovel.lhzm.widget.esptouch.util.EspNetUtil;

/** A device on loopback decodes SSID and password from datagram lengths, answers, and is reported. */
@RunWith(RobolectricTestRunner.class)
public class EsptouchTaskTest {

    @Test
    public void deviceHearsCredentialsAndIsReported() throws Exception {
        DatagramSocket device = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // Each receive blocks for at most ten seconds; a timeout throws, is swallowed below and
        // ends the thread.
        device.setSoTimeout(10_000);
        // Points the task's datagrams at the test socket; the target is static, so each test sets
        // its own.
        EsptouchTask.setTarget(new InetSocketAddress(InetAddress.getLoopbackAddress(), device.getLocalPort()));
        String[] heard = new String[2];
        Thread listener = new Thread(() -> {
            try {
                byte[] buffer = new byte[2048];
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                int index = -1;
                // index holds the position announced by the last index datagram; guided turns true
                // at the first guide datagram.
                boolean guided = false;
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    device.receive(packet);
                    int length = packet.getLength();
                    if (length == EsptouchTask.GUIDE_LENGTH) {
                        // A guide datagram that arrives after data has been gathered marks a
                        // complete round and stops collecting; any earlier guide restarts the
                        // buffer.
                        if (guided && data.size() > 3)
                            break;
                        guided = true;
                        data.reset();
                    } else if (length >= EsptouchTask.INDEX_BASE) {
                        // An index datagram announces the position of the next value byte as its
                        // length above INDEX_BASE.
                        index = length - EsptouchTask.INDEX_BASE;
                    } else if (guided && index == data.size()) {
                        data.write(length - EsptouchTask.VALUE_BASE);
                    }
                }
                byte[] d = data.toByteArray();
                // Bytes 0 and 1 hold the SSID and password lengths, and the text begins at offset
                // 3. With 4 and 8 here, the SSID is bytes 3 to 6 and the password is bytes 7 to
                // 14.
                heard[0] = new String(d, 3, d[0], StandardCharsets.UTF_8);
                heard[1] = new String(d, 3 + d[0], d[1], StandardCharsets.UTF_8);
                // The assertions below read bytes 1 to 6 of this reply as the BSSID and the last
                // four bytes as the device address.
                byte[] reply = {(byte) d.length, 0x18, (byte) 0xfe, 0x34, 0x01, 0x02, 0x03, 127, 0, 0, 1};
                DatagramPacket last = new DatagramPacket(buffer, buffer.length);
                // Waits for one more datagram from the task to learn where to send the reply.
                device.receive(last);
                device.send(new DatagramPacket(reply, reply.length, last.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        listener.start();

        EsptouchTask task = new EsptouchTask(ByteUtil.getBytesByString("home"), EspNetUtil.parseBssid2bytes("aa:bb:cc:dd:ee:ff"),
                ByteUtil.getBytesByString("secret12"), null, RuntimeEnvironment.getApplication());
        String[] added = {null};
        task.setEsptouchListener(result -> added[0] = result.getBssid());
        // Asking for one result lets the call return after the single device answers.
        List<IEsptouchResult> results = task.executeForResults(1);
        // The join is bounded so that a thread stuck in receive cannot hang the test.
        listener.join(10_000);
        device.close();

        assertEquals("home", heard[0]);
        assertEquals("secret12", heard[1]);
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuc());
        assertEquals("18fe34010203", results.get(0).getBssid());
        assertEquals("127.0.0.1", results.get(0).getInetAddress().getHostAddress());
        assertEquals("18fe34010203", added[0]);
    }

    @Test
    public void interruptedRunReportsCancelled() {
        // Port 9 on loopback; the run is interrupted before it starts, so nothing here depends on
        // a reply.
        EsptouchTask.setTarget(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9));
        EsptouchTask task = new EsptouchTask(new byte[0], new byte[0], new byte[0], null, RuntimeEnvironment.getApplication());
        // Interrupting before executeForResults is expected to make the first result report
        // cancelled.
        task.interrupt();
        List<IEsptouchResult> results = task.executeForResults(1);
        assertTrue(results.get(0).isCancelled());
    }
}

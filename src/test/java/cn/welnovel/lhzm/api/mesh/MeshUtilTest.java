/*
 * Feeds MeshUtil hand-built inputs and checks the results. Three device-information chunks become
 * one MeshLightDeviceInfo, and a hex string from the gateway becomes one OnlineStatusEvent per
 * lamp. Timer times and the choice of on/off resource are checked too.
 */
package cn.welnovel.lhzm.api.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Device-information chunks, the gateway's lamp list and timer checks. */
@RunWith(RobolectricTestRunner.class)
public class MeshUtilTest {

    /**
     * Builds a chunk as the raw head bytes followed by the text's ASCII bytes; an empty head gives
     * a chunk of text alone.
     */
    private static byte[] chunk(byte[] head, String text) {
        byte[] body = text.getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        return data;
    }

    @Test
    public void threeChunksGiveMeshIdVersionAndSerial() {
        // Read low byte first, the two head bytes give 0x0539 = 1337, the mesh id. The trailing
        // NULs pad the version "A037".
        byte[] first = chunk(new byte[]{0x39, 0x05}, "A037\0\0");
        byte[] second = chunk(new byte[0], "P2021");
        byte[] third = chunk(new byte[0], "00017\0");
        MeshLightDeviceInfo info = MeshUtil.parseDeviceInfo(first, second, third);
        assertEquals("1337", info.getDeviceMeshId());
        assertEquals("A037", info.getDeviceVersion());
        // The serial joins the second and third chunks' text, "P2021" + "00017", with the trailing
        // NUL dropped.
        assertEquals("P202100017", info.getSerialNumber());
        assertTrue(MeshUtil.isMeshDeviceProduct(second, "P2021"));
        assertFalse(MeshUtil.isMeshDeviceProduct(first, "P2021"));
    }

    @Test
    public void gatewayListGivesOneStatusPerSixBytes() {
        // Each lamp takes twelve hex digits, six bytes, so these 24 digits give two events.
        List<OnlineStatusEvent> events = MeshUtil.splitStringByMeshInfos("0501323C1E02" + "0700C8FF8000");
        assertEquals(2, events.size());
        assertEquals(5, events.get(0).getMeshAddress());
        assertEquals(0x32, events.get(0).getBrightness());
        assertEquals(0x3C, events.get(0).getTemperature());
        assertTrue(events.get(0).isConnected());
        assertFalse(events.get(1).isConnected());
        assertEquals(0xFFFF8000, events.get(1).getRgb());
    }

    @Test
    public void timerTimesMustBeOnTheClock() {
        // An end hour of 24 at minute 0 passes, while the same 24 as a start hour fails.
        assertTrue(MeshUtil.prepareTimer(8, 30, 24, 0));
        assertFalse(MeshUtil.prepareTimer(24, 30, 8, 0));
        assertFalse(MeshUtil.prepareTimer(255, 255, 255, 255));
    }

    @Test
    public void litLampPicksTheOnResource() {
        // A non-zero first argument picks the second resource, and zero picks the third.
        assertEquals(1, MeshUtil.getResource(10, 1, 2));
        assertEquals(2, MeshUtil.getResource(0, 1, 2));
    }
}

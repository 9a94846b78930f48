/*
 * Connects an SYConnectCamera to camera SY-0001 from StandinCameras, writes a mirror value, reads
 * it back, and queues the SYCameraIntegerEvent replies from the default EventBus. setUp resets
 * StandinCameras before anything connects. tearDown disconnects with the same "test" tag that
 * connect used.
 */
package cn.welnovel.lhzm.shangyun.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.welnovel.lhzm.event.SYCameraIntegerEvent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandinCameras;

/** The P2P camera client's commands, answered by the stand-in camera on the PPCS link. */
@RunWith(RobolectricTestRunner.class)
public class SYConnectCameraTest {
    /**
     * Replies arrive on other threads, so a blocking queue lets the test wait for them; add throws
     * once all 8 places are taken.
     */
    private final BlockingQueue<SYCameraIntegerEvent> replies = new ArrayBlockingQueue<>(8);
    private SYConnectCamera camera;

    @Subscribe
    public void on(SYCameraIntegerEvent event) {
        replies.add(event);
    }

    @Before
    public void setUp() {
        StandinCameras.reset();
        EventBus.getDefault().register(this);
        camera = new SYConnectCamera(false);
    }

    @After
    public void tearDown() {
        camera.removeDeviceDisconnect("test");
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void videoMirrorWrittenIsTheMirrorReadBack() throws Exception {
        // connect returns 0 on success and -1 when the camera is offline, as the second test
        // shows.
        assertEquals(0, camera.connect("SY-0001", "test"));
        camera.start();
        camera.setVideoMirrorCmd(3);
        camera.getVideoMirrorCmd();
        SYCameraIntegerEvent reply;
        // Replies with other codes are skipped, and only the one with code 61486 carries the value
        // read; each wait is capped at 5 s, and a timeout fails the test.
        do {
            reply = replies.poll(5, TimeUnit.SECONDS);
            assertNotNull(reply);
        } while (reply.getCode() != 61486);
        assertEquals(3, reply.getIntegerValues());
    }

    @Test
    public void anOfflineCameraFailsToConnect() {
        StandinCameras.p2p("SY-0002").online = false;
        assertEquals(-1, camera.connect("SY-0002", "test"));
    }
}

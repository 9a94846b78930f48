/*
 * Connects TUTK cameras from StandinCameras through the ConnectTuTkClient singleton and watches
 * the CameraOnLineEvent and CameraReconnectEvent it posts. camera builds a DeviceInfo and hands it
 * to startConnectThreadPool, which connects in the background; connected then polls foundCamera
 * until the channel is up. Both helpers are public and static because the camera screen tests use
 * them to get a live camera first. Each test resets StandinCameras before connecting and ends by
 * stopping the timed reconnect and releasing the client, since the singleton outlives the test.
 */
package cn.welnovel.lhzm.tutk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.CameraReconnectEvent;

import java.util.Collections;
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
import org.robolectric.RuntimeEnvironment;

import standin.camera.StandinCameras;

/** Connecting the TUTK cameras of the device list, against the stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTuTkClientTest {
    /**
     * Events come from the client's threads; the queue lets next block for them in arrival order
     * and holds up to 16.
     */
    private final BlockingQueue<Object> events = new ArrayBlockingQueue<>(16);

    @Subscribe
    public void on(CameraOnLineEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(CameraReconnectEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        StandinCameras.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ConnectTuTkClient.getInstance().unTimedReconnectSubscription();
        ConnectTuTkClient.getInstance().release();
    }

    /** Hands one camera of an ordinary series to the client, as the home screen does with its device list. */
    public static DevicelistInfo.DeviceInfo camera(Context screen, String uid, String password) {
        // DeviceInfo is an inner class, so creating one needs a DevicelistInfo instance.
        DevicelistInfo.DeviceInfo info = new DevicelistInfo().new DeviceInfo();
        info.setProductType(1);
        info.setSeriesCategory(1);
        info.setDeviceCode("code-" + uid);
        info.setDeviceName(uid);
        info.setDeviceUiid(uid);
        info.setAccount("admin");
        info.setPassword(password);
        // The device is wrapped as a one-item list of DeviceListMultipleItem, the form the client
        // takes.
        ConnectTuTkClient.getInstance().startConnectThreadPool(screen,
                Collections.singletonList(new DeviceListMultipleItem(info)), 0);
        return info;
    }

    /** Waits (up to 5 s) for the camera's channel to start. */
    public static MyCamera connected(DevicelistInfo.DeviceInfo info) throws InterruptedException {
        // 100 tries 50 ms apart give about 5 s in all; null means the channel did not connect in
        // that time.
        for (int i = 0; i < 100; i++) {
            MyCamera camera = ConnectTuTkClient.getInstance().foundCamera(info);
            // A camera can be found before its selected channel is connected, so both conditions
            // are checked.
            if (camera != null && camera.isChannelConnected(camera.mSelectedChannel)) return camera;
            Thread.sleep(50);
        }
        return null;
    }

    private Object next() throws InterruptedException {
        Object event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        return event;
    }

    @Test
    public void aCameraIsOnlineOnceItsChannelStarts() throws Exception {
        DevicelistInfo.DeviceInfo info = camera(RuntimeEnvironment.getApplication(), "TK-ON", "pw");
        Object event = next();
        assertTrue(event instanceof CameraOnLineEvent && ((CameraOnLineEvent) event).isDeviceOnLine());
        assertNotNull(connected(info));
    }

    @Test
    public void anUnreachableCameraIsOfflineAndDropped() throws Exception {
        StandinCameras.tutk("TK-OFF").online = false;
        DevicelistInfo.DeviceInfo info = camera(RuntimeEnvironment.getApplication(), "TK-OFF", "pw");
        // An offline camera first gives a CameraReconnectEvent, then an offline CameraOnLineEvent;
        // the 200 ms sleep gives the client time to drop it before foundCamera is asked.
        assertTrue(next() instanceof CameraReconnectEvent);
        assertFalse(((CameraOnLineEvent) next()).isDeviceOnLine());
        Thread.sleep(200);
        assertNull(ConnectTuTkClient.getInstance().foundCamera(info));
    }

    @Test
    public void aRefusedPasswordEndsTheConnection() throws Exception {
        StandinCameras.tutk("TK-PW").password = "other";
        DevicelistInfo.DeviceInfo info = camera(RuntimeEnvironment.getApplication(), "TK-PW", "pw");
        // A password mismatch gives a CameraReconnectEvent with isReconnect false, and the camera
        // is then removed.
        assertFalse(((CameraReconnectEvent) next()).isReconnect());
        Thread.sleep(200);
        assertNull(ConnectTuTkClient.getInstance().foundCamera(info));
    }
}

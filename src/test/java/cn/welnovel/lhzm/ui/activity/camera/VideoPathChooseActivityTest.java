/*
 * Connects camera TK-SD, which reports 2048 MB of its SD card used, makes it the camera that
 * CameraSettingActivity.mCamera holds, then opens VideoPathChooseActivity and clicks the SD card
 * row. The tests read the storage text the screen shows and the value the camera holds under key
 * 8194, with and without a card. tearDown clears the static camera and releases the client so that
 * neither carries into the next test.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.ConnectTuTkClientTest;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.host.AppHost;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandinCameras;
import standin.camera.TutkCameraDevice;

/** The recording place: the SD card can be chosen only when the camera reports one. */
@RunWith(RobolectricTestRunner.class)
public class VideoPathChooseActivityTest {
    private TutkCameraDevice device;

    @Before
    public void setUp() throws InterruptedException {
        StandinCameras.reset();
        device = StandinCameras.tutk("TK-SD");
        device.sdUsedMb = 2048;
        // A screen of the app connects the camera (the home screen does it); its replies run on that screen.
        VideoPathChooseActivity home = Robolectric.buildActivity(VideoPathChooseActivity.class).setup().get();
        MyCamera camera = ConnectTuTkClientTest.connected(ConnectTuTkClientTest.camera(home, "TK-SD", "pw"));
        // As the camera's settings screen does before it opens this one.
        camera.registerIOTCListener(camera.mIOTCListener);
        // The screen is opened with no extra, so its camera comes from this static field.
        CameraSettingActivity.mCamera = camera;
    }

    @After
    public void tearDown() {
        CameraSettingActivity.mCamera = null;
        ConnectTuTkClient.getInstance().unTimedReconnectSubscription();
        ConnectTuTkClient.getInstance().release();
    }

    /** Lets the camera's replies (about 50 ms each) reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Settles once after opening, so the screen has the card state before the click, and once
     * after the click, so the camera has the choice before the test reads it.
     */
    private VideoPathChooseActivity chooseSd() throws InterruptedException {
        VideoPathChooseActivity screen = Robolectric.buildActivity(VideoPathChooseActivity.class).setup().get();
        settle();
        AppHost.reachable(screen.findViewById(R.id.ll_sd)).performClick();
        settle();
        return screen;
    }

    @Test
    public void withACardTheRecordingsGoToTheCard() throws Exception {
        VideoPathChooseActivity screen = chooseSd();
        // 2048 MB used shows as 2.00G, so megabytes are divided by 1024.
        assertEquals("2.00G/29.30G", ((TextView) screen.findViewById(R.id.tv_sd_storage)).getText().toString());
        assertEquals(0, device.intSetting(8194, 0));
    }

    @Test
    public void withoutACardTheCardCannotBeChosen() throws Exception {
        device.sdCardInserted = false;
        VideoPathChooseActivity screen = chooseSd();
        assertEquals("0.00G/0.00G", ((TextView) screen.findViewById(R.id.tv_sd_storage)).getText().toString());
        // Without a card, the value under key 8194 is 1 after the click, whereas choosing the card
        // gave 0.
        assertEquals(1, device.intSetting(8194, 0));
    }
}

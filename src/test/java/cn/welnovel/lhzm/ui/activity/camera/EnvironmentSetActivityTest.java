/*
 * Connects camera TK-ENV through ConnectTuTkClientTest, opens EnvironmentSetActivity for it twice,
 * and checks that the mode chosen on the first screen is the one checked on the second. The
 * camera's replies come from background threads, so each step is followed by settle before any
 * view is read. tearDown stops the client's timed reconnect and releases it, because the client is
 * a singleton shared with other tests.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.ConnectTuTkClientTest;
import cn.welnovel.lhzm.host.AppHost;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.camera.StandinCameras;

/** The environment-mode screen shows the mode the camera reports. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSetActivityTest {

    @After
    public void tearDown() {
        ConnectTuTkClient.getInstance().unTimedReconnectSubscription();
        ConnectTuTkClient.getInstance().release();
    }

    private static ActivityController<EnvironmentSetActivity> open(DevicelistInfo.DeviceInfo info) throws InterruptedException {
        // The screen gets its camera from the DeviceInfo passed as the "device_dto" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvironmentSetActivity.class).putExtra("device_dto", info);
        // setup takes the screen through to resumed; settle then lets the camera's answers reach
        // it.
        ActivityController<EnvironmentSetActivity> screen = Robolectric.buildActivity(EnvironmentSetActivity.class, intent).setup();
        settle();
        return screen;
    }

    /** Lets the camera's replies (about 50 ms each) reach the screen. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms real sleep, so the background replies can arrive, and a 100 ms
        // idle of the main looper, so what they posted gets run: about half a second in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theModeChosenIsCheckedWhenTheScreenOpensAgain() throws Exception {
        StandinCameras.reset();
        // The cameras are connected from a screen of the app (the home screen does it), which their replies run on.
        EnvironmentSetActivity home = Robolectric.buildActivity(EnvironmentSetActivity.class).setup().get();
        DevicelistInfo.DeviceInfo info = ConnectTuTkClientTest.camera(home, "TK-ENV", "pw");
        assertNotNull(ConnectTuTkClientTest.connected(info));

        ActivityController<EnvironmentSetActivity> first = open(info);
        // After reset, the camera's reported mode is the one shown by cb_indoor_50.
        assertTrue(((CheckBox) first.get().findViewById(R.id.cb_indoor_50)).isChecked());
        AppHost.reachable(first.get().findViewById(R.id.cb_night)).performClick();
        settle();
        // The first screen is taken down before the second opens, so what the second shows comes
        // from opening afresh.
        first.pause().stop().destroy();

        EnvironmentSetActivity second = open(info).get();
        assertTrue(((CheckBox) second.findViewById(R.id.cb_night)).isChecked());
        assertFalse(((CheckBox) second.findViewById(R.id.cb_indoor_50)).isChecked());
    }
}

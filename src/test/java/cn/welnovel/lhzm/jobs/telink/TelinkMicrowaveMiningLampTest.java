package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

/**
 * A microwave mining lamp's screen (type 10, series 10), opened from the device list: it reads the lamp's
 * manual state (on) from the lamp's answer and shows it, and its manual switch then turns the lamp off.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkMicrowaveMiningLampTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

    @Before
    public void setUp() {
        mesh.setUp();
        mesh.lamp.barnFirmware = mesh.lamp.modeFirmware = true;
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    public void manualSwitchTurnsTheLitLampOff() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.device(10, 10));
        host.settle(500);
        SettingDeviceButton manual = host.top().findViewById(R.id.manual_mode_switch);
        mesh.await(host, manual::getButtonState);
        assertTrue(manual.getButtonState());

        Mesh.tap(host, "manual_mode_switch");
        mesh.await(host, () -> !mesh.lamp.on);
        assertFalse(mesh.lamp.on);
    }
}

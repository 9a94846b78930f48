package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

/**
 * A mining lamp's screen, opened from the device list: it reads the lamp's timers and mode, and its auto
 * mode switch puts the lamp in auto mode, which the screen then shows from the lamp's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkBarnLampTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

    @Before
    public void setUp() {
        mesh.setUp();
        mesh.lamp.barnFirmware = true;
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    public void autoModeSwitchIsHeldByTheLamp() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.device(10, 8));
        host.settle(2500);

        Mesh.tap(host, "auto_mode_switch");
        mesh.await(host, () -> mesh.lamp.barnMode == 1);
        assertEquals(1, mesh.lamp.barnMode);
        host.settle(500);
        assertTrue(((SettingDeviceButton) host.find("auto_mode_switch")).getButtonState());
    }
}

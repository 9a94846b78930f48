package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertArrayEquals;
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
 * A linear lamp's screen, opened from the device list: it reads the lamp's current mode (0xF8), and the
 * manual-mode switch writes the manual settings the lamp then holds and puts the lamp in manual mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkModeLampTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

    @Before
    public void setUp() {
        mesh.setUp();
        mesh.lamp.modeFirmware = true;
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    public void manualModeSwitchIsHeldByTheLamp() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.device(16, 0));
        host.settle(1000);

        Mesh.tap(host, "manual_mode_switch");
        mesh.await(host, () -> mesh.lamp.mode == 4);
        assertEquals(4, mesh.lamp.mode);
        assertArrayEquals(new byte[]{1, 100, 50}, mesh.lamp.modeSettings(4));
        // The screen shows manual mode on from the lamp's answers to its reads.
        host.settle(500);
        assertTrue(((SettingDeviceButton) host.find("manual_mode_switch")).getButtonState());
        // and only its body: the auto and timing bodies stay closed
        assertTrue(host.find("lly_manual_body") != null && host.find("ll_auto_body") == null && host.find("ll_timing_body") == null);
    }
}

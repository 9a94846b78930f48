package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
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
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

/**
 * A microwave mining lamp's screen (type 10, series 10), opened from the device list: it reads the lamp's
 * manual state (on) from the lamp's answer and shows it, and its manual switch then turns the lamp off; reopened in
 * auto mode, its auto brightness and colour temperature bars each reach the lamp, their answers end the loading, and
 * both values are read back on reopening.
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

        // in auto mode and reopened, each auto bar's answer ends the loading (the bar is reachable again), and both
        // values are read back on reopening
        Mesh.tap(host, "auto_mode_switch");
        mesh.await(host, () -> mesh.lamp.barnMode == 1);
        reopen(home);
        Mesh.until(host, 5000, () -> host.find("rl_auto_brightness") != null);
        mesh.slideAuto(host, "rl_auto_brightness", 4, 70);
        mesh.slideAuto(host, "rl_auto_color_temp", 5, 30);
        reopen(home);
        SeekBarRelativeLayout brightness = host.top().findViewById(R.id.rl_auto_brightness);
        SeekBarRelativeLayout temp = host.top().findViewById(R.id.rl_auto_color_temp);
        Mesh.until(host, 5000, () -> brightness.getProcess() == 70 && temp.getProcess() == 30);
        assertEquals(70, brightness.getProcess());
        assertEquals(30, temp.getProcess());
    }

    /** The lamp's settings read its firmware in its three parts and mark the newer one the cloud offers. */
    @Test
    public void settingsMarkTheNewerFirmware() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        mesh.cloud.setFirmware(Mesh.SERIAL, "V1.1", mesh.cloud.url() + "/firmware/lamp.bin");
        SwitchPageUtil.switchPage(home, mesh.device(10, 10));
        host.settle(2500);
        Mesh.tap(host, "iv_more");
        Mesh.until(host, 8000, () -> host.find("hint_update_img") != null);
        assertTrue(host.find("hint_update_img") != null);
    }

    private void reopen(MainActivity home) {
        host.command("back");
        SwitchPageUtil.switchPage(home, mesh.device(10, 10));
        host.settle(2500);
    }
}

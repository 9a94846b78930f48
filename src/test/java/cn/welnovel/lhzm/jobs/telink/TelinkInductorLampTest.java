package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.mesh.InductorLampActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

/**
 * An inductor lamp's screen (type 1, series 3), opened from the device list: it reads the lamp's
 * modes, and its auto mode switch puts the lamp in auto mode, which the screen then shows from the lamp's answer;
 * the auto card's delay, which the lamp keeps, is read back when the screen is opened again; so are the manual
 * mode's brightness and colour temperature, each set by its own bar.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkInductorLampTest {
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
    public void autoModeSwitchIsHeldByTheLamp() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.device(1, 3));
        host.settle(1500);
        assertEquals(InductorLampActivity.class, host.top().getClass());

        Mesh.tap(host, "auto_mode_switch");
        mesh.await(host, () -> mesh.lamp.mode == 1);
        assertEquals(1, mesh.lamp.mode);
        SettingDeviceButton auto = (SettingDeviceButton) host.find("auto_mode_switch");
        mesh.await(host, auto::getButtonState);
        assertTrue(auto.getButtonState());
        // the auto card holds its settings, the manual sliders are hidden in auto mode
        assertNotNull(host.find("lly_auto_mode_bg").findViewById(R.id.delay_time_seek_bar));
        assertNull(host.find("rl_manual_brightness"));
        // the auto card's delay bar runs 5..300 s in 5 s steps: half way is 150 s (step 30), which the lamp
        // keeps and answers when the screen is opened again
        host.command("slide delay_time_seek_bar 50");
        mesh.await(host, () -> mesh.lamp.modeSettings(1) != null && mesh.lamp.modeSettings(1)[4] == 30);
        host.command("back");
        SwitchPageUtil.switchPage(home, mesh.device(1, 3));
        host.settle(1500);
        SeekBarRelativeLayout delay = host.top().findViewById(R.id.auto_mode_view).findViewById(R.id.delay_time_seek_bar);
        Mesh.until(host, 5000, () -> delay.getProcess() == 30);
        assertEquals(30, delay.getProcess());

        Mesh.tap(host, "manual_mode_switch");
        mesh.await(host, () -> mesh.lamp.mode == 0);
        android.widget.TextView line = (android.widget.TextView) host.find("tv_inductor_lamp_status_2");
        mesh.await(host, () -> line.getText().toString().startsWith("Manual"));
        assertEquals("Manual mode on", line.getText().toString()); // the mode named, as the lamp reports it

        // manual mode: brightness 40, then the colour temperature bar (its label in kelvin) sets the colour
        // temperature alone; both are read back when the screen is opened again
        Mesh.until(host, 5000, () -> host.find("rl_manual_brightness") != null);
        host.settle(2000); // the reads that follow the switch answered
        host.command("slide rl_manual_brightness 40");
        mesh.await(host, () -> mesh.lamp.modeSettings(0) != null && mesh.lamp.modeSettings(0)[1] == 40);
        SeekBarRelativeLayout temp = host.top().findViewById(R.id.rl_manual_color_temp);
        for (int ct : new int[]{20, 80}) {
            host.command("slide rl_manual_color_temp " + ct);
            mesh.await(host, () -> mesh.lamp.modeSettings(0)[2] == ct);
            assertEquals(ct, mesh.lamp.modeSettings(0)[2]);
            assertEquals(40, mesh.lamp.modeSettings(0)[1]);
            String label = ((android.widget.TextView) temp.findViewById(R.id.tv_seek_bar)).getText().toString();
            assertTrue(label, label.endsWith("K"));
        }
        host.command("back");
        SwitchPageUtil.switchPage(home, mesh.device(1, 3));
        host.settle(1500);
        SeekBarRelativeLayout brightness = host.top().findViewById(R.id.rl_manual_brightness);
        SeekBarRelativeLayout again = host.top().findViewById(R.id.rl_manual_color_temp);
        Mesh.until(host, 5000, () -> brightness.getProcess() == 40 && again.getProcess() == 80);
        assertEquals(40, brightness.getProcess());
        assertEquals(80, again.getProcess());
    }
}

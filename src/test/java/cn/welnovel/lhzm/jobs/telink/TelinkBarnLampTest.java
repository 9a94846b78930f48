package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

/**
 * The barn lamp families' screens (dimming mining lamp, linear high bay, barn lamp), each opened from the
 * device list: it reads the lamp's timers and mode, and its auto mode switch puts the lamp in auto mode,
 * which the screen then shows from the lamp's answer; the barn lamp's auto brightness and colour temperature, each set
 * by its own bar, are read back when its screen is opened again, where (the lamp already in auto mode) each bar's answer
 * again ends the loading, and its add-timer page reads the colour temperature in K. The lamp's clock the screen shows,
 * left open past midnight, starts again at 00:00 AM.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TelinkBarnLampTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "productType {0}")
    public static Collection<Object[]> families() {
        return Arrays.asList(new Object[][]{
                {10, 8, "NormalMineLightTelinkActivity"},
                {12, 8, "LinearHighBayTelinkActivity"},
                {5, 0, "BarnLampActivity"},
        });
    }

    private final int productType, seriesCategory;
    private final String screen;
    private final Mesh mesh = new Mesh();
    private AppHost host;

    public TelinkBarnLampTest(int productType, int seriesCategory, String screen) {
        this.productType = productType;
        this.seriesCategory = seriesCategory;
        this.screen = screen;
    }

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
        SwitchPageUtil.switchPage(home, mesh.device(productType, seriesCategory));
        host.settle(2500);
        assertEquals(screen, host.top().getClass().getSimpleName());

        Mesh.tap(host, "auto_mode_switch");
        mesh.await(host, () -> mesh.lamp.barnMode == 1);
        assertEquals(1, mesh.lamp.barnMode);
        host.settle(500);
        assertTrue(((SettingDeviceButton) host.find("auto_mode_switch")).getButtonState());
        String hint = ((android.widget.TextView) host.find("tv_barn_lamp_timer_status")).getText().toString();
        assertTrue(hint, hint.startsWith(MeshUtil.getTimeText(host.top(), 0, 0) + "-" + MeshUtil.getTimeText(host.top(), 0, 0)));
        if (seriesCategory == 8) return; // series 8 lamps show no colour temperature

        // the auto timer's brightness 60, then its colour temperature bar sets the colour temperature alone; both are
        // read back when the screen is opened again
        host.command("slide rl_auto_brightness 60");
        mesh.await(host, () -> mesh.lamp.barnTimer(0) != null && mesh.lamp.barnTimer(0)[4] == 60);
        for (int ct : new int[]{20, 80}) {
            Mesh.until(host, 5000, () -> host.find("rl_auto_color_temp") != null); // the loading shown while the lamp answers
            host.command("slide rl_auto_color_temp " + ct);
            mesh.await(host, () -> mesh.lamp.barnTimer(0)[5] == ct);
            assertEquals(ct, mesh.lamp.barnTimer(0)[5]);
            assertEquals(60, mesh.lamp.barnTimer(0)[4]);
        }
        reopenShowing(home, 60, 80);
        // reopened in auto mode, each auto bar's answer ends the loading, so the screen is usable again
        Mesh.until(host, 5000, () -> host.find("rl_auto_brightness") != null);
        mesh.slideAuto(host, "rl_auto_brightness", 4, 70);
        mesh.slideAuto(host, "rl_auto_color_temp", 5, 30);
        reopenShowing(home, 70, 30);
        // a timer's colour temperature reads in kelvin on the add-timer page
        Mesh.until(host, 5000, () -> host.find("foot_more_time_btn") != null);
        host.command("tap foot_more_time_btn"); // with no timers yet the add-timer page opens straight away
        host.command("slide rl_color_temperature_seek_bar 50");
        String label = ((android.widget.TextView) host.find("rl_color_temperature_seek_bar").findViewById(R.id.tv_seek_bar)).getText().toString();
        assertTrue(label, label.endsWith("K"));
    }

    @Test
    public void clockStartsAgainAtMidnight() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.device(productType, seriesCategory));
        host.settle(2500);
        TextView clock = host.top().findViewById(R.id.tv_device_time);
        Mesh.until(host, 8000, () -> clock.getText().toString().matches(".* \\d\\d:\\d\\d:\\d\\d [AP]M"));
        String[] shown = clock.getText().toString().split(" ");
        String[] hms = shown[shown.length - 2].split(":");
        int hour = Integer.parseInt(hms[0]) % 12 + ("PM".equals(shown[shown.length - 1]) ? 12 : 0);
        int seconds = (hour * 60 + Integer.parseInt(hms[1])) * 60 + Integer.parseInt(hms[2]);
        // the screen stays open until a few seconds past the lamp's midnight
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24 * 60 * 60 - seconds + 5));
        String after = clock.getText().toString();
        assertTrue(after, after.matches(".* 00:00:0\\d AM"));
    }

    private void reopenShowing(MainActivity home, int brightness, int colorTemp) {
        host.command("back");
        SwitchPageUtil.switchPage(home, mesh.device(productType, seriesCategory));
        host.settle(2500);
        SeekBarRelativeLayout b = host.top().findViewById(R.id.rl_auto_brightness);
        SeekBarRelativeLayout t = host.top().findViewById(R.id.rl_auto_color_temp);
        Mesh.until(host, 5000, () -> b.getProcess() == brightness && t.getProcess() == colorTemp);
        assertEquals(brightness, b.getProcess());
        assertEquals(colorTemp, t.getProcess());
    }
}

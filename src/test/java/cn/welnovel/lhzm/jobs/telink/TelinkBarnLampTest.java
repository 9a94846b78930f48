package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

/**
 * The barn lamp families' screens (dimming mining lamp, linear high bay, barn lamp), each opened from the
 * device list: it reads the lamp's timers and mode, and its auto mode switch puts the lamp in auto mode,
 * which the screen then shows from the lamp's answer.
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
    }
}

package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.SeasonSwitchActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;

/**
 * Settings sub-jobs of a Telink lamp, reached from its screen opened from the device list: the power-on
 * state (78) and the summer/standard-time switch (79) are held by the lamp.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkLampSettingsTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

    @Before
    public void setUp() {
        mesh.setUp();
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    /** The lamp's screen opened from the device list, then its settings (the screen's "more" button, moreButton). */
    private void openSettings(int productType, int seriesCategory, String moreButton) {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.device(productType, seriesCategory));
        host.settle(1500);
        Mesh.tap(host, moreButton);
        host.settle(1000);
    }

    @Test
    public void powerOnStateOfAFloodLightIsHeldByTheLamp() {
        // the mining lamps' settings (product type 10) show no power-on row: their screens show it
        // only for other product types, none of which opens them. The Telink flood light's settings
        // show it always.
        mesh.lamp.barnFirmware = mesh.lamp.modeFirmware = true;
        openSettings(9, 2, "iv_set");
        Mesh.tap(host, "power_state");
        CommonLightPowerStateActivity screen = (CommonLightPowerStateActivity) host.top();
        mesh.await(host, () -> screen.powerStateInfo != null);
        assertEquals(0, screen.powerStateInfo.getType()); // the factory lamp restores its last state

        Mesh.tap(host, "rl_mode_1");
        mesh.await(host, () -> mesh.lamp.powerState[0] == 1);
        assertEquals(1, mesh.lamp.powerState[0]); // the default state
        mesh.await(host, () -> screen.currentState == CommonLightPowerStateActivity.DEFAULT_STATE);
        assertEquals(CommonLightPowerStateActivity.DEFAULT_STATE, screen.currentState);
        assertEquals(100, screen.powerStateInfo.getLum()); // read back as the lamp had them
        assertEquals(50, screen.powerStateInfo.getCct());
    }

    @Test
    public void standardTimeIsHeldByTheLinearLamp() {
        mesh.lamp.modeFirmware = true;
        openSettings(16, 0, "iv_more");
        // a Telink lamp's settings: no Wi-Fi row (a WiCom lamp's) and no mirage word (a mirage strip's)
        assertNull(host.find("comfig_wifi_but"));
        assertNull(host.find("Mirage set"));
        Mesh.tap(host, "season_switch");
        assertTrue(host.top() instanceof SeasonSwitchActivity);
        host.settle(500);

        Mesh.tap(host, "standard_time");
        mesh.await(host, () -> mesh.lamp.modeSettings(5) != null && mesh.lamp.modeSettings(5)[5] == 1);
        assertEquals(1, mesh.lamp.modeSettings(5)[5]); // ctMode 1: standard time
    }
}

package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.http.Http;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.UUID;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigmeshNetworkUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightPowerStateActivity;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.ProgressButton;
import cn.welnovel.lhzm.widget.ScrollLightView;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import standin.ble.SigLamp;
import standin.cloud.CloudServer;

/**
 * SIG: the add screens find a SIG lamp, provision it and place it in a room; its screen, opened from the device list,
 * switches it, recalls a scene and sets the countdown the lamp then reports; its older screen switches it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneBluetoothDevice.class, PhoneServices.class})
public class SigLampJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        LampOwner.newSigStart();
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        SigMeshManager.getInstance().stopScan();
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void foundLampIsProvisionedPlacedAndSwitchedFromTheList() throws Exception {
        SigLamp lamp = BleLamps.attach(new SigLamp("A4:C1:38:1A:2B:3C", new UUID(0x0102030405060708L, 0xA4C1381A2B3C0000L), 0x0211, 1),
                "MK-MESHLIGHT1");
        String code = cloud.addProduct(lamp.mac, "Sig", 4, 2, 5);
        AppHost host = LampOwner.start(cloud, "sig@example.com");
        assertTrue(LampOwner.await(() -> host.find("add_device") != null));

        // the automatic search finds the lamp; its series row leads to the add screen
        host.command("tap add_device");
        // the app asks for Bluetooth, then for its permissions
        for (int i = 0; i < 2; i++) {
            LampOwner.await(() -> host.find("confirm_but") != null || host.find("iv_go_add") != null);
            if (host.find("confirm_but") == null) break;
            host.command("tap confirm_but");
            host.command("allow");
        }
        LampOwner.await(() -> host.find("iv_go_add") != null);
        AppHost.reachable(host.find("iv_go_add"));   // the found lamp's row has room on the search's page
        host.command("row rv_device_list 0 iv_go_add");
        host.settle(500);
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && host.find("next") == null; ) host.settle(200);
        assertTrue(lamp.isProvisioned());
        host.command("tap next");
        host.settle(300);
        host.command("type eidt_device_name Hall lamp");
        host.command("tap next");
        host.settle(500);
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        host.settle(500);
        for (long end = System.currentTimeMillis() + 10000; LampOwner.listed(code) == null && System.currentTimeMillis() < end; ) host.settle(200);
        DevicelistInfo.DeviceInfo device = LampOwner.listed(code);
        assertEquals(String.valueOf(lamp.unicast()), device.getSigmeshAddress());
        boolean stored = false;
        for (ProvisionedMeshNode node : SigMeshManager.getInstance().getNodes()) stored |= node.getUnicastAddress() == lamp.unicast();
        assertTrue(stored);

        host.command("tap Hall lamp");
        assertTrue(LampOwner.await(() -> host.top() instanceof DownLightSigMeshActivity));
        host.settle(500);
        SwitchButtonView button = host.top().findViewById(R.id.but_switch_loading);
        // a new lamp shines; the switch turns it off and shows its answer
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> !lamp.on));
        assertTrue(LampOwner.await(() -> !button.isLoading() && !button.switchStatus()));

        // switched on again, a finger on the colour-temperature arc changes the lamp's temperature
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on));
        host.command("tap tab_colorful");
        assertTrue(LampOwner.await(() -> host.find("arc_seek_bar") != null));
        AppHost.reachable(host.find("arc_seek_bar"));
        AppHost.reachable(host.find("bottomTab"));   // each tab's page and the tab bar have room
        host.command("slide arc_seek_bar 10");
        assertTrue(LampOwner.await(() -> lamp.ct != 50));
        // its Colour page: a colour block (the seventh fixed one, magenta), then the brightness bar dims the lamp; opened
        // again, the page reads the level back
        host.command("row view_page 1");
        host.command("row rc_colors 6");
        assertTrue(LampOwner.await(() -> lamp.rgbMode && lamp.red == 255 && lamp.green == 0 && lamp.blue == 255));
        host.command("slide seekbar_brightness 30");
        assertTrue(LampOwner.await(() -> lamp.lum == 30));
        host.command("back");
        host.command("tap Hall lamp");
        assertTrue(LampOwner.await(() -> host.top() instanceof DownLightSigMeshActivity && host.find("view_page") != null));
        host.command("row view_page 1");
        assertTrue(LampOwner.await(() -> host.find("rgb_seekbarBrig") != null
                && ((LightBrightnessSeekBarView) host.find("rgb_seekbarBrig")).getProgress() == 30));
        // its White light page (the cloud lists it for this lamp): its upright bar's knob stands as high as the lamp's level (30%,
        // near the bar's foot); moved up, it brightens the lamp, which its "n%" shows
        host.command("tap White light");
        assertTrue(LampOwner.await(() -> host.find("scrollLightView") != null));
        host.command("drag scrollLightView@50,70 scrollLightView@50,50");
        assertTrue(LampOwner.await(() -> lamp.lum > 40 && lamp.lum < 60
                && lamp.lum == ((ScrollLightView) host.find("scrollLightView")).getBrogress()));
        assertEquals(lamp.lum + "%", ((TextView) AppHost.reachable(host.find("tv_progress"))).getText().toString());
        // the title bar's switch shows the dial instead: a finger put on its arc at about 70% brightens the lamp (a drag along the
        // arc is taken by the page's scroll view once it moves), which its number shows; opened again, the page shows the dial
        // chosen, at the lamp's level
        host.command("tap ic_skinchange");
        assertEquals(View.GONE, barGroup(host).getVisibility());
        host.command("drag brightnesscontrolview@10,41 brightnesscontrolview@10,41");
        assertTrue(LampOwner.await(() -> lamp.lum > 60 && lamp.lum < 80
                && lamp.lum == ((BrightnessControlView) host.find("brightnesscontrolview")).getProgress()));
        int white = lamp.lum;
        assertEquals(String.valueOf(white), ((TextView) AppHost.reachable(host.find("tv_progress_two"))).getText().toString());
        host.command("back");
        host.command("tap Hall lamp");
        assertTrue(LampOwner.await(() -> host.top() instanceof DownLightSigMeshActivity && host.find("view_page") != null));
        host.command("tap White light");
        assertTrue(LampOwner.await(() -> host.find("brightnesscontrolview") != null
                && ((BrightnessControlView) AppHost.reachable(host.find("brightnesscontrolview"))).getProgress() == white));
        assertEquals(View.GONE, barGroup(host).getVisibility());
        assertEquals(String.valueOf(white), ((TextView) AppHost.reachable(host.find("tv_progress_two"))).getText().toString());
        // a scene of the scene tab runs on the lamp
        host.command("tap tab_scene");
        host.settle(1000);
        AppHost.reachable(host.find("rl_container"));
        host.command("row rc_scenes 0 rl_container");
        assertTrue(LampOwner.await(() -> lamp.on && lamp.scene != 0));
        host.settle(3500); // the scene's loading dialog closes 3 s on

        // the timer tab reads the lamp's timers (none yet); a timer saved with a scene is held by the lamp and listed
        host.command("tap tab_timer");
        assertTrue(LampOwner.await(() -> host.find("empty_timing") != null));
        AppHost.reachable(host.find("add_timing"));
        for (String day : new String[]{"Monday", "Friday"}) {
            host.command("tap add_timing");
            host.command("tap " + day);
            AppHost.reachable(host.find("application_scenario_btn"));
            AppHost.reachable(host.find("save_btn"));   // the timer editor's
            host.command("tap application_scenario_btn");
            host.command("tap Scene 2");
            host.command("tap tv_right");
            host.command("tap save_btn");
            assertTrue(LampOwner.await(() -> host.top() instanceof DownLightSigMeshActivity));
        }
        assertEquals(2, lamp.timers.size());
        RecyclerView timers = host.top().findViewById(R.id.rv_timers);
        assertTrue(LampOwner.await(() -> timers.getAdapter().getItemCount() == 2));

        // the power-on state page reads the lamp's mode; the default state with 60% brightness is what the lamp keeps
        host.command("tap iv_set");
        host.command("tap power_state");
        assertTrue(LampOwner.await(() -> host.top() instanceof SigmeshLightPowerStateActivity));
        host.settle(3000);
        host.command("tap rl_mode_1");
        assertTrue(LampOwner.await(() -> lamp.onState[0] == 1));
        host.command("tap rl_setting_default");
        host.command("slide cct_brightness 43");
        host.command("tap save");
        assertTrue(LampOwner.await(() -> lamp.onState[1] == 60));
        host.command("back");
        host.command("back");

        // the countdown tab reads the lamp's countdown (none: the time wheels show), starts its preset 30 minutes on
        // the lamp and shows what the lamp answers
        host.command("tap tab_countdown");
        host.settle(2000); // the page reads the lamp's countdown 400 ms on, under a loading dialog
        assertTrue(LampOwner.await(() -> host.find("ll_wheel") != null));
        host.command("tap tv_button");
        assertTrue(LampOwner.await(() -> lamp.countdownEnd > System.currentTimeMillis() / 1000 + 1700));
        assertTrue(LampOwner.await(() -> host.find("tv_countdown_time") != null));

        // the device list's older screen for the lamp switches it and its switch settles on the lamp's report
        host.command("back");
        assertTrue(LampOwner.await(() -> host.find("bt_old") != null));
        host.command("tap bt_old");
        assertTrue(LampOwner.await(() -> host.top() instanceof SigMeshActivity));
        host.settle(500);
        SwitchButtonView oldSwitch = host.top().findViewById(R.id.but_switch_loading);
        boolean wasOn = lamp.on;
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on != wasOn));
        assertTrue(LampOwner.await(() -> !oldSwitch.isLoading() && oldSwitch.switchStatus() == lamp.on));
        colourPageReachesTheLampAndReadsItBack(host, lamp);

        // the lamp takes the controller's microphone and the music player (the cloud lists them): its rhythm tab's controller
        // mode runs the lamp's own rhythm; the player's stops it, and with the controller's microphone as its source runs it again
        host.command("back");
        host.command("tap Hall lamp");
        assertTrue(LampOwner.await(() -> host.top() instanceof DownLightSigMeshActivity));
        host.command("tap tab_rhythm");
        AppHost.reachable(host.find("rl_controller"));
        AppHost.reachable(host.find("rl_player"));
        host.command("tap rl_controller");
        host.settle(2000); // the mode starts 1.5 s on, once the microphone is allowed
        host.command("allow");
        assertTrue(LampOwner.await(() -> lamp.rhythm == 0xCC));
        host.command("tap rl_player");
        assertTrue(LampOwner.await(() -> lamp.rhythm == 0));
        host.command("tap radio_microphone_view");
        assertTrue(LampOwner.await(() -> lamp.rhythm == 0xCC));
    }

    /** The White light page's group of the upright bar (the dial's is the other the page shows). */
    private static View barGroup(AppHost host) {
        return ((DownLightSigMeshActivity) host.top()).lightSigMeshLampFragment.mColorfulFragment.whiteLightFragment.fl_vertical;
    }

    /**
     * The older screen's colour page, turned to by finger (the lamp on), sends a colour block the person picks and the
     * brightness they slide to the lamp; opened again, the page reads both back.
     */
    private static void colourPageReachesTheLampAndReadsItBack(AppHost host, SigLamp lamp) {
        if (!lamp.on) {
            host.command("tap but_switch_loading");
            assertTrue(LampOwner.await(() -> lamp.on));
        }
        host.command("tap tab_colorful");
        assertTrue(LampOwner.await(() -> host.find("colorBlockListViewFix") != null));
        int before = lamp.ct;
        host.command("row rc_colors " + (before == 100 ? 0 : 4));   // a block of the fixed colours, not the lamp's temperature
        assertTrue(LampOwner.await(() -> lamp.ct != before && lamp.ct == ((ArcSeekBar) host.find("arc_seek_bar")).getProgress()));
        int ct = lamp.ct;
        host.command("slide seekbar_brightness 40");
        assertTrue(LampOwner.await(() -> lamp.lum == 40));
        host.command("back");
        assertTrue(LampOwner.await(() -> host.find("bt_old") != null));
        host.command("tap bt_old");
        assertTrue(LampOwner.await(() -> host.top() instanceof SigMeshActivity));
        host.command("tap tab_colorful");
        assertTrue(LampOwner.await(() -> host.find("arc_seek_bar") != null && ((ArcSeekBar) host.find("arc_seek_bar")).getProgress() == ct
                && ((LightBrightnessSeekBarView) host.find("seekbarBrig")).getProgress() == 40));
    }

    /** A SIG lamp left in OTA mode is found by the OTA rescue in the settings, which updates it, and it leaves OTA mode. */
    @Test
    @Config(shadows = PhoneServices.class) // the app's downloader binds its download service
    public void lampLeftInOtaModeIsFoundAndUpdatedByTheOtaRescue() throws Exception {
        BleLamps.attachInOtaMode("A4:C1:38:1A:2B:3D", "A4:C1:38:1A:2B:3C", "MK-MESHLIGHT-OTA");
        String code = cloud.addProduct("A4:C1:38:1A:2B:3C", "Sig", 4, 2, 5);
        cloud.setFirmware(code, "V1.1", cloud.url() + "/firmware/sig.bin");
        AppHost host = LampOwner.start(cloud, "sig-ota@example.com");
        assertTrue(LampOwner.await(() -> host.find("rb_user_center") != null));
        // the person turns Bluetooth on (the phone starts with it off; this screen scans without asking)
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host.command("tap rb_user_center");
        host.command("tap setting_btn");
        host.command("tap wifi_lamp_set_2");
        host.command("tap continue_upgrade_button");
        assertTrue(LampOwner.await(() -> host.top() instanceof DownLightSigmeshNetworkUpgradeActivity));
        host.settle(1000);
        host.command("tap progressButton");
        ProgressButton progress = host.top().findViewById(R.id.progressButton);
        assertTrue(LampOwner.await(() -> progress.getState() == 2)); // upgraded
        // the lamp left OTA mode: it is the SIG lamp the cloud knows, at its own address
        assertTrue(LampOwner.await(() -> SigLamp.attached().stream().anyMatch(lamp -> lamp.mac.equals("A4:C1:38:1A:2B:3C"))));
    }
}

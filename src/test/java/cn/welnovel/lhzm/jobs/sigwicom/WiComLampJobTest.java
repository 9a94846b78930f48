package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.http.Http;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ColorCheckListView;
import cn.welnovel.lhzm.widget.ColorPickerView2;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.products.inductor_lamp.PIRLogDetialActivity;
import cn.welnovel.lhzm.products.inductor_lamp.WicomInductorLampActivity;
import cn.welnovel.lhzm.products.panel_switch.wicom.activity.PanelSwitchWicomActivity;
import cn.welnovel.lhzm.products.plant_lamp.wicom.WicomPlantLightActivity;
import cn.welnovel.lhzm.products.remote_controller.wicom.views.WiComRemoteControlActivity;
import cn.welnovel.lhzm.products.remote_controller.wicom.views.WiComRemoteControlConfigureGroupActivity;
import cn.welnovel.lhzm.products.remote_controller.wicom.views.WiComRemoteNightLightActivity;
import cn.welnovel.lhzm.products.remote_controller.wicom.views.WiComRemoteWhiteLightActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
import cn.welnovel.lhzm.ui.activity.family.ChooseRoomActivity;
import cn.welnovel.lhzm.ui.activity.family.CreateRoomActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightAddResultListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSwitchSetActivity;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import selsaria.espressif.BluManager;
import standin.ble.InductorWiComLamp;
import standin.ble.WiComLamp;
import standin.ble.WiComPanel;
import standin.ble.WiComRemote;
import standin.cloud.CloudServer;

/** A WiCom lamp on the air is added on the app's add screens, named, put in a room; its row opens its screen, which switches it and runs a scene. The same for each other WiCom family on its own screen. The inductor lamp's alarm periods are added, read back and deleted, its push periods added and read back; its log counts the detections the lamp reported. A plant lamp keeps a weekday timer and a date-range timer, which its timer page lists on reopening. A WiCom panel switch's key is bound to a lamp and switches it. A WiCom remote added the same way binds a key in a lamp, which obeys the key, and its second key in a second lamp; the night light set on the first key alone reads back so on reopening. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBluetoothDevice.class)
public class WiComLampJobTest {
    private CloudServer cloud;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // a new start of the app: the WiCom radio is made again on this phone's Bluetooth adapter (the JVM keeps earlier tests' one)
        LampOwner.forget(BluManager.class, "instance");
        LampOwner.forget(WiComClient.class, "mWiComClient");
        LampOwner.forget(DownLightWIComClient.class, "mDownLightWIComClient", "mDeviceInfo");
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void addedOnTheAddScreensItsScreenSwitchesItAndRunsAScene() throws Exception {
        AppHost host = LampOwner.start(cloud, "wicom@example.com");
        // a factory-new lamp the maker built
        WiComLamp lamp = BleLamps.attach(new WiComLamp("A4:C1:38:00:00:32", "WCL", "WC0000000032", "1203"));
        String code = cloud.addProduct(lamp.serialNumber, lamp.address, "Downlight", 4, 28, 7);
        host.command("tap add_device");
        assertTrue(until(host, () -> host.find("iv_go_add") != null));
        host.command("row rv_device_list 0 iv_go_add");
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        host.command("tap btn_bt");
        // added over Bluetooth alone: the lamp takes the user's id
        assertTrue(until(host, () -> host.top() instanceof MeshLightAddResultListActivity && host.find("Added (1)") != null));
        assertNotEquals(0, lamp.wid);
        host.command("tap next");
        host.command("type eidt_device_name Hall lamp");
        host.command("tap next");
        assertTrue(until(host, () -> host.find("rc_list") != null));
        // the chooser's add tile (after the Living room) opens Create room, whose second preset name makes the room chosen next
        host.command("row rc_list 1");
        assertTrue(until(host, () -> host.top() instanceof CreateRoomActivity));
        host.command("row rc_list 1");
        host.command("tap toolbar_right");
        assertTrue(until(host, () -> host.top() instanceof ChooseRoomActivity && host.find("Master bedroom") != null));
        host.command("row rc_list 1");
        host.command("tap confirm_btn");
        assertTrue(until(host, () -> host.find("Hall lamp") != null));
        assertEquals("Master bedroom", HomeFragment.mData.get(0).getDeviceInfo().getRoomName());
        host.command("tap Hall lamp");
        assertEquals(DownLightWicomActivity.class, host.top().getClass());
        // the screen reads the Wi-Fi networks the lamp keeps: none, so it offers to set one up; not now
        assertTrue(until(host, () -> host.find("tv_content2") != null));
        host.command("tap cancel_but");
        AppHost.reachable(host.find("bottomTab"));
        AppHost.reachable(host.find("but_switch_loading"));   // the tab bar and switch have room
        boolean was = lamp.on;
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on != was));
        // the scene page runs the lamp's own second scene
        host.command("tap tab_scene");
        assertNull(host.find("but_apply_text"));   // Apply shows on the colour page only
        host.command("row rc_scenes 1 rl_container");
        assertTrue(LampOwner.await(() -> lamp.on && lamp.scene == 2));
        // reopened, the colour page shows the white scene's colour temperature, which the lamp reports beside its scene (75%)
        host.command("back");
        host.command("tap Hall lamp");
        if (until(host, () -> host.find("tv_content2") != null)) host.command("tap cancel_but");
        host.command("tap tab_colorful");
        assertTrue(until(host, () -> host.find("tv_cct_tips") != null && text(host, "tv_cct_tips").equals("5550K")));
        // a newer firmware offered for the lamp (1203) is offered on its screen; its device info shows the lamp's as the app writes it
        cloud.setFirmware(code, "1.2.0.4", cloud.url() + "/firmware/wicom.bin");
        host.command("back");
        host.command("tap Hall lamp");
        assertTrue(until(host, () -> host.find("New firmware available") != null && host.find("Version 1.2.0.4") != null));
        host.command("tap cancel_but");
        if (until(host, () -> host.find("tv_content2") != null)) host.command("tap cancel_but");
        host.command("tap iv_set");
        host.command("tap rl_device_info_btn");
        assertTrue(until(host, () -> host.find("tv_version") != null && text(host, "tv_version").equals("V1.2.0.3")));
    }

    @Test
    public void wallPackAddedOnTheAddScreensItsScreenSwitchesItAndRunsAScene() throws Exception {
        WiComLamp lamp = addedAndOpened(11, 2, WallpackWicomActivity.class);
        boolean was = lamp.on;
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on != was));
        runsSecondScene(lamp, "tab_scene");
        // the page tells the scene it runs as the lamp runs it: its own second scene, white at 80%
        assertTrue(until(host, () -> text(host, "scenes_content").startsWith("Brightness:80% White:")));
        // a timer set at 02:09 is kept in the lamp, which the timer page, opened again, lists at its time
        // (the tabs show no words: each shows its icon)
        assertTrue(((com.google.android.material.bottomnavigation.BottomNavigationView) host.find("bottomTab")).getMenu().findItem(R.id.tab_timer).getIcon() != null);
        host.command("tap tab_timer");
        assertTrue(until(host, () -> host.find("add_timing") != null && host.find("add_timing").isShown()));
        AppHost.reachable(host.find("add_timing"));
        host.command("tap add_timing");
        assertTrue(until(host, () -> host.find("start_hour_wheelView") != null));
        host.command("slide start_hour_wheelView 2");
        host.command("slide start_minute_wheelView 9");
        host.command("slide end_hour_wheelView 3");
        AppHost.reachable(host.find("application_scenario_btn"));
        AppHost.reachable(host.find("save_btn"));   // the timer editor's
        host.command("tap application_scenario_btn");
        assertTrue(until(host, () -> host.find("rcScenes") != null));
        host.command("row rcScenes 0");
        host.command("tap tv_right");
        host.command("tap save_btn");
        assertTrue(until(host, () -> host.top() instanceof WallpackWicomActivity));
        host.command("back");
        host.command("tap Yard lamp");
        host.command("tap tab_timer");
        assertTrue(until(host, () -> host.find("02:09-03:") != null));
        // its settings show the rhythm sensitivity bar with its word
        host.command("tap iv_set");
        assertTrue(until(host, () -> host.find("indicator_seekbar_speed") != null));
        assertEquals(host.find("rl_music_rhythm"), host.find("Music rhythm sensitivity").getParent());
    }

    @Test
    public void tableLampAddedOnTheAddScreensItsScreenSwitchesItAndRunsAScene() throws Exception {
        WiComLamp lamp = addedAndOpened(21, 2, TableLampActivity.class);
        boolean was = lamp.on;
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on != was));
        runsSecondScene(lamp, "tab_scene");
        // a countdown started on its countdown page runs in the lamp, which the page, opened again, reads back
        host.command("tap tab_countdown");
        assertTrue(until(host, () -> host.find("tv_button") != null && "Start".equals(text(host, "tv_button"))));
        host.command("tap tv_button");
        assertTrue(until(host, () -> "Cancel".equals(text(host, "tv_button"))));
        host.command("back");
        host.command("tap Yard lamp");
        host.command("tap tab_countdown");
        assertTrue(until(host, () -> host.find("tv_button") != null));
        host.settle(3000);
        assertEquals("Cancel", text(host, "tv_button"));
    }

    /** The table lamp's Colour page, after its colour temperature page as the cloud lists them: a preset and a colour from the wheel reach the lamp. */
    @Test
    public void tableLampColourPageSendsAPresetAndAWheelColour() throws Exception {
        WiComLamp lamp = addedAndOpened(21, 2, TableLampActivity.class);
        host.command("row view_page 1");
        assertTrue(until(host, () -> host.find("colorPickerView") != null && host.find("colorPickerView").isShown()));
        // the seventh preset, violet
        host.command("row rc_colors 6");
        assertTrue(LampOwner.await(() -> lamp.rgbMode && lamp.red == 128 && lamp.green == 0 && lamp.blue == 255));
        host.command("drag colorPickerView@20,50 colorPickerView@20,50");
        int picked = ((ColorPickerView) host.find("colorPickerView")).getColor();
        assertTrue(LampOwner.await(() -> lamp.rgbMode && Color.rgb(lamp.red, lamp.green, lamp.blue) == picked));
    }

    /**
     * The table lamp's Dynamic page (after its colour temperature and Colour pages) starts with its default colours;
     * applied, they are the points of the effect the lamp keeps and runs, and the page, opened again, shows them as colours.
     */
    @Test
    public void tableLampDynamicPageRunsItsDefaultColours() throws Exception {
        WiComLamp lamp = addedAndOpened(21, 2, TableLampActivity.class);
        List<String> shown = dynamicColours();
        host.command("tap but_apply");
        until(host, () -> lamp.effect == 191 && shown.equals(points(lamp.effects.get(191))));
        assertEquals(191, lamp.effect);
        assertEquals(shown, points(lamp.effects.get(191)));
        host.command("back");
        host.command("tap Yard lamp");
        assertEquals(shown, dynamicColours());
    }

    /** The points of an effect the lamp keeps: each its colour (RRGGBB), a white one (lum FF) "white". */
    private static List<String> points(byte[] effect) {
        List<String> points = new ArrayList<>();
        for (int p = 6; effect != null && p + 4 <= effect.length; p += 4)
            points.add(effect[p] == (byte) 0xFF ? "white" : String.format("%02X%02X%02X", effect[p + 1], effect[p + 2], effect[p + 3]));
        return points;
    }

    /** The colours of the Dynamic page's blocks (RRGGBB; a block of another kind as its type), once it shows its six. */
    private List<String> dynamicColours() {
        host.command("row view_page 2");
        assertTrue(until(host, () -> host.find("colorBlockListView") != null && ((ColorBlockListView) host.find("colorBlockListView")).getColorInfos().size() == 6));
        List<String> colours = new ArrayList<>();
        for (ColorInfo block : ((ColorBlockListView) host.find("colorBlockListView")).getColorInfos())
            colours.add(block.colorType == 1 ? String.format("%06X", block.colorValue & 0xFFFFFF) : "type " + block.colorType);
        return colours;
    }

    /**
     * The table lamp's White light page, last as the cloud lists it: a finger put on its dial's arc (the title bar's
     * switch shows the dial) sets the lamp's brightness, which the page, opened again, shows on the dial chosen.
     */
    @Test
    public void tableLampWhiteLightPageSetsTheBrightnessAndReadsItBack() throws Exception {
        WiComLamp lamp = addedAndOpened(21, 2, TableLampActivity.class);
        host.command("tap White light");
        host.command("tap ic_skinchange");   // the dial, in place of the upright bar
        assertTrue(until(host, () -> host.find("brightnesscontrolview") != null && host.find("brightnesscontrolview").isShown()));
        host.command("drag brightnesscontrolview@30,41 brightnesscontrolview@30,41");
        int set = ((BrightnessControlView) host.find("brightnesscontrolview")).getProgress();
        assertTrue(set != 100 && LampOwner.await(() -> lamp.lum == set));
        host.command("back");
        host.command("tap Yard lamp");
        if (until(host, () -> host.find("tv_content2") != null)) host.command("tap cancel_but");
        host.command("tap White light");
        assertTrue(until(host, () -> host.find("brightnesscontrolview") != null
                && ((BrightnessControlView) host.find("brightnesscontrolview")).getProgress() == set && text(host, "tv_progress_two").equals(set + "")));
    }

    @Test
    public void lightStripAddedOnTheAddScreensItsScreenSwitchesItAndRunsAScene() throws Exception {
        WiComLamp lamp = addedAndOpened(8, 25, StripeLightWicomActivity.class);
        // the colour order the cloud lists for the strip (GRB) was sent to it as it was added
        assertTrue(LampOwner.await(() -> lamp.channels[0] == 1 && lamp.channels[1] == 0 && lamp.channels[2] == 2));
        boolean was = lamp.on;
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on != was));
        runsSecondScene(lamp, "rl_scene");
        // the page tells the scene it runs as the lamp runs it: its own second scene, white at 80%
        assertTrue(until(host, () -> text(host, "scenes_content").endsWith("80% White")));
        // its colour page's Custom scene tab shows the colour wheel the scene's colours are picked on, where a finger reaches it
        host.command("tap rl_colorful");
        host.command("tap Custom scene");
        AppHost.reachable(host.find("colorPicker"));
        customSceneOfTwoPickedColoursIsKept(lamp);
    }

    @Test
    public void lightStripSwitchShowsTheStateTheLampTookSoASecondTapSwitchesItBack() throws Exception {
        WiComLamp lamp = addedAndOpened(8, 25, StripeLightWicomActivity.class);
        boolean was = lamp.on;
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on != was));
        // a second after the lamp answered, the switch still shows the state it took, so the next tap switches it back
        host.settle(1500);
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on == was));
    }

    /**
     * On the Custom scene page a finger on the colour wheel picks the checked (last) colour; a finger on the first colour
     * checks it, and on the wheel further along picks it too. Saved, the strip keeps the scene with both colours and runs it,
     * and the cloud keeps it under its name.
     */
    private void customSceneOfTwoPickedColoursIsKept(WiComLamp lamp) {
        ColorCheckListView colours = (ColorCheckListView) host.find("colorCheckListView");
        ColorPickerView2 wheel = (ColorPickerView2) host.find("colorPickerView");
        int last = colours.getColorInfos().size() - 1;
        host.command("drag colorPickerView@15,50 colorPickerView@15,50");
        int second = wheel.getColor();
        assertTrue(until(host, () -> colours.getColorInfos().get(last).colorValue == second));
        host.command("row rc_colors 0");
        assertTrue(until(host, () -> colours.getColorInfos().get(0).isCheck));
        host.command("drag colorPickerView@60,50 colorPickerView@60,50");
        int first = wheel.getColor();
        assertNotEquals(first, second);
        assertTrue(until(host, () -> colours.getColorInfos().get(0).colorValue == first && colours.getColorInfos().get(last).colorValue == second));
        host.command("tap btn_save");
        host.command("type et_name Dusk");
        host.command("tap confirm");
        assertTrue(until(host, () -> lamp.effects.values().stream().anyMatch(e -> holds(e, first) && holds(e, second))));
        int id = lamp.effects.keySet().iterator().next();
        assertTrue(until(host, () -> lamp.effect == id));
        assertTrue(until(host, () -> {
            try {
                DiyDynamicInfo kept = Http.http.createApi(RequestApi.class).getDiyList(HomeFragment.mData.get(0).getDeviceInfo().getDeviceCode()).execute().body().model;
                return kept != null && kept.getList() != null && kept.getList().stream().anyMatch(d -> "Dusk".equals(d.getName()));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }));
    }

    /** Whether the effect the lamp keeps has a point of the colour (its r, g, b). */
    private static boolean holds(byte[] effect, int colour) {
        for (int p = 6; p + 4 <= effect.length; p += 4)
            if ((effect[p + 1] & 0xFF) == Color.red(colour) && (effect[p + 2] & 0xFF) == Color.green(colour) && (effect[p + 3] & 0xFF) == Color.blue(colour)) return true;
        return false;
    }

    @Test
    public void highVoltageStripAddedOnTheAddScreensItsScreenSwitchesItAndRunsAScene() throws Exception {
        WiComLamp lamp = addedAndOpened(8, 2, HighVoltageWicomActivity.class);
        boolean was = lamp.on;
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on != was));
        if (lamp.on) {
            host.settle(1500);
            host.command("tap but_switch_loading");
            assertTrue(LampOwner.await(() -> !lamp.on));
        }
        // switched off, a slide on its colour page lights it at that level, as the page takes it
        for (int page = 0; page < 4 && (host.find("colorPickerView") == null || !host.find("colorPickerView").isShown()); page++)
            host.command("row view_page " + page);
        host.command("slide seekbar_brightness 60");
        assertTrue(LampOwner.await(() -> lamp.on && lamp.lum == 60));
        runsSecondScene(lamp, "tab_scene");
    }

    @Test
    public void plantLampAddedOnTheAddScreensItsScreenSwitchesIt() throws Exception {
        WiComLamp lamp = addedAndOpened(8, 26, WicomPlantLightActivity.class);
        // the screen learns the lamp's state over Wi-Fi alone, so its switch starts off: the first tap sends on, the second off
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on));
        // its white channel's slider sets the lamp's white light
        host.command("slide progressbar_white 40");
        assertTrue(LampOwner.await(() -> lamp.lum == 40));
        host.settle(1500);
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> !lamp.on));
        // a weekday timer, on a day after the next five, and a date-range timer (the first scene's five days from today, at its
        // 00:00 to 00:00, which runs to the next day) are kept in the lamp; opened again, its timer page lists both, the range
        // ending on the day chosen
        host.command("tap rl_task");
        String day = LocalDate.now().plusDays(5).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        addPlantTimer(1, "slide start_hour_wheelView 6", "slide end_hour_wheelView 7", "tap " + day, "tap confirm_but");
        String range = addPlantTimer(1);
        host.command("back");
        host.command("row device_list_recyclerView Yard lamp tv_device_name");
        host.command("tap rl_task");
        assertTrue(until(host, () -> host.find("rv_timers") != null && ((RecyclerView) host.find("rv_timers")).getAdapter().getItemCount() == 2));
        host.command("row rv_timers 1");
        assertTrue(until(host, () -> host.find(" to ") != null && ((TextView) host.find(" to ")).getText().toString().endsWith(range.substring(range.lastIndexOf('-')))));
    }

    /** A plant lamp's timer: a scene picked, then its times and repeat; saved, the editor closes once the lamp has answered. Returns the dates it shows. */
    private String addPlantTimer(int scene, String... lines) {
        assertTrue(until(host, () -> host.find("add_timing") != null && host.find("add_timing").isShown()));
        host.command("tap add_timing");
        assertTrue(until(host, () -> host.find("application_scenario_btn") != null));
        host.command("tap application_scenario_btn");
        assertTrue(until(host, () -> host.find("rcScenes") != null));
        host.command("row rcScenes " + scene);
        host.command("tap tv_right");
        assertTrue(until(host, () -> host.find("repeat_date_btn") != null));
        for (String line : lines) host.command(line);
        String dates = ((TextView) host.find("tv_repeat_date")).getText().toString();
        host.command("tap save_btn");
        assertTrue(until(host, () -> host.top() instanceof WicomPlantLightActivity));
        return dates;
    }

    @Test
    public void panelSwitchAddedOnTheAddScreensBindsItsKeyToALampAndSwitchesIt() throws Exception {
        host = LampOwner.start(cloud, "panel@example.com");
        WiComPanel panel = new WiComPanel("A4:C1:38:00:00:63", "WCS", "WC0000000063", "1203");
        BleLamps.attach(panel);
        cloud.addProduct(panel.serialNumber, panel.address, "Panel switch", 17, 20, 7);
        add(host, panel, "Hall switch");
        // a lamp added after it keeps the app's link, over which the panel reports too
        WiComLamp lamp = BleLamps.attach(new WiComLamp("A4:C1:38:00:00:64", "WCL", "WC0000000064", "1203"));
        cloud.addProduct(lamp.serialNumber, lamp.address, "Downlight", 4, 28, 7);
        add(host, lamp, "Hall lamp");
        host.command("tap Hall switch");
        assertEquals(PanelSwitchWicomActivity.class, host.top().getClass());
        host.settle(2000);
        // its first key is bound to the lamp of the room, which keeps the key; the screen shows the lamp on the key
        host.command("hold fl_switch_1_btn 1000");
        host.command("row device_recyclerView 1");
        host.command("tap device_select_btn");
        host.command("tap save_btn");
        assertTrue(LampOwner.await(() -> panel.boundTo(19).contains(lamp.address)));
        assertTrue(until(host, () -> host.top() instanceof PanelSwitchWicomActivity && host.find("Hall lamp") != null));
        // the key's switch turns the lamp off; the lamp reports it, so the next press turns it on again
        host.command("tap fl_switch_1_btn");
        assertTrue(LampOwner.await(() -> !panel.isOn(19)));
        host.settle(1000);
        host.command("tap fl_switch_1_btn");
        assertTrue(LampOwner.await(() -> panel.isOn(19)));
        // the panel on the air stays online while the app runs on (it reports over the lamp's link): its second key opens for set-up
        host.settle(100_000);
        host.command("hold lly_switch_2_btn 1000");
        assertTrue(until(host, () -> host.top() instanceof SmartPanelSwitchSetActivity));
    }

    @Test
    public void inductorLampAddedOnTheAddScreensItsLightPageSwitchesIt() throws Exception {
        host = LampOwner.start(cloud, "inductor@example.com");
        InductorWiComLamp lamp = new InductorWiComLamp("A4:C1:38:00:00:60", "WCP", "WC0000000060", "1203");
        BleLamps.attach(lamp);
        cloud.addProduct(lamp.serialNumber, lamp.address, "Inductor lamp", 1, 3, 7);
        addAndOpen(host, lamp, "Porch lamp");
        assertEquals(WicomInductorLampActivity.class, host.top().getClass());
        // the light page reads the lamp's switch, brightness and colour temperature; its switch turns the lamp off
        host.command("tap tab_light");
        assertTrue(until(host, () -> host.find("light_open") != null && host.find("light_open").isShown()));
        host.settle(1000);
        host.command("tap light_open");
        assertTrue(LampOwner.await(() -> !lamp.on));
        // the Model page: each mode's switch stands in its mode's row; the light mode's, which a lamp without a light
        // sensor lacks, is hidden with its row
        host.command("tap tab_model");
        assertTrue(until(host, () -> host.find("btn_model_auto") != null));
        assertEquals(host.find("lamp_model_auto_view"), host.find("btn_model_auto").getParent());
        assertEquals(host.find("lamp_model_timer_view"), host.find("btn_model_time").getParent());
        assertNull(host.find("btn_model_light"));
        // the log page's counts and hour bars have room below its chart
        host.command("tap tab_log");
        assertTrue(until(host, () -> host.find("passive_times") != null));
        AppHost.reachable(host.find("passive_times"));
        AppHost.reachable(host.find("new_bar_chart"));
        // The sensitivity page reads the factory-new lamp's level: the bar on the middle one, its words alone shown
        host.command("tap iv_set");
        // its settings show the rows the lamp has, none of the season, mirage, guide or rhythm rows of other lamps
        assertTrue(until(host, () -> host.find("power_state") != null));
        for (String row : new String[]{"season_switch", "mirage_set", "novice_guidance", "rl_music_rhythm"}) assertNull(row, host.find(row));
        host.command("tap lamp_distance_item");
        assertTrue(until(host, () -> host.find("seekBar_3") != null && ((SeekBar) host.find("seekBar_3")).getProgress() == 50));
        assertTrue(host.find("sensitive_state_tv1") != null && host.find("sensitive_state_tv2") == null);
        // the alarm's periods, switched on a schedule once the lamp has answered: the factory-new lamp's list shows none and offers Add
        host.command("back");
        host.command("tap lamp_auto_alarm_item");
        host.settle(2000);
        bodyHidden();
        host.command("tap btn_model_auto_3");
        allDay();
        host.command("tap select_widget_2");
        assertTrue(until(host, () -> host.find("rv_timers") == null && host.find("bt_add_for_untimer") != null));
        addPeriod("tap bt_add_for_untimer", 7, "Monday", 2, R.string.Induction_lamp_034);
        // the add row shows its words alone: its time, switch and Delete are out of a finger's reach, and a tap at its end opens the editor
        View addRow = ((RecyclerView) host.find("rv_timers")).findViewHolderForAdapterPosition(1).itemView;
        for (int part : new int[]{R.id.tv_time, R.id.open, R.id.tv_delete}) assertNotNull(AppHost.reach(addRow.findViewById(part)));
        addPeriod("drag rv_timers#1@95,50 rv_timers#1@95,50", 20, "Friday", 3, R.string.Induction_lamp_034);
        // opened again, the list reads both back from the lamp (the Add key hidden with the empty list's group); one deleted is gone, also opened again, and Add fills its slot, the first
        host.command("back");
        host.command("tap lamp_auto_alarm_item");
        assertTrue(until(host, () -> periods() == 3 && host.find("Mon ") != null && host.find("Fri ") != null
                && host.find("bt_add_for_untimer") == null));
        allDay();
        host.command("tap select_widget_2");
        assertTrue(until(host, () -> periods() == 3 && host.find("Mon ") != null));
        host.command("row rv_timers 0 tv_delete");
        host.command("tap tv_confirm");
        assertTrue(until(host, () -> periods() == 2));
        host.command("back");
        host.command("tap lamp_auto_alarm_item");
        assertTrue(until(host, () -> periods() == 2 && host.find("Mon ") == null));
        addPeriod("tap Add a period", 5, "Wednesday", 3, R.string.Induction_lamp_034);
        assertEquals(0, AppHost.scrollToRowShowing(host.find("rv_timers"), "Wed", null));
        // the same on Message push, read back on reopening; switched off, it shows its switch alone
        host.command("back");
        host.command("tap lamp_msg_push_item");
        host.settle(2000);
        bodyHidden();
        host.command("tap btn_model_auto_2");
        allDay();
        host.command("tap select_widget_2");
        assertTrue(until(host, () -> host.find("bt_add_for_untimer") != null));
        addPeriod("tap bt_add_for_untimer", 9, "Tuesday", 2, R.string.Induction_lamp_041);
        addPeriod("drag rv_timers#1@95,50 rv_timers#1@95,50", 18, "Saturday", 3, R.string.Induction_lamp_041);
        host.command("back");
        host.command("tap lamp_msg_push_item");
        assertTrue(until(host, () -> periods() == 3 && host.find("Tue ") != null && host.find("Sat ") != null));
        allDay();
        host.command("tap select_widget_2");
        assertTrue(until(host, () -> periods() == 3 && host.find("Sat ") != null));
        host.command("tap btn_model_auto_2");
        bodyHidden();
    }

    /** A page of alarm or push periods switched off shows its switch alone: the count bar, the mode choice and the periods stand in its body. */
    private void bodyHidden() {
        for (String part : new String[]{"seekBar_3", "select_widget_2", "rv_timers", "bt_add_for_untimer"}) assertNull(part, host.find(part));
    }

    /** "All day" chosen, the page shows none of the periods: neither their list (its add row in it) nor the empty list's Add key. */
    private void allDay() {
        host.command("tap select_widget_1");
        host.settle(2000);
        for (String part : new String[]{"rv_timers", "Add a period", "bt_add_for_untimer"}) assertNull(part, host.find(part));
    }

    /**
     * Adds an alarm (or push) period of an hour on a day from an Add key; the list then shows that many rows (its add row one).
     * The editor reads its count, one for a new period, in the page's words (the alarm's or the push's).
     */
    private void addPeriod(String tap, int hour, String day, int rows, int words) {
        host.command(tap);
        assertTrue(until(host, () -> host.find("save_btn") != null));
        assertEquals(host.top().getString(words).replace("50", "1"), text(host, "show_times"));
        host.command("slide start_hour_wheelView " + hour);
        host.command("slide end_hour_wheelView " + (hour + 1));
        host.command("tap " + day);
        host.command("tap save_btn");
        assertTrue(until(host, () -> periods() == rows));
    }

    private int periods() {
        RecyclerView list = (RecyclerView) host.find("rv_timers");
        return list == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    @Config(qualifiers = StartApp.PHONE_SCREEN)
    public void remoteAddedOnTheAddScreensBindsAKeyInALampWhichObeysIt() throws Exception {
        host = LampOwner.start(cloud, "remote@example.com");
        WiComLamp lamp = BleLamps.attach(new WiComLamp("A4:C1:38:00:00:66", "WCL", "WC0000000066", "1203"));
        cloud.addProduct(lamp.serialNumber, lamp.address, "Downlight", 4, 28, 7);
        addAndOpen(host, lamp, "Hall lamp");
        host.command("back");
        WiComLamp lamp2 = BleLamps.attach(new WiComLamp("A4:C1:38:00:00:68", "WCL", "WC0000000068", "1203"));
        cloud.addProduct(lamp2.serialNumber, lamp2.address, "Downlight", 4, 28, 7);
        add(host, lamp2, "Desk lamp");
        WiComRemote remote = new WiComRemote("A4:C1:38:00:00:67", "WCR", "WC0000000067", "1203");
        BleLamps.attach(remote);
        cloud.addProduct(remote.serialNumber, remote.address, "Remote", 7, 6, 7);
        addAndOpen(host, remote, "Hall remote");
        // with no keys bound yet its screen leads to binding them: the first group key, to the lamp
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteControlConfigureGroupActivity));
        host.command("tap btn_confirm");
        assertTrue(until(host, () -> host.find("tl_title") != null));
        host.command("tap tl_title");
        host.command("tap Hall lamp");
        host.command("tap done");
        assertTrue(until(host, () -> remote.keys().containsKey(2) && remote.keys().get(2).contains(lamp.address)));
        // back on the remote's screen its all-off key switches the lamp it is bound in
        host.command("tap tv_right");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteControlActivity));
        host.command("tap all_close");
        assertTrue(LampOwner.await(() -> !lamp.on));
        // its second group key (a long press) is bound in the second lamp
        host.command("drag setting_group2@50,5 setting_group2@50,5 1000");
        assertTrue(until(host, () -> host.find("tl_title") != null));
        host.command("tap tl_title");
        host.command("tap Desk lamp");
        host.command("tap done");
        assertTrue(until(host, () -> remote.keys().containsKey(3) && remote.keys().get(3).contains(lamp2.address)));
        // the night light is set on the first key alone: saved, each lamp answers for its own key, the second lamp's removal last
        host.command("back");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteControlActivity));
        host.command("hold night 1000");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteNightLightActivity && host.find("group1") != null));
        host.command("tap group1");
        assertTrue(until(host, () -> remote.keys().containsKey(10) && remote.keys().get(10).contains(lamp.address)));
        host.command("tap save");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteControlActivity));
        // opened again, the night-light page reads the first key on and the second off
        host.command("back");
        host.command("row device_list_recyclerView Hall remote");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteControlActivity));
        host.settle(3000);
        host.command("hold night 1000");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteNightLightActivity && host.find("iv_group1") != null));
        assertEquals(R.mipmap.icon_open_button, picture(host, "iv_group1"));
        assertEquals(R.mipmap.icon_close_button, picture(host, "iv_group2"));
    }

    @Test
    @Config(qualifiers = StartApp.PHONE_SCREEN)
    public void remoteWhiteLightPageSavedTellsTheLampsAnswered() throws Exception {
        host = LampOwner.start(cloud, "remote@example.com");
        WiComLamp lamp = BleLamps.attach(new WiComLamp("A4:C1:38:00:00:66", "WCL", "WC0000000066", "1203"));
        cloud.addProduct(lamp.serialNumber, lamp.address, "Downlight", 4, 28, 7);
        add(host, lamp, "Hall lamp");
        WiComRemote remote = new WiComRemote("A4:C1:38:00:00:67", "WCR", "WC0000000067", "1203");
        BleLamps.attach(remote);
        cloud.addProduct(remote.serialNumber, remote.address, "Remote", 7, 6, 7);
        addAndOpen(host, remote, "Hall remote");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteControlConfigureGroupActivity));
        host.command("tap btn_confirm");
        assertTrue(until(host, () -> host.find("tl_title") != null));
        host.command("tap tl_title");
        host.command("tap Hall lamp");
        host.command("tap done");
        assertTrue(until(host, () -> remote.keys().containsKey(2) && remote.keys().get(2).contains(lamp.address)));
        host.command("tap tv_right");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteControlActivity));
        // the 15-minute white light is saved: the lamp answers, and the page says it was set
        host.command("hold timing15 1000");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteWhiteLightActivity && host.find("save") != null));
        host.settle(3000);
        ShadowToast.reset();
        host.command("tap save");
        assertTrue(until(host, () -> host.top() instanceof WiComRemoteControlActivity));
        assertTrue(ShadowToast.showedToast(host.top().getString(R.string.common_mix_122)));
    }

    @Test
    public void inductorLampLogCountsTheDetectionsTheLampReported() throws Exception {
        host = LampOwner.start(cloud, "pirlog@example.com");
        InductorWiComLamp lamp = new InductorWiComLamp("A4:C1:38:00:00:61", "WCP", "WC0000000061", "1203");
        BleLamps.attach(lamp);
        cloud.addProduct(lamp.serialNumber, lamp.address, "Inductor lamp", 1, 3, 7);
        addAndOpen(host, lamp, "Porch lamp");
        host.command("tap tab_light");
        assertTrue(until(host, () -> host.find("light_open") != null && host.find("light_open").isShown()));
        host.settle(1000);
        host.command("tap light_open");
        assertTrue(LampOwner.await(() -> !lamp.on));
        host.command("back");
        // a person passes twice: the lamp, off, lights the first time and reports both detections
        lamp.sense();
        lamp.sense();
        assertTrue(lamp.on);
        host.settle(3000);   // the device list takes in the lamp's reports (a row refreshed as the finger comes loses the tap)
        host.command("tap Porch lamp");
        assertEquals(WicomInductorLampActivity.class, host.top().getClass());
        // the log page counts today's detections and those that lit the lamp; its count opens the day's log
        assertTrue(until(host, () -> host.find("passive_times") != null && "2".equals(text(host, "passive_times"))));
        assertEquals("1", text(host, "light_times"));
        host.command("tap passive_times");
        assertEquals(PIRLogDetialActivity.class, host.top().getClass());
        assertTrue(until(host, () -> text(host, "title_tv").contains("Detected 2 times")));
        assertTrue(until(host, () -> ((ListView) host.find("list_view")).getCount() == 2));
    }

    @Test
    public void inductorLampWithALightSensorKeepsTheSlightlyBrightModesLuxOrTimeChoice() throws Exception {
        host = LampOwner.start(cloud, "pirlux@example.com");
        InductorWiComLamp lamp = new InductorWiComLamp("A4:C1:38:00:00:63", "WCP", "WC0000000063", "1203");
        BleLamps.attach(lamp);
        cloud.addProduct(lamp.serialNumber, lamp.address, "Inductor lamp", 1, 32, 7);
        addAndOpen(host, lamp, "Porch lamp");
        assertEquals(WicomInductorLampActivity.class, host.top().getClass());
        // the factory-new lamp's slightly bright mode goes by its time window: the window shows, the lux bar not
        host.command("tap tab_model");
        assertTrue(until(host, () -> host.find("lamp_model_slightly_view") != null));
        host.command("tap lamp_model_slightly_view");
        assertTrue(until(host, () -> host.find("lamp_time_view") != null));
        host.settle(1000);
        assertNull(host.find("lamp_lux_view"));
        // going by the light level instead, saved, reads back so on reopening
        host.command("tap lamp_radio_lux");
        host.command("tap top_save");
        host.settle(2000);
        host.command("back");
        assertTrue(until(host, () -> host.find("lamp_model_slightly_view") != null));
        host.command("tap lamp_model_slightly_view");
        assertTrue(until(host, () -> host.find("lamp_lux_view") != null));
        host.settle(1000);
        assertNotNull(host.find("lamp_lux_view"));
        assertNull(host.find("lamp_time_view"));
    }

    private static int picture(AppHost host, String id) {
        return shadowOf(((ImageView) host.find(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(AppHost host, String id) {
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    /** The screen's scene page (on its Scene tab, where it has Mode and Scene tabs) runs the lamp's own second scene. */
    private void runsSecondScene(WiComLamp lamp, String sceneTab) {
        host.command("tap " + sceneTab);
        if (host.find("tv_scene_but") != null) host.command("tap tv_scene_but");
        assertTrue(until(host, () -> host.find("rc_scenes") != null && host.find("rc_scenes").isShown()));
        host.command("row rc_scenes 1 rl_container");
        assertTrue(LampOwner.await(() -> lamp.on && lamp.scene == 2));
    }

    /** A factory-new lamp of the family is added on the add screens and its row opens the family's screen. */
    private WiComLamp addedAndOpened(int productType, int seriesCategory, Class<?> screen) throws Exception {
        host = LampOwner.start(cloud, "wicom" + productType + "-" + seriesCategory + "@example.com");
        WiComLamp lamp = BleLamps.attach(new WiComLamp("A4:C1:38:00:00:37", "WCF", "WC00000000" + productType, "1203"));
        cloud.addProduct(lamp.serialNumber, lamp.address, "Family lamp", productType, seriesCategory, 7);
        addAndOpen(host, lamp, "Yard lamp");
        assertEquals(screen, host.top().getClass());
        // the switch shows once the screen has its pages
        assertTrue(until(host, () -> host.find("but_switch_loading") != null && host.find("but_switch_loading").isShown()));
        return lamp;
    }

    /** Adds the lamp on the add screens over Bluetooth, names it, puts it in the first room and opens its row. */
    private static void addAndOpen(AppHost host, WiComLamp lamp, String name) {
        add(host, lamp, name);
        host.command("tap " + name);
        // the screen reads the Wi-Fi networks the lamp keeps: none, so it offers to set one up; not now
        if (until(host, () -> host.find("tv_content2") != null)) host.command("tap cancel_but");
    }

    /** Adds the lamp on the add screens over Bluetooth, names it and puts it in the first room, which the device list shows. */
    private static void add(AppHost host, WiComLamp lamp, String name) {
        host.command("tap add_device");
        assertTrue(until(host, () -> host.find("iv_go_add") != null));
        host.command("row rv_device_list 0 iv_go_add");
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        host.command("tap btn_bt");
        assertTrue(until(host, () -> host.top() instanceof MeshLightAddResultListActivity && host.find("Added (1)") != null));
        assertNotEquals(0, lamp.wid);
        host.command("tap next");
        host.command("type eidt_device_name " + name);
        host.command("tap next");
        assertTrue(until(host, () -> host.find("rc_list") != null));
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        // the device list, scrolled to its row, shows it where a finger could reach it (looked at, not tapped: a finger on
        // the name lands on the row, which opens the lamp)
        assertTrue(until(host, () -> AppHost.scrollToRowShowing(host.find("device_list_recyclerView"), name, null) >= 0
                && AppHost.reach(host.find(name)) == null));
    }

    /** Lets the app run until the condition holds, at most 30 s. */
    private static boolean until(AppHost host, BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) host.settle(500);
        return condition.getAsBoolean();
    }
}

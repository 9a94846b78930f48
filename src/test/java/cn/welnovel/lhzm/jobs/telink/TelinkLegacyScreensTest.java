package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.HighBayLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.HighBayLightAutoModeActivity;
import cn.welnovel.lhzm.ui.activity.mesh.LinearLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSceneSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSwitchSetActivity;
import cn.welnovel.lhzm.ui.fragment.DeviceListFragment;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.widget.CustomSeekBarView;
import standin.ble.TelinkLamp;

/**
 * The legacy Telink screens the device list's "Old" button opens on its first device (DeviceListFragment's
 * own routing by product type and series): each switches its stand-in lamp and sets one thing the lamp holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkLegacyScreensTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

    @Before
    public void setUp() {
        mesh.setUp();
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        HomeFragment.mData.clear();
        mesh.tearDown();
    }

    /** The home screen, logged in to the family's mesh. */
    private MainActivity home() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        return home;
    }

    /** The device list's first row the record: "Old" opens it. */
    private void openOld(MainActivity home, DevicelistInfo.DeviceInfo record) {
        Mesh.fragment(home, DeviceListFragment.class).mDeviceList.add(0, new DeviceListMultipleItem(record));
        Mesh.tap(host, "bt_old");
        host.settle(600);
    }

    @Test
    public void commonMeshLightSwitchesAndSetsColourTemperature() {
        openOld(home(), mesh.registered(4));
        assertEquals(CommonMeshLightActivity.class, host.top().getClass());

        mesh.await(host, () -> host.find("rl_colorful") != null); // the lamp's pages, once the cloud has listed them
        Mesh.tap(host, "rl_colorful");
        host.command("slide arc_seek_bar 30");
        mesh.await(host, () -> mesh.lamp.temperature == 30);
        assertEquals(30, mesh.lamp.temperature);
        Mesh.tap(host, "but_switch_loading");
        mesh.await(host, () -> !mesh.lamp.on);
        assertFalse(mesh.lamp.on);
    }

    /** Adds a timer on the task page open (start and end hours, the scene's name): the editor closes once the lamp holds it. */
    private void addTimer(Class<?> page, String start, String end, String scene) {
        Mesh.until(host, 5000, () -> host.find("add_timing") != null && page.isInstance(host.top()));
        Mesh.tap(host, "add_timing");
        host.command("slide start_hour_wheelView " + start);
        host.command("slide end_hour_wheelView " + end);
        host.command("tap application_scenario_btn");
        host.command("tap " + scene);
        host.command("tap tv_right");
        host.command("tap save_btn");
        Mesh.until(host, 15000, () -> page.isInstance(host.top()));
        assertTrue(page.isInstance(host.top())); // saved: the editor closed on the lamp's answer
    }

    /**
     * With two timers made on the downlight's own screen, two timers added on the generic screen's Task page
     * (each with a scene) are held by the lamp beside them, and the page, opened again, lists all four.
     */
    @Test
    public void commonMeshLightTimersAreHeldByTheLampAndListedAgain() {
        MainActivity home = home();
        DevicelistInfo.DeviceInfo record = mesh.registered(4);
        cn.welnovel.lhzm.util.SwitchPageUtil.switchPage(home, record);
        Mesh.until(host, 5000, () -> host.find("rl_task") != null);
        Class<?> own = host.top().getClass();
        Mesh.tap(host, "rl_task");
        addTimer(own, "7", "8", "Scene 2");
        addTimer(own, "20", "21", "Scene 3");
        host.command("back");

        openOld(home, record);
        assertEquals(CommonMeshLightActivity.class, host.top().getClass());
        Mesh.until(host, 5000, () -> host.find("rl_task") != null);
        Mesh.tap(host, "rl_task");
        addTimer(CommonMeshLightActivity.class, "10", "11", "Scene 2");
        addTimer(CommonMeshLightActivity.class, "14", "15", "Scene 3");
        for (int id = 1; id <= 4; id++) assertNotNull("timer " + id + " held", mesh.lamp.timer(id));

        host.command("back");
        openOld(home, record);
        Mesh.until(host, 5000, () -> host.find("rl_task") != null);
        Mesh.tap(host, "rl_task");
        Mesh.until(host, 5000, () -> host.find("rv_timers") != null && ((RecyclerView) host.find("rv_timers")).getAdapter().getItemCount() == 4);
        RecyclerView list = (RecyclerView) host.find("rv_timers");
        for (String hour : new String[]{"07", "10", "14", "20"}) {   // the list scrolled to the row showing the timer's start
            assertTrue(hour + " listed", AppHost.scrollToRowShowing(list, hour + ":", "tv_time") >= 0);
        }
    }

    @Test
    public void linearLampManualModeColourTemperatureAndTimerAreHeldByTheLamp() {
        mesh.lamp.modeFirmware = true;
        openOld(home(), mesh.registered(16));
        assertEquals(LinearLampActivity.class, host.top().getClass());

        Mesh.tap(host, "manual_mode_switch");
        mesh.await(host, () -> mesh.lamp.mode == 4);
        assertEquals(4, mesh.lamp.mode);
        Mesh.tap(host, "rl_manual_cct_column3");
        mesh.await(host, () -> mesh.lamp.modeSettings(4)[2] == 100);
        assertEquals(100, mesh.lamp.modeSettings(4)[2]);

        // a timer, warm white: the lamp holds it as its first timer (id 0), on. The timers and their
        // add button show in the timing mode's body, which opens when the person picks timing mode.
        Mesh.tap(host, "timing_mode_switch");
        mesh.await(host, () -> mesh.lamp.mode == 6);
        assertEquals(6, mesh.lamp.mode);
        host.settle(500);
        Mesh.tap(host, "add_timing");
        host.command("tap ll_timing_start_time");
        host.command("tap tv_confirm");
        host.command("tap ll_timing_end_time");
        host.command("tap tv_confirm");
        Mesh.tap(host, "rl_manual_cct_column1");
        Mesh.tap(host, "btn_save");
        mesh.await(host, () -> mesh.lamp.modeSettings(6 << 8) != null);
        byte[] timer = mesh.lamp.modeSettings(6 << 8);
        assertEquals(0, timer[6]);
        assertEquals(1, timer[7]);
    }

    @Test
    public void highBayAutoModeAndItsBrightnessAreHeldByTheLamp() {
        mesh.lamp.barnFirmware = mesh.lamp.modeFirmware = true;
        DevicelistInfo.DeviceInfo record = mesh.registered(10);
        record.setSeriesCategory(10);
        openOld(home(), record);
        assertEquals(HighBayLightActivity.class, host.top().getClass());

        // the factory lamp's modes are all closed: once it has read them the screen offers its auto mode
        mesh.await(host, () -> host.find("Confirm") != null);
        host.command("tap Confirm");
        mesh.await(host, () -> mesh.lamp.mode == 1);
        assertEquals(1, mesh.lamp.mode);
        host.settle(1000); // the screen reads the mode back
        // each mode card names its own mode
        String[] cards = {"mode_view_auto", "mode_view_manual", "mode_view_micro", "mode_view_timer"};
        int[] names = {R.string.common_mix_343, R.string.common_mix_344, R.string.common_mix_345, R.string.common_mix_346};
        for (int i = 0; i < cards.length; i++)
            assertEquals(host.top().getString(names[i]), ((TextView) host.find(cards[i]).findViewById(R.id.mode_name)).getText().toString());
        SeekBar brightness = ((CustomSeekBarView) host.find("mode_view_auto").findViewById(R.id.seekBarBrightness)).seekbar;
        brightness.setProgress(40);
        Shadows.shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        mesh.await(host, () -> mesh.lamp.modeSettings(1) != null && mesh.lamp.modeSettings(1)[5] == 40);
        assertEquals(40, mesh.lamp.modeSettings(1)[5]);
        // its delay slider runs 0..300 s in 5 s steps: half way is 150 s (step 30), held as the delay
        host.command("slide seekBarDelay 50");
        mesh.await(host, () -> mesh.lamp.modeSettings(1)[4] == 30);
        assertEquals(30, mesh.lamp.modeSettings(1)[4]);

        // the auto card's time row (the card of the mode on alone shows its rows) opens the auto editor on the lamp's settings
        host.command("tap rl_start_time");
        assertEquals(HighBayLightAutoModeActivity.class, host.top().getClass());
    }

    /** A long press on the panel screen's first scene tile. */
    private void holdFirstScene() {
        ((androidx.recyclerview.widget.RecyclerView) host.find("scene_recyclerView")).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        host.settle(600);
    }

    @Test
    public void smartPanelKeyBoundToTheRoomsLampSwitchesItAndKeepsItsSceneAndCountdown() {
        MainActivity home = home();
        // the family's room and its lamp, as the home screen holds them once loaded
        mesh.family.setCode("F1");
        FamilyRoomInfo room = new FamilyRoomInfo();
        room.setCode("R1");
        room.setUpCode("F1");
        room.setGrade(2);
        room.setName("Hall");
        DBHelper.getInstance().insertFamilyRoomInfo(room);
        MyApplication.getApp().setFamilyRoomInfo(mesh.family);
        DevicelistInfo.DeviceInfo lamp = mesh.device(4, 2);
        lamp.setDeviceCode(mesh.cloud.addProduct(Mesh.SERIAL, "lamp", 4, 2, 2)); // its record gives the scene page its colour-temperature range
        lamp.setRoomCode("R1");
        HomeFragment.mData.add(new DeviceListMultipleItem(lamp));
        openOld(home, mesh.panel(19));
        assertEquals(SmartPanelActivity.class, host.top().getClass());

        host.command("hold fl_switch_1_btn 1000");
        host.command("tap start_configuration_btn"); // the set-up guide, first
        assertEquals(SmartPanelSwitchSetActivity.class, host.top().getClass());
        host.command("row device_recyclerView 1");
        host.command("tap device_select_btn");
        host.command("tap save_btn");
        mesh.await(host, () -> host.top() instanceof SmartPanelActivity);
        assertEquals(SmartPanelActivity.class, host.top().getClass());

        host.command("tap all_off_btn");
        mesh.await(host, () -> !mesh.lamp.on);
        assertFalse(mesh.lamp.on);
        host.command("tap open_all_btn");
        mesh.await(host, () -> mesh.lamp.on);
        assertTrue(mesh.lamp.on);

        // the first scene turns key 1's lamp off: the panel keeps it and the scene page, opened again, reads it
        TelinkLamp panel = TelinkLamp.byMac(Mesh.PANEL_MAC);
        holdFirstScene();
        host.command("row device_recyclerView 0");
        host.command("row task_recyclerView 1");
        assertNull(host.find("brightness_seek_bar")); // the brightness and colour controls are the Custom task's only
        host.command("tap save_btn");
        mesh.await(host, () -> host.top() instanceof SmartPanelSceneSetActivity && panel.panelScene(1, 1) != null);
        assertEquals(SmartPanelSceneSetActivity.class, host.top().getClass()); // saved: the page closed on the panel's answer
        assertEquals(0, panel.panelScene(1, 1)[0]);
        host.command("back");
        holdFirstScene();
        assertEquals(host.top().getString(R.string.switch026), ((TextView) host.find("tv_device_task_type")).getText().toString());
        host.command("back");

        // a 2-minute countdown: the panel reads it back with its keys, and its page, opened again, shows it
        host.command("hold lly_countdown_btn 1000");
        host.command("tap set_count_down_btn");
        host.command("slide minute_wheelView 2");
        host.command("tap confirm_btn");
        host.command("wait 3000");
        host.command("back");
        host.command("hold lly_countdown_btn 1000");
        assertEquals("00:02", ((TextView) host.find("tv_count_down_time")).getText().toString());
    }
}

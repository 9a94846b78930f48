package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiAddScenesActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiAddTimerActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/**
 * A colour block on the Wi-Fi top light's colour page turns the light to that colour in its shadow; a scene
 * saved from the scene editor's colour tab is kept in the shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class TopLightWifiTest {
    private CloudServer cloud;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        host = WifiOwner.login(cloud, "toplight@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void colourBlockSetsTheColourInTheShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100034", 2, 1);
        ThingShadow light = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        TopLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));
        // The colour page is built once the light's page codes come from the cloud.
        assertTrue(await(() -> screen.findViewById(R.id.rc_colors) != null));
        RecyclerView colours = screen.findViewById(R.id.rc_colors);
        colours.measure(0, 0);
        colours.layout(0, 0, 1080, 300);

        WifiOwner.tap(colours.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(await(() -> light.reported().getJSONObject("state").containsKey("red")));
        JSONObject state = light.reported().getJSONObject("state");
        assertTrue(state.getIntValue("red") + state.getIntValue("green") + state.getIntValue("blue") > 0);
        assertTrue(state.getIntValue("lum") > 0);
        assertFalse(state.containsKey("ct"));
    }

    @Test
    public void colourSceneIsKeptInTheShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100035", 2, 1);
        ThingShadow light = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        TopLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));

        WifiOwner.tap(screen.findViewById(R.id.rl_scene));
        RecyclerView scenes = screen.mSceneFragment.getView().findViewById(R.id.rc_scenes);
        assertTrue(await(() -> laidOut(scenes).getAdapter().getItemCount() > 0));
        int addTile = scenes.getAdapter().getItemCount() - 1;
        WifiOwner.tap(scenes.findViewHolderForAdapterPosition(addTile).itemView.findViewById(R.id.rl_container));
        Intent adding = shadowOf(screen).getNextStartedActivity();
        TopLightWifiAddScenesActivity add = (TopLightWifiAddScenesActivity) Robolectric.buildActivity(
                TopLightWifiAddScenesActivity.class, adding).setup().get();
        ((EditText) add.findViewById(R.id.edit_scenes_name)).setText("Sunset");
        RecyclerView icons = add.findViewById(R.id.defaulticon_view).findViewById(R.id.rc_colors);
        WifiOwner.tap(laidOut(icons).findViewHolderForAdapterPosition(0).itemView);
        ((ViewPager) add.findViewById(R.id.view_pager)).setCurrentItem(add.mFragments.indexOf(add.rgbFragment));
        WifiOwner.tap(add.findViewById(R.id.save));
        assertTrue(await(() -> light.reported().containsKey("scene")));
        assertTrue(await(add::isFinishing));
    }

    /** Two timers added on the top light's timer page (on the scene saved first) are listed and kept in its shadow, each under its
     * own id; a finger on one's time opens its editor, its Delete key deletes it. */
    @Test
    public void twoTimersAreListedAndKeptUnderTheirOwnIds() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100036", 2, 1);
        ThingShadow light = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        // the home list reloads when shown again; the timers' scene list offers the scenes the light holds
        for (String c : new String[]{"tap rb_user_center", "tap setting_btn", "back", "tap rb_device", "wait 2000", "tap Wi-Fi 2", "wait 3000",
                "tap rl_scene", "wait 2000", "row rc_scenes 0 rl_container", "type edit_scenes_name Sunset", "row rc_colors 0", "tap save", "wait 3000", "tap rl_task",
                "tap add_timing", "slide start_hour_wheelView 6"})
            host.command(c);
        AppHost.reachable(host.find("application_scenario_btn"));
        AppHost.reachable(host.find("save_btn"));   // the timer editor's
        for (String c : new String[]{"tap application_scenario_btn", "row rcScenes 0", "tap tv_right", "tap save_btn", "wait 3000",
                "tap add_timing", "slide start_hour_wheelView 20", "tap application_scenario_btn", "row rcScenes 0", "tap tv_right", "tap save_btn", "wait 3000"})
            host.command(c);
        assertEquals(2, ((RecyclerView) host.find("rv_timers")).getAdapter().getItemCount());
        JSONObject alarm = light.reported().getJSONObject("alarm");
        assertTrue(alarm.getString("1").length() > 0 && alarm.getString("2") != null && alarm.getString("2").length() > 0);
        // A finger on a timer's time opens its editor with its values; the Delete key at the row's end deletes it
        host.command("row rv_timers 0 tv_time");
        assertTrue(await(() -> host.top() instanceof TopLightWifiAddTimerActivity && host.find("tv_start_time") != null));
        assertTrue(((TextView) host.find("tv_start_time")).getText().toString().startsWith("06:"));
        host.command("back");
        host.command("row rv_timers 0 tv_delete");
        assertTrue(await(() -> ((RecyclerView) host.find("rv_timers")).getAdapter().getItemCount() == 1));
        assertTrue(await(() -> {
            JSONObject kept = light.reported().getJSONObject("alarm");
            return (kept.getString("1") == null || kept.getString("1").isEmpty()) && kept.getString("2").length() > 0;
        }));
        assertTrue(((TextView) host.find("tv_time")).getText().toString().startsWith("20:"));
    }

    /** A timer added on the timer page of the Wi-Fi top light and of the Wi-Fi panel light, after their countdown page was seen, is listed
     * there, kept in the light's shadow and handed to the countdown page. */
    @Test
    public void timerAddedAfterTheCountdownPageReachesBothPages() throws Exception {
        int[] types = {2, 19};
        for (int i = 0; i < types.length; i++) {
            DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C13810004" + i, types[i], types[i] == 2 ? 1 : 2);
            ThingShadow light = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
            for (String c : new String[]{"tap rb_user_center", "tap setting_btn", "back", "tap rb_device", "wait 2000", "tap Wi-Fi " + types[i], "wait 3000",
                    "tap rl_scene", "wait 2000", "row rc_scenes 0 rl_container", "type edit_scenes_name Sunset", "row rc_colors 0", "tap save", "wait 3000",
                    "tap rl_countdown", "wait 1000", "tap rl_task", "tap add_timing", "slide start_hour_wheelView 6",
                    "tap application_scenario_btn", "row rcScenes 0", "tap tv_right", "tap save_btn", "wait 3000"})
                host.command(c);
            assertEquals(1, ((RecyclerView) host.find("rv_timers")).getAdapter().getItemCount());
            assertTrue(light.reported().getJSONObject("alarm").getString("1").length() > 0);
            java.util.List<?> countdownTimers = host.top() instanceof TopLightWifiActivity ? ((TopLightWifiActivity) host.top()).mCountdownFragment.mTimerInfos
                    : ((PanelLightWifiActivity) host.top()).mCountdownFragment.mTimerInfos;
            assertEquals(1, countdownTimers.size());
            host.command("back");
        }
    }

    /** A countdown started on the Wi-Fi top light's countdown page that would end inside one of its timers asks first and is
     * not sent to the light. */
    @Test
    public void countdownEndingInATimerAsksBeforeItIsSent() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100037", 2, 1);
        ThingShadow light = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        for (String c : new String[]{"tap rb_user_center", "tap setting_btn", "back", "tap rb_device", "wait 2000", "tap Wi-Fi 2", "wait 3000",
                "tap rl_scene", "wait 2000", "row rc_scenes 0 rl_container", "type edit_scenes_name Sunset", "row rc_colors 0", "tap save", "wait 3000",
                "tap rl_countdown", "wait 1000", "tap rl_task", "tap add_timing", "slide start_hour_wheelView " + (hour + 23) % 24,
                "slide end_hour_wheelView " + (hour + 3) % 24, "tap application_scenario_btn", "row rcScenes 0", "tap tv_right", "tap save_btn", "wait 3000",
                "tap rl_countdown", "wait 1000", "tap tv_button", "wait 2000"})
            host.command(c);
        assertTrue(light.reported().getJSONObject("alarm").getString("1").length() > 0);
        // the countdown's default half hour ends inside the timer's window: the conflict dialog asks, nothing is sent yet
        assertTrue(host.find("tv_confirm") != null);
        assertFalse(light.reported().containsKey("timer"));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        return list;
    }
}

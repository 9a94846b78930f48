package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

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
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiSetActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayFirmwareUpgradeActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/**
 * The Wi-Fi bulb's screen reads the bulb's shadow; its switch, countdown and upgrade, and the Colour and
 * White light pages the cloud lists for it, reach the bulb over the cloud link (a Wi-Fi light strip's White light page too).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class WifiLightControlTest {
    private CloudServer cloud;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        host = WifiOwner.login(cloud, "bulb@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void switchTurnsTheBulbOffInItsShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        BulbLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));

        WifiOwner.tap(screen.butSwitchLoading);
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 0));
        assertEquals(0, bulb.reported().getJSONObject("state").getIntValue("lum"));
    }

    @Test
    public void countdownStartsInTheShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138300039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        BulbLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));

        WifiOwner.tap(screen.findViewById(R.id.rl_countdown));
        WifiOwner.tap(screen.findViewById(R.id.tv_button));
        TextView button = screen.findViewById(R.id.tv_button);
        assertTrue(await(() -> screen.getString(R.string.common_group_021).contentEquals(button.getText())));
        assertEquals("on", bulb.reported().getJSONObject("timer").getString("op").split(",")[0]);
    }

    /** Firmware the cloud offers the bulb, started from its settings, is installed and the screen closes. */
    @Test
    public void offeredFirmwareIsInstalledOnTheBulb() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138500039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        BulbLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));
        cloud.setFirmware(device.getDeviceCode(), "1.0.1", cloud.url() + "/firmware/bulb.bin");

        WifiOwner.tap(screen.findViewById(R.id.iv_set));
        Intent next = shadowOf(screen).getNextStartedActivity();
        BulbLightWifiSetActivity settings = Robolectric.buildActivity(BulbLightWifiSetActivity.class, next).setup().get();
        WifiOwner.tap(settings.findViewById(R.id.ll_device_update_btn));
        next = shadowOf(settings).getNextStartedActivity();
        GatewayFirmwareUpgradeActivity upgrade = Robolectric.buildActivity(GatewayFirmwareUpgradeActivity.class, next).setup().get();
        TextView status = upgrade.findViewById(R.id.tv_status);
        assertTrue(await(() -> status.getText().toString().endsWith(" V1.0.1")));

        WifiOwner.tap(upgrade.findViewById(R.id.upgrade_but));
        assertTrue(await(upgrade::isFinishing));
        assertEquals("1.0.1", bulb.reported().getString("ver"));
    }

    /**
     * The Colour page the cloud lists for the bulb (after its colour temperature page): a preset and a colour from the
     * wheel reach the bulb; opened again from the device list, the page shows the bulb's colour on its wheel.
     */
    @Test
    public void colourPagePresetAndWheelColourReachTheBulbAndAreReadBack() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138700039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList();
        host.command("tap Colour");
        host.command("row rc_colors 2");
        assertTrue(await(() -> colour(bulb) == Color.rgb(255, 255, 0)));
        host.command("tap colorPickerView");   // scrolled onto the screen; its centre is white
        host.command("drag colorPickerView@65,20 colorPickerView@65,20");
        int picked = ((ColorPickerView) host.find("colorPickerView")).getColor();
        assertTrue(picked != Color.WHITE && await(() -> colour(bulb) == picked));
        host.command("back");
        openFromTheList();
        Phone.until(host, () -> host.find("colorPickerView") != null && host.find("colorPickerView").isShown()
                && ((ColorPickerView) host.find("colorPickerView")).getColor() == picked);
    }

    /** The bulb's White light page (page 4): its brightness reaches the bulb and, opened again, the page reads it back. */
    @Test
    public void whiteLightPageBrightnessReachesTheBulbAndIsReadBack() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138800039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList();
        host.command("row view_page 3");   // colour temperature, Colour, dynamic, White light
        host.command("drag scrollLightView@50,6 scrollLightView@50,50");
        assertTrue(await(() -> bulb.reported().getJSONObject("state").getIntValue("lum") < 70));
        int lum = bulb.reported().getJSONObject("state").getIntValue("lum");
        assertTrue(lum > 30);
        host.command("back");
        openFromTheList();
        host.command("row view_page 3");
        Phone.until(host, () -> (lum + "%").contentEquals(((TextView) host.find("tv_progress")).getText()));
    }

    /** The bulb switched off while its White light page (page 4) is shown: the page shows the lowest level, 1%, not 0%. */
    @Test
    public void whiteLightPageShowsTheLowestLevelWhenTheBulbIsSwitchedOff() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138E00039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList();
        host.command("row view_page 3");
        host.command("tap but_switch_loading");
        assertTrue(await(() -> bulb.reported().getJSONObject("state").getIntValue("lum") == 0));
        Phone.until(host, () -> "1%".contentEquals(((TextView) host.find("tv_progress")).getText()));
    }

    /** The Wi-Fi light strip's White light page (page 4, last): its brightness reaches the strip and, opened again, the page reads it back. */
    @Test
    public void stripsWhiteLightPageBrightnessReachesTheStripAndIsReadBack() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138A00039", 8, 2);
        ThingShadow strip = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList("Wi-Fi 8");
        host.command("tap White light");
        host.command("drag scrollLightView@50,6 scrollLightView@50,50");
        String shown = String.valueOf(((TextView) host.find("tv_progress")).getText());
        assertTrue(shown, await(() -> (strip.reported().getJSONObject("state").getIntValue("lum") + "%").equals(shown)));
        assertTrue(shown, strip.reported().getJSONObject("state").getIntValue("lum") < 70);
        host.command("back");
        openFromTheList("Wi-Fi 8");
        host.command("tap White light");
        Phone.until(host, () -> shown.contentEquals(((TextView) host.find("tv_progress")).getText()));
    }

    /** A scene saved from the Wi-Fi light strip's scene editor, White light tab, run from the scene list with the strip off: it takes white light at the scene's level. */
    @Test
    public void stripsWhiteLightSceneIsSavedAndRunFromTheList() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138B00039", 8, 2);
        ThingShadow strip = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList("Wi-Fi 8");
        newScene("Bright");
        for (String c : new String[]{"tap White light", "slide seekbar_brightness 45", "tap save"})
            host.command(c);
        assertTrue(await(() -> holdsFirstScene(strip)));
        host.command("tap but_switch_loading");
        assertTrue(await(() -> strip.reported().getJSONObject("state").getIntValue("lum") == 0));
        host.command("row rc_scenes Bright rl_container");
        assertTrue(await(() -> strip.reported().getJSONObject("state").getIntValue("scn") == 1
                && !strip.reported().getJSONObject("state").containsKey("red") && strip.reported().getJSONObject("state").getIntValue("lum") == 45));
    }

    /** A scene saved from the scene editor's Colour tab keeps the colour and brightness picked there in the bulb. */
    @Test
    public void sceneSavedFromTheEditorsColourTabIsKeptInTheBulb() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138900039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList();
        newScene("Dusk");
        for (String c : new String[]{"tap Colour", "drag colorPicler_rgb@30,50 colorPicler_rgb@30,50", "slide seekbar_brightness 60"})
            host.command(c);
        int picked = ((LinearColorPicker) host.find("colorPicler_rgb")).getColor();
        int lum = ((LightBrightnessSeekBarView) host.find("seekbarBrig")).getProgress();
        assertTrue(picked != Color.RED && lum > 50);
        host.command("tap save");
        assertTrue(await(() -> holdsFirstScene(bulb)));
        assertTrue(bulb.reported().getJSONObject("scene").getString("1").startsWith(
                String.format("%02x%02x%02x%02x", Color.red(picked), Color.green(picked), Color.blue(picked), lum)));
    }

    /**
     * A colour scene and a white one saved on the bulb, each run from the scene list: the bulb takes the scene's colour,
     * or its colour temperature, and brightness; opened again, its Colour or White page reads them back.
     */
    @Test
    public void scenesRunFromTheListTakeTheirColourOrWhiteLight() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138A00039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList();
        newScene("Dusk");
        for (String c : new String[]{"tap Colour", "drag colorPicler_rgb@30,50 colorPicler_rgb@30,50", "slide seekbar_brightness 60"})
            host.command(c);
        int picked = ((LinearColorPicker) host.find("colorPicler_rgb")).getColor() | Color.BLACK;
        host.command("tap save");
        assertTrue(await(() -> holdsFirstScene(bulb)));
        for (String c : new String[]{"row rc_scenes 1 rl_container", "type edit_scenes_name Dawn", "row rc_colors 1", "tap White",
                "slide seekbar_temperature 30", "slide seekbar_brightness 80", "tap save"})
            host.command(c);
        assertTrue(await(() -> bulb.reported().getJSONObject("scene").getString("2") != null));

        host.command("row rc_scenes Dusk rl_container");
        assertTrue(await(() -> colour(bulb) == picked && bulb.reported().getJSONObject("state").getIntValue("lum") == 60));
        openFromTheList();
        for (String c : new String[]{"tap rl_colorful", "tap Colour"})
            host.command(c);
        Phone.until(host, () -> host.find("colorPickerView").isShown() && ((ColorPickerView) host.find("colorPickerView")).getColor() == picked
                && "60%".contentEquals(((TextView) host.find("tv_brightness")).getText()));

        for (String c : new String[]{"tap rl_scene", "row rc_scenes Dawn rl_container"})
            host.command(c);
        assertTrue(await(() -> !bulb.reported().getJSONObject("state").containsKey("red")
                && bulb.reported().getJSONObject("state").getIntValue("ct") == 30 && bulb.reported().getJSONObject("state").getIntValue("lum") == 80));
        openFromTheList();
        for (String c : new String[]{"tap rl_colorful", "row view_page 0"})
            host.command(c);
        Phone.until(host, () -> ((ArcSeekBar) host.find("arc_seek_bar")).getProgress() == 30
                && "80%".contentEquals(((TextView) host.find("tv_brightness")).getText()));
    }

    /** A scene saved from the Wi-Fi panel light's scene editor, Colour tab, is kept and, run from the list, the light takes its colour. */
    @Test
    public void panelLightsColourSceneIsSavedAndRunFromTheList() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138C20039", 19, 1);
        ThingShadow panel = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList("Wi-Fi 19");
        newScene("Rose");
        for (String c : new String[]{"tap Colour", "drag colorPicler_rgb@30,50 colorPicler_rgb@30,50"})
            host.command(c);
        int picked = ((LinearColorPicker) host.find("colorPicler_rgb")).getColor() | Color.BLACK;
        host.command("tap save");
        assertTrue(await(() -> holdsFirstScene(panel)));
        host.command("row rc_scenes Rose rl_container");
        assertTrue(await(() -> panel.reported().getJSONObject("state").getIntValue("scn") == 1 && colour(panel) == picked));
    }

    /** The Wi-Fi light strip's scene editor, Dynamic tab: a white colour block's temperature, let go in its dialog, reaches the strip as
     * its colour temperature, at the tab's brightness. */
    @Test
    public void stripsDynamicTabWhiteBlockTemperatureReachesTheStrip() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138D00039", 8, 2);
        ThingShadow strip = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        openFromTheList("Wi-Fi 8");
        newScene("Flow");
        for (String c : new String[]{"tap Dynamic", "slide seekbar_brightness 60", "hold rl_color 1000", "tap rl_color", "tap iv_add", "tap switch_btn",
                "slide seekbar_temperature 30"})
            host.command(c);
        assertTrue(String.valueOf(strip.reported().getJSONObject("state")), await(() -> strip.reported().getJSONObject("state").getIntValue("ct") == 30
                && strip.reported().getJSONObject("state").getIntValue("lum") == 60));
    }

    /** Opens the bulb ("Wi-Fi 18") from the device list, reloaded as the home screen is shown again. */
    private void openFromTheList() {
        openFromTheList("Wi-Fi 18");
    }

    /** Opens the light of that name from the device list, reloaded as the home screen is shown again. */
    private void openFromTheList(String name) {
        for (String c : new String[]{"tap rb_user_center", "tap setting_btn", "back", "tap rb_device", "wait 2000", "tap " + name, "wait 3000"})
            host.command(c);
    }

    /** Opens the light's scene list and its first place in the scene editor, names the scene and picks the first icon. */
    private void newScene(String name) {
        for (String c : new String[]{"tap rl_scene", "wait 2000", "row rc_scenes 0 rl_container", "type edit_scenes_name " + name, "row rc_colors 0"})
            host.command(c);
    }

    /** Whether the light holds a first saved scene. */
    private static boolean holdsFirstScene(ThingShadow light) {
        return light.reported().getJSONObject("scene") != null && light.reported().getJSONObject("scene").getString("1") != null;
    }

    /** The colour the bulb shows (its reported red, green and blue). */
    private static int colour(ThingShadow bulb) {
        JSONObject state = bulb.reported().getJSONObject("state");
        return Color.rgb(state.getIntValue("red"), state.getIntValue("green"), state.getIntValue("blue"));
    }
}

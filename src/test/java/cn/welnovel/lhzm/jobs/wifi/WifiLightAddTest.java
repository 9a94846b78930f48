package cn.welnovel.lhzm.jobs.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.http.Http;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import selsaria.espressif.BluManager;
import standin.ble.WifiBulb;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/**
 * Two Wi-Fi bulbs in their BLE set-up mode, found by the add screen's automatic search, are
 * chosen, given the home network's password and join it, the cloud link and the account; a second search
 * lists them no more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class WifiLightAddTest {
    private CloudServer cloud;
    /** The device codes of the two lights the last add made. */
    private String[] codes;

    @After
    public void tearDown() {
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void bulbsJoinTheNetworkAndTheAccount() throws Exception {
        // The BLE link is made afresh on this test's phone, as on an app start.
        java.lang.reflect.Field instance = BluManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        String[] codes = new String[2];
        WifiBulb[] bulbs = new WifiBulb[2];
        for (int i = 0; i < 2; i++) {
            codes[i] = cloud.addProduct("WL003" + i, "Bulb " + i, 18, 2, 1);
            bulbs[i] = BleLamps.attach(new WifiBulb("A4:C1:38:00:00:3" + i, "WL003" + i, codes[i], AppHost.WIFI_SSID, "secret99"));
        }
        AppHost host = WifiOwner.newUser(cloud, "addbulb@example.com");

        host.command("tap add_device");
        assertTrue(until(host, () -> host.find("iv_go_add") != null));
        host.command("row rv_device_list 0 iv_go_add");
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        host.command("type edit_wifi_password secret99");
        host.command("tap connection_btn");

        // the app takes in both adds (the cloud's answers) before it leaves its progress screen for the result's
        assertTrue(until(host, () -> bulbs[0].joined && bulbs[1].joined && owned(codes[0]) && owned(codes[1]) && host.find("next") != null));
        assertEquals("AddWiFiLightResultActivity", host.top().getClass().getSimpleName());
        // named and put in a room, the bulb opens its control screen from the device list
        for (String line : new String[]{"tap next", "type eidt_device_name Hall bulb", "tap next", "wait 1000", "row rc_list 0",
                "tap confirm_btn", "wait 1000"})
            host.command(line);
        assertNull(host.find("jump_over")); // a lamp's room chosen, no camera's cloud-storage guide
        // A finger on the middle of the bulb's row opens its screen; the switch at the row's end switches the bulb
        host.command("row device_list_recyclerView Hall bulb");
        assertEquals(BulbLightWifiActivity.class, host.top().getClass());
        host.command("back");
        RecyclerView list = (RecyclerView) host.find("device_list_recyclerView");
        Supplier<DevicelistInfo.DeviceInfo> row = () -> ((DeviceListMultipleItem) ((BaseQuickAdapter<?, ?>) list.getAdapter())
                .getItem(AppHost.scrollToRowShowing(list, "Hall bulb", null))).getDeviceInfo();
        String hall = row.get().getDeviceCode();
        assertTrue(until(host, () -> row.get().getLightBrightness() > 0 == lum(hall) > 0)); // the row shows the bulb's state
        int before = lum(hall);
        host.command("row device_list_recyclerView Hall bulb switch_btn");
        assertTrue(until(host, () -> lum(hall) != before));
        // The device list's "old" button opens its first device, a Wi-Fi lamp, on the generic Wi-Fi light screen
        host.command("tap bt_old");
        assertEquals(WifiLightActivity.class, host.top().getClass());
        // The bulbs on the network advertise no set-up, so a second automatic search lists none
        host.command("back");
        host.command("tap add_device");
        host.settle(5000);
        assertNull(host.find("iv_go_add"));
    }

    @Test
    public void topLightIsAddedAndControlled() throws Exception {
        addedLightSwitchesAndCountsDown("WT003", 2, 2, TopLightWifiActivity.class);
    }

    @Test
    public void panelLightIsAddedAndControlled() throws Exception {
        addedLightSwitchesAndCountsDown("WP003", 19, 2, PanelLightWifiActivity.class);
    }

    @Test
    public void lightStripIsAddedAndControlled() throws Exception {
        AppHost host = addedLightSwitchesAndCountsDown("WS003", 8, 2, StripeLightWifiActivity.class);
        // The device list's second strip row (the grid's second column) has its switch on the screen, which switches that strip
        host.command("back");
        RecyclerView list = (RecyclerView) host.find("device_list_recyclerView");
        assertTrue(until(host, () -> list.findViewHolderForAdapterPosition(1) != null));
        String code = ((DeviceListMultipleItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(1)).getDeviceInfo().getDeviceCode();
        int before = lum(code);
        AppHost.reachable(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switch_btn)).performClick();
        assertTrue(until(host, () -> lum(code) != before));
    }

    @Test
    public void growLampIsAddedAndControlled() throws Exception {
        AppHost host = addedLightSwitchesAndCountsDown("WG003", 8, 26, PlantLightWifiActivity.class);
        // A grow lamp first in the device list, its "old" button opens the legacy plant light screen, whose switch the lamp obeys
        host.command("back");
        host.command("tap bt_old");
        assertEquals(PlantLightActivity.class, host.top().getClass());
        host.settle(2000);
        int first = lum(codes[0]), second = lum(codes[1]);
        host.command("tap but_switch_loading");
        assertTrue(until(host, () -> lum(codes[0]) != first || lum(codes[1]) != second));
    }

    /**
     * Two Wi-Fi lights of a family in their BLE set-up mode are added on the add screens; the
     * first opens its own screen from the device list, whose switch turns the light off and whose countdown the light
     * starts, as the screen reads back.
     */
    private AppHost addedLightSwitchesAndCountsDown(String serial, int productType, int seriesCategory, Class<?> screen) throws Exception {
        java.lang.reflect.Field instance = BluManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        ShadowBroker.get().reset();
        codes = new String[2];
        WifiBulb[] lights = new WifiBulb[2];
        for (int i = 0; i < 2; i++) {
            codes[i] = cloud.addProduct(serial + i, "Light " + i, productType, seriesCategory, 1);
            lights[i] = BleLamps.attach(new WifiBulb("A4:C1:38:00:00:3" + i, serial + i, codes[i], AppHost.WIFI_SSID, "secret99"));
            if (HomeUtil.isGrowLamp(productType, seriesCategory)) lights[i].kind = ThingShadow.GROW_LAMP;
        }
        AppHost host = WifiOwner.newUser(cloud, serial.toLowerCase() + "@example.com");
        host.command("tap add_device");
        assertTrue(until(host, () -> host.find("iv_go_add") != null));
        for (String line : new String[]{"row rv_device_list 0 iv_go_add", "tap toolbar_right", "tap to_connect", "type edit_wifi_password secret99", "tap connection_btn"})
            host.command(line);
        assertTrue(until(host, () -> lights[0].joined && lights[1].joined && owned(codes[0]) && owned(codes[1]) && host.find("next") != null));
        host.command("tap next");
        assertTrue(until(host, () -> host.find("eidt_device_name") != null));
        host.command("type eidt_device_name Hall light");
        host.command("tap next");
        assertTrue(until(host, () -> host.find("rc_list") != null));
        for (String line : new String[]{"row rc_list 0", "tap confirm_btn", "wait 1000"})
            host.command(line);
        assertNull(host.find("jump_over"));
        host.command("tap Hall light");
        host.settle(2000);
        assertEquals(screen, host.top().getClass());
        if (host.find("cancel_but") != null) host.command("tap cancel_but");

        host.command("tap but_switch_loading");
        assertTrue(until(host, () -> lum(codes[0]) == 0 || lum(codes[1]) == 0));
        SwitchButtonView switchButton = (SwitchButtonView) host.find("but_switch_loading");
        assertTrue(until(host, () -> !switchButton.switchStatus()));
        host.command("tap rl_countdown");
        host.command("tap tv_button");
        assertTrue(until(host, () -> ShadowBroker.get().thing(codes[0]).reported().containsKey("timer")
                || ShadowBroker.get().thing(codes[1]).reported().containsKey("timer")));
        assertTrue(until(host, () -> host.find(host.top().getString(R.string.common_group_021)) != null));
        return host;
    }

    private static int lum(String code) {
        JSONObject state = ShadowBroker.get().thing(code).reported().getJSONObject("state");
        return state == null ? -1 : state.getIntValue("lum");
    }

    /** Lets the app run until the condition holds, at most 60 s (a busy machine joins the lamps slowly). */
    static boolean until(AppHost host, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            host.settle(300);
        }
        return true;
    }

    static boolean owned(String code) {
        try {
            for (DevicelistInfo.DeviceInfo d : Http.http.createApi(DeviceApi.class).getUserDeviceList(Http.getUserCode()).execute().body().model.getList())
                if (d.getDeviceCode().equals(code)) return true;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }
}

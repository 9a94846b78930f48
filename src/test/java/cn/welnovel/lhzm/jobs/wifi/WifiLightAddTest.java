package cn.welnovel.lhzm.jobs.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.library.http.Http;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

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
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import selsaria.espressif.BluManager;
import standin.ble.WifiBulb;
import standin.cloud.CloudServer;

/**
 * Job 27 (issue 21): two Wi-Fi bulbs in their BLE set-up mode, found by the add screen's automatic search, are
 * chosen, given the home network's password and join it, the cloud link and the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class WifiLightAddTest {
    private CloudServer cloud;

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
            codes[i] = cloud.addProduct("WL003" + i, "Bulb " + i, 18, 1, 1);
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

        assertTrue(until(host, () -> bulbs[0].joined && bulbs[1].joined && owned(codes[0]) && owned(codes[1])));
        assertEquals("AddWiFiLightResultActivity", host.top().getClass().getSimpleName());
        // named and put in a room, the bulb opens its control screen from the device list
        for (String line : new String[]{"tap next", "type eidt_device_name Hall bulb", "tap next", "wait 1000", "row rc_list 0",
                "tap confirm_btn", "tap jump_over", "wait 1000", "tap Hall bulb"})
            host.command(line);
        assertEquals(BulbLightWifiActivity.class, host.top().getClass());
        // job 72: the device list's "old" button opens its first device, a Wi-Fi lamp, on the generic Wi-Fi light screen
        host.command("back");
        host.command("tap bt_old");
        assertEquals(WifiLightActivity.class, host.top().getClass());
    }

    /** Lets the app run until the condition holds, at most 30 s. */
    static boolean until(AppHost host, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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

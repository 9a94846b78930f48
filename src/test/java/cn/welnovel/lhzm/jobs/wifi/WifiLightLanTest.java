package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertTrue;


import com.cyvelia.localwifilib.LocalWifiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.util.wifilight.LocalWiFiController;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;
import standin.lan.LanWifiDevices;

/** Over the LAN: with the cloud link out of reach, the bulb's switch reaches it over the LAN service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class WifiLightLanTest {
    private CloudServer cloud;
    private LanWifiDevices lan;

    @Before
    public void setUp() throws Exception {
        System.setProperty("localwifi.group", LanWifiDevices.ADDRESS);
        lan = LanWifiDevices.start();
        cloud = CloudServer.start();
        // With cloudLink false, login skips the wait for MQTT, and the broker is set up as
        // unreachable.
        WifiOwner.login(cloud, "lanbulb@example.com", false);
    }

    @After
    public void tearDown() {
        // instance_3 is a static manager that outlives the test, so it is shut down here;
        // otherwise the next test would find it still bound.
        LocalWifiManager.instance_3.closeNet();
        LocalWifiManager.instance_3.stopService();
        lan.close();
        System.clearProperty("localwifi.group");
        cloud.stop();
    }

    @Test
    public void switchReachesTheBulbOverTheLan() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138200039", 18, 1);
        // Joined as a light, so the bulb's own reported state can be read at the end.
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        LocalWiFiController.getInstance().init(true);
        BulbLightWifiActivity screen = WifiOwner.open(device);

        // The first tap turns the bulb on (brightness 100) and the second turns it off (0).
        WifiOwner.tap(screen.butSwitchLoading);
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));
        WifiOwner.tap(screen.butSwitchLoading);
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 0));
        // The screen value alone could change locally, so lum 0 in the bulb's report shows the
        // command really arrived with no cloud link.
        assertTrue(await(() -> bulb.reported().getJSONObject("state").getIntValue("lum") == 0));
    }
}

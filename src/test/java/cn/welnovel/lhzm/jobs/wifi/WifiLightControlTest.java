package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** Job 39: the Wi-Fi bulb's screen reads the bulb's shadow; its switch and countdown reach the bulb over the cloud link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class WifiLightControlTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        WifiOwner.login(cloud, "bulb@example.com");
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
}

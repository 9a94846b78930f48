package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiSetActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayFirmwareUpgradeActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** Jobs 39 and 88: the Wi-Fi bulb's screen reads the bulb's shadow; its switch, countdown and upgrade reach the bulb over the cloud link. */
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

    /** Job 88: firmware the cloud offers the bulb, started from its settings, is installed and the screen closes. */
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
}

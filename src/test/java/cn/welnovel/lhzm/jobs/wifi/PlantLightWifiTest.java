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
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** Job 50: the Wi-Fi grow lamp's screen reads its shadow (the offline prompt closes) and starts a countdown the shadow holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class PlantLightWifiTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        WifiOwner.login(cloud, "growlamp@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void countdownStartsInTheShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100050", 8, 26);
        ThingShadow lamp = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        PlantLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mOfflineHelpDialog == null || !screen.mOfflineHelpDialog.isShowing()));

        WifiOwner.tap(screen.findViewById(R.id.rl_countdown));
        WifiOwner.tap(screen.findViewById(R.id.tv_button));
        TextView button = screen.findViewById(R.id.tv_button);
        assertTrue(await(() -> lamp.reported().containsKey("timer")));
        assertEquals("on", lamp.reported().getJSONObject("timer").getString("op"));
        assertTrue(await(() -> screen.getString(R.string.common_group_021).contentEquals(button.getText())));
    }
}

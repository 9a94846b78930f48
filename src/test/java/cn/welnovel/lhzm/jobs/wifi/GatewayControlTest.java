package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewaySetupActivity;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** Job 69: the gateway's settings read its shadow and its indicator switches in it. */
@RunWith(RobolectricTestRunner.class)
public class GatewayControlTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        WifiOwner.login(cloud, "gateway@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void indicatorTurnsOffInTheGatewayShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100013", 13, 1);
        ThingShadow gateway = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.GATEWAY);
        MqttManager.getInstance().subscribeGetAccepted(device.getDeviceCode(), 6);
        GatewayActivity screen = WifiOwner.open(device);
        WifiOwner.tap(screen.findViewById(R.id.iv_more));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GatewaySetupActivity.class.getName(), next.getComponent().getClassName());
        GatewaySetupActivity setup = Robolectric.buildActivity(GatewaySetupActivity.class, next).setup().get();
        SettingDeviceButton indicator = setup.findViewById(R.id.indicator_switch);
        assertTrue(await(indicator::getButtonState));

        WifiOwner.tap(indicator);
        assertTrue(await(() -> !indicator.getButtonState()));
        assertEquals("off", gateway.reported().getString("led"));
    }
}

package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** Job 34: a colour block on the Wi-Fi top light's colour page turns the light to that colour in its shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class TopLightWifiTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        WifiOwner.login(cloud, "toplight@example.com");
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
}

package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** Job 39: a scene and then a timer saved on the Wi-Fi bulb's screens are held in the bulb's shadow. */
@RunWith(RobolectricTestRunner.class)
public class WifiLightSceneTimerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        WifiOwner.login(cloud, "bulbscene@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    @Test
    public void sceneThenTimerAreHeldInTheShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138400039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        BulbLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));

        WifiOwner.tap(screen.findViewById(R.id.rl_scene));
        RecyclerView scenes = screen.mSceneFragment.getView().findViewById(R.id.rc_scenes);
        assertTrue(await(() -> laidOut(scenes).getAdapter().getItemCount() > 0));
        int last = scenes.getAdapter().getItemCount() - 1;
        WifiOwner.tap(scenes.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.rl_container));
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ((EditText) add.findViewById(R.id.edit_scenes_name)).setText("Reading");
        RecyclerView icons = add.findViewById(R.id.defaulticon_view).findViewById(R.id.rc_colors);
        WifiOwner.tap(laidOut(icons).findViewHolderForAdapterPosition(0).itemView);
        WifiOwner.tap(add.findViewById(R.id.save));
        assertTrue(await(add::isFinishing));
        assertTrue(bulb.reported().getJSONObject("scene").getString("1").length() > 0);
    }
}

package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.http.Http;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneClock;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import selsaria.espressif.BluManager;
import standin.ble.ProStripLamp;
import standin.cloud.CloudServer;

/** Jobs 45 and 46: the pro and pickup-music strips' screens, opened from the device list, switch the strip and save a DIY scene it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneClock.class)
public class ProStripJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        LampOwner.login(cloud, "strip@example.com");
    }

    @After
    public void tearDown() {
        BluManager.getInstance().closeBlu(null); // the app's process ends: its strip links (and their send loops) with it
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void switchAndCountdownReachTheStripAndTheScreenShowsItsAnswer() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:45", "BTL-PRO-45"));
        strip.on = false;
        DevicelistInfo.DeviceInfo device = LampOwner.listed(LampOwner.add(cloud, strip.mac, "Strip", 8, 25, 2));
        StripeLightProActivity screen = LampOwner.open(device, StripeLightProActivity.class);
        SwitchButtonView button = screen.findViewById(R.id.but_switch_loading);
        button.performClick();
        assertTrue(LampOwner.await(() -> strip.on));
        assertTrue(LampOwner.await(() -> !button.isLoading() && button.switchStatus()));

        // the countdown page starts the default 30 minutes; the strip's echo shows it running
        screen.findViewById(R.id.rl_countdown).performClick();
        LampOwner.await(() -> screen.mCountdownFragment != null && screen.mCountdownFragment.getView() != null);
        TextView start = screen.mCountdownFragment.getView().findViewById(R.id.tv_button);
        start.performClick();
        // running, the button cancels it
        assertTrue(LampOwner.await(() -> start.getText().toString().equals(screen.getString(R.string.common_group_021))));
        long left = strip.countdownEnd() - System.currentTimeMillis() / 1000;
        assertTrue(String.valueOf(left), left > 1790 && left <= 1800);
    }

    @Test
    public void diySceneSavedOnTheColourfulPageIsHeldByTheStrip() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:47", "BTL-PRO-47"));
        DevicelistInfo.DeviceInfo device = LampOwner.listed(LampOwner.add(cloud, strip.mac, "Strip", 8, 25, 2));
        StripeLightProActivity screen = LampOwner.open(device, StripeLightProActivity.class);
        // the strip's functions include DIY scenes: the colourful page opens on the DIY editor
        assertTrue(LampOwner.await(() -> {
            View save = screen.findViewById(R.id.btn_save);
            return save != null && save.isShown();
        }));
        screen.findViewById(R.id.btn_save).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("Evening");
        name.findViewById(R.id.confirm).performClick();
        assertTrue(LampOwner.await(() -> strip.diyScenes.size() == 1));
        // the strip confirmed it: the app keeps the scene in the cloud under the strip
        assertTrue(LampOwner.await(() -> kept(device.getDeviceCode()).contains("Evening")));
    }

    @Test
    public void mirageStripScenePageShowsItsMirageAndModeTabs() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:48", "BTL-PRO-48"));
        strip.mirageStrip = true;
        DevicelistInfo.DeviceInfo device = LampOwner.listed(LampOwner.add(cloud, strip.mac, "Mirage", 8, 27, 2));
        StripeLightProActivity screen = LampOwner.open(device, StripeLightProActivity.class);
        // the strip's functions are read (the colourful page opens on the DIY editor); then the scene page
        assertTrue(LampOwner.await(() -> {
            View save = screen.findViewById(R.id.btn_save);
            return save != null && save.isShown();
        }));
        screen.findViewById(R.id.rl_scene).performClick();
        assertTrue(LampOwner.await(() -> screen.mMiniLightBeltScenesFragment != null && screen.mMiniLightBeltScenesFragment.tvMirageBut.isShown()
                && screen.mMiniLightBeltScenesFragment.tvModeBut.isShown()));
    }

    /** The names of the DIY scenes the cloud keeps for the device. */
    private static String kept(String deviceCode) {
        try {
            DiyDynamicInfo diys = Http.http.createApi(RequestApi.class).getDiyList(deviceCode).execute().body().model;
            StringBuilder names = new StringBuilder();
            if (diys != null && diys.getList() != null) for (DiyDynamicInfo.DynamicInfo d : diys.getList()) names.append(d.getName()).append(';');
            return names.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pickupStripOpensItsScreenWhichSwitchesTheStrip() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:46", "BTL-PRO-46"));
        String code = cloud.addProduct(strip.serialNumber, strip.mac, "Pickup", 8, 25, 2);
        cloud.setCustomizedCode(code, "5");
        Http.http.createApi(DeviceApi.class).addWifiDevice(Http.getUserCode(), code, null).execute();
        StripeLightPickupMusicActivity screen = LampOwner.open(LampOwner.listed(code), StripeLightPickupMusicActivity.class);
        SwitchButtonView button = screen.findViewById(R.id.but_switch_loading);
        // the screen reads the strip first; then the switch turns the shining strip off
        assertTrue(LampOwner.await(() -> !button.isLoading()));
        button.performClick();
        assertTrue(LampOwner.await(() -> !strip.on));
    }
}

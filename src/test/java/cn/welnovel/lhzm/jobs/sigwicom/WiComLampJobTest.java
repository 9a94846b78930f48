package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.library.http.Http;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightAddResultListActivity;
import selsaria.espressif.BluManager;
import standin.ble.WiComLamp;
import standin.cloud.CloudServer;

/** Jobs 23 and 32: a WiCom lamp on the air is added on the app's add screens, named, put in a room; its row opens its screen, which switches it and runs a scene. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBluetoothDevice.class)
public class WiComLampJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // a new start of the app: the WiCom radio is made again on this phone's Bluetooth adapter (the JVM keeps earlier tests' one)
        LampOwner.forget(BluManager.class, "instance");
        LampOwner.forget(WiComClient.class, "mWiComClient");
        LampOwner.forget(DownLightWIComClient.class, "mDownLightWIComClient", "mDeviceInfo");
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void addedOnTheAddScreensItsScreenSwitchesItAndRunsAScene() throws Exception {
        AppHost host = LampOwner.start(cloud, "wicom@example.com");
        // a factory-new lamp the maker built
        WiComLamp lamp = BleLamps.attach(new WiComLamp("A4:C1:38:00:00:32", "WCL", "WC0000000032", "1203"));
        cloud.addProduct(lamp.serialNumber, lamp.address, "Downlight", 4, 28, 7);
        host.command("tap add_device");
        assertTrue(until(host, () -> host.find("iv_go_add") != null));
        host.command("row rv_device_list 0 iv_go_add");
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        host.command("tap btn_bt");
        // added over Bluetooth alone: the lamp takes the user's id
        assertTrue(until(host, () -> host.top() instanceof MeshLightAddResultListActivity && host.find("Added (1)") != null));
        assertNotEquals(0, lamp.wid);
        host.command("tap next");
        host.command("type eidt_device_name Hall lamp");
        host.command("tap next");
        assertTrue(until(host, () -> host.find("rc_list") != null));
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        assertTrue(until(host, () -> host.find("Hall lamp") != null));
        host.command("tap Hall lamp");
        assertEquals(DownLightWicomActivity.class, host.top().getClass());
        // the screen reads the Wi-Fi networks the lamp keeps: none, so it offers to set one up; not now
        assertTrue(until(host, () -> host.find("tv_content2") != null));
        host.command("tap cancel_but");
        boolean was = lamp.on;
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on != was));
        // the scene page runs the lamp's own second scene
        host.command("tap tab_scene");
        host.command("row rc_scenes 1 rl_container");
        assertTrue(LampOwner.await(() -> lamp.on && lamp.scene == 2));
    }

    /** Lets the app run until the condition holds, at most 30 s. */
    private static boolean until(AppHost host, BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) host.settle(500);
        return condition.getAsBoolean();
    }
}

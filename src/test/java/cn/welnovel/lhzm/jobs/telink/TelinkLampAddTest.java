package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
import standin.ble.TelinkLamp;
import standin.ble.WifiBulb;
import standin.cloud.CloudServer;

/**
 * Telink: the add screens find a factory-new Telink lamp, put it in the family's mesh, name it and
 * place it in a room; its row in the device list opens its screen, whose switch reaches the lamp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class})
public class TelinkLampAddTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void foundLampJoinsTheFamilyMeshAndSwitchesFromTheList() throws Exception {
        TelinkLamp lamp = BleLamps.attach(new TelinkLamp("A4:C1:38:10:00:31", "A4C138100031", "telink_mesh1", "123", 0, "V1.0"));
        cloud.addProduct(lamp.serialNumber, lamp.serialNumber, "Downlight", 4, 2, 2);
        // a Wi-Fi downlight of the same product in its set-up is of another series, so it is not selected with the lamp
        String bulb = cloud.addProduct("WD0001", "Wi-Fi downlight", 4, 2, 1);
        BleLamps.attach(new WifiBulb("A4:C1:38:00:00:41", "WD0001", bulb, AppHost.WIFI_SSID, "secret99"));
        AppHost host = Mesh.owner(cloud, "telink-add@example.com");

        Mesh.add(host, "Desk lamp");
        assertEquals(MyApplication.getApp().getFamilyRoomInfo().getUserMeshAccount(), lamp.meshName);
        host.command("tap Desk lamp");
        Mesh.until(host, 5000, () -> host.top() instanceof DownLightTelinkActivity && host.find("but_switch_loading") != null);
        host.command("tap but_switch_loading");
        Mesh.until(host, 3000, () -> !lamp.on);
        assertFalse(lamp.on);
    }

    /** A Telink mini remote added on the add screens opens its screen, which reads the configuration the adding left in the cloud. */
    @Test
    public void addedMiniRemoteOpensItsScreen() throws Exception {
        TelinkLamp remote = BleLamps.attach(new TelinkLamp("A4:C1:38:A4:00:31", "A4C138A40031", "telink_mesh1", "123", 0, "V1.0"));
        cloud.addProduct(remote.serialNumber, remote.serialNumber, "Mini remote", 7, 7, 2);
        AppHost host = Mesh.owner(cloud, "telink-mini@example.com");

        Mesh.add(host, "Mini remote");
        host.command("tap Mini remote");
        Mesh.until(host, 5000, () -> host.top().getClass().getSimpleName().equals("MeshMiniRemoteControlActivity") && host.find("ll_no_binding") != null);
        assertNotNull(host.find("ll_no_binding"));
    }
}

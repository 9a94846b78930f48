package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
import cn.welnovel.lhzm.host.PhoneBluetoothLeAdvertiser;
import cn.welnovel.lhzm.products.panel_switch.xinchip.activity.PanelSwitchXinchipActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightAddResultListActivity;
import selsaria.espressif.BluManager;
import standin.ble.WiComLamp;
import standin.ble.XinchipPanel;
import standin.cloud.CloudServer;

/**
 * Two Xinchip panel switches (chip maker 4) on the air are found by the add screens' search, added, named and
 * placed; the row opens the Xinchip panel screen, whose key page binds its switch to a WiCom lamp of the room, and whose
 * switch, advertised as the panel's key, reaches the panel and the lamp bound to that key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneBluetoothDevice.class, PhoneBluetoothLeAdvertiser.class})
public class XinchipPanelJobTest {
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
    public void addedOnTheAddScreensItsKeyBindsALampAndItsSwitchSwitchesIt() throws Exception {
        AppHost host = LampOwner.start(cloud, "xinchip@example.com");
        WiComLamp lamp = BleLamps.attach(new WiComLamp("A4:C1:38:00:00:64", "WCL", "WC0000000064", "1203"));
        cloud.addProduct(lamp.serialNumber, lamp.address, "Downlight", 4, 28, 7);
        add(host, "Hall lamp", () -> {
            host.command("tap btn_bt");
            assertTrue(until(host, () -> host.top() instanceof MeshLightAddResultListActivity && host.find("Added (1)") != null));
        });
        assertNotEquals(0, lamp.wid);

        XinchipPanel panel = BleLamps.attach(new XinchipPanel("A4:C1:38:D1:00:64", "BTL-PRO-2171", 1));
        XinchipPanel other = BleLamps.attach(new XinchipPanel("A4:C1:38:D1:00:65", "BTL-PRO-2172", 1));
        cloud.setChipMaker(cloud.addProduct(panel.serialNumber, panel.mac, "Xinchip panel", 17, 21, 2), 4, "XC_V1.0.0");
        cloud.setChipMaker(cloud.addProduct(other.serialNumber, other.mac, "Xinchip panel", 17, 21, 2), 4, "XC_V1.0.0");
        add(host, "Hall panel", () -> assertTrue(until(host, () -> host.find("next") != null)));
        host.command("tap Hall panel");
        assertTrue(until(host, () -> host.top() instanceof PanelSwitchXinchipActivity));
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        assertTrue(until(host, () -> host.find("fl_switch_1_btn") != null));   // its key page shows once built

        // the key page binds the switch's key to the lamp of the room: the lamp keeps the panel's key
        host.command("hold fl_switch_1_btn 1000");
        if (until(host, () -> host.find("start_configuration_btn") != null)) host.command("tap start_configuration_btn");
        assertTrue(until(host, () -> host.find("device_recyclerView") != null));
        host.command("row device_recyclerView 1");
        host.command("tap device_select_btn");
        host.command("tap save_btn");
        assertTrue(until(host, () -> host.top() instanceof PanelSwitchXinchipActivity && host.find("Hall lamp") != null));
        assertNull(host.find("tv_room_name_switch_2"));   // the one-key panel hides its second key with its words

        // the switch, advertised as the panel's key: the lamp bound to it goes off and reports it, which the screen shows
        host.command("tap fl_switch_1_btn");
        assertTrue(until(host, () -> !lamp.on && "Off".contentEquals(((TextView) host.find("tv_switch_1_status")).getText())));
        // again: on, which the panel hears for its key too
        host.command("tap fl_switch_1_btn");
        assertTrue(until(host, () -> lamp.on && (panel.keys.get(19) || other.keys.get(19))));
    }

    /** Adds the devices the search lists first on the add screens, names the first, puts it in the first room. */
    private static void add(AppHost host, String name, Runnable connect) {
        host.command("tap add_device");
        assertTrue(until(host, () -> host.find("iv_go_add") != null));
        host.command("row rv_device_list 0 iv_go_add");
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        connect.run();
        host.command("tap next");
        host.command("type eidt_device_name " + name);
        host.command("tap next");
        assertTrue(until(host, () -> host.find("rc_list") != null));
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        assertTrue(until(host, () -> host.find(name) != null));
    }

    /** Lets the app run until the condition holds, at most 30 s. */
    private static boolean until(AppHost host, BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) host.settle(500);
        return condition.getAsBoolean();
    }
}

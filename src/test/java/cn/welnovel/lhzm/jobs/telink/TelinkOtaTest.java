package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkNetworkUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import standin.ble.TelinkLamp;

/**
 * The cloud offers a Telink downlight new firmware; from the lamp's settings the person opens its
 * upgrade and starts it: the app downloads the image from the cloud and sends it over the Telink OTA path,
 * and the lamp ends on the new version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneServices.class) // the app's downloader binds its download service
public class TelinkOtaTest {
    private final Mesh mesh = new Mesh();

    @Before
    public void setUp() {
        mesh.setUp();
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    public void upgradeStartedFromTheSettingsEndsOnTheNewFirmware() {
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (the app's downloader)
        AppHost host = Phone.register(mesh.cloud, "telink-ota@example.com", "secret1");
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        DevicelistInfo.DeviceInfo lamp = mesh.registered(4);
        lamp.setDeviceMac(Mesh.SERIAL); // the cloud holds a Telink lamp's serial number as its MAC
        mesh.cloud.setFirmware(lamp.getDeviceCode(), "V1.1", mesh.cloud.url() + "/firmware/lamp.bin");

        SwitchPageUtil.switchPage(home, lamp);
        host.settle(600);
        Mesh.tap(host, "iv_set");
        host.settle(4000); // the settings read the lamp's firmware 3 s on
        // a Telink downlight's settings show no voice-assistant guide and no mirage word, which are other lamps'
        assertNull(host.find("ll_configuration_guide"));
        assertNull(host.find("Mirage set"));
        Mesh.tap(host, "ll_device_update_btn");
        host.settle(1000);
        Mesh.tap(host, "progressButton");
        for (int i = 0; i < 20 && !"V1.1".equals(mesh.lamp.firmware); i++) host.settle(500);
        assertEquals("V1.1", mesh.lamp.firmware);
    }

    /**
     * A mini remote's upgrade on the mesh firmware page, Bluetooth turned off while the image is being sent: the page shows
     * the failure and Again, and the remote keeps its old version (then the page closes); with Bluetooth on, the upgrade
     * tried again ends on the new version.
     */
    @Test
    public void remoteUpgradeFailsWhenBluetoothGoesOffAndSucceedsTriedAgain() {
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (the app's downloader)
        AppHost host = Phone.register(mesh.cloud, "telink-remote-ota@example.com", "secret1");
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        DevicelistInfo.DeviceInfo record = mesh.remote(7);
        TelinkLamp remote = TelinkLamp.byMac(Mesh.REMOTE_MAC);
        // as the cloud lists a Telink device added to the family's mesh: its serial number as its MAC, the mesh it is in
        record.setDeviceMac(remote.serialNumber);
        record.setMeshName(mesh.family.getUserMeshAccount());
        record.setMeshAccount(mesh.family.getUserMeshAccount());
        record.setMeshPassword(mesh.family.getUserMeshPassword());
        mesh.cloud.setFirmware(record.getDeviceCode(), "V1.1", mesh.cloud.url() + "/firmware/remote.bin");
        SwitchPageUtil.switchPage(home, record);
        host.settle(1000);
        host.command("tap more");

        startRemoteUpgrade(host);
        TextView progress = (TextView) host.top().findViewById(R.id.anim_loading_progress);
        for (long end = System.currentTimeMillis() + 20000; !String.valueOf(progress.getText()).endsWith("0%") && System.currentTimeMillis() < end; )
            host.settle(0);
        host.command("bluetooth off");
        assertNotNull(host.find("upgrade_failed"));
        assertNotNull(host.find("btn_again"));
        host.settle(2000);
        assertEquals("V1.0", remote.firmware);

        host.command("bluetooth on");
        Mesh.until(host, 15000, () -> host.top().getClass().getSimpleName().equals("MiniRemoteControlTelinkSetActivity"));
        startRemoteUpgrade(host);
        Mesh.until(host, 15000, () -> "V1.1".equals(remote.firmware));
        assertEquals("V1.1", remote.firmware);
    }

    /** From the remote's settings: its firmware page, the remote woken (the page reads its version), the upgrade started. */
    private static void startRemoteUpgrade(AppHost host) {
        Mesh.until(host, 3000, () -> host.find("ll_device_update_btn") != null);
        host.command("tap ll_device_update_btn");
        Mesh.until(host, 3000, () -> host.find("start_upgrading") != null);
        host.command("tap start_upgrading");
        Mesh.until(host, 10000, () -> host.find("btn_bottom") != null);
        host.command("tap btn_bottom");
    }

    /**
     * A top light added on the add screens (its record in the device list carries the family's mesh, by
     * which the upgrade screen finds the lamp again once it restarts): the upgrade ends on the new version,
     * and back leaves the screen without asking.
     */
    @Test
    @Config(qualifiers = StartApp.PHONE_SCREEN)
    public void topLightUpgradeEndsOnTheNewVersion() throws Exception {
        TelinkLamp lamp = BleLamps.attach(new TelinkLamp("A4:C1:38:10:00:41", "A4C138100041", "telink_mesh1", "123", 0, "V1.0"));
        String code = mesh.cloud.addProduct(lamp.serialNumber, lamp.serialNumber, "Top light", 2, 2, 2);
        TelinkLamp second = BleLamps.attach(new TelinkLamp("A4:C1:38:10:00:42", "A4C138100042", "telink_mesh1", "123", 0, "V1.0"));
        mesh.cloud.addProduct(second.serialNumber, second.serialNumber, "Top light", 2, 2, 2);
        AppHost host = Mesh.owner(mesh.cloud, "telink-top-ota@example.com");
        Mesh.add(host, "Hall light");
        mesh.cloud.setFirmware(code, "V2.0", mesh.cloud.url() + "/firmware/top.bin");

        host.command("tap Hall light");
        Mesh.until(host, 5000, () -> host.find("iv_set") != null);
        host.command("tap iv_set");
        Mesh.until(host, 6000, () -> host.find("ll_device_update_btn") != null && host.top().getClass().getSimpleName().equals("TopLightTelinkSetActivity"));
        host.settle(4000); // the settings read the lamp's firmware
        Mesh.tap(host, "ll_device_update_btn");
        host.settle(1000);
        assertEquals(TopLightTelinkNetworkUpgradeActivity.class, host.top().getClass());
        // the other top light, on the same firmware, is offered to be upgraded along
        String same = host.top().getString(R.string.mesh_upgrade007, 1);
        Mesh.until(host, 3000, () -> same.equals(String.valueOf(((TextView) host.find("same_list_title")).getText())));
        assertEquals(same, String.valueOf(((TextView) host.find("same_list_title")).getText()));
        // sync to the other devices on: the lamp passes the new firmware on, and the other's row reads it is on the latest
        Mesh.tap(host, "synchronize_but");
        Mesh.until(host, 3000, () -> lamp.networkUpgrade[0] == 1);
        Mesh.tap(host, "progressButton");
        String latest = host.top().getString(R.string.common_group_069);
        Mesh.until(host, 30000, () -> "V2.0".equals(second.firmware) && latest.equals(otherRowState(host)));
        assertEquals("V2.0", lamp.firmware);
        assertEquals("V2.0", second.firmware);
        assertEquals(latest, otherRowState(host));
        host.command("back");
        host.settle(500);
        assertNotEquals(TopLightTelinkNetworkUpgradeActivity.class, host.top().getClass());
    }

    /** The upgrade state the same-firmware list's row shows (its only row, scrolled to under the list's head). */
    private static String otherRowState(AppHost host) {
        RecyclerView list = (RecyclerView) host.find("rv_device_list");
        if (list != null) list.scrollToPosition(1);
        host.settle(100);
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.iv_position) != null)
                return String.valueOf(((TextView) list.getChildAt(i).findViewById(R.id.upgrade_state)).getText());
        return null;
    }
}

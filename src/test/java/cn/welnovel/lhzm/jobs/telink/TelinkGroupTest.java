package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import standin.ble.TelinkLamp;
import standin.cloud.CloudServer;

/**
 * A Telink group made from a lamp's group button in the device list, with both of the user's lamps
 * (added on the add screens) selected; both lamps join the group's address, which the app then confirms and
 * asks for the group's room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class})
public class TelinkGroupTest {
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
    public void bothLampsJoinTheNewGroup() throws Exception {
        TelinkLamp first = BleLamps.attach(new TelinkLamp("A4:C1:38:10:00:41", "A4C138100041", "telink_mesh1", "123", 0, "V1.0"));
        TelinkLamp second = BleLamps.attach(new TelinkLamp("A4:C1:38:10:00:42", "A4C138100042", "telink_mesh1", "123", 0, "V1.0"));
        cloud.addProduct(first.serialNumber, first.serialNumber, "Downlight", 4, 2, 2);
        cloud.addProduct(second.serialNumber, second.serialNumber, "Downlight", 4, 2, 2);
        AppHost host = Mesh.owner(cloud, "telink-group@example.com");
        Mesh.add(host, "Desk lamp");

        host.command("tap iv_device_group");
        host.settle(1000);
        host.command("tap tv_right");
        host.command("type et_group_name Hall group");
        host.command("tap btn_add_complete");
        host.command("tap confirm_but");
        // the screen sends each lamp's commands a send interval apart, then waits as long again for their answers
        Mesh.until(host, 12000, () -> host.top().getClass().getSimpleName().equals("ChooseRoomActivity"));
        assertEquals("ChooseRoomActivity", host.top().getClass().getSimpleName());
        assertNull(host.find("move_right"));   // the icon strip's arrows show with the strip alone (one picture here)
        assertFalse(first.groups.isEmpty());
        assertEquals(first.groups, second.groups);
    }
}

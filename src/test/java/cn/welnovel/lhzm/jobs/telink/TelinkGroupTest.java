package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightCreateGroupOrAddDeviceActivity;
import standin.ble.TelinkLamp;

/**
 * Job 92: a Telink group made from a lamp's group button in the device list, with both of the user's lamps
 * selected; both lamps join the group's address, which the app then confirms and asks for the group's room.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkGroupTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

    @Before
    public void setUp() {
        mesh.setUp();
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    public void bothLampsJoinTheNewGroup() throws Exception {
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (Fresco for the group screen)
        host = Phone.register(mesh.cloud, "telink-group@example.com", "secret1");
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        TelinkLamp second = BleLamps.attach(new TelinkLamp("A4:C1:38:00:00:23", "SN0023", "fam_mesh", "fam_pwd", 23, "V1.0"));
        // both lamps added to the user's family, as the add screens leave them
        String family = MyApplication.getApp().getFamilyRoomInfo().getCode();
        DevicelistInfo.DeviceInfo lamp = mesh.registered(4);
        String secondCode = mesh.cloud.addProduct("SN0023", "lamp 2", 4, 1, 2);
        DeviceApi api = Http.http.createApi(DeviceApi.class);
        api.addMeshDevice(Http.getUserCode(), lamp.getDeviceCode(), family, "21").execute();
        api.addMeshDevice(Http.getUserCode(), secondCode, family, "23").execute();
        lamp.setFamilyCode(family);

        MyApplication.getApp().setDeviceInfo(lamp);
        MeshLightCreateGroupOrAddDeviceActivity.startActivity(home, lamp, lamp.getDeviceCode(), 102);
        host.settle(1000);
        host.command("tap tv_right");
        host.command("type et_group_name Hall group");
        host.command("tap btn_add_complete");
        host.command("tap confirm_but");
        // the screen sends each lamp's commands a send interval apart, then waits as long again for their answers
        for (int i = 0; i < 12 && !host.top().getClass().getSimpleName().equals("ChooseRoomActivity"); i++) host.settle(1000);
        assertEquals("ChooseRoomActivity", host.top().getClass().getSimpleName());
        assertFalse(mesh.lamp.groups.isEmpty());
        assertEquals(mesh.lamp.groups, second.groups);
    }
}

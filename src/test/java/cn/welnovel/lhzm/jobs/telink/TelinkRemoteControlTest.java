package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.SwitchPageUtil;

/**
 * A Telink remote's first group key is bound to the family's lamp on the remote's screens (its set-up
 * guide, the lamp picked, which the lamp confirms when read back), then the remote's all off and all on switch the lamp.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkRemoteControlTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

    @Before
    public void setUp() {
        mesh.setUp();
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        HomeFragment.mData.clear();
        mesh.tearDown();
    }

    @Test
    public void groupKeyBoundOnTheRemoteScreensThenAllOffAndAllOnSwitchTheLamp() {
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (Fresco for the lamp list)
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        // the family's room, its lamp and the remote, as the home screen holds them once loaded
        mesh.family.setCode("F1");
        FamilyRoomInfo room = new FamilyRoomInfo();
        room.setCode("R1");
        room.setUpCode("F1");
        room.setGrade(2);
        room.setName("Hall");
        DBHelper.getInstance().insertFamilyRoomInfo(room);
        MyApplication.getApp().setFamilyRoomInfo(mesh.family);
        DevicelistInfo.DeviceInfo lamp = mesh.device(4, 2);
        lamp.setRoomCode("R1");
        lamp.setFamilyCode("F1");
        HomeFragment.mData.add(new DeviceListMultipleItem(lamp));
        DevicelistInfo.DeviceInfo remote = mesh.remote(6);
        remote.setRoomCode("R1");
        remote.setFamilyCode("F1");
        HomeFragment.mData.add(new DeviceListMultipleItem(remote));

        SwitchPageUtil.switchPage(home, remote);
        host.settle(1000);
        host.command("tap description"); // the remote's set-up guide
        host.command("tap btn_confirm");
        assertEquals("MeshRemoteChooseGroupActivity", host.top().getClass().getSimpleName());
        host.command("tap tl_title"); // the room opened
        host.command("tap device_name"); // its lamp picked
        host.command("tap done");
        mesh.await(host, () -> mesh.lamp.remoteKey(23, 2) != null);
        assertNotNull(mesh.lamp.remoteKey(23, 2));
        // the screen reads the key back from the lamp a second on, which confirms it, and closes two seconds later
        host.settle(2000);
        mesh.await(host, () -> !host.top().getClass().getSimpleName().equals("MeshRemoteChooseGroupActivity"));
        assertEquals("RemoteControlConfigureGroupActivity", host.top().getClass().getSimpleName());
        host.command("back");

        host.command("tap all_close");
        mesh.await(host, () -> !mesh.lamp.on);
        assertFalse(mesh.lamp.on);
        host.command("tap all_open");
        mesh.await(host, () -> mesh.lamp.on);
        assertTrue(mesh.lamp.on);
    }
}

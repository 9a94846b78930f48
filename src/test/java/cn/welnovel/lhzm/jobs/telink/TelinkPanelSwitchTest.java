package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
 * A new Telink panel switch's first key is set up from its screen (a long press, the lamp of the
 * family's room picked and saved, which the panel confirms), then "all off" and "open all" switch that lamp.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkPanelSwitchTest {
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
    public void keySetUpOnThePanelScreenThenAllOffAndOpenAllSwitchTheLamp() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        // the family's room and its lamp, as the home screen holds them once loaded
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
        HomeFragment.mData.add(new DeviceListMultipleItem(lamp));

        SwitchPageUtil.switchPage(home, mesh.panel(19));
        host.settle(1000);
        host.command("hold fl_switch_1_btn 1000");
        assertEquals("PanelSwitchTelinkSwitchSetActivity", host.top().getClass().getSimpleName());
        host.command("row device_recyclerView 1");
        host.command("tap device_select_btn");
        host.command("tap save_btn");
        mesh.await(host, () -> host.top().getClass().getSimpleName().equals("PanelSwitchTelinkActivity"));
        assertEquals("PanelSwitchTelinkActivity", host.top().getClass().getSimpleName());

        host.command("tap all_off_btn");
        mesh.await(host, () -> !mesh.lamp.on);
        assertFalse(mesh.lamp.on);
        host.command("tap open_all_btn");
        mesh.await(host, () -> mesh.lamp.on);
        assertTrue(mesh.lamp.on);

        // the panel's firmware page (its settings' update row, once the panel's version is read) shows no failure group
        // (Again) and none of a low-power panel's wake page (Start upgrading) before an upgrade
        Mesh.tap(host, "set_btn");
        mesh.await(host, () -> host.find("ll_device_update_btn") != null);
        host.command("tap ll_device_update_btn");
        mesh.await(host, () -> host.top().getClass().getSimpleName().equals("PanelSwitchTelinkFirmwareUpdateActivity"));
        if (!host.top().getClass().getSimpleName().equals("PanelSwitchTelinkFirmwareUpdateActivity")) host.command("tap ll_device_update_btn");
        mesh.await(host, () -> host.top().getClass().getSimpleName().equals("PanelSwitchTelinkFirmwareUpdateActivity"));
        assertEquals("PanelSwitchTelinkFirmwareUpdateActivity", host.top().getClass().getSimpleName());
        assertNull(host.find("upgrade_failed"));
        assertNull(host.find("btn_again"));
        assertNull(host.find("start_upgrading"));
        // once the cloud answers it shows its versions and keys, and none of the upgrading page's words
        mesh.await(host, () -> host.find("tv_current_version_code") != null);
        assertTrue(host.find("tv_current_version_code") != null && host.find("tv_update_tips_title") == null);
    }
}

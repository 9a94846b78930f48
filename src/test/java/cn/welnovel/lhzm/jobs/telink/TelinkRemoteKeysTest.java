package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
 * A Telink mini remote's key bound to the family's lamp on its screen, which its keys then switch; a
 * series 6 remote's scene, night-light and timing keys set up on their screens in the lamp bound to its first group key,
 * which a press of those keys then sets.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkRemoteKeysTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;
    private DevicelistInfo.DeviceInfo lamp;
    private FamilyRoomInfo room;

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
    public void miniRemoteKeyBoundOnItsScreenThenItsKeysSwitchTheLamp() {
        openRemote(7);
        assertEquals("MeshMiniRemoteControlActivity", host.top().getClass().getSimpleName());
        assertTrue(host.find("family_room_name") == null); // nothing bound yet
        // its settings offer no Wi-Fi set-up and no voice guide (a WiCom device's); its firmware page opens on
        // the wake page (a remote sleeps), with no failure words and no Again
        host.command("tap more");
        mesh.await(host, () -> host.top().getClass().getSimpleName().equals("MiniRemoteControlTelinkSetActivity"));
        assertTrue(host.find("comfig_wifi_but") == null && host.find("ll_configuration_guide") == null);
        host.command("tap ll_device_update_btn");
        mesh.await(host, () -> host.top().getClass().getSimpleName().equals("MeshFirmwareUpdateActivity"));
        assertTrue(host.find("start_upgrading") != null && host.find("upgrade_failed") == null && host.find("btn_again") == null);
        assertNull(host.find("tv_update_tips_title")); // nor the upgrading page's words
        host.command("back");
        host.command("back");
        host.command("tap ll_no_binding");
        pickTheLamp();
        Mesh.until(host, 10000, () -> mesh.lamp.remoteKey(23, 1) != null);
        assertNotNull(mesh.lamp.remoteKey(23, 1));
        host.settle(2000);
        mesh.await(host, () -> host.top().getClass().getSimpleName().equals("MeshMiniRemoteControlActivity"));
        // bound to one lamp, the remote's screen names the lamp's room
        Mesh.until(host, 10000, () -> roomLine().endsWith("(Hall)"));
        assertTrue(roomLine().endsWith("(Hall)"));

        host.command("tap all_close");
        mesh.await(host, () -> !mesh.lamp.on);
        assertFalse(mesh.lamp.on);
        host.command("tap iv_light_night"); // the night light: the lamp's scene 0xF1
        mesh.await(host, () -> mesh.lamp.on);
        assertTrue(mesh.lamp.on);
        assertEquals(0xF1, mesh.lamp.sceneId);
        // its night-light page: a mini remote has no group keys to choose
        host.command("tap ll_night");
        Mesh.until(host, 3000, () -> host.top().getClass().getSimpleName().equals("MeshRemoteNightLightActivity"));
        assertEquals("MeshRemoteNightLightActivity", host.top().getClass().getSimpleName());
        Mesh.until(host, 8000, () -> host.find("save") != null); // once it has read the lamp's night light
        assertNotNull(host.find("save"));
        assertNull(host.find("group1"));
    }

    @Test
    public void sceneNightLightAndWhiteLightKeysSetUpOnTheRemoteScreensThenTheirPressSetsTheLamp() {
        MainActivity home = home();
        SwitchPageUtil.switchPage(home, lamp);
        host.settle(1500);
        host.command("tap rl_scene"); // the lamp's scene page keeps its scenes in the cloud
        host.settle(1500);
        host.command("back");
        host.settle(1500);
        // the home screen shown again, logged in to no account, takes the tourist family: the family and room as before
        DBHelper.getInstance().insertFamilyRoomInfo(room);
        MyApplication.getApp().setFamilyRoomInfo(mesh.family);
        SwitchPageUtil.switchPage(home, remote(6));
        host.settle(1000);
        host.command("tap description"); // the set-up guide binds the first group key to the lamp
        host.command("tap btn_confirm");
        pickTheLamp();
        mesh.await(host, () -> mesh.lamp.remoteKey(23, 2) != null);
        host.settle(2000);
        mesh.await(host, () -> !host.top().getClass().getSimpleName().equals("MeshRemoteChooseGroupActivity"));
        host.command("back");

        host.command("hold scene1 1000");
        host.command("row rv_list 0"); // the first group key's lamp
        host.settle(1000);
        host.command("row rcScenes 1"); // its second scene; the screen reads the binding back from the lamp
        mesh.await(host, () -> mesh.lamp.remoteKey(23, 6) != null);
        byte[] scene = mesh.lamp.remoteKey(23, 6);
        assertEquals(0x08, scene[0]);
        host.settle(2000);
        host.command("back");
        host.command("back");

        host.command("hold night 1000");
        assertEquals("MeshRemoteNightLightActivity", host.top().getClass().getSimpleName());
        host.settle(5000); // the screen reads the lamp's night light, which it holds not yet, for five seconds
        host.command("tap group1"); // the night light on the first group key's lamp: its scene 241
        mesh.await(host, () -> mesh.lamp.remoteKey(23, 10) != null);
        assertArrayEquals(new byte[]{0x08, (byte) 241}, mesh.lamp.remoteKey(23, 10));
        host.settle(1000); // the lamp's read-back answer ends the screen's wait
        host.command("slide seekbar_brightness 30");
        host.command("tap save"); // the night light's brightness, as the lamp's scene 241
        mesh.await(host, () -> mesh.lamp.scene(241) != null);
        host.settle(1500);

        host.command("hold timing15 1000");
        assertEquals("MeshRemoteTimingActivity", host.top().getClass().getSimpleName());
        host.command("slide seekbar_brightness 60");
        host.command("tap timing1"); // the white light key on the first group key's lamp
        mesh.await(host, () -> mesh.lamp.remoteKey(23, 17) != null);
        assertNotNull(mesh.lamp.remoteKey(23, 17));
        host.settle(1500);
        host.command("back");

        host.command("tap timing15");
        mesh.await(host, () -> mesh.lamp.brightness == 60);
        assertEquals(60, mesh.lamp.brightness);
        host.command("tap night");
        mesh.await(host, () -> mesh.lamp.sceneId == 241);
        assertEquals(241, mesh.lamp.sceneId);
        assertEquals(30, mesh.lamp.brightness);
        host.command("tap scene1");
        mesh.await(host, () -> mesh.lamp.sceneId == (scene[1] & 0xFF));
        assertEquals(scene[1] & 0xFF, mesh.lamp.sceneId);
    }

    /** The family's room with its lamp and a remote of the series, as the home screen holds them once loaded; the remote's screen opened. */
    private void openRemote(int seriesCategory) {
        SwitchPageUtil.switchPage(home(), remote(seriesCategory));
        host.settle(1000);
    }

    /** The home screen, logged in to the family's mesh, its room holding the lamp (known to the cloud). */
    private MainActivity home() {
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (Fresco for the lamp list)
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        mesh.family.setCode("F1");
        room = new FamilyRoomInfo();
        room.setCode("R1");
        room.setUpCode("F1");
        room.setGrade(2);
        room.setName("Hall");
        DBHelper.getInstance().insertFamilyRoomInfo(room);
        MyApplication.getApp().setFamilyRoomInfo(mesh.family);
        lamp = mesh.registered(4);
        lamp.setRoomCode("R1");
        lamp.setFamilyCode("F1");
        HomeFragment.mData.add(new DeviceListMultipleItem(lamp));
        return home;
    }

    private DevicelistInfo.DeviceInfo remote(int seriesCategory) {
        DevicelistInfo.DeviceInfo remote = mesh.remote(seriesCategory);
        remote.setRoomCode("R1");
        remote.setFamilyCode("F1");
        remote.setDeviceName("remote 23");
        HomeFragment.mData.add(new DeviceListMultipleItem(remote));
        return remote;
    }

    private String roomLine() {
        TextView line = (TextView) host.find("family_room_name");   // shown once the remote's screen has its data
        return line == null ? "" : String.valueOf(line.getText());
    }

    /** On the group choice: the room opened (its lamp listed, not the remote), its lamp picked, done. */
    private void pickTheLamp() {
        assertEquals("MeshRemoteChooseGroupActivity", host.top().getClass().getSimpleName());
        Mesh.until(host, 10000, () -> host.find("tl_title") != null);
        host.command("tap tl_title");
        Mesh.until(host, 10000, () -> host.find("device_name") != null);
        assertNull(host.find("remote 23"));
        host.command("tap device_name");
        host.command("tap done");
    }
}

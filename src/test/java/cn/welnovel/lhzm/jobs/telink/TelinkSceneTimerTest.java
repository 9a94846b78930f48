package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.BaseDownLightTelinkAddScenesFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.BaseFloodLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.BasePanelLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.BaseStringLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.BaseStripeLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.BaseWallpackTelinkScenesFragment;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.LinearColorPicker;

/**
 * Each Telink family's scene tab (each family's scene and timer screens are its own code), opened from the
 * device list: a scene added on its add screen's Colour tab is stored in the lamp with its colour, and a timer
 * set on the timer tab with a scene picked is held by the lamp; a scene run is marked as the lamp reports it; a
 * countdown started on the countdown tab runs in the lamp, whose page, opened again, reads the time left.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TelinkSceneTimerTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "productType {0}")
    public static Collection<Object[]> families() {
        return Arrays.asList(new Object[][]{
                {4, BaseDownLightTelinkAddScenesFragment.class},
                {2, BaseTopLightTelinkScenesFragment.class},
                {11, BaseWallpackTelinkScenesFragment.class},
                {18, BaseBulbLightTelinkScenesFragment.class},
                {8, BaseStripeLightTelinkScenesFragment.class},
                {9, BaseFloodLightTelinkScenesFragment.class},
                {19, BasePanelLightTelinkScenesFragment.class},
                {20, BaseStringLightTelinkScenesFragment.class},
        });
    }

    private final int productType;
    private final Class<? extends Fragment> scenesPage;
    private final Mesh mesh = new Mesh();
    private AppHost host;

    public TelinkSceneTimerTest(int productType, Class<? extends Fragment> scenesPage) {
        this.productType = productType;
        this.scenesPage = scenesPage;
    }

    @Before
    public void setUp() {
        mesh.setUp();
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    public void sceneAndTimerAreHeldByTheLamp() throws ReflectiveOperationException {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        DevicelistInfo.DeviceInfo lamp = mesh.registered(productType);
        SwitchPageUtil.switchPage(home, lamp);
        host.settle(1500);
        Activity control = host.top();
        Mesh.tap(host, "rl_scene");
        host.settle(1500);

        Fragment scenes = Mesh.fragment((FragmentActivity) host.top(), scenesPage);
        RecyclerView list = Mesh.find(scenes.getView(), RecyclerView.class);
        int add = scenesInfos(scenes).size() - 1;
        list.scrollToPosition(add);
        host.settle(300);
        AppHost.reachable(list.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.rl_container)).performClick();
        host.settle(500);
        host.command("type edit_scenes_name Reading");
        // on its Colour tab (page 3, as the cloud lists it) the colour picked on the bar is the scene's
        host.command("tap " + host.top().getString(R.string.strip003));
        host.command("drag colorPicler_rgb@50,50 colorPicler_rgb@50,50");
        int colour = ((LinearColorPicker) host.find("colorPicler_rgb")).getColor();
        host.command("tap rl_icon");
        host.command("tap save");
        host.settle(2500);
        int sceneId = 0;
        for (CommonLightScenesInfo.PackageSceneInfo scene : scenesInfos(scenes)) {
            if ("Reading".equals(scene.getSceneName())) sceneId = scene.getSceneId();
        }
        byte[] stored = mesh.lamp.scene(sceneId);
        assertEquals(Arrays.asList(Color.red(colour), Color.green(colour), Color.blue(colour)), Arrays.asList(stored[1] & 0xFF, stored[2] & 0xFF, stored[3] & 0xFF));

        List<CommonLightScenesInfo.PackageSceneInfo> infos = scenesInfos(scenes);
        list.scrollToPosition(0);
        host.settle(300);
        AppHost.reachable(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container)).performClick();
        mesh.await(host, () -> infos.get(0).isChoose());
        assertEquals(infos.get(0).getSceneId(), mesh.lamp.sceneId);
        assertTrue(infos.get(0).isChoose()); // the running scene the lamp reports is marked
        // a scene the lamp holds (the page stores its default scenes in a lamp of old firmware) runs at its values
        byte[] held = mesh.lamp.scene(mesh.lamp.sceneId);
        if (held != null) assertEquals((held[0] & 0xFF) + "% " + (held[4] & 0xFF), mesh.lamp.brightness + "% " + mesh.lamp.temperature);
        String label = String.valueOf(((TextView) host.find("scenes_content")).getText());

        // a 1-minute countdown the lamp runs: the page shows it started
        Mesh.tap(host, "rl_countdown");
        host.command("slide minute_wheelView 01");
        Mesh.tap(host, "tv_button");
        mesh.await(host, () -> host.find("tv_countdown_time") != null);
        assertNotNull(host.find("tv_countdown_time"));
        long set = System.currentTimeMillis();

        Mesh.tap(host, "rl_task");
        host.settle(1500);
        Mesh.tap(host, "add_timing");
        host.settle(1000);
        AppHost.reachable(host.find("application_scenario_btn"));
        AppHost.reachable(host.find("save_btn"));   // the timer editor's
        // an hour's window away from the running countdown: the editor's own from-now-to-now is a whole day, which holds it
        int hour = (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 2) % 24;
        host.command("slide start_hour_wheelView " + hour);
        host.command("slide end_hour_wheelView " + (hour + 1) % 24);
        Mesh.tap(host, "application_scenario_btn");
        host.command("row rcScenes 0");
        host.command("tap tv_right");
        host.command("tap save_btn");
        host.settle(2500);
        assertSame(control, host.top());
        byte[] timer = mesh.lamp.timer(1);
        assertNotNull(timer);
        assertEquals(scenesInfos(scenes).get(0).getSceneId(), timer[8]);

        // opened again, the page reads the running default scene as before
        host.command("back");
        SwitchPageUtil.switchPage(home, lamp);
        host.settle(1500);
        Mesh.tap(host, "rl_scene");
        TextView reopened = (TextView) host.find("scenes_content");
        mesh.await(host, () -> label.equals(String.valueOf(reopened.getText())));
        assertEquals(label, String.valueOf(reopened.getText()));

        // and its countdown page reads what the lamp has left of it, not the minute it was set to
        while (System.currentTimeMillis() - set < 6000) host.settle(500); // the person comes back a little later
        Mesh.tap(host, "rl_countdown");
        mesh.await(host, () -> host.find("tv_countdown_time") != null);
        String left = String.valueOf(((TextView) host.find("tv_countdown_time")).getText());
        int seconds = Integer.parseInt(left.substring(3, 5)) * 60 + Integer.parseInt(left.substring(6, 8));
        assertTrue(left + " left", seconds > 0 && seconds <= 56);
    }

    /** On the add screen's Colour tab the colour where the finger lifts off the bar reaches the lamp, however soon after the drag's last one. */
    @Test
    public void colourWhereTheFingerLiftsReachesTheLamp() throws ReflectiveOperationException {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.registered(productType));
        host.settle(1500);
        Mesh.tap(host, "rl_scene");
        host.settle(1500);
        Fragment scenes = Mesh.fragment((FragmentActivity) host.top(), scenesPage);
        RecyclerView list = Mesh.find(scenes.getView(), RecyclerView.class);
        int add = scenesInfos(scenes).size() - 1;
        list.scrollToPosition(add);
        host.settle(300);
        AppHost.reachable(list.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.rl_container)).performClick();
        host.settle(500);
        host.command("tap " + host.top().getString(R.string.strip003));
        host.command("drag colorPicler_rgb@10,50 colorPicler_rgb@90,50");
        int colour = ((LinearColorPicker) host.find("colorPicler_rgb")).getColor();
        mesh.await(host, () -> Color.rgb(mesh.lamp.red, mesh.lamp.green, mesh.lamp.blue) == (colour | 0xFF000000));
        assertEquals(Arrays.asList(Color.red(colour), Color.green(colour), Color.blue(colour)), Arrays.asList(mesh.lamp.red, mesh.lamp.green, mesh.lamp.blue));
    }

    /** The scenes the page lists (each family's page holds them in its own field of that name). */
    @SuppressWarnings("unchecked")
    private List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos(Fragment scenes) throws ReflectiveOperationException {
        return (List<CommonLightScenesInfo.PackageSceneInfo>) scenesPage.getField("mScenesInfos").get(scenes);
    }
}

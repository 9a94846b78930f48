package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.BaseDownLightTelinkAddScenesFragment;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;

/**
 * A down light's scene tab, opened from the device list: a scene added on its add screen is stored in the
 * lamp, and a timer set on the timer tab with a scene picked is held by the lamp.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkSceneTimerTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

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
    public void sceneAndTimerAreHeldByTheLamp() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.registered(4));
        host.settle(1500);
        Mesh.tap(host, "rl_scene");
        host.settle(1500);

        BaseDownLightTelinkAddScenesFragment scenes = Mesh.fragment((FragmentActivity) host.top(), BaseDownLightTelinkAddScenesFragment.class);
        RecyclerView list = Mesh.find(scenes.getView(), RecyclerView.class);
        int add = scenes.mScenesInfos.size() - 1;
        list.scrollToPosition(add);
        host.settle(300);
        list.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.rl_container).performClick();
        host.settle(500);
        host.command("type edit_scenes_name Reading");
        host.command("tap rl_icon");
        host.command("tap save");
        host.settle(2500);
        int sceneId = 0;
        for (CommonLightScenesInfo.PackageSceneInfo scene : scenes.mScenesInfos) {
            if ("Reading".equals(scene.getSceneName())) sceneId = scene.getSceneId();
        }
        assertNotNull(mesh.lamp.scene(sceneId));

        Mesh.tap(host, "rl_task");
        host.settle(1500);
        Mesh.tap(host, "add_timing");
        host.settle(1000);
        Mesh.tap(host, "application_scenario_btn");
        host.command("row rcScenes 0");
        host.command("tap tv_right");
        host.command("tap save_btn");
        host.settle(2500);
        assertEquals(DownLightTelinkActivity.class, host.top().getClass());
        byte[] timer = mesh.lamp.timer(1);
        assertNotNull(timer);
        assertEquals(scenes.mScenesInfos.get(0).getSceneId(), timer[8]);
    }
}

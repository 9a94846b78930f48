/*
 * Checks the scene picker a timer uses for a visitor's light. setUp registers a lamp on a local
 * CloudServer and stores a device with its code in MyApplication; saveScenes writes the light's
 * scene configuration to that server through RequestApi, and open() starts the picker with the
 * timer's current scene id and waits for it to load the scenes. The tests cover a preselected
 * scene returned as the result and an empty scene list that cannot be confirmed.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static cn.welnovel.lhzm.jobs.subjobs.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightChoonseSceneActivity;
import standin.cloud.CloudServer;

/** Pick one of the light's saved scenes for a timer (a visitor's Telink light). */
@RunWith(RobolectricTestRunner.class)
public class TimerScenePickTest {
    private CloudServer cloud;
    private String lamp;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Screens.online();
        lamp = cloud.addProduct("A4C138000003", "Desk", 4, 1, 2);
        DevicelistInfo.DeviceInfo device = new DevicelistInfo().new DeviceInfo();
        // The device code must be the registered lamp's, since the picker loads scenes for it.
        device.setDeviceCode(lamp);
        device.setConnectModel(2);
        MyApplication.getApp().setDeviceInfo(device);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private void saveScenes(String config) throws IOException {
        // Sent synchronously as visitor configuration, so the scenes are on the server before the
        // screen opens.
        Http.http.createApi(RequestApi.class).setTouristDeviceConfigItem(lamp, config, null).execute();
    }

    private static CommonLightChoonseSceneActivity open(int chosen) {
        // "choose_scene_id" names the scene to preselect.
        CommonLightChoonseSceneActivity a = start(CommonLightChoonseSceneActivity.class, new Intent().putExtra("choose_scene_id", chosen));
        // 30 rounds of 50 ms, about 1.5 s, for the scene request and its callback on the main
        // looper.
        for (int i = 0; i < 30; i++) {
            Screens.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return a;
    }

    @Test
    public void sceneOfTheTimerIsPreselectedAndReturned() throws IOException {
        CommonLightScenesInfo scenes = new CommonLightScenesInfo();
        scenes.setScenes(Arrays.asList(new CommonLightScenesInfo().new PackageSceneInfo("Read", 1, 5),
                new CommonLightScenesInfo().new PackageSceneInfo("Party", 2, 9)));
        // The scenes are stored as the Gson JSON of a CommonLightScenesInfo.
        saveScenes(new Gson().toJson(scenes));
        CommonLightChoonseSceneActivity a = open(9);
        // No row is tapped, so confirming returns the preselected scene.
        tap(a, R.id.tv_right);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Party is the only scene carrying 9, so the result proves preselection found it.
        assertEquals(9, ((CommonLightScenesInfo.PackageSceneInfo) shadowOf(a).getResultIntent()
                .getSerializableExtra("result_choose_scene")).getSceneId());
    }

    @Test
    public void clearedScenesShowTheEmptyPageAndNothingCanBeConfirmed() throws IOException {
        // With the configuration set to MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL the picker has
        // no scenes to show.
        saveScenes(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL);
        CommonLightChoonseSceneActivity a = open(9);
        // The preselected id 9 matches nothing, and the empty page is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_empty).getVisibility());
        tap(a, R.id.tv_right);
        // Confirming with nothing to pick gives the common_mix_229 toast and sets no result.
        assertEquals(a.getString(R.string.common_mix_229), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getResultIntent());
    }
}

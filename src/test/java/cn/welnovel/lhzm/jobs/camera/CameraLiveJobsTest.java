package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.payment.MyOrderActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;

/** Job 96: the TUTK camera live view connects to the camera the device list opened. */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveJobsTest {
    private static final String UID = "TUTKLIVE000000000001";
    private CloudServer cloud;
    private ActivityController<CameraPlayActivity> screen;
    private DevicelistInfo.DeviceInfo camera;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        CameraOwner.login(cloud, "owner@example.com");
        String code = CameraOwner.addCamera(cloud, UID, 1);
        camera = new Gson().fromJson("{\"deviceCode\":\"" + code + "\",\"deviceUiid\":\"" + UID
                + "\",\"deviceName\":\"Door\",\"productType\":1,\"seriesCategory\":1,\"account\":\"admin\",\"password\":\"888888\",\"isMainser\":1}",
                DevicelistInfo.DeviceInfo.class);
    }

    /** Opens the camera as a tap in the device list does (SwitchPageUtil routes by product and series). */
    private void openFromDeviceList() {
        BaseActivity list = CameraOwner.open(MyOrderActivity.class, null);
        SwitchPageUtil.switchPage(list, camera);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CameraPlayActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(CameraPlayActivity.class, next).setup();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        ConnectTuTkClient.getInstance().getMap().clear();
        StandinCameras.reset();
        cloud.stop();
    }

    @Test
    public void liveViewConnectsAnOnlineCamera() {
        openFromDeviceList();
        assertTrue(CameraOwner.await(() -> ConnectTuTkClient.getInstance().getMap().containsKey(UID)));
        assertTrue(ConnectTuTkClient.getInstance().getMap().get(UID).isSessionConnected());
    }

    @Test
    public void liveViewDoesNotKeepAnOfflineCamera() {
        StandinCameras.tutk(UID).online = false;
        openFromDeviceList();
        CameraOwner.await(() -> false);
        assertFalse(ConnectTuTkClient.getInstance().getMap().containsKey(UID));
    }
}

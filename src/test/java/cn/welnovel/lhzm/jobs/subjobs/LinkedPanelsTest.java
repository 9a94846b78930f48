/*
 * Checks which smart panels the light-configuration details screen lists for a lamp or a group.
 * Each test registers a panel on a local CloudServer, binds its key 1 through the app's own
 * DeviceApi client, stores the lamp or group in MyApplication, opens the screen and inspects the
 * adapter of its RecyclerView.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightConfigDetailsActivity;
import standin.cloud.CloudServer;

/** The smart panels whose keys drive a light or a group. */
@RunWith(RobolectricTestRunner.class)
public class LinkedPanelsTest {
    private CloudServer cloud;
    private String panel;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Screens.online();
        // The panel code from the server is the first argument of every binding bindKey makes.
        panel = cloud.addProduct("SN-PANEL", "Hall panel", 17, 1, 1);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The panel's key 1 bound to a lamp or a group, as the key-binding screen saves it. */
    private void bindKey(String lamp, String group) throws IOException {
        // execute() runs the call synchronously, so the binding is on the server before the screen
        // asks for it.
        Http.http.createApi(DeviceApi.class).addDeviceRelated(panel, lamp, null, group, null, "1").execute();
    }

    private static BaseQuickAdapter<?, ?> panelsShownFor(DevicelistInfo.DeviceInfo device) {
        // The screen takes its device from the application, so this has to happen before start.
        MyApplication.getApp().setDeviceInfo(device);
        MeshLightConfigDetailsActivity a = start(MeshLightConfigDetailsActivity.class, new Intent());
        // 30 rounds of 50 ms, about 1.5 s, for the panel query to return and the adapter to be
        // filled on the main looper.
        for (int i = 0; i < 30; i++) {
            Screens.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The adapter is returned without its item type; callers cast items to the panel bean.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.device_info_recyclerView)).getAdapter();
    }

    @Test
    public void lampListsThePanelBoundToIt() throws IOException {
        String lamp = cloud.addProduct("A4C138000002", "Desk", 4, 1, 1);
        bindKey(lamp, null);
        DevicelistInfo.DeviceInfo device = new DevicelistInfo().new DeviceInfo();
        device.setDeviceCode(lamp);
        device.setDeviceName("Desk");
        BaseQuickAdapter<?, ?> shown = panelsShownFor(device);
        assertEquals(1, shown.getData().size());
        // The listed name is the one given to addProduct for the panel, so the row came from the
        // server.
        assertEquals("Hall panel", ((MeshDeviceRelatedPanelInfo.PanelInfo) shown.getData().get(0)).getDeviceName());
    }

    @Test
    public void groupIsLookedUpByItsGroupCode() throws IOException {
        bindKey(null, "G7");
        DevicelistInfo.DeviceInfo group = new DevicelistInfo().new DeviceInfo();
        group.setGroup(true);
        group.setSmallGroupCode("G7");
        // The device code deliberately differs from the group code, so one listed panel proves the
        // screen queried by smallGroupCode for a group.
        group.setDeviceCode("G7-as-device");
        group.setDeviceName("Kitchen");
        assertEquals(1, panelsShownFor(group).getData().size());
    }
}

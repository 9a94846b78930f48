package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.SigMeshFollowLightInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshFollowLightActivity;
import standin.ble.SigLamp;
import standin.cloud.CloudServer;

/**
 * Two SIG lamps added and grouped on the app's screens; the group's follow-light order, one numbered group of both, is saved to the cloud, then to the lamps;
 * the follow light's colourful and white modes, picked on its wheel and adjusted, run on both lamps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBluetoothDevice.class)
public class SigFollowLightJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        LampOwner.newSigStart();
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        SigMeshManager.getInstance().stopScan();
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void twoGroupedLampsAreDraggedIntoOneFollowLightGroup() throws Exception {
        SigLamp first = BleLamps.attach(new SigLamp("A4:C1:38:1A:2B:3C", new UUID(0x0102030405060708L, 0xA4C1381A2B3C0000L), 0x0211, 1),
                "MK-MESHLIGHT1");
        SigLamp second = BleLamps.attach(new SigLamp("A4:C1:38:1A:2B:3D", new UUID(0x0102030405060709L, 0xA4C1381A2B3D0000L), 0x0211, 1),
                "MK-MESHLIGHT2");
        String firstCode = cloud.addProduct(first.mac, "Sig", 4, 2, 5);
        cloud.addProduct(second.mac, "Sig", 4, 2, 5);
        AppHost host = LampOwner.start(cloud, "follow@example.com");
        assertTrue(LampOwner.await(() -> host.find("add_device") != null));
        host.command("tap add_device");
        for (int i = 0; i < 2; i++) {
            LampOwner.await(() -> host.find("confirm_but") != null || host.find("iv_go_add") != null);
            if (host.find("confirm_but") == null) break;
            host.command("tap confirm_but");
            host.command("allow");
        }
        LampOwner.await(() -> host.find("iv_go_add") != null);
        host.command("row rv_device_list 0 iv_go_add");
        host.settle(500);
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && host.find("next") == null; ) host.settle(200);
        host.command("tap next");
        host.settle(300);
        host.command("type eidt_device_name Hall lamp");
        host.command("tap next");
        host.settle(500);
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        host.settle(500);
        for (long end = System.currentTimeMillis() + 10000; LampOwner.listed(firstCode) == null && System.currentTimeMillis() < end; ) host.settle(200);

        // the first lamp's group icon: both lamps into the group "Hall", put in the living room
        host.command("row device_list_recyclerView 0 iv_device_group");
        host.settle(1500);
        host.command("type et_group_name Hall");
        // select all takes the lamps shown online: the person tries again until both are taken
        for (int i = 0; i < 20 && host.find("confirm_but") == null; i++) {
            host.settle(250);
            host.command("tap tv_right");
            host.command("tap btn_add_complete");
            if (host.find("confirm_but") == null) host.command("tap tv_right");
        }
        host.command("tap confirm_but");
        host.settle(6000);
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        host.settle(1500);

        // the group's colourful page has the follow-light tab; its order screen lists each lamp in a group of its own
        host.command("tap Hall");
        host.settle(2000);
        host.command("tap tab_colorful");
        host.settle(500);
        String group = MyApplication.getApp().getDeviceInfo().getSmallGroupCode();
        host.command("tap Follow light");   // its tab after White, Colour and White light
        host.settle(500);
        assertTrue(LampOwner.await(() -> host.find("setting_sequence") != null && AppHost.reach(host.find("setting_sequence")) == null));   // the group screen's tab page has room
        host.command("tap setting_sequence");
        assertTrue(LampOwner.await(() -> host.top() instanceof DownLightSigMeshFollowLightActivity));
        host.settle(1500);
        // the first visit's tip covers the screen until dismissed
        host.command("back");
        DownLightSigMeshFollowLightActivity order = (DownLightSigMeshFollowLightActivity) host.top();
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rv_followlight_list)).getAdapter().getItemCount());
        // the second lamp, picked up by a long press, dragged onto the first: one group of both, saved to the cloud, then to each lamp
        host.command("drag rv_followlight_list#1 rv_followlight_list#0@50,60 800");
        host.command("tap tv_right");
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !order.isFinishing(); ) host.settle(200);
        assertTrue(order.isFinishing());
        assertEquals(0, first.followIndex);
        assertEquals(0, second.followIndex);
        assertEquals(1, first.followTotal);
        assertEquals(first.followGroup, second.followGroup);
        List<SigMeshFollowLightInfo.SortNumItem> saved = Http.http.createApi(RequestApi.class).getSigMeshfindDeviceSortNum(group).execute().body().model.getSortNumList();
        assertEquals(2, saved.size());
        for (SigMeshFollowLightInfo.SortNumItem item : saved) assertEquals(1, item.getSortNum());

        // the follow light's wheel lists the lamps' colourful modes (marquee type 2, Meteor its scene 2), then its white ones (type 215)
        host.command("slide mode_wheelView Meteor");
        host.command("tap but_adjust");
        assertEquals(order.getString(R.string.downlight070), ShadowToast.getTextOfLatestToast());
        assertTrue(LampOwner.await(() -> first.followType == 2 && first.followScene == 2 && second.followType == 2 && second.followScene == 2));
        assertTrue(LampOwner.await(() -> host.find("iv_colorful") != null));   // once the page's loading is gone
        host.command("tap iv_colorful");
        host.command("slide mode_wheelView Cold");
        host.command("tap but_adjust");
        assertTrue(LampOwner.await(() -> first.followType == 215 && first.followScene == 2 && second.followType == 215 && second.followScene == 2));
    }
}

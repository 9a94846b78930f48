/*
 * Creates a Wi-Fi small group through RequestApi against a per-test CloudServer, opens the group's
 * manage screen with a hand-built device bundle, disbands it with the button and its confirm
 * dialog, and checks through the room's group list that the server no longer has it. setUp
 * registers a user through Owner.login and takes the first family grouping, whose code the
 * requests and the bundle need.
 */
package cn.welnovel.lhzm.jobs.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.CreateGroupInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightGroupManageActivity;
import cn.welnovel.lhzm.host.AppHost;
import standin.cloud.CloudServer;

/** Manage a group (dissolve). */
@RunWith(RobolectricTestRunner.class)
public class GroupManageTest {
    private CloudServer cloud;
    private RequestApi api;
    private String family;
    /**
     * Set by the test from the created group, since the room comes back from the server;
     * groupsInRoom depends on it.
     */
    private String room;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Owner.login(cloud, "group@example.com");
        api = Http.http.createApi(RequestApi.class);
        family = Owner.family(1).getCode();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Reads the server's list on each call, so it reflects the disband without reopening any
     * screen.
     */
    private int groupsInRoom() throws Exception {
        return api.getRoomGroupAlreadyAddDeviceV2(1, family, room, null).execute().body().model.getCollectList().size();
    }

    @Test
    public void dissolvingWifiGroupDeletesItOnServerAndCloses() throws Exception {
        // No members: their rows need Fresco, which the build lacks; a Wi-Fi group's disband path is the same.
        CreateGroupInfo.CollectInfo group = api.userAddSmallGroupV2(1, Http.getUserCode(), family, null, "Desk", "")
                .execute().body().model.getCollect();
        room = group.getRoomCode();
        assertEquals(1, groupsInRoom());
        // The screen reads its group from the light_info extra; the family, room and small-group
        // codes are copied from the group just created.
        DevicelistInfo.DeviceInfo dto = new DevicelistInfo().new DeviceInfo();
        dto.setDeviceName("Desk");
        dto.setProductType(1);
        dto.setConnectModel(3);
        dto.setFamilyCode(family);
        dto.setRoomCode(room);
        dto.setSmallGroupCode(group.getOnlyCode());
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_info", dto);
        MeshLightGroupManageActivity act = Robolectric.buildActivity(MeshLightGroupManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeshLightGroupManageActivity.class).putExtras(bundle)).setup().get();
        // Disbanding asks for confirmation, and the confirm_but of the latest shown dialog carries
        // it out.
        AppHost.reachable(act.findViewById(R.id.btn_dissolution)).performClick();
        AppHost.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_but)).performClick();
        // Waits up to about 5 s for the screen to finish, so the count below runs after the
        // disband completed on screen.
        assertTrue(NameAndRoomTest.await(act::isFinishing));
        assertEquals(0, groupsInRoom());
    }
}

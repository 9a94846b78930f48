package cn.welnovel.lhzm.jobs.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import standin.cloud.CloudServer;

/** Job 93: a person opens a group's management from the device list, removes a member, then dissolves it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneServices.class)
public class ManageGroupTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static int grouped() throws Exception {
        int n = 0;
        for (List<String> groups : GroupOwner.groups().values()) n += groups.isEmpty() ? 0 : 1;
        return n;
    }

    @Test
    public void memberRemovedThenGroupDissolved() throws Exception {
        AppHost host = GroupOwner.withWifiBulbs(cloud, "managegroup@example.com");
        GroupOwner.wifiGroup(host);
        host.command("row device_list_recyclerView 0 tv_online_device_number");
        host.settle(1500);
        host.command("row rc_list 1 iv_delete");
        host.command("tap iv_delete");
        host.command("tap confirm_but");
        host.settle(1500);
        assertEquals(1, grouped());

        host.command("tap btn_dissolution");
        host.command("tap confirm_but");
        host.settle(1500);
        assertEquals(0, grouped());
        assertTrue(host.top() instanceof MainActivity);
    }
}

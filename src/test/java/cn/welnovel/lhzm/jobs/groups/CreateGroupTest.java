package cn.welnovel.lhzm.jobs.groups;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.host.AppHost;
import standin.cloud.CloudServer;

/** Job 92: from the device list a person makes a group of two lamps. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void twoSigLampsBecomeAGroup() throws Exception {
        AppHost host = GroupOwner.start(cloud, "group@example.com",
                cloud.addProduct("A4:C1:38:30:00:01", "Hall lamp", 4, 1, 5), cloud.addProduct("A4:C1:38:30:00:02", "Desk lamp", 4, 1, 5));
        host.print();
        host.command("row device_list_recyclerView 0 iv_device_group");
        host.settle(1000);
        host.print();
        host.command("tap tv_right");
        host.command("type et_group_name Hall");
        host.command("tap btn_add_complete");
        host.settle(3000);
        host.print();
    }
}

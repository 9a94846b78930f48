package cn.welnovel.lhzm.jobs.groups;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneServices;
import standin.cloud.CloudServer;

/** Job 94: from the device list a person makes a Wi-Fi light group of two bulbs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneServices.class)
public class WifiGroupTest {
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
    public void twoBulbsBecomeOneGroup() throws Exception {
        AppHost host = GroupOwner.withWifiBulbs(cloud, "wifigroup@example.com");
        GroupOwner.wifiGroup(host);
        Map<String, List<String>> groups = GroupOwner.groups();
        List<List<String>> memberships = new ArrayList<>(groups.values());
        assertEquals(2, memberships.size());
        assertEquals(1, memberships.get(0).size());
        assertEquals(1, new HashSet<>(memberships).size());
    }
}

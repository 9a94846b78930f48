package cn.welnovel.lhzm.jobs.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.cyvelia.localwifilib.LocalWifiManager;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;

/** From the device list a person makes a Wi-Fi light group of two bulbs, switches it, then manages it. */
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
        // The phone's process ends: the app's LAN service with it.
        LocalWifiManager.instance_3.closeNet();
        LocalWifiManager.instance_3.stopService();
        cloud.stop();
    }

    private static int grouped() throws Exception {
        int n = 0;
        for (List<String> groups : GroupOwner.groups().values()) n += groups.isEmpty() ? 0 : 1;
        return n;
    }

    /** On the group made: a member removed from its management, then the group dissolved. */
    @Test
    public void twoBulbsBecomeAGroupThatIsManagedAndDissolved() throws Exception {
        AppHost host = GroupOwner.withWifiBulbs(cloud, "wifigroup@example.com");
        GroupOwner.wifiGroup(host);
        List<List<String>> memberships = new ArrayList<>(GroupOwner.groups().values());
        assertEquals(1, memberships.get(0).size());
        assertEquals(memberships.get(0), memberships.get(1));

        // The living room's settings list the two bulbs and the group once.
        host.command("tap iv_room_manager_but");
        host.settle(1000);
        host.command("row room_recyclerView 0 rl_room_btn");
        host.settle(1500);
        assertEquals("3 devices", ((TextView) host.find("tv_room_total_number")).getText().toString());
        assertEquals(3, ((RecyclerView) host.find("rl_view")).getAdapter().getItemCount());
        host.command("back");
        host.command("back");

        // The group's switch in the device list switches both of its lamps off.
        host.command("row device_list_recyclerView 0 switch_btn");
        host.settle(1500);
        for (String code : GroupOwner.groups().keySet())
            assertEquals(0, ShadowBroker.get().thing(code).reported().getJSONObject("state").getIntValue("lum"));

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

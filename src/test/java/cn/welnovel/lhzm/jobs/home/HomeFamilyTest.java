package cn.welnovel.lhzm.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.family.FamilyAddressActivity;
import cn.welnovel.lhzm.ui.activity.family.RoomManageActivity;
import standin.cloud.CloudServer;

/** A new user registered and logged in on the app's own screens sees the home family and its rooms. */
@RunWith(RobolectricTestRunner.class)
public class HomeFamilyTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void newUserSeesHomeFamilyAndRooms() {
        AppHost host = Phone.register(cloud, "home@example.com", "abc123");
        host.settle(1000);
        host.command("tap cancel_but");
        assertEquals("My Home", ((TextView) host.find("tv_home_family_but")).getText().toString());
        assertEquals("My Home", MyApplication.getApp().getFamilyRoomInfo().getName());
        PagerAdapter rooms = ((ViewPager) host.find("viewpager_room")).getAdapter();
        assertEquals(2, rooms.getCount());
        assertEquals("Living room", rooms.getPageTitle(1).toString());

        // the room manager offers to add a room; editing the list hides that until the edit ends
        host.command("tap iv_room_manager_but");
        host.settle(500);
        assertTrue(host.top() instanceof RoomManageActivity);
        assertTrue(host.find("add_room_btn").isShown());
        host.command("tap toolbar_right");
        assertNull(host.find("add_room_btn"));
        host.command("tap toolbar_right");
        assertTrue(host.find("add_room_btn").isShown());
        host.command("back");
        host.settle(500);

        // the family's settings lead to its address, shown on a phone without Google Play services
        host.command("tap tv_home_family_but");
        host.command("tap family_manage_btn");
        host.settle(500);
        host.command("row family_manage_recyclerView 1");
        host.settle(500);
        host.command("tap rl_family_location_btn");
        host.settle(1000);
        assertTrue(host.top() instanceof FamilyAddressActivity);
        assertTrue(host.find("edit_family_position").isShown());
    }
}

package cn.welnovel.lhzm.jobs.home;

import static org.junit.Assert.assertEquals;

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
    }
}

package cn.welnovel.lhzm.jobs.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.cloud.CloudServer;

/** Job 19: a logged-in user reaches the Me tab's entries, each showing what the cloud answers, and stays logged in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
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
    public void meTabEntriesShowTheCloudsAnswers() {
        AppHost host = Phone.register(cloud, "me@example.com", "abc123");
        host.command("tap rb_user_center");
        host.command("tap help_and_feedback_btn");
        host.settle(1000);
        assertEquals("HelpAndFeedbackActivity", host.top().getClass().getSimpleName());
        assertNotNull(host.find("Connecting to Wi-Fi"));
        host.command("back");
        host.command("tap setting_btn");
        host.command("tap about_btn");
        host.settle(1000);
        assertNotNull(host.find("Privacy policy"));
        host.command("back");
        host.command("back");
        host.command("tap share_btn");
        host.settle(1000);
        assertEquals("My Home", ((TextView) host.find("tv_family_name")).getText().toString());
        host.command("back");
        host.command("tap iv_csc");
        host.settle(1000);
        host.command("row li_area 0");
        assertEquals("ChatActivity", host.top().getClass().getSimpleName());
        assertTrue(HomeUtil.isLogin());
    }
}

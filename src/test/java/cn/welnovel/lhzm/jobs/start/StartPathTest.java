package cn.welnovel.lhzm.jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.library.http.Http;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.fragment.FamilyMessageFragment;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.ui.fragment.UserCenterFragment;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.cloud.CloudServer;

/**
 * A new user's first start, as the start command runs it: the splash from the manifest's launcher,
 * the privacy dialog, the guide, the notification prompt, the three main tabs, then the way to the
 * login and register screens, where a verification code is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private CloudServer cloud;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private String top() {
        return host.top().getClass().getSimpleName();
    }

    @Test
    public void newUserGoesFromSplashThroughPrivacyToTabsAndRegistration() throws Exception {
        host.launch(cn.welnovel.lhzm.host.StartApp.launcher());
        host.settle(1000);
        assertEquals("SplashActivity", top());
        // The privacy dialog waits for consent before the SDKs start.
        assertNotNull(host.find("confirm_but"));
        // each link of its text opens its own page
        for (String page : new String[]{"User agreement", "Privacy policy"}) {
            host.command("tap " + page);
            host.settle(500);
            assertEquals(page, host.top().getIntent().getStringExtra("title"));
            host.command("back");
        }
        host.command("tap confirm_but");
        host.settle(1000);
        host.command("row vp_guide 2");   // the start button shows on the guide's last page
        host.command("tap guide_ib_start");
        host.command("allow");
        host.settle(1000);
        assertEquals("MainActivity", top());

        MainActivity main = (MainActivity) host.top();
        assertTrue(main.mHomeFragment.isAdded() && main.mHomeFragment.isVisible());
        host.command("tap rb_family");
        assertTrue(visible(main, FamilyMessageFragment.class));
        host.command("tap rb_user_center");
        assertTrue(visible(main, UserCenterFragment.class));

        // Not logged in: the Me tab leads to the tourist prompt, then to login and registration.
        host.command("tap iv_avatar");
        assertEquals("GuideTouristRegisterActivity", top());
        host.command("tap btn_register");
        host.settle(1000);
        assertEquals("LoginActivity", top());
        host.command("tap tv_register");
        host.settle(1000);
        assertEquals("RegisterActivity", top());
        host.command("tap confirm_but");
        host.command("type et_account user@example.com");
        host.command("tap tv_get_code");
        host.settle(1000);
        assertNotNull(cloud.lastCode("user@example.com"));
    }

    private static boolean visible(MainActivity main, Class<?> type) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}

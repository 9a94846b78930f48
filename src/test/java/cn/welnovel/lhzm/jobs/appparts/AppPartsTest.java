package cn.welnovel.lhzm.jobs.appparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;

/** The parts the app's start joins: tab index, Fresco, media path, MQTT, push, the language row. */
@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        // The cloud's IoT endpoint is up (a test before may have taken it down).
        ShadowBroker.get().reset();
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
        // The preferences utility keeps its files in hand across tests; the next test's phone starts without them.
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance("language").clear(true);
    }

    /** From the launcher through the privacy consent (which starts the SDKs), then a new account. */
    private AppHost startAndRegister() throws Exception {
        AppHost first = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        first.launch(StartApp.launcher());
        first.settle(1000);
        first.command("tap confirm_but");
        first.settle(1000);
        first.command("tap guide_ib_start");
        first.command("allow");
        first.settle(500);
        AppHost host = Phone.register(cloud, "me@home.com", "abc123");
        host.settle(1500);
        return host;
    }

    private static String top(AppHost host) {
        return host.top().getClass().getSimpleName();
    }

    /** The Family tab's new-friend row opens the friend requests. */
    @Test
    public void newFriendRowOpensFriendRequests() throws Exception {
        AppHost host = startAndRegister();
        host.command("tap rb_family");
        host.command("tap title_right");   // its Family page
        host.command("tap lly_new_family_member");
        host.settle(500);
        assertEquals("FriendRequestMessageActivity", top(host));
    }

    /** Settings' language row opens the choice; a new language starts the main screen anew. */
    @Test
    @Config(qualifiers = "ja")
    public void languageRowOfSettingsRestartsMainScreen() throws Exception {
        AppHost host = startAndRegister();
        Activity main = host.top();
        host.command("tap rb_user_center");
        host.command("tap setting_btn");
        host.command("tap ll_language");
        assertEquals("LanguageChoiceActivity", top(host));
        for (String name : new String[]{"English", "Japanese", "Chinese"}) {
            assertNotNull(name, host.find(name));
        }
        host.command("row recy 0");
        host.settle(500);
        assertEquals("MainActivity", top(host));
        assertNotSame(main, host.top());
    }

    /** My QR code (a Fresco view) and the album from the Me tab open. */
    @Test
    public void qrCodeAndAlbumOpenFromMeTab() throws Exception {
        AppHost host = startAndRegister();
        host.command("tap rb_user_center");
        host.command("tap person_info_btn");
        host.settle(500);
        host.command("tap ll_my_q_code");
        host.settle(500);
        assertEquals("MyQRCodeActivity", top(host));
        host.command("back");
        host.command("back");
        host.command("tap my_album_btn");
        host.command("allow");
        host.settle(500);
        assertTrue(top(host), top(host).endsWith("AlbumActivity"));
    }

    /** A user who logs in on a chosen server connects to its MQTT broker; push reaches FCM. */
    @Test
    public void loginConnectsMqttAndPush() throws Exception {
        startAndRegister();
        HomeUtil.clearUserInfo();
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.launch(LoginActivity.class);
        Phone.loginScreenReady(host);
        host.command("tap time_zone");
        host.settle(500);
        host.command("row rc_list 1");
        host.command("type et_account me@home.com");
        host.command("type et_password abc123");
        host.command("tap cb_rule");
        host.command("tap btn_login");
        host.settle(1500);
        assertEquals("MainActivity", top(host));
        // the connection is made once the handshake with the endpoint is over
        for (int i = 0; i < 50 && !MqttManager.getInstance().getIotConnectStatus(); i++) host.settle(100);
        assertTrue(MqttManager.getInstance().getIotConnectStatus());
        assertNotNull(FirebaseMessaging.getInstance());
    }
}

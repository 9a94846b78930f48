package cn.welnovel.lhzm.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.library.http.Http;
import com.library.utils.LogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import cn.jpush.android.api.CustomMessage;
import cn.welnovel.lhzm.service.MyJPushMessageService;
import standin.cloud.CloudServer;

/**
 * The start command's phone: once the privacy policy is accepted the app's SDK start creates the
 * Telink light service it starts, as a phone's service manager does; given notification access, the phone binds the
 * app's notification listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class})
public class StartPhoneTest {
    private CloudServer cloud;
    private AppHost host;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void acceptingPrivacyStartsTheTelinkServiceOnAPhoneSizedScreen() throws Exception {
        host.launch(StartApp.launcher());
        host.settle(500);
        host.command("tap confirm_but");
        host.settle(500);
        assertTrue(PhoneServices.running().toString(), PhoneServices.running().contains(".service.TelinkLightService"));
        assertEquals(1080, host.top().getWindow().getDecorView().getWidth());
    }

    /** The app's notification listener, bound once the person gives it notification access, hears the app's push notification. */
    @Test
    public void notificationListenerHearsThePushNotification() throws Exception {
        host.launch(StartApp.launcher());
        host.command("tap confirm_but");
        host.command("notification access");
        LogUtil.debug = true; // the listener only logs what it hears
        try {
            CustomMessage push = new CustomMessage();
            push.title = "Hello";
            push.message = "A message";
            push.extra = "{\"messageId\":\"m1\",\"responseInfo\":{\"type\":3}}";
            org.robolectric.Robolectric.buildService(MyJPushMessageService.class).create().get().onMessage(RuntimeEnvironment.getApplication(), push);
            host.settle(300);
            assertTrue(ShadowLog.getLogsForTag("LogUtil").stream()
                    .anyMatch(log -> log.msg.contains("NotificationCollectorService-----PackageName:" + RuntimeEnvironment.getApplication().getPackageName())));
        } finally {
            LogUtil.debug = false;
        }
    }
}

package cn.welnovel.lhzm.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.main.MessageClickOpenActivity;
import cn.welnovel.lhzm.ui.activity.main.OfflineHelpActivity;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import standin.cloud.CloudServer;

/** Opening the app from a notification, the app update prompt, the offline help page, a push. */
@RunWith(RobolectricTestRunner.class)
public class AppPromptsTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Phone.online();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The app's first start from the phone's launcher: the privacy consent, the guide and the notification prompt, to the main screen. */
    private static AppHost firstStart() throws Exception {
        AppHost host = new AppHost(System.out);
        host.launch(StartApp.launcher());
        // The consent's confirm button is waited for instead of tapped at once, because it need
        // not be on screen right after launch.
        Phone.until(host, () -> host.find("confirm_but") != null);
        host.command("tap confirm_but");
        // Lets the work that follows the consent run before the guide pager is moved.
        host.settle(1000);
        // Moves the guide pager to item 2, the page whose start button is tapped next.
        host.command("row vp_guide 2");
        host.command("tap guide_ib_start");
        host.command("allow");
        Phone.until(host, () -> host.top() instanceof MainActivity);
        return host;
    }

    /** The app started again from the launcher: straight to the main screen. */
    private static void relaunch(AppHost host) {
        host.command("launch");
        Phone.until(host, () -> host.top() instanceof MainActivity);
    }

    @Test
    public void forcedUpdateIsOfferedAtEachStartAndCancelClosesApp() throws Exception {
        // The last argument 1 marks the offer as forced, the same flag StartApp's appupdate event
        // passes.
        cloud.setAppVersion("9.0.0", cloud.url() + "/files/app.apk", 1);
        AppHost host = firstStart();
        Phone.until(host, () -> host.find("9.0.0") != null);
        host.command("tap cancel_but");
        // Cancelling a forced update leaves no activity: the app closes.
        assertNull(host.top());
        relaunch(host);
        // The forced offer is expected again at the very next start.
        Phone.until(host, () -> host.find("9.0.0") != null);
    }

    @Test
    public void offeredUpdateIsPromptedOnceADay() throws Exception {
        // 0: an offer that can be put off.
        cloud.setAppVersion("9.0.0", cloud.url() + "/files/app.apk", 0);
        AppHost host = firstStart();
        Phone.until(host, () -> host.find("9.0.0") != null);
        // An offer that is not forced labels its cancel button "Update later", and cancelling it
        // keeps the main screen.
        assertEquals("Update later", ((android.widget.TextView) host.find("cancel_but")).getText().toString());
        host.command("tap cancel_but");
        assertTrue(host.top() instanceof MainActivity);
        host.command("back");
        assertNull(host.top());
        relaunch(host);
        // The prompt must stay absent, which no wait can prove, so the phone simply runs a fixed
        // second before the check.
        host.settle(1000);
        assertNull(host.find("9.0.0"));
    }

    @Test
    public void noUpdateWhenAppIsCurrent() throws Exception {
        // An offer of 5.3.1 is expected to raise no prompt, forced flag or not, so the test treats
        // 5.3.1 as no newer than the app itself.
        cloud.setAppVersion("5.3.1", cloud.url() + "/files/app.apk", 1);
        AppHost host = firstStart();
        host.settle(1000);
        assertNull(host.find("cancel_but"));
    }

    @Test
    public void offlineHelpShowsBothHelpTexts() {
        AppHost host = new AppHost(System.out);
        host.launch(OfflineHelpActivity.class);
        for (String id : new String[]{"tv_wifi_device_offline_help", "tv_mesh_device_offline_help"}) {
            assertTrue(((android.widget.TextView) host.find(id)).getText().length() > 0);
        }
        host.command("tap toolbar_back");
        assertNull(host.top());
    }

    /**
     * Creates the activity from an intent carrying the given responseInfo, then runs the main
     * looper until idle so whatever it posted has run before the caller checks whether it finished
     * or what it started.
     */
    private Activity openNotification(String responseInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageClickOpenActivity.class);
        intent.putExtra("responseInfo", responseInfo);
        Activity activity = Robolectric.buildActivity(MessageClickOpenActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void notificationWhenLoggedOutOnlyCloses() {
        // With no account registered, a type "7" message only closes the activity and starts
        // nothing.
        Activity activity = openNotification("{\"type\":\"7\"}");
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void motionNotificationOfUnknownDeviceStartsApp() {
        // A logged-in account is needed here; cam-1 is a camera that account does not have, and
        // its newsid and time are expected on the splash intent as device_uuid and
        // move_detection_time.
        Phone.register(cloud, "me@home.com", "abc123");
        Activity activity = openNotification("{\"type\":\"1\",\"content\":{\"deviceMark\":"
                + "{\"time\":\"12:30:05\",\"newsid\":\"cam-1\",\"mark\":\"a_20250101123005_c\"}}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam-1", next.getStringExtra("device_uuid"));
        assertEquals("12:30:05", next.getStringExtra("move_detection_time"));
        assertTrue(activity.isFinishing());
    }

    /** A push the app's JPush service gets shows a notification of its text; its tap opens the message, here the splash for a camera not known. */
    @Test
    public void pushNotificationTapOpensTheMessage() {
        AppHost host = Phone.register(cloud, "me@home.com", "abc123");
        // The push case of event reads only the line and the application, so no devices are
        // passed; the push's message field becomes the notification text checked below.
        StartApp.event(cloud, null, "push {\"title\":\"Camera\",\"message\":\"Motion detected\",\"extras\":{\"messageId\":\"m1\",\"responseInfo\":"
                + "{\"type\":1,\"content\":{\"deviceMark\":{\"time\":\"12:30:05\",\"newsid\":\"cam-1\",\"mark\":\"a_20250101123005_c\"}}}}}");
        host.settle(300);
        NotificationManager shade = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Motion detected", shadowOf(shade).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Taps the first notification in the shade, the one this push raised.
        host.command("notification 0");
        assertEquals(SplashActivity.class, host.top().getClass());
        assertEquals("cam-1", host.top().getIntent().getStringExtra("device_uuid"));
    }
}

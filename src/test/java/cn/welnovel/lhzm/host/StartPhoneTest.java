package cn.welnovel.lhzm.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.cloud.CloudServer;

/**
 * The start command's phone: once the privacy policy is accepted the app's SDK start creates the
 * Telink light service it starts, as a phone's service manager does.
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
}

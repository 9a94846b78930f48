package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;

/**
 * Series 17: a factory-new TUTK camera hears the Wi-Fi by sound wave, is found by the TUTK LAN search
 * (which a CS2 camera on the LAN does not answer) and bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneGif.class})
public class TutkCameraAddJobTest {
    private static final String UID = "TUTKADD0000000000001";
    private static final String CS2_DID = "SYCAM-000002-ADD";
    private CloudServer cloud;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear(true); // a new install: utilcode's SPUtils keeps the earlier tests' settings (permissions asked)
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        StandinCameras.reset();
        cloud.stop();
    }

    @Test
    public void cameraHearsTheWifiIsFoundByTheTutkSearchAndBound() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (Fresco for the add screens)
        String code = cloud.addProduct(UID, "Porch camera", 1, 1, 2);
        StandinCameras.tutk(UID);
        StandinCameras.awaitWifi(UID);
        cloud.addProduct(CS2_DID, "Garage camera", 1, 12, 2);
        StandinCameras.p2p(CS2_DID);
        StandinCameras.putOnLan(CS2_DID);
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        run(phone, "wait 2000", "tap confirm_but", "allow", "tap add_device", "tap confirm_but", "allow", "tap add_device",
                "tap ll_series_17", "tap next_btn", "tap config_wifi_btn", "type edit_wifi_password secret12", "tap connection_btn",
                "tap iv_send_voice_recog", "wait 500");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the sound wave plays for 10 s
        run(phone, "tap check_connect_btn", "tap next_btn", "wait 2500");
        TextView found = phone.top().findViewById(R.id.test); // the screen lists the UIDs its search found
        assertTrue(CameraOwner.await(() -> found.getText().toString().contains(UID)));
        assertFalse(found.getText().toString().contains(CS2_DID));
        run(phone, "tap iv_check_view", "tap tv_right", "wait 2500");
        assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(code) != null));
    }

    private static void run(AppHost phone, String... steps) {
        for (String step : steps) {
            phone.command(step);
        }
    }
}

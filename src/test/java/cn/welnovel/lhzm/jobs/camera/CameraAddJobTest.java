package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.time.Duration;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.shangyun.api.UdpBroadCastClient;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;
import standin.lan.CameraLanResponder;

/** A factory-new CS2 camera hears the Wi-Fi by sound wave, is found on the LAN and bound to the account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneGif.class, PhoneParcel.class})
public class CameraAddJobTest {
    private static final String DID = "SYCAM-000001-ADD";
    private CloudServer cloud;
    private CameraLanResponder lan;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        lan = CameraLanResponder.start();
        UdpBroadCastClient.searchTarget = InetAddress.getByName(CameraLanResponder.ADDRESS);
    }

    @After
    public void tearDown() {
        ConnectTuTkClient.getInstance().disconnectAllCamera("tearDown"); // the app's process ends: the home list's camera sessions with it
        lan.close();
        StandinCameras.reset();
        cloud.stop();
    }

    @Test
    public void cameraHearsTheWifiIsFoundOnTheLanAndBound() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (Fresco for the add screens)
        String code = cloud.addProduct(DID, "Porch camera", 1, 12, 2);
        StandinCameras.p2p(DID); // a factory-new CS2 camera, answering the CS2 LAN search once on Wi-Fi
        StandinCameras.awaitWifi(DID);
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        run(phone, "wait 2000", "tap confirm_but", "allow", "tap add_device", "tap confirm_but", "allow", "tap add_device",
                "tap ll_series_19", "tap next_btn", "tap config_wifi_btn", "type edit_wifi_password secret12", "tap connection_btn",
                "tap iv_send_voice_recog", "wait 500");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the sound wave plays for 10 s
        run(phone, "tap check_connect_btn", "tap next_btn", "wait 1500");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // the LAN search lasts 20 s
        run(phone, "wait 1500", "row device_recyclerView 0", "tap to_connect", "wait 2500");
        assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(code) != null));
    }

    private static void run(AppHost phone, String... steps) {
        for (String step : steps) {
            phone.command(step);
        }
    }
}

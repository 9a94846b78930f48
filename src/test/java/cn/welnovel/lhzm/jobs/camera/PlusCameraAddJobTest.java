package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.shangyun.api.UdpBroadCastClient;
import cn.welnovel.lhzm.ui.activity.home.ConnectPowerActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;
import standin.lan.CameraLanResponder;

/**
 * Series 34: a CS2 plus camera is found by its series, shown the Wi-Fi by QR code, found on the LAN
 * (where a TUTK camera does not answer the CS2 search) and bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneParcel.class})
public class PlusCameraAddJobTest {
    private static final String DID = "SYPLUS-000001-ADD";
    private CloudServer cloud;
    private CameraLanResponder lan;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear(true); // a new install: utilcode's SPUtils keeps the earlier tests' settings (permissions asked)
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        lan = CameraLanResponder.start();
        UdpBroadCastClient.searchTarget = InetAddress.getByName(CameraLanResponder.ADDRESS);
    }

    @After
    public void tearDown() {
        lan.close();
        StandinCameras.reset();
        cloud.stop();
    }

    @Test
    public void plusCameraIsFoundBySeriesAndQrCodeAndBound() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        MyApplication.getApp().initSdk(); // as the splash does once the privacy policy is accepted (Fresco for the add screens)
        String code = cloud.addProduct(DID, "Garden plus camera", 1, 34, 2);
        StandinCameras.p2p(DID);
        StandinCameras.putOnLan(DID);
        cloud.addProduct("TUTKPLUS00000000ADD1", "Porch camera", 1, 1, 2);
        StandinCameras.tutk("TUTKPLUS00000000ADD1");
        StandinCameras.putOnLan("TUTKPLUS00000000ADD1");
        cloud.addProduct("SYCAM-000012-ADD", "Garage camera", 1, 12, 2); // a CS2 camera of another series answers the search too
        StandinCameras.p2p("SYCAM-000012-ADD");
        StandinCameras.putOnLan("SYCAM-000012-ADD");
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        run(phone, "wait 2000", "tap confirm_but", "allow", "tap add_device", "tap confirm_but", "allow", "tap add_device",
                "tap manual_add", "type et_series plus", "tap tv_search", "wait 1000", "tap next", "tap next_btn",
                "type edit_wifi_password secret12", "tap connection_btn", "tap btn_wifi_bt", "wait 6000");
        RecyclerView found = phone.top().findViewById(R.id.device_recyclerView);
        assertTrue(CameraOwner.await(() -> found.getAdapter().getItemCount() > 0)); // 5 s after the last camera's answer
        assertEquals(1, found.getAdapter().getItemCount());
        run(phone, "row device_recyclerView 0", "tap to_connect", "wait 2500");
        assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(code) != null));
    }

    @Test
    public void seriesOfAnotherProductTypeLeadsToThePowerStep() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        MyApplication.getApp().initSdk();
        cloud.addProduct("A4C138C00001", "Mirage lamp", 27, 27, 2); // a product of a type the app routes to no add screen of its own
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        run(phone, "wait 2000", "tap confirm_but", "allow", "tap add_device", "tap confirm_but", "allow", "tap add_device",
                "tap manual_add", "type et_series mirage lamp", "tap tv_search", "wait 1000", "tap next", "wait 500");
        assertTrue(phone.top() instanceof ConnectPowerActivity);
    }

    private static void run(AppHost phone, String... steps) {
        for (String step : steps) {
            phone.command(step);
        }
    }
}

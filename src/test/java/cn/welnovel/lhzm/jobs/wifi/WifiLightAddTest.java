package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.EditText;

import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.interf.OnBleCallbackImpl;
import cn.welnovel.lhzm.ui.activity.adddevice.AddWiFiLightActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import selsaria.espressif.BluManager;
import standin.ble.WifiBulb;
import standin.cloud.CloudServer;

/** Job 27 (issue 21): a Wi-Fi bulb found over BLE gets the phone's network, joins it and the cloud link, and is added. */
@RunWith(RobolectricTestRunner.class)
public class WifiLightAddTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // The BLE link is made afresh on this test's phone, as on an app start.
        java.lang.reflect.Field instance = BluManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        cloud = CloudServer.start();
        WifiOwner.login(cloud, "addbulb@example.com");
    }

    @After
    public void tearDown() {
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void bulbJoinsTheNetworkAndTheAccount() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder().setSsid("HomeNet".getBytes(StandardCharsets.UTF_8)).build());
        String code = cloud.addProduct("WL0039", "Bulb", 18, 1, 1);
        WifiBulb bulb = BleLamps.attach(new WifiBulb("A4:C1:38:00:00:39", "WL0039", code, "HomeNet", "secret99"));

        // Found by the scan the search screens run, then chosen as MeshLightToPrivateNetActivity hands it on.
        ArrayList<ScanBluetoothDeviceInfo> found = new ArrayList<>();
        BluManager.getInstance().setFilter(WiFiLightManager.getInstance().getFilter());
        BluManager.getInstance().setOnBleCallbackLisListener(new OnBleCallbackImpl() {
            @Override
            public void onScanBleCallback(BluetoothDevice device, String serialNumber) {
                if (found.isEmpty()) found.add(new ScanBluetoothDeviceInfo(serialNumber, device));
            }
        });
        BluManager.getInstance().startScan();
        assertTrue(await(() -> !found.isEmpty()));
        BluManager.getInstance().stopScan();
        ArrayList<DevicelightInfo.ResultBean> chosen = Http.http.createApi(DeviceApi.class)
                .returnDeviceInfo(null, 3, found.get(0).getSerialNum(), Http.getUserCode()).execute().body().model.getResult();
        Hawk.put("mesh_choice_devices", chosen);
        Bundle bundle = new Bundle();
        bundle.putString("wifi_light_type", "wifi_light");
        bundle.putSerializable("camera_device_info", chosen.get(0).getDeviceInfo());
        bundle.putParcelableArrayList("blu_list_device_info", found);

        CameraConfigureWifiActivity configure = Robolectric.buildActivity(CameraConfigureWifiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraConfigureWifiActivity.class).putExtras(bundle)).setup().get();
        ((EditText) configure.findViewById(R.id.edit_wifi_password)).setText("secret99");
        WifiOwner.tap(configure.findViewById(R.id.connection_btn));
        Intent next = shadowOf(configure).getNextStartedActivity();
        assertEquals(AddWiFiLightActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AddWiFiLightActivity.class, next).setup();

        assertTrue(await(() -> bulb.joined && owned(code)));
    }

    private static boolean owned(String code) {
        try {
            for (DevicelistInfo.DeviceInfo d : Http.http.createApi(DeviceApi.class).getUserDeviceList(Http.getUserCode()).execute().body().model.getList())
                if (d.getDeviceCode().equals(code)) return true;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }
}

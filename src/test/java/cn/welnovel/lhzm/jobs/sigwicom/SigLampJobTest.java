package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.cyvelia.sigmeshlib.scan.SigScanCallback;
import com.library.activity.BaseActivity;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.activity.family.ChooseRoomActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightAddResultListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightToPrivateNetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ModifyDeviceNameActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import standin.ble.SigLamp;
import standin.cloud.CloudServer;

/** Jobs 31 and 21 (SIG): a SIG lamp found by the scan is provisioned on the add screens, placed in a room, then switched from its screen. */
@RunWith(RobolectricTestRunner.class)
public class SigLampJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        // a new start of the app: no SIG network imported yet (the JVM keeps the statics of earlier tests)
        SigmeshUtils.importFinish = false;
        SigmeshUtils.isIniting = false;
        SigMeshManager.mContext = null;
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        SigMeshManager.getInstance().stopScan();
        BleLamps.detachAll();
        cloud.stop();
    }

    private static boolean reached(AppHost host, Class<?> screen, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; host.settle(100))
            if (screen.isInstance(host.top())) return true;
        return false;
    }

    @Test
    public void scannedLampIsProvisionedPlacedAndSwitched() throws Exception {
        AppHost host = LampOwner.start(cloud, "sig@example.com");
        SigLamp lamp = BleLamps.attach(new SigLamp("A4:C1:38:1A:2B:3C", new UUID(0x0102030405060708L, 0xA4C1381A2B3C0000L), 0x0211, 1),
                "MK-MESHLIGHT1");
        lamp.on = false;
        String code = cloud.addProduct(lamp.mac, "Sig", 4, 3, 5);

        // the auto search's SIG scan, and its lookup of what it found
        ArrayList<ExtendedBluetoothDevice> found = new ArrayList<>();
        SigMeshManager.getInstance().init(RuntimeEnvironment.getApplication(), true, Http.getUserCode());
        SigMeshManager.getInstance().setSigScanCallback(new SigScanCallback() {
            @Override
            public void onScanDevice(List<ExtendedBluetoothDevice> devices, boolean scanMode) {
                found.clear();
                found.addAll(devices);
            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        });
        SigMeshManager.getInstance().scan(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * BleLamps.ADVERTISE_MS));
        SigMeshManager.getInstance().stopScan();
        ArrayList<DevicelightInfo.ResultBean> series = new ArrayList<>(Http.http.createApi(DeviceApi.class)
                .returnDeviceInfo(null, 2, found.get(0).getSerialNumber(), Http.getUserCode()).execute().body().model.getResult());
        Bundle bundle = new Bundle();
        bundle.putSerializable("return_series_devices", series);
        bundle.putParcelableArrayList("sigmesh_list_device_info", found);
        host.top().startActivity(new Intent(host.top(), MeshLightToPrivateNetActivity.class).putExtras(bundle));
        host.settle(500);
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        // provisioning, configuration and the cloud's record, then the result list
        assertTrue(reached(host, MeshLightAddResultListActivity.class, 10000));
        assertTrue(lamp.isProvisioned());
        host.settle(500);
        host.command("tap next");
        assertTrue(reached(host, ModifyDeviceNameActivity.class, 5000));
        host.command("tap next");
        assertTrue(reached(host, ChooseRoomActivity.class, 5000));
        host.settle(500);
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        host.settle(1000);
        DevicelistInfo.DeviceInfo device = LampOwner.listed(code);
        assertEquals("Living room", device.getRoomName());
        assertEquals(String.valueOf(lamp.unicast()), device.getSigmeshAddress());
        boolean stored = false;
        for (ProvisionedMeshNode node : SigMeshManager.getInstance().getNodes()) stored |= node.getUnicastAddress() == lamp.unicast();
        assertTrue(stored);

        // The cloud stand-in's records lack these two fields for now (owner flag, series' customized code).
        device.setIsMainser(1);
        if (device.getCustomizedCode() == null) device.setCustomizedCode("0");
        SwitchPageUtil.switchPage((BaseActivity) host.top(), device);
        assertTrue(reached(host, DownLightSigMeshActivity.class, 2000));
        SwitchButtonView button = host.top().findViewById(R.id.but_switch_loading);
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on));
        assertTrue(LampOwner.await(() -> !button.isLoading() && button.switchStatus()));
    }
}

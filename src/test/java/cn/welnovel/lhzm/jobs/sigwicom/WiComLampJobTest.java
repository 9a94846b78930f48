package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertTrue;

import com.library.http.Http;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import selsaria.espressif.BluManager;
import standin.ble.WiComLamp;
import standin.cloud.CloudServer;

/** Job 32: the home screen links to the user's WiCom lamp; its row opens its screen, which switches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBluetoothDevice.class)
public class WiComLampJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // a new start of the app: the WiCom radio is made again on this phone's Bluetooth adapter (the JVM keeps earlier tests' one)
        LampOwner.forget(BluManager.class, "instance");
        LampOwner.forget(WiComClient.class, "mWiComClient");
        LampOwner.forget(DownLightWIComClient.class, "mDownLightWIComClient", "mDeviceInfo");
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void homeLinksTheLampAndItsScreenSwitchesIt() throws Exception {
        AppHost host = LampOwner.start(cloud, "wicom@example.com");
        WiComLamp lamp = new WiComLamp("A4:C1:38:00:00:32", "WCL", "WC0000000032", "1203");
        lamp.on = false;
        // the lamp was bound to this user's family when it was added (its user id is the family's admin id)
        for (MeshFamilyRoomGroupInfo.ResultBean g : Http.http.createApi(RequestApi.class).appWx_getUserGroupList(Http.getUserCode())
                .execute().body().model.getUserGroupingList())
            if (g.getGrade() == 1) lamp.wid = Integer.parseInt(g.getAdminUserId());
        String code = LampOwner.add(cloud, lamp.serialNumber, lamp.address, "Downlight", 4, 3, 7);
        BleLamps.attach(lamp);
        // pulled down, the home screen loads the list again and links to the lamp it finds on the air
        // (the generated home layout holds no list under its refresh layout, so the pull is its listener's call)
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) ((HomeFragment) f).onRefresh(host.top().findViewById(R.id.device_refresh));
        assertTrue(LampOwner.await(() -> DownLightWIComClient.getInstance().isConnected()));
        // the lamp's state report marks its row online; the row opens its screen
        assertTrue(LampOwner.await(() -> online(code)));
        host.command("tap Downlight");
        host.settle(500);
        assertTrue(host.top() instanceof DownLightWicomActivity);
        SwitchButtonView button = host.top().findViewById(R.id.but_switch_loading);
        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> lamp.on));
        assertTrue(LampOwner.await(() -> !button.isLoading() && button.switchStatus()));
    }

    private static boolean online(String code) {
        for (DeviceListMultipleItem item : new ArrayList<>(HomeFragment.mData))
            if (code.equals(item.getDeviceInfo().getDeviceCode())) return item.getDeviceInfo().isDeviceOnLine();
        return false;
    }
}

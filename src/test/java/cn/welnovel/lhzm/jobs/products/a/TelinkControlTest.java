package cn.welnovel.lhzm.jobs.products.a;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import cn.welnovel.lhzm.api.mesh.MeshClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import standin.ble.TelinkLamp;
import standin.cloud.CloudServer;

/** Telink control screens opened from the device list: a seek on the CCT dial reaches the lamp over the mesh. */
@RunWith(RobolectricTestRunner.class)
public class TelinkControlTest {
    private static final String MESH = "fam_mesh", PWD = "fam_pwd";
    private CloudServer cloud;
    private AppHost host;
    private TelinkLamp lamp;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // What MyApplication.initSdk starts for the mesh (its push set-up needs the manifest's meta-data).
        MyApplication.getApp().getDaoSession();
        Robolectric.buildService(TelinkLightService.class).create();
        PanelClient.getInstance().start();
        lamp = BleLamps.attach(new TelinkLamp("A4:C1:38:00:00:21", "SN0021", MESH, PWD, 21, "V1.0"));
        FamilyRoomInfo room = new FamilyRoomInfo();
        room.setUserMeshAccount(MESH);
        room.setUserMeshPassword(PWD);
        MyApplication.getApp().setFamilyRoomInfo(room);
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        PanelClient.getInstance().release();
        BleLamps.detachAll();
        cloud.stop();
    }

    private static DevicelistInfo.DeviceInfo device(int productType) {
        DevicelistInfo.DeviceInfo d = new DevicelistInfo().new DeviceInfo();
        d.setProductType(productType);
        d.setConnectModel(2);
        d.setDeviceName("lamp");
        d.setDeviceCode("SN0021");
        d.setDeviceMac("A4:C1:38:00:00:21");
        d.setMeshAddress("21");
        d.setIsMainser(1);
        d.setDeviceOnLine(true);
        d.setLightBrightness(80);
        d.setSceneMode(255);
        return d;
    }

    private void open(Class<? extends Activity> screen, int productType) {
        // The colour pages the cloud listed for this lamp when it was last opened, as the app caches them.
        CommonLightInfo pages = new CommonLightInfo();
        pages.setDeviceCode("SN0021");
        pages.setColorfulPageCode("2,3");
        pages.setCctValueMin(2700);
        pages.setCctValueMax(6500);
        MyApplication.getApp().getDaoSession().getCommonLightInfoDao().insert(pages);
        MyApplication.getApp().setDeviceInfo(device(productType));
        host.launch(screen);
        MeshClient.getInstance().autoConnect(host.top(), MyApplication.getApp().getFamilyRoomInfo());
        host.settle(600);
    }

    private void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 2000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle(100);
        }
    }

    @Test
    public void downLightCctDialSetsLampTemperature() {
        cctDialSetsLampTemperature(cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity.class, 4, cn.welnovel.lhzm.products.down_light.telink.fragment.BaseDownLightTelinkCCTFragment.class);
    }

    @Test
    public void topLightCctDialSetsLampTemperature() {
        cctDialSetsLampTemperature(cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity.class, 2, cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkCCTFragment.class);
    }

    @Test
    public void wallpackCctDialSetsLampTemperature() {
        cctDialSetsLampTemperature(cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackTelinkActivity.class, 11, cn.welnovel.lhzm.products.wall_pack.telink.fragment.BaseWallpackTelinkCCTFragment.class);
    }

    @Test
    public void bulbLightCctDialSetsLampTemperature() {
        cctDialSetsLampTemperature(cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity.class, 18, cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkCCTFragment.class);
    }

    @Test
    public void stripeLightCctDialSetsLampTemperature() {
        cctDialSetsLampTemperature(cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkActivity.class, 8, cn.welnovel.lhzm.products.stripe_light.telink.fragment.BaseStripeLightTelinkCCTFragment.class);
    }

    /** Opens screen for a lamp of productType, drags the CCT dial of its cct page to 30 and lets go. */
    private void cctDialSetsLampTemperature(Class<? extends Activity> screen, int productType, Class<? extends Fragment> cctPage) {
        open(screen, productType);
        assertEquals(50, lamp.temperature);
        Fragment cct = fragment((FragmentActivity) host.top(), cctPage);
        ArcSeekBar dial = find(cct.getView(), ArcSeekBar.class);
        dial.setProgress(30);
        ((ArcSeekBar.OnProgressChangeListener) cct).onStopTrackingTouch(dial);
        await(() -> lamp.temperature == 30);
        assertEquals(30, lamp.temperature);
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first fragment of type in the screen, its tabs and their sub-tabs, as the screen shows them. */
    private static <T> T fragment(FragmentActivity screen, Class<T> type) {
        T found = find(screen.getSupportFragmentManager().getFragments(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " in " + screen.getSupportFragmentManager().getFragments());
        return found;
    }

    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}

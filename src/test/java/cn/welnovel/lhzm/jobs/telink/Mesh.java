package cn.welnovel.lhzm.jobs.telink;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import standin.ble.TelinkLamp;
import standin.cloud.CloudServer;

/**
 * The phone's part for the Telink jobs (Bluetooth and location on, the Telink service and command queue
 * the app starts with its SDKs), a family whose mesh holds one stand-in lamp, and that lamp's record as the
 * device list holds it.
 */
final class Mesh {
    static final String SERIAL = "SN0021", MAC = "A4:C1:38:00:00:21", PANEL_MAC = "A4:C1:38:00:00:22",
            REMOTE_MAC = "A4:C1:38:00:00:23";
    private static final String NAME = "fam_mesh", PASSWORD = "fam_pwd";
    TelinkLamp lamp;
    CloudServer cloud;
    final FamilyRoomInfo family = new FamilyRoomInfo();

    void setUp() {
        cloud = CloudServer.start();
        com.library.http.Http.setBaseUrl(cloud.url());
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // as the splash does once the privacy policy is accepted (the Telink service, the panel's queue), before the home screen starts
        MyApplication.getApp().initSdk();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        lamp = BleLamps.attach(new TelinkLamp(MAC, SERIAL, NAME, PASSWORD, 21, "V1.0"));
        family.setUserMeshAccount(NAME);
        family.setUserMeshPassword(PASSWORD);
    }

    void tearDown() {
        PanelClient.getInstance().release();
        BleLamps.detachAll();
        cloud.stop();
    }

    DevicelistInfo.DeviceInfo device(int productType, int seriesCategory) {
        DevicelistInfo.DeviceInfo d = new DevicelistInfo().new DeviceInfo();
        d.setProductType(productType);
        d.setSeriesCategory(seriesCategory);
        d.setConnectModel(2);
        d.setDeviceName("lamp");
        d.setDeviceCode(SERIAL);
        d.setDeviceMac(MAC);
        d.setMeshAddress("21");
        d.setIsMainser(1);
        d.setDeviceOnLine(true);
        d.setLightBrightness(80);
        d.setSceneMode(255);
        d.setCustomizedCode("0");
        d.setProductNum("P" + productType + "-" + seriesCategory); // as the cloud names the product
        return d;
    }

    /** The lamp's record as the device list holds it, known to the cloud (its functions, its saved scenes). */
    DevicelistInfo.DeviceInfo registered(int productType) {
        DevicelistInfo.DeviceInfo d = device(productType, 0);
        d.setDeviceCode(cloud.addProduct(SERIAL, "lamp", productType, 0, 2));
        return d;
    }

    /** A Telink panel switch of the given series in the family's mesh (address 22), known to the cloud. */
    DevicelistInfo.DeviceInfo panel(int seriesCategory) {
        BleLamps.attach(new TelinkLamp(PANEL_MAC, "SN0022", NAME, PASSWORD, 22, "V1.0"));
        DevicelistInfo.DeviceInfo d = device(17, seriesCategory);
        d.setDeviceMac(PANEL_MAC);
        d.setMeshAddress("22");
        d.setDeviceCode(cloud.addProduct("SN0022", "panel", 17, seriesCategory, 2));
        return d;
    }

    /** A Telink remote controller of the given series in the family's mesh (address 23), known to the cloud. */
    DevicelistInfo.DeviceInfo remote(int seriesCategory) {
        BleLamps.attach(new TelinkLamp(REMOTE_MAC, "SN0023", NAME, PASSWORD, 23, "V1.0"));
        DevicelistInfo.DeviceInfo d = device(7, seriesCategory);
        d.setDeviceMac(REMOTE_MAC);
        d.setMeshAddress("23");
        d.setDeviceCode(cloud.addProduct("SN0023", "remote", 7, seriesCategory, 2));
        return d;
    }

    /**
     * From the launcher through the privacy consent (which starts the SDKs) to a new account made on the app's
     * screens (Bluetooth off and not yet allowed, as the phone starts), then the Bluetooth mesh mode chosen in the
     * settings (the search scans for Telink lamps only then).
     */
    static AppHost owner(CloudServer cloud, String account) throws ClassNotFoundException {
        AppHost first = new AppHost(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
        first.launch(StartApp.launcher());
        first.settle(1000);
        for (String line : new String[]{"tap confirm_but", "wait 1000", "tap guide_ib_start", "allow", "wait 500"}) first.command(line);
        AppHost host = Phone.register(cloud, account, "secret1");
        for (String line : new String[]{"tap rb_user_center", "tap setting_btn", "tap connect_mode", "tap rl_mode_2", "back", "tap rb_device"})
            host.command(line);
        answer(host);
        return host;
    }

    /** The app asks for Bluetooth, then for its permissions: each prompt confirmed and allowed. */
    static void answer(AppHost host) {
        for (int i = 0; i < 5; i++) {
            until(host, 1500, () -> host.find("confirm_but") != null);
            if (host.find("confirm_but") == null) break;
            host.command("tap confirm_but");
            host.command("allow");
        }
    }

    /** The search finds the Telink lamps on the air; all are put in the family's mesh, the first named, all placed in the first room. */
    static void add(AppHost host, String name) {
        host.command("tap add_device");
        answer(host);
        until(host, 20000, () -> host.find("iv_go_add") != null);
        for (String line : new String[]{"row rv_device_list 0 iv_go_add", "tap toolbar_right"}) host.command(line);
        org.junit.Assert.assertTrue("a selected device shows its tick", host.find("iv_check_view").isSelected());
        host.command("tap to_connect");
        until(host, 20000, () -> host.find("next") != null && host.top().getClass().getSimpleName().equals("MeshLightAddResultListActivity"));
        org.junit.Assert.assertNull("a selected device failed to add", host.find(host.top().getString(cn.welnovel.lhzm.R.string.add_device_fail_count, 1)));
        for (String line : new String[]{"tap next", "type eidt_device_name " + name, "tap next", "wait 2000", "row rc_list 0", "tap confirm_btn"})
            host.command(line);
        // the home screen asked for the permissions while the search screen covered it (Bluetooth turned on)
        answer(host);
        until(host, 5000, () -> host.top() instanceof MainActivity && host.find(name) != null);
        org.junit.Assert.assertNull("a lamp's room chosen opens the cameras' cloud-storage guide", host.find("jump_over"));
    }

    static void until(AppHost host, long millis, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) host.settle(200);
    }

    /** Bluetooth turned on (the host starts the phone with it off); the home screen logs in to its family's mesh (HomeFragment.telinkDeviceConn). */
    void login(AppHost host, MainActivity home) {
        Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        home.initTelinkSdk(family);
        await(host, () -> MyApplication.getApp().getConnectDevice() != null);
    }

    /** Clicks a view of the screen on top (AppHost.click; the home screen's prompts stay open beneath it). */
    static void tap(AppHost host, String id) {
        android.app.Activity screen = host.top();
        AppHost.click(screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())));
        host.settle(300);
    }

    void await(AppHost host, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.settle(100);
    }

    /** Slides a barn lamp screen's auto bar: the lamp's auto timer takes the value, and its answer ends the loading (the bar is reachable again). */
    void slideAuto(AppHost host, String id, int field, int value) {
        host.command("slide " + id + " " + value);
        await(host, () -> lamp.barnTimer(0) != null && lamp.barnTimer(0)[field] == value);
        until(host, 5000, () -> host.find(id) != null);
        org.junit.Assert.assertNotNull("loading left after " + id, host.find(id));
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first fragment of type in the screen, its tabs and their sub-tabs, as the screen shows them. */
    static <T> T fragment(FragmentActivity screen, Class<T> type) {
        T found = find(screen.getSupportFragmentManager().getFragments(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " in " + screen.getSupportFragmentManager().getFragments());
        return found;
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}

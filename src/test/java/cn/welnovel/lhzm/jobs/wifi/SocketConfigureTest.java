/*
 * Drives the socket set-up flow against a local cloud server, a soft-AP device and a smart-config
 * device, with the phone's Wi-Fi state faked through Robolectric shadows. One test walks the
 * compatible-mode screens by hand, switching the faked connection to the device's network and
 * back. Two tests drive the default-mode screens by text commands to an AppHost. Success means the
 * cloud lists the device for the user and its shadow reports "firmwave"; failure means the failure
 * screen opens once the result ring times out.
 */
package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.ApiSocketClient;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.home.WiFiListActivity;
import cn.welnovel.lhzm.ui.activity.socket.ApModeConnectDevActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureCompatibleModeActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureDefaultModeActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureResultActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayConfigureFailedActivity;
import cn.welnovel.lhzm.ui.activity.socket.SocketConfigureSuccessActivity;
import cn.welnovel.lhzm.ui.activity.socket.SocketConnectWiFiActivity;
import cn.welnovel.lhzm.widget.esptouch.EsptouchTask;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;
import standin.lan.SmartConfigDevice;
import standin.lan.SoftApDevice;

/** A socket found by its series gets the home network in compatible (soft-AP) and default (smart-config) mode and is added. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class SocketConfigureTest {
    private CloudServer cloud;
    // This field and smartConfig are set only by the tests that start them, which is why tearDown
    // checks for null before closing.
    private SoftApDevice device;
    private SmartConfigDevice smartConfig;
    // Records the moment Wi-Fi was first reported on, so the soft-AP test can wait until a later
    // enabled event falls more than 2 s after it.
    private long wifiOn;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // The phone's Wi-Fi is on as the app starts; the app takes a later change, 2 s on, as the network's.
        wifiEnabled();
        wifiOn = System.currentTimeMillis();
        cloud = CloudServer.start();
        host = WifiOwner.login(cloud, "addsocket@example.com");
        // The Wi-Fi screens need location permissions before they will read the network, so both
        // are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        if (device != null) device.close();
        if (smartConfig != null) smartConfig.close();
        cloud.stop();
    }

    @Test
    public void socketJoinsInSoftApMode() throws Exception {
        String code = cloud.addProduct("A4C138600025", "Smart socket", 6, 5, 1);
        // The device is given the home SSID and password the test will type. Passing null means it
        // runs without smart-config.
        device = SoftApDevice.start("a4c138600025", code, ThingShadow.SOCKET, AppHost.WIFI_SSID, "secret25", null);
        // This points the app's soft-AP client at the device's address, so the set-Wi-Fi request
        // reaches it.
        ApiSocketClient.softApHost = SoftApDevice.ADDRESS;

        ConfigureDefaultModeActivity defaultMode = searchSeries();
        WifiOwner.tap(defaultMode.findViewById(R.id.toolbar_right));
        ConfigureCompatibleModeActivity compatible = AppHost.opened(defaultMode, ConfigureCompatibleModeActivity.class);
        WifiOwner.tap(compatible.findViewById(R.id.next_step_btn));
        // The person joins the device's own network in the phone's settings, then comes back.
        joinWifi("HomeLinking_0025");
        ApModeConnectDevActivity ap = AppHost.opened(compatible, ApModeConnectDevActivity.class);
        WifiOwner.tap(ap.findViewById(R.id.set_wifi_btn));
        // The await's result is not asserted. It only holds the test until the next screen has
        // been started.
        await(() -> shadowOf(ap).peekNextStartedActivity() != null);
        SocketConnectWiFiActivity connect = AppHost.opened(ap, SocketConnectWiFiActivity.class);

        WifiOwner.tap(connect.findViewById(R.id.rl_wifi_ssid_btn));
        // The pick intent is kept so the list screen's result can be delivered back against it.
        Intent pick = shadowOf(connect).getNextStartedActivity();
        WiFiListActivity list = Robolectric.buildActivity(WiFiListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.wifi_list);
        rows.measure(0, 0);
        // Rows have no view holders until they are measured and laid out. The fixed 1080 × 1920
        // bounds make the later rows exist.
        rows.layout(0, 0, 1080, 1920);
        AppHost.reachable(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_view)).performClick();
        // The list's result is handed back as onActivityResult would deliver it, so the connect
        // screen learns the chosen network.
        shadowOf(connect).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        ((EditText) connect.findViewById(R.id.edit_wifi_password)).setText("secret25");
        WifiOwner.tap(connect.findViewById(R.id.connection_btn));
        AppHost.opened(connect, ConfigureResultActivity.class);
        // Once the device has its network, the phone is back on the home Wi-Fi.
        assertTrue(await(device::acknowledged));
        joinWifi(AppHost.WIFI_SSID);
        // Sleeps until 2.1 s after wifiOn. For example, if 1.5 s has already passed, it sleeps 600
        // ms; if 3 s has passed, the max gives 0.
        Thread.sleep(Math.max(0, wifiOn + 2100 - System.currentTimeMillis()));
        wifiEnabled();

        // A second await gives the cloud another full wait if the first one times out.
        assertTrue(await(() -> owned(code)) || await(() -> owned(code)));
        assertTrue(ShadowBroker.get().thing(code).reported().containsKey("firmwave"));
        // the app goes on to the success screen (the screens the home screen started before it come first)
        assertTrue(await(() -> {
            Intent started;
            // Drains every activity the application started, in order, and stops at the first
            // success screen. The home screen's earlier starts are skipped over.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (started.getComponent() != null && SocketConfigureSuccessActivity.class.getName().equals(started.getComponent().getClassName())) return true;
            return false;
        }));
    }

    @Test
    public void socketJoinsInSmartConfigMode() throws Exception {
        String code = cloud.addProduct("A4C138600026", "Smart socket", 6, 5, 1);
        // The smart-config device is built from the socket's six MAC bytes and listens on the
        // soft-AP address.
        smartConfig = SmartConfigDevice.start(new byte[]{(byte) 0xA4, (byte) 0xC1, 0x38, 0x60, 0x00, 0x26}, InetAddress.getByName(SoftApDevice.ADDRESS));
        // This aims EsptouchTask's broadcasts at the smart-config device and must happen before
        // the connect button is tapped.
        EsptouchTask.setTarget(smartConfig.target());
        device = SoftApDevice.start("a4c138600026", code, ThingShadow.SOCKET, AppHost.WIFI_SSID, "secret26", smartConfig);

        // a mistyped series number finds nothing, which the search says
        for (String line : new String[]{"tap add_device", "tap manual_add", "type et_series P6-9", "tap tv_search"}) host.command(line);
        assertTrue(await(() -> host.find("searchFail") != null));
        // The fail view must be both found and shown, together with the "No device found" text.
        assertTrue(host.find("searchFail").isShown() && host.find("No device found") != null);
        // found by its series number on the add screen's manual search, in default mode
        for (String line : new String[]{"type et_series P6-5", "tap tv_search", "wait 1000", "tap next",
                "tap toolbar_right", "tap next_step_btn", "type edit_wifi_password secret26", "tap connection_btn"})
            host.command(line);
        assertEquals(ConfigureResultActivity.class, host.top().getClass());

        assertTrue(await(() -> owned(code)) || await(() -> owned(code)));
        assertTrue(ShadowBroker.get().thing(code).reported().containsKey("firmwave"));
    }

    @Test
    public void setUpWithNoSocketAnsweringFails() throws Exception {
        cloud.addProduct("A4C138600027", "Smart socket", 6, 5, 1);
        // no socket in set-up mode: the result screen's ring, drawn each second, runs its 90 s, then the failure screen opens
        for (String line : new String[]{"tap add_device", "tap manual_add", "type et_series P6-5", "tap tv_search", "wait 1000", "tap next",
                "tap toolbar_right", "tap next_step_btn", "type edit_wifi_password secret27", "tap connection_btn"})
            host.command(line);
        // Allows up to 100 one-second waits, which covers the 90 s ring with some margin, and
        // stops as soon as the failure screen is on top.
        for (int s = 0; s < 100 && !(host.top() instanceof GatewayConfigureFailedActivity); s++) {
            host.command("wait 1000");
            // The ring advances only when its frame is drawn, so drawing it each second keeps the
            // timeout running.
            if (host.top() instanceof ConfigureResultActivity) AppHost.drawnText(host.find("progress"));   // the phone draws the ring's frame
        }
        assertEquals(GatewayConfigureFailedActivity.class, host.top().getClass());
    }

    /** The series found by its number, chosen as SearchDeviceOrFriendActivity's confirm chooses it (its screen needs Fresco). */
    private ConfigureDefaultModeActivity searchSeries() throws java.io.IOException {
        // Asks the device API for series "P6-5" across five category codes and takes the first
        // match. The call fails with an IndexOutOfBoundsException if the list is empty.
        ProSeriesInfo.ProSeries series = Http.http.createApi(DeviceApi.class)
                .infoSearch(Http.getUserCode(), "10001,10004,10002,10003,10005", "P6-5").execute().body().model.getList().get(0);
        // The default-mode screen reads the chosen series from the application, so it must be set
        // before the activity is built.
        MyApplication.getApp().setProSeries(series);
        return Robolectric.buildActivity(ConfigureDefaultModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfigureDefaultModeActivity.class)).setup().get();
    }

    private static void joinWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:02:00");
        // 2437 MHz places the faked network in the 2.4 GHz band.
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void wifiEnabled() {
        // Broadcasting the enabled state lets the app's Wi-Fi receivers react as they would to a
        // real change.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // Idling the main looper delivers the broadcast before this method returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean owned(String code) {
        try {
            // Looks through the user's current device list for the code and returns true on the
            // first match.
            for (DevicelistInfo.DeviceInfo d : Http.http.createApi(DeviceApi.class).getUserDeviceList(Http.getUserCode()).execute().body().model.getList())
                if (d.getDeviceCode().equals(code)) return true;
        } catch (java.io.IOException e) {
            // Network failures are rethrown unchecked, so they fail the await instead of reading
            // as "not owned".
            throw new IllegalStateException(e);
        }
        return false;
    }
}

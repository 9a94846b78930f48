package cn.welnovel.lhzm.jobs.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvelia.localwifilib.LocalWifiManager;
import com.cyvelia.localwifilib.LocalWifiService;
import com.library.activity.BaseActivity;
import com.library.api.AppApi;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.payment.MyOrderActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;

/**
 * A user registered on the app's own screens (with the server config of the chosen country), whose home family the
 * app loads, owning Wi-Fi devices, with the cloud link connected as MainActivity connects it.
 */
final class WifiOwner {
    private WifiOwner() {
    }

    static AppHost login(CloudServer cloud, String account) throws Exception {
        return login(cloud, account, true);
    }

    /**
     * A new user of a new app, made on the app's own screens (WifiOwner.newUser), whose home family the app loads;
     * cloudLink false: the IoT endpoint can't be reached from the phone's network.
     */
    static AppHost login(CloudServer cloud, String account, boolean cloudLink) throws Exception {
        ShadowBroker.get().reset();
        ShadowBroker.get().setUp(cloudLink);
        Http.setBaseUrl(cloud.url());
        AppHost host = newUser(cloud, account);
        if (cloudLink && !await(() -> MqttManager.getInstance().getIotConnectStatus())) throw new AssertionError("MQTT not connected");
        return host;
    }

    /**
     * From the launcher through the privacy consent, then a new account on the app's register screens, in the country
     * the person lives in (its server is the one the Wi-Fi devices are to reach); Bluetooth on and allowed.
     */
    static AppHost newUser(CloudServer cloud, String account) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        Phone.online();
        // A phone starts each app in a new process: the LAN service an earlier app bound is let go (its manager outlives the app here).
        LocalWifiManager.instance_3.stopService();
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        try {
            host.launch(StartApp.launcher());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        host.settle(1000);
        for (String line : new String[]{"tap confirm_but", "wait 1000", "row vp_guide 2", "tap guide_ib_start", "allow", "tap rb_user_center", "tap iv_avatar",
                "tap btn_register"})
            host.command(line);
        Phone.loginScreenReady(host);
        host.command("tap tv_register");
        Phone.until(host, () -> host.find("confirm_but") != null);
        for (String line : new String[]{"tap confirm_but", "tap time_zone", "tap States", "wait 500", "tap confirm_but", "type et_account " + account, "tap tv_get_code"})
            host.command(line);
        for (String line : new String[]{"type et_num_code " + cloud.lastCode(account), "tap cb_rule", "tap btn_register",
                "type et_first_pwd secret1", "type et_second_pwd secret1", "tap btn_register"})
            host.command(line);
        // the new user's home screen (the tourist's is left), its family loaded, asks to turn Bluetooth on
        Phone.until(host, () -> host.top() instanceof MainActivity && HomeUtil.isLogin() && host.find("cancel_but") != null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        return host;
    }

    /** A new start of the app on a phone on line, with the US server chosen; cloudLink as for login. */
    static void newApp(CloudServer cloud, boolean cloudLink) throws Exception {
        AppHost.connectNetwork();
        // A phone starts each app in a new process: the LAN service an earlier app bound is let go,
        // and the phone binds this app's own (Robolectric hands a null binder unless given the service).
        LocalWifiManager.instance_3.stopService();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalWifiService.class),
                Robolectric.buildService(LocalWifiService.class).create().get().onBind(null));
        ShadowBroker.get().reset();
        ShadowBroker.get().setUp(cloudLink);
        java.lang.reflect.Field instance = MqttManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The database helper keeps the session of the app that first used it (an earlier test's database).
        java.lang.reflect.Field database = DBHelper.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        Http.setBaseUrl(cloud.url());
        // As SplashActivity does once the privacy terms are agreed.
        MyApplication.getApp().initSdk();
        ServerCountryConfigInfo countries = Http.http.createApi(AppApi.class).getServerCountryConfig().execute().body().model;
        for (ServerCountryConfigInfo.CountryInfo c : countries.getServerCountryList())
            if (c.getNameAbb().equals("US"))
                for (ServerCountryConfigInfo.ConfigInfo s : countries.getServerConfigList())
                    if (s.getId() == c.getServerId()) Hawk.put("server_config_info", s);
    }

    /** A Wi-Fi device the maker built (connect model 1), added to the user; its record as the device list has it. */
    static DevicelistInfo.DeviceInfo add(CloudServer cloud, String mac, int productType, int seriesCategory) throws Exception {
        DeviceApi api = Http.http.createApi(DeviceApi.class);
        String code = cloud.addProduct(mac, "Wi-Fi " + productType, productType, seriesCategory, 1);
        api.addWifiDevice(Http.getUserCode(), code, null).execute();
        for (DevicelistInfo.DeviceInfo d : api.getUserDeviceList(Http.getUserCode()).execute().body().model.getList())
            if (d.getDeviceCode().equals(code)) return d;
        throw new AssertionError("not in the device list: " + code);
    }

    /** Opens the device's control screen as a tap in the device list does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(DevicelistInfo.DeviceInfo device) {
        BaseActivity list = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get();
        SwitchPageUtil.switchPage(list, device);
        Intent next = shadowOf(list).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test's click on the view (AppHost.click), then what it posted run. */
    static void tap(View view) {
        AppHost.click(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come on the stand-ins' threads), at most 6 s. */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 6000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}

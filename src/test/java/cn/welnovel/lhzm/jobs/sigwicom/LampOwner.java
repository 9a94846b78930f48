package cn.welnovel.lhzm.jobs.sigwicom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.WarpMesh;
import com.cyvelia.sigmeshlib.WarpSingle;
import com.cyvelia.sigmeshlib.provisioned.MeshRespository;
import com.library.activity.BaseActivity;
import com.library.http.Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.LoginInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.payment.MyOrderActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import standin.cloud.CloudServer;

/** A logged-in user owning stand-in lamps, on a phone with Wi-Fi, Bluetooth and its permissions granted. */
final class LampOwner {
    private LampOwner() {
    }

    /** From the launcher through the privacy consent (which starts the SDKs), then a new account on the app's screens. */
    static AppHost start(CloudServer cloud, String account) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AppHost first = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        first.launch(StartApp.launcher());
        first.settle(1000);
        first.command("tap confirm_but");
        first.settle(1000);
        first.command("tap guide_ib_start");
        first.command("allow");
        first.settle(500);
        AppHost host = Phone.register(cloud, account, "secret1");
        host.settle(2000);
        return host;
    }

    /** Registers and logs in the account through the app's AuthApi and saves it as the login path does. */
    static void login(CloudServer cloud, String account) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        AppHost.connectNetwork();
        AuthApi auth = Http.http.createApi(AuthApi.class);
        auth.getValidateCode(1, "en", account, null, "US").execute();
        auth.toRegister(account, "secret1", cloud.lastCode(account), "US").execute();
        LoginInfo login = auth.userLogin(account, "secret1", "US").execute().body().model;
        Http.user_token = login.getToken();
        Http.user_code = login.getUserCode();
        UserDetailInfo info = auth.getUserInfo(login.getUserCode()).execute().body().model;
        HomeUtil.saveUserInfo(login.getToken(), info.getUserInfo());
    }

    /** A lamp the maker built (by MAC or serial number), added to the user; returns its device code. */
    static String add(CloudServer cloud, String macOrSerial, String name, int productType, int seriesCategory, int connectModel)
            throws Exception {
        return added(cloud.addProduct(macOrSerial, name, productType, seriesCategory, connectModel));
    }

    /** A lamp the maker built with a serial number and a MAC, added to the user; returns its device code. */
    static String add(CloudServer cloud, String serial, String mac, String name, int productType, int seriesCategory, int connectModel)
            throws Exception {
        return added(cloud.addProduct(serial, mac, name, productType, seriesCategory, connectModel));
    }

    private static String added(String code) throws Exception {
        Http.http.createApi(DeviceApi.class).addWifiDevice(Http.getUserCode(), code, null).execute();
        return code;
    }

    /** The device as the device list reads it from the cloud. */
    static DevicelistInfo.DeviceInfo listed(String code) throws Exception {
        for (DevicelistInfo.DeviceInfo d : Http.http.createApi(DeviceApi.class).getUserDeviceList(Http.getUserCode()).execute().body().model.getList())
            if (code.equals(d.getDeviceCode())) return d;
        return null;
    }

    /** Opens the device as a tap in the device list does (SwitchPageUtil routes by product and connect model). */
    static <T extends Activity> T open(DevicelistInfo.DeviceInfo device, Class<T> screen) {
        BaseActivity list = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)).setup().get();
        SwitchPageUtil.switchPage(list, device);
        Intent next = shadowOf(list).getNextStartedActivity();
        if (!screen.getName().equals(next.getComponent().getClassName())) throw new AssertionError(next.getComponent());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A new start of the app: the JVM keeps the singletons earlier tests' apps made; these are made again. */
    static void forget(Class<?> owner, String... fields) throws Exception {
        for (String name : fields) {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A new start of the app: no SIG network imported yet (the JVM keeps the statics of earlier tests). */
    static void newSigStart() throws Exception {
        SigmeshUtils.importFinish = false;
        SigmeshUtils.isIniting = false;
        SigMeshManager.mContext = null;
        forget(MeshRespository.class, "mMeshRespository");
        forget(WarpSingle.class, "mWarpSingle");
        forget(WarpMesh.class, "mWarpMesh");
        forget(SigMeshManager.class, "mSigMeshManager");
        forget(SigMeshBack.class, "instance");
        forget(SigmeshClient.class, "instance");
        forget(DownLightWIComClient.class, "mDeviceInfo");
    }

    /**
     * Runs the main looper until the condition holds (the lamps answer on the main looper), at most 10 s. The phone's clock moves
     * as the wall's: the app's own delays (a rhythm started 1.5 s after its mode is chosen) run on it, and the links' send loops
     * and the microphone's reader on threads of their own, in real time.
     */
    static boolean await(BooleanSupplier condition) {
        long start = System.currentTimeMillis(), last = start;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(20, now - last)));
            last = now;
            if (condition.getAsBoolean()) return true;
            if (now - start > 10000) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}

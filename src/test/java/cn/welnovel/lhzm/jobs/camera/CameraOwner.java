package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.library.activity.BaseActivity;
import com.library.http.Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.LoginInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import standin.cloud.CloudServer;

/** A user registered and logged in on the cloud stand-in the way LoginActivity does, owning cameras. */
final class CameraOwner {
    private CameraOwner() {
    }

    /** Registers and logs in the account through the app's AuthApi and saves it as the login path does. */
    static String login(CloudServer cloud, String account) throws Exception {
        AuthApi auth = Http.http.createApi(AuthApi.class);
        auth.getValidateCode(1, "en", account, null, "US").execute();
        auth.toRegister(account, "secret1", cloud.lastCode(account), "US").execute();
        LoginInfo login = auth.userLogin(account, "secret1", "US").execute().body().model;
        Http.user_token = login.getToken();
        Http.user_code = login.getUserCode();
        UserDetailInfo info = auth.getUserInfo(login.getUserCode()).execute().body().model;
        HomeUtil.saveUserInfo(login.getToken(), info.getUserInfo());
        return login.getUserCode();
    }

    /** A camera the maker built, added to the logged-in user's default family; returns its device code. */
    static String addCamera(CloudServer cloud, String uid, int seriesCategory) throws Exception {
        String code = cloud.addProduct(uid, "Camera " + uid, 1, seriesCategory, 2);
        Http.http.createApi(DeviceApi.class).addWifiDevice(Http.getUserCode(), code, null).execute();
        return code;
    }

    /** Opens the main screen as a person does and taps the device in its list (SwitchPageUtil routes by product and series). */
    static BaseActivity tapInDeviceList(String deviceCode) {
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        assertTrue(await(() -> HomeUtil.getDeviceByDeviceCode(deviceCode) != null));
        BaseActivity list = (BaseActivity) phone.top();
        SwitchPageUtil.switchPage(list, HomeUtil.getDeviceByDeviceCode(deviceCode));
        return list;
    }

    static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (answers come from the stand-in's threads), at most 5 s. */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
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

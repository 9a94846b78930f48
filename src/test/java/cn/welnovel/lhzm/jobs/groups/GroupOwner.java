package cn.welnovel.lhzm.jobs.groups;

import com.library.http.Http;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** A new user on the app's own screens with two Wi-Fi bulbs on the IoT broker, and their group. */
final class GroupOwner {
    private GroupOwner() {
    }

    /** A new user on the app's own screens, owning two Wi-Fi bulbs the maker built, each on the IoT broker. */
    static AppHost withWifiBulbs(CloudServer cloud, String account) throws Exception {
        Http.setBaseUrl(cloud.url());
        ShadowBroker.get().reset();
        AppHost first = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        first.launch(StartApp.launcher());
        first.settle(1000);
        first.command("tap confirm_but");
        first.settle(1000);
        first.command("tap guide_ib_start");
        first.command("allow");
        // Registers on the server of the chosen country, whose IoT broker the bulbs are on.
        Phone.online();
        AppHost register = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        register.launch(LoginActivity.class);
        Phone.loginScreenReady(register);
        register.command("tap tv_register");
        Phone.until(register, () -> register.find("confirm_but") != null);
        register.command("tap confirm_but");
        register.command("tap time_zone");
        register.settle(500);
        register.command("row rc_list 1");
        register.command("tap confirm_but");
        register.command("type et_account " + account);
        register.command("tap tv_get_code");
        register.command("type et_num_code " + cloud.lastCode(account));
        register.command("tap cb_rule");
        register.command("tap btn_register");
        register.command("type et_first_pwd secret1");
        register.command("type et_second_pwd secret1");
        register.command("tap btn_register");
        Phone.until(register, () -> register.top() instanceof MainActivity);
        DeviceApi api = Http.http.createApi(DeviceApi.class);
        for (int i = 1; i <= 2; i++) {
            String code = cloud.addProduct("A4C13870000" + i, "Bulb " + i, 18, 1, 1);
            ShadowBroker.get().thing(code).join(ThingShadow.LIGHT);
            api.addWifiDevice(Http.getUserCode(), code, null).execute();
        }
        // The person opens the app again: the device list loads the bulbs.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.launch(MainActivity.class);
        host.settle(2000);
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        return host;
    }

    /** From the first bulb's group icon: both bulbs into a group, put in the living room. */
    static void wifiGroup(AppHost host) {
        host.command("row device_list_recyclerView 0 iv_device_group");
        host.settle(1500);
        // Select all takes the online bulbs: the person waits until both show online.
        for (int i = 0; i < 20 && host.find("Offline") != null; i++) host.settle(200);
        host.command("tap toolbar_right");
        host.command("tap add_btn");
        host.command("tap confirm_btn");
        host.settle(1500);
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        host.settle(1500);
    }

    /** The bulbs' groups as the cloud holds them, by device code. */
    static Map<String, List<String>> groups() throws Exception {
        Map<String, List<String>> groups = new HashMap<>();
        for (DevicelistInfo.DeviceInfo d : Http.http.createApi(DeviceApi.class).getUserDeviceList(Http.getUserCode()).execute().body().model.getList())
            groups.put(d.getDeviceCode(), d.getCollectCodeList());
        return groups;
    }
}

package cn.welnovel.lhzm.jobs.groups;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.library.http.Http;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import standin.cloud.CloudServer;

/** A new user on the app's own screens, owning lamps the maker built; the device list shows them. */
final class GroupOwner {
    private GroupOwner() {
    }

    /** From the launcher through the privacy consent (which starts the SDKs), a new account, then the lamps added to it. */
    static AppHost start(CloudServer cloud, String account, String... lampCodes) throws Exception {
        Http.setBaseUrl(cloud.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppHost first = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        first.launch(StartApp.launcher());
        first.settle(1000);
        first.command("tap confirm_but");
        first.settle(1000);
        first.command("tap guide_ib_start");
        first.command("allow");
        Phone.register(cloud, account, "secret1");
        DeviceApi api = Http.http.createApi(DeviceApi.class);
        for (String code : lampCodes) api.addWifiDevice(Http.getUserCode(), code, null).execute();
        // The person opens the app again: the device list loads them.
        AppHost host = new AppHost(System.out);
        host.launch(MainActivity.class);
        host.settle(2000);
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        return host;
    }
}

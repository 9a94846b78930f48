package cn.welnovel.lhzm.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import standin.cloud.CloudServer;

/** The phone's side of the account tests: a Wi-Fi connection, and a new account made on the app's register screens. */
public final class Phone {
    private Phone() {
    }

    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Registers email/password from the login screen; the app logs in and opens the main screen. */
    public static AppHost register(CloudServer cloud, String email, String password) {
        online();
        AppHost host = new AppHost(System.out);
        host.launch(LoginActivity.class);
        host.command("tap tv_register");
        // the register screen asks the person to agree to the agreements its server lists
        host.settle(500);
        host.command("tap confirm_but");
        host.command("type et_account " + email);
        host.command("tap tv_get_code");
        host.command("type et_num_code " + cloud.lastCode(email));
        host.command("tap cb_rule");
        host.command("tap btn_register");
        host.command("type et_first_pwd " + password);
        host.command("type et_second_pwd " + password);
        host.command("tap btn_register");
        host.settle(1500);
        assertEquals(MainActivity.class, host.top().getClass());
        // With the family loaded the main screen asks to turn Bluetooth on; not now.
        host.settle(1500);
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        // A phone drops the windows of finished screens; the register screens leave their loading dialog open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = d.getOwnerActivity();
            if (d.isShowing() && owner != null && owner.isDestroyed()) d.dismiss();
        }
        return host;
    }
}

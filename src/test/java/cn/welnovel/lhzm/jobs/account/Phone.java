package cn.welnovel.lhzm.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import cn.welnovel.lhzm.base.MyApplication;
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
        loginScreenReady(host);
        host.command("tap tv_register");
        // the register screen asks the person to agree to the agreements its server lists
        until(host, () -> host.find("confirm_but") != null);
        host.command("tap confirm_but");
        host.command("type et_account " + email);
        host.command("tap tv_get_code");
        host.command("type et_num_code " + cloud.lastCode(email));
        host.command("tap cb_rule");
        host.command("tap btn_register");
        until(host, () -> host.find("et_first_pwd") != null);
        host.command("type et_first_pwd " + password);
        host.command("type et_second_pwd " + password);
        host.command("tap btn_register");
        until(host, () -> host.top() instanceof MainActivity);
        assertEquals(MainActivity.class, host.top().getClass());
        // With the family loaded the main screen asks to turn Bluetooth on; not now.
        until(host, () -> MyApplication.getApp().getFamilyRoomInfo() != null);
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        // A phone drops the windows of finished screens; the register screens leave their loading dialog open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = d.getOwnerActivity();
            if (d.isShowing() && owner != null && owner.isDestroyed()) d.dismiss();
        }
        return host;
    }

    /** Waits, as a person does, for the login screen's server settings: its agreement line then links the server's agreements. */
    public static void loginScreenReady(AppHost host) {
        until(host, () -> {
            View line = host.find("tv_user_agreement");
            CharSequence text = line instanceof TextView ? ((TextView) line).getText() : null;
            return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0;
        });
    }

    /** Lets the app run until the condition holds; fails after 30 s. */
    public static void until(AppHost host, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the app never got there");
            host.settle(200);
        }
    }
}

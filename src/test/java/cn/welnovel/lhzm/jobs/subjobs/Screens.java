package cn.welnovel.lhzm.jobs.subjobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import cn.welnovel.lhzm.host.AppHost;

/** Starts one screen with its Intent and taps its views as a finger does, one tap at a time. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The phone is on Wi-Fi with internet, as the app's network check asks. */
    static void online() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A test's click on the view (AppHost.click), then what it posted run. */
    static void tap(View view) {
        AppHost.click(view);
        idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }
}

package cn.welnovel.lhzm.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What a person does to the phone itself, outside the app: the notification shade (list, tap, notification access for
 * the app's listener), Wi-Fi and Bluetooth switched off and on, a headset plugged in or out, the SIM card. Each sends
 * the broadcasts a phone sends for it.
 */
public class PhoneEvents {
    /** The app's notification listener, bound once the person has given it notification access, or null. */
    private static NotificationListenerService listener;
    /** The notifications already handed to the listener (package, tag and id). */
    private static final Set<String> heard = new HashSet<>();

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification shade: each notification shown, numbered as notification N taps it. */
    public static void listNotifications(PrintStream out) {
        StatusBarNotification[] shown = shadowOf(notifications()).getActiveNotifications();
        out.println("-- notifications: " + (shown.length == 0 ? "none" : ""));
        for (int i = 0; i < shown.length; i++) {
            Notification notification = shown[i].getNotification();
            out.println("  " + i + " \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
    }

    /** The person taps notification N in the shade: its intent is sent, and an auto-cancel notification goes. */
    public static void tapNotification(int index, PrintStream out) {
        StatusBarNotification[] shown = shadowOf(notifications()).getActiveNotifications();
        if (index < 0 || index >= shown.length) {
            out.println("! no notification " + index);
            return;
        }
        Notification notification = shown[index].getNotification();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notifications().cancel(shown[index].getTag(), shown[index].getId());
        }
        if (notification.contentIntent == null) return;
        try {
            notification.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            out.println("! the notification's intent is cancelled");
        }
    }

    /**
     * The person gives the app notification access in the phone's settings: the phone binds the app's notification
     * listener service (the manifest's service for NotificationListenerService's action) and hands it each
     * notification posted from then on.
     */
    public static void grantNotificationAccess(PrintStream out) {
        List<ResolveInfo> services = app().getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app().getPackageName()), 0);
        if (services.isEmpty()) {
            out.println("! the app has no notification listener");
            return;
        }
        ComponentName component = new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
        app().bindService(new Intent(NotificationListenerService.SERVICE_INTERFACE).setComponent(component), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Service bound = PhoneServices.instance(name);
                if (bound instanceof NotificationListenerService) {
                    listener = (NotificationListenerService) bound;
                    listener.onListenerConnected();
                    for (StatusBarNotification shown : shadowOf(notifications()).getActiveNotifications()) {
                        heard.add(keyOf(shown));
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                listener = null;
            }
        }, Context.BIND_AUTO_CREATE);
        out.println("-- notification access given to " + component.getShortClassName());
    }

    /** Hands the bound listener the notifications posted since it last heard. */
    static void postToListener() {
        if (listener == null) return;
        for (StatusBarNotification shown : shadowOf(notifications()).getActiveNotifications()) {
            if (heard.add(keyOf(shown))) listener.onNotificationPosted(shown);
        }
    }

    private static String keyOf(StatusBarNotification notification) {
        return notification.getPackageName() + "|" + notification.getTag() + "|" + notification.getId() + "|" + notification.getPostTime();
    }

    /** Wi-Fi switched off (the phone leaves its network, no internet) or on (it joins the home network again). */
    public static void wifi(boolean on) {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        if (on) {
            AppHost.wifiOn();
            return;
        }
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setConnectionInfo(org.robolectric.shadows.ShadowWifiInfo.newInstance());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
    }

    /** Bluetooth switched on or off in the phone's quick settings. */
    public static void bluetooth(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled() == on) return;
        shadowOf(adapter).setEnabled(on);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, on ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /** A wired headset plugged in or out (a sticky broadcast, as the phone sends it). */
    public static void headset(boolean in) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", in ? 1 : 0).putExtra("name", "Headset").putExtra("microphone", 1));
    }

    /** A SIM card of operator MCCMNC with the phone number NUMBER is in the phone, ready. */
    public static void sim(String operator, String number) {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator(operator);
        shadowOf(telephony).setNetworkOperator(operator);
        if (number != null) shadowOf(telephony).setLine1Number(number);
    }
}

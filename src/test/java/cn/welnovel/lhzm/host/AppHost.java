package cn.welnovel.lhzm.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.welnovel.lhzm.api.ApiSocketClient;
import standin.lan.SoftApDevice;

import java.io.PrintStream;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone's screen and finger for the app under Robolectric: launches an activity, follows every
 * activity the app starts or finishes, prints what is shown (views with their id, type and text,
 * open dialogs, pop-ups and the latest toast) and carries out commands.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> callers = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final PrintStream out;
    private String lastToast;
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /** The system's permission prompt the app is waiting on: its caller and request. */
    private Activity permissionCaller;
    private Intent permissionRequest;
    /** The phone's own screen the app opened (Bluetooth or location settings, a system prompt), its caller and request. */
    private Intent systemScreen;
    /** What the phone's screen hands back on leaving it (the photo picked in its image picker), else null. */
    private Intent systemAnswer;
    private Activity systemCaller;
    private int systemRequestCode;
    /** The phone's screens opened before the one shown and still under it (intent, caller and request code each). */
    private final List<Object[]> systemScreensUnder = new ArrayList<>();
    /** The permissions the person denied at a prompt, which the app's settings screen can still grant. */
    private final Set<String> denied = new java.util.LinkedHashSet<>();
    /** Activities covered by another screen: paused and stopped, restarted when shown again. */
    private final Set<Activity> stopped = new HashSet<>();
    /** Screens started under another started with them, not created until uncovered (intent, caller, request code, stack place each). */
    private final List<Object[]> unborn = new ArrayList<>();
    /** Results for a screen under an unborn one, handed to it when it is shown again (caller, request, result code, data each). */
    private final List<Object[]> heldResults = new ArrayList<>();
    /** The network name of the phone's Wi-Fi. */
    public static final String WIFI_SSID = "HomeWiFi";
    /** The address of the home network's access point. */
    private static final String WIFI_BSSID = "02:00:00:00:01:00";
    /** The device whose own network the phone is on, or null. */
    private static SoftApDevice joinedAccessPoint;

    public AppHost(PrintStream out) {
        this.out = out;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The phone is on a Wi-Fi network with internet (the app's requests go to the local stand-ins). */
    public static void connectNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * The phone around the app: on the Wi-Fi network WIFI_SSID (2.4 GHz, WPA2, with internet),
     * location on, Bluetooth off until the person turns it on from the system's prompt.
     */
    public static void preparePhone() {
        wifiOn();
        Context app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PhoneMusic.prepare(); // the phone's media player takes any source it is given; its storage holds the songs put on it
        PhoneMicrophone.sound(false); // the room is quiet
        Robolectric.setupContentProvider(PhoneMediaStore.class, android.provider.MediaStore.AUTHORITY); // the phone's media store takes the rows the app adds
    }

    /** Wi-Fi on: the phone joins the home network, with internet. */
    static void wifiOn() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        }
        connectNetwork();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        joinWifi(WIFI_SSID, WIFI_BSSID);
    }

    /** The networks in range: the home network and the devices' own networks on the air. */
    private static void scanWifi() {
        List<ScanResult> networks = new ArrayList<>();
        ScanResult home = new ScanResult();
        home.SSID = WIFI_SSID;
        home.BSSID = WIFI_BSSID;
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        home.frequency = 2437;
        home.level = -40;
        networks.add(home);
        for (String name : SoftApDevice.accessPoints()) {
            ScanResult device = new ScanResult();
            device.SSID = name;
            device.BSSID = bssidOf(SoftApDevice.accessPoint(name));
            device.capabilities = "[ESS]";
            device.frequency = 2437;
            device.level = -30;
            networks.add(device);
        }
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(networks);
    }

    private static String bssidOf(SoftApDevice device) {
        return device == null ? "" : device.mac.replaceAll("(..)(?!$)", "$1:");
    }

    /**
     * The phone is on that network; on a device's own network the device's address stands for its gateway. The phone
     * sends its Wi-Fi state, a sticky broadcast: a receiver registered for it hears it at once, and the app's network
     * receiver takes it as the network's change.
     */
    private static void joinWifi(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        joinedAccessPoint = SoftApDevice.accessPoint(ssid);
        if (joinedAccessPoint != null) ApiSocketClient.softApHost = joinedAccessPoint.address;
        scanWifi();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
    }

    /**
     * The person joins a network in range (join SSID): the home network, whose password the phone keeps, or a device's
     * own open network.
     */
    private void join(String ssid) {
        scanWifi();
        SoftApDevice device = SoftApDevice.accessPoint(ssid);
        if (!ssid.equals(WIFI_SSID) && device == null) {
            out.println("! no network " + ssid + " in range");
            return;
        }
        joinWifi(ssid, device == null ? WIFI_BSSID : bssidOf(device));
        out.println("-- Wi-Fi: on " + ssid);
    }

    public void launch(Class<? extends Activity> activity) {
        preparePhone();
        start(new Intent(RuntimeEnvironment.getApplication(), activity), null, -1);
        settle(0);
    }

    /**
     * Opens the activity the intent names as the phone's task would: CLEAR_TASK with NEW_TASK clears
     * the task, CLEAR_TOP (and singleTask) closes what is above a running instance, which is handed
     * the intent if it is single-top, else replaced; the screen covered is paused, then stopped.
     */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity caller, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int launchMode = launchMode(intent.getComponent());
            boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
            int existing = indexOf(cls);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                for (Activity activity : activities()) activity.finish();
                unborn.clear();
                heldResults.clear();
            } else if (existing >= 0 && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
                for (int i = stack.size() - 1; i > existing; i--) stack.get(i).get().finish();
                if (singleTop) {
                    deliverNewIntent(existing, intent);
                    return;
                }
                stack.get(existing).get().finish();
            } else if (existing >= 0 && existing == stack.size() - 1 && singleTop) {
                deliverNewIntent(existing, intent);
                return;
            }
            ActivityController<? extends Activity> covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (covered != null && !stopped.contains(covered.get()) && !covered.get().isFinishing()) covered.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            try {
                controller.setup();
            } catch (Throwable e) {
                // the screen did not open: it goes, the one under it is shown again
                try {
                    controller.get().finish();
                    controller.destroy();
                } catch (Throwable ignored) {
                    // half built
                }
                if (covered != null && !stopped.contains(covered.get()) && !covered.get().isFinishing()) covered.resume();
                throw e;
            }
            stack.add(controller);
            callers.add(caller);
            requestCodes.add(requestCode);
            if (covered != null && !stopped.contains(covered.get()) && !covered.get().isFinishing()) {
                covered.stop();
                stopped.add(covered.get());
            }
        } catch (Throwable e) {
            out.println("! could not start " + intent.getComponent() + ": " + e);
        }
    }

    private void deliverNewIntent(int index, Intent intent) {
        ActivityController<? extends Activity> controller = stack.get(index);
        controller.newIntent(intent);
    }

    private static int launchMode(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private int indexOf(Class<? extends Activity> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) return i;
        }
        return -1;
    }

    private List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) list.add(c.get());
        return list;
    }

    /** The top activity is shown again: restarted if it was covered, then resumed. */
    private void reveal() {
        if (!unborn.isEmpty() && (Integer) unborn.get(unborn.size() - 1)[3] == stack.size()) {
            // the screen started under the one that went is created now that it is uncovered
            Object[] next = unborn.remove(unborn.size() - 1);
            Activity caller = (Activity) next[1];
            start((Intent) next[0], controllerOf(caller) == null ? null : caller, (Integer) next[2]);
            return;
        }
        if (stack.isEmpty()) return;
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        if (controller.get().isFinishing()) return;
        if (stopped.remove(controller.get())) {
            controller.restart();
        }
        for (Object[] held : new ArrayList<>(heldResults)) {
            if (held[0] != controller.get()) continue;
            heldResults.remove(held);
            shadowOf(controller.get()).receiveResult((Intent) held[1], (Integer) held[2], (Intent) held[3]);
        }
        controller.resume();
    }

    /** The phone's own screen covers the app's: the top activity is paused and stopped. */
    private void openSystemScreen(Intent intent, Activity caller, int requestCode) {
        if (systemScreen != null) systemScreensUnder.add(new Object[]{systemScreen, systemCaller, systemRequestCode});
        systemScreen = intent;
        systemCaller = caller;
        systemRequestCode = requestCode;
        if (!stack.isEmpty() && !stopped.contains(top())) {
            stack.get(stack.size() - 1).pause().stop();
            stopped.add(top());
        }
    }

    /** Leaves the phone's screen: allow does what it offers (turns Bluetooth or location on, deletes the media a delete request names). */
    private void closeSystemScreen(boolean allow) {
        String action = String.valueOf(systemScreen.getAction());
        Context app = RuntimeEnvironment.getApplication();
        boolean bluetooth = action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE) || action.equals(Settings.ACTION_BLUETOOTH_SETTINGS);
        if (allow && bluetooth && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        } else if (allow && action.equals(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        } else if (allow && action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(notGranted().toArray(new String[0]));
            denied.clear();
        } else if (allow && action.equals(PhoneMediaStore.DELETE_REQUEST)) {
            PhoneMediaStore.delete(systemScreen.getClipData());
        }
        Activity caller = systemCaller;
        Intent request = systemScreen;
        int requestCode = systemRequestCode;
        systemScreen = null;
        systemCaller = null;
        if (systemScreensUnder.isEmpty()) {
            reveal();
        } else {
            // the phone's screen under it is shown again
            Object[] under = systemScreensUnder.remove(systemScreensUnder.size() - 1);
            systemScreen = (Intent) under[0];
            systemCaller = (Activity) under[1];
            systemRequestCode = (Integer) under[2];
        }
        if (caller != null && requestCode >= 0 && controllerOf(caller) != null) {
            boolean on = action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE) ? BluetoothAdapter.getDefaultAdapter().isEnabled() : allow;
            shadowOf(caller).receiveResult(request, on ? Activity.RESULT_OK : Activity.RESULT_CANCELED, systemAnswer);
        }
        systemAnswer = null;
    }

    /** The permissions the app requests (its manifest) that are not granted: the app's settings screen lists them. */
    private static List<String> notGranted() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        try {
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String name : requested == null ? new String[0] : requested) {
                if (app.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) names.add(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app itself is installed
        }
        return names;
    }

    private String systemScreenText(Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE)) {
            return "the app wants to turn on Bluetooth (allow | deny)";
        } else if (action.equals(Settings.ACTION_BLUETOOTH_SETTINGS)) {
            return "Bluetooth settings, Bluetooth " + (BluetoothAdapter.getDefaultAdapter().isEnabled() ? "on" : "off") + " (allow turns it on | back)";
        } else if (action.equals(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
            return "location settings (allow turns location on | back)";
        } else if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            return "the app's settings, its permissions denied: " + String.join(", ", denied) + "; not granted: "
                    + String.join(", ", notGranted()) + " (allow grants them all | back)";
        } else if (action.equals(PhoneMediaStore.DELETE_REQUEST)) {
            return "Allow the app to delete these " + intent.getClipData().getItemCount() + " items? (allow | deny)";
        } else if (action.equals(Settings.ACTION_WIFI_SETTINGS)) {
            scanWifi();
            WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            List<String> names = new ArrayList<>();
            for (ScanResult network : wifi.getScanResults()) names.add(network.SSID);
            return "Wi-Fi settings, on " + wifi.getConnectionInfo().getSSID() + ", in range: " + String.join(", ", names) + " (join SSID | back)";
        }
        return action + (intent.getData() == null ? "" : " " + intent.getData()) + " (back)";
    }

    /** Runs the main looper for the given time (and at least once), then follows started and finished activities. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            followActivities();
            turnPhone();
            PhoneEvents.postToListener();
            if (joinedAccessPoint != null && !joinedAccessPoint.accessPointOn()) {
                // the device's own network is gone: the phone goes back to the network it knows
                join(WIFI_SSID);
            }
            if (millis > 0) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * The phone turns to the orientation the screen in front asks for (setRequestedOrientation, which Robolectric
     * keeps; held upright when it asks none), and that screen takes the change as on a phone: in onConfigurationChanged
     * if its manifest entry lists the changes (configChanges), else it is made anew.
     */
    private void turnPhone() {
        Activity top = top();
        if (top == null || top.isFinishing() || systemScreen != null) return;
        int asked = top.getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        int orientation = land ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation != orientation) {
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            out.println("-- phone turned " + (land ? "landscape" : "upright"));
        }
        Configuration shown = org.robolectric.util.ReflectionHelpers.getField(top, "mCurrentConfig");   // what the screen was laid out for
        if (shown != null && shown.orientation != orientation) {
            stack.get(stack.size() - 1).configurationChange();
        }
    }

    private void followActivities() {
        if (org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid())) {
            // the app killed its own process (AppManager.appExit): its screens go with it, the phone shows its launcher
            org.robolectric.shadows.ShadowProcess.clearKilledProcesses();
            for (Activity activity : activities()) activity.finish();
            unborn.clear();
            heldResults.clear();
            permissionRequest = null;
            systemScreen = null;
            systemScreensUnder.clear();
        }
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Activity top = top();
            if (top != null) {
                changed = followStarts(top);
            } else {
                ShadowActivity.IntentForResult next = nextStartedActivity();
                if (next != null && next.intent.getComponent() != null) {
                    start(parcelled(next.intent), null, -1);
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    finish(i);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens what the caller started, in the order it started them, each with the caller as the one its result goes to;
     * what a screen opened here starts while it is created is its own; a screen started before the last one, which
     * covers it, is created only once uncovered, as on a phone. True if a screen of the app was started.
     */
    private boolean followStarts(Activity caller) {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(caller).getNextStartedActivityForResult()) != null; ) started.add(0, next);
        ShadowActivity.IntentForResult last = null;
        for (ShadowActivity.IntentForResult next : started) {
            if (next.intent.getComponent() != null) last = next;
        }
        boolean changed = false;
        for (ShadowActivity.IntentForResult next : started) {
            if (REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                permissionCaller = caller;
                permissionRequest = next.intent;
            } else if (next.intent.getComponent() != null && next != last && stacksOnTop(next.intent) && stacksOnTop(last.intent)) {
                unborn.add(new Object[]{parcelled(next.intent), caller, next.requestCode, stack.size()});
            } else if (next.intent.getComponent() != null) {
                start(parcelled(next.intent), caller, next.requestCode);
                changed = true;
                if (top() != null && top() != caller) followStarts(top());
            } else {
                openSystemScreen(next.intent, caller, next.requestCode);
            }
        }
        return changed;
    }

    /** A start that puts a new screen on top: no flag or launch mode that clears or reuses screens. */
    private static boolean stacksOnTop(Intent intent) {
        return (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) == 0
                && launchMode(intent.getComponent()) == ActivityInfo.LAUNCH_MULTIPLE;
    }

    /**
     * The next activity started while no screen of the app is shown, from the list the top screen's starts are read
     * from (Robolectric keeps a second list of every start, which would start them all again).
     */
    private static ShadowActivity.IntentForResult nextStartedActivity() {
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(
                    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
            Method next = instrumentation.getClass().getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            return (ShadowActivity.IntentForResult) next.invoke(instrumentation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int i) {
        ActivityController<? extends Activity> controller = stack.remove(i);
        Activity caller = callers.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity activity = controller.get();
        for (Object[] waiting : unborn) {
            if ((Integer) waiting[3] > i) waiting[3] = (Integer) waiting[3] - 1;
        }
        if (!activity.isDestroyed()) {
            if (!stopped.remove(activity)) controller.pause().stop();
            controller.destroy();
        }
        if (caller != null && requestCode >= 0 && stack.contains(controllerOf(caller))) {
            ShadowActivity shadow = shadowOf(activity);
            Intent result = shadow.getResultIntent();
            Object[] answer = {caller, activity.getIntent(), shadow.getResultCode(), result == null ? null : parcelled(result)};
            boolean held = i == stack.size() && !unborn.isEmpty() && (Integer) unborn.get(unborn.size() - 1)[3] == i;
            for (Object[] earlier : heldResults) held |= earlier[0] == caller;
            if (held) {
                // the caller is still covered (by the screen started under this one): it takes the result when shown
                heldResults.add(answer);
            } else {
                shadowOf(caller).receiveResult((Intent) answer[1], (Integer) answer[2], (Intent) answer[3]);
            }
        }
        if (i == stack.size() && systemScreen == null) {
            reveal();
        }
    }

    /** The intent as the phone hands it on: written to a parcel and read back (a list extra arrives as an ArrayList). */
    private Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(getClass().getClassLoader());
            return copy;
        } catch (RuntimeException e) {
            out.println("! the intent can't be parcelled as on a phone: " + e);
            return intent;
        } finally {
            parcel.recycle();
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    /** The views of the top dialog, pop-up or activity, in that order of precedence. */
    private View screenRoot() {
        PopupWindow popup = openPopup();
        if (popup != null) {
            return popup.getContentView();
        }
        return windowRoot();
    }

    /** The pop-up shown in front, else null. */
    private static PopupWindow openPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The views of the top dialog or activity, under any pop-up. */
    private View windowRoot() {
        Dialog dialog = openDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity top = top();
        return top == null ? null : top.getWindow().getDecorView();
    }

    private Dialog openDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Activity owner = ownerOf(dialogs.get(i));
            if (owner != null && (owner.isFinishing() || owner.isDestroyed() || owner != top())) {
                continue;   // left behind by a screen that has closed, or beneath the screen on top
            }
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The screen a dialog was made on: its owner, else the activity its context wraps. */
    private static Activity ownerOf(Dialog dialog) {
        android.content.Context context = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : dialog.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void print() {
        drawShown();
        Activity top = top();
        out.println("== " + (top == null ? "(no screen of the app: the phone's launcher)" : top.getClass().getSimpleName()));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.println("-- pop-up");
        } else if (openDialog() != null) {
            out.println("-- dialog " + openDialog().getClass().getSimpleName());
        }
        View root = screenRoot();
        if (root != null && systemScreen == null) {
            printView(root, 1);
        }
        PopupWindow shown = openPopup();
        if (shown != null && !shown.isFocusable() && systemScreen == null && windowRoot() != null) {
            out.println("-- under the pop-up (it takes no focus: touches outside it reach this)");
            printView(windowRoot(), 1);
        }
        if (systemScreen != null) {
            out.println("-- system screen: " + systemScreenText(systemScreen));
        }
        if (permissionRequest != null) {
            out.println("-- permission request: " + String.join(", ",
                    permissionRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + " (allow | deny)");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.println("-- toast: " + toast);
        }
        lastToast = toast;
        out.flush();
    }

    private void printView(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : drawnText(view);
        if (id != null || (text != null && text.length() > 0)) {
            out.println("  ".repeat(depth) + (id == null ? "-" : id) + " " + view.getClass().getSimpleName()
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : "") + state(view) + roomMark(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** A view a finger can't reach where the screen shows it: [no room] (it or a group it lies in is 0 px), [outside GROUP], [under VIEW]. */
    private static String roomMark(View view) {
        String why = whyUnreachable(view, true, null);
        if (why == null) return "";
        if (why.startsWith("has no room")) return " [no room]";
        return " [" + why.replaceFirst("^lies ", "").replaceFirst(",.*", "") + "]";
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A visible view whose id name is key, else one whose text contains key, else a wheel showing key. */
    public View find(String key) {
        View root = screenRoot();
        View byId = root == null ? null : find(root, key, true);
        View found = byId != null ? byId : root == null ? null : find(root, key, false);
        PopupWindow popup = openPopup();
        if (found == null && popup != null && !popup.isFocusable()) {
            // a touch outside a pop-up that takes no focus reaches the screen under it
            root = windowRoot();
            byId = root == null ? null : find(root, key, true);
            found = byId != null ? byId : root == null ? null : find(root, key, false);
        }
        return found;
    }

    /** A view on the pages its view pagers show first (their other pages hold views of the same ids), else one paged away. */
    private static View find(View view, String key, boolean byId) {
        View shown = find(view, key, byId, true);
        return shown != null ? shown : find(view, key, byId, false);
    }

    private static View find(View view, String key, boolean byId, boolean shownOnly) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((byId ? key.equals(idName(view))
                : view instanceof TextView ? ((TextView) view).getText().toString().contains(key)
                : wheelItems(view) != null && key.equals(String.valueOf(drawnText(view))))
                && (!shownOnly || onShownPages(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, byId, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether view is on the page each view pager above it shows (a pager lays out the pages beside it too). */
    private static boolean onShownPages(View view) {
        for (View page = view; page.getParent() instanceof View; page = (View) page.getParent()) {
            Object position = page.getParent() instanceof ViewPager ? field(page.getLayoutParams(), "position") : null;
            if (position != null && !((ViewPager.LayoutParams) page.getLayoutParams()).isDecor
                    && (Integer) position != ((ViewPager) page.getParent()).getCurrentItem()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Carries out one command: tap KEY, hold KEY MS, type KEY TEXT, row KEY N|TEXT, slide KEY PERCENT (a wheel: slide KEY
     * ITEM), drag FROM TO [MS], pull KEY, back, allow, deny, photo PATH, music PATH, fix LAT LNG [PLACE], join SSID,
     * notification [N|access], wifi, bluetooth, screen on|off, headset in|out, sim MCCMNC [NUMBER], launch, wait MS. Returns false for quit.
     */
    public boolean command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        View view;
        Activity was = top();
        List<Activity> under = activities();
        switch (words[0]) {
            case "quit":
                return false;
            case "tap":
                view = require(words.length < 2 ? words : new String[]{words[0], line.trim().substring(3).trim()}, 2);
                if (view != null && fingerReaches(line.trim().substring(3).trim(), view) && !tapLink(view, line.trim().substring(3).trim())) {
                    touchCentre(view);   // the topmost view there takes it: the view, a control in it or the group it lies in
                }
                break;
            case "hold": // a finger kept down on the view while the app runs MS, then lifted
                view = require(words, 3);
                if (view != null && fingerReaches(words[1], view)) {
                    float[] at = centreInWindow(view);
                    long time = SystemClock.uptimeMillis();
                    dispatch(view.getRootView(), time, MotionEvent.ACTION_DOWN, at[0], at[1]);
                    settle(Long.parseLong(words[2]));
                    dispatch(view.getRootView(), time, MotionEvent.ACTION_UP, at[0], at[1]);
                }
                break;
            case "type":
                view = require(words, 3);
                if (view instanceof EditText && fingerReaches(words[1], view)) {
                    touchCentre(view);   // the field touched takes the focus
                    ((EditText) view).setText(words[2]);
                } else if (view instanceof EditText) {
                    break;
                } else if (view != null) {
                    out.println("! " + words[1] + " is not a text field");
                }
                break;
            case "row":
                view = require(words, 3);
                if (view != null) {
                    String[] rowAndPart = words[2].split("\\s+");
                    if (rowAndPart[0].matches("\\d+")) {
                        pickRow(view, Integer.parseInt(rowAndPart[0]), rowAndPart.length > 1 ? rowAndPart[1] : null);
                    } else {
                        pickRowShowing(view, words[2]);
                    }
                }
                break;
            case "slide":
                view = require(words, 3);
                if (view == null || !fingerReaches(words[1], view)) {
                    break;
                } else if (wheelItems(view) != null) {
                    turnWheel(view, words[2]);
                } else {
                    slide(view, Integer.parseInt(words[2]));
                }
                break;
            case "drag": // a finger put down on FROM, kept still MS, moved to TO and lifted
                String[] ends = line.trim().split("\\s+");
                if (ends.length < 3) {
                    out.println("! missing arguments");
                    break;
                }
                drag(ends[1], ends[2], ends.length > 3 ? Long.parseLong(ends[3]) : 0);
                break;
            case "pull":
                view = require(words, 2);
                if (view != null) {
                    pull(view);
                }
                break;
            case "back": // the key goes to the window in front: a focusable pop-up closes, a dialog takes it as a key
                Dialog dialog = openDialog();
                PopupWindow shown = openPopup();
                if (systemScreen != null) {
                    closeSystemScreen(false);
                } else if (shown != null && shown.isFocusable()) {
                    shown.dismiss();
                } else if (dialog != null) {
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (top() != null) {
                    top().onBackPressed();
                }
                break;
            case "allow":
            case "deny":
                if (systemScreen != null && permissionRequest == null) {
                    closeSystemScreen(words[0].equals("allow"));
                } else {
                    answerPermissions(words[0].equals("allow"));
                }
                break;
            case "photo": // the person picks the image file PATH in the phone's image picker
                Intent picker = systemScreen == null || !Intent.ACTION_CHOOSER.equals(systemScreen.getAction()) ? systemScreen
                        : systemScreen.getParcelableExtra(Intent.EXTRA_INTENT);
                String pick = picker == null ? null : picker.getAction();
                if (!Intent.ACTION_GET_CONTENT.equals(pick) && !Intent.ACTION_PICK.equals(pick) || words.length < 2) {
                    out.println("! no image picker open");
                    break;
                }
                java.io.File picked = new java.io.File(line.trim().substring(5).trim());
                // the gallery (pick) answers the image's row in the media store, the file picker (get content) the file
                systemAnswer = new Intent().setData(Intent.ACTION_PICK.equals(pick) ? PhoneMediaStore.add(picked) : android.net.Uri.fromFile(picked));
                closeSystemScreen(true);
                break;
            case "camera": // the person holds the picture file PATH in front of the phone's camera
                java.io.File picture = new java.io.File(line.trim().substring(6).trim());
                if (words.length < 2 || !picture.isFile()) {
                    out.println("! camera PATH: no such file");
                    break;
                }
                PhoneCamera.show(picture);
                break;
            case "music": // the person puts the song file PATH on the phone (its Music folder)
                java.io.File song = new java.io.File(line.trim().substring(5).trim());
                if (words.length < 2 || !song.isFile()) {
                    out.println("! music PATH: no such file");
                    break;
                }
                try {
                    out.println("-- music " + PhoneMusic.put(song));
                } catch (java.io.IOException e) {
                    out.println("! " + e);
                }
                break;
            case "fix":
                if (words.length < 3) {
                    out.println("! missing arguments");
                    break;
                }
                // fix LAT LNG [PLACE]: the phone's geocoder names the place there
                String[] lngPlace = words[2].split("\\s+", 2);
                Location here = new Location(LocationManager.NETWORK_PROVIDER);
                here.setLatitude(Double.parseDouble(words[1]));
                here.setLongitude(Double.parseDouble(lngPlace[0]));
                if (lngPlace.length > 1) PhoneGeocoder.name(here.getLatitude(), here.getLongitude(), lngPlace[1]);
                here.setAccuracy(20);
                here.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
                break;
            case "join":
                if (words.length < 2) {
                    out.println("! missing arguments");
                    break;
                }
                join(line.trim().substring(4).trim());
                break;
            case "notification": // the notification shade: list it, tap notification N, or give the app notification access
                if (words.length < 2) {
                    PhoneEvents.listNotifications(out);
                } else if (words[1].equals("access")) {
                    PhoneEvents.grantNotificationAccess(out);
                } else {
                    PhoneEvents.tapNotification(Integer.parseInt(words[1]), out);
                }
                break;
            case "wifi":
            case "bluetooth":
            case "headset":
            case "screen":
            case "sound": // a sound around the phone (its microphone hears it) or quiet
                if (words.length < 2 || !words[1].matches("on|off|in|out")) {
                    out.println("! " + words[0] + (words[0].equals("headset") ? " in | out" : " on | off"));
                    break;
                }
                boolean on = words[1].equals("on") || words[1].equals("in");
                if (words[0].equals("wifi")) PhoneEvents.wifi(on);
                else if (words[0].equals("bluetooth")) PhoneEvents.bluetooth(on);
                else if (words[0].equals("headset")) PhoneEvents.headset(on);
                else if (words[0].equals("sound")) PhoneMicrophone.sound(on);
                else screen(on);
                out.println("-- " + words[0] + " " + words[1]);
                break;
            case "sim":
                if (words.length < 2) {
                    out.println("! missing arguments");
                    break;
                }
                PhoneEvents.sim(words[1], words.length > 2 ? words[2] : null);
                out.println("-- SIM of operator " + words[1] + " ready");
                break;
            case "launch": // the person taps the app's icon on the phone's launcher: a new start once no screen of the app is left
                if (top() == null) start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), null, -1);
                break;
            case "wait":
                settle(words.length > 1 ? Long.parseLong(words[1]) : 1000);
                break;
            case "":
                break;
            default:
                out.println("! commands: tap KEY | hold KEY MS | type KEY TEXT | row KEY N [PART] | slide KEY PERCENT | slide WHEEL ITEM | drag FROM TO [MS] | pull KEY | back | allow | deny | photo PATH | camera PATH | music PATH | fix LAT LNG [PLACE] | join SSID | notification [N|access] | wifi on|off | bluetooth on|off | headset in|out | screen on|off | sound on|off | sim MCCMNC [NUMBER] | launch | wait MS | quit");
        }
        if (!words[0].equals("wait")) settle(300);
        // an earlier screen back in front (the one over it closed) reloads what it shows (its onResume), as a person sees it before touching it
        if (top() != was && under.contains(top())) settle(2000);
        return true;
    }

    /**
     * The screen turned off (the app's screen is paused and stopped) or on again (shown and resumed), with the
     * broadcasts the phone sends.
     */
    private void screen(boolean on) {
        android.os.PowerManager power = (android.os.PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(on);
        if (!on && !stack.isEmpty() && !stopped.contains(top())) {
            stack.get(stack.size() - 1).pause().stop();
            stopped.add(top());
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        if (on && systemScreen == null) reveal();
    }

    /** Answers the permission prompt as the system does: the asked permissions and their results. */
    private void answerPermissions(boolean allow) {
        if (permissionRequest == null) {
            out.println("! no permission request");
            return;
        }
        String[] names = permissionRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            denied.removeAll(java.util.Arrays.asList(names));
        } else {
            denied.addAll(java.util.Arrays.asList(names));
        }
        Intent answer = new Intent(REQUEST_PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Activity caller = permissionCaller;
        Intent request = permissionRequest;
        permissionCaller = null;
        permissionRequest = null;
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private View require(String[] words, int count) {
        if (words.length < count) {
            out.println("! missing arguments");
            return null;
        }
        View view = find(words[1]);
        if (view == null) {
            out.println("! no visible view " + words[1]);
        }
        return view;
    }

    /** Picks row position of a list, scrolled first to show it, as a finger would; with part, taps the view of that id in the row (its button). */
    private void pickRow(View list, int position, String part) {
        if (list instanceof AdapterView || list instanceof RecyclerView) {
            View row = rowView(list, position);
            View button = row == null || part == null ? null : find(row, part, true);
            if (row == null) {
                out.println("! no row " + position);
            } else if (part != null && button == null) {
                out.println("! no visible view " + part + " in row " + position);
            } else if (button != null) {
                if (fingerReaches(part, button)) touchCentre(button);
            } else if (fingerReaches("row " + position, row)) {
                touchCentre(row);   // where a finger on the row's centre lands: the row, or a control of it standing there
            }
        } else if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(position);   // swiped to page N
        } else {
            out.println("! " + idName(list) + " is not a list");
        }
    }

    /** Whether a finger could reach the view (brought onto the screen first); if not, says so on its own line. */
    private boolean fingerReaches(String key, View view) {
        String why = reach(view);
        if (why != null) out.println("! " + key + " " + why);
        return why == null;
    }

    /**
     * Brings the view onto the screen as a person would (its scroll view or list scrolled to show it) and tells whether a
     * finger could reach it: null if so, else why not (it has no room: it or a group it lies in is 0 px; its centre lies
     * outside a group it lies in, or under another view that takes the touch there).
     */
    public static String reach(View view) {
        // the screen as the phone shows it by the time a finger comes: what was posted has run, the window is laid out
        // and drawn (a pager turned to a page has scrolled there). The finger comes at once: a running animation is not
        // played to its end first (each of its frames' vsync moves the clock a frame on, so a plain idle() ran a 3 s
        // download animation through, and the app's timers due in it, e.g. the strip that hides 2 s after a download starts).
        boolean framesPaused = org.robolectric.shadows.ShadowChoreographer.isPaused();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setPaused(framesPaused);
        }
        // a frame the app asked for in that idle comes at its vsync, as a phone draws it (left pending, no frame came until
        // the clock moved: a screen opened next was not laid out when its first tap came)
        long due = org.robolectric.shadows.ShadowChoreographer.getNextVsyncTimeNanos() - SystemClock.uptimeNanos();
        if (!framesPaused && due > 0) org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofNanos(due));
        View root = view.getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            forceLayout(root);   // laid out as the window gives room (not as anything laid a view out by hand)
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
        drawFrame(root);
        for (int frame = 0; frame < 60 && turning(view); frame++) {
            // a pager still turning to its page (a scroll view still gliding) settles there as its frames are drawn, before the finger comes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawFrame(root);
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        return whyUnreachable(view, false, null);
    }

    /**
     * Checks that a finger could reach the view (reach) and hands it back, for a test that then clicks it itself; throws
     * an AssertionError saying why where a person could not.
     */
    public static <T extends View> T reachable(T view) {
        String why = reach(view);
        if (why != null) throw new AssertionError(nameOf(view) + " " + why);
        return view;
    }

    /** The screen from started, which must be of that type, opened as the phone opens it: for a test that opens screens itself. */
    public static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(String.valueOf(intent));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A test's click on the view (performClick) once a finger could reach it (reachable); ButterKnife's click listeners drop
     * a click until their re-enable post has run, which a test's looper reset can drop: they are re-enabled first.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        reachable(view).performClick();
    }

    /**
     * A finger comes down on the view's centre where the screen shows it (scrolled onto it first) and is lifted: the touch
     * goes to the view's window, whose topmost view there takes it. Throws an AssertionError where a person could not reach it.
     */
    public static void finger(View view) {
        reachable(view);
        touchCentre(view);
    }

    /** A touch at the view's centre handed to its window (down, then lifted). */
    private static void touchCentre(View view) {
        float[] at = centreInWindow(view);
        long time = SystemClock.uptimeMillis();
        dispatch(view.getRootView(), time, MotionEvent.ACTION_DOWN, at[0], at[1]);
        dispatch(view.getRootView(), time, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Whether a pager the view lies in is still scrolling (turning to a page), or a scroll view it lies in is still gliding
     * (a tab strip sliding its tab into view): a scroll view takes a finger that comes down while it glides for itself.
     */
    private static boolean turning(View view) {
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (moving((View) v)) return true;
        }
        return false;
    }

    /** Whether the view is a pager still turning to a page or a scroll view still gliding. */
    private static boolean moving(View v) {
        Object state = v instanceof ViewPager ? field(v, "mScrollState") : null;
        if (state instanceof Integer && (Integer) state != ViewPager.SCROLL_STATE_IDLE) return true;
        Object scroller = v instanceof android.widget.HorizontalScrollView || v instanceof android.widget.ScrollView
                || v instanceof androidx.core.widget.NestedScrollView ? field(v, "mScroller") : null;
        return scroller instanceof android.widget.OverScroller && !((android.widget.OverScroller) scroller).isFinished();
    }

    /** Whether a pager or scroll view in the view (or the view itself) is still moving. */
    private static boolean movingIn(View view) {
        if (moving(view)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (movingIn(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * The phone draws the screen before the person reads it, as it draws its frames (not only as a finger comes): a pager a
     * tap turned to a page moves there as its frames are drawn, a scroll view glides to its end.
     */
    private void drawShown() {
        View window = windowRoot(), screen = screenRoot();
        for (View root : screen == window ? new View[]{window} : new View[]{window, screen}) {
            if (root == null) continue;
            drawFrame(root);
            for (int frame = 0; frame < 60 && movingIn(root); frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                drawFrame(root);
            }
        }
    }

    /** The view's centre in its window's root, as drawn (scrolls and moves of the groups it lies in taken in). */
    private static float[] centreInWindow(View view) {
        float[] centre = new float[2];
        whyUnreachable(view, false, centre);
        return centre;
    }

    /**
     * Why a finger can't reach the view where the screen shows it, or null; walking up the groups it lies in, it puts the
     * view's centre in its window's root into centre (where not null). asShown (the screen print): a view a scroll
     * would bring on counts as reachable, and only a control (a view that takes touches) is said to lie under another.
     */
    private static String whyUnreachable(View view, boolean asShown, float[] centre) {
        String why = view.isAttachedToWindow() ? null : "is not on the screen";
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        boolean scrolledAway = false;
        for (View v = view; ; ) {
            if (why != null) {
                // the first reason found stands; the walk goes on to place the centre
            } else if (v.getVisibility() != View.VISIBLE) {
                why = "is not shown" + (v == view ? "" : " (" + nameOf(v) + ", which it lies in, is hidden)");
            } else if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                why = "has no room on the screen" + (v == view ? " (it is 0 px " + (v.getWidth() <= 0 ? "wide" : "tall") + ")" : " (" + nameOf(v) + ", which it lies in, is 0 px "
                        + (v.getWidth() <= 0 ? "wide" : "tall") + ")");
            } else if (x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
                if (!asShown || !scrolls(v)) why = "lies outside " + nameOf(v) + ", " + (y >= v.getHeight() ? "below" : y < 0 ? "above" : "beside")
                        + " it (no room on the screen)";
                scrolledAway = true;
            }
            if (!(v.getParent() instanceof View)) break;
            View parent = (View) v.getParent();
            x += v.getLeft() + v.getTranslationX() - parent.getScrollX();
            y += v.getTop() + v.getTranslationY() - parent.getScrollY();
            v = parent;
        }
        if (centre != null) {
            centre[0] = x;
            centre[1] = y;
        }
        if (why != null || scrolledAway || asShown && !takesTouch(view)) return why;
        View hit = takerAt(view.getRootView(), x, y);
        if (hit != null && !liesIn(hit, view) && !liesIn(view, hit)) return "lies under " + nameOf(hit);
        return null;
    }

    /** A group that scrolls its content or pages (what lies outside it is brought on by a scroll or a swipe). */
    private static boolean scrolls(View view) {
        return view instanceof android.widget.ScrollView || view instanceof android.widget.HorizontalScrollView
                || view instanceof androidx.core.widget.NestedScrollView || view instanceof RecyclerView
                || view instanceof android.widget.AbsListView || view instanceof ViewPager;
    }

    /** Whether the view takes a touch that lands on it: it listens for clicks or touches, handles touches itself, or scrolls. */
    private static boolean takesTouch(View view) {
        if (view.isClickable() || view.isLongClickable() || scrolls(view) || view instanceof AbsSeekBar) return true;
        Object listeners = org.robolectric.util.ReflectionHelpers.getField(view, "mListenerInfo");
        if (listeners != null && org.robolectric.util.ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) return true;
        for (Class<?> type = view.getClass(); !(view instanceof ViewGroup) && type != null && !type.getName().startsWith("android."); type = type.getSuperclass()) {
            try {
                type.getDeclaredMethod("onTouchEvent", MotionEvent.class);
                return true;   // a custom view's own touch handling (a switch, a wheel, a dial)
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return false;
    }

    /** The view a touch at x, y of view (its own coordinates) goes to: the topmost child there first, as the window hands it on. */
    private static View takerAt(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = group.getChildCount() - 1; i >= 0; i--) children.add(group.getChildAt(i));
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));   // higher first; the same height: the last drawn first
            for (View child : children) {
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() != View.VISIBLE || cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
                View hit = takerAt(child, cx, cy);
                if (hit != null) return hit;
            }
        }
        return takesTouch(view) ? view : null;
    }

    /** Whether view is group or lies inside it. */
    private static boolean liesIn(View view, View group) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == group) return true;
        }
        return false;
    }

    private static String nameOf(View view) {
        return idName(view) != null ? idName(view) : view.getClass().getSimpleName();
    }

    /** Picks the first row that shows text (row KEY TEXT [PART]: the last word, an id in that row, the part tapped). */
    private void pickRowShowing(View list, String text) {
        int cut = text.lastIndexOf(' ');
        for (String[] textAndPart : cut < 0 ? new String[][]{{text, null}}
                : new String[][]{{text, null}, {text.substring(0, cut), text.substring(cut + 1)}}) {
            int position = scrollToRowShowing(list, textAndPart[0], textAndPart[1]);
            if (position >= 0) {
                pickRow(list, position, textAndPart[1]);
                return;
            }
        }
        out.println("! no row shows " + text);
    }

    /**
     * Scrolls the list (a list view or recycler view) along its rows, as a thumb does, to the first row that shows text
     * (with part: that holds a view of the id part too); its position, or -1 where no row does.
     */
    public static int scrollToRowShowing(View list, String text, String part) {
        int count = list instanceof AdapterView ? ((AdapterView<?>) list).getCount()
                : list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null
                ? ((RecyclerView) list).getAdapter().getItemCount() : 0;
        for (int position = 0; position < count; position++) {
            View row = rowView(list, position);
            if (row != null && find(row, text, false) != null && (part == null || find(row, part, true) != null)) return position;
        }
        return -1;
    }

    /** The view of row position, the list scrolled to it. */
    private static View rowView(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            if (position < adapterView.getFirstVisiblePosition() || position > adapterView.getLastVisiblePosition()) {
                adapterView.setSelection(position);
                layOut(list);
            }
            return adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
        }
        RecyclerView recycler = (RecyclerView) list;
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            recycler.scrollToPosition(position);
            layOut(list);
            holder = recycler.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    /** Lets the window lay out again after a scroll. */
    private static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /**
     * Moves a slider to percent of its range as a finger does: a seek bar (or the one inside the view)
     * is touched down, moved and let go at that point; a view that works out its progress from a touch
     * point (progressAt) is touched where that gives the progress; else its setProgress is called.
     */
    private void slide(View view, int percent) {
        AbsSeekBar seekBar = view instanceof AbsSeekBar ? (AbsSeekBar) view : firstSeekBar(view);
        if (seekBar != null) {
            int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            float x = seekBar.getPaddingLeft() + width * percent / 100f;
            touch(seekBar, new float[][]{{x, seekBar.getHeight() / 2f}, {x, seekBar.getHeight() / 2f}});
            return;
        }
        int max = 100;
        try {
            max = ((Number) view.getClass().getMethod("getMax").invoke(view)).intValue();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            Object constant = staticField(view.getClass(), "MAX");
            if (constant instanceof Integer) max = (Integer) constant;
        }
        int progress = Math.round(max * percent / 100f);
        try {
            Method progressAt;
            try {
                progressAt = view.getClass().getDeclaredMethod("progressAt", float.class, float.class);
            } catch (NoSuchMethodException e) { // a bar's: along it alone
                progressAt = view.getClass().getDeclaredMethod("progressAt", float.class);
            }
            progressAt.setAccessible(true);
            for (int y = 0; y < view.getHeight(); y += 2) {
                for (int x = 0; x < view.getWidth(); x += 2) {
                    Object[] at = progressAt.getParameterCount() == 2 ? new Object[]{(float) x, (float) y} : new Object[]{(float) x};
                    if ((int) progressAt.invoke(view, at) == progress
                            && touchDown(view, x, y)) {
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException ignored) {
            // no touch point to work out: set below
        }
        try {
            view.getClass().getMethod("setProgress", int.class).invoke(view, progress);
        } catch (ReflectiveOperationException e) {
            out.println("! " + idName(view) + " is not a slider");
        }
    }

    private static Object staticField(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static AbsSeekBar firstSeekBar(View view) {
        if (view instanceof AbsSeekBar) return (AbsSeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsSeekBar found = firstSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A touch at (x, y) the view takes (it answers the down) and its lifting; false if the view refuses it. */
    private static boolean touchDown(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        boolean taken = view.dispatchTouchEvent(down);
        down.recycle();
        if (taken) {
            MotionEvent up = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0);
            view.dispatchTouchEvent(up);
            up.recycle();
        }
        return taken;
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    private static void touch(View view, float[][] points) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float[] point = points[Math.min(i, points.length - 1)];
            MotionEvent event = MotionEvent.obtain(time, time + i * 16L, action, point[0], point[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Pulls the view down from its top by most of its height and lets go (pull to refresh). */
    private static void pull(View view) {
        float x = view.getWidth() / 2f;
        float[][] points = new float[21][];
        for (int i = 0; i < points.length; i++) {
            points[i] = new float[]{x, 10 + i * Math.max(view.getHeight(), 1000) * 0.8f / (points.length - 1)};
        }
        touch(view, points);
    }

    /** What a person sees of a control's state: checked or not, on or off, selected, the picture an image shows, a slider's or progress bar's value. */
    private static String state(View view) {
        String state = "";
        android.graphics.drawable.Drawable shown = view instanceof ImageView && ((ImageView) view).getDrawable() == null ? view.getBackground() : null;
        if (view instanceof ImageView && (((ImageView) view).getDrawable() != null || shown != null)) {   // its picture, else its background
            int picture = shadowOf(shown != null ? shown : ((ImageView) view).getDrawable()).getCreatedFromResId();
            if (picture > 0) state += " [image " + view.getResources().getResourceEntryName(picture) + "]";
        }
        if (view instanceof android.widget.Checkable) {
            state += ((android.widget.Checkable) view).isChecked() ? " [checked]" : " [not checked]";
        }
        if (view instanceof cn.welnovel.lhzm.widget.SwitchView) {   // the app's drawn switch: its knob's side
            state += Boolean.TRUE.equals(field(view, "mOn")) ? " [on]" : " [off]";
        }
        if (view.isSelected()) {
            state += " [selected]";
        }
        if (view instanceof android.widget.ProgressBar && ((android.widget.ProgressBar) view).isIndeterminate()) {
            return state;
        }
        try {
            Object progress = view.getClass().getMethod("getProgress").invoke(view);
            Object max = null;
            try {
                max = view.getClass().getMethod("getMax").invoke(view);
            } catch (ReflectiveOperationException ignored) {
                // a progress with no maximum
            }
            state += " [progress " + progress + (max == null ? "" : "/" + max) + "]";
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no progress
        }
        return state;
    }

    /**
     * The text a custom view draws as its picture (a captcha's code, a dial's value), read off its drawing: the texts on
     * one line run together, lines are spaced; a wheel shows the item at its centre. Null for the platform's views.
     */
    public static CharSequence drawnText(View view) {
        List<String> items = wheelItems(view);
        if (items != null) {
            int picked = wheelPicked(view);
            return picked >= 0 && picked < items.size() ? items.get(picked) : null;
        }
        if (view instanceof ViewGroup || view instanceof ImageView || view.getClass().getName().startsWith("android.")
                || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        float[] line = {Float.NaN};
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String drawn, float x, float y, android.graphics.Paint paint) {
                if (text.length() > 0 && y != line[0]) text.append(' ');
                text.append(drawn);
                line[0] = y;
            }
        };
        try {
            view.draw(canvas);
        } catch (RuntimeException e) {
            return null;
        }
        return text.toString().trim();
    }

    /** A wheel's items (the app's wheel or the picker library's), or null for a view that is no wheel. */
    private static List<String> wheelItems(View view) {
        if (view instanceof ViewGroup) return null;
        Object data = field(view, "mData");
        Object adapter = field(view, "adapter");
        List<String> items = new ArrayList<>();
        if (data instanceof List && field(view, "mSelectedPosition") != null) {
            for (Object item : (List<?>) data) items.add(String.valueOf(item));
            return items;
        } else if (adapter instanceof com.bigkoo.pickerview.adapter.ArrayWheelAdapter) {
            com.bigkoo.pickerview.adapter.ArrayWheelAdapter<?> wheel = (com.bigkoo.pickerview.adapter.ArrayWheelAdapter<?>) adapter;
            for (int i = 0; i < wheel.getItemsCount(); i++) items.add(String.valueOf(wheel.getItem(i)));
            return items;
        }
        return null;
    }

    /** The position of the item at a wheel's centre. */
    private static int wheelPicked(View view) {
        Object picked = field(view, "mSelectedPosition");
        if (picked == null) picked = field(view, "current");
        return picked instanceof Integer ? (Integer) picked : -1;
    }

    private static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null && type != View.class; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Turns a wheel to the item shown as item with a finger: put down at its centre, moved up or down by as many items as
     * lie between, kept still and lifted; the wheel settles on the item.
     */
    private void turnWheel(View wheel, String item) {
        List<String> items = wheelItems(wheel);
        int target = items.indexOf(item);
        if (target < 0) {
            out.println("! no item " + item + " on " + (idName(wheel) == null ? wheel.getClass().getSimpleName() : idName(wheel)));
            return;
        }
        float itemHeight;
        try {
            Method height = wheel.getClass().getDeclaredMethod("itemHeight");
            height.setAccessible(true);
            itemHeight = ((Number) height.invoke(wheel)).floatValue();
        } catch (ReflectiveOperationException e) {
            out.println("! " + idName(wheel) + " can't be turned");
            return;
        }
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        float distance = (target - wheelPicked(wheel)) * itemHeight;
        int steps = Math.max(1, (int) Math.ceil(Math.abs(distance) / (itemHeight / 3)));
        float[][] points = new float[steps + 1 + 15][];
        for (int i = 0; i < points.length; i++) {
            points[i] = new float[]{x, y - distance * Math.min(i, steps) / steps};
        }
        touch(wheel, points);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /**
     * A point on the screen: KEY the middle of its view, LIST#N the middle of row N of a list, either with @X,Y the point
     * X%, Y% across it; its window's root and the point in that window.
     */
    private Object[] point(String key) {
        int at = key.lastIndexOf('@');
        String name = at < 0 ? key : key.substring(0, at);
        int hash = name.lastIndexOf('#');
        View view = find(hash < 0 ? name : name.substring(0, hash));
        if (view instanceof RecyclerView && hash >= 0) {
            RecyclerView.ViewHolder holder = ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(name.substring(hash + 1)));
            view = holder == null ? null : holder.itemView;
        } else if (view instanceof AdapterView && hash >= 0) {
            view = ((AdapterView<?>) view).getChildAt(Integer.parseInt(name.substring(hash + 1)) - ((AdapterView<?>) view).getFirstVisiblePosition());
        }
        if (view == null) {
            out.println("! no visible view " + name);
            return null;
        }
        float x = 50, y = 50;
        if (at >= 0) {
            String[] across = key.substring(at + 1).split(",");
            x = Float.parseFloat(across[0]);
            y = Float.parseFloat(across[1]);
        }
        // the finger touches the screen as drawn: a pager turned to another page scrolls there as the phone draws
        drawFrame(view.getRootView());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float atY = location[1] + view.getHeight() * y / 100f;
        if (atY < 0 || atY >= view.getRootView().getHeight()) {
            // a point below or above the window: the person scrolls it into view first
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            view.getLocationInWindow(location);
        }
        return new Object[]{view.getRootView(), location[0] + view.getWidth() * x / 100f, location[1] + view.getHeight() * y / 100f};
    }

    /**
     * A finger put down at from, kept still hold ms (a long press picks up a list's row), moved to to in steps while the
     * app draws, and lifted there; the touch goes to the window as the screen hands it on.
     */
    private void drag(String from, String to, long hold) {
        Object[] start = point(from), end = point(to);
        if (start == null || end == null) return;
        View root = (View) start[0];
        float x0 = (float) start[1], y0 = (float) start[2], x1 = (float) end[1], y1 = (float) end[2];
        long downTime = SystemClock.uptimeMillis();
        // while the finger is down the frames come as the clock moves on: a held row at a list's edge scrolls the list each
        // frame (its auto-scroll posts itself again every frame), which an idle looper would run on without end
        boolean framesPaused = org.robolectric.shadows.ShadowChoreographer.isPaused();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        dispatch(root, downTime, MotionEvent.ACTION_DOWN, x0, y0);
        if (hold > 0) settle(hold);
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            dispatch(root, downTime, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
            drawFrame(root);
        }
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            dispatch(root, downTime, MotionEvent.ACTION_MOVE, x1, y1);
        }
        dispatch(root, downTime, MotionEvent.ACTION_UP, x1, y1);
        drawFrame(root);
        org.robolectric.shadows.ShadowChoreographer.setPaused(framesPaused);
    }

    /**
     * The phone draws the frame the finger's move invalidated (a view that reports what it drew, as the camera area's crop view, is told),
     * and, as its window does with each frame, tells the window's draw listeners (Robolectric's window, with no surface, tells them nothing).
     */
    private static void drawFrame(View root) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        try {
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        } catch (RuntimeException e) {
            // a view that can't draw here: the frame shows without it
        }
        root.getViewTreeObserver().dispatchOnDraw();
    }

    private static void dispatch(View root, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap on the text key of a link (a clickable span) in a text view: the finger touches that text where it is drawn,
     * which the text's movement method hands to the span. False when key is no link's text.
     */
    private static boolean tapLink(View view, String key) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof android.text.Spanned)) return false;
        TextView text = (TextView) view;
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        int start = spanned.toString().indexOf(key);
        if (start < 0 || text.getLayout() == null) return false;
        int offset = start + key.length() / 2;
        android.text.style.ClickableSpan[] links = spanned.getSpans(offset, offset, android.text.style.ClickableSpan.class);
        if (links.length == 0) return false;
        if (text.getMovementMethod() instanceof android.text.method.LinkMovementMethod) {
            // Robolectric's text measure takes every x on a line for its end (Layout.getOffsetForHorizontal), where the movement
            // method would meet the line's last link: the link under the words takes the tap, as the movement method gives it on a phone
            links[0].onClick(text);
            return true;
        }
        android.text.Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + text.getTotalPaddingLeft() - text.getScrollX();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop() - text.getScrollY();
        touchDown(text, x, y);
        return true;
    }
}

/*
 * Answers network-state queries on demand: connectivity and transport come from the active
 * network's NetworkCapabilities, while SSID, BSSID, band and scan results come from WifiManager.
 * Both services are taken from the application context. Nothing is cached, so every call reads the
 * current system state, and a null manager, network or connection info turns into false or an
 * empty string.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.Utils;

import java.util.List;

/**
 * Network state of the phone: connectivity, the current Wi-Fi and its band.
 */
public class NetUtils {

    /**
     * Returns null when there is no connectivity service or no active network, so the three public
     * connection checks report not connected.
     */
    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) return null;
        return manager.getNetworkCapabilities(manager.getActiveNetwork());
    }

    /**
     * Takes the app-wide context from Utils.getApp() instead of a caller's context, so it can be
     * called without one.
     */
    public static boolean isNetworkConnected() {
        NetworkCapabilities caps = capabilities(Utils.getApp());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean checkWifiIsEnable(Context context) {
        WifiManager manager = wifiManager(context);
        return manager != null && manager.isWifiEnabled();
    }

    /** The current SSID without quotes, or "" when not on Wi-Fi. */
    public static String getWiFiSSID(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // The unknown-SSID marker counts as no Wi-Fi; real names come wrapped in double quotes,
        // which are removed, so "Home" gives Home.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) return "";
        return info.getSSID().replace("\"", "");
    }

    public static String getWiFiBssid(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /** Whether the current Wi-Fi is on the 5 GHz band (devices join only 2.4 GHz). */
    public static boolean isWifi5G(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // The frequency is in MHz and is 0 without connection info; 5180 lies inside the open
        // range (4900, 5900) and gives true, while 2412 or 0 gives false.
        int frequency = info == null ? 0 : info.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }

    /** Whether the scanned network of that SSID asks for a password; open networks do not. */
    public static boolean checkIsCurrentWifiHasPassword(Context context, String ssid) {
        WifiManager manager = wifiManager(context);
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        // The first scan result with exactly this SSID decides, by searching its capabilities text
        // for WEP, PSK, EAP or SAE; with no matching result, or no results at all, the method
        // returns true.
        if (results != null) for (ScanResult result : results) {
            if (result.SSID != null && result.SSID.equals(ssid)) {
                String caps = result.capabilities == null ? "" : result.capabilities;
                return caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE");
            }
        }
        return true;
    }
}

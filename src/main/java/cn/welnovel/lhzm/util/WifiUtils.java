/*
 * Reads the phone's current Wi-Fi network through system services kept in one shared instance, and
 * asks the system to join a device's network for this app. getIp needs init to have run first,
 * while the channel and security methods call init on every call and changeToWifi calls it only
 * when the services are still missing. The callback of the last join is kept so that the next join
 * can release it first.
 */
package cn.welnovel.lhzm.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;

import java.util.List;
import java.util.Locale;

/**
 * The phone's Wi-Fi: address, channel and security of the current network, and joining a
 * device's network during setup.
 */
public class WifiUtils {
    private static final WifiUtils instance = new WifiUtils();
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    public static WifiUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The phone's IPv4 address on Wi-Fi, e.g. "192.168.1.5". */
    public String getIp() {
        if (wifiManager == null) return "";
        // The address is packed with its first octet in the lowest byte, so 0x0501A8C0 gives
        // 192.168.1.5.
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xFF, ip >> 8 & 0xFF, ip >> 16 & 0xFF, ip >> 24 & 0xFF);
    }

    /** Channel of the current network from its frequency (2.4 GHz 1-14, 5 GHz 36-165), 0 if unknown. */
    public int getCurrentWifiChannel(Context context) {
        init(context);
        int frequency = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getFrequency();
        // 2484 is channel 14 and sits off the 5 MHz grid the next line uses, so it is matched on
        // its own; 2437 gives (2437 - 2407) / 5 = 6, and 5180 gives (5180 - 5000) / 5 = 36.
        if (frequency == 2484) return 14;
        if (frequency >= 2412 && frequency < 2484) return (frequency - 2407) / 5;
        if (frequency >= 5170 && frequency <= 5825) return (frequency - 5000) / 5;
        return 0;
    }

    /** "WPA", "WEP" or "nopass" for the current network, as Wi-Fi QR codes name them. */
    public String getSecurityType(Context context) {
        init(context);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (info != null && results != null) for (ScanResult result : results) {
            // The current network is found among the last scan results by BSSID; WEP is tested
            // first, and PSK, SAE or EAP all count as WPA.
            if (result.BSSID != null && result.BSSID.equalsIgnoreCase(info.getBSSID())) {
                String caps = result.capabilities == null ? "" : result.capabilities;
                if (caps.contains("WEP")) return "WEP";
                if (caps.contains("PSK") || caps.contains("SAE") || caps.contains("EAP")) return "WPA";
                return "nopass";
            }
        }
        // With no matching scan result, or no service, the answer falls back to WPA.
        return "WPA";
    }

    /** Asks the system to join ssid (with pwd, or open when empty) for this app. */
    public void changeToWifi(Activity activity, String ssid, String pwd) {
        if (connectivityManager == null) init(activity);
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // A null or empty password leaves the specifier without a passphrase, which asks for an
        // open network.
        if (pwd != null && !pwd.isEmpty()) builder.setWpa2Passphrase(pwd);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(builder.build()).build();
        // The previous request is released first: the process is unbound and the old callback
        // unregistered, so only the newest request stays registered.
        if (networkCallback != null) {
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Binding the process sends the app's traffic over the joined network rather than
                // the default one.
                connectivityManager.bindProcessToNetwork(network);
            }
        };
        connectivityManager.requestNetwork(request, networkCallback);
    }
}

/*
 * Reads the device's ARP table and probes the Wi-Fi subnet. readArp parses /proc/net/arp into
 * ip/mac maps. getNetworkInfo gets the phone's Wi-Fi address and hands it to discover, which
 * starts a UDPThread for each other host from .2 to .254 with the same first three octets. Errors
 * are logged or swallowed, and none reach the caller.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.library.utils.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ArpUtils {

    private static final String TAG = "ArpUtils";

    public static final String IP = "ip";
    public static final String MAC = "mac";

    /**
     * 读取当前局域网下wifi的IP地址和对应的MAC地址
     */
    public static ArrayList<Map<String, String>> readArp() {
        ArrayList<Map<String, String>> arpInfoList = new ArrayList<Map<String, String>>();
        BufferedReader bufferedReader = null;
        String line;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));

            while ((line = bufferedReader.readLine()) != null) {
                try {
                    line = line.trim();
                    LogUtil.e(TAG + "---line:" + line);
                    // Entries are parsed by fixed column positions, so lines shorter than the end
                    // of the MAC column are skipped; the header, which contains IP, is skipped
                    // too.
                    if (line.length() < 63)
                        continue;
                    if (line.toUpperCase(Locale.US).contains("IP")) {
                        continue;
                    }
                    // Columns: IP in characters 0 to 16, flags in 29 to 31, MAC in 41 to 62.
                    String ip = line.substring(0, 17).trim();
                    String flag = line.substring(29, 32).trim();
                    String mac = line.substring(41, 63).trim();
                    // Entries with an all-zero MAC carry no hardware address and are left out.
                    if (mac.contains("00:00:00:00:00:00")) {
                        continue;
                    }
                    LogUtil.e(TAG + "---scanner", "readArp: mac= " + mac + " ; ip= " + ip + " ;flag= " + flag);
                    //存储IP地址和MAC地址
                    Map<String, String> info = new HashMap<String, String>();
                    info.put(IP, ip);
                    info.put(MAC, mac);
                    arpInfoList.add(info);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "---Exception" + e.getMessage());
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception e) {

            }
        }
        return arpInfoList;
    }

    public static void getNetworkInfo(Context context) {
        String wiFiIp = null;
        WifiManager wm = null;
        try {
            wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
        }
        try {
            if ((wm != null) && wm.isWifiEnabled()) {
                WifiInfo wifiinfo = wm.getConnectionInfo();
                if (wifiinfo.getRssi() != -200) {
                    wiFiIp = getWifiIPAddress(wifiinfo.getIpAddress());
                }
                String networkInfo = "WIFI: " + wifiinfo.getSSID() + "---WiFiIP: " + wiFiIp + "---MAC: " + wifiinfo.getBSSID();
                LogUtil.e(TAG + "------" + networkInfo);
                discover(wiFiIp);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "-Exception" + e.getMessage());
        }
    }


    /**
     * 获取当前网络地址（WIFI）
     */
    private static String getWifiIPAddress(int intaddr) {
        // Converts the int address, which is stored lowest byte first: 0x04030201 gives the octets
        // 1, 2, 3, 4 in that order. A zero address returns "".
        if (intaddr == 0) {
            return "";
        }
        byte[] byteadd = new byte[4];
        byteadd[0] = (byte) (intaddr & 0xff);
        byteadd[1] = (byte) ((intaddr >> 8) & 0xff);
        byteadd[2] = (byte) ((intaddr >> 16) & 0xff);
        byteadd[3] = (byte) ((intaddr >> 24) & 0xff);
        String ipinfo = "";
        try {
            ipinfo = InetAddress.getByAddress(byteadd).toString();
            // InetAddress.toString puts "/" before the address when there is no host name, and
            // this strips it.
            if (ipinfo.length() > 1)
                ipinfo = ipinfo.substring(1, ipinfo.length());
        } catch (Exception ex) {
        }
        return ipinfo;
    }

    private static void discover(String wifiIp) {
        if (wifiIp.equals("")) return;
        // Keeps everything up to and including the last dot, then appends 2 to 254, skipping the
        // phone's own address.
        String prefix = wifiIp.substring(0, wifiIp.lastIndexOf(".") + 1);
        for (int i = 2; i < 255; i++) {
            String ip = prefix + i;
            if (!ip.equals(wifiIp)) {
                new UDPThread(ip).start();
            }
        }
    }


}

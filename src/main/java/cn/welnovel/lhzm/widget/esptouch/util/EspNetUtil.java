/*
 * Converts a colon-separated MAC string into the 6 raw bytes used in the smart-config payload.
 */
package cn.welnovel.lhzm.widget.esptouch.util;

public class EspNetUtil {

    /**
     * "aa:bb:cc:dd:ee:ff" 转 6 字节；空或格式不对时为空数组
     */
    public static byte[] parseBssid2bytes(String bssid) {
        if (bssid == null)
            return new byte[0];
        String[] parts = bssid.split(":");
        if (parts.length != 6)
            return new byte[0];
        byte[] bytes = new byte[6];
        try {
            for (int i = 0; i < 6; i++)
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        } catch (NumberFormatException e) {
            return new byte[0];
        }
        return bytes;
    }
}

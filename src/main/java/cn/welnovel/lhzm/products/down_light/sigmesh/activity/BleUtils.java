/*
 * Makes the OTA address by adding 1 to the last byte of a MAC string and keeping its first 15
 * characters.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

public class BleUtils {
    /**
     * OTA MAC: 最后一个字节加 1
     * @param mac
     * @return
     */
    public static String getOTAMac(String mac) {
        String prefix = mac.substring(0, 15);
        String lastByteHex = mac.substring(15);
        int lastByte = Integer.valueOf(lastByteHex, 16).intValue();
        // The & 0xff wraps past FF: a last byte of FF becomes 00, and 0A becomes 0B.
        String nextByteHex = String.format("%02X", (lastByte + 1) & 0xff);
        return prefix + nextByteHex;
    }
}

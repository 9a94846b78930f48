package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

public class BleUtils {
    /**
     * OTA MAC: 最后一个字节加 1
     * @param mac
     * @return
     */
    public static String getOTAMac(String mac) {
        // Expects the 17-character colon form, with the last byte at index 15. It wraps inside
        // that byte, so FF becomes 00 with no carry.
        String s1 = mac.substring(0, 15);
        String s2 = mac.substring(15);
        int i1 = Integer.valueOf(s2, 16).intValue();
        String s3 = String.format("%02X", (i1 + 1) & 0xff);
        return s1 + s3;
    }
}

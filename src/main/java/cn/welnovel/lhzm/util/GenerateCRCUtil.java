package cn.welnovel.lhzm.util;

import java.util.zip.CRC32;

/**
 * Checksum of firmware images and upgrade commands.
 */
public class GenerateCRCUtil {

    /** CRC-32 (IEEE 802.3, as zip) of the first length bytes. */
    public static int generateCrc32(byte[] data, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, length);
        return (int) crc32.getValue();
    }
}

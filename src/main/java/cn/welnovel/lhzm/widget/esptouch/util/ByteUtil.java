/*
 * Byte conversions for the smart-config payload: UTF-8 text, and positive ints in minimal
 * big-endian form.
 */
package cn.welnovel.lhzm.widget.esptouch.util;

import java.nio.charset.StandardCharsets;

public class ByteUtil {

    public static byte[] getBytesByString(String string) {
        // null becomes an empty array, so an absent password adds no bytes to the payload.
        return string == null ? new byte[0] : string.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 大端、去掉前导 0 的字节；0 和负数为空数组
     */
    public static byte[] IntToByte(int value) {
        if (value <= 0)
            return new byte[0];
        // Counts significant bits and rounds up to whole bytes: 255 gives 1 byte {-1}, 256 gives 9
        // bits and so 2 bytes {1, 0}.
        int length = (32 - Integer.numberOfLeadingZeros(value) + 7) / 8;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++)
            bytes[i] = (byte) (value >> (8 * (length - 1 - i)));
        return bytes;
    }
}

package com.cyvelia.localwifilib.util;

/**
 * Array slices of the received datagrams.
 */
public class ArrayUtil {

    /**
     * length bytes of src from begin, copied.
     */
    public static byte[] subBytes(byte[] src, int begin, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(src, begin, bytes, 0, length);
        return bytes;
    }
}

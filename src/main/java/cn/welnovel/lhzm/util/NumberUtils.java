package cn.welnovel.lhzm.util;

public class NumberUtils {

    /** Bit index (0 = lowest) of value, 0 or 1. */
    public static int getBinary(int value, int index) {
        return (value >> index) & 1;
    }

    public static int getByteToInt(byte value) {
        return value & 0xFF;
    }
}

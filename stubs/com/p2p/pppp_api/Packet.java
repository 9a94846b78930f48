// Stand-in for the CS2 PPCS P2P SDK (com.p2p.pppp_api): little-endian packing.
package com.p2p.pppp_api;

public class Packet {
    public static int byteArrayToInt_Little(byte[] b) {
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    public static short byteArrayToShort_Little(byte[] b, int from) {
        return (short) ((b[from] & 0xff) | (b[from + 1] & 0xff) << 8);
    }

    public static long byteArrayToLong_Little(byte[] b, int from) {
        long v = 0;
        for (int i = 7; i >= 0; i--) v = v << 8 | (b[from + i] & 0xff);
        return v;
    }

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static byte[] longToByteArray_Little(long value) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) b[i] = (byte) (value >>> (8 * i));
        return b;
    }
}

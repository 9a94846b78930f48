package cn.welnovel.lhzm.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte conversions for device frames: little-endian numbers, nibbles, bit strings and hex.
 */
public class ByteUtil {

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] shortToByteArray_Little(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /** Little-endian value of up to four bytes from offset (fewer when the array ends). */
    public static int byteArrayToInt_Little(byte[] bytes, int offset) {
        int value = 0;
        for (int i = 0; i < 4 && offset + i < bytes.length; i++) value |= (bytes[offset + i] & 0xFF) << (8 * i);
        return value;
    }

    /** Two bytes, high first, as an unsigned number. */
    public static int byteArrayToInt(byte high, byte low) {
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    public static int byteArrayToInt(int high, int low) {
        return byteArrayToInt((byte) high, (byte) low);
    }

    /** Four bytes, high first. */
    public static byte[] IntToByte(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** One byte from a high and a low nibble. */
    public static byte towByteToByte(byte high, byte low) {
        return (byte) ((high & 0x0F) << 4 | (low & 0x0F));
    }

    public static int highByteToInt(byte value) {
        return (value >> 4) & 0x0F;
    }

    public static int lowByteToInt(byte value) {
        return value & 0x0F;
    }

    /** "10000001" (most significant bit first) as a byte. */
    public static byte bit2byte(String bits) {
        return (byte) Integer.parseInt(bits, 2);
    }

    /** A byte as eight bits, most significant first. */
    public static String byte2bits(byte value) {
        String bits = Integer.toBinaryString(value & 0xFF);
        return "00000000".substring(bits.length()) + bits;
    }

    public static String bytes2HexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) for (byte b : bytes) builder.append(String.format("%02X", b & 0xFF));
        return builder.toString();
    }

    public static byte[] hexStringToByteArray(String hex) {
        String h = hex.replace(" ", "");
        byte[] bytes = new byte[h.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(h.substring(i * 2, i * 2 + 2), 16);
        return bytes;
    }

    public static byte[] hexStringToByteArr(String hex) {
        return hexStringToByteArray(hex);
    }

    /** Hex of the text's UTF-8 bytes. */
    public static String stringToHexString(String text) {
        return text == null ? "" : bytes2HexString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] getBytesByString(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String bytes2String(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Text of a fixed-size field, up to its first NUL. */
    public static String ByteToString(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) end++;
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    /** 16-bit samples as little-endian bytes. */
    public static byte[] toByteArray(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[i * 2] = (byte) samples[i];
            bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }
}

/*
 * Checks ByteUtil's byte-order, nibble, bit-string and text helpers with small worked values.
 */
package cn.welnovel.lhzm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Frame fields: little-endian addresses, nibble-packed commands, weekday bit strings. */
public class ByteUtilTest {

    @Test
    public void addressesAreLittleEndian() {
        // 0x1234 becomes four bytes, low byte first, with the upper two bytes zero; reading a
        // two-byte array at offset 0 gives it back.
        assertArrayEquals(new byte[]{0x34, 0x12, 0, 0}, ByteUtil.intToByteArray_Little(0x1234));
        assertEquals(0x1234, ByteUtil.byteArrayToInt_Little(new byte[]{0x34, 0x12}, 0));
    }

    @Test
    public void commandByteIsHighAndLowNibble() {
        // The first argument becomes the high nibble and the second the low one: 1 and 5 give
        // 0x15, and the two readers split it again.
        byte b = ByteUtil.towByteToByte((byte) 0x01, (byte) 0x05);
        assertEquals(0x15, b);
        assertEquals(1, ByteUtil.highByteToInt(b));
        assertEquals(5, ByteUtil.lowByteToInt(b));
    }

    @Test
    public void bitStringsAreMostSignificantFirst() {
        // 0x81 sets bits 7 and 0, so its string is 10000001, most significant bit first.
        assertEquals("10000001", ByteUtil.byte2bits((byte) 0x81));
        assertEquals((byte) 0x81, ByteUtil.bit2byte("10000001"));
    }

    @Test
    public void textFieldEndsAtNul() {
        // Text stops at the first 0 byte, so the x after it is ignored.
        assertEquals("GMT+8", ByteUtil.ByteToString(new byte[]{'G', 'M', 'T', '+', '8', 0, 'x'}));
    }
}

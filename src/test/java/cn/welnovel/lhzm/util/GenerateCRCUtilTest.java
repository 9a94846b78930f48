/*
 * Checks GenerateCRCUtil.generateCrc32 against the standard CRC-32 check value 0xCBF43926 for the
 * ASCII string 123456789.
 */
package cn.welnovel.lhzm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** Firmware images carry a CRC-32 the lamp checks before flashing. */
public class GenerateCRCUtilTest {

    @Test
    public void crc32OfTheStandardCheckString() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0xCBF43926, GenerateCRCUtil.generateCrc32(data, data.length));
    }

    @Test
    public void onlyTheGivenLengthCounts() {
        byte[] data = "123456789xyz".getBytes(StandardCharsets.US_ASCII);
        // Only the first 9 bytes are read, so the trailing xyz leaves the checksum unchanged.
        assertEquals(0xCBF43926, GenerateCRCUtil.generateCrc32(data, 9));
    }
}

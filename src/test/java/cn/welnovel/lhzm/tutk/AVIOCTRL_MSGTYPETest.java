/*
 * Checks the byte layouts that AVIOCTRL_MSGTYPE builds for a push switch and for an album list
 * request.
 */
package cn.welnovel.lhzm.tutk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** Camera IO-control payloads are little endian; times go as STimeDay. */
public class AVIOCTRL_MSGTYPETest {

    @Test
    public void pushSwitchIsTypeThenEnable() {
        // Two four-byte little-endian ints: type 2, then enable 1.
        assertArrayEquals(new byte[]{2, 0, 0, 0, 1, 0, 0, 0}, AVIOCTRL_MSGTYPE.MessagePush.parseContent(2, 1));
    }

    @Test
    public void clipListCarriesStartAndEndDays() {
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MARCH, 5, 10, 20, 30);
        byte[] data = AVIOCTRL_MSGTYPE.AlbumList.parseContent(start.getTimeInMillis(), start.getTimeInMillis());
        assertEquals(24, data.length);
        // The year sits at offsets 4-5, low byte first; the month at 6 is 3 for March although
        // Calendar counts it as 2; the day is at 7, then hour, minute and second at 9-11.
        assertEquals(2024, (data[4] & 0xFF) | (data[5] & 0xFF) << 8);
        assertEquals(3, data[6]);
        assertEquals(5, data[7]);
        assertEquals(10, data[9]);
        assertEquals(20, data[10]);
        assertEquals(30, data[11]);
    }
}

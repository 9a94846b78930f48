package selsaria.espressif.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selsaria.espressif.wicom.bean.Raw;

/** A WiCom frame's 20-byte header and body go out and come back through the same CustomParser. */
@RunWith(RobolectricTestRunner.class)
public class WiComParseUtilTest {

    /** A body of one brightness byte, as the lamp parsers write and read it. */
    static final class OneByteParser extends WiComParseUtil.CustomParser {
        byte body;

        @Override
        protected Raw customParser(Raw.Head head, WiComParseUtil.ByteReceive byteReceive) {
            Raw raw = new Raw();
            raw.copyHead(head);
            body = byteReceive.get();
            return raw;
        }

        @Override
        protected void customParser(Raw raw, WiComParseUtil.ByteSent byteSent) {
            byteSent.put(body);
        }

        @Override
        protected byte getDeviceType() {
            return 3;
        }
    }

    @Test
    public void frameRoundTripKeepsHeaderAndBody() {
        OneByteParser out = new OneByteParser();
        out.body = 80;
        Raw raw = new Raw();
        raw.wid = 0x01020304;
        raw.dst = "A1B2C3D4E5F6";
        raw.src = "0A0B0C0D0E0F";
        raw.opCode = 0x05;

        byte[] frame = out.parser(raw);
        assertEquals(21, frame.length);
        // wid little-endian, then dst and src as they are written.
        assertArrayEquals(new byte[]{4, 3, 2, 1}, java.util.Arrays.copyOfRange(frame, 0, 4));
        // The opcode goes out with the two top bits set: 0x05 is sent as 0xC5.
        assertEquals((byte) 0xC5, frame[19]);

        OneByteParser in = new OneByteParser();
        Raw back = WiComParseUtil.CustomParser(frame, in);
        assertEquals(0x01020304, back.wid);
        assertEquals("A1B2C3D4E5F6", back.dst.toUpperCase());
        assertEquals("0A0B0C0D0E0F", back.src.toUpperCase());
        assertEquals(0x05, back.opCode);
        assertEquals(80, in.body);
    }

    @Test
    public void tooShortFrameIsRejected() {
        assertNull(new OneByteParser().parser(new byte[19]));
    }
}

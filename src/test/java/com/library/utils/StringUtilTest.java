package com.library.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Timer screens read a timer's repeat byte as eight day flags. */
public class StringUtilTest {

    @Test
    public void repeatByteGivesEightBitsHighestFirst() {
        assertEquals("00000101", StringUtil.getBitBinString(5));
        assertEquals("10000000", StringUtil.getBitBinString(128));
    }
}

package com.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Timer screens read a timer's repeat byte as eight day flags; names are limited by their stored
 * length; hex fields are padded; versions compare by part.
 */
public class StringUtilTest {

    @Test
    public void repeatByteGivesEightBitsHighestFirst() {
        assertEquals("00000101", StringUtil.getBitBinString(5));
        assertEquals("10000000", StringUtil.getBitBinString(128));
    }

    @Test
    public void nonAsciiCharactersCountTwice() {
        assertEquals(6, StringUtil.getRegExpLength("ab灯光"));
    }

    @Test
    public void hexIsLeftPadded() {
        assertEquals("0a", StringUtil.getDoubleChar("a"));
        assertEquals("0007", StringUtil.addZeroForNum("7", 4));
    }

    @Test
    public void versionsCompareNumerically() {
        assertTrue(StringUtil.compareVersion("1.1.12", "1.1.9") > 0);
        assertEquals(0, StringUtil.compareVersion("1.2", "1.2.0"));
    }

    @Test
    public void blankAndNullTextAreEmpty() {
        assertTrue(StringUtil.isEmpty("  "));
        assertTrue(StringUtil.isEmpty("null"));
        assertFalse(StringUtil.isEmpty("a"));
    }
}

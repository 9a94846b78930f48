package cn.welnovel.lhzm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** WiCom group members answer to a virtual MAC built from the group id. */
public class WiComUtilTest {

    @Test
    public void groupIdGivesVirtualMac() {
        assertEquals("FFFFFFFF001A", WiComUtil.getMacById(26));
        assertEquals("", WiComUtil.getMacById(0));
    }
}

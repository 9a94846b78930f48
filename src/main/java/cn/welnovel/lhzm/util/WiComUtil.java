package cn.welnovel.lhzm.util;

import java.util.Locale;

public class WiComUtil {

    /**
     * The virtual MAC WiCom lamps answer to as members of group id: "FFFFFFFF" and the id as four
     * hex digits; "" when the group has no id.
     */
    public static String getMacById(int wicomId) {
        return wicomId <= 0 ? "" : String.format(Locale.US, "FFFFFFFF%04X", wicomId & 0xFFFF);
    }
}

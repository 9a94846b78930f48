/*
 * Static string checks for blankness, null-guarded equality and email and phone patterns; each
 * returns false on null rather than throwing.
 */
package com.library.utils;

import java.util.regex.Pattern;

public class CheckUtil {

    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean checkEqual(String a, String b) {
        return a != null && a.equals(b);
    }

    public static boolean checkEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static boolean checkPhone(String phone) {
        // Exactly 11 digits starting with 1, so "13800138000" passes and "+8613800138000" does
        // not.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }
}

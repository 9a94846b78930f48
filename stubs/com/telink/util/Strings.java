// Stand-in for the Telink BLE mesh SDK for this app: string helpers for mesh names and passwords.
package com.telink.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Strings {
    private Strings() {
    }

    /** The string's UTF-8 bytes in a zero-padded array of {@code length} (cut if longer). */
    public static byte[] stringToBytes(String str, int length) {
        byte[] src = str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(src, length);
    }
}

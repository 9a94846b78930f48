// Stand-in for the Telink BLE mesh SDK for this app: mesh address allocation.
package com.telink.util;

import java.util.List;

public final class MeshUtils {
    /** Device addresses a Telink mesh hands out: 1 to 254. */
    private static final int FIRST = 1, LAST = 0xFE;

    private MeshUtils() {
    }

    /** The lowest device address not in {@code allocated} (null: none taken), or -1 when all are taken. */
    public static int allocDeviceAddress(List<Integer> allocated) {
        for (int a = FIRST; a <= LAST; a++) {
            if (allocated == null || !allocated.contains(a)) return a;
        }
        return -1;
    }
}

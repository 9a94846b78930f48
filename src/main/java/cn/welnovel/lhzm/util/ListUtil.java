/*
 * Treats a null collection as empty, like one with no elements.
 */
package cn.welnovel.lhzm.util;

import java.util.Collection;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}

/*
 * Receives each requested permission's outcome and whether all of them ended up granted.
 */
package cn.welnovel.lhzm.util.permissions;

import java.util.List;

public interface CallBack {

    void result(List<PermResult> result, boolean isAllGranted);
}

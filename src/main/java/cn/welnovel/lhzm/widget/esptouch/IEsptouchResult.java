/*
 * Outcome of one smart-config run, for one device or for a failed run.
 */
package cn.welnovel.lhzm.widget.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    /**
     * 设备的 MAC，12 位小写十六进制
     */
    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}

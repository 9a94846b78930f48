/*
 * Receives each newly found device during executeForResults.
 */
package cn.welnovel.lhzm.widget.esptouch;

public interface IEsptouchListener {
    /**
     * 每收到一台设备的应答回调一次(在发送线程上)
     */
    void onEsptouchResultAdded(IEsptouchResult result);
}

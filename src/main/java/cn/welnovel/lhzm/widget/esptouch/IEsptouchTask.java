/*
 * Blocking smart-config run that collects device replies and can be stopped from another thread.
 */
package cn.welnovel.lhzm.widget.esptouch;

import java.util.List;

public interface IEsptouchTask {
    void setEsptouchListener(IEsptouchListener listener);

    /**
     * 阻塞发送，直到收到 expectCount 台设备的应答(<=0 表示直到超时)、超时或被 interrupt
     */
    List<IEsptouchResult> executeForResults(int expectCount);

    void interrupt();
}

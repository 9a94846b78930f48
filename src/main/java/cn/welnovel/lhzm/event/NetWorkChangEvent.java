/*
 * Event reporting a network change as one boolean, fixed when the event is built.
 */
package cn.welnovel.lhzm.event;

public class NetWorkChangEvent {

    private boolean netWorkStatus;

    public NetWorkChangEvent(boolean netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }

    public boolean isNetWorkStatus() {
        return netWorkStatus;
    }
}

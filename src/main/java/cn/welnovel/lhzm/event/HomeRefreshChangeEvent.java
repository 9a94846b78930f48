/*
 * Wraps a single int status given to the constructor, with no setter.
 */
package cn.welnovel.lhzm.event;

public class HomeRefreshChangeEvent {

    private int status;

    public HomeRefreshChangeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * Wraps one int result, set by the constructor and read through getResult.
 */
package cn.welnovel.lhzm.event;

public class DownloadResultEvent {

    private int result;

    public DownloadResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}

/*
 * Event carrying one int result, set by its constructor and read by getResult.
 */
package cn.welnovel.lhzm.event;

public class TimeOutVoiceSetEvent {

    private int result;

    public TimeOutVoiceSetEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}

/*
 * Event carrying one boolean result, set by its constructor and read through isResult.
 */
package cn.welnovel.lhzm.event;

public class SigmeshLightDelGroupEvent {

    private boolean result;

    public SigmeshLightDelGroupEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}

/*
 * Carries a single public boolean success flag set by the constructor.
 */
package cn.welnovel.lhzm.event;

public class SigmeshConnCallbackEvent {

    public boolean success;

    public SigmeshConnCallbackEvent(boolean success) {
        this.success = success;
    }
}

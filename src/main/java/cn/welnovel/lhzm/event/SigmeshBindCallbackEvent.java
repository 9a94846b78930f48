/*
 * Reports a bind outcome as a success flag plus an int address; toString prints both for logs.
 */
package cn.welnovel.lhzm.event;

public class SigmeshBindCallbackEvent {

    public boolean success;
    public int address;

    public SigmeshBindCallbackEvent(boolean success, int address) {
        this.success = success;
        this.address = address;
    }

    @Override
    public String toString() {
        return "SigmeshBindCallbackEvent{" +
                "success=" + success +
                ", address=" + address +
                '}';
    }
}

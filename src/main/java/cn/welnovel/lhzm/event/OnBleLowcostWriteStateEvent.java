/*
 * Reports whether a write to the device at the given address succeeded. Both fields are public and
 * mutable.
 */
package cn.welnovel.lhzm.event;

public class OnBleLowcostWriteStateEvent {
    public String address;
    public boolean writeSuccess;

    public OnBleLowcostWriteStateEvent(String address, boolean writeSuccess) {
        this.address = address;
        this.writeSuccess = writeSuccess;
    }
}

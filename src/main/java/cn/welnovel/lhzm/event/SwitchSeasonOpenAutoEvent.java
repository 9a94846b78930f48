/*
 * Event carrying one int mode in a public, mutable field.
 */
package cn.welnovel.lhzm.event;

public class SwitchSeasonOpenAutoEvent {

    public int mode;

    public SwitchSeasonOpenAutoEvent(int mode) {
        this.mode = mode;
    }
}

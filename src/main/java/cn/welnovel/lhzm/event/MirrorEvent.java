/*
 * Exposes one int mMode through getmMode; the field starts at zero.
 */
package cn.welnovel.lhzm.event;

public class MirrorEvent {

    private int mMode;

    public int getmMode() {
        return mMode;
    }
}

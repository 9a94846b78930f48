/*
 * Event whose only content is an int mode, read through getmMode.
 */
package cn.welnovel.lhzm.event;

public class MreverseEvent {

    private int mMode;

    public int getmMode() {
        return mMode;
    }
}

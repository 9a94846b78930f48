/*
 * Carries one int type, set only by its constructor.
 */
package cn.welnovel.lhzm.event;

public class FamilyShareMessageEvent {

    private int type;

    public FamilyShareMessageEvent(int type) {
        this.type = type;
    }
}

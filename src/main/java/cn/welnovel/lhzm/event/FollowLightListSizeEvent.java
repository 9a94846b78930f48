/*
 * Event reporting the size of a follow-light list as one int.
 */
package cn.welnovel.lhzm.event;

public class FollowLightListSizeEvent {
    public int listSize;

    public FollowLightListSizeEvent(int listSize) {
        this.listSize = listSize;
    }
}

/*
 * Event with one public boolean status, which stays false until a sender sets it.
 */
package cn.welnovel.lhzm.event;

public class WeChatShareSuccessEvent {

    public boolean status;
}

/*
 * Wraps one int message type, set at construction and never changed afterward.
 */
package cn.welnovel.lhzm.event;

public class MessageEvent {

    private int messageType;

    public MessageEvent(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }
}

// Stand-in for the JPush SDK (cn.jpush.android): a notification; its extras are JSON text.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}

// Stand-in for the JPush SDK (cn.jpush.android): a pass-through message.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}

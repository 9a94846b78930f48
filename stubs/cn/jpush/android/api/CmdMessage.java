// Stand-in for the JPush SDK (cn.jpush.android): an SDK command result.
package cn.jpush.android.api;

public class CmdMessage {
}

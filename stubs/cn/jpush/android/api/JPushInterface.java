// Stand-in for the JPush SDK (cn.jpush.android) for this app: init gives a registration ID; the alias is kept.
package cn.jpush.android.api;

import android.content.Context;

import standin.push.PushTokens;

public class JPushInterface {
    private static boolean stopped = true;

    /**
     * Ignored in this stub; JPush turns on its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        PushTokens.token(context, "jpush");
        stopped = false;
    }

    public static String getRegistrationID(Context context) {
        return PushTokens.existing(context, "jpush");
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Stored locally at once, and no onAliasOperatorResult callback follows, unlike JPush.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        PushTokens.put(context, "jpush.alias", alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        PushTokens.put(context, "jpush.alias", null);
    }

    public static void getAlias(Context context, int sequence) {
    }
}

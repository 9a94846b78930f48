// Stand-in for the Mi push SDK (com.xiaomi.mipush.sdk.MiPushClient) for this app: registering gives a reg ID; the
// alias and the on/off switch are kept.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import standin.push.PushTokens;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        PushTokens.token(context, "mi");
    }

    public static void unregisterPush(Context context) {
        PushTokens.drop(context, "mi");
    }

    public static String getRegId(Context context) {
        return PushTokens.existing(context, "mi");
    }

    public static void setAlias(Context context, String alias, String category) {
        PushTokens.put(context, "mi.alias", alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        PushTokens.put(context, "mi.alias", null);
    }

    public static void enablePush(Context context) {
        PushTokens.put(context, "mi.on", "1");
    }

    public static void disablePush(Context context) {
        PushTokens.put(context, "mi.on", null);
    }
}

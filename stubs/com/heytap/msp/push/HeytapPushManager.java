// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push.HeytapPushManager) for this app: register gives a
// register ID through the callback; pause and resume are kept.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import standin.push.PushTokens;

public class HeytapPushManager {
    private static Context context;
    private static ICallBackResultService callback;

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    /**
     * Always true in this stub, whereas the Heytap SDK checks whether the device supports its
     * push.
     */
    public static boolean isSupportPush(Context ctx) {
        return true;
    }

    public static void register(Context ctx, String appKey, String appSecret, ICallBackResultService cb) {
        init(ctx, false);
        callback = cb;
        String id = PushTokens.token(context, "heytap");
        if (cb != null) cb.onRegister(0, id, context.getPackageName(), "heytap");
    }

    public static void unRegister() {
        if (context == null) return;
        PushTokens.drop(context, "heytap");
        if (callback != null) callback.onUnRegister(0, context.getPackageName(), "heytap");
    }

    public static String getRegisterID() {
        return context == null ? "" : PushTokens.existing(context, "heytap");
    }

    /**
     * Empty here; the Heytap SDK asks the user for notification permission.
     */
    public static void requestNotificationPermission() {
    }

    public static void pausePush() {
        if (context != null) PushTokens.put(context, "heytap.paused", "1");
    }

    public static void resumePush() {
        if (context != null) PushTokens.put(context, "heytap.paused", null);
    }
}

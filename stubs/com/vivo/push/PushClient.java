// Stand-in for the vivo push SDK (com.vivo.push.PushClient) for this app: initialize gives a reg ID, turning push on
// and binding an alias succeed (state 0) and are kept.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

import standin.push.PushTokens;

public class PushClient {
    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public void initialize() {
        PushTokens.token(context, "vivo");
    }

    /**
     * This is empty in this stub, so it never throws; the vivo SDK throws VivoPushException when
     * the manifest lacks its entries.
     */
    public void checkManifest() throws VivoPushException {
    }

    public boolean isSupport() {
        return true;
    }

    public String getRegId() {
        return PushTokens.existing(context, "vivo");
    }

    public void turnOnPush(IPushActionListener listener) {
        PushTokens.put(context, "vivo.on", "1");
        listener.onStateChanged(0);
    }

    public void turnOffPush(IPushActionListener listener) {
        PushTokens.put(context, "vivo.on", null);
        listener.onStateChanged(0);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        PushTokens.put(context, "vivo.alias", alias);
        listener.onStateChanged(0);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        PushTokens.put(context, "vivo.alias", null);
        listener.onStateChanged(0);
    }
}

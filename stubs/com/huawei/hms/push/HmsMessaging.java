// Stand-in for HMS Core push (com.huawei.hms.push) for this app: topic subscriptions and the on/off switch, kept.
package com.huawei.hms.push;

import android.content.Context;

import standin.push.PushTokens;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context;
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void subscribe(String topic) {
        PushTokens.put(context, "hms.topic." + topic, "1");
    }

    public void unsubscribe(String topic) {
        PushTokens.put(context, "hms.topic." + topic, null);
    }

    public void turnOnPush() {
        PushTokens.put(context, "hms.on", "1");
    }

    public void turnOffPush() {
        PushTokens.put(context, "hms.on", null);
    }
}

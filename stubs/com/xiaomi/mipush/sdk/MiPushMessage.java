// Stand-in for the Mi push SDK (com.xiaomi.mipush.sdk): a message and its extra fields.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private final Map<String, String> extra;

    public MiPushMessage(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{extra=" + extra + "}";
    }
}

// Stand-in for HMS Core push (com.huawei.hms.aaid) for this app: gives and deletes the push token.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import standin.push.PushTokens;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        return PushTokens.token(context, "hms");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        PushTokens.drop(context, "hms");
    }
}

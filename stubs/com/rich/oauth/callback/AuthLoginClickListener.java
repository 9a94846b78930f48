// Stand-in for the carrier one-click login SDK (com.rich.oauth.callback) for this app.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface AuthLoginClickListener {
    void onLoginClickStart(Context context, JSONObject info);

    void onLoginClickComplete(Context context, JSONObject info);
}

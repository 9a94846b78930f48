// Stand-in for the carrier one-click login SDK (com.rich.oauth.callback) for this app.
package com.rich.oauth.callback;

import org.json.JSONObject;

public interface AuthPageInListener {
    void onAuthPageInSuccess(JSONObject info);

    void onAuthPageInFailure(JSONObject info);
}

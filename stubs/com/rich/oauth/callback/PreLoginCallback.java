// Stand-in for the carrier one-click login SDK (com.rich.oauth.callback) for this app.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}

// Stand-in for the Hyphenate chat SDK (com.hyphenate) for this app: the outcome of an asynchronous call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

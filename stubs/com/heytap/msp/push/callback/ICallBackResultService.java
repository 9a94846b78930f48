// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push.callback): results of the push calls (0 = success).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId, String packageName, String pushType);

    void onUnRegister(int responseCode, String packageName, String pushType);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onError(int responseCode, String message, String packageName, String pushType);
}

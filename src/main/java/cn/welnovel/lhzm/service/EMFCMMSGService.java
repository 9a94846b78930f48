/*
 * Receives Firebase Cloud Messaging callbacks and only logs them. An incoming message is logged
 * whole, plus its "alert" data value when it carries any data, and a new registration token is
 * announced in the log without the token itself.
 */
package cn.welnovel.lhzm.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class EMFCMMSGService extends FirebaseMessagingService {
    private static final String TAG = "EMFCMMSGService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.e(TAG + "---onMessageReceived: " + remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        if (data.size() > 0) {
            String alert = data.get("alert");
            LogUtil.e(TAG + " onMessageReceived: " + alert);
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtil.e(TAG + " onNewToken");
    }
}

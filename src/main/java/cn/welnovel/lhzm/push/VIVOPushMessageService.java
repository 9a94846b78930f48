/*
 * Receives vivo push callbacks. A new reg ID is uploaded through PushManager when the user is
 * logged in, and pass-through messages are only logged. When a notification is tapped, its
 * "responseInfo" parameter goes to PushHelper.
 */
package cn.welnovel.lhzm.push;

import android.content.Context;

import cn.welnovel.lhzm.util.HomeUtil;

import com.library.utils.LogUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMessageService extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String s) {
        LogUtil.e("VIVOPushMessageService--onReceiveRegId= " + s);
        if (HomeUtil.isLogin()){
            // getInstance may create the manager here. On a vivo device its primary reports type
            // 5, so s is sent as the vivo token.
            PushManager.getInstance().setPushInfo(s);
        }

    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);
        LogUtil.e("VIVOPushMessageService---onTransmissionMessage= " + message.getMessage());
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        LogUtil.e("VIVOPushMessageService---onTransmissionMessage= " + message.toString());
        // Only a non-empty parameter map is handled. The "responseInfo" key matches the extra that
        // pass-through notifications carry.
        if (message != null && message.getParams().size() > 0) {
            PushHelper.handleOnMessageClicked(message.getParams().get("responseInfo"));
        }
    }
}

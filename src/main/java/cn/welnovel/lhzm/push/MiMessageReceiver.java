/*
 * Receives Xiaomi push callbacks and routes their extra map. Pass-through messages go to
 * PushPassThroughMessageHelper, clicks go to PushHelper, and arrivals are decoded here by their
 * JSON "type" and posted on the default EventBus. Family-share messages are further filtered by a
 * sub-type and shown only when MainActivity is on top. Command and registration results are only
 * logged.
 */
package cn.welnovel.lhzm.push;

import android.content.Context;

import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.event.DetectionEvent;
import cn.welnovel.lhzm.event.FamilyShareMessageEvent;
import cn.welnovel.lhzm.event.MessageEvent;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SystemUiUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;

public class MiMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // 透传消息
        Logger.d("--message = " + miPushMessage.toString());
        Logger.d("--message.getExtra() = " + miPushMessage.getExtra());
        // Messages with an empty extra map are ignored; missing keys come through as null values.
        if (miPushMessage != null && miPushMessage.getExtra().size() > 0) {
            String title = miPushMessage.getExtra().get("title");
            String content = miPushMessage.getExtra().get("content");
            String messageId = miPushMessage.getExtra().get("messageId");
            String imageUrl =  miPushMessage.getExtra().get("imageUrl");
            String responseInfo =  miPushMessage.getExtra().get("responseInfo");
            String timestamp =  miPushMessage.getExtra().get("timestamp");
            // Argument order puts timestamp before responseInfo, matching the HMS receiver's call.
            PushPassThroughMessageHelper.getInstance().handleOnPassThroughMessageReceive(title, content, imageUrl, messageId, timestamp, responseInfo);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Logger.d("--message = " + miPushMessage.toString());
        if (miPushMessage != null && miPushMessage.getExtra().size() > 0) {
            // Only the "responseInfo" JSON string is passed on; PushHelper decides where a tap
            // leads.
            PushHelper.handleOnMessageClicked(miPushMessage.getExtra().get("responseInfo"));
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logger.d("--message = " + miPushMessage.toString());
        if (miPushMessage != null && miPushMessage.getExtra().size() > 0) {
            // Arrival handling also uses only the "responseInfo" JSON string.
            handleOnMessageArrived(miPushMessage.getExtra().get("responseInfo"));
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.d("--message = " + miPushCommandMessage.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.d("--message = " + miPushCommandMessage.toString());
    }

    private void handleOnMessageArrived(String jsonData) {
        Logger.d("--jsonData = " + jsonData);
        // Stays -1 if parsing fails or "type" is absent, since unboxing a null Integer throws and
        // lands in the catch, so the switch falls to default.
        int type = -1;
        try {
            JSONObject jsonObject = JSON.parseObject(jsonData);
            type = jsonObject.getInteger("type");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("--handleOnMessageReceive--Exception = " + e.getMessage());
        }
        // Types 1 and 3 only post a MessageEvent; types 2 and 4 post that event first, then do
        // their extra handling.
        switch (type) {
            case 1:
            case 3:
                EventBus.getDefault().post(new MessageEvent(type));
                break;
            case 2:
                // 移动侦测
                EventBus.getDefault().post(new MessageEvent(type));
                // The parsed detection payload is posted as its own event after the generic
                // MessageEvent.
                DetectionEvent content = JsonParser.parseContent(jsonData);
                EventBus.getDefault().post(content);
                break;
            case 4:
                // family share
                EventBus.getDefault().post(new MessageEvent(type));
                handleFamilyShare(jsonData);
                break;
            default:
                break;
        }
    }

    private void handleFamilyShare(String jsonData) {
        // The listed sub-types 4 and 6 through 15 are forwarded; 5 and any other value are
        // dropped.
        int familyShareType = JsonParser.parseContentFamilyShareType(jsonData);
        Logger.d("--familyShareType = " + familyShareType);
        switch (familyShareType) {
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // only forwarded while the main screen is in front
                if (SystemUiUtils.isActivityTop(MainActivity.class, MyApplication.getApp())){
                    EventBus.getDefault().post(new FamilyShareMessageEvent(familyShareType));
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Routes callbacks from the JPush SDK to the rest of the app. Custom pass-through messages go to
 * PushPassThroughMessageHelper, arriving notifications become EventBus events chosen by their
 * parsed message type, and opened notifications hand their responseInfo to PushHelper. The class
 * is a lazily created singleton holding no state of its own, so its handlers need no particular
 * call order.
 */
package cn.welnovel.lhzm.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.event.FamilyShareMessageEvent;
import cn.welnovel.lhzm.event.MessageEvent;
import cn.welnovel.lhzm.push.PushHelper;
import cn.welnovel.lhzm.push.PushPassThroughMessageHelper;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.SystemUiUtils;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class JPushHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";

    private JPushHelper() {
    }

    private static JPushHelper mInstance;

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops two threads that both saw null from each building one.
     */
    public static JPushHelper getInstance() {
        if (mInstance == null) {
            synchronized (JPushHelper.class) {
                if (mInstance == null) {
                    mInstance = new JPushHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 接收自定义消息
     */
    public void onMessage(CustomMessage customMessage) {
        if (customMessage != null) {
            // On Huawei devices the custom message content is not parsed; only a MessageEvent of
            // type 2 is posted, the same type used for detection notifications.
            if (DeviceUtil.isHuaWei()) {
                EventBus.getDefault().post(new MessageEvent(2));
            } else {
                handleOnPassThroughMessage(customMessage);
            }
        }
    }

    /**
     * 别名操作结果回调
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.d("JIGUANG-TagAliasHelper--action - onAliasOperatorResult, sequence:" + jPushMessage.getSequence() + ",alias:" + jPushMessage.getAlias());
    }

    /**
     * 通知栏消息收到时回调
     */
    public void onNotifyMessageArrived(NotificationMessage notificationMessage) {
        if (notificationMessage != null) {
            handleNotificationMessage(notificationMessage.notificationExtras);
        }
    }

    /**
     * 通知栏消息点开后，的处理逻辑
     */
    public void onNotifyMessageOpened(NotificationMessage notificationMessage) {
        if (notificationMessage != null) {
            handleMotionDetection(notificationMessage.notificationExtras);
        }
    }

    private void handleOnPassThroughMessage(CustomMessage xmPushMessage) {
        String extra = xmPushMessage.extra;
        String title = xmPushMessage.title;
        String message = xmPushMessage.message;

        // A message without extras is dropped entirely, so a title and message alone never reach
        // PushPassThroughMessageHelper.
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        JSONObject extraObject = JSONObject.parseObject(extra);
        // Each optional field becomes null when its key is absent or its value is empty, so extras
        // of {"messageId":""} yield a null messageId rather than an empty string.
        String imageUrl = extraObject.containsKey("imageUrl") && !TextUtils.isEmpty(extraObject.getString("imageUrl")) ?
                extraObject.getString("imageUrl") : null;
        String messageId = extraObject.containsKey("messageId") && !TextUtils.isEmpty(extraObject.getString
                ("messageId")) ?
                extraObject.getString("messageId") : null;
        // The responseInfo value is what gets forwarded as the url argument.
        String url = extraObject.containsKey("responseInfo") && !TextUtils.isEmpty(extraObject.getString
                ("responseInfo")) ?
                extraObject.getString("responseInfo") : null;
        String timestamp = extraObject.containsKey("timestamp") && !TextUtils.isEmpty(extraObject.getString
                ("timestamp")) ?
                extraObject.getString("timestamp") : null;

        PushPassThroughMessageHelper.getInstance().handleOnPassThroughMessageReceive(title, message, imageUrl,
                messageId, timestamp, url);
    }

    /**
     * 推送通知消息
     */
    private void handleNotificationMessage(String extras) {

        // Types 1 to 3 each post a MessageEvent of the same number, and type 2 also posts the
        // parsed detection event. Type 4 posts its MessageEvent and then checks the family-share
        // subtype; any other type posts nothing.
        switch (JsonParser.parsePushMessageType(extras)) {
            case 2: {
                EventBus.getDefault().post(new MessageEvent(2));
                EventBus.getDefault().post(JsonParser.parseDetectionEvent(extras));
                break;
            }
            case 1: {
                EventBus.getDefault().post(new MessageEvent(1));
                break;
            }
            case 3:
                EventBus.getDefault().post(new MessageEvent(3));
                break;
            case 4:
                EventBus.getDefault().post(new MessageEvent(4));
                handleFamilyShare(extras);
                break;

        }

    }


    private void handleFamilyShare(String extras) {
        int familyShareType = JsonParser.parsePushFamilyShareType(extras);
        Logger.d("JIGUANG-TagAliasHelper--familyShareType = " + familyShareType);
        // Subtypes 4 and 6 through 15 share one path; 5 and every other value are logged above but
        // never dispatched.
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
                // 仅在主页处于前台时分发家庭分享消息
                boolean isTopActivity = SystemUiUtils.isActivityTop(MainActivity.class,
                        MyApplication.getApp());
                if (isTopActivity) {
                    EventBus.getDefault().post(new FamilyShareMessageEvent(familyShareType));
                }
                break;
        }
    }

    /**
     * Runs only when the user opens a notification. The extras are read directly for responseInfo,
     * and any parse or handling exception is caught and printed, so a malformed payload leaves the
     * tap without effect.
     */
    private void handleMotionDetection(String extras) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(extras);
            String url = jsonObject.getString("responseInfo");
            PushHelper.handleOnMessageClicked(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

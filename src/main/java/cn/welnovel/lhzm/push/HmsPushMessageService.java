/*
 * Receives Huawei HMS push callbacks. For data-only messages it parses the JSON payload with
 * fastjson, keeps the title, content, imageUrl, messageId, responseInfo and timestamp fields when
 * present and non-empty, and hands them to PushPassThroughMessageHelper. New tokens are forwarded
 * to PushManager only while a user is logged in.
 */
package cn.welnovel.lhzm.push;

import android.text.TextUtils;

import cn.welnovel.lhzm.util.HomeUtil;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.library.utils.LogUtil;

public class HmsPushMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogUtil.e("HmsPushMessageService--onMessageReceived--remoteMessage = " + remoteMessage.getData());
        // Only messages with a non-empty data payload are handled; notification messages without
        // data are ignored here.
        if (remoteMessage != null && !TextUtils.isEmpty(remoteMessage.getData())) {
            // 没有显示信息； 即透传，通过透传得到的json来展现信息；
            JSONObject jsonObject = JSONObject.parseObject(remoteMessage.getData());
            String title = null;
            String content = null;
            String imageUrl = null;
            String messageId = null;
            String responseInfo = null;
            String timestamp = null;
            // If both keys exist but either value is empty, the whole message is dropped; if
            // either key is missing, title and content stay null and the message is still
            // forwarded.
            if (jsonObject.containsKey("title") && jsonObject.containsKey("content")) {
                title = jsonObject.getString("title");
                content = jsonObject.getString("content");
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    return;
                }
            }
            // Optional fields stay null unless present with a non-empty value, so an empty string
            // is never passed on.
            if (jsonObject.containsKey("imageUrl") && !TextUtils.isEmpty(jsonObject.getString("imageUrl"))) {
                imageUrl = jsonObject.getString("imageUrl");
            }
            if (jsonObject.containsKey("messageId") && !TextUtils.isEmpty(jsonObject.getString("messageId"))) {
                messageId = jsonObject.getString("messageId");
            }
            if (jsonObject.containsKey("responseInfo") && !TextUtils.isEmpty(jsonObject.getString("responseInfo"))) {
                responseInfo = jsonObject.getString("responseInfo");
            }
            if (jsonObject.containsKey("timestamp") && !TextUtils.isEmpty(jsonObject.getString("timestamp"))) {
                timestamp = jsonObject.getString("timestamp");
            }
            // Argument order puts timestamp before responseInfo, unlike the order in which the
            // fields are read above.
            PushPassThroughMessageHelper.getInstance().handleOnPassThroughMessageReceive(title, content, imageUrl, messageId, timestamp, responseInfo);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtil.e("HmsPushMessageService--onNewToken--s = " + s);
        // Tokens issued while logged out are not reported to PushManager.
        if (HomeUtil.isLogin()) {
            PushManager.getInstance().setPushInfo(s);
        }
    }

}

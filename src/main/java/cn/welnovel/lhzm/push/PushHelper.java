/*
 * Handles a tap on a push notification from its JSON payload. Type 2 (motion detection) is parsed
 * into a DetectionEvent whose content yields a date, then opens MoveDetectionActivity for a known
 * device or SplashActivity with the device uuid otherwise. Every other type either starts
 * SplashActivity when no activity is alive or brings the app to the front.
 */
package cn.welnovel.lhzm.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.DetectionEvent;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import cn.welnovel.lhzm.util.CameraUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.SystemUiUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.library.utils.AppManager;
import com.orhanobut.logger.Logger;

public class PushHelper {

    /**
     * 点击消息的时候处理
     */
    public static void handleOnMessageClicked(String jsonData) {
        Logger.d("--jsonData = " + jsonData);
        // Stays -1 when parsing fails or "type" is missing, which takes the non-detection branch.
        int type = -1;
        try {
            JSONObject jsonObject = JSON.parseObject(jsonData);
            type = jsonObject.getInteger("type");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("--handleOnMessageReceive--Exception = " + e.getMessage());
        }
        if (type == 2) {
            DetectionEvent content = JsonParser.parseContent(jsonData);
            if (content != null) {
                String contentStr = content.getContent();
                // Content must have at least three underscore parts; for "a_b_c" the date comes
                // from "b" via CameraUtil.getPushDate, while "a_b" opens nothing.
                if (!TextUtils.isEmpty(contentStr) && contentStr.contains("_")) {
                    String[] split = contentStr.split("_");
                    if (split != null && split.length > 2) {
                        String date = CameraUtil.getPushDate(split[1]);
                        Logger.d("--date = " + date);
                        startActivity(content.getUuid(), date, content.getTime());
                    }
                }
            }
        } else {
            // No current activity means the app has no visible UI, so the app is started fresh
            // through the splash screen.
            if (AppManager.getAppManager().currentActivity() == null) {
                Intent intent = new Intent(MyApplication.getApp(), SplashActivity.class);
                // NEW_TASK is required because the start comes from the application context, not
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyApplication.getApp().startActivity(intent);
            } else {
                SystemUiUtils.setTopApp(MyApplication.getApp());
            }
        }
    }

    /**
     * Chooses the target by looking up the uuid among known devices; both targets receive the date
     * and time extras.
     */
    private static void startActivity(String uuid, String date, String time) {
        DevicelistInfo.DeviceInfo messageToDeviceInfo = HomeUtil.foundDeviceInfoByUUid(uuid);
        Logger.d("--messageToDeviceInfo = " + messageToDeviceInfo);

        Intent intent;
        Bundle bundle = new Bundle();
        // An unknown device sends only the uuid to the splash screen, while a known one passes its
        // DeviceInfo as a Serializable.
        if (messageToDeviceInfo == null) {
            intent = new Intent(MyApplication.getApp(), SplashActivity.class);
            bundle.putString("device_uuid", uuid);
        } else {
            intent = new Intent(MyApplication.getApp(), MoveDetectionActivity.class);
            bundle.putSerializable("device_info", messageToDeviceInfo);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putString("move_detection_date", date);
        bundle.putString("move_detection_time", time);
        intent.putExtras(bundle);
        MyApplication.getApp().startActivity(intent);
    }
}

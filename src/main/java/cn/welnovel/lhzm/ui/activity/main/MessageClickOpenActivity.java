/*
 * Handles a tap on a push notification while a user is logged in, by finding the intent extra
 * named responseInfo and parsing it as JSON. A type "7" message, or one without device details,
 * brings the app forward or starts it from the splash screen. A motion-detection message with a
 * device mark and a usable date opens MoveDetectionActivity when the device is known and viewable,
 * and the splash screen with the device id otherwise. The date and time fields carry values from
 * handleContent into startActivity. The screen closes itself with onBackPressed after starting or
 * raising another screen, on a parse error, and when no user is logged in.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.util.CameraUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.SystemUiUtils;

import com.alibaba.fastjson.JSONObject;
import com.library.utils.AppManager;
import com.orhanobut.logger.Logger;

public class MessageClickOpenActivity extends AppCompatActivity {
    /**
     * 消息携带日期
     */
    private String date;
    /**
     * 消息携带时间
     */
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user the intent is never read and the screen just closes.
        if (HomeUtil.isLogin()) {
            MyApplication.getApp().getPackageName();
            parseIntent(getIntent());
        }else{
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void parseIntent(final Intent intent) {
        if (intent.getExtras() != null) {
            // Only the first key that equals responseInfo, ignoring case, is handled; other keys
            // are only logged. getStringExtra gives null for extras that are not strings.
            for (final String key : intent.getExtras().keySet()) {
                final String data = intent.getStringExtra(key);
                Logger.d("--parseIntent--key = " + key + " , value = " + data);
                if (key.equalsIgnoreCase("responseInfo")) {
                    handleMotionDetection(data);
                    return;
                }
            }
        }
    }

    private void handleOpenClick() {
        String msg = null;
        if (getIntent().getData() != null) {
            msg = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(msg) && getIntent().getExtras() != null) {
            msg = getIntent().getExtras().getString("JMessageExtra");
        }

        if (!TextUtils.isEmpty(msg)) {
            handleMotionDetection(msg);
        }
        Logger.d("--handleOpenClick--msg content is " + msg);
    }

    /**
     * 判断云视频权限
     * @param deviceInfo
     * @return
     */
    private boolean isAllowWatchCloudVideo(DevicelistInfo.DeviceInfo deviceInfo){
        // Cloud video is allowed only when the device has that permission and is controllable.
        return HomeUtil.isAllowWatchCloudVideo(deviceInfo) && HomeUtil.isControllable(deviceInfo);
    }

    /**
     * 启动
     * @param routerId
     */
    private void startActivity(String routerId) {
        // A null or empty routerId skips the lookup, so deviceInfo stays null and the splash path
        // is taken.
        DevicelistInfo.DeviceInfo deviceInfo = null;
        if (!TextUtils.isEmpty(routerId)) {
            deviceInfo = HomeUtil.foundDeviceInfoByUUid(routerId);
        }
        Bundle bundle = new Bundle();
        Intent intent = null;
        // Example: an unknown uuid, or a device without cloud video permission, opens the splash
        // screen with device_uuid; only a known, allowed device gets the motion detection screen
        // with the device object. In all three cases the date and time are added.
        if (deviceInfo == null) {
            intent = new Intent(this, SplashActivity.class);
            bundle.putString("device_uuid", routerId);
        } else if (!isAllowWatchCloudVideo(deviceInfo)) {
            intent = new Intent(this, SplashActivity.class);
            bundle.putString("device_uuid", routerId);
        } else {
            intent = new Intent(this, MoveDetectionActivity.class);
            bundle.putSerializable("device_info", deviceInfo);
        }
        bundle.putString("move_detection_date", date);
        bundle.putString("move_detection_time", time);

        intent.putExtras(bundle);
        startActivity(intent);
        // Closes this screen once the target screen has been started.
        onBackPressed();
    }

    /**
     * 解析content
     * @param requestStr
     */
    private void handleMotionDetection(String requestStr){
        // Any parse error or missing key is logged and swallowed, and this screen then closes.
        try {
            LKLog.e("discoveryTaskLog:","the notification str is "+requestStr);
            JSONObject jsonObjectStr = JSONObject.parseObject(requestStr);
            // Matches when the "type" value, as text, is "7".
            if ("7".equals(jsonObjectStr.getString("type"))) {
                LKLog.e("discoveryTaskLog:","come in the code block to open the activity");
                openActivity();
                return;
            } else {
                // Only logged; rom_type is used if present, else the same type value.
                String type = jsonObjectStr.containsKey("rom_type")?jsonObjectStr.getString("rom_type"):jsonObjectStr.getString("type");
                Logger.d("--rom_type_object = " +type);
                // A wrapped payload sits under n_extras.responseInfo; if that object is missing,
                // fastjson returns null, handleContent fails on it, and the catch block closes the
                // screen.
                if(jsonObjectStr.containsKey("n_extras")){
                    handleContent(jsonObjectStr.getJSONObject("n_extras").getJSONObject("responseInfo"));
                }else{
                    handleContent(jsonObjectStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("--e = " + e.getMessage());
            onBackPressed();
        }

    }

    private void openActivity(){
        // With no current activity in AppManager, startActivity("") opens the splash screen,
        // because the empty id skips the device lookup. Otherwise the app task is raised and this
        // screen closes.
        if (AppManager.getAppManager().currentActivity() == null) {
            startActivity("");
        } else {
            SystemUiUtils.setTopApp(MyApplication.getApp());
            onBackPressed();
        }
    }

    /**
     * 解析消息内容
     * @param response
     */
    private void handleContent(JSONObject response){
        if (response.containsKey("content")) {
            // An empty content string is treated like a message without device details.
            if (TextUtils.isEmpty(response.getString("content"))) {
                openActivity();
                return;
            }
            JSONObject content = response.getJSONObject("content");
            if (content.containsKey("deviceMark")) {

                JSONObject deviceMark = content.getJSONObject("deviceMark");
                // Stored in the time field for startActivity; date is set only further down.
                time = deviceMark.getString("time");
                String routerId = deviceMark.getString("newsid");
                String mark = deviceMark.getString("mark");
                Logger.d("--time = " +time+", uuid = "+routerId+", mark = "+mark);

                // Example: a mark of "a_b_c" splits into three parts, so "b" goes to
                // CameraUtil.getPushDate and the screen is opened. A mark without "_" or with
                // fewer than three parts opens nothing. A null mark throws, and the catch block
                // closes the screen.
                if(mark.contains("_")){
                    String []marks = mark.split("_");
                    if(marks!=null && marks.length>2){
                        date = CameraUtil.getPushDate(marks[1]);
                        Logger.d("--date = " +date);
                        startActivity(routerId);
                    }
                }
            }else{
                openActivity();

            }
        }
    }


}

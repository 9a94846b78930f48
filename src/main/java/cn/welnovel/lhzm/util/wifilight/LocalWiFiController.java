/*
 * Wraps a local-network Wi-Fi library so the app can send JSON commands to lights and react to
 * what they report. Each public operation forwards to LocalWifiManager.instance_3 only when it is
 * non-null, so calls made before it exists do nothing. init must run first, because it registers
 * callBack and starts the service. Errors post an offline event and may retry initNet. Status 200
 * triggers a local device-info read. Non-empty results are parsed and handed to
 * WiFiDeviceJsonParser.
 */
package cn.welnovel.lhzm.util.wifilight;

import android.text.TextUtils;

import cn.welnovel.lhzm.api.iot.WiFiDeviceJsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.event.LocalNetworkOnlineStateEvent;
import cn.welnovel.lhzm.event.WiFiLightOffLineEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.NetUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvelia.localwifilib.CallBack;
import com.cyvelia.localwifilib.LocalWifiManager;
import com.cyvelia.localwifilib.Status;
import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Sock本地局域网控制类
 */
public class LocalWiFiController {
    public static final String TAG = "LocalWiFiController";
    /**
     * Volatile keeps the double-checked locking in getInstance from exposing a partly built object
     * to another thread.
     */
    private static volatile LocalWiFiController instance;

    public static LocalWiFiController getInstance() {
        if (instance == null) {
            synchronized (LocalWiFiController.class) {
                if (instance == null) {
                    instance = new LocalWiFiController();
                }
            }
        }
        return instance;
    }

    private LocalWiFiController() {
    }

    public void init(boolean encrypt) {
        if (LocalWifiManager.instance_3 != null) {
            LogUtil.e( "LocalWiFiController--init--encrypt = " + encrypt);
            // callBack is an instance field initialised during construction, so it is already set
            // when init passes it in.
            LocalWifiManager.instance_3.init(MyApplication.getApp(), encrypt, callBack);
            LocalWifiManager.instance_3.startService();
        }
    }

    public void initNet() {
        if (LocalWifiManager.instance_3 != null) {
            LogUtil.e( "LocalWiFiController---initNet = ");
            LocalWifiManager.instance_3.initNet();
        }
    }

    public void closeNet() {
        if (LocalWifiManager.instance_3 != null) {
            LocalWifiManager.instance_3.closeNet();
        }
    }

    public void sendCommand(String json) {
        if (LocalWifiManager.instance_3 != null) {
            LocalWifiManager.instance_3.sendCommand(json);
        }
    }

    public void startService() {
        if (LocalWifiManager.instance_3 != null) {
            LocalWifiManager.instance_3.startService();
        }
    }

    public void stopService() {
        if (LocalWifiManager.instance_3 != null) {
            LocalWifiManager.instance_3.stopService();
        }
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onError(int code) {
            LogUtil.e( "-onError = " + code);
            // Every error code posts the offline event, not only timeouts.
            EventBus.getDefault().post(new WiFiLightOffLineEvent());
            // A retry happens only for the timeout code and only while Wi-Fi is connected; any
            // other error gets no reconnect.
            if (code == Status.INSTANCE.getTIOMEOUT()) {
                if (NetUtils.isWifiConnected(MyApplication.getApp()))
                    initNet();
            }
        }

        @Override
        public void onSuccess(String result) {
            LogUtil.e( "onSuccess " + result);
            if (TextUtils.isEmpty(result))
                return;
            parseDeviceResponse(result);
        }

        @Override
        public void onStatus(int status) {
            LogUtil.e( "-onStatus = " + status);
            // Any status other than 200 is only logged.
            if (status == 200) {
                HomeUtil.localReadDeviceInfo();
            }
        }
    };

    /**
     * 解析返回的结果
     */
    private void parseDeviceResponse(String s) {
        try {
            JSONObject json = JSONObject.parseObject(s);
            // Only messages carrying both dst and src and lacking resp are handled; messages with
            // resp are skipped.
            if (json.containsKey("dst") && json.containsKey("src") && !json.containsKey("resp")) {
                String dst = json.getString("dst");
                String src = json.getString("src");
                // Keys that are present but empty are rejected as well.
                if (TextUtils.isEmpty(dst) || TextUtils.isEmpty(src))
                    return;
                // src is marked online before the payload is parsed, so a later parser failure
                // still leaves it online.
                EventBus.getDefault().post(new LocalNetworkOnlineStateEvent(src, true));
                // The raw message is nested as reported inside state. For example,
                // {"src":"a","dst":"b"} becomes {"state":{"reported":{"src":"a","dst":"b"}}}, and
                // the original string s is passed alongside.
                JSONObject jsonObject = JSON.parseObject(s);
                JSONObject reported = new JSONObject();
                JSONObject state = new JSONObject();
                state.put("reported", jsonObject);
                reported.put("state", state);
                WiFiDeviceJsonParser.getInstance().parseSubscribeTopic(src, reported.toString(), false, false, s);
            }
        } catch (Exception e) {
            // Any exception from parsing or dispatch is logged, and that message is dropped.
            e.printStackTrace();
            LogUtil.e("-Exception = " + e.toString());
        }
    }

}

/*
 * Publishes a shadow update string for one light over MQTT, building the topic from its MAC
 * through AWSIotConfig and doing nothing when the MAC or value is empty.
 */
package cn.welnovel.lhzm.util.wifilight;

import android.text.TextUtils;

import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;

import com.orhanobut.logger.Logger;

public class IotWiFiUtil {

    public void updateShadow(String mac, String value) {
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(value)) return;
        String topic = AWSIotConfig.appUpdateWiFiLightTopic(mac);
        Logger.d("--topic = " + topic);
        MqttManager.getInstance().updateShadow(topic, value, -1);
    }
}

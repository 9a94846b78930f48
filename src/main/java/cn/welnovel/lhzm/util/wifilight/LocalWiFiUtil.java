/*
 * Puts input checks in front of LocalWiFiController.sendCommand. Both methods ignore empty input
 * and otherwise forward the command string unchanged.
 */
package cn.welnovel.lhzm.util.wifilight;

import android.text.TextUtils;

public class LocalWiFiUtil {
    /**
     * 灯具控制
     */
    public void updateShadow(String deviceId, String command) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(command)) {
            return;
        }
        // Only command is sent; deviceId is used here only to check that it is present.
        LocalWiFiController.getInstance().sendCommand(command);
    }

    /**
     * 灯具读取属性
     */
    public void readShadow(String command){
        if (TextUtils.isEmpty(command)){
            return;
        }
        LocalWiFiController.getInstance().sendCommand(command);
    }

}

package cn.welnovel.lhzm.ui.activity.mesh;

import android.graphics.Color;

import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.StringUtil;

/**
 * Wi-Fi version of the rhythm-details hooks, where each override builds a command and hands it to
 * the WiFiLightManager singleton. RGB and CCT turn-on requests are sent as WiFiLightCountdown
 * objects with a type string and channel values. Locate and sync calls pass a device or its code
 * straight to the manager.
 */
public class WifiRhythmDetailsActivity extends BaseRhythmDetailsActivity {


    @Override
    public void openLightRGB(int index, DevicelistInfo.DeviceInfo deviceInfo) {
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        wiFiLightCountdown.setType("rgb");
        int color = getDefaultColor(deviceInfo);
        wiFiLightCountdown.setRed(Color.red(color));
        wiFiLightCountdown.setGreen(Color.green(color));
        wiFiLightCountdown.setBlue(Color.blue(color));
        wiFiLightCountdown.setLum(100);
        WiFiLightManager.getInstance().switchDeviceShadow(deviceInfo, wiFiLightCountdown);
    }

    @Override
    public void openLightCCT(int index) {
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        wiFiLightCountdown.setType("cw");
        wiFiLightCountdown.setRed(100);
        wiFiLightCountdown.setGreen(50);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, wiFiLightCountdown);
    }

    @Override
    public void lightLocation(DevicelistInfo.DeviceInfo deviceInfo, DevicelistInfo.DeviceInfo resD) {
        // Stops without a call when resD has no device code; the code is looked up a second time
        // for the call itself.
        if (StringUtil.isEmpty(MeshLightUtils.getDeviceCodeByDeviceInfo(resD)))
            return;
        WiFiLightManager.getInstance().positionLight(MeshLightUtils.getDeviceCodeByDeviceInfo(resD));
    }

    @Override
    public void synchRhythm(DevicelistInfo.DeviceInfo deviceInfo, DevicelistInfo.DeviceInfo resD, boolean isSync) {
        // true links resD to mDeviceDto's rhythm topic; false clears resD's topic without
        // referring to mDeviceDto.
        if (isSync)
            WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceDto, resD);
        else
            WiFiLightManager.getInstance().clearRhythmTopic(resD);
    }

    /**
     * Returns 0 for a null argument, otherwise mDeviceDto's stored colour, so the argument's own
     * colour is never read. A stored 0 becomes Color.BLUE, which gives red 0, green 0, blue 255 in
     * openLightRGB.
     */
    private int getDefaultColor(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo == null)
            return 0;
        int color = mDeviceDto.getDownLightRgb();
        if (color == 0)
            color = Color.BLUE;
        return color;
    }


}

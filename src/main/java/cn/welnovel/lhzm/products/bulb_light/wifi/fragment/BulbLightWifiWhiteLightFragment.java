/*
 * Sends cold/warm white changes as "cw" shadow writes, with the slider value in red and green
 * fixed at 0x64. Opening the colour-temperature view sends the slider's current value, and later
 * user drags send each new value. One WiFiLightCountdown is reused for every write.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

/**
 * Describe: 冷暖光调节 页面
 */
public class BulbLightWifiWhiteLightFragment extends BaseBulbLightWifiWhiteLightFragment {
    private WiFiLightCountdown mEditModel;


    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_wifi_white_light;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightCCT() {
        setLightState("cw",scrollLightView.getBrogress(),0x64);
    }

    @Override
    public void setBrightness(int progress, boolean isFromUser) {
        // Only user drags are sent, so progress set from code writes nothing to the device.
        if (isFromUser) {
            setLightState("cw", progress, 0x64);
        }
    }

    private void setLightState(String type, int red, int green) {
        if (mEditModel==null)mEditModel = new WiFiLightCountdown();
        mEditModel.setType(type);
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}

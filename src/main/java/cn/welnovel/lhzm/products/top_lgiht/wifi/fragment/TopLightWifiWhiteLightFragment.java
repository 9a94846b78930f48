/*
 * Sends white-light brightness to the device as a "cw" shadow command, reusing one
 * WiFiLightCountdown. The brightness goes into red and a fixed 100 into green.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

public class TopLightWifiWhiteLightFragment extends BaseTopLightWifiWhiteLightFragment {
    private WiFiLightCountdown mEditModel;
    @Override
    public void openLightCCT() {
        setLightState("cw", scrollLightView.getBrogress(), 100);
    }

    @Override
    public void setBrightness(int currentProgress, boolean fromUser) {
        // Only changes made by the user are sent, so progress set from code does not issue a
        // command.
        if (fromUser) {
            setLightState("cw", currentProgress, 100);
        }
    }

    private void setLightState(String type, int lum, int cct) {
        // Created on first use and then reused; only type, red and green are rewritten before each
        // send.
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(lum);
        mEditModel.setGreen(cct);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_wifi_white_light;
    }

    @Override
    public void initImpl() {

    }
}

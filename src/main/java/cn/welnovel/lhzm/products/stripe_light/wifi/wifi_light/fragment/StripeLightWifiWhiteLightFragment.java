/*
 * Sends white-light brightness commands to the device shadow. Switching the light on and releasing
 * the brightness slider both send type "cw", with the brightness in the red field and 0x64 in the
 * green field. A single command object in mEditModel is created on first use and reused for every
 * send.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

public class StripeLightWifiWhiteLightFragment extends BaseStripeLightWifiWhiteLightFragment {

    /**
     * Created lazily and shared by all sends, so each call overwrites the type, red and green
     * before sending.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wifi_white_light;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightCCT() {

        setLightState("cw", scrollLightView.getBrogress(),0x64 );
    }

    @Override
    public void setBrightness(int sceneId, boolean isStopTrack) {
        // Sends only when tracking stops, so dragging the slider sends nothing until it is
        // released. The value passed as sceneId is placed in the red field.
        if (isStopTrack) {

            setLightState("cw", sceneId, 0x64);
        }
    }

    private void setLightState(String type, int red,int green) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}

/*
 * Sends white-light brightness changes for a Wi-Fi panel light as shadow updates of type "cw",
 * reusing one lazily created model.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

/**
 * 类描述:白光页面的fragment
 */
public class PanelLightWifiWhiteLightFragment extends BasePanelLightWifiWhiteLightFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_wifi_white_light;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightCCT() {
        setLightState("cw", scrollLightView.getBrogress(), 100);
    }

    private WiFiLightCountdown mEditModel;

    @Override
    public void setBrightness(int brightness, boolean isSetting) {
        // Calls with isSetting false send nothing.
        if (isSetting) {
            setLightState("cw", brightness, 100);
        }
    }

    /**
     * The rgb parameter carries the brightness and goes in the red field. The green field gets the
     * brightness parameter, which both callers pass as 100.
     */
    private void setLightState(String type, int rgb, int brightness) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }

        mEditModel.setType(type);
        mEditModel.setRed(rgb);
        mEditModel.setGreen(brightness);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}

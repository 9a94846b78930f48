/*
 * Sends white-light settings for a Wi-Fi light. Opening colour-temperature mode and brightness
 * changes from the scroll view both go out as one "cw" state through
 * WiFiLightManager.switchDeviceShadow.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.ui.fragment.base.BaseWhiteLightFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

public class WifiLightWhiteLightFragment extends BaseWhiteLightFragment {

    /**
     * One model is reused for every send; each call overwrites its type, red and green.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    public void openLightCCT() {
        setLightState("cw", scrollLightView.getBrogress(), 100);
    }

    @Override
    public void setBrightness(int value, boolean isFromScrollView) {
        if (isFromScrollView) {
            setLightState("cw", value, 100);
        }
    }

    private void setLightState(String type, int red, int green) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        // Brightness travels in the red field, and both callers fix green at 100.
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_white_light;
    }

    @Override
    public void initImpl() {

    }
}

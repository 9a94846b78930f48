/*
 * Drives the white-light brightness page: slider moves go to the activity's switch state and to
 * the device as a percentage, and setLightState copies a device state into the four brightness
 * views.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;

public class StripeLightWicomWhiteLightFragment extends BaseStripeLightWicomWhiteLightFragment {

    @Override
    public void initImpl() {

    }

    @Override
    protected int getLayout() {
        return  R.layout.fragment_stripelight_wicom_white_light;
    }
    @Override
    public void openLightCCT() {

    }

    @Override
    public void setBrightness(int progress, boolean isFromUser){
        ((StripeLightWicomActivity) getActivity()).setSwitchBySeekbar(progress);
        //设置色温的百分比0~100%
        MiniLightBeltClient.getInstance().setDeviceCctBrightness(progress);
    }

    public void setLightState(boolean onoff, int brightness){
        // Skips the update while tvProgress or scrollLightView is still null, for example before
        // the layout is bound.
        if (tvProgress == null || scrollLightView == null) {
            return;
        }
        // When off, the views show zero whatever brightness is passed. Brightness 60 with onoff
        // true shows "60%" and "60"; with onoff false it shows "0%" and "0".
        if (onoff){
            tvProgress.setText(String.format("%d%%",brightness));
            scrollLightView.setBrogress(brightness);
            tvProgressTwo.setText(brightness + "");
            brightnesscontrolview.setProgress(brightness);
        }else {
            tvProgress.setText(String.format("%d%%",0));
            scrollLightView.setBrogress(0);
            tvProgressTwo.setText(0 + "");
            brightnesscontrolview.setProgress(0);
        }


    }

}

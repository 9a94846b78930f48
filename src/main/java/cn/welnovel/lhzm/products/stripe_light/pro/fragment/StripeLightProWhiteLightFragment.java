/*
 * White-light page of the stripe light: it sends brightness to the device and mirrors the level in
 * four views. Devices whose customized code is "2" receive brightness as a white RGB color with
 * the level, and all others receive a CCT brightness.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;

public class StripeLightProWhiteLightFragment extends BaseStripeLightProWhiteLightFragment {


    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_pro_white_light;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setBrightness(int key, boolean state) {
        // Code "2" sends white (color_FFFFFF) with key as the level; any other code sends key as
        // the CCT brightness.
        if (mDeviceDto.getCustomizedCode().equals("2")){
            MiniLightBeltClient.getInstance().setDeviceRgb(getResources().getColor(R.color.color_FFFFFF),key);
        }else {
            MiniLightBeltClient.getInstance().setDeviceCctBrightness(key);
        }
    }

    public void setLightState(int brogress, int mintues, boolean state) {
        // Returns early before the views are bound; only these two views are checked.
        if ((tvProgress == null) || (scrollLightView == null)) {
            return;
        }
        int progress = brogress;
        // Chooses the value shown: brogress for code "2", mintues otherwise.
        if (!mDeviceDto.getCustomizedCode().equals("2")){
            progress = mintues;
        }
        // When on, a progress of 40 shows "40%" and "40"; when off, all four views show 0,
        // whatever the progress.
        if (state) {
            tvProgress.setText(String.format("%d%%", progress));
            scrollLightView.setBrogress(progress);
            tvProgressTwo.setText(""+progress);
            brightnesscontrolview.setProgress(progress);
        } else {
            tvProgress.setText(String.format("%d%%", 0));
            scrollLightView.setBrogress(0);
            tvProgressTwo.setText(""+0);
            brightnesscontrolview.setProgress(0);
        }
    }
}

/*
 * Sends white-light brightness to the strip and mirrors a brightness and on/off state in the
 * percentage label and slider.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;

public class StripeLightPickupMusicWhiteLightFragment extends BaseStripeLightPickupMusicWhiteLightFragment {

    @Override
    public void setBrightness(int progress, boolean isFromUser) {
        // Every change is sent, whether or not it came from the user.
        MiniLightBeltClient.getInstance().setDeviceCctBrightness(progress);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_pickup_white_light;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightCCT() {

    }

    public void setLightState(int progress, boolean state) {
        // Does nothing until both views are bound. With state off, both show 0: (45, true) shows
        // "45%", and (45, false) shows "0%".
        if (tvProgress != null && scrollLightView != null) {
            if (state) {
                tvProgress.setText(String.format("%d%%", progress));
                scrollLightView.setBrogress(progress);
            } else {
                tvProgress.setText(String.format("%d%%", 0));
                scrollLightView.setBrogress(0);
            }
        }
    }

}

/*
 * Handles colour-temperature control for the pro stripe light, turning seekbar moves and
 * base-class callbacks into lamp commands. It sets a bulb icon and white tips text before handing
 * off to the base init, and sends user brightness changes from its seekbar to ProLampClient.
 * Temperature changes are sent together with a brightness read from the activity's switch state
 * and the seekbar. The seekbar is also updated from outside, with a closed light shown as zero.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightProCCTFragment extends BaseStripeLightProCCTFragment {

    /**
     * Bound by StripeLightProCCTFragment_ViewBinding; it is both the source of user brightness and
     * the value paired with temperature changes.
     */
    @BindView(R.id.cct_seekbar_brightness_view)
    public CustomSeekbarView2 seekbarBrightnessView;


    /**
     * The icon and tips colour are set first, and only then does the base class run its own
     * initialisation.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ivLightBulb.setImageResource(R.mipmap.icon_light_bulb);
        tvCctTips.setTextColor(getContext().getResources().getColor(R.color.white));
        super.init(savedInstanceState);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Only the brightness callback does anything; start, group, speed and stop events are
        // ignored.
        seekbarBrightnessView.setOnValueChangeListener(new CustomSeekbarView2.OnValueChangeListener() {
            @Override
            public void start(int index) {

            }

            @Override
            public void onGroup(int group, boolean isUser) {

            }

            @Override
            public void onBrightness(int brightness, boolean isUser) {
                // Changes not flagged as user changes are not sent to the lamp.
                if (isUser) {
                    ProLampClient.getInstance().setDeviceCctBrightness(brightness);

                }
            }

            @Override
            public void onSpeed(int speed, boolean isUser) {

            }

            @Override
            public void onSpeedPer(int per, boolean isUser) {

            }

            @Override
            public void stop(int index) {
            }
        });
    }


    /**
     * Sends through MiniLightBeltClient and ignores isUser.
     */
    @Override
    public void setBrightness(int brightness, boolean isUser) {
        MiniLightBeltClient.getInstance().setDeviceCctBrightness(brightness);
    }

    @Override
    public void setTemperature(int temperature, boolean isUser) {
        // The activity must be a StripeLightProActivity or the cast throws. When its switch
        // reports off, brightness 100 is sent; otherwise the seekbar value is used, for example
        // seekbar 40 and temperature 50 give setDeviceCW(40, 50).
        int brightness = !((StripeLightProActivity) getActivity()).butSwitchLoading.switchStatus() ? 100 : seekbarBrightnessView.getValue();
        ProLampClient.getInstance().setDeviceCW(brightness, temperature);
    }

    /**
     * Lets the base class move the brightness seekbar without sending a command from here.
     */
    @Override
    protected void setSeekbarUI(int progress) {
        seekbarBrightnessView.setProgress(progress);
    }

    /**
     * 设置灯的状态，关灯时进度显示为0
     */
    public void setLightState(int progress, boolean isOpen) {
        // For example, progress 70 with isOpen false shows 0, and with isOpen true shows 70.
        if (!isOpen) {
            progress = 0;
        }
        seekbarBrightnessView.setProgress(progress);
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_pro_cct;
    }


}

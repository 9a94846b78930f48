/*
 * Shows the colour-temperature page for a Wicom strip light, with a brightness seekbar whose
 * changes are sent to the device. Seekbar callbacks arrive through the listener registered in
 * initListener. Brightness changes update the host activity's switch and are sent through
 * MiniLightBeltClient. Temperature changes are sent together with a brightness through
 * WicomLampClient. Every sending handler casts getActivity() to StripeLightWicomActivity, so the
 * fragment must be hosted by that activity.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.wicom.prolight.WicomLampClient;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightWicomCCTFragment extends BaseStripeLightWicomCCTFragment implements CustomSeekbarView2.OnValueChangeListener {

    @BindView(R.id.seekbar_brightness_view)
    public CustomSeekbarView2 seekbarBrightnessView;


    protected int getLayout() {
        return R.layout.fragment_stripelight_wicom_cct;
    }

    protected void init(Bundle savedInstanceState) {

        ivLightBulb.setImageResource(R.mipmap.icon_light_bulb);
        tvCctTips.setTextColor(getContext().getResources().getColor(R.color.white));
        super.init(savedInstanceState);

    }

    public void initImpl() {
    }

    @Override
    protected void setSeekbarUI(int brightness) {
        seekbarBrightnessView.setProgress(brightness);
    }

    @Override
    public void initListener() {
        super.initListener();


        seekbarBrightnessView.setOnValueChangeListener(this);

    }

    public void setLightState(boolean isLightOpen, int brightVal) {
        // A closed light shows 0 on the seekbar whatever brightVal holds; for example, (false, 80)
        // sets 0 and (true, 80) sets 80.
        seekbarBrightnessView.setProgress(isLightOpen ? brightVal : 0);
    }

    @Override
    public void onBrightness(int brightness, boolean isFromUser) {

    }

    @Override
    public void onSpeed(int value, boolean isFromUser) {

    }

    @Override
    public void onSpeedPer(int speedPer, boolean isFromUser) {

    }

    @Override
    public void onGroup(int value, boolean isFromUser) {

    }

    @Override
    public void start(int value) {

    }

    @Override
    public void stop(int value) {
        // Runs when a drag ends. The switch is synced to the final value first, then the same
        // value is sent, exactly as setBrightness does.
        StripeLightWicomActivity activity = (StripeLightWicomActivity) getActivity();
        activity.setSwitchBySeekbar(value);
        MiniLightBeltClient.getInstance().setDeviceCctBrightness(value);
    }

    @Override
    public void setBrightness(int value, boolean isFromUser) {
        StripeLightWicomActivity activity = (StripeLightWicomActivity) getActivity();
        activity.setSwitchBySeekbar(value);
        MiniLightBeltClient.getInstance().setDeviceCctBrightness(value);
    }


    @Override
    public void setTemperature(int progress, boolean isFromUser) {
        StripeLightWicomActivity activity = (StripeLightWicomActivity) getActivity();
        activity.setSwitchButtonState(true, false);

        boolean isOpen = activity.butSwitchLoading.switchStatus();

        // If the switch reads as closed, the command uses full brightness 100 instead of the
        // seekbar. For example, closed with progress 40 sends setDeviceCW(100, 40), and open with
        // the seekbar at 60 sends (60, 40).
        int progressBri = !isOpen ? 100 : seekbarBrightnessView.getValue();

        WicomLampClient.getInstance().setDeviceCW(progressBri, progress);


    }

    @Override
    public void openLightCCT() {

    }

}

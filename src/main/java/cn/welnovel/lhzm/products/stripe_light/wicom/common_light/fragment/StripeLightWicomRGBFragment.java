/*
 * Colour page for the light belt. It supplies the layout, the brightness seekbar and the
 * colour-sending hooks that BaseStripeLightWicomRGBFragment declares. Picked colours go out
 * through setRGB together with a brightness, and brightness changes go out alone through
 * setBrightness or when a seekbar drag stops. Both paths use MiniLightBeltClient and update the
 * host StripeLightWicomActivity, which the casts require as the host.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightWicomRGBFragment extends BaseStripeLightWicomRGBFragment implements CustomSeekbarView2.OnValueChangeListener {

    @BindView(R.id.seekbar_brightness_view)
    public CustomSeekbarView2 seekbarBrightnessView;

    @BindView(R.id.test_rgb)
    public TextView test_rgb;


    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wicom_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // The base listeners are set first, then this fragment receives the brightness seekbar's
        // changes.
        seekbarBrightnessView.setOnValueChangeListener(this);
    }

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void openAndSetRGB(int rgb, int brightness) {

    }

    @Override
    public void setBrightness(int value, boolean isProgressCompleted) {
        ((StripeLightWicomActivity) getActivity()).setSwitchBySeekbar(	value);
        MiniLightBeltClient.getInstance().setDeviceRgbBrightness(value);
    }

    @Override
    public void setRGB(int rgb) {
        // Shows the picked colour on test_rgb before it is sent.
        ColorUtils.setTransformColorValue(test_rgb,rgb);
        ((StripeLightWicomActivity) getActivity()).setSwitchButtonState(true, false);

        // The brightness is 100 unless the host switch reports on, in which case the seekbar value
        // is used. Example: switch off with the seekbar at 40 sends 100; switch on sends 40.
        int brightness = 100;
        if (((StripeLightWicomActivity) getActivity()).butSwitchLoading.switchStatus()) {
            brightness = seekbarBrightnessView.getValue();
        }
        // After sending, the host caches the switch state as on for this device's code.
        MiniLightBeltClient.getInstance().setDeviceRgb(rgb, brightness);
        ((StripeLightWicomActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
    }

    @Override
    protected void setSeekbarUI(int pro) {
        if (seekbarBrightnessView != null) {
            seekbarBrightnessView.setProgress(100);
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrightnessView.getValue();
    }

    public void setLightState(boolean isOn, int defValue) {
        // Off moves the seekbar to 0, and on moves it to defValue.
        seekbarBrightnessView.setProgress(isOn ? defValue : 0);
    }

    @Override
    public void onGroup(int value, boolean isProgressCompleted) {

    }

    @Override
    public void onSpeedPer(int value, boolean isProgressCompleted) {

    }

    @Override
    public void onSpeed(int value, boolean isProgressCompleted) {

    }

    @Override
    public void onBrightness(int value, boolean isProgressCompleted) {

    }

    @Override
    public void openLightRGB() {

    }


    @Override
    public void start(int value) {
        // When a drag starts, this runs openLightRGB (empty here) and then the base's
        // clearDeleteStatus.
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void stop(int value) {
        ((StripeLightWicomActivity) getActivity()).setSwitchBySeekbar(	value);
        // On release, the final value is handled the same way as in setBrightness: the host switch
        // is updated and the brightness is sent.
        MiniLightBeltClient.getInstance().setDeviceRgbBrightness(value);
    }
}

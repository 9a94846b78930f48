/*
 * Shows the RGB brightness slider for the pro stripe light and sends slider, brightness and colour
 * changes to the mesh clients, keeping the hosting StripeLightProActivity's switch state in step.
 * Brightness is saved in SPUtils under "liangdu" plus the device code. The slider listener writes
 * it, and both init and setRGB read it back, so a later start or colour change reuses the last
 * level. Every callback casts getActivity() to StripeLightProActivity, so the fragment must be
 * hosted by that activity.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

import com.blankj.utilcode.util.SPUtils;

public class StripeLightProRGBFragment extends BaseStripeLightProRGBFragment {
    @BindView(R.id.rgb_seekbar_brightness_view)
    public CustomSeekbarView2 seekbarBrightnessView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_pro_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Runs once, 300 ms after init, on the base class handler. It reads the activity at that
        // moment, so the fragment must still be attached.
        handler.postDelayed(() -> {

            boolean isOpen = ((StripeLightProActivity) getActivity()).isLightOpen;
            int light = SPUtils.getInstance().getInt("liangdu" + mDeviceDto.getDeviceCode(),0);
            // Open with nothing saved shows 100, open with 40 saved shows 40, and closed shows 0.
            light = isOpen ? (light == 0 ? 100 : light) : 0;
            setLightState(light, isOpen);
        }, 300);
    }
    @Override
    public void initImpl() {
    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarBrightnessView.setOnValueChangeListener(new CustomSeekbarView2.OnValueChangeListener() {
            @Override
            public void onBrightness(int progress, boolean isFromUser) {
                // Only drags by the user reach the device. Programmatic setProgress calls from
                // init or setSeekbarUI send nothing and save nothing.
                if (isFromUser) {
                    // A selectColor of 0 means no colour has been chosen yet, so the picker's
                    // current colour is sent instead.
                    if (selectColor == 0) {
                        selectColor = getPickerColor();
                    }
                    ProLampClient.getInstance().setDeviceRgb(selectColor, progress);
                    ((StripeLightProActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                    ((StripeLightProActivity) getActivity()).setSwitchButtonState(true);

                    // This saved level is what init restores and what setRGB sends alongside a new
                    // colour.
                    SPUtils.getInstance().put("liangdu" + mDeviceDto.getDeviceCode(),progress);
                }
            }

            @Override
            public void stop(int progress) {

            }

            @Override
            public void start(int progress) {
                // Fires when a drag begins. openLightRGB is empty here, so only the base
                // clearDeleteStatus has an effect.
                openLightRGB();
                clearDeleteStatus();
            }

            @Override
            public void onSpeed(int progress, boolean isFromUser) {

            }

            @Override
            public void onSpeedPer(int progress, boolean isFromUser) {

            }

            @Override
            public void onGroup(int progress, boolean isFromUser) {

            }
        });
    }


    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void openLightRGB() {
    }

    /**
     * Unlike the slider listener, this sends brightness alone through MiniLightBeltClient and does
     * not save it, then calls setLightProgress on the activity.
     */
    @Override
    public void setBrightness(int progress, boolean isFromUser) {
        MiniLightBeltClient.getInstance().setDeviceRgbBrightness(progress);
        ((StripeLightProActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        ((StripeLightProActivity) getActivity()).setSwitchButtonState(true);
        ((StripeLightProActivity) getActivity()).setLightProgress();
    }

    @Override
    public void openAndSetRGB(int rgb, int brightness) {

    }

    @Override
    public void setRGB(int rgb) {
        // Remembering the colour lets later slider moves resend it with their new brightness.
        this.selectColor = rgb;
        ((StripeLightProActivity) getActivity()).butSwitchLoading.switchStatus();
        //强制设置颜色亮度
        int light = SPUtils.getInstance().getInt("liangdu" + mDeviceDto.getDeviceCode(),0);
        // If no level was ever saved the stored value is 0, so the colour is sent with brightness
        // 0.
        MiniLightBeltClient.getInstance().setDeviceRgb(rgb, light);
        ((StripeLightProActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        ((StripeLightProActivity) getActivity()).setSwitchButtonState(true);
        ((StripeLightProActivity) getActivity()).setLightProgress();
    }

    @Override
    protected void setSeekbarUI(int brightness) {
        // The view is null before ButterKnife binds it and after unbind clears it, so calls
        // outside that window are ignored.
        if(seekbarBrightnessView!=null){
            seekbarBrightnessView.setProgress(brightness);
        }
    }

    public void setLightState(int brightness, boolean isOpen) {
        if(seekbarBrightnessView!=null){
            // An isOpen of false forces the slider to 0 whatever brightness is passed.
            seekbarBrightnessView.setProgress(isOpen?brightness:0);
        }
    }

    @Override
    public int getSeekbarProgress() {
        // Reports 0 while the slider is not bound.
        if(seekbarBrightnessView!=null){
            return seekbarBrightnessView.getValue();
        }
        return 0;
    }

}

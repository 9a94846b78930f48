/*
 * Controls the strip's RGB colour and brightness from the pick-up music screen. While the user
 * drags the brightness seek bar, each new value goes to the strip client. A colour handed to
 * setRGB is sent together with the bar's current brightness. The base fragment's hooks for the
 * layout, for reading and writing the seek bar and for the picker colour are answered from this
 * fragment's own views.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.CustomSeekbarView4;

public class StripeLightPickupMusicRGBFragment extends BaseStripeLightPickupMusicRGBFragment {

    @BindView(R.id.seekbar_brightness_view)
    public CustomSeekbarView4 seekbarBrightnessView;

    @Override
    protected void init(Bundle savedInstance) {
        super.init(savedInstance);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarBrightnessView.setOnSeekBarChangeListener(new CustomSeekbarView4.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CustomSeekbarView4.TYPE type, SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user are sent to the strip, so progress set from code
                // does not resend a brightness.
                if (fromUser) {
                    MiniLightBeltClient.getInstance().setDeviceRgbBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(CustomSeekbarView4.TYPE type, SeekBar seekBar) {
                openLightRGB();
                clearDeleteStatus();
            }

            @Override
            public void onStopTrackingTouch(CustomSeekbarView4.TYPE type, SeekBar seekBar) {
            }
        });
    }

    @Override
    public void openAndSetRGB(int rgbValue, int shellColor) {
    }

    @Override
    public void openLightRGB() {
    }


    /**
     * 设置rgb 颜色
     *
     * @param rgbValue
     */
    @Override
    public void setRGB(int rgbValue) {
        // A bar reading of 0 is sent as 100, so a colour pick never goes out with zero brightness;
        // e.g. bar 0 gives setDeviceRgb(rgb, 100), and bar 40 gives setDeviceRgb(rgb, 40).
        int progress = seekbarBrightnessView.getValue();
        if (progress == 0) {
            progress = 100;
        }
        MiniLightBeltClient.getInstance().setDeviceRgb(rgbValue, progress);

        StripeLightPickupMusicActivity activity = ((StripeLightPickupMusicActivity) getActivity());
        // Records in the host activity, keyed by this device's code, that the device is now on;
        // the cast means the fragment must be hosted by StripeLightPickupMusicActivity.
        activity.setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
    }

    @Override
    protected void setSeekbarUI(int value) {
        // The null check lets the base call this while the bar is not bound.
        if (seekbarBrightnessView != null) {
            seekbarBrightnessView.setProgress(value);
        }
    }

    @Override
    protected int getSeekbarProgress() {

        return seekbarBrightnessView.getValue();

    }

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_pickup_rgb;
    }

    public void setLightState(int brightness, boolean isOnOff) {

        // An off light shows as 0 whatever its brightness; e.g. (80, false) shows 0 and (80, true)
        // shows 80.
        seekbarBrightnessView.setProgress(isOnOff ? brightness : 0);
    }

    @Override
    public void setBrightness(int light, boolean isOpen) {
        // isOpen is not read; only the brightness value goes to the strip client.
        MiniLightBeltClient.getInstance().setDeviceRgbBrightness(light);//设置rgb 亮度
    }

}

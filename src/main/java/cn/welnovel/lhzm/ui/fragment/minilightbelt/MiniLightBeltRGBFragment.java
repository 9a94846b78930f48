/*
 * Light belt color page built on BaseRGBFragment: the base supplies the color picker and drives
 * the flow through the overridden hooks. This class sends color and brightness through
 * MiniLightBeltClient and exposes the brightness bar's progress to the base. Sending a color also
 * marks the device's switch state as on in the hosting activity's cache. Brightness is sent when
 * the bar is released, and touching the bar first calls openLightRGB and clearDeleteStatus.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.os.Bundle;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseRGBFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class MiniLightBeltRGBFragment extends BaseRGBFragment implements OnSeekChangeListener {
    @BindView(R.id.seekbar_brightness_view)
    public SeekBarBrightnessView seekbarBrightnessView;


    @Override
    protected int getLayout() {
        return R.layout.fragment_mini_lightbelt_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarBrightnessView.setSeekBarChangeListener(this);
    }

    @Override
    public void initImpl() {
    }

    @Override
    public void openAndSetRGB(int color, int brightness) {

    }



    @Override
    protected int getPickerColor() {
        // Reads the color straight from the picker view that the base class holds.
        return colorPickerView.getColor();
    }

    @Override
    public void setBrightness(int progress, boolean isCmd) {
        // The isCmd flag is not read here; each call sends the brightness.
        MiniLightBeltClient.getInstance().setDeviceRgbBrightness(progress);
    }

    @Override
    public void setRGB(int progress) {
        // The color goes out with the bar's current brightness; the cast requires the fragment to
        // be hosted by MiniLightBeltActivity.
        MiniLightBeltClient.getInstance().setDeviceRgb(progress, seekbarBrightnessView.getProgress());
        ((MiniLightBeltActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
    }

    @Override
    protected void setSeekbarUI(int progress) {
        // The null check lets the base update the bar before binding or after unbind without
        // failing.
        if (seekbarBrightnessView != null)
            seekbarBrightnessView.setProgress(progress);
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrightnessView.getProgress();
    }

    @Override
    public void openLightRGB() {

    }


    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // Only the release sends brightness, because onSeeking is empty and dragging sends
        // nothing.
        MiniLightBeltClient.getInstance().setDeviceRgbBrightness(seekBar.getProgress());
    }
}

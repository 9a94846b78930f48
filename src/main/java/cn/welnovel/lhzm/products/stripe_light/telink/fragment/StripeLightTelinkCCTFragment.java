/*
 * Light-strip colour-temperature fragment that sends open, brightness and temperature commands
 * through CommonLightClient to the device's mesh address. Every command carries the device and
 * gateway online flags. Slider starts clear the panel queue and switch the light on in this mode,
 * drags send intermediate brightness values, and the release sends the final one.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

//灯带
public class StripeLightTelinkCCTFragment extends BaseStripeLightTelinkCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    /**
     * Parsed in initImpl; stays 0 when the device has no mesh address.
     */
    private int mSettingMeshAddress;


    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_telink_cct;
    }

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if the address is not a decimal integer.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        // super runs first so the base listeners are in place before the brightness listener is
        // added.
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void openLightCCT(int temperature, int brightness) {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,temperature,brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean needSave) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean needSave) {
        CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, temperature,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }


    @Override
    protected void setSeekbarUI(int progress) {
        // Skipped while the user holds the bar, so pushed updates do not jump under the finger.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(progress);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Same order as a scroll start: clear queued commands, then open the light in this mode.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            // Only user moves send values, both flags false during the drag.
            senBrightness(seekBar.getProgress(), false, false);
        }
    }


    @Override
    public void onBrigStop(SeekBar seekBar) {
        // On release the final value is sent with both flags true.
        senBrightness(seekBar.getProgress(), true, true);
    }
}

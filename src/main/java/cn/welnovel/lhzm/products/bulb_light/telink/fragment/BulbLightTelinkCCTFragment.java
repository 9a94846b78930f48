/*
 * Turns user actions on a bulb's colour-temperature page into mesh commands on the shared light
 * client. Every command goes to the device's mesh address and carries the device and gateway
 * online flags. The brightness seek bar reports back here in three steps. Starting a drag clears
 * the panel queue and switches the light to CCT mode, dragging sends intermediate values, and
 * releasing sends the final one.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class BulbLightTelinkCCTFragment extends BaseBulbLightTelinkCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    /**
     * Parsed from the device record in initImpl; it stays 0 when that address is empty, and a
     * non-numeric address makes parseInt throw NumberFormatException.
     */
    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_telink_cct;
    }

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }


    @Override
    public void initListener() {
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT(int lum, int temp) {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, lum, temp, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean isClick) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int progress, boolean isClick) {
        CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Override
    protected void setSeekbarUI(int value) {
        // Skips the update while the user is dragging, so an incoming state value does not move
        // the thumb out from under their finger.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(value);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Drops anything still queued on the panel client before the light is switched to CCT mode
        // for the new drag.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isTouch) {
        if (isTouch) {
            // Only touch-driven changes send, with both flags false; the stop callback resends the
            // final progress with both flags true.
            senBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        senBrightness(seekBar.getProgress(), true, true);
    }
}

/*
 * Flood light colour temperature fragment that sends each CCT, brightness and temperature command
 * through CommonLightClient to the device's mesh address, passing the device and gateway online
 * flags each time. Touching the brightness seek bar clears the PanelClient queue and opens CCT
 * mode. Values are sent while the user drags, and the final value is sent on release.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class FloodLightTelinkCCTFragment extends BaseFloodLightTelinkCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    /**
     * Parsed from the device's mesh address string, so "12" gives 12. It stays 0 when that string
     * is empty, and every command goes to this address.
     */
    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_floodlight_telink_cct;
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
    public void openLightCCT(){
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT(int temperature, int brightness) {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, temperature, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isInteractive) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean isInteractive) {
        CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, temperature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int brightness) {
        // The bar is not moved while the user holds it, so device updates do not override a drag.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(brightness);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags send values; setProgress calls from setSeekbarUI send nothing.
        if (fromUser) {
            senBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // On release, the last progress is sent with both flags true, unlike the false, false used
        // during the drag.
        senBrightness(seekBar.getProgress(), true, true);

    }
}

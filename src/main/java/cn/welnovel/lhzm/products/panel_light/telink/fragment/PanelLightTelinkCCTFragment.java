/*
 * Concrete CCT page for a Telink panel light. It sends each brightness, temperature and open-CCT
 * command through CommonLightClient to the mesh address parsed from the device, along with the
 * device and gateway online flags. It also drives a brightness seek bar: starting a drag clears
 * the queue, opens CCT and clears delete status. Changes from the user send intermediate values,
 * and releasing sends the final value with different flags. The seek bar is not moved while it is
 * touched.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

/**
 * telink CCT模式灯
 */
public class PanelLightTelinkCCTFragment extends BasePanelLightTelinkCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {


    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_telink_cct;
    }

    /**
     * Stays 0 when the device has no mesh address, and every command goes to this value.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if the address is not a decimal number.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        // Super runs first so the base listeners stay attached before the seek bar listener is
        // added.
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT(int temperature, int brightness) {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, temperature, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int bri, boolean isFormUser) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, bri, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Override
    public void setTemperature(int colorTemper, boolean isFromUser) {
        CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, colorTemper, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int brightnessPercent) {
        // Incoming brightness is not applied while the user holds the seek bar.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(brightnessPercent);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekbar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekbar, boolean isFormUser) {
        if (isFormUser) {
            // During a drag both flags are false, and onBrigStop sends the final value with both
            // set to true.
            senBrightness(seekbar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekbar) {
        senBrightness(seekbar.getProgress(), true, true);
    }
}

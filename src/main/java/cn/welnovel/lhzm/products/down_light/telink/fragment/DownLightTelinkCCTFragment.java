/*
 * Sends color-temperature and brightness commands for one mesh light to the address parsed from
 * the device record. initImpl has to run before any command, because until then
 * mSettingMeshAddress stays 0. Each command also passes the device's and the gateway's online
 * flags from the same record. The brightness slider reports start, change and stop: start clears
 * the panel queue and switches the light to CCT mode, changes forward user drags, and stop sends
 * the final value.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class DownLightTelinkCCTFragment extends BaseDownLightTelinkCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {


    private int mSettingMeshAddress;


    @Override
    public void initImpl() {
        // An empty address leaves mSettingMeshAddress at 0, and a non-numeric one makes parseInt
        // throw NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_downlight_telink_cct;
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
    public void openLightCCT(int temperature, int brightness) {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, temperature, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean stopTouch) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean stopTouch) {
        CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, temperature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int lightness) {
        // While the user is dragging, device reports do not move the thumb. The null check covers
        // the time before the view is bound.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(lightness);
        }
    }


    @Override
    public void onBrigStart(SeekBar seekBar) {
        // The order is fixed before the drag takes effect: clear the panel client's queue, switch
        // the light to CCT mode, then call clearDeleteStatus.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
        clearDeleteStatus();

    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isUser) {
        // Changes with isUser false are not sent to the light.
        if (isUser) {
            senBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The final progress goes out with both flags true, unlike the false, false used for
        // changes during the drag.
        senBrightness(seekBar.getProgress(), true, true);
    }
}

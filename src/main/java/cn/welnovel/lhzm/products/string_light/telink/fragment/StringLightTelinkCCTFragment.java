/*
 * Sends CCT and brightness commands for one string light through CommonLightClient. Every command
 * goes to the mesh address read from the current device, along with that device's online and
 * gateway online flags. initImpl must run before any command so the address is set.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class StringLightTelinkCCTFragment extends BaseStringLightTelinkCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    private int mSettingMeshAddress;
    @Override
    protected int getLayout() {
        return R.layout.fragment_stringlight_telink_cct;
    }

    @Override
    public void initImpl() {
        if(StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        // The base listeners are registered first, and then this class also handles the brightness
        // seek bar.
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT(int temp, int brigh) {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, temp, brigh, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean isUser) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int process,boolean isUser) {
        CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, process, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int brightness) {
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
    public void onBrigChanged(SeekBar seekBar, boolean isByUser) {
        if (isByUser) {
            int brightness = seekBar.getProgress();
            senBrightness(brightness, false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        int brightness = seekBar.getProgress();
        senBrightness(brightness, true, true);
    }
}

/*
 * Drives the RGB colour page of a string light, adding a brightness seek bar to the colour picker
 * that the base fragment manages. The base class calls the overridden hooks, such as openLightRGB,
 * setRGB and setBrightness, and each hook sends a command through CommonLightClient to the mesh
 * address parsed in initImpl, together with the device's and gateway's online state. While the bar
 * is dragged, onBrigStart clears the PanelClient queue and opens RGB, onBrigChanged sends
 * intermediate values, and onBrigStop sends the final value with both flags true.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class StringLightTelinkRGBFragment extends BaseStringLightTelinkRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    /**
     * Stays 0 when the device has no mesh address, because initImpl returns before parsing; a
     * non-numeric address makes Integer.parseInt throw.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // Shows the picker before the address check, so it is visible even when no address is set.
        colorPickerView.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        super.initListener();

        seekbarBrig.setProgressChangedListener(this);
    }


    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openAndSetRGB(int rgb, int brig) {
        CommonLightClient.getInstance().openAndSetRGB(mSettingMeshAddress, rgb, brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brig, boolean b) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int rgb) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int percent) {
        // Don't overwrite the progress while the user is dragging the seek bar
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            // The progress comes from the brightness stored in mDeviceDto, not from the percent
            // argument.
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Discards any queued panel commands and switches the light to RGB before the drag starts
        // sending new brightness values.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean b) {
        // Sends only when b is set, with both flags false for these intermediate values;
        // onBrigStop later sends the last value with both flags true.
        if (b) {
            sendBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        sendBrightness(seekBar.getProgress(), true, true);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stringlight_telink_rgb;
    }
}

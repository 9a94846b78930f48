/*
 * Drives a Telink flood light's colour and brightness. The base fragment supplies the colour
 * picker and calls the overrides here, which forward each command to the CommonLightClient
 * singleton with the device's mesh address and its device and gateway online flags. initImpl must
 * run before any command, because it is the only place that parses the mesh address. Dragging the
 * brightness seekbar clears the PanelClient queue, sends openRGB, then streams values through the
 * base class's sendBrightness.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class FloodLightTelinkRGBFragment extends BaseFloodLightTelinkRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {


    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Parsed once from the device DTO. It stays 0 if the DTO's mesh address is empty, and commands
     * are then sent with address 0.
     */
    private int mSettingMeshAddress;



    @Override
    protected int getLayout() {
        return R.layout.fragment_floodlight_telink_rgb;
    }


    @Override
    public void initImpl() {
        colorPickerView.setVisibility(View.VISIBLE);
        // An empty address returns early, leaving the address at 0; a non-numeric address makes
        // Integer.parseInt throw NumberFormatException.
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
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openAndSetRGB(int rgb, int lightness) {
        CommonLightClient.getInstance().openAndSetRGB(mSettingMeshAddress, rgb, lightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Override
    public void setBrightness(int lightness, boolean status) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, lightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }



    @Override
    protected void setSeekbarUI(int lightBrightness) {
        // Updates the bar only when it exists and isTouch reports false, so a refresh does not
        // move the thumb during a drag. The value shown is read from mDeviceDto, not from the
        // argument.
        if(seekbarBrig!= null && !seekbarBrig.isTouch()){
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    /**********************************
     * 调光监听
     **********************************/

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Clears pending panel commands when a drag starts, then sends openRGB before any
        // brightness value goes out.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user-driven changes are sent, so progress set from code, such as by setSeekbarUI,
        // is not echoed back. Intermediate values are sent with both flags false.
        if (fromUser) {
            sendBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The value at release is sent with both flags true, after the stream of false-flag values
        // from onBrigChanged.
        sendBrightness(seekBar.getProgress(), true, true);
    }

}

/*
 * Sends RGB commands for a wall pack light through the CommonLightClient singleton, using the
 * device's mesh address and online flags. The colour picker and brightness bar are the inputs.
 * Brightness bar callbacks feed the base class's sendBrightness: start of drag, drag, and release
 * each pass different flags. The base class calls setSeekbarUI to show the device's stored
 * brightness.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class WallpackTelinkRGBFragment extends BaseWallpackTelinkRGBFragment
        implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    /**
     * Parsed from the device record in initImpl. It stays 0 when the record has no mesh address.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        colorPickerView.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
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
    public void openAndSetRGB(int mSelectColor, int lightBrightness) {
        CommonLightClient.getInstance().openAndSetRGB(mSettingMeshAddress, mSelectColor, lightBrightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean sendDirect) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int mSelectColor) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, mSelectColor, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int progress) {
        // The bar is not updated while the user is touching it, so incoming device state cannot
        // pull the thumb away mid-drag. It shows the device's stored brightness.
        if (null != seekbarBrig && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Touching the bar first clears the PanelClient queue, then switches the light into RGB,
        // then calls clearDeleteStatus. Brightness updates from the drag then follow in order.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        if (fromUser) {
            // Only user drags send brightness. Programmatic setProgress calls do not send anything
            // back to the device.
            sendBrightness(seekBar.getProgress(), false, false);
        }

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Release sends the final value with both flags true. Drag updates send them false.
        sendBrightness(seekBar.getProgress(), true, true);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wallpack_telink_rgb;
    }


}

/*
 * Controls a light in RGB mode. The colour picker and a brightness seek bar feed the base RGB
 * fragment, which sends settings through CommonLightClient to the mesh address parsed in initImpl,
 * along with the device's online flags. The fragment listens to its own brightness bar: it
 * switches the light to RGB when a drag starts, streams user-driven changes, and sends a final
 * value when the drag ends.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseRGBFragment;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class CommonRGBFragment extends BaseRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    private int mSettingMeshAddress;

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    @Override
    public void initImpl() {
        colorPickerView.setVisibility(View.VISIBLE);
        // As in the other fragments, an empty address leaves 0 and a non-numeric one throws
        // NumberFormatException.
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
      return  colorPickerView.getColor();
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openAndSetRGB(int color, int brightness) {
        CommonLightClient.getInstance().openAndSetRGB(mSettingMeshAddress, color, brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean isLockNotify) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(final int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int value) {
        // Skips the update while the user is dragging, so the thumb is not pulled away; the value
        // shown is the brightness stored on mDeviceDto.
        if (seekbarBrig != null && !seekbarBrig.isTouch())
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_rgb;
    }



    @Override
    public void onBrigStart(SeekBar seekBar) {
        // The PanelClient queue is cleared before the light is switched to RGB.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isFromUsre) {
        // Programmatic setProgress calls also fire this callback, and the flag keeps them from
        // being sent back to the light.
        if (isFromUsre)
            sendBrightness(seekBar.getProgress(), false, false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The stop sends the final progress once more with both flags true, unlike the
        // intermediate sends, which use false and false.
        sendBrightness(seekBar.getProgress(), true, true);
    }
}

/*
 * Sends RGB color and brightness from this page to the device's mesh address through
 * CommonLightClient. The page also listens to its own brightness slider. A touch clears the
 * PanelClient queue, switches the light to RGB and clears the delete status. Drag changes are sent
 * only when they come from the user, and releasing the slider sends the final value with both
 * flags true.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class TopLightTelinkRGBFragment extends BaseTopLightTelinkRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Stays 0 when the device has no mesh address, so commands then target address 0.
     */
    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_telink_rgb;
    }

    @Override
    public void initImpl() {
        colorPickerView.setVisibility(View.VISIBLE);

        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        this.mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openAndSetRGB(int brightness, int rgb) {
        CommonLightClient.getInstance().openAndSetRGB(mSettingMeshAddress, brightness, rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isComprehensive) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int rgb) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int progress) {
        // The progress argument is ignored and the device's stored brightness is shown instead.
        // The update is skipped while the user is touching the slider, so it does not jump under
        // the finger.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // The PanelClient queue is cleared before the switch-to-RGB command is sent.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isUser) {
        // Programmatic changes, such as those from setSeekbarUI, fail this check and are not sent
        // back to the device.
        if (isUser) {
            sendBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        sendBrightness(seekBar.getProgress(), true, true);
    }

}

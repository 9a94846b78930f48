/*
 * Brightness and RGB screen for one panel light, sending each control action to the light's mesh
 * address through the shared `CommonLightClient`. `initImpl` parses that address once from
 * `mDeviceDto`, and every later command reuses it together with the device and gateway online
 * flags. The brightness slider reports back through this class as its listener: a drag start
 * clears `PanelClient`'s queue and switches the light to RGB, and the progress updates then go
 * through `sendBrightness`.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

/**
 * 包含rgb
 */
public class PanelLightTelinkRGBFragment extends BasePanelLightTelinkRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    /**
     * Filled by the `PanelLightTelinkRGBFragment_ViewBinding` constructor; null after unbind,
     * which is why `setSeekbarUI` checks it.
     */
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Stays 0 when the device has no mesh address, and every command in this class then targets 0.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // The picker is shown before the address check, so it is visible even when the early
        // return is taken.
        colorPickerView.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // `Integer.parseInt` throws `NumberFormatException` if the address is not a decimal
        // number.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    protected int getLayout() {
        return R.layout.fragment_panellight_telink_rgb;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registering here makes this fragment receive `onBrigStart`, `onBrigChanged` and
        // `onBrigStop`.
        seekbarBrig.setProgressChangedListener(this);
    }

    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().
                openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openAndSetRGB(int progress, int rgb) {
        CommonLightClient.getInstance().
                openAndSetRGB(mSettingMeshAddress, progress, rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brig, boolean islong) {
        CommonLightClient.getInstance().
                setBrightness(mSettingMeshAddress, brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int rgb) {
        CommonLightClient.getInstance().
                setRGB(mSettingMeshAddress, rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Skipped while the user is dragging, so a status update cannot move the thumb under their
     * finger; the value shown is read from `mDeviceDto`, not from the argument.
     */
    @Override
    protected void setSeekbarUI(int brightness) {
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    /**
     * Order matters: pending panel commands are dropped first, then RGB mode is opened, so the
     * brightness values that follow do not queue behind older commands.
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only changes made by the user are sent, so programmatic `setProgress` calls from
        // `setSeekbarUI` do not echo commands back to the light.
        if (fromUser) {
            sendBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The final value is sent with both flags true, unlike the intermediate updates, which
        // pass false.
        sendBrightness(seekBar.getProgress(), true, true);
    }
}

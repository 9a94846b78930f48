/*
 * RGB control page for a Telink down light. It shows the colour picker and reads the device's mesh
 * address once in `initImpl`. It then forwards open, colour and brightness commands to the
 * `CommonLightClient` singleton, together with the device's and gateway's online flags. The
 * brightness slider drives a three-step sequence: touch start clears `PanelClient`'s queue and
 * opens RGB, dragging sends each user-made value with both flags false, and release sends the
 * final value with both flags true.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class DownLightTelinkRGBFragment extends BaseDownLightTelinkRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Target of every command. It stays at the int default 0 when the device has no mesh address,
     * and is parsed from text, so a non-numeric address makes `parseInt` throw in `initImpl`.
     */
    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_downlight_telink_rgb;
    }

    @Override
    public void initImpl() {
        colorPickerView.setVisibility(View.VISIBLE);
        // With an empty address the method returns early, leaving `mSettingMeshAddress` at 0.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        // The base listeners are set up before this fragment registers itself as the slider's
        // listener.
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
    public void openAndSetRGB(int color, int brightness) {
        CommonLightClient.getInstance().openAndSetRGB(mSettingMeshAddress, color, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean fromUser) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int progress) {
        if (seekbarBrig == null) {
            return;
        }
        // Skipped while the user is touching the slider, so an incoming state update cannot move
        // the thumb under their finger.
        if (seekbarBrig.isTouch()) {
            return;
        }
        seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // The queue is cleared and RGB opened before any brightness from this drag is sent.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only changes made by the user send commands; for example, a drag from 40 to 60 sends
        // each intermediate value with both flags false.
        if (fromUser) {
            sendBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The final value is sent again with both flags true, which is what distinguishes release
        // from the intermediate drag updates.
        sendBrightness(seekBar.getProgress(), true, true);
    }
}

/*
 * Controls the RGB page of a stripe light. Colour picker and brightness bar values become
 * CommonLightClient commands sent to the address parsed from the device record. The fragment
 * listens to its own brightness bar. Touching the bar clears the panel queue and switches the
 * light to RGB, dragging sends intermediate brightness values, and releasing sends the final
 * value.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class StripeLightTelinkRGBFragment extends BaseStripeLightTelinkRGBFragment implements
        LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    //---------组播 or 单播---------
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        colorPickerView.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        // Stays 0 when the device record has no mesh address. A non-numeric address makes parseInt
        // throw NumberFormatException.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        super.initListener();
        // The base listeners are attached first, then this fragment registers itself on the
        // brightness bar.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openAndSetRGB(int brightness, int color) {
        CommonLightClient.getInstance().openAndSetRGB(mSettingMeshAddress,
                brightness, color,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isFinal) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress,brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int cColor) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress,cColor,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int cctValue) {
        // Skipped while the user is dragging, so a device update does not move the thumb under the
        // finger. The value shown comes from the brightness stored in mDeviceDto.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_telink_rgb;
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        sendBrightness(seekBar.getProgress(), true, true);
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user changes are sent, so setProgress calls from setSeekbarUI do not turn into
        // commands.
        if (fromUser) {
            sendBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Pending panel commands are cleared before RGB is turned on, so the drag that follows
        // starts from an empty queue.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }
}

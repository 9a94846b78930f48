/*
 * Controls an RGB mesh bulb from a color picker and a brightness slider. initImpl parses the
 * device's mesh address once. Each of the four CommonLightClient commands sends that address
 * together with the device's and gateway's online flags as read at call time. Slider callbacks
 * pass values to sendBrightness. getPickerColor and getSeekbarProgress expose the picker color and
 * slider position to the base class.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class BulbLightTelinkRGBFragment extends BaseBulbLightTelinkRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    /**
     * Parsed from the device's mesh address. It stays 0 when that address is empty, because
     * initImpl returns before assigning it.
     */
    private int mSettingMeshAddress;

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    @Override
    public void initImpl() {
        colorPickerView.setVisibility(View.VISIBLE);

        // With an empty address, the picker is still shown but the stored mesh address is left
        // unchanged.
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
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress , mDeviceDto.isDeviceOnLine()  , mDeviceDto.isGatewayOnLine() );
    }

    @Override
    public void openAndSetRGB(int color, int brightness) {
        CommonLightClient.getInstance().openAndSetRGB(mSettingMeshAddress  , color, brightness , mDeviceDto.isDeviceOnLine()  , mDeviceDto.isGatewayOnLine() );
    }

    @Override
    public void setBrightness(int brightness, boolean flag) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress , brightness , mDeviceDto.isDeviceOnLine()  , mDeviceDto.isGatewayOnLine() );
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress  , color  , mDeviceDto.isDeviceOnLine()  , mDeviceDto.isGatewayOnLine() );
    }

    @Override
    protected void setSeekbarUI(int progress) {
        // Sets the bar from the device's stored brightness rather than from the progress argument.
        // It skips this while the user is dragging, so an incoming update does not move the thumb
        // under the finger. The null check covers calls made before binding or after unbind.
        if(seekbarBrig != null && !seekbarBrig.isTouch()){
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void onBrigStart(SeekBar view) {

        // At the start of a drag, queued panel commands are dropped and openLightRGB is sent, so
        // they happen before any brightness value from this drag.
        PanelClient.getInstance().clearQueue();

        openLightRGB();

        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar view, boolean fromUser) {
        // Only user-driven moves are sent, so setProgress calls made from setSeekbarUI do not echo
        // back to the light.
        if (fromUser) sendBrightness(view.getProgress() , false ,false);
    }

    @Override
    public void onBrigStop(SeekBar view) {
        // The value at release is sent with both flags true, unlike the false, false pair used for
        // the intermediate values while dragging.
        sendBrightness(view.getProgress() , true , true);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_telink_rgb;
    }
}

/*
 * Sends color and brightness changes of a WiFi light as a shadow through WiFiLightManager, using
 * one WiFiLightCountdown model that setLightState creates on first use and then reuses. Color
 * changes arrive in setRGB. Touch changes of brightness arrive in setBrightness, which pairs them
 * with the device's stored color. The brightness slider listener checks that the device can be
 * controlled before each step: start clears the PanelClient queue, moves during touch send without
 * the final flags, and stop sends the final value with both flags true.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseRGBFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.LogUtil;

public class WifiLightRGBFragment extends BaseRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Reused for every send, so any field that setLightState does not set keeps its earlier value.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    protected void init(Bundle saveInstance) {
        super.init(saveInstance);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_rgb;
    }

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void openLightRGB() {
    }

    @Override
    public void setBrightness(int progress, boolean isTouch) {
        if (isTouch) {
            setLightState("rgb", getDefaultColor(), progress);
        }
    }

    @Override
    public synchronized void setRGB(int rgb) {
        // The slider value is used only while the device brightness is above 0: device brightness
        // 50 with the slider at 30 sends 30, while device brightness 0 sends 100.
        setLightState("rgb", rgb, ((BaseCommonLightActivity) getActivity()).mDeviceDto.getLightBrightness() > 0 ? seekbarBrig.getProgress() : 100);
    }

    @Override
    public void openAndSetRGB(int rgba0, int rgba) {
    }

    private void setLightState(String type, int rgb, int brightness) {
        LogUtil.e("-UpdateShadow-RGB-color:" + rgb + "--brightness:" + brightness);
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(Color.red(rgb));
        mEditModel.setGreen(Color.green(rgb));
        mEditModel.setBlue(Color.blue(rgb));
        mEditModel.setLum(brightness);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }

    private int getDefaultColor() {
        int downLightRgb = mDeviceDto.getDownLightRgb();
        // A stored color of 0 falls back to Color.BLUE.
        return downLightRgb == 0 ? Color.BLUE : downLightRgb;
    }

    @Override
    protected void setSeekbarUI(int curBrig) {
        // A slider that is being dragged is left alone; otherwise it is set to the device's
        // brightness.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isTouch) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        if (isTouch) {
            sendBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        sendBrightness(seekBar.getProgress(), true, true);
    }
}

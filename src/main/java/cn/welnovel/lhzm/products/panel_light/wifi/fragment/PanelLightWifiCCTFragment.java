/*
 * Drives a colour-temperature screen for a Wi-Fi panel light. It turns user changes on the
 * brightness slider and the inherited arc seek bar into one "cw" state, which
 * WiFiLightManager.switchDeviceShadow pushes to the device. setTemperature pairs the new
 * temperature with the slider's brightness, and setBrightness pairs the new brightness with the
 * arc's current value, so both paths share one WiFiLightCountdown in setLightState. Slider
 * callbacks forward through senBrightness only after HomeUtil.isControllable allows control, and
 * setSeekbarUI moves the slider only while the user is not touching it.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class PanelLightWifiCCTFragment extends BasePanelLightWifiCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_temp_center)
    public LinearLayout llTempCenter;

    /**
     * Created on the first send and then reused; each send overwrites its type, red and green
     * fields before the model goes to the manager.
     */
    private WiFiLightCountdown mEditModel;


    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_wifi_cct;
    }

    @Override
    public void initImpl() {
        //冷暖蓝光隐藏色温中间布局
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            isWarmBlueLamp = true;
            // Switches the arc gradient to the warm-blue colour array and records the lamp variant
            // in the inherited flag.
            arcSeekBar.setArcColors(R.array.arc_colors_warm_blue);
            llTempCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void setTemperature(int temp, boolean isCallBack) {
        BasePanelLightWifiActivity activity = (BasePanelLightWifiActivity) getActivity();
        // Brightness stored on the activity's device record; when it is 0 or less, the slider is
        // ignored and 100 is used, e.g. device brightness 0 with the slider at 40 sends 100.
        int deviceLum = activity.mDeviceDto.getLightBrightness();
        int progress = 100;
        if (deviceLum > 0) {
            progress = seekbarBrig.getProgress();
        }
        if (isCallBack) {
            // A slider value of 0 is also replaced by 100, so a temperature change never sends
            // brightness 0.
            setLightState("cw", (progress == 0 ? 100 : progress), temp);
        }
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setBrightness(int progress, boolean isCallBack) {
        if (isCallBack) {
            setLightState("cw", progress, arcSeekBar.getProgress());
        }
    }

    /**
     * Brightness travels in the red field and temperature in the green field of the shared model,
     * always under type "cw".
     */
    private void setLightState(String type, int red, int green) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }

    @Override
    protected void setSeekbarUI(int progress) {
        // Skipping while the user drags keeps an incoming device update from moving the thumb
        // under the finger; the null check covers calls before binding or after unbind.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(progress);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        openLightCCT();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        if (fromUser) {
            // Intermediate drag values go out with both flags false; the final value in onBrigStop
            // goes out with both set to true.
            senBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        senBrightness(seekBar.getProgress(), true, true);
    }
}

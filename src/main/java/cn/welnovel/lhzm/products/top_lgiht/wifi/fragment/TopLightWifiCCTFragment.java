/*
 * Controls the colour-temperature page of a Wi-Fi top light: a brightness bar and an arc
 * temperature control, sent to the device as one "cw" state. Each send carries both the brightness
 * and the arc's temperature, so moving either control re-sends the other's current value.
 * Brightness updates go to the device only when a drag stops, through setBrightness and
 * setTemperature; onBrig* hands live and final brightness to the base class. Device reports reach
 * the bar through setSeekbarUI, which yields while the user is touching it.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class TopLightWifiCCTFragment extends BaseTopLightWifiCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_temp_center)
    public LinearLayout llTempCenter;
    /**
     * Created on first send and then reused, so each send overwrites the same object's type and
     * values.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_wifi_cct;
    }

    @Override
    public void initImpl() {
        // Warm-blue lamps get a different arc colour set, and the centre temperature row is
        // hidden.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            isWarmBlueLamp = true;
            arcSeekBar.setArcColors(R.array.arc_colors_warm_blue);
            llTempCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    //亮度回调
    @Override
    public void setBrightness(int progress, boolean isStop) {
        // Intermediate drag values are not sent; only the final position reaches the device.
        if (isStop) {
            setLightState("cw", progress, arcSeekBar.getProgress());
        }
    }

    //色温回调
    @Override
    public void setTemperature(int progress, boolean isStop) {
        // The device's stored brightness decides the brightness to send: if it is 0 or below, 100
        // is used; otherwise the bar's value is used, and a bar value of 0 also becomes 100. For
        // example, stored 0 gives 100; stored 40 with the bar at 0 gives 100; bar at 55 gives 55.
        int lightBrightness = ((BaseTopLightWifiActivity) getActivity()).mDeviceDto.getLightBrightness();
        int brightness = 100;
        if (lightBrightness > 0) {
            brightness = seekbarBrig.getProgress();
        }
        if (isStop) {
            if (brightness == 0) {
                brightness = 100;
            }
            setLightState("cw", brightness, progress);
        }
    }

    //给设备发送灯光状态（亮度、色温）
    private void setLightState(String type, int progress, int progress2) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        // The type goes in the type field, brightness in the red field and temperature in the
        // green field.
        mEditModel.setType(type);
        mEditModel.setRed(progress);
        mEditModel.setGreen(progress2);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }

    @Override
    protected void setSeekbarUI(int lum) {
        if (seekbarBrig != null) {
            // Skipped while the finger is on the bar, so a device report does not make the thumb
            // jump during a drag.
            if (!seekbarBrig.isTouch()) {
                seekbarBrig.setProgress(lum);
            }
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Each brightness callback first checks HomeUtil.isControllable and returns without acting
        // if it fails.
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        openLightCCT();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isFromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        if (isFromUser) {
            int progress = seekBar.getProgress();
            // Only user drags are forwarded; changes set from code, such as setSeekbarUI, are
            // ignored.
            senBrightness(progress, false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        int progress = seekBar.getProgress();
        senBrightness(progress, true, true);
    }

    @Override
    public void openLightCCT() {
    }
}

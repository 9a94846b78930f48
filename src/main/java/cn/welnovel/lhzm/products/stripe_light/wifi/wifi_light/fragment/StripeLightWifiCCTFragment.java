/*
 * Color-temperature page for a WiFi light, with a brightness slider and the base page's arc
 * control for temperature. When either control is released, setLightState builds a "cw" record
 * that carries brightness in the red field and temperature in the green field, and sends it
 * through WiFiLightManager.switchDeviceShadow. While the brightness slider is dragged, its events
 * pass a HomeUtil.isControllable check and then go to the base senBrightness. Warm-blue lamps get
 * a different arc colour set and a hidden centre layout.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

/**
 * WiFi灯色温页面
 */
public class StripeLightWifiCCTFragment extends BaseStripeLightWifiCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_temp_center)
    public LinearLayout llTempCenter;

    /**
     * Created on the first send and reused after that, so each send overwrites the type, red and
     * green fields of the same object.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wifi_cct;
    }

    @Override
    public void initImpl() {
        // Only warm-blue lamps change anything here: isWarmBlueLamp is set, the arc is recoloured
        // and ll_temp_center is hidden.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            isWarmBlueLamp = true;
            arcSeekBar.setArcColors(R.array.arc_colors_warm_blue);
            llTempCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // The base listeners are set up first, then this fragment registers itself for the
        // brightness slider's callbacks.
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightCCT() {
    }


    @Override
    public void setBrightness(int progress, boolean isStopTracking) {
        // Sends only when tracking stops, so dragging the slider does not send a record for every
        // step.
        if (isStopTracking) {
            setLightState("cw", progress, arcSeekBar.getProgress());
        }
    }

    @Override
    public void setTemperature(int progress, boolean isStopTracking) {
        // The device's stored brightness decides the value sent. If it is 0 or less, 100 is sent;
        // otherwise the slider value is sent, and a slider at 0 also becomes 100. Example: stored
        // 40 and slider 0 gives brightness 0, so 100 is sent.
        int lightBrightness = ((BaseStripeLightWifiActivity)getActivity()).mDeviceDto.getLightBrightness();
        int brightness = 100;
        if (lightBrightness > 0) {
            brightness = seekbarBrig.getProgress();
        }
        if (isStopTracking) {
            setLightState("cw", brightness == 0 ? 100 : brightness  , progress);
        }
    }

    /**
     * Brightness goes into red and temperature into green, so the receiver has to read those
     * fields that way for type "cw".
     */
    private void setLightState(String type, int brightness, int temperature) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(brightness);
        mEditModel.setGreen(temperature);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }


    @Override
    protected void setSeekbarUI(int brightness) {
        if (seekbarBrig != null) {
            // Incoming brightness is not applied while the user is touching the slider, so a
            // device update cannot pull the thumb out from under the finger.
            if (!seekbarBrig.isTouch()) {
                seekbarBrig.setProgress(brightness);
            }
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        if (HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            openLightCCT();
            clearDeleteStatus();
        }

    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            if (fromUser) {
                // While dragging, user moves are sent with both flags false. The release in
                // onBrigStop sends the final value with both flags true.
                senBrightness(seekBar.getProgress(), false, false);
            }
        }

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        if (HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            senBrightness(seekBar.getProgress(), true, true);
        }
    }


}

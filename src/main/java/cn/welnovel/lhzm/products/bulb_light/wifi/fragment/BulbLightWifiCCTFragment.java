/*
 * Sends brightness and colour-temperature commands to a Wi-Fi bulb from two controls: the
 * brightness bar owned here and the arc bar from the base class. Both paths end in setLightState,
 * which fills one reused WiFiLightCountdown with type "cw", brightness in red and temperature in
 * green, and hands it to WiFiLightManager.switchDeviceShadow. Drags on the brightness bar go to
 * the base senBrightness instead, and each of those callbacks first checks
 * HomeUtil.isControllable. For warm-blue lamps the arc gets its own colour array and the centre
 * temperature row is hidden.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

/**
 * @describe wifi灯-白光
 */
public class BulbLightWifiCCTFragment extends BaseBulbLightWifiCCTFragment implements LightBrightnessSeekBarView
        .ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_temp_center)
    public LinearLayout llTempCenter;
    /**
     * Created on first send and then reused. Each send overwrites type, red and green, so no value
     * carries over between commands.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_wifi_cct;
    }

    @Override
    public void initImpl() {
        // Sets the inherited isWarmBlueLamp flag only when this check passes; it is never reset to
        // false here.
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

    @Override
    public void openLightCCT() {
    }

    @Override
    public void setBrightness(int brightness, boolean isFromUser) {
        // Only user changes are sent, so updating the bar from device state does not send a
        // command back.
        if (isFromUser) {
            this.setLightState("cw", brightness, arcSeekBar.getProgress());
        }
    }

    @Override
    public void setTemperature(int temperature, boolean isFromUser) {
        // Brightness is taken from the bar only if the device reports a brightness above zero;
        // otherwise 100 is used. Example: device brightness 0 gives 100, and device brightness 40
        // with the bar at 0 also sends 100.
        int lightBrig = ((BaseBulbLightWifiActivity) getActivity()).mDeviceDto.getLightBrightness();
        int brig;
        if (lightBrig > 0) {
            brig = seekbarBrig.getProgress();
        } else {
            brig = 100;
        }
        if (isFromUser) {
            setLightState("cw", brig == 0 ? 100 : brig, temperature);
        }
    }

    /**
     * The parameter names follow the model's setters: red carries brightness and green carries
     * temperature.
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
        // Skipped while the user's finger is on the bar, so incoming state does not move the thumb
        // during a drag.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(progress);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Each brightness callback returns early when the device is not controllable, so no
        // command is sent.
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
            // During a drag the progress is sent with both flags false. onBrigStop sends the final
            // value with both flags true.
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

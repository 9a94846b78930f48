/*
 * Screen for a Wi-Fi bulb in RGB mode: a color picker from the base class and a brightness slider
 * together choose the light's state. Picking a color or moving the slider builds one
 * WiFiLightCountdown with type "rgb", red, green, blue and lum, and hands it to WiFiLightManager
 * to update the device shadow. The slider's drag callbacks first check that the device can be
 * controlled, then send brightness through the base class's sendBrightness. Device updates redraw
 * the slider only when the user is not dragging it.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.LogUtil;

/**
 * 功能描述：（智能灯 RGB界面）
 */
public class BulbLightWifiRGBFragment extends BaseBulbLightWifiRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    /**
     * Brightness slider; it is filled by the generated binding, so it is null before binding and
     * after unbind.
     */
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    /**
     * Created on first use and then reused: every call overwrites all five values on this same
     * object before passing it on.
     */
    private WiFiLightCountdown mEditModel;


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

    }


    @Override
    public void initImpl() {
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registering this fragment here is what makes the onBrig callbacks below fire; the slider
        // must already be bound.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }


    @Override
    public void setBrightness(int progress, boolean fromUser) {
        // Program-driven progress changes are ignored. A user change pairs the new brightness with
        // the device's stored color, not the picker's current color.
        if (fromUser) {
            int color = getDefaultColor();
            setLightState("rgb", color, progress);
        }
    }

    @Override
    public synchronized void setRGB(int color) {
        // Keeps the slider's brightness if the device reports a brightness above 0, otherwise uses
        // full brightness 100, so picking a color on a light at 0 does not send a dark color. The
        // host activity must be a BaseBulbLightWifiActivity or the cast throws.
        int lum = ((BaseBulbLightWifiActivity) getActivity()).mDeviceDto.getLightBrightness() > 0?seekbarBrig.getProgress():100;
        setLightState("rgb", color, lum);
    }


    private void setLightState(String key, int rgb, int progress){
        // Splits the packed ARGB int into channels and drops alpha; for example 0xFF3366CC gives
        // red 51, green 102, blue 204.
        int redValue = Color.red(rgb);
        int greenValue = Color.green(rgb);
        int blueValue = Color.blue(rgb);
        LogUtil.e("-UpdateShadow-RGB-color:" + rgb + "--brightness:" +progress);
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(key);
        mEditModel.setRed(redValue);
        mEditModel.setGreen(greenValue);
        mEditModel.setBlue(blueValue);
        mEditModel.setLum(progress);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }



    private int getDefaultColor(){
        int color = mDeviceDto.getDownLightRgb();
        // A stored value of 0 is treated as no color and replaced by blue, so a stored transparent
        // black can never be sent as is.
        if (color == 0){
            color = Color.BLUE;
        }
        return color;
    }



    @Override
    public void openAndSetRGB(final int progress,final int rgb) {

    }

    @Override
    public void openLightRGB() {
    }

    /**
     * 更新ui
     */
    @Override
    protected void setSeekbarUI(int ui) {
        // Skipping the update while the finger is on the slider stops device reports from moving
        // the thumb away from the user.
        if (seekbarBrig!=null && !seekbarBrig.isTouch()){
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void onBrigStart(SeekBar seekbar) {
        //判断是否可控
        if(!HomeUtil.isControllable(mDeviceDto, mContext, false)){
            // If the device cannot be controlled the drag is ignored; isControllable is called
            // with false as its last argument.
            return;
        }
        // Pending panel commands are cleared before a new drag starts, so older queued values are
        // not sent after it.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekbar, boolean fromUser) {
        if(!HomeUtil.isControllable(mDeviceDto, mContext, false)){
            return;
        }
        // Only user-driven moves are sent, as intermediate values with both flags false; the final
        // value goes out in onBrigStop with both flags true.
        if (fromUser) {
            sendBrightness(seekbar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekbar) {
        if(!HomeUtil.isControllable(mDeviceDto, mContext, false)){
            return;
        }
        sendBrightness(seekbar.getProgress(), true, true);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_wifi_rgb;
    }


}

/*
 * Sends a Wi-Fi panel light's RGB color and brightness to the device. Picker colors and
 * brightness-bar moves are packed into one WiFiLightCountdown of type "rgb", holding red, green,
 * blue and brightness. That model is handed to WiFiLightManager.switchDeviceShadow together with
 * mDeviceDto. The bar's start, drag and stop callbacks each return early unless
 * HomeUtil.isControllable allows control, then call base-class helpers such as sendBrightness.
 * setSeekbarUI copies the device's brightness back onto the bar only while the user is not
 * touching it. initListener must run after the view binding has filled seekbarBrig.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.LogUtil;

public class PanelLightWifiRGBFragment extends BasePanelLightWifiRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener{

    /**
     * Assigned by PanelLightWifiRGBFragment_ViewBinding; it stays null until binding has run.
     */
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;


    @Override
    public void initImpl() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The fragment itself is the listener, so onBrigStart, onBrigChanged and onBrigStop below
        // receive the bar's events.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_wifi_rgb;
    }

    /**
     * Created on the first send and then reused, so each send overwrites the fields of the same
     * object before passing it on.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void setBrightness(int brightness, boolean isSeek) {
        // Only seek-driven calls send anything, and they pair the brightness with the device's
        // stored color rather than the picker color.
        if (isSeek) {
            setLightState("rgb", getDefaultColor(), brightness);
        }
    }

    @Override
    public synchronized void setRGB(int rgbColor) {
        // Brightness is the bar's progress when the device reports brightness above 0, otherwise
        // 100; for example, a device at brightness 0 receives the new color at lum 100.
        setLightState("rgb", rgbColor, ((BasePanelLightWifiActivity) getActivity()).mDeviceDto.getLightBrightness() > 0 ? seekbarBrig.getProgress() : 100);
    }


    private void setLightState(String type, int RGBColor, int lum) {
        LogUtil.e("-UpdateShadow-RGB-color:" + RGBColor + "--brightness:" + lum);
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        // Splits the packed color into 0–255 channels; for example, 0xFF336699 gives red 51, green
        // 102, blue 153.
        mEditModel.setRed(Color.red(RGBColor));
        mEditModel.setGreen(Color.green(RGBColor));
        mEditModel.setBlue(Color.blue(RGBColor));
        mEditModel.setLum(lum);

        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);

    }


    private int getDefaultColor(){
        int rgbColor = mDeviceDto.getDownLightRgb();
        // A stored color of 0 is replaced by this fixed value, so a device without a saved color
        // still gets a color.
        return rgbColor == 0 ? -16776961 : rgbColor;
    }


    @Override
    protected void setSeekbarUI(int brightness) {
        // Skipped while the user drags, so device updates do not move the thumb under the finger;
        // the value shown comes from mDeviceDto, not from the brightness argument.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {

        return seekbarBrig.getProgress();
    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void openAndSetRGB(int brightness, int color) {

    }


    @Override
    public void onBrigStart(SeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        // Pending panel commands are dropped before a new drag begins, so older queued values are
        // not sent after the new ones.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        // Only user drags send values, and they send with both flags false; onBrigStop sends the
        // final value with both flags true.
        if (fromUser) {
            sendBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        sendBrightness(seekBar.getProgress(), true, true);
    }
}

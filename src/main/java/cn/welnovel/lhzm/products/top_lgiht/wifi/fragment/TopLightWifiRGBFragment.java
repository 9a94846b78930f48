/*
 * Fragment that controls a Wi-Fi top light's RGB colour and brightness. Colour changes come in
 * through setRGB, and brightness bar events come in through the onBrig callbacks. Colour values
 * are written into one reused WiFiLightCountdown model, which is passed to
 * WiFiLightManager.switchDeviceShadow for the current device. Brightness drags are sent through
 * the base class's sendBrightness, after a HomeUtil controllability check.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.LogUtil;

public class TopLightWifiRGBFragment extends BaseTopLightWifiRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    /**
     * Single model reused by every setLightState call; it is created lazily and overwritten each
     * time, so it holds only the last state sent.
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
        // Registers this fragment for the bar's start, change and stop events once the base
        // listeners are set up; seekbarBrig must already be bound by then.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightRGB() {
    }

    @Override
    public void openAndSetRGB(int argb, int brightness) {
    }

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

    /**
     * @param enable 是否同步亮度
     */
    @Override
    public void setBrightness(int progress, boolean enable) {
        // When enable is false the progress is ignored and nothing is sent. When it is true, the
        // default colour is resent with the new brightness.
        if (enable) {
            setLightState("rgb", getDefaultColor(), progress);
        }
    }

    @Override
    public synchronized void setRGB(int color) {
        // Uses the bar's progress only when the activity's device reports a brightness above 0,
        // and otherwise sends 100. The getActivity() cast requires the host to be a
        // BaseTopLightWifiActivity. The method is synchronized because it shares mEditModel with
        // setBrightness.
        int bright = ((BaseTopLightWifiActivity) getActivity()).mDeviceDto.getLightBrightness() > 0 ? seekbarBrig.getProgress() : 100;
        setLightState("rgb", color, bright);
    }

    private void setLightState(String type, int color, int brightess) {
        LogUtil.e("-UpdateShadow-RGB-color:" + color + "--brightness:" + brightess);
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        // Splits the ARGB int into its 0 to 255 channels, dropping alpha; for example 0xff0000ff
        // gives red 0, green 0 and blue 255.
        mEditModel.setRed(Color.red(color));
        mEditModel.setGreen(Color.green(color));
        mEditModel.setBlue(Color.blue(color));
        mEditModel.setLum(brightess);

        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);

    }

    private int getDefaultColor() {
        int lightRGB = mDeviceDto.getDownLightRgb();
        // A stored colour of 0 is treated as unset and replaced by opaque blue.
        if (lightRGB == 0) {
            return 0xff0000ff;
        }
        return lightRGB;
    }

    @Override
    protected void setSeekbarUI(int progress) {
        // Skips the update while the user is touching the bar, so device state arriving during a
        // drag does not pull the thumb back. The value shown comes from mDeviceDto's brightness.
        if (null != seekbarBrig && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        }
    }

    @Override
    protected int getSeekbarProgress() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void onBrigStart(SeekBar seekbar) {
        // Each bar callback first checks HomeUtil.isControllable, passing false as its last
        // argument, and ignores the event if the device cannot be controlled.
        boolean b = HomeUtil.isControllable(mDeviceDto, mContext, false);
        if (!b) {
            return;
        }
        // Clears PanelClient's pending queue before a new drag, so commands left from earlier
        // input are not sent after the new ones.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekbar, boolean fromUser) {
        boolean b = HomeUtil.isControllable(mDeviceDto, mContext, false);
        if (!b) {
            return;
        }
        if (fromUser) {
            // Only user drags are sent, with both flags false. Programmatic setProgress calls from
            // setSeekbarUI arrive with fromUser false and are not echoed back to the device.
            sendBrightness(seekbar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekbar) {
        boolean b = HomeUtil.isControllable(mDeviceDto, mContext, false);
        if (!b) {
            return;
        }
        // The final value on release is sent with both flags true, unlike the intermediate values
        // sent during the drag.
        sendBrightness(seekbar.getProgress(), true, true);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_wifi_rgb;
    }
}

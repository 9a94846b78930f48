/*
 * Drives an RGB light strip's color and brightness over WiFi, using a brightness seek bar plus the
 * color picker inherited from the base RGB fragment. Color changes and brightness changes both end
 * in setLightState. setLightState packs mode, red, green, blue and brightness into one reused
 * WiFiLightCountdown and hands it to WiFiLightManager to update the device shadow. Each seek bar
 * callback first checks HomeUtil.isControllable and returns silently when the device is not
 * controllable. The seek bar is redrawn from the device's stored brightness unless the user is
 * touching it.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.LogUtil;

public  class StripeLightWifiRGBFragment extends BaseStripeLightWifiRGBFragment implements LightBrightnessSeekBarView.ProgressChangedListener {


    // 调光seekbar
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Command model created on the first send and then overwritten field by field on each later
     * send, so every switchDeviceShadow call receives the same instance.
     */
    private WiFiLightCountdown mEditModel;




    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers this fragment for the bar's start, change and stop callbacks; seekbarBrig must
        // already be bound here, since it is dereferenced.
        seekbarBrig.setProgressChangedListener(this);

    }

    @Override
    protected void setSeekbarUI(int brig) {
        if (seekbarBrig != null) {
            // Skipping the update while touched keeps an incoming device state from pulling the
            // thumb away from the user's finger; the value shown comes from mDeviceDto, not from
            // the argument.
            if (!seekbarBrig.isTouch()) {
                seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
            }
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
    public void openAndSetRGB(int color, int progress) {
    }

    @Override
    public synchronized void setRGB(int color) {
        int brightness = ((BaseStripeLightWifiActivity) getActivity()).mDeviceDto.getLightBrightness();
        // Picks the brightness sent with a new color: when the activity's device brightness is 0,
        // 100 is sent so the color is visible; otherwise the bar position is kept, e.g. brightness
        // 40 with the bar at 40 sends 40.
        int progress = 100;
        if (brightness > 0) {
            progress = seekbarBrig.getProgress();
        }
        setLightState("rgb", color, progress);

    }

    @Override
    public void initImpl() {


    }



    @Override
    public void setBrightness(int brightness, boolean isAndSend) {
        // When isAndSend is false nothing is sent and the bar is left as it is.
        if (isAndSend) {
            setLightState("rgb", getDefaultColor(), brightness);
        }
    }


    @Override
    public void onBrigStart(SeekBar bar) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        // Drops pending panel commands before a new drag so older queued values do not follow the
        // new ones.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar bar, boolean fromUser) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        // Only user-driven changes are sent during the drag.
        if (fromUser) {
            sendBrightness(bar.getProgress(), false,false);
        }
    }

    @Override
    public void onBrigStop(SeekBar bar) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        // The final position is sent with both flags true, unlike the intermediate values sent
        // while dragging.
        sendBrightness(bar.getProgress(),true,true);
    }


    /**
     * color int RGB
     * brightness int
     */
    private void setLightState(String colorMode, int color, int brightness) {
        LogUtil.e("-UpdateShadow-RGB-color:" + color+"--brightness:"+brightness);

        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(colorMode);
        // Color.red/green/blue extract the 0–255 channels from the packed ARGB int, so 0xFFFF8000
        // becomes red 255, green 128, blue 0; alpha is dropped.
        mEditModel.setRed(Color.red(color));
        mEditModel.setGreen(Color.green(color));
        mEditModel.setBlue(Color.blue(color));
        mEditModel.setLum(brightness);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }



    private int getDefaultColor() {
        int defaultColor = mDeviceDto.getDownLightRgb();
        // A stored value of 0 is treated as no saved color and replaced by opaque blue.
        if (defaultColor == 0) {
            defaultColor = Color.BLUE;
        }

        return defaultColor;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wifi_rgb;
    }

    @Override
    protected int getPickerColor() {
        return colorPickerView.getColor();
    }

}

/*
 * Dynamic-effect page for a WiFi light that works on the effect with id 0xc8. getDynamicInfo shows
 * that effect from the database and then asks the device for it; if no cached copy exists, it
 * shows default colour blocks instead. Non-IoT MQTT events that carry the effect update the mode,
 * speed and colour blocks through parseEffectInfo. setWifiLightDynamic turns the chosen colours
 * into an effect record and sends it with addEffectShadow. Many base hooks are left empty here;
 * the sliders are read and set through small overrides.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightEffectColor;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wifi灯动态页面
 */
public class StripeLightWifiDynamicFragment extends BaseStripeLightWifiDynamicFragment {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;//亮度滑竿
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;//切换速度滑竿
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;//亮度整个区域

    @Override
    public int getLayout() {
        return R.layout.fragment_stripelight_wifi_dynamic;
    }

    @Override
    public void initImpl() {
        // The switching-speed slider is shown on this page.
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        // Base listeners are set first; this fragment then receives both slider callbacks.
        super.initListener();
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void setBrightness(int brightness) {

    }

    @Override
    public void setTemperature(int temToPro) {

    }

    @Override
    public void setDynamicRgbColor(int colorType, int color, int brightness) {

    }

    @Override
    public void setDynamicCctColor(int colorType, int cct, int brightness) {

    }

    @Override
    public void initDynamicInfo() {
        getDynamicInfo(0);
    }

    @Override
    public void getDynamicInfo(int effectId) {
        // Any queued getDynamicInforunnable is cancelled first, so it does not reload after this
        // call.
        mHandler.removeCallbacks(getDynamicInforunnable);
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightEffect> wiFiLightEffectList = DBHelper.getInstance().getWiFiLightEffectList(deviceCode);
        WiFiLightEffect wiFiLightEffect = null;
        // Only the first entry with id 0xc8 is used.
        for (WiFiLightEffect effect : wiFiLightEffectList) {
            if (effect.getEffectId() == 0xc8) {
                wiFiLightEffect = effect;
                break;
            }
        }

        // Without a cached effect, the default colour blocks are shown and no read request is
        // sent.
        if(wiFiLightEffect == null){
            setDynamicDefaultColorBlock();
            return;
        }
        LogUtil.e("---wiFiLightEffect---"+wiFiLightEffect.toString());
        parseEffectInfo(wiFiLightEffect);
        // The cached effect is shown first, then a fresh read is requested; the reply comes back
        // through mqttUpdateEvent.
        WiFiLightManager.getInstance().readEffect(mDeviceDto, 0xc8);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent mqttWiFiLightListInfoEvent) {
        if (isFinishing())
            return;
        // Events from IoT and events without an effect list are skipped.
        if(mqttWiFiLightListInfoEvent.isFromIot())return;

        List<WiFiLightEffect> wiFiLightEffectList = mqttWiFiLightListInfoEvent.getWiFiLightEffectList();
        if (wiFiLightEffectList == null)
            return;

        for (WiFiLightEffect effect : wiFiLightEffectList) {
            if (effect.getEffectId() == 0xc8) {
                parseEffectInfo(effect);
                break;
            }
        }
    }

    /**
     * Mode and delay time set the speed slider style first. Then each colour becomes an event
     * holding RGB, brightness (lm) and temperature (ct), and is added to mReadDynamicColors.
     */
    private void parseEffectInfo(WiFiLightEffect effect) {
        LightBeltDynamicEvent lightModel = new LightBeltDynamicEvent();
        lightModel.setMode(effect.getMode());
        lightModel.setDelayTime(effect.getTime());

        setSwitchStyle(lightModel);

        List<WiFiLightEffectColor> effectColors = effect.getEffectColorList();
        for (WiFiLightEffectColor effectColor : effectColors){
            LogUtil.e("---effectColor---"+effectColor.toString());
            LightBeltDynamicEvent event = new LightBeltDynamicEvent();
            event.setRed(effectColor.getRed());
            event.setGreen(effectColor.getGreen());
            event.setBlue(effectColor.getBlue());
            event.setBrightness(effectColor.getLm());
            event.setCct(effectColor.getCt());

            mReadDynamicColors.add(event);

            // The loop stops once mReadDynamicColors holds at least colorNum entries, counting
            // entries it held before this call. Example: colorNum 3 and an empty list keep the
            // first three colours.
            if(mReadDynamicColors.size()>=effect.getColorNum()){
               break;
            }
        }
        setColorBlock(mReadDynamicColors);

    }


    @Override
    protected int getDelayTime() {
        // Delay time and mode are read and set on the speed slider, and brightness on the
        // brightness slider.
        return switchSpeed.getDelayTime();
    }

    @Override
    protected void setDeviceModeDelaytime(int mode, int delayTime) {
        switchSpeed.setDeviceMode(mode, delayTime);
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
    }

    @Override
    protected void setSeekbarProgress(int lum) {
        seekbarBrig.setProgress(lum);
    }

    @Override
    protected void setswitchSpeedMode(int mode) {
        switchSpeed.switchingMode(mode);
    }

    @Override
    public void openLight() {

    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setDynamicMode(int effectId, int mode, int onOff, boolean walkFirst) {

    }

    @Override
    protected void hintBrightnessView() {
        // The whole brightness row is hidden, not just the slider.
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    public void setFollowLightNode(int nodeId) {

    }

    /**
     * 发送动态 设置
     */
    @Override
    public void setWifiLightDynamic(List<ColorInfo> mDynamicColors, int mode, int delayTime) {
        WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
        wiFiLightEffect.setEffectId(0xc8);
        wiFiLightEffect.setMode(mode);
        // colorNum is the number of colours passed in, so one effect colour is sent for each
        // ColorInfo.
        wiFiLightEffect.setColorNum(mDynamicColors.size());
        wiFiLightEffect.setTime(delayTime);

        List<WiFiLightEffectColor> effectColorList = new ArrayList<>();
        for (ColorInfo colorInfo : mDynamicColors) {
            // Each colour takes the slider brightness, except in the DYNAMIC_WHITE style, where it
            // takes its own brigValue.
            int brightness = seekbarBrig.getProgress();
            if (mColorStyle != null) {
                if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                    brightness = colorInfo.brigValue;
                }
            }
            int red = 0, green = 0, blue = 0, temperature = 0;
            // colorType 1 sends the RGB parts with temperature 0; any other type sends tempValue
            // with RGB 0. Example: colorValue 0xFFFF8000 gives red 255, green 128, blue 0.
            if (colorInfo.colorType == 1) {
                red = Color.red(colorInfo.colorValue);
                green = Color.green(colorInfo.colorValue);
                blue = Color.blue(colorInfo.colorValue);
            } else {
                temperature = colorInfo.tempValue;
            }

            WiFiLightEffectColor effectColor = new WiFiLightEffectColor();
            effectColor.setRed(red);
            effectColor.setGreen(green);
            effectColor.setBlue(blue);
            effectColor.setLm(brightness);
            effectColor.setCt(temperature);
            effectColorList.add(effectColor);

        }

        wiFiLightEffect.setEffectColorList(effectColorList);
        LogUtil.e("---wiFiLightEffect---" + wiFiLightEffect);
        WiFiLightManager.getInstance().addEffectShadow(mDeviceDto, wiFiLightEffect, true);

    }


    @Override
    public void startDynamic() {
        // The posted runnable has an empty body, so running it 300 ms later changes no state.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 300);
    }


}

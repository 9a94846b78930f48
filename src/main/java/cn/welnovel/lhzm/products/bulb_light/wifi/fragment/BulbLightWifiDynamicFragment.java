/*
 * Edits and shows the dynamic light effect stored under effect id 200 on a Wi-Fi bulb.
 * getDynamicInfo draws the effect cached in the database and then asks the device to read effect
 * 200. Non-IoT MQTT replies carrying effect lists are parsed the same way into mode, speed and
 * colour blocks. setWifiLightDynamic goes the other way: it converts the page's colour list into a
 * WiFiLightEffect and sends it with addEffectShadow. The speed and brightness bars feed the base
 * class through its getters and setters.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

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
 * @describe wifi灯-动态页面
 */
public class BulbLightWifiDynamicFragment extends BaseBulbLightWifiDynamicFragment {

    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    @Override
    public int getLayout() {
        return R.layout.fragment_bulblight_wifi_dynamic;
    }

    @Override
    public void initImpl() {
        // The speed bar is shown on every initialisation of this page.
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected void hintBrightnessView() {
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    public void initDynamicInfo() {
        getDynamicInfo(0);
    }

    @Override
    public void getDynamicInfo(int position) {
        // Cancels any pending post of getDynamicInforunnable. The position argument is not used.
        mHandler.removeCallbacks(getDynamicInforunnable);
        List<WiFiLightEffect> wiFiLightEffectList = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        WiFiLightEffect wiFiLightEffect = null;
        // Only effect 200 is used; the first match in the list wins.
        for (WiFiLightEffect lightEffect : wiFiLightEffectList) {
            if (lightEffect.getEffectId() == 200) {
                wiFiLightEffect = lightEffect;
                break;
            }
        }
        // Without a cached effect the default colour blocks are shown, and no read is sent to the
        // device.
        if (wiFiLightEffect == null) {
            setDynamicDefaultColorBlock();
            return;
        }
        LogUtil.e("---wiFiLightEffect---" + wiFiLightEffect.toString());
        parseEffectInfo(wiFiLightEffect);
        // The device read is sent after the cached data is drawn, so a later reply can replace it.
        WiFiLightManager.getInstance().readEffect(mDeviceDto, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Events that come from IoT are ignored; only other replies update the page.
        if (event.isFromIot()) {
            return;
        }
        List<WiFiLightEffect> wiFiLightEffectList = event.getWiFiLightEffectList();
        if (wiFiLightEffectList == null) {
            return;
        }
        for (WiFiLightEffect lightEffect : wiFiLightEffectList) {
            if (lightEffect.getEffectId() == 200) {
                parseEffectInfo(lightEffect);
                break;
            }
        }
    }

    private void parseEffectInfo(WiFiLightEffect wiFiLightEffect) {
        LightBeltDynamicEvent event = new LightBeltDynamicEvent();
        // Mode and time go to the speed control through setSwitchStyle.
        event.setMode(wiFiLightEffect.getMode());
        event.setDelayTime(wiFiLightEffect.getTime());
        setSwitchStyle(event);

        List<WiFiLightEffectColor> effectColorList = wiFiLightEffect.getEffectColorList();
        // Colours are appended to mReadDynamicColors, which is not cleared here, and the loop
        // stops once its size reaches getColorNum(). Example: an empty list, colorNum 3 and five
        // colours keep the first three.
        for (WiFiLightEffectColor effectColor : effectColorList) {
            LogUtil.e("---effectColor---" + effectColor.toString());
            LightBeltDynamicEvent param = new LightBeltDynamicEvent();
            param.setRed(effectColor.getRed());
            param.setGreen(effectColor.getGreen());
            param.setBlue(effectColor.getBlue());
            // lm becomes the block brightness and ct its colour temperature.
            param.setBrightness(effectColor.getLm());
            param.setCct(effectColor.getCt());
            mReadDynamicColors.add(param);
            if (mReadDynamicColors.size() >= wiFiLightEffect.getColorNum()) {
                break;
            }
        }
        setColorBlock(mReadDynamicColors);
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colorList, int mode, int time) {
        WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
        wiFiLightEffect.setEffectId(200);
        wiFiLightEffect.setMode(mode);
        // The colour count sent always equals the list size.
        wiFiLightEffect.setColorNum(colorList.size());
        wiFiLightEffect.setTime(time);
        List<WiFiLightEffectColor> wiFiLightEffectColors = new ArrayList<>();
        for (ColorInfo info : colorList) {
            int red = 0;
            int green = 0;
            int blue = 0;
            int cw = 0;
            int lightBrig;
            // In dynamic white mode each colour keeps its own brightness; otherwise all colours
            // take the bar's current value.
            if (null != mColorStyle && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {//动态白光模式
                lightBrig = info.brigValue;
            } else {
                lightBrig = seekbarBrig.getProgress();
            }
            // colorType 1 splits the packed colour into channels and sends ct 0. Example:
            // 0xFF336699 gives red 51, green 102, blue 153. Other types send the temperature with
            // all channels 0.
            if (info.colorType == 1) {
                red = Color.red(info.colorValue);
                green = Color.green(info.colorValue);
                blue = Color.blue(info.colorValue);
            } else {
                cw = info.tempValue;
            }

            WiFiLightEffectColor wiFiLightEffectColor = new WiFiLightEffectColor();
            wiFiLightEffectColor.setRed(red);
            wiFiLightEffectColor.setGreen(green);
            wiFiLightEffectColor.setBlue(blue);
            wiFiLightEffectColor.setLm(lightBrig);
            wiFiLightEffectColor.setCt(cw);
            wiFiLightEffectColors.add(wiFiLightEffectColor);
        }
        wiFiLightEffect.setEffectColorList(wiFiLightEffectColors);
        LogUtil.e("---wiFiLightEffect---" + wiFiLightEffect);
        WiFiLightManager.getInstance().addEffectShadow(mDeviceDto, wiFiLightEffect, true);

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
    public void startDynamic() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
    }

    @Override
    protected void setDeviceModeDelaytime(int mode, int delayTime) {
        // Mode and delay read from the device are shown on the speed bar.
        switchSpeed.setDeviceMode(mode, delayTime);
    }

    @Override
    protected void setSeekbarProgress(int progress) {
        seekbarBrig.setProgress(progress);
    }

    @Override
    protected void setswitchSpeedMode(int mode) {
        switchSpeed.switchingMode(mode);
    }

    @Override
    protected int getDelayTime() {
        // The effect's time comes from the speed bar's current delay.
        return switchSpeed.getDelayTime();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void setBrightness(int progress) {

    }

    @Override
    public void setTemperature(int progress) {

    }

    @Override
    public void setDynamicCctColor(int cct, int lum, int tempType) {

    }

    @Override
    public void setDynamicMode(int mode, int speed, int dataLenght, boolean isAddColor) {

    }

    @Override
    public void setDynamicRgbColor(int dataType, int lenLimit, int index) {

    }

    @Override
    public void setFollowLightNode(int type) {

    }
}

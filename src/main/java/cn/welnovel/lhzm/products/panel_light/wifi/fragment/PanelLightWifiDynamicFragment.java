/*
 * Drives the dynamic-effect page of a Wi-Fi panel light, keyed to effect id 200 throughout.
 * getDynamicInfo shows the cached effect 200 from the local database and asks the device for it
 * again either way; later MQTT list replies not from IoT are parsed the same way. parseEffectInfo
 * applies the switch mode and speed, then turns each stored colour into a LightBeltDynamicEvent
 * for the colour blocks. setWifiLightDynamic does the reverse, building an effect from the picked
 * colours and sending it as an effect shadow. The speed bar and brightness bar reach the base
 * class only through small overridden accessors.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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

public class PanelLightWifiDynamicFragment extends BasePanelLightWifiDynamicFragment {

    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    @Override
    public int getLayout() {
        return R.layout.fragment_panellight_wifi_dynamic;
    }

    @Override
    public void initDynamicInfo() {
        getDynamicInfo(0);
    }

    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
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
    protected int getDelayTime() {
        return switchSpeed.getDelayTime();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
    }

    @Override
    protected void hintBrightnessView() {
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int mode, int time) {
        switchSpeed.setDeviceMode(mode, time);
    }

    @Override
    public void initListener() {
        super.initListener();
        switchSpeed.setProgressChangedListener(this);
        // Both bars report to this fragment, which acts as their progress listener.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void getDynamicInfo(int reappearCount) {
        // Cancels any pending getDynamicInforunnable so that it does not run again after this
        // direct read; reappearCount is not used here.
        mHandler.removeCallbacks(getDynamicInforunnable);
            WiFiLightEffect result = null;
            // The cached effect 200 is shown first, then a fresh read is requested. Without a
            // cached entry, the default colour blocks are shown and the read is still sent.
            List<WiFiLightEffect> effectList = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));
            // Only effect id 200 is used, and the first match in the cached list wins.
            for (WiFiLightEffect wiFiLightEffect : effectList) {
                if(wiFiLightEffect.getEffectId() == 200){
                    result = wiFiLightEffect;
                    break;
                }
            }
            if (result == null) {
                setDynamicDefaultColorBlock();
                WiFiLightManager.getInstance().readEffect(mDeviceDto, 200);
                return;
            }
            LogUtil.e("---wiFiLightEffect---" + result.toString());
            parseEffectInfo(result);
            WiFiLightManager.getInstance().readEffect(mDeviceDto, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.isFromIot()) {//如果是IOT回调数据不处理
            return;
        }
        List<WiFiLightEffect> wiFiLightEffects = event.getWiFiLightEffectList();
        if (wiFiLightEffects == null) {
            return;
        }
        // Only the first effect 200 in a reply is parsed; a reply without one changes nothing.
        for (WiFiLightEffect wiFiLightEffect : wiFiLightEffects) {
            if (wiFiLightEffect.getEffectId() == 200) {
                  parseEffectInfo(wiFiLightEffect);
                  break;
            }
        }
    }

    private void parseEffectInfo(WiFiLightEffect wiFiLightEffect) {
        LightBeltDynamicEvent dynamicEvent = new LightBeltDynamicEvent();
        dynamicEvent.setMode(wiFiLightEffect.getMode());
        dynamicEvent.setDelayTime(wiFiLightEffect.getTime());
        // Mode and delay are applied through setSwitchStyle before any colour is read.
        setSwitchStyle(dynamicEvent);
        List<WiFiLightEffectColor> effectColorList = wiFiLightEffect.getEffectColorList();
        // Colours are appended to mReadDynamicColors until the list holds getColorNum entries;
        // e.g. colorNum 3 with 5 stored colours and an empty list keeps the first 3. Entries
        // already in the list count toward that limit.
        for (WiFiLightEffectColor effectColor : effectColorList) {
            LogUtil.e("---effectColor---" + effectColor.toString());
            LightBeltDynamicEvent lightBeltDynamicInfo = new LightBeltDynamicEvent();
            lightBeltDynamicInfo.setRed(effectColor.getRed());
            lightBeltDynamicInfo.setGreen(effectColor.getGreen());
            lightBeltDynamicInfo.setBlue(effectColor.getBlue());
            lightBeltDynamicInfo.setBrightness(effectColor.getLm());
            lightBeltDynamicInfo.setCct(effectColor.getCt());
            mReadDynamicColors.add(lightBeltDynamicInfo);
            if (mReadDynamicColors.size() >= wiFiLightEffect.getColorNum()) {
                break;
            }

        }
        setColorBlock(mReadDynamicColors);
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colors, int mode, int time) {
        WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
        wiFiLightEffect.setEffectId(200);
        wiFiLightEffect.setMode(mode);
        // colorNum always equals the number of colours sent in the list below.
        wiFiLightEffect.setColorNum(colors.size());
        wiFiLightEffect.setTime(time);
        List<WiFiLightEffectColor> effectList = new ArrayList<>();
        for (ColorInfo color : colors) {
            // In the dynamic-white style each colour keeps its own brightness; otherwise every
            // colour takes the current slider value.
            int lum = mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE ? color.brigValue : seekbarBrig.getProgress();
            int red = 0;
            int green = 0;
            int blue = 0;
            int ct = 0;
            // colorType 1 sends RGB with ct 0, e.g. 0xFF336699 gives red 51, green 102, blue 153;
            // any other type sends only tempValue as ct, with RGB left at 0.
            if (color.colorType == 1) {
                red = Color.red(color.colorValue);
                green = Color.green(color.colorValue);
                blue = Color.blue(color.colorValue);
            } else {
                ct = color.tempValue;
            }
            WiFiLightEffectColor effectColor = new WiFiLightEffectColor();
            effectColor.setRed(red);
            effectColor.setGreen(green);
            effectColor.setBlue(blue);
            effectColor.setLm(lum);
            effectColor.setCt(ct);
            effectList.add(effectColor);
        }
        wiFiLightEffect.setEffectColorList(effectList);
        LogUtil.e("---wiFiLightEffect---" + wiFiLightEffect);
        WiFiLightManager.getInstance().addEffectShadow(mDeviceDto, wiFiLightEffect, true);
    }

    @Override
    public void startDynamic() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 300L);
    }

    @Override
    public void openLight() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setFollowLightNode(int node) {

    }

    @Override
    public void setDynamicCctColor(int colorIndex, int lum, int cct) {

    }

    @Override
    public void setDynamicRgbColor(int colorIndex, int lum, int lightColor) {

    }

    @Override
    public void setTemperature(int cct) {

    }

    @Override
    public void setDynamicMode(int dynamicMode, int mode, int delayTime, boolean currentPage) {

    }

    @Override
    public void setBrightness(int red) {

    }
}

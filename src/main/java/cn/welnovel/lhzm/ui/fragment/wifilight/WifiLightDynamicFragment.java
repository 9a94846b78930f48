/*
 * Shows and edits the dynamic light effect of a WiFi light, stored under effect id 0xC8.
 * getDynamicInfo shows any cached copy of that effect from the database, then asks the device for
 * it. MQTT replies not marked as from IoT are searched for the same id and drawn the same way.
 * parseEffectInfo turns an effect into LightBeltDynamicEvent objects: one carries mode and time
 * for the speed control, and one is made per color for the color blocks. setWifiLightDynamic goes
 * the other way, building an effect from the edited colors and writing it as a shadow.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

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
import cn.welnovel.lhzm.ui.fragment.base.BaseDynamicFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiLightDynamicFragment extends BaseDynamicFragment {

    /**
     * Bound by WifiLightDynamicFragment_ViewBinding, which assigns these fields directly, so they
     * cannot be private.
     */
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    @Override
    public int getLayout() {
        LKLog.showSevenColorful("enter WifiLightDynamicFragment class");
        return R.layout.fragment_common_dynamic;
    }

    @Override
    public void initImpl() {
        // Makes the speed control visible once the views are bound.
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both sliders report their progress changes back to this fragment.
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void initDynamicInfo() {
        getDynamicInfo(0);
    }

    /**
     * delayTime is not used here; the method only cancels a pending getDynamicInforunnable. The
     * cached effect is shown before the device is asked again. With no cached 0xC8 effect, default
     * blocks are shown and the device is still queried.
     */
    @Override
    public void getDynamicInfo(int delayTime) {
        mHandler.removeCallbacks(getDynamicInforunnable);
        WiFiLightEffect wiFiLightEffect = null;
        List<WiFiLightEffect> wiFiLightEffectList = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        // Takes the first cached effect with id 0xC8; effects with other ids in the list are
        // ignored.
        for (WiFiLightEffect lightEffect : wiFiLightEffectList) {
            if (lightEffect.getEffectId() == 0xC8) {
                wiFiLightEffect = lightEffect;
                break;
            }
        }
        if (wiFiLightEffect == null) {
            setDynamicDefaultColorBlock();
            WiFiLightManager.getInstance().readEffect(mDeviceDto, 0xC8);
            return;
        }
        LogUtil.e("---wiFiLightEffect---" + wiFiLightEffect.toString());
        parseEffectInfo(wiFiLightEffect);
        WiFiLightManager.getInstance().readEffect(mDeviceDto, 0xC8);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()){
            return;
        }
        // Replies marked as coming from IoT are ignored; only other effect lists are drawn.
        if (event.isFromIot()) {
            return;
        }
        List<WiFiLightEffect> wiFiLightEffectList = event.getWiFiLightEffectList();

        if (wiFiLightEffectList == null) {
            return;
        }
        for (WiFiLightEffect lightEffect : wiFiLightEffectList) {
            // Only the first effect with id 0xC8 in the reply is drawn.
            if (lightEffect.getEffectId() == 0xC8) {
                parseEffectInfo(lightEffect);
                break;
            }
        }
    }

    private void parseEffectInfo(WiFiLightEffect lightEffect) {
        List<WiFiLightEffectColor> lightEffectColorList = lightEffect.getEffectColorList();
        LightBeltDynamicEvent beltDynamicEvent = new LightBeltDynamicEvent();
        // This first event carries only mode and time and goes to setSwitchStyle, not into the
        // color list.
        beltDynamicEvent.setMode(lightEffect.getMode());
        beltDynamicEvent.setDelayTime(lightEffect.getTime());
        setSwitchStyle(beltDynamicEvent);
        for (WiFiLightEffectColor lightEffectColor : lightEffectColorList) {
            LogUtil.e("---effectColor---" + lightEffectColor.toString());
            LightBeltDynamicEvent beltDynamicEventColors = new LightBeltDynamicEvent();
            beltDynamicEventColors.setRed(lightEffectColor.getRed());
            beltDynamicEventColors.setGreen(lightEffectColor.getGreen());
            beltDynamicEventColors.setBlue(lightEffectColor.getBlue());
            beltDynamicEventColors.setBrightness(lightEffectColor.getLm());
            beltDynamicEventColors.setCct(lightEffectColor.getCt());
            // Colors are appended to mReadDynamicColors, and the loop stops once that list holds
            // colorNum entries, so extra colors in the effect are not shown.
            mReadDynamicColors.add(beltDynamicEventColors);
            if (mReadDynamicColors.size() >= lightEffect.getColorNum()) {
                break;
            }
        }
        //更新block信息
        setColorBlock(mReadDynamicColors);
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> lightColorInfos, int mode, int delayTime) {
        // Builds the whole effect anew on each call: id 0xC8, the given mode and time, and
        // colorNum equal to the number of colors passed.
        WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
        wiFiLightEffect.setEffectId(0xC8);
        wiFiLightEffect.setMode(mode);
        wiFiLightEffect.setColorNum(lightColorInfos.size());
        wiFiLightEffect.setTime(delayTime);
        List<WiFiLightEffectColor> colorList = new ArrayList<>();
        for (ColorInfo colorInfo : lightColorInfos) {
            int colorType = colorInfo.colorType;
            int brightness;
            int colorTemper;
            // With the DYNAMIC_WHITE style each color keeps its own brightness; any other style,
            // including a null one, gives every color the current slider value.
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                brightness = colorInfo.brigValue;
            } else {
                brightness = seekbarBrig.getProgress();
            }
            // Each color is sent either as RGB with ct 0 or as a temperature with RGB all 0: for
            // example, colorType 1 with colorValue 0xFF3366 gives red 255, green 51, blue 102 and
            // ct 0, while any other colorType copies tempValue into ct.
            colorTemper = 0;
            int red = 0, green = 0, blue = 0;
            if (colorType == 1) { //红绿蓝
                red = Color.red(colorInfo.colorValue);
                green = Color.green(colorInfo.colorValue);
                blue = Color.blue(colorInfo.colorValue);
            } else {//温度
                colorTemper = colorInfo.tempValue;
            }
            WiFiLightEffectColor lightEffectColor = new WiFiLightEffectColor();
            lightEffectColor.setRed(red);
            lightEffectColor.setGreen(green);
            lightEffectColor.setBlue(blue);
            lightEffectColor.setLm(brightness);
            lightEffectColor.setCt(colorTemper);
            colorList.add(lightEffectColor);
        }
        wiFiLightEffect.setEffectColorList(colorList);
        LogUtil.e("---wiFiLightEffect---" + wiFiLightEffect);
        WiFiLightManager.getInstance().addEffectShadow(mDeviceDto,wiFiLightEffect,true);
    }

    @Override
    protected int getDelayTime() {
        // The delay and brightness that the base class asks for come straight from the two
        // sliders.
        return switchSpeed.getDelayTime();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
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
    protected void setSeekbarProgress(int progress) {
        seekbarBrig.setProgress(progress);
    }

    @Override
    protected void setswitchSpeedMode(int mode) {
        switchSpeed.switchingMode(mode);
    }

    @Override
    protected void setDeviceModeDelaytime(int currentModel, int delayTime) {
        // Passes the device's current mode and delay to the speed control so that it matches the
        // device.
        switchSpeed.setDeviceMode(currentModel, delayTime);
    }

    @Override
    protected void hintBrightnessView() {
        // Hides the whole brightness row, slider included.
        llBrightness.setVisibility(View.GONE);
    }

    //以下皆为重写方法===================================
    @Override
    public void setDynamicMode(int mode, int delaytime, int brightness, boolean isClickDynamic) {

    }

    @Override
    public void openLight() {

    }

    @Override
    public void setDynamicRgbColor(int red, int green, int blue) {

    }

    @Override
    public void setDynamicCctColor(int cct, int progress, int delaytime) {

    }

    @Override
    public void setTemperature(int tmperaturePro) {

    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setBrightness(int brightness) {

    }

    @Override
    public void setFollowLightNode(int deviceCode) {

    }



}

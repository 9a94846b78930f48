/*
 * Edits and shows a Wi-Fi top light's dynamic effect, always stored and sent under effect id 200.
 * setWifiLightDynamic turns the chosen colours, mode and switch delay into an effect shadow
 * update. getDynamicInfo draws the cached effect from the database and then asks the device for a
 * fresh copy; the reply comes back through mqttUpdateEvent and is drawn by parseEffectInfo, which
 * feeds the base class's mode and colour-block views. The brightness and speed bars report to the
 * base class through its progress listeners.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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

public class TopLightWifiDynamicFragment extends BaseTopLightWifiDynamicFragment {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    @Override
    public int getLayout() {
        return R.layout.fragment_toplight_wifi_dynamic;
    }

    @Override
    public void initImpl() {
        // The speed bar is always shown on this page.
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colorInfos, int mode, int delayTime) {
        WiFiLightEffect effectModel = new WiFiLightEffect();
        effectModel.setEffectId(200);
        effectModel.setMode(mode);
        // The colour count is the list size, so an empty list sends an effect with 0 colours.
        effectModel.setColorNum(colorInfos.size());
        effectModel.setTime(delayTime);
        List<WiFiLightEffectColor> effectColorList=new ArrayList<>();
        for (ColorInfo color : colorInfos) {
            // In the dynamic-white style each colour keeps its own brightness; in any other style
            // all colours take the bar's value.
            int brig = (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE)
                    ? color.brigValue : seekbarBrig.getProgress();
            int r = 0,g = 0,b = 0,t = 0;
            // Type 1 fills only the RGB channels and leaves temperature 0; any other type fills
            // only temperature. For example, colour 0xFF3366 gives red 255, green 51 and blue 102.
            if (color.colorType == 1) {//RGB
                r = Color.red(color.colorValue);
                g = Color.green(color.colorValue);
                b = Color.blue(color.colorValue);
            } else {//色温
                t = color.tempValue;
            }
            WiFiLightEffectColor wiFiLightEffectColor = new WiFiLightEffectColor();
            wiFiLightEffectColor.setRed(r);
            wiFiLightEffectColor.setGreen(g);
            wiFiLightEffectColor.setBlue(b);
            wiFiLightEffectColor.setLm(brig);
            wiFiLightEffectColor.setCt(t);
            effectColorList.add(wiFiLightEffectColor);
        }
        effectModel.setEffectColorList(effectColorList);

        LogUtil.e("---wiFiLightEffect---"+effectModel);
        // The device's reply is handled in mqttUpdateEvent.
        WiFiLightManager.getInstance().addEffectShadow(mDeviceDto, effectModel, true);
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
        //wifi不显示灯光亮度调节
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int mode, int delaytime) {
        switchSpeed.setDeviceMode(mode, delaytime);
    }

    @Override
    public void initDynamicInfo() {
        getDynamicInfo(0);
    }


    @Override
    public void getDynamicInfo(int times) {
        // The cached effect is drawn first, then a device read is requested. With no cached id
        // 200, default blocks are drawn and the device read is still made.
        mHandler.removeCallbacks(getDynamicInforunnable);
        List<WiFiLightEffect> wiFiLightEffectList = DBHelper.getInstance().getWiFiLightEffectList(HomeUtil.getQueryDeviceCode(mDeviceDto));
        WiFiLightEffect wiFiLightEffectModel=null;
        // The first cached effect with id 200 is used; other ids are ignored.
        for (WiFiLightEffect wiFiLightEffect : wiFiLightEffectList) {
            if (wiFiLightEffect.getEffectId() == 200) {
                wiFiLightEffectModel = wiFiLightEffect;
                break;
            }
        }
        if (wiFiLightEffectModel == null) {
            setDynamicDefaultColorBlock();
            WiFiLightManager.getInstance().readEffect(mDeviceDto,200);
            return;
        }
        LogUtil.e("---wiFiLightEffect---"+wiFiLightEffectModel.toString());
        parseEffectInfo(wiFiLightEffectModel);
        WiFiLightManager.getInstance().readEffect(mDeviceDto,200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Reports from IoT are skipped; only other sources update the view.
        if (event.isFromIot()){
            return;
        }
        List<WiFiLightEffect> wiFiLightEffectList = event.getWiFiLightEffectList();
        // Reports without an effect list, such as countdown-only ones, are ignored.
        if (wiFiLightEffectList == null) {return;}

        for (WiFiLightEffect wiFiLightEffect : wiFiLightEffectList) {
            if (wiFiLightEffect.getEffectId() == 200) {
                parseEffectInfo(wiFiLightEffect);
                break;
            }
        }
    }

    //解析动态效果
    private void parseEffectInfo(WiFiLightEffect wiFiLightEffect) {
        LightBeltDynamicEvent lightBeltDynamicInfo = new LightBeltDynamicEvent();
        lightBeltDynamicInfo.setMode(wiFiLightEffect.getMode());
        lightBeltDynamicInfo.setDelayTime(wiFiLightEffect.getTime());
        // Mode and delay are applied before the colours, through a separate event object.
        setSwitchStyle(lightBeltDynamicInfo);
        for (WiFiLightEffectColor wiFiLightEffectColor : wiFiLightEffect.getEffectColorList()) {
            LogUtil.e("---effectColor---"+wiFiLightEffectColor.toString());
            LightBeltDynamicEvent lightBeltDynamicColor = new LightBeltDynamicEvent();
            lightBeltDynamicColor.setRed(wiFiLightEffectColor.getRed());
            lightBeltDynamicColor.setGreen(wiFiLightEffectColor.getGreen());
            lightBeltDynamicColor.setBlue(wiFiLightEffectColor.getBlue());
            lightBeltDynamicColor.setBrightness(wiFiLightEffectColor.getLm());
            lightBeltDynamicColor.setCct(wiFiLightEffectColor.getCt());
            // Colours are appended to mReadDynamicColors, which is not cleared here; adding stops
            // once its size reaches colorNum. For example, an empty list, colorNum 3 and five
            // stored colours leave three entries.
            mReadDynamicColors.add(lightBeltDynamicColor);
            if (mReadDynamicColors.size()>=wiFiLightEffect.getColorNum()) {
                break;
            }
        }
        setColorBlock(mReadDynamicColors);
    }

    /**
     * These overrides are empty, so base-class calls to them have no effect on this page.
     */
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
    public void setBrightness(int brightness) {
    }

    @Override
    public void setDynamicCctColor(int index, int brightness, int temperature) {
    }

    @Override
    public void setDynamicMode(int mode, int delayTime, int colorNum, boolean isStop) {
    }

    @Override
    public void setDynamicRgbColor(int index, int brightness, int color) {
    }

    @Override
    public void setFollowLightNode(int node) {
    }

    @Override
    public void setTemperature(int temperature) {
    }
}

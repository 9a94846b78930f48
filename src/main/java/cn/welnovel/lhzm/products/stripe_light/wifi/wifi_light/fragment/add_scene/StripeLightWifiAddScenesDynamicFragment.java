/*
 * Dynamic variant of the add-scene screen: the user builds a list of colour blocks and picks a
 * switch style and speed. addScenes turns these into a WiFiLightScene plus a WiFiLightEffect
 * holding one WiFiLightEffectColor per block, and the scene and effect share the id num. Slider
 * and colour hooks preview on the device through one reused WiFiLightCountdown, either as a cw
 * state or as an rgb colour with brightness in lum.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightEffectColor;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StripeLightWifiAddScenesDynamicFragment extends BaseStripeLightWifiAddScenesDynamicFragment {

    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {
        // The switch speed control is made visible because its delay time is saved into the
        // effect.
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void addScenes(int num, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // Takes the colour list out of its delete state before its entries are read.
        colorBlockListView.setUnDeleteStatus();
        List<ColorInfo> variationColor = colorBlockListView.getColorInfos();
        // At least two colours are required. With no list or a single colour, a toast is shown and
        // nothing is saved.
        if (variationColor == null || variationColor.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        packageSceneinfo(packageSceneInfo, num, variationColor);
        int style = this.switchStyle.getSwitchStyle();
        WiFiLightScene scene = new WiFiLightScene();
        scene.setSceneId(num);
        scene.setEffectId(num);
        scene.setSceneName(packageSceneInfo.getSceneName());
        scene.setPictureId(packageSceneInfo.getIconId());
        WiFiLightEffect effect = new WiFiLightEffect();
        effect.setEffectId(num);
        effect.setMode(style);
        effect.setTime(switchSpeed.getDelayTime());
        // The colour count mirrors the list size: three blocks give colorNum 3 and three effect
        // colours.
        effect.setColorNum(variationColor.size());

        List<WiFiLightEffectColor> effectColors = new ArrayList<>();
        for (ColorInfo colorInfo : variationColor) {
            WiFiLightEffectColor color = new WiFiLightEffectColor();
            color.setEffectId(packageSceneInfo.getDynamicId());
            // Blocks of colorType 1 are split into RGB channels with ct 0. Any other type stores
            // its temperature in ct and zeroes the channels.
            if (colorInfo.colorType == 1) {
                color.setRed(Color.red(colorInfo.colorValue));
                color.setGreen(Color.green((colorInfo.colorValue)));
                color.setBlue(Color.blue(colorInfo.colorValue));
                color.setCt(0);
            } else {
                color.setRed(0);
                color.setGreen(0);
                color.setBlue(0);
                color.setCt(colorInfo.tempValue);
            }
            // Every colour gets the same brightness, the slider value at save time.
            color.setLm(seekbarBrig.getProgress());
            effectColors.add(color);
        }
        effect.setEffectColorList(effectColors);
        LogUtil.e("-updateShadow-addScenes-" + scene.toString() + "---" + effect);
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, scene, effect, true);
    }

    @Override
    public void setBrightness(int progress, boolean isSendCmd) {
        if (isSendCmd) {
            setLightState("cw", seekbarBrig.getProgress(), 100);
        }
    }

    @Override
    public void setTemperature(int progress, boolean isSendCmd) {
        if (isSendCmd) {
            setLightState("cw", seekbarBrig.getProgress(), progress);
        }
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setRGB(int color) {
        setLightRGB("rgb",color,seekbarBrig.getProgress());
    }

    private void setLightRGB(String type, int color, int blue) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        // Color.red, green and blue extract the 0 to 255 channels from the packed ARGB int; for
        // example, 0xFF336699 gives 51, 102 and 153.
        mEditModel.setRed(Color.red(color));
        mEditModel.setGreen(Color.green(color));
        mEditModel.setBlue(Color.blue(color));
        mEditModel.setLum(blue);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }

    private void setLightState(String type, int red, int green) {
        // The model is shared with setLightRGB, and each call overwrites its type and three
        // channels before sending.
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        mEditModel.setBlue(0);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}

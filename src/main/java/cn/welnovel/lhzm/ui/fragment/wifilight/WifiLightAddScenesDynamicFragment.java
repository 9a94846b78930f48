/*
 * Wi-Fi dynamic (multi-colour) scene editor. addScenes turns the colour-block list into a
 * WiFiLightEffect, with one WiFiLightEffectColor per block, and a WiFiLightScene that points at
 * it, then pushes both with addSceneShadow. Brightness, temperature and colour callbacks send live
 * previews through a shared WiFiLightCountdown, as "cw" for white and "rgb" for colour.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightEffectColor;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesDynamicFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi灯添加场景Fragment
 */
public class WifiLightAddScenesDynamicFragment extends BaseScenesDynamicFragment {

    /**
     * Shared by setLightRGB and setLightState; any field a call does not set keeps its value from
     * the previous call, e.g. lum after an rgb preview.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {
        // The speed switch is shown here, and its delay becomes the effect time in addScenes.
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // Leaves delete mode before the colours are read.
        colorBlockListView.setUnDeleteStatus();
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // A dynamic scene needs at least two colours; with fewer, or with none, a toast is shown
        // and nothing is saved.
        if (colorInfos == null || colorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        packageSceneinfo(packageSceneInfo,sceneId,colorInfos);

        //灯光数据
        int effectMode = switchStyle.getSwitchStyle();
        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setSceneId(sceneId);
        // The scene and its effect both use sceneId as the effect id, which links the two.
        wiFiLightScene.setEffectId(sceneId);
        wiFiLightScene.setSceneName(packageSceneInfo.getSceneName());
        wiFiLightScene.setPictureId(packageSceneInfo.getIconId());

        WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
        wiFiLightEffect.setEffectId(sceneId);
        wiFiLightEffect.setMode(effectMode);
        wiFiLightEffect.setTime(switchSpeed.getDelayTime());
        // colorNum matches the size of the list built below.
        wiFiLightEffect.setColorNum(colorInfos.size());

        List<WiFiLightEffectColor> effectColorList = new ArrayList<>();
        for (ColorInfo colorInfo : colorInfos) {
            WiFiLightEffectColor effectColor = new WiFiLightEffectColor();
            effectColor.setEffectId(packageSceneInfo.getDynamicId());
            // Type 1 blocks are colours split into channels, e.g. 0xFFFF8000 gives red 255, green
            // 128, blue 0 and ct 0; other blocks are white, with only ct set.
            if (colorInfo.colorType == 1) {
                effectColor.setRed(Color.red(colorInfo.colorValue));
                effectColor.setGreen(Color.green(colorInfo.colorValue));
                effectColor.setBlue(Color.blue(colorInfo.colorValue));
                effectColor.setCt(0);
            } else {
                effectColor.setRed(0);
                effectColor.setGreen(0);
                effectColor.setBlue(0);
                effectColor.setCt(colorInfo.tempValue);
            }
            // Every colour takes the one current slider brightness.
            effectColor.setLm(seekbarBrig.getProgress());
            effectColorList.add(effectColor);
        }
        wiFiLightEffect.setEffectColorList(effectColorList);
        LogUtil.e("-updateShadow-addScenes-"+ wiFiLightScene.toString() + "---" + wiFiLightEffect);
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto,wiFiLightScene,wiFiLightEffect,true);
    }

    @Override
    public void setBrightness(int brightness, boolean isTouch) {
        if (isTouch) {
            // Sends the slider progress rather than the brightness argument, with 100 in the green
            // slot.
            setLightState("cw", seekbarBrig.getProgress(),
                    100);
        }
    }

    @Override
    public void setTemperature(int temperature, boolean isTouch) {
        if (isTouch) {
            setLightState("cw", seekbarBrig.getProgress(), temperature);
        }
    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setRGB(int rgb) {
        // Unlike the white-light callbacks, colour changes are sent whether or not they came from
        // touch.
        setLightRGB("rgb", rgb, seekbarBrig.getProgress());
    }


    /**
     * 设置rgb灯的状态
     *
     * @param color
     */
    private void setLightRGB(String type, int color, int lum) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(Color.red(color));
        mEditModel.setGreen(Color.green(color));
        mEditModel.setBlue(Color.blue(color));
        mEditModel.setLum(lum);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }

    /**
     * 设置灯的状态
     */
    private void setLightState(String type, int red, int green) {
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

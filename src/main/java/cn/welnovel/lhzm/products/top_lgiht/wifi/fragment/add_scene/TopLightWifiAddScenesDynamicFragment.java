/*
 * Concrete dynamic-effect scene editor. It shows the speed switch and previews picked colours
 * through the device shadow. On save it turns the colour block list into an effect with one colour
 * entry per block. addScenes needs at least two colours; with fewer it shows a toast and saves
 * nothing. The scene and its effect share one id, the given index, and are sent together to
 * WiFiLightManager.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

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

public class TopLightWifiAddScenesDynamicFragment extends BaseTopLightWifiAddScenesDynamicFragment {

    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setRGB(int color) {
        setLightRGB("rgb", color, seekbarBrig.getProgress());
    }

    @Override
    public void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        colorBlockListView.setUnDeleteStatus();
        List<ColorInfo> colorList = colorBlockListView.getColorInfos();

        if (colorList == null || colorList.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        // Runs before the loop below, which reads getDynamicId from this same package info.
        packageSceneinfo(packageSceneInfo, index, colorList);

        int mode = switchStyle.getSwitchStyle();

        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setSceneId(index);
        wiFiLightScene.setEffectId(index);
        wiFiLightScene.setSceneName(packageSceneInfo.getSceneName());
        wiFiLightScene.setPictureId(packageSceneInfo.getIconId());

        WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
        wiFiLightEffect.setEffectId(index);
        wiFiLightEffect.setMode(mode);
        // The speed switch's delay time becomes the effect time, and colorNum equals the list
        // size, so three blocks give 3.
        wiFiLightEffect.setTime(switchSpeed.getDelayTime());
        wiFiLightEffect.setColorNum(colorList.size());

        List<WiFiLightEffectColor> wiFiLightEffectColorList = new ArrayList<>();

        for (ColorInfo colorInfo : colorList) {
            WiFiLightEffectColor wiFiLightEffectColor = new WiFiLightEffectColor();
            // Each colour entry takes the package info's dynamic id, not the index used above for
            // the scene and effect ids.
            wiFiLightEffectColor.setEffectId(packageSceneInfo.getDynamicId());
            // colorType 1 is an RGB block: its packed colour is split into channels and ct is 0.
            // Any other type carries only its temperature. For example, 0xFFFF8000 gives red 255,
            // green 128 and blue 0.
            if (colorInfo.colorType == 1) {
                wiFiLightEffectColor.setRed(Color.red(colorInfo.colorValue));
                wiFiLightEffectColor.setGreen(Color.green(colorInfo.colorValue));
                wiFiLightEffectColor.setBlue(Color.blue(colorInfo.colorValue));
                wiFiLightEffectColor.setCt(0);
            } else {
                wiFiLightEffectColor.setRed(0);
                wiFiLightEffectColor.setGreen(0);
                wiFiLightEffectColor.setBlue(0);
                wiFiLightEffectColor.setCt(colorInfo.tempValue);
            }
            // Every entry shares the single brightness from the seek bar.
            wiFiLightEffectColor.setLm(seekbarBrig.getProgress());
            wiFiLightEffectColorList.add(wiFiLightEffectColor);
        }

        wiFiLightEffect.setEffectColorList(wiFiLightEffectColorList);

        LogUtil.e("-updateShadow-addScenes-" + wiFiLightScene.toString() + "---" + wiFiLightEffect);
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, wiFiLightScene, wiFiLightEffect, true);
    }

    @Override
    public void setBrightness(int progress, boolean isStop) {
        if (isStop) {
            // Sends the bar's current brightness with a fixed 100 in the second slot.
            setLightState("cw", seekbarBrig.getProgress(), 100);
        }
    }

    @Override
    public void setTemperature(int progress, boolean isStop) {
        if (isStop) {
            setLightState("cw", seekbarBrig.getProgress(), progress);
        }
    }

    /**
     * 设置灯光状态
     */
    private void setLightRGB(String type, int color, int lum) {
        // mEditModel is shared by rgb and cw sends, so each call overwrites the type and channels.
        // setLightState never sets lum, so lum keeps the value from the last RGB send.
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
     * 设置灯光状态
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

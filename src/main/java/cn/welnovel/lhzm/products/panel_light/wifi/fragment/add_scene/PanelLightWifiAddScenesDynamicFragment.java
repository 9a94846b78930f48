/*
 * Custom dynamic scene editor. Previews go to the device shadow through one shared
 * WiFiLightCountdown: color changes send rgb at once, while brightness and temperature send cw
 * only on release. addScenes needs at least two colors from the color block list. It fills the
 * scene info, then builds a scene and an effect that both use the scene id, with one effect color
 * per block, and stores them together as the scene shadow.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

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

public class PanelLightWifiAddScenesDynamicFragment extends BasePanelLightWifiAddScenesDynamicFragment {

    private WiFiLightCountdown mEditModel;
    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setBrightness(int progress, boolean isStop) {
        if (isStop){
            // Sends the bar's current brightness with temperature fixed at 100. The progress
            // argument is not read.
            setLightState("cw", seekbarBrig.getProgress(),100);
        }
    }

    @Override
    public void setTemperature(int progress, boolean isStop) {
        if (isStop){
            setLightState("cw", seekbarBrig.getProgress(),progress);
        }
    }

    @Override
    public void setRGB(int progress) {
        // Unlike brightness and temperature, every color change is sent at once, with no stop
        // check.
        setLightRGB("rgb", progress,seekbarBrig.getProgress());
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info) {
        colorBlockListView.setUnDeleteStatus();
        List<ColorInfo> list = colorBlockListView.getColorInfos();
        // A null list or fewer than two colors shows a toast and saves nothing. For example, a
        // single chosen color stops here.
        if (list == null || list.size()<2) {
            showToast(R.string.strip0022);
            return;
        }
        // info is filled from the list first, and its name and icon are then read for the scene.
        packageSceneinfo(info,sceneId,list);
        int switchStyle = this.switchStyle.getSwitchStyle();
        //自定义模式情景存储shadow
        WiFiLightScene scene = new WiFiLightScene();
        scene.setSceneId(sceneId);
        // The scene and the effect both take sceneId as their effect id, which ties the effect to
        // this scene.
        scene.setEffectId(sceneId);
        scene.setSceneName(info.getSceneName());
        scene.setPictureId(info.getIconId());

        WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
        wiFiLightEffect.setEffectId(sceneId);
        wiFiLightEffect.setMode(switchStyle);
        wiFiLightEffect.setTime(switchSpeed.getDelayTime());
        wiFiLightEffect.setColorNum(list.size());
        List<WiFiLightEffectColor> wiFiLightEffectColors  = new ArrayList<>();
        for (ColorInfo colorInfo : list) {
            WiFiLightEffectColor wiFiLightEffectColor = new WiFiLightEffectColor();
            // Each color's effect id comes from info.getDynamicId(), while the effect itself uses
            // sceneId.
            wiFiLightEffectColor.setEffectId(info.getDynamicId());
            // colorType 1 is a color: its ARGB int is split into channels and ct is 0. For
            // example, 0xFFFF8000 gives red 255, green 128, blue 0. Any other type is a
            // temperature: the channels are 0 and ct comes from tempValue.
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
            // Every color gets the same brightness, taken from the bar at save time.
            wiFiLightEffectColor.setLm(seekbarBrig.getProgress());
            wiFiLightEffectColors.add(wiFiLightEffectColor);
        }
        wiFiLightEffect.setEffectColorList(wiFiLightEffectColors);
        LogUtil.e("-updateShadow-addScenes-" +  scene.toString() + "---" + wiFiLightEffect.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto,scene,wiFiLightEffect,true);
    }

    /**
     * This shares mEditModel with setLightState and overwrites type, red, green and blue. lum is
     * set only here.
     */
    private void setLightRGB(String type, int rgb, int brig) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(Color.red(rgb));
        mEditModel.setGreen(Color.green(rgb));
        mEditModel.setBlue(Color.blue(rgb));
        mEditModel.setLum(brig);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
    /**
     * Under cw, red is brightness and green is temperature. lum keeps whatever an earlier
     * setLightRGB stored.
     */
    private void setLightState(String type, int brig, int cct) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(brig);
        mEditModel.setGreen(cct);
        mEditModel.setBlue(0);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}

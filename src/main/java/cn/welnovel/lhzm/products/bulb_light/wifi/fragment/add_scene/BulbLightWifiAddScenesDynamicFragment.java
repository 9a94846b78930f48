/*
 * Saves and previews a dynamic scene that cycles through several colors on a Wi-Fi bulb. addScenes
 * takes the blocks in the color list, builds a WiFiLightScene and a WiFiLightEffect that share the
 * scene id, converts each block into a WiFiLightEffectColor and sends both through addSceneShadow.
 * Live previews go through switchDeviceShadow with either an "rgb" or a "cw" command. Both kinds
 * of command are written into the same reused mEditModel.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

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

public class BulbLightWifiAddScenesDynamicFragment extends BaseBulbLightWifiAddScenesDynamicFragment {
    /**
     * Created on first use and shared by setLightRGB and setLightState.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {
        // Only this subclass makes the speed switch visible, since its delay time is stored in the
        // effect.
        switchSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void addScenes(int id, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        // The list leaves its delete state before its colors are read.
        colorBlockListView.setUnDeleteStatus();
        List<ColorInfo> infoList = colorBlockListView.getColorInfos();
        // A dynamic scene needs at least two colors; with zero or one block a toast is shown and
        // nothing is saved or sent.
        if (infoList == null || infoList.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        packageSceneinfo(sceneInfo, id, infoList);
        int switchStyle = this.switchStyle.getSwitchStyle();
        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setSceneId(id);
        // Effect id equals scene id, so the scene and its effect refer to each other by the same
        // number.
        wiFiLightScene.setEffectId(id);
        wiFiLightScene.setSceneName(sceneInfo.getSceneName());
        wiFiLightScene.setPictureId(sceneInfo.getIconId());

        WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
        wiFiLightEffect.setEffectId(id);
        wiFiLightEffect.setMode(switchStyle);
        wiFiLightEffect.setTime(switchSpeed.getDelayTime());
        // colorNum always matches the number of entries added to the color list below.
        wiFiLightEffect.setColorNum(infoList.size());
        List<WiFiLightEffectColor> colorList = new ArrayList<>();
        for (ColorInfo color : infoList) {
            WiFiLightEffectColor c = new WiFiLightEffectColor();
            c.setEffectId(sceneInfo.getDynamicId());
            // colorType 1 is an RGB block, anything else is a color temperature block
            if (color.colorType == 1) {
                // The channels are taken from the packed ARGB int; for 0xFFFF8000 they are red
                // 255, green 128 and blue 0, and ct is zeroed.
                c.setRed(Color.red(color.colorValue));
                c.setGreen(Color.green(color.colorValue));
                c.setBlue(Color.blue(color.colorValue));
                c.setCt(0);
            }else {
                c.setRed(0);
                c.setGreen(0);
                c.setBlue(0);
                c.setCt(color.tempValue);
            }
            // Every color entry gets the same level, the brightness seek bar's current progress.
            c.setLm(seekbarBrig.getProgress());
            colorList.add(c);
        }
        wiFiLightEffect.setEffectColorList(colorList);
        LogUtil.e("-updateShadow-addScenes-" + wiFiLightScene.toString() + "---" + wiFiLightEffect);
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, wiFiLightScene, wiFiLightEffect, true);
    }


    @Override
    public void openLightRGB() {
    }

    @Override
    public void setRGB(int color) {
        // A picked color is previewed at once, at the current brightness.
        setLightRGB("rgb",color, seekbarBrig.getProgress());
    }

    @Override
    public void setBrightness(int brightness, boolean isStop) {
        if (isStop) {
            // On release, brightness goes in the red slot and a fixed 100 in the green
            // (temperature) slot.
            setLightState("cw", seekbarBrig.getProgress(), 100);
        }
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setTemperature(int temp, boolean isStop) {
        if (isStop) {
            setLightState("cw", seekbarBrig.getProgress(), temp);
        }
    }

    /**
     * Writes the color channels and lum; setLightState does not touch lum, so lum keeps the value
     * from the last RGB preview.
     */
    private void setLightRGB(String type, int color,int level) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(Color.red(color));
        mEditModel.setGreen(Color.green(color));
        mEditModel.setBlue(Color.blue(color));
        mEditModel.setLum(level);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }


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

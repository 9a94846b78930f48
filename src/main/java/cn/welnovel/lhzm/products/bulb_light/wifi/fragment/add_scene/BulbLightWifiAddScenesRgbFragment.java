/*
 * Saves and previews a single-color RGB scene on a Wi-Fi bulb. addScenes takes the color and
 * brightness, stores them in the scene info as type 3 and in a WiFiLightScene, then sends it
 * through addSceneShadow. Each picked color is previewed at once, while a brightness change is
 * sent only when the seek bar is released. Previews write into a reused mEditModel as "rgb"
 * commands.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class BulbLightWifiAddScenesRgbFragment extends BaseBulbLightWifiAddScenesRgbFragment {
    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {
    }

    @Override
    public void addScenes(int id, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        // While an existing scene is being edited, its stored color is saved, not the picker's
        // current color.
        int rGBColor = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // a scene is stored with at least brightness 1
        int brightness = seekbarBrig.getProgress();
        if (brightness == 0) {
            brightness = 1;
        }
        sceneInfo.setSceneType(3);
        sceneInfo.setRgbBri(brightness);
        sceneInfo.setRgb(rGBColor);
        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setSceneId(id);
        wiFiLightScene.setSceneName(sceneInfo.getSceneName());
        wiFiLightScene.setPictureId(sceneInfo.getIconId());
        wiFiLightScene.setRed(Color.red(rGBColor));
        wiFiLightScene.setGreen(Color.green(rGBColor));
        wiFiLightScene.setBlue(Color.blue(rGBColor));
        // lum is read back from sceneInfo, so it carries the clamped value: a progress of 0 is
        // saved as 1.
        wiFiLightScene.setLum(sceneInfo.getRgbBri());
        LogUtil.e("-updateShadow-addScenes-" + wiFiLightScene.toString());


        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, wiFiLightScene, null, true);

    }


    @Override
    public void openLightRGB() {
    }

    @Override
    public void setRGB(int color) {
        setLightRGB("rgb", color, seekbarBrig.getProgress());
    }

    @Override
    public void setBrightness(int brightness, boolean isStop) {
        // On release the picker's current color is re-sent with the new brightness as its level.
        if (isStop)
            setLightRGB("rgb", colorPiclerRgb.getColor(), brightness);
    }


    /**
     * Splits the packed color into channels; 0xFF00FF00 gives red 0, green 255 and blue 0, with
     * level as lum.
     */
    private void setLightRGB(String type, int rgb, int level) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(Color.red(rgb));
        mEditModel.setGreen(Color.green(rgb));
        mEditModel.setBlue(Color.blue(rgb));
        mEditModel.setLum(level);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}

/*
 * Wi-Fi RGB scene editor: addScenes stores the colour and brightness on the scene package as type
 * 3 and sends a WiFiLightScene, with the colour split into channels, through addSceneShadow. The
 * brightness and colour callbacks push live "rgb" previews through one reused WiFiLightCountdown.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesRgbFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

/**
 * Wifi灯添加场景RGBFragment
 */
public class WifiLightAddScenesRgbFragment extends BaseScenesRgbFragment {

    /**
     * setLightRGB creates it on first use and reuses it for every preview.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // An edited scene keeps its stored colour; a new scene uses the picker colour.
        int rgb = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // Zero brightness is saved as 1, e.g. slider 0 gives lum 1 and slider 40 stays 40.
        int rgbBrightness = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(3);
        packageSceneInfo.setRgbBri(rgbBrightness);
        packageSceneInfo.setRgb(rgb);
        WiFiLightScene WifiLightScene = new WiFiLightScene();
        WifiLightScene.setSceneId(sceneId);
        WifiLightScene.setSceneName(packageSceneInfo.getSceneName());
        WifiLightScene.setPictureId(packageSceneInfo.getIconId());
        WifiLightScene.setRed(Color.red(rgb));
        WifiLightScene.setGreen(Color.green(rgb));
        WifiLightScene.setBlue(Color.blue(rgb));
        // Lum is read back from the package, so it carries the clamped value.
        WifiLightScene.setLum(packageSceneInfo.getRgbBri());
        LogUtil.e("-updateShadow-addScenes-"+ WifiLightScene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto,WifiLightScene,null,true);
    }

    @Override
    public void setBrightness(int brightness, boolean isTouch) {
        // Only touch-driven changes are sent, paired with the picker colour.
        if (isTouch) {
            setLightRGB("rgb", colorPiclerRgb.getColor(), brightness);
        }
    }

    @Override
    public void setRGB(int rgb) {
        // Colour changes are sent even without touch, together with the current slider brightness.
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
}

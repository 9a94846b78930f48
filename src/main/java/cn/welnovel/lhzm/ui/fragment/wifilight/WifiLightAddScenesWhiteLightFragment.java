/*
 * Wi-Fi white-light scene editor: addScenes saves the slider brightness on the scene package as
 * type 4 and sends a colourless WiFiLightScene through addSceneShadow. Touch-driven brightness
 * changes send a "cw" preview through one lazily created WiFiLightCountdown.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesWhiteLightFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

/**
 * Wifi灯添加场景白光Fragment
 */
public class WifiLightAddScenesWhiteLightFragment extends BaseScenesWhiteLightFragment {

    /**
     * Reused for every preview; created on the first setLightState call.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {

    }

    @Override
    public void openLight() {

    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // A zero brightness is stored as is, with no clamping.
        int whiteLightBrightness = seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(4);
        packageSceneInfo.setWhiteLightBri(whiteLightBrightness);
        WiFiLightScene WifiLightScene = new WiFiLightScene();
        WifiLightScene.setSceneId(sceneId);
        WifiLightScene.setSceneName(packageSceneInfo.getSceneName());
        WifiLightScene.setPictureId(packageSceneInfo.getIconId());
        // The channels are zeroed and no cct is set, so only lum carries the scene.
        WifiLightScene.setRed(0);
        WifiLightScene.setGreen(0);
        WifiLightScene.setBlue(0);
        WifiLightScene.setLum(whiteLightBrightness);
        LogUtil.e("-updateShadow-addScenes-"+ WifiLightScene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto,WifiLightScene,null,true);
    }

    @Override
    public void setBrightness(int brightness, boolean isTouch) {
        if (isTouch) {
            // The red slot gets the callback brightness and the green slot gets the slider
            // progress.
            setLightState("cw", brightness, seekbarBrig.getProgress());
        }
    }


    /**
     * 设置灯的状态
     */
    private void setLightState(String type, int red, int green) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        // Blue is forced to 0, and the other model fields keep their earlier values.
        mEditModel.setType(type);
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        mEditModel.setBlue(0);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}

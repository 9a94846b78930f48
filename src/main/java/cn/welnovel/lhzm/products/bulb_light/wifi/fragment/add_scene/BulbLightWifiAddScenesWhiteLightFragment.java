/*
 * Saves and previews a plain white-light scene on a Wi-Fi bulb. addScenes stores the seek bar
 * brightness in the scene info as type 4 and in a WiFiLightScene whose red, green and blue are
 * zero, then sends it through addSceneShadow. A "cw" preview is sent only when the brightness seek
 * bar is released.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class BulbLightWifiAddScenesWhiteLightFragment extends BaseBulbLightWifiAddScenesWhiteLightFragment {
    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {


    }

    @Override
    public void addScenes(int id, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        int brightness = seekbarBrig.getProgress();
        // Type 4 marks white light; only brightness is kept in the scene info.
        sceneInfo.setSceneType(4);
        sceneInfo.setWhiteLightBri(brightness);
        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setSceneId(id);
        wiFiLightScene.setSceneName(sceneInfo.getSceneName());
        wiFiLightScene.setPictureId(sceneInfo.getIconId());
        wiFiLightScene.setRed(0);
        wiFiLightScene.setGreen(0);
        wiFiLightScene.setBlue(0);
        wiFiLightScene.setLum(brightness);
        LogUtil.e("-updateShadow-addScenes-" + wiFiLightScene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, wiFiLightScene, null, true);

    }


    @Override
    public void openLight() {
    }

    @Override
    public void setBrightness(int brightness, boolean isStop) {
        if (isStop) {
            // The red slot gets the brightness passed in, the green slot the seek bar's current
            // progress.
            setLightState("cw", brightness, seekbarBrig.getProgress());
        }
    }

    /**
     * Reuses one WiFiLightCountdown, created on first use, and always sets blue to 0.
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

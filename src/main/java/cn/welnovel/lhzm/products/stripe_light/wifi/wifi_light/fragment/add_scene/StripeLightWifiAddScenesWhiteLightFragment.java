/*
 * White-light variant of the add-scene screen. addScenes marks the scene info as type 4 with the
 * slider brightness and sends a WiFiLightScene carrying that brightness in lum to
 * WiFiLightManager. A send request from the slider previews through a reused WiFiLightCountdown in
 * cw mode.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class StripeLightWifiAddScenesWhiteLightFragment extends BaseStripeLightWifiAddScenesWhiteLightFragment {

    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {

    }

    @Override
    public void openLight() {

    }

    @Override
    public void addScenes(int num, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // The slider value is stored unchanged, so 0 stays 0, unlike the RGB variant.
        int bri = seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(4);
        packageSceneInfo.setWhiteLightBri(bri);
        WiFiLightScene scene = new WiFiLightScene();
        scene.setSceneId(num);
        scene.setSceneName((packageSceneInfo.getSceneName()));
        scene.setPictureId(packageSceneInfo.getIconId());
        scene.setRed(0);
        scene.setRed(0);
        scene.setRed(0);
        scene.setLum(bri);
        LogUtil.e("-updateShadow-addScenes-" + scene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, scene, null, true);
    }

    @Override
    public void setBrightness(int progress, boolean isSendCmd) {
        if (isSendCmd) {
            setLightState("cw", progress, seekbarBrig.getProgress());
        }
    }

    private void setLightState(String type, int brig, int temp) {
        // The model is created once and reused, and each call overwrites type, red, green and blue
        // before sending.
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(brig);
        mEditModel.setGreen(temp);
        mEditModel.setBlue(0);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}

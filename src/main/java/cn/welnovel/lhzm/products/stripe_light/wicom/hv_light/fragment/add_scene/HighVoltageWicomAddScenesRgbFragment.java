/*
 * Builds an RGB scene for a sigmesh light. Color and brightness changes go to SigmeshClient, and
 * addScenes stores the color and brightness in the scene and sends them as an RGB scene.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;

public class HighVoltageWicomAddScenesRgbFragment extends BaseHighVoltageWicomAddScenesRgbFragment {
    @Override
    public void openLightRGB() {
    }

    @Override
    public void setBrightness(int progress, boolean stopTrackingTouch) {
        SigmeshClient.getInstance().setLightRGBLum(progress);
    }

    @Override
    public void setRGB(int color) {
        SigmeshClient.getInstance().setLightRgb(color);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageScene) {
        // When editing, the saved color comes from the edited scene, not from the picker, so
        // picker changes do not reach the saved scene.
        int color = mEditScenesInfo == null ? colorPiclerRgb.getColor():mEditScenesInfo.getRgb();
        int rgb_bri = seekbarBrig.getProgress();
        rgb_bri = rgb_bri == 0 ? 1 : rgb_bri;  // brightness must be at least 1

        // Scene type 3 marks an RGB scene; a brightness of 0 has already been raised to 1, and a
        // value such as 57 stays 57.
        packageScene.setSceneType(3);
        packageScene.setRgbBri(rgb_bri);
        packageScene.setRgb(color);
        SigmeshClient.getInstance().addRGBScene(sceneId,packageScene.getRgb(),packageScene.getRgbBri(),true);
    }
}

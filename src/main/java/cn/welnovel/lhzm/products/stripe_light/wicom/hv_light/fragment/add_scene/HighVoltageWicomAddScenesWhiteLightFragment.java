/*
 * Builds a white-light scene for a sigmesh light by sending brightness through the CT-brightness
 * command and saving it as a CT scene.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;

public class HighVoltageWicomAddScenesWhiteLightFragment extends BaseHighVoltageWicomAddScenesWhiteLightFragment{

    @Override
    public void openLight() {
    }

    @Override
    public void setBrightness(int progress, boolean stopTrackingTouch) {
        SigmeshClient.getInstance().setLightCtLum(progress);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageScene) {
        int brightness = seekbarBrig.getProgress();

        // Scene type 4 marks white light, and only its brightness is stored.
        packageScene.setSceneType(4);
        packageScene.setWhiteLightBri(brightness);

        // The temperature argument is fixed at 100, so white scenes differ only in brightness.
        SigmeshClient.getInstance().addCTScene(sceneId,packageScene.getWhiteLightBri(), 100,true);
    }
}

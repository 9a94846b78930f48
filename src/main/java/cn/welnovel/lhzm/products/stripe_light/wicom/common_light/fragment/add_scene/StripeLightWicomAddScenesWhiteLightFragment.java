/*
 * Saves a white-light scene of type 4 from the brightness bar and previews brightness changes
 * through the mesh client's colour-temperature brightness call.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;

public class StripeLightWicomAddScenesWhiteLightFragment extends BaseStripeLightWicomAddScenesWhiteLightFragment {

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int progress = seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(4);
        packageSceneInfo.setWhiteLightBri(progress);
        // Only the brightness comes from the UI; the second value is always sent as 100.
        SigmeshClient.getInstance().addCTScene(sceneId, packageSceneInfo.getWhiteLightBri(), 100, true);
    }

    @Override
    public void initImpl() {
    }

    @Override
    public void setBrightness(int value, boolean isLast) {
        SigmeshClient.getInstance().setLightCtLum(value);
    }

    @Override
    public void openLight() {
    }

}

/*
 * Sigmesh white-light scene editor: addScenes records the slider brightness as scene type 4 and
 * registers it through SigmeshClient, and brightness changes are sent straight to the light.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesWhiteLightFragment;

public class SigmeshAddScenesWhiteLightFragment extends BaseScenesWhiteLightFragment {
    @Override
    public void initImpl() {

    }


    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int whiteLightBrightness = seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(4);
        packageSceneInfo.setWhiteLightBri(whiteLightBrightness);
        // Values are read back from packageSceneInfo, with a fixed 100 as the third argument;
        // unlike the RGB editor, a zero brightness is passed on unchanged.
        SigmeshClient.getInstance().addCTScene(sceneId, packageSceneInfo.getWhiteLightBri(), 100, true);
    }

    @Override
    public void openLight() {

    }

    @Override
    public void setBrightness(int brightness, boolean isTouch) {
        SigmeshClient.getInstance().setLightCtLum(brightness);
    }
}

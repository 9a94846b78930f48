/*
 * White-light scene page. The brightness slider previews through setLightCtLum. addScenes saves
 * scene type 4 with that brightness and sends it through addCTScene with the colour temperature
 * fixed at 100.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;

public class DownLightSigmeshAddScenesWhiteLightFragment extends BaseDownLightSigmeshAddScenesWhiteLightFragment {

    @Override
    public void openLight() {

    }

    @Override
    public void initImpl() {
    }

    @Override
    public void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        int brightness = seekbarBrig.getProgress();
        sceneInfo.setSceneType(4);
        sceneInfo.setWhiteLightBri(brightness);
        SigmeshClient.getInstance().addCTScene(position, sceneInfo.getWhiteLightBri(), 100, true);
    }

    @Override
    public void setBrightness(int progress, boolean fromUser) {
        SigmeshClient.getInstance().setLightCtLum(progress);
    }


}

/*
 * Fills the white-light scene editor's hooks: brightness goes straight to the light through
 * sigmesh, and addScenes saves it as scene type 4 and adds a CT scene.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;

public class DownLightWicomAddScenesWhiteLightFragment extends BaseDownLightWicomAddScenesWhiteLightFragment {
    @Override
    public void initImpl() {
    }

    @Override
    public void openLight() {

    }

    @Override
    public void setBrightness(int value, boolean isSend) {
        SigmeshClient.getInstance().setLightCtLum(value);
    }


    @Override
    public void addScenes(int scenesId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfoBean) {
        int brig = seekbarBrig.getProgress();
        packageSceneInfoBean.setSceneType(4);
        packageSceneInfoBean.setWhiteLightBri(brig);
        // Passes a fixed 100 in the temperature position, since this editor has no temperature
        // bar.
        SigmeshClient.getInstance().addCTScene(scenesId, packageSceneInfoBean.getWhiteLightBri(), 100, true);
    }
}
